/*
 * Response wrapper that extends BaseResult with one BatReleaseHousePublishableSitesData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.batrelease.BatReleaseHousePublishableSitesData;
import com.rentafen.android.framework.network.result.BaseResult;

public class BatReleaseHousePublishableSitesResult extends BaseResult {
    private BatReleaseHousePublishableSitesData data;

    public BatReleaseHousePublishableSitesData getData() {
        return data;
    }

    public void setData(final BatReleaseHousePublishableSitesData data) {
        this.data = data;
    }
}
