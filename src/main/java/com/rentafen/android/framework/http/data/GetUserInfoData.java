package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class GetUserInfoData extends BaseData {
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
