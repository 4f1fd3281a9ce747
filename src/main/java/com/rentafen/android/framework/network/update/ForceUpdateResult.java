package com.rentafen.android.framework.network.update;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 版本检查结果：data.new_version 为最新版本，没有新版本时为 null
 */
public class ForceUpdateResult extends BaseResult {

    @SerializedName("data")
    private ForceUpdateData data;

    public ForceUpdateData getData() {
        return data;
    }

    public void setData(ForceUpdateData data) {
        this.data = data;
    }

    public static class ForceUpdateData extends BaseData {

        @SerializedName("new_version")
        private NewVersionData newVersion;

        public NewVersionData getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(NewVersionData newVersion) {
            this.newVersion = newVersion;
        }
    }
}
