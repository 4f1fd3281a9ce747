package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One level of the company organization.
 */
public class ContactsOrganizationResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * "1": list holds the departments of this level and employees the people directly in it.
         * Any other type: list holds employee groups by first letter (letter_index with their
         * employees).
         */
        @SerializedName("type")
        private String type;
        @SerializedName("list")
        private List<ContactsListBean> list;
        @SerializedName("employees")
        private List<ContactsEmployeeBean> employees;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ContactsListBean> getList() {
            return list;
        }

        public void setList(List<ContactsListBean> list) {
            this.list = list;
        }

        public List<ContactsEmployeeBean> getEmployees() {
            return employees;
        }

        public void setEmployees(List<ContactsEmployeeBean> employees) {
            this.employees = employees;
        }
    }
}
