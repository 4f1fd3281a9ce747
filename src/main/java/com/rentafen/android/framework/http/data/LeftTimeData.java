package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 今日剩余可获取房源次数
 */
public class LeftTimeData extends BaseData {
    @SerializedName("remain")
    private int remain;

    public int getRemain() {
        return remain;
    }
}
