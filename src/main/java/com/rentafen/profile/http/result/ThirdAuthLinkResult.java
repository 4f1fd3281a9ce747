package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * The authorization page of a listing site for binding an account; the page is opened in a
 * WebView.
 */
public class ThirdAuthLinkResult extends BaseResult {

    @SerializedName("data")
    private ThirdAuthLinkData data;

    public ThirdAuthLinkData getData() {
        return data;
    }

    public void setData(ThirdAuthLinkData data) {
        this.data = data;
    }

    public static class ThirdAuthLinkData {
        /**
         * URL of the authorization page.
         */
        @SerializedName("target")
        private String target;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
