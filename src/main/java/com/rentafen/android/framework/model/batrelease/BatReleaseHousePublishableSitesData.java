package com.rentafen.android.framework.model.batrelease;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 租房可发布的网站
 */
public class BatReleaseHousePublishableSitesData extends BaseData {

    public static class SitesBean extends BaseData {
        private boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
