/*
 * Gson target for a response whose "data" object holds a "days" array of numbers, read through
 * getData().getDays().
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkDaysInCurrentMonthResult extends BaseResult {

    @SerializedName("data")
    private WorkDaysPayload data;


    public WorkDaysPayload getData() {
        return data;
    }

    public void setData(WorkDaysPayload data) {
        this.data = data;
    }


    public static class WorkDaysPayload {

        /**
         * Boxed Long values: a JSON null inside the array stays null in the list, and the list
         * itself is null if "days" is absent.
         */
        @SerializedName("days")
        private List<Long> days;

        public List<Long> getDays() {
            return days;
        }

    }
}
