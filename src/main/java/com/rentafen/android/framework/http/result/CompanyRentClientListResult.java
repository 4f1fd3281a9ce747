/*
 * Parses a rent client list response into a count and a list of CompanyRentClientListItem, both
 * inside data.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.CompanyRentClientListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyRentClientListResult extends BaseResult {

    @SerializedName("data")
    private RentClientListBody data;

    public RentClientListBody getData() {
        return data;
    }

    public void setData(RentClientListBody data) {
        this.data = data;
    }

    public static class RentClientListBody {
        /**
         * count is an int, so a missing key reads as 0, and a quoted number such as "1" is read as
         * 1.
         */
        @SerializedName("count")
        private int count;
        /**
         * getList returns null, not an empty list, when the list key is absent.
         */
        @SerializedName("list")
        private List<CompanyRentClientListItem> list;

        public int getCount() {
            return count;
        }

        public List<CompanyRentClientListItem> getList() {
            return list;
        }

    }

}
