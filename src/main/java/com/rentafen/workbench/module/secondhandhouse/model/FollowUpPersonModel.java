package com.rentafen.workbench.module.secondhandhouse.model;

import android.text.TextUtils;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * A client picked for a follow-up: id, name and telephone. Empty when it has no id.
 */
public class FollowUpPersonModel extends BaseData implements ISearchPerson {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("telephone")
    private String telephone;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(id);
    }
}
