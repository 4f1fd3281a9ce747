/*
 * Gson result for one employee's details. The JSON data object maps straight onto a
 * ContactsEmployeeBean, held next to the success state from BaseResult.
 */
package com.rentafen.android.gatherer.module.contacts.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class ContactsEmployeeDetailResult extends BaseResult{
    @SerializedName("data")
    private ContactsEmployeeBean data;

    public ContactsEmployeeBean getData() {
        return data;
    }

    public void setData(ContactsEmployeeBean data) {
        this.data = data;
    }
}
