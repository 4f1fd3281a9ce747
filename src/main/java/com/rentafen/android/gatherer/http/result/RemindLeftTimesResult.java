/*
 * Gson maps the remaining-reminder-count reply into RemindLeftTimeData.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RemindLeftTimeData;

public class RemindLeftTimesResult extends BaseResult {

    /**
     * Unannotated, so Gson binds it to the key "data" by field name.
     */
    private RemindLeftTimeData data;

    public RemindLeftTimeData getData() {
        return data;
    }

    public void setData(RemindLeftTimeData data) {
        this.data = data;
    }
}
