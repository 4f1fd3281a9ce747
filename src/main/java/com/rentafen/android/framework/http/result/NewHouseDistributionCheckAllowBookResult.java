/*
 * Maps a check response whose "data" object carries one float under "res", next to a "msg" string
 * that this class maps with its own getter and setter.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class NewHouseDistributionCheckAllowBookResult extends BaseResult {
    @SerializedName("data")
    private AllowBookData data;

    @SerializedName("msg")
    private String msg;
 
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AllowBookData getData() {
        return data;
    }

    public void setData(AllowBookData data) {
        this.data = data;
    }


    public static class AllowBookData{
        /**
         * Parsed as a float, so a missing "res" key leaves 0.0f and a JSON number such as 1 reads
         * back as 1.0f.
         */
        @SerializedName("res")
        private float res;

        public float getRes() {
            return res;
        }
    }

}
