package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 采集房源是否走隐私号拨打（二手房、租房分开）
 */
public class CheckPrivacyCallOffResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("collection_privacy_call")
        private boolean collectionPrivacyCall;
        @SerializedName("rent_collection_privacy_call")
        private boolean rentCollectionPrivacyCall;

        public boolean isCollectionPrivacyCall() {
            return collectionPrivacyCall;
        }

        public boolean isRentCollectionPrivacyCall() {
            return rentCollectionPrivacyCall;
        }
    }
}
