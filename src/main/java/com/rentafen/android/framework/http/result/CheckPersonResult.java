/*
 * Parses a response whose data object carries one boolean named result.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CheckPersonResult extends BaseResult {
    @SerializedName("data")
    private CheckPersonBody data;

    public CheckPersonBody getData() {
        return data;
    }

    public void setData(CheckPersonBody data) {
        this.data = data;
    }


    public static class CheckPersonBody {
        /**
         * A missing result key reads as false, the same as a real false. If data itself is absent,
         * getData returns null and getResult can't be reached.
         */
        @SerializedName("result")
        private boolean result;

        public boolean getResult() {
            return result;
        }
    }
}
