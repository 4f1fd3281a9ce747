/*
 * Gson maps the publish-sell reply onto this class, reading the "data" object into PublishSellData
 * for the created sale resource id.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class PFPKPublishSellResult extends BaseResult {
    /**
     * Null if the reply has no "data" object; check it before use.
     */
    @SerializedName("data")
    private PublishSellData data;

    public PublishSellData getData() {
        return data;
    }

    public void setData(PublishSellData data) {
        this.data = data;
    }

    public static class PublishSellData {
        @SerializedName("sale_resource_id")
        private long saleResourceId;

        public long getSaleResourceId() {
            return saleResourceId;
        }
    }
}
