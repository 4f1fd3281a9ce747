/*
 * Response envelope for a verification-code request whose data is parsed into two nested Gson
 * beans: VerifyCodeData holds a message string and a value object, and ValuesBean inside it holds
 * a telephone string. Reading the phone number takes getData().getValue().getTelephone(), and each
 * level can be null when its JSON key is missing.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class VerifyCodeResult extends BaseResult {

    @SerializedName("data")
    private VerifyCodeData data;

    public VerifyCodeData getData() {
        return data;
    }

    public void setData(VerifyCodeData data) {
        this.data = data;
    }

    public static class VerifyCodeData extends BaseData{

        @SerializedName("message")
        private String message;
        @SerializedName("value")
        private ValuesBean value;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ValuesBean getValue() {
            return value;
        }

        public void setValue(ValuesBean value) {
            this.value = value;
        }

        public static class ValuesBean extends BaseData{

            @SerializedName("telephone")
            private String telephone;

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }
        }
    }
}
