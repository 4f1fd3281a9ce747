/*
 * Wraps a BaseResult response whose data object carries the can_edit_community value. getResult
 * and setResult read and write that data field, and DataBean.getPermission returns the value as
 * the raw string, leaving its meaning to the caller.
 */
package com.rentafen.workbench.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class EditPermissionResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getResult() {
        return data;
    }

    public void setResult(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("can_edit_community")
        private String can_edit_community;

        public String getPermission() {
            return can_edit_community;
        }

        public void setPermission(String can_edit_community) {
            this.can_edit_community = can_edit_community;
        }
    }

}
