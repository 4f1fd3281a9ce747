/*
 * Gson-mapped result of binding a third-party account, carrying the merged account's numeric id, a
 * telephone, an integer site code and the outer account id as text. A field whose key is missing
 * from the response stays null or 0.
 */
package com.rentafen.profile.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class ThirdBindData extends BaseData {

    @SerializedName("merge_account_id")
    private long mergeAccountId;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("site")
    private int site;
    @SerializedName("merge_outer_account_id")
    private String mergeOuterAccountId;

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
