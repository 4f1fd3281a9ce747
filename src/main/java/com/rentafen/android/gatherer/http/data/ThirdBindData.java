/*
 * Holds a binding record read from JSON: a merged account id, an outer account id, a telephone and
 * a site code, each with a getter and a setter.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class ThirdBindData extends BaseData {

    /**
     * mergeAccountId is a long, so ids beyond the int range still fit. A missing key reads as 0.
     */
    @SerializedName("merge_account_id")
    private long mergeAccountId;
    /**
     * The outer id is kept as a string, apart from the numeric merge_account_id; it is null when
     * absent.
     */
    @SerializedName("merge_outer_account_id")
    private String mergeOuterAccountId;
    @SerializedName("telephone")
    private String telephone;
    /**
     * site is an int, so an absent key gives 0, which can't be told from a real 0.
     */
    @SerializedName("site")
    private int site;

    public long getMergeAccountId() {
        return mergeAccountId;
    }

    public void setMergeAccountId(long mergeAccountId) {
        this.mergeAccountId = mergeAccountId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public String getMergeOuterAccountId() {
        return mergeOuterAccountId;
    }

    public void setMergeOuterAccountId(String mergeOuterAccountId) {
        this.mergeOuterAccountId = mergeOuterAccountId;
    }

}
