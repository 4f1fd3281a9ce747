/*
 * Maps a client-list response whose "data" object carries a "count" and a "list" of
 * CompanySecondClientListItem entries, read by calling getData() and then the nested holder's
 * getters.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.CompanySecondClientListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanySecondClientListResult extends BaseResult {

    @SerializedName("data")
    private ClientListData data;

    public ClientListData getData() {
        return data;
    }

    public void setData(ClientListData data) {
        this.data = data;
    }

    public static class ClientListData {

        /**
         * Stays 0 when the response omits "count", so a zero alone cannot tell an empty result
         * from a missing field.
         */
        @SerializedName("count")
        private int count;

        @SerializedName("list")
        private List<CompanySecondClientListItem> list;

        public int getCount() {
            return count;
        }

        public List<CompanySecondClientListItem> getList() {
            return list;
        }
    }
}
