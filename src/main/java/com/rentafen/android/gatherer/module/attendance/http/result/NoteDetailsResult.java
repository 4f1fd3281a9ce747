/*
 * Gson response model for the note detail request; the JSON "data" object is parsed into a
 * NoteDetailsData, and other fields are inherited from BaseResult.
 */
package com.rentafen.android.gatherer.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.attendance.http.data.NoteDetailsData;
import com.google.gson.annotations.SerializedName;

public class NoteDetailsResult extends BaseResult {
    @SerializedName("data")
    private NoteDetailsData data;

    public NoteDetailsData getData() {
        return data;
    }

    public void setData(NoteDetailsData data) {
        this.data = data;
    }
}
