/*
 * Gson response wrapper for the note view endpoint; the JSON "data" object is bound to a
 * NoteDetailsData, with the rest inherited from BaseResult.
 */
package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.attendance.http.data.NoteDetailsData;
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
