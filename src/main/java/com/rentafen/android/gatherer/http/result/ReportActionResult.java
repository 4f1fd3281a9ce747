/*
 * Gson maps the activity report reply: "data" splits into a house resource block and a customer
 * block, each holding three integer counts. Both blocks share the "new" and "telephone" keys, but
 * the house block's third count is "survey" while the customer block's is "see", so the two
 * classes are kept apart.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class ReportActionResult extends BaseResult {

    @SerializedName("data")
    private ReportActionData data;

    public ReportActionData getData() {
        return data;
    }

    public void setData(ReportActionData data) {
        this.data = data;
    }

    public static class ReportActionData {

        /**
         * Null when the reply has no "house_resource" object; counts default to 0 when a key is
         * absent.
         */
        @SerializedName("house_resource")
        private HouseResourceReportCounts houseResource;

        @SerializedName("customer")
        private CustomerReportCounts customer;

        public HouseResourceReportCounts getHouseResource() {
            return houseResource;
        }

        public CustomerReportCounts getCustomer() {
            return customer;
        }

        public static class CustomerReportCounts {
            /**
             * Java forbids a field named new, so the JSON key "new" is bound to newCount through
             * the annotation.
             */
            @SerializedName("new")
            private int newCount;

            @SerializedName("telephone")
            private int telephoneCount;

            @SerializedName("see")
            private int seeCount;

            public int getNewCount() {
                return newCount;
            }

            public int getTelephoneCount() {
                return telephoneCount;
            }

            public int getSeeCount() {
                return seeCount;
            }
        }

        public static class HouseResourceReportCounts {

            @SerializedName("new")
            private int newCount;

            @SerializedName("telephone")
            private int telephoneCount;

            @SerializedName("survey")
            private int surveyCount;

            public int getNewCount() {
                return newCount;
            }

            public int getTelephoneCount() {
                return telephoneCount;
            }

            public int getSurveyCount() {
                return surveyCount;
            }
        }
    }
}
