/*
 * Groups follow-up records under one date: Gson binds the JSON date key to date and the info key
 * to a list of FollowUpRecordsInfoData. The date stays the raw response string, and info stays
 * null when the key is missing.
 */
package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FollowUpRecordsDayData extends BaseData {

    @SerializedName("date")
    //日期
    private String date;

    @SerializedName("info")
    private ArrayList<FollowUpRecordsInfoData> info;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<FollowUpRecordsInfoData> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<FollowUpRecordsInfoData> info) {
        this.info = info;
    }
}
