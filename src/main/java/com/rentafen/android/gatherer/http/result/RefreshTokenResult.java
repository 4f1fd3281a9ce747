/*
 * Gson maps the token refresh reply, holding the "data" object as RefreshTokenData.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RefreshTokenData;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenResult extends BaseResult {
    @SerializedName("data")
    private RefreshTokenData data;

    /**
     * The suppression only silences unused warnings; Gson sets the field directly, not through
     * these accessors.
     */
    @SuppressWarnings("unused")
    public RefreshTokenData getData() {
        return data;
    }

    @SuppressWarnings("unused")
    public void setData(RefreshTokenData data) {
        this.data = data;
    }
}
