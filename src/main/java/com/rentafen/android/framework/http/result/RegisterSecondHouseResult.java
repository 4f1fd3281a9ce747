/*
 * Gson maps the reply to registering a second-hand house, exposing the "propId" of the registered
 * property under "data".
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class RegisterSecondHouseResult extends BaseResult {

    @SerializedName("data")
    private RegisterSecondHouseData data;

    public RegisterSecondHouseData getData() {
        return data;
    }

    public void setData(RegisterSecondHouseData data) {
        this.data = data;
    }

    public static class RegisterSecondHouseData {
        /**
         * The key is camelCase "propId", unlike the snake_case keys elsewhere; a missing key
         * leaves 0.
         */
        @SerializedName("propId")
        private long propId;

        public long getPropId() {
            return propId;
        }
    }
}
