/*
 * Parses a verification-code response whose "data" object carries a message and a nested value
 * object holding a telephone number. Callers go from getData to getValue to getTelephone. Any of
 * these levels is null when the server omits its key, so each step needs a null check.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class VerifyCodeResult extends BaseResult {

    /**
     * Null when the response has no "data" key, which makes every nested getter unreachable.
     */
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
        /**
         * Read from the JSON key "value" as a nested object, not a plain string.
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
         * Holds only the telephone field; any other keys inside "value" are ignored by Gson.
         */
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
