/*
 * Holds the response that reports how many reminder messages remain, with its data parsed into a
 * RemindLeftTimeData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.RemindLeftTimeData;
import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 获取提醒消息剩余次数
 */

public class RemindLeftTimesResult extends BaseResult {

    /**
     * Unannotated, so Gson reads it from the key "data" by the field name.
     */
    private RemindLeftTimeData data;

    public RemindLeftTimeData getData() {
        return data;
    }

    public void setData(RemindLeftTimeData data) {
        this.data = data;
    }
}
