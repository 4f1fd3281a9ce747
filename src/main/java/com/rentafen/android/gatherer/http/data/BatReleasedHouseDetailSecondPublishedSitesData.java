/*
 * Gson response that holds a list of site entries read from the JSON key sites. Each SitesBean
 * pairs a site id and name with an account name, a target house id, a days-remaining count and an
 * outer account id.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatReleasedHouseDetailSecondPublishedSitesData extends BaseData {

    /**
     * Null, not an empty list, when the key is absent, so callers check before iterating.
     */
    @SerializedName("sites")
    private List<SitesBean> sites;

    public List<SitesBean> getSites() {
        return sites;
    }

    public void setSites(List<SitesBean> sites) {
        this.sites = sites;
    }

    /**
     * Static nested class, so Gson can build it without an outer instance.
     */
    public static class SitesBean{

        /**
         * The JSON keys come from the annotations, so the underscored field names and their
         * getters such as getSite_Id can change without affecting parsing.
         */
        @SerializedName("site_id")
        private int site_Id;

        @SerializedName("site_name")
        private String site_Name;

        @SerializedName("account_name")
        private String account_Name;

        @SerializedName("target_house_id")
        private String target_House_Id;

        /**
         * An int, so a missing days_remain key leaves 0, the same as an explicit 0.
         */
        @SerializedName("days_remain")
        private int days_Remain;

        @SerializedName("outer_account_id")
        private String outerAccountId;

        public int getSite_Id() {
            return site_Id;
        }

        public void setSite_Id(int site_Id) {
            this.site_Id = site_Id;
        }

        public String getSite_Name() {
            return site_Name;
        }

        public void setSite_Name(String site_Name) {
            this.site_Name = site_Name;
        }

        public String getAccount_Name() {
            return account_Name;
        }

        public void setAccount_Name(String account_Name) {
            this.account_Name = account_Name;
        }

        public String getTarget_House_Id() {
            return target_House_Id;
        }

        public void setTarget_House_Id(String target_House_Id) {
            this.target_House_Id = target_House_Id;
        }

        public int getDays_Remain() {
            return days_Remain;
        }

        public void setDays_Remain(int days_Remain) {
            this.days_Remain = days_Remain;
        }

        public String getOuterAccountId() {
            return outerAccountId;
        }

        public void setOuterAccountId(String outerAccountId) {
            this.outerAccountId = outerAccountId;
        }
    }
}
