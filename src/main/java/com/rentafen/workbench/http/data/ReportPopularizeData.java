/*
 * Holds one promotion report entry read from JSON by Gson, with each field bound to a snake_case
 * key. There are only getters, so values come solely from deserialization, and an absent key
 * leaves 0, null or false. The growth percentages arrive as strings, not numbers.
 */
package com.rentafen.workbench.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class ReportPopularizeData extends BaseData {

    @SerializedName("cumulative_hits")
    private int cumulativeHits; // 浏览量
    @SerializedName("hits_percentage")
    private String hitsPercentage; // 浏览上涨百分比

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    /**
     * Counts promoted listings; its growth is the separate string in promotingPercentage, just as
     * the view count pairs with hitsPercentage.
     */
    @SerializedName("promoting_house_number")
    private int promotingHouseNumber; // 已推广量

    @SerializedName("promoting_percentage")
    private String promotingPercentage; // 已推广房源上涨百分比

    @SerializedName("is_binding")
    private boolean isBinding; // 是否绑定


    public boolean isBinding() {
        return isBinding;
    }


    public int getPromotingHouseNumber() {
        return promotingHouseNumber;
    }


    public String getPromotingPercentage() {
        return promotingPercentage;
    }

    public int getCumulativeHits() {
        return cumulativeHits;
    }

    public String getHitsPercentage() {
        return hitsPercentage;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


}
