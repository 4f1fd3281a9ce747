package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 备用电话
 */
public class AlternateTelephone extends BaseData {
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("identity")
    private String identity;
    @SerializedName("name")
    private String name;
    @SerializedName("index")
    private String index;
    private String showUser;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getShowUser() {
        return showUser;
    }

    public void setShowUser(String showUser) {
        this.showUser = showUser;
    }
}
