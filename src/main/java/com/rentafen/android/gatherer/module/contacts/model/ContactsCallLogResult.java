/*
 * Gson result for a call log request. The JSON data object becomes a DataBean that holds four
 * summary figures and the list of ContactsCallLogListModel rows, next to the success state kept by
 * BaseResult.
 */
package com.rentafen.android.gatherer.module.contacts.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsCallLogResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The four figures stay strings as sent, so the rates are neither parsed nor formatted here. A
     * figure whose key is missing is null.
     */
    public static class DataBean {

        @SerializedName("called_num")
        private String calledNum;
        @SerializedName("customer_num")
        private String customerNum;
        @SerializedName("receiving_rate")
        private String receivingRate;
        @SerializedName("returning_rate")
        private String returningRate;
        /**
         * When the reply has no list key this is null, not empty, so a caller that iterates it
         * must handle null.
         */
        @SerializedName("list")
        private List<ContactsCallLogListModel> list;

        public String getCalledNum() {
            return calledNum;
        }

        public void setCalledNum(String calledNum) {
            this.calledNum = calledNum;
        }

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

        public List<ContactsCallLogListModel> getList() {
            return list;
        }

        public void setList(List<ContactsCallLogListModel> list) {
            this.list = list;
        }
    }
}
