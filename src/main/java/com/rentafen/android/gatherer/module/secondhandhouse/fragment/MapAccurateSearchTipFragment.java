/*
 * Reuses the community tip search, but a tapped tip's ListBean goes to a listener set with
 * setListener instead of the host's onTipClick.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import com.rentafen.android.gatherer.http.data.CompanyHouseCommunityData;

/**
 * 地图找小区--精准搜索
 */
public class MapAccurateSearchTipFragment extends FollowUpHouseSearchTipsFragment {

    private OnTipsItemClickListener listener;

    public void setListener(OnTipsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void itemOnClick(int position) {
        // With no listener, tapping a tip does nothing.
        CompanyHouseCommunityData.ListBean item = (CompanyHouseCommunityData.ListBean) getAdapter().getItem(position);
        if (listener != null) {
            listener.onTipItemClick(item);
        }
    }

    public interface OnTipsItemClickListener {
        void onTipItemClick(CompanyHouseCommunityData.ListBean item);
    }

}
