/*
 * Maps a response whose data object holds one can_edit_community value, kept as a String.
 */
package com.rentafen.android.gatherer.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class EditPermissionResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    /**
     * Exposed as getResult and setResult, though the field and its JSON key are named data.
     */
    public DataBean getResult() {
        return data;
    }

    public void setResult(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("can_edit_community")
        private String can_edit_community;

        /**
         * Returns the raw can_edit_community string; this class does not turn it into a boolean.
         */
        public String getPermission() {
            return can_edit_community;
        }

        public void setPermission(String can_edit_community) {
            this.can_edit_community = can_edit_community;
        }
    }
}
