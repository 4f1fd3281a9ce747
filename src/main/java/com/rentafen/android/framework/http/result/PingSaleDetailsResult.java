/*
 * Holds the browsing-record and appointment response, whose data object is a
 * MyPingSaleDetailsData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.ping.MyPingSaleDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 个人中心-房源浏览记录 +预约结果
 */
public class PingSaleDetailsResult extends BaseResult {

    /**
     * With no annotation, Gson matches the field name, so the JSON key must be exactly "data".
     */
    private MyPingSaleDetailsData data;

    public MyPingSaleDetailsData getData() {
        return data;
    }

    public void setData(MyPingSaleDetailsData data) {
        this.data = data;
    }
}
