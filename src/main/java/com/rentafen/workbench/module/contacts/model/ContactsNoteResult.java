package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.result.BaseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 通话备注: the note written for a call (customer name, customer phone, remark) together with the
 * account, site and telephone it belongs to. The same class reads the reply of the save request.
 */
public class ContactsNoteResult extends BaseResult {

    private String accountId;
    private String site;
    private String telephone;
    private String customerName;
    private String customerPhone;
    private String note;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Request parameters of /communication/details/addNote.
     */
    public Map<String, Object> getNoteMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("site", site);
        map.put("telephone", telephone);
        map.put("customer_name", customerName);
        map.put("customer_phone", customerPhone);
        map.put("note", note);
        return map;
    }
}
