/*
 * Gson response whose data key maps to a single ContactsEmployeeBean; it extends BaseResult and
 * leaves data null when the key is absent.
 */
package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

// 员工详情
public class ContactsEmployeeDetailResult extends BaseResult {

    @SerializedName("data")
    private ContactsEmployeeBean data;

    public ContactsEmployeeBean getData() {
        return data;
    }

    public void setData(ContactsEmployeeBean data) {
        this.data = data;
    }

}
