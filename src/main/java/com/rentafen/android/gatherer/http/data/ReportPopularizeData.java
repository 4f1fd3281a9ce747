package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.a.c;

/**
 * This class has getters only and no method that assigns a field, so the class's own API never
 * changes its state.
 */
public class ReportPopularizeData extends BaseData {

    @c(a = "is_binding")
    private boolean isBinding;
    @c(a = "promoting_house_number")
    private int promotingHouseNumber;
    /**
     * The percentages are Strings while the counts are ints, so any arithmetic on them needs
     * parsing first.
     */
    @c(a = "promoting_percentage")
    private String promotingPercentage;
    @c(a = "cumulative_hits")
    private int cumulativeHits;
    @c(a = "hits_percentage")
    private String hitsPercentage;
    @c(a = "title")
    private String title;
    @c(a = "type")
    private String type;

    /**
     * Reads false when never set.
     */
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
