package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.CheckInListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parses a check-in list response: data holds a list of CheckInListItem together with a count.
 */
public class CheckInListResult extends BaseResult {

    /**
     * "status": true,
     * "errno": 0,
     * "errmsg": "获取成功",
     * "data": {
     * "list": [
     * {
     * "id": "1016648.0",
     * "checkin_time": "1443079384",
     * "comm_name": "test无价宝小区12",
     * "address": "位置22",
     * "checkin_position": "工作地址"
     * }
     * ],
     * "count": "1"
     * }
     */

    @SerializedName("data")
    private CheckInListBody data;

    public CheckInListBody getData() {
        return data;
    }

    public void setData(CheckInListBody data) {
        this.data = data;
    }

    public static class CheckInListBody {
        /**
         * getList returns null, not an empty list, when the list key is absent.
         */
        @SerializedName("list")
        private List<CheckInListItem> list;
        /**
         * The sample sends count as the string "1", and Gson reads a quoted integer into this int
         * as 1. A missing count leaves 0. Nothing here checks count against the list size.
         */
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }

        public List<CheckInListItem> getList() {
            return list;
        }

    }

}
