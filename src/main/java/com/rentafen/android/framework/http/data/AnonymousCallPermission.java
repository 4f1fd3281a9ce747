package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 是否隐号拨打。JSON 的 "data" 读入内部的 bean。
 */
public class AnonymousCallPermission extends BaseResult {
    @SerializedName("data")
    private AnonymousCallPermissionBean anonymousCallPermissionBean;

    public AnonymousCallPermissionBean getAnonymousCallPermissionBean() {
        return anonymousCallPermissionBean;
    }

    public static class AnonymousCallPermissionBean extends BaseData {
        @SerializedName("flag")
        private boolean flag;

        public boolean getFlag() {
            return flag;
        }
    }
}
