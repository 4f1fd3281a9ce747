/*
 * Gson response for a call log request: the top-level data key maps to DataBean, which holds
 * summary figures plus the list of ContactsCallLogListModel entries; the class extends BaseResult.
 */
package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsCallLogResult extends BaseResult {

    /**
     * data stays null when the response has no data key, so callers of getData() must check it
     * before reading the summary or the list.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The rates and counts are Strings as received; no parsing or formatting is applied to
         * them.
         */
        @SerializedName("receiving_rate")
        private String receivingRate;
        @SerializedName("customer_num")
        private String customerNum;
        @SerializedName("returning_rate")
        private String returningRate;
        @SerializedName("called_num")
        private String calledNum;
        /**
         * list is null, not empty, when the key is absent.
         */
        @SerializedName("list")
        private List<ContactsCallLogListModel> list;

        public String getReceivingRate() {
            return receivingRate;
        }

        public void setReceivingRate(String receivingRate) {
            this.receivingRate = receivingRate;
        }

        public String getCustomerNum() {
            return customerNum;
        }

        public void setCustomerNum(String customerNum) {
            this.customerNum = customerNum;
        }

        public String getReturningRate() {
            return returningRate;
        }

        public void setReturningRate(String returningRate) {
            this.returningRate = returningRate;
        }

        public String getCalledNum() {
            return calledNum;
        }

        public void setCalledNum(String calledNum) {
            this.calledNum = calledNum;
        }

        public List<ContactsCallLogListModel> getList() {
            return list;
        }

        public void setList(List<ContactsCallLogListModel> list) {
            this.list = list;
        }

    }
}
