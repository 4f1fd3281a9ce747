/*
 * Maps a customer-search response whose "data" object holds only a "customers" list and no count
 * field, so the list size is the only size the response gives.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.CompanyWorkSearchCustomerListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyWorkSearchCustomerListResult extends BaseResult {

    @SerializedName("data")
    private CustomerListData data;

    public CustomerListData getData() {
        return data;
    }

    public void setData(CustomerListData data) {
        this.data = data;
    }

    public static class CustomerListData {

        /**
         * Stays null when the response has no "customers" key, so callers must check it before
         * iterating.
         */
        @SerializedName("customers")
        private List<CompanyWorkSearchCustomerListItem> customers;

        public List<CompanyWorkSearchCustomerListItem> getCustomers() {
            return customers;
        }
    }
}
