package com.rentafen.workbench.module.secondhandhouse.model;

import android.text.TextUtils;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * A colleague found by the company employee search (picked as maintainer). The account id is its
 * id and the real name its name in the search list. Empty when it has no account id.
 */
public class CompanyEmployee extends BaseData implements ISearchPerson {

    @SerializedName("account_id")
    private String accountId;

    @SerializedName("true_name")
    private String trueName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    @Override
    public String getId() {
        return accountId;
    }

    @Override
    public String getName() {
        return trueName;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(accountId);
    }
}
