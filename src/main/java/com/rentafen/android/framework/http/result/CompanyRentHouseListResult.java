package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.CompanyRentHouseListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyRentHouseListResult extends BaseResult {

    /**
     * errno: 0,
     * errmsg: "房源列表获取成功",
     * status: true,
     * data: {
     * list: [
     * {
     * m_title: "D城A房源",
     * title: "tTEST房源标题",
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
     * method: "22",
     * room: "1",
     * internal: {
     * house_id: "0"
     * },
     * rent_status: "出租",
     * price: "600",
     * request_rental: {
     * rental_tel: {
     * mobile: "11111111111"
     * }
     * }
     * }
     * ],
     * count: "1"
     * }
     */

    @SerializedName("data")
    private RentHouseListBody data;

    public RentHouseListBody getData() {
        return data;
    }

    public void setData(RentHouseListBody data) {
        this.data = data;
    }

    /**
     * list is null and count is 0 when their keys are missing, and nothing here checks count
     * against the list size. In the sample, item fields such as price, room and comm_id arrive as
     * strings.
     */
    public static class RentHouseListBody {
        @SerializedName("list")
        private List<CompanyRentHouseListItem> list;
        /**
         * The sample sends count as the string "1", and Gson reads a quoted integer into this int.
         */
        @SerializedName("count")
        private int count;

        /**
         * "1" when the keyword was taken as an owner phone number.
         */
        @SerializedName("query_by_mobile")
        private String queryByMobile;

        /**
         * "1" when the keyword matched a building, so building and room can be searched.
         */
        @SerializedName("query_by_building")
        private String queryByBuilding;

        public int getCount() {
            return count;
        }

        public String getQueryByMobile() {
            return queryByMobile;
        }

        public String getQueryByBuilding() {
            return queryByBuilding;
        }

        public List<CompanyRentHouseListItem> getList() {
            return list;
        }
    }
}
