/*
 * Gson maps the entry check reply: "data" holds a boolean "result" exposed as getEntryResult.
 */
package com.rentafen.discovery.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class PFPKEntryResult extends BaseResult {
    @SerializedName("data")
    private EntryResultData data;

    public EntryResultData getData() {
        return data;
    }

    public void setData(EntryResultData data) {
        this.data = data;
    }

    public static class EntryResultData {
        /**
         * False both for an explicit false and for a missing key; getData itself is null without
         * "data".
         */
        @SerializedName("result")
        private boolean entryResult;

        public boolean getEntryResult() {
            return entryResult;
        }
    }
}
