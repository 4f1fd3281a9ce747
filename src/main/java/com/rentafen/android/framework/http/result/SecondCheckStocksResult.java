/*
 * Gson maps the stock-check reply: the "result" array inside "data" becomes a list of
 * SecondCheckStocksData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.SecondCheckStocksData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecondCheckStocksResult extends BaseResult {

    @SerializedName("data")
    private CheckStocksResultData data;

    public CheckStocksResultData getData() {
        return data;
    }

    public void setData(CheckStocksResultData data) {
        this.data = data;
    }

    public static class CheckStocksResultData {
        /**
         * The JSON key is "result", not "stocks"; pointing this at any other key would leave the
         * list null on every reply.
         */
        @SerializedName("result")
        private List<SecondCheckStocksData> stocks;

        public List<SecondCheckStocksData> getStocks() {
            return stocks;
        }
    }
}
