/*
 * Gson target for a response whose "data" object carries a single "count" number, read as
 * getData().getCount().
 */
package com.rentafen.workbench.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class UnfinishedWorkCountInCurrentDayResult extends BaseResult {

    @SerializedName("data")
    private UnfinishedWorkCountPayload data;


    public UnfinishedWorkCountPayload getData() {
        return data;
    }

    public void setData(UnfinishedWorkCountPayload data) {
        this.data = data;
    }


    public static class UnfinishedWorkCountPayload {

        /**
         * A primitive int, so a missing "count" reads as 0 and cannot be told apart from a real
         * zero. getData() itself is null if "data" is absent.
         */
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }

    }
}
