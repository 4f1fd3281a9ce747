/*
 * Response model whose JSON "data" object holds a secret_mobile string, which Gson reads into the
 * nested bean. The outer class adds only this field to what BaseResult carries.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class AnonymousCallNumber extends BaseResult {
    /**
     * Stays null when the response has no "data" object.
     */
    @SerializedName("data")
    AnonymousCallNumberBean anonymousCallNumberBean;

    public void setAnonymousCallNumberBean(AnonymousCallNumberBean anonymousCallNumberBean) {
        this.anonymousCallNumberBean = anonymousCallNumberBean;
    }

    public AnonymousCallNumberBean getAnonymousCallNumberBean() {
        return anonymousCallNumberBean;
    }

    public static class AnonymousCallNumberBean extends BaseData {

        /**
         * Bound to the snake_case key, and getSecretMobile returns null when the key is absent.
         */
        @SerializedName("secret_mobile")
        String secretMobile;


        public void setSecretMobile(String secretMobile) {
            this.secretMobile = secretMobile;
        }

        public String getSecretMobile() {
            return secretMobile;
        }
    }
}
