/*
 * Carries the new access token and its expiry from a token refresh reply, which Gson fills through
 * the JSON keys named in the annotations.
 */
package com.rentafen.android.framework.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenData extends BaseData {

    @SerializedName("acces_token")
    private String acces_token;
    /**
     * Kept as the raw string from the reply, and nothing here parses it.
     */
    @SerializedName("expire")
    private String expire;

    public String getAcces_token() {
        return acces_token;
    }

    public void setAcces_token(String acces_token) {
        this.acces_token = acces_token;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
