/*
 * Parses a response whose data carries one phone number string.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class AlternateTelNumResult extends BaseResult {

    /**
     * {"status": true,
     * "errno": 0,
     * "errmsg": "获取备用号码成功",
     * "data": {"phone_number": ""}} 接口中“phone_number”
     */
    @SerializedName("data")
    private AlternateTelNumData data;

    public static class AlternateTelNumData extends BaseData {
        /**
         * Either small_phone_number or phone_number fills this field, so both response shapes
         * parse. The sample's "phone_number": "" gives an empty string. Serializing writes only
         * small_phone_number.
         */
        @SerializedName(value = "small_phone_number", alternate = "phone_number")
        private String smallPhoneNumber;

        public String getSmallPhoneNumber() {
            return smallPhoneNumber;
        }

        public void setSmallPhoneNumber(String smallPhoneNumber) {
            this.smallPhoneNumber = smallPhoneNumber;
        }
    }

    public AlternateTelNumData getData() {
        return data;
    }

    public void setData(AlternateTelNumData data) {
        this.data = data;
    }
}
