package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CheckinDetailData;
import com.google.gson.annotations.SerializedName;

/**
 * The sample shows location_type as null on a successful reply, so fields inside CheckinDetailData
 * may be null even when status is true.
 */
public class CheckinDetailResult extends BaseResult {


    /**
     * "status": true,
     * "errno": 0,
     * "errmsg": "获取成功",
     * "data": {
     * "location": "工作地址",
     * "time": "1443079384",
     * "addr": "位置22",
     * "district_name": "测试区域_专用_请勿删除",
     * "community_name": "test无价宝小区12",
     * "location_type": null,
     * "location_type_name": "非经纪人常规维护",
     * "building_name": "测试一幢",
     * "room_name": "测试户号_001",
     * "remark": "备注",
     * "checkin_id":
     * }
     */

    @SerializedName("data")
    private CheckinDetailData data;

    public CheckinDetailData getData() {
        return data;
    }

    public void setData(CheckinDetailData data) {
        this.data = data;
    }
}
