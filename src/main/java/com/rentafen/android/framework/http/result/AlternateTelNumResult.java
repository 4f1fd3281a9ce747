/*
 * Holds a parsed response whose payload is one phone-number string, nested in a data object and
 * added to what BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class AlternateTelNumResult extends BaseResult {

    @SerializedName("data")
    private AlternateTelNumData data;

    public AlternateTelNumData getData() {
        return data;
    }

    public void setData(AlternateTelNumData data) {
        this.data = data;
    }

    public static class AlternateTelNumData extends BaseData {

        /**
         * Gson fills this from either "small_phone_number" or "phone_number", so
         * {"phone_number":"x"} yields "x". When writing JSON, it always uses "small_phone_number".
         */
        @SerializedName(value = "small_phone_number", alternate = {"phone_number"})
        private String smallPhoneNumber;

        public String getSmallPhoneNumber() {
            return smallPhoneNumber;
        }

        public void setSmallPhoneNumber(String smallPhoneNumber) {
            this.smallPhoneNumber = smallPhoneNumber;
        }
    }
}
