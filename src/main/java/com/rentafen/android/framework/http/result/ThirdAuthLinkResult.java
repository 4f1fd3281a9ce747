package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 第三方网站授权登录的链接，target 是要打开的网页地址
 */
public class ThirdAuthLinkResult extends BaseResult {
    @SerializedName("data")
    private ThirdAuthLinkData data;

    public ThirdAuthLinkData getData() {
        return data;
    }

    public static class ThirdAuthLinkData extends BaseData {
        @SerializedName("target")
        private String target;

        public String getTarget() {
            return target;
        }
    }
}
