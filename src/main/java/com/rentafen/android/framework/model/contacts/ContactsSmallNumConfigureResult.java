package com.rentafen.android.framework.model.contacts;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小号（隐私号）配置：版本号，开启采集隐私号和网络电话导入的城市
 */
public class ContactsSmallNumConfigureResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("version")
        private String version;
        @SerializedName("collection_privacy_call")
        private List<String> collectionPrivacyCall;
        @SerializedName("network_call_import")
        private List<String> networkCallImport;

        public String getVersion() {
            return version;
        }

        public List<String> getCollectionPrivacyCall() {
            return collectionPrivacyCall;
        }

        public List<String> getNetworkCallImport() {
            return networkCallImport;
        }
    }
}
