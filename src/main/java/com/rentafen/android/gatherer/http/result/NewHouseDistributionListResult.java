/*
 * Gson maps the new-house distribution list reply: "data" goes into a field named result, while
 * "msg" and "total_cnt" are read from the same top level.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.NewHouseDistributionListData;
import com.google.gson.annotations.SerializedName;

public class NewHouseDistributionListResult extends BaseResult {
    /**
     * Named result but bound to the "data" key, so JSON renames must change the annotation, not
     * the field.
     */
    @SerializedName("data")
    private NewHouseDistributionListData result;

    @SerializedName("msg")
    private String msg;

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
}
