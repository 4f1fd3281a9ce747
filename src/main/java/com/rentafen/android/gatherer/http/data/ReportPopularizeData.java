/*
 * Holds a read-only promotion report parsed by Gson: only getters are declared, so the fields are
 * set through deserialization. The two percentage figures stay as the strings the server sent.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class ReportPopularizeData extends BaseData {

    @SerializedName("is_binding")
    private boolean isBinding;
    @SerializedName("promoting_house_number")
    private int promotingHouseNumber;
    @SerializedName("promoting_percentage")
    private String promotingPercentage;
    @SerializedName("cumulative_hits")
    private int cumulativeHits;
    @SerializedName("hits_percentage")
    private String hitsPercentage;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;

    /**
     * Reads "is_binding"; a missing key leaves it false.
     */
    public boolean isBinding() {
        return isBinding;
    }

    public int getPromotingHouseNumber() {
        return promotingHouseNumber;
    }

    /**
     * Returns the received text as is; no numeric parsing or percent-sign handling happens here.
     */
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
