package com.rentafen.android.gatherer.module.contacts.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.a.c;

/**
 * Response envelope whose data is a single employee; null when the response has no data key.
 */
public class ContactsEmployeeDetailResult extends BaseResult{
    @c(a = "data")
    private ContactsEmployeeBean data;

    public ContactsEmployeeBean getData() {
        return data;
    }

    public void setData(ContactsEmployeeBean data) {
        this.data = data;
    }
}
