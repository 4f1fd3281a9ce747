/*
 * Gson reads the shop-link reply: "data" becomes MyShopUrlData, holding an open flag plus two
 * links.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class PingMyShopUrlResult extends BaseResult {
    @SerializedName("data")
    private MyShopUrlData data;

    public MyShopUrlData getData() {
        return data;
    }

    public void setData(MyShopUrlData data) {
        this.data = data;
    }

    public static class MyShopUrlData {
        /**
         * False when "is_open" is absent, which cannot be told apart from an explicit false.
         */
        @SerializedName("is_open")
        private boolean open;

        @SerializedName("url")
        private String shopUrl;

        /**
         * Both links are filled independently from the reply; either may be null if its key is
         * missing.
         */
        @SerializedName("not_open_url")
        private String notOpenUrl;

        public boolean getOpen() {
            return open;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public String getNotOpenUrl() {
            return notOpenUrl;
        }
    }
}
