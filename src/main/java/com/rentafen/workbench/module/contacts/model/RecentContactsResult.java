package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of employees: the recent contacts, or the result of an employee search.
 */
public class RecentContactsResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("list")
        private List<ContactsEmployeeBean> list;

        public List<ContactsEmployeeBean> getList() {
            return list;
        }

        public void setList(List<ContactsEmployeeBean> list) {
            this.list = list;
        }
    }
}
