package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyHouseListData;

/**
 * data has no SerializedName, so Gson matches the field name and renaming it leaves data null. In
 * the sample, numbers such as price, room and count arrive as strings.
 */
public class CompanyHouseListResult extends BaseResult {

    /**
     * errno: 0,
     * errmsg: "房源列表获取成功",
     * status: true,
     * data: {
     * list: [
     * {
     * request_rental: {
     * rental_tel: {
     * mobile: "11111111111"
     * }
     * },
     * title: "qqq",
     * basic: {
     * prop_name: [ ],
     * community: {
     * comm_name: "1000732",
     * comm_id: "16.0",
     * district_name: "新都",
     * address_name: "",
     * area_name: "主城区"
     * }
     * },
     * image: {
     * main_image: ""
     * },
     * hall: "1房",
     * method: "10",
     * room: "1",
     * internal: {
     * house_id: "0"
     * },
     * rent_status: "出租",
     * price: "600",
     * m_title: "test"
     * }
     * ],
     * count: "1"
     * }
     */

    private CompanyHouseListData data;

    public CompanyHouseListData getData() {
        return data;
    }

    public void setData(CompanyHouseListData data) {
        this.data = data;
    }
}
