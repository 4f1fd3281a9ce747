/*
 * Parses the banner response: data wraps a list of BannersData under the banners key.
 */
package com.rentafen.android.framework.model.home.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.model.home.data.BannersData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResult extends BaseResult {

    @SerializedName("data")
    private BannerBody data;

    public BannerBody getData() {
        return data;
    }

    public void setData(BannerBody data) {
        this.data = data;
    }

    public static class BannerBody {

        /**
         * getBanners is null when banners is absent, and getData is null when data is absent, so
         * check both before iterating.
         */
        @SerializedName("banners")
        private List<BannersData> banners;

        public List<BannersData> getBanners() {
            return banners;
        }
    }
}
