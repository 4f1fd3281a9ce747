/*
 * Reads a response whose data object holds one telephone string, reached as
 * getData().getTelephone(). getData is null when data is absent. telephone has no setter and is
 * filled only by parsing.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class BuildPingSecondHandSellCorpResult extends BaseResult {

    @SerializedName("data")
    private SellCorpBody data;

    public SellCorpBody getData() {
        return data;
    }

    public void setData(SellCorpBody data) {
        this.data = data;
    }

    public static class SellCorpBody {

        @SerializedName("telephone")
        private String telephone;

        public String getTelephone() {
            return telephone;
        }

    }
}
