/*
 * Reuses the community tip list of FollowUpHouseSearchTipsFragment on the map search screen but
 * sends the tapped community to a listener instead of to the activity.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import com.rentafen.android.framework.http.data.CompanyHouseCommunityData;

public class MapAccurateSearchTipFragment extends FollowUpHouseSearchTipsFragment {
    private OnTipsItemClickListener listener;

    public void setOnTipsItemClickListener(OnTipsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void selectItem(int position) {
        // The position arrives already shifted past the header by the parent's click handler.
        CompanyHouseCommunityData.ListBean data = (CompanyHouseCommunityData.ListBean) getTipAdapter().getItem(position);
        if (listener != null) {
            listener.onTipSelected(data);
        }
    }

    /**
     * Also used by MapAccurateSearchFragment, so one implementation can receive picks from both
     * lists.
     */
    public interface OnTipsItemClickListener {
        void onTipSelected(CompanyHouseCommunityData.ListBean data);
    }
}
