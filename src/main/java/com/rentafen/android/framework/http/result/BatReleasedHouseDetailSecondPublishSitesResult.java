/*
 * Response wrapper that exposes one BatReleasedHouseDetailSecondPublishedSitesData payload through
 * getData and setData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.batrelease.BatReleasedHouseDetailSecondPublishedSitesData;
import com.rentafen.android.framework.network.result.BaseResult;

public class BatReleasedHouseDetailSecondPublishSitesResult extends BaseResult{

    /**
     * Stays null until a parser or setData fills it, so getData can return null.
     */
    private BatReleasedHouseDetailSecondPublishedSitesData data;

    public BatReleasedHouseDetailSecondPublishedSitesData getData() {
        return data;
    }

    public void setData(BatReleasedHouseDetailSecondPublishedSitesData data) {
        this.data = data;
    }
}
