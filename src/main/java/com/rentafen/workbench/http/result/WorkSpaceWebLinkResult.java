/*
 * Gson target for a response whose "data" object holds one "link" string, read as
 * getData().getLink().
 */
package com.rentafen.workbench.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class WorkSpaceWebLinkResult extends BaseResult {

    @SerializedName("data")
    private WorkSpaceWebLinkPayload data;


    public WorkSpaceWebLinkPayload getData() {
        return data;
    }

    public void setData(WorkSpaceWebLinkPayload data) {
        this.data = data;
    }


    public static class WorkSpaceWebLinkPayload {

        /**
         * Stored as sent, and null when the "link" key is missing.
         */
        @SerializedName("link")
        private String link;

        public String getLink() {
            return link;
        }

    }
}
