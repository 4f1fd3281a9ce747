/*
 * Gson target for a response of the form {"data":{"message":...,"value":{"telephone":...}}}, with
 * one nested static class for each JSON level. Callers reach the phone number through
 * getData().getValue().getTelephone(). Any level may be missing and then reads as null, so each
 * step needs a null check.
 */
package com.rentafen.android.gatherer.http.result;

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

    public static class VerifyCodeData extends BaseData {
        /**
         * Read from the "message" key, and null when that key is absent.
         */
        @SerializedName("message")
        private String message;
        /**
         * The nested object under "value" is bound to ValuesBean.
         */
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

        /**
         * Extends BaseData like its enclosing class, so both nested levels share that base type.
         */
        public static class ValuesBean extends BaseData {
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
