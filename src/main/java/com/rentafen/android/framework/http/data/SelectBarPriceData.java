package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 筛选栏的价格选项。value 是价格段 "下限,上限"，如 "30,40"。
 */
public class SelectBarPriceData extends BaseData {
    @SerializedName("prices")
    private List<PricesBean> prices;

    public List<PricesBean> getPrices() {
        return prices;
    }

    public static class PricesBean extends BaseData {
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
