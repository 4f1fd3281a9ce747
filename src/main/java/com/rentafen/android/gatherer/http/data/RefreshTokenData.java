/*
 * Holds two strings Gson reads from a token response; expire stays raw text and is not parsed as a
 * time here.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenData extends BaseData {
    @SerializedName(value = "expire")
    private String expire;
    /**
     * The key is spelled acces_token, and the annotation must match that spelling exactly.
     */
    @SerializedName(value = "acces_token")
    private String acces_token;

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
