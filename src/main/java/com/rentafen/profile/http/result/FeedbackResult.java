/*
 * Maps the "data" key onto FeedbackData, an empty holder, so any fields under "data" are discarded
 * and getData() only shows whether the object was present.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class FeedbackResult extends BaseResult {

    @SerializedName("data")
    private FeedbackData data;

    public FeedbackData getData() {
        return data;
    }

    public void setData(FeedbackData data) {
        this.data = data;
    }

    public static class FeedbackData {
    }
}
