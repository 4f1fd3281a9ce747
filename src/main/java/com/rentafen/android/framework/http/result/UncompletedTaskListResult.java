/*
 * Gson target for a response whose "data" object carries a "count" number and a "records" array of
 * unfinished task items. Both are read through getData(), which is null if the server omits
 * "data".
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.UncompletedTaskListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UncompletedTaskListResult extends BaseResult {

    @SerializedName("data")
    private UncompletedTaskListPayload data;


    public UncompletedTaskListPayload getData() {
        return data;
    }

    public void setData(UncompletedTaskListPayload data) {
        this.data = data;
    }


    public static class UncompletedTaskListPayload {

        /**
         * Defaults to 0 when "count" is missing. It is parsed separately from records, so it need
         * not equal records.size().
         */
        @SerializedName("count")
        private int count;

        /**
         * Null when "records" is absent.
         */
        @SerializedName("records")
        private List<UncompletedTaskListItem> records;

        public int getCount() {
            return count;
        }

        public List<UncompletedTaskListItem> getRecords() {
            return records;
        }

    }
}
