/*
 * Gson maps the reply on whether a port can be unbound: "data" carries an info text and an integer
 * category.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class PortCanUnbindResult extends BaseResult {

    @SerializedName("data")
    private CanUnbindData data;

    public CanUnbindData getData() {
        return data;
    }

    public void setData(CanUnbindData data) {
        this.data = data;
    }

    public static class CanUnbindData {
        @SerializedName("info")
        private String infoText;

        /**
         * Read as an int as is; a missing "category" key gives 0, the same as a sent 0.
         */
        @SerializedName("category")
        private int category;

        public String getInfoText() {
            return infoText;
        }

        public int getCategory() {
            return category;
        }
    }
}
