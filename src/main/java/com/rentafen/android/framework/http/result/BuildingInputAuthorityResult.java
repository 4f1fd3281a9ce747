/*
 * Parses a reply whose data object carries a single can_input value.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class BuildingInputAuthorityResult extends BaseResult {

    /**
     * "status": true,
     * "errno": 0,
     * "errmsg": "ok",
     * "data": {
     * "can_input": "1"
     * }
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * can_input arrives as a string such as "1", and getCanInput returns it unconverted, so
         * compare it as text. It is null when the key is absent.
         */
        @SerializedName("can_input")
        private String canInput;

        public String getCanInput() {
            return canInput;
        }
    }
}
