package com.rentafen.profile.http.data;

import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile under "user"; null when the key is missing.
 */
public class GetUserInfoData extends BaseData {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
