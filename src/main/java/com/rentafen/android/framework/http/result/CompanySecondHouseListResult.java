/*
 * Maps a house-list response in which "data" holds a "count", two string flags that tell how the
 * search keyword was read, and a list of CompanySecondHouseListItem entries. Callers go through
 * getData() first and then the holder's getters. The holder offers no setters, so its values come
 * from the parsed "data" object.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.CompanySecondHouseListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanySecondHouseListResult extends BaseResult {

    @SerializedName("data")
    private HouseListData data;

    public HouseListData getData() {
        return data;
    }

    public void setData(HouseListData data) {
        this.data = data;
    }

    public static class HouseListData {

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

        @SerializedName("list")
        private List<CompanySecondHouseListItem> list;

        public int getCount() {
            return count;
        }

        /**
         * The flag is a String, not a boolean, and a missing key leaves it null, so compare with
         * "1".equals(...) to avoid a NullPointerException.
         */
        public String getQueryByMobile() {
            return queryByMobile;
        }

        public String getQueryByBuilding() {
            return queryByBuilding;
        }

        public List<CompanySecondHouseListItem> getList() {
            return list;
        }
    }
}
