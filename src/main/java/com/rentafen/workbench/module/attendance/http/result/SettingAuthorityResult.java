package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 考勤设置权限
 */
public class SettingAuthorityResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * "2" may edit the attendance rules; any other value may only punch and see statistics.
         */
        @SerializedName("permission")
        private String permission = "";

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }
    }
}
