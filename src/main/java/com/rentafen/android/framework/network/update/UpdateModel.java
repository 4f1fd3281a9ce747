package com.rentafen.android.framework.network.update;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 是否需要更新：data.update_status 为 "1" 时有更新，data.update_type 为 "2" 时强制更新
 */
public class UpdateModel extends BaseResult {

    @SerializedName("data")
    private UpdateData data;

    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }

    public static class UpdateData extends BaseData {

        /** "1" 有更新 */
        @SerializedName("update_status")
        private String updateStatus;

        /** "2" 强制更新 */
        @SerializedName("update_type")
        private String updateType;

        public String getUpdateStatus() {
            return updateStatus;
        }

        public void setUpdateStatus(String updateStatus) {
            this.updateStatus = updateStatus;
        }

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }
    }
}
