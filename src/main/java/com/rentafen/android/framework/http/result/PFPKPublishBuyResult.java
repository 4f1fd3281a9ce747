/*
 * Gson maps the publish-buy reply onto this class; its "data" object yields the new buy resource
 * id.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class PFPKPublishBuyResult extends BaseResult {

    @SerializedName("data")
    private PublishBuyData data;

    public PublishBuyData getData() {
        return data;
    }

    public void setData(PublishBuyData data) {
        this.data = data;
    }

    public static class PublishBuyData {
        /**
         * A long keeps large server ids intact; an absent key leaves it at 0.
         */
        @SerializedName("buy_resource_id")
        private long buyResourceId;

        public long getBuyResourceId() {
            return buyResourceId;
        }
    }
}
