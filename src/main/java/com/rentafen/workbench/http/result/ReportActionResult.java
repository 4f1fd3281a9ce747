/*
 * Describes a response whose data object carries two groups of counters, one for house listings
 * and one for customers, parsed by Gson. Each group has its own nested class even though both
 * share the new and telephone keys, since the third key differs: survey for houses, see for
 * customers. A missing object stays null, so callers check getHouseResource and getCustomer before
 * reading counts.
 */
package com.rentafen.workbench.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class ReportActionResult extends BaseResult {

    /**
     * Null when the JSON has no data key or it is null.
     */
    @SerializedName("data")
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("house_resource")
        private HouseSourceData houseResource;

        @SerializedName("customer")
        private CustomerSourceData customer;


        public HouseSourceData getHouseResource() {
            return houseResource;
        }

        public void setHouseResource(HouseSourceData houseResource) {
            this.houseResource = houseResource;
        }

        public CustomerSourceData getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerSourceData customer) {
            this.customer = customer;
        }

        public static class HouseSourceData {

            /**
             * The JSON key new is a Java keyword, so the field is named newX and the annotation
             * maps it back.
             */
            @SerializedName("new")
            private int newX;

            @SerializedName("telephone")
            private int telephone;

            /**
             * A missing key leaves this at 0, which cannot be told apart from a real count of
             * zero.
             */
            @SerializedName("survey")
            private int survey;


            public int getNewX() {
                return newX;
            }

            public void setNewX(int newX) {
                this.newX = newX;
            }

            public int getTelephone() {
                return telephone;
            }

            public void setTelephone(int telephone) {
                this.telephone = telephone;
            }

            public int getSurvey() {
                return survey;
            }

            public void setSurvey(int survey) {
                this.survey = survey;
            }

        }

        public static class CustomerSourceData {

            /**
             * Same new to newX mapping as in HouseSourceData.
             */
            @SerializedName("new")
            private int newX;

            @SerializedName("telephone")
            private int telephone;

            @SerializedName("see")
            private int see;

            public int getNewX() {
                return newX;
            }

            public void setNewX(int newX) {
                this.newX = newX;
            }

            public int getTelephone() {
                return telephone;
            }

            public void setTelephone(int telephone) {
                this.telephone = telephone;
            }

            public int getSee() {
                return see;
            }

            public void setSee(int see) {
                this.see = see;
            }

        }
    }
}
