/*
 * Hosts a static, shared tips result fragment in a child container, so the activity can push
 * keywords to it through getTipsResultFragment without holding this fragment. Each view creation
 * attaches the shared instance, or a fresh one when the shared one is attached elsewhere, and then
 * forwards the stored keyword. Clicks are only reported to WmdaAgent.
 */
package com.rentafen.discovery.module.batrelease.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.fragment.SecondHouseCommunitySearchTipsResultFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SecondHouseRegisterCommunitySearchTipsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Activity mActivity;
    private Context mContext;
    /**
     * Static and shared with the activity, which reaches it through getTipsResultFragment to push
     * keywords; a new one is made when another instance of this fragment still holds it.
     */
    private static SecondHouseCommunitySearchTipsResultFragment tipsResultFragment = new SecondHouseCommunitySearchTipsResultFragment();
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initData();
        rootView = inflater.inflate(R.layout.fragment_gather_house_community_search_tips, container, false);
        // A fragment can be added to only one manager. If the static instance is already attached
        // under a different manager, a new one is created; otherwise the same instance is reused.
        if (tipsResultFragment.isAdded()
                && tipsResultFragment.getFragmentManager() != getChildFragmentManager()) {
            tipsResultFragment = new SecondHouseCommunitySearchTipsResultFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, tipsResultFragment).commit();
        // commit only schedules the replace, so this keyword update runs before the child is
        // attached.
        tipsResultFragment.updateKeyword(this.keyword);
        return rootView;
    }

    private void initData() {
        mActivity = getActivity();
        mContext = getContext();
    }

    /**
     * Returns whichever instance was last assigned in onCreateView; a reference taken earlier may
     * point to a replaced instance.
     */
    public static SecondHouseCommunitySearchTipsResultFragment getTipsResultFragment() {
        return tipsResultFragment;
    }


    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);

    }
}
