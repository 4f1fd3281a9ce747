package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 登录接口返回的用户和令牌，经广播 Intent 以 Serializable 传给 UserReceiver。
 */
public class CombineUserData extends BaseData {
    @SerializedName("user")
    private User user;
    @SerializedName("acces_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expire")
    private String expire;
    private int loginSite;
    private String loginAccount;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpire() {
        return expire;
    }

    public int getLoginSite() {
        return loginSite;
    }

    public void setLoginSite(int loginSite) {
        this.loginSite = loginSite;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }
}
