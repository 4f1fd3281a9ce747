/*
 * Maps a distribution-list response that carries a message, one NewHouseDistributionListData
 * object and a total count. Gson fills each field from its JSON key, and callers read the values
 * through the getters.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.NewHouseDistributionListData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * Http请求返回json的数据格式类
 */
public class NewHouseDistributionListResult extends BaseResult {

    @SerializedName("msg")
    private String msg;

    /**
     * The JSON key is "data" even though the field and its accessors are named result, so renaming
     * the Java field does not change which key is parsed.
     */
    @SerializedName("data")
    private NewHouseDistributionListData result;

    /**
     * Read from "total_cnt" and stays 0 when that key is absent.
     */
    @SerializedName("total_cnt")
    private int totalCnt;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public NewHouseDistributionListData getResult() {
        return result;
    }

    public void setResult(NewHouseDistributionListData result) {
        this.result = result;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    /**
     * Declares no fields, so no part of the response is mapped into it.
     */
    public static class DataBean {

    }
}
