/*
 * Reply payload listing the sites a house has been published to, with one SitesBean per site. Gson
 * fills the list from the JSON "sites" array and fills each bean from the snake_case keys named in
 * its annotations, so the Java field names can differ from the keys. Nothing here checks, filters
 * or sorts the entries.
 */
package com.rentafen.android.framework.model.batrelease;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatReleasedHouseDetailSecondPublishedSitesData extends BaseData {

    /**
     * Null when the reply has no "sites" key; the getter passes that null through and does not
     * substitute an empty list.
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
     * One published site: its id and name, the days remaining, and the account and target house id
     * used on that site.
     */
    public static class SitesBean {
        /**
         * site_id	int 	站点ID
         * site_name	string 	站点名称
         * days_remain	int 	站点剩余天数
         * account_name	string 	发布帐号名称
         * target_house_id	string 	站点发布房源id
         * outer_account_id	string 	发布帐号id
         */
        @SerializedName("site_id")
        private int site_Id;
        @SerializedName("site_name")
        private String site_Name;
        /**
         * This is a primitive int, so a missing or null key leaves it at 0 rather than null; the
         * same holds for site_Id.
         */
        @SerializedName("days_remain")
        private int days_Remain;
        @SerializedName("account_name")
        private String account_Name;
        @SerializedName("target_house_id")
        private String target_House_Id;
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
