/*
 * Hosts one result fragment for the search tips screen. Each time the view is created, the
 * fragment puts that result fragment into its container and passes it the stored keyword.
 * getResultFragment lets callers reach the same instance.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class GatherHouseCommunitySearchTipsFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    /**
     * One instance for each instance of this fragment, reattached on each onCreateView.
     */
    private GatherHouseCommunitySearchTipsResultFragment resultFragment = new GatherHouseCommunitySearchTipsResultFragment();

    private String keyword;

    private Context mContext;
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        rootView = inflater.inflate(R.layout.fragment_gather_house_community_search_tips, container, false);

        // Replaces the container's content with this fragment's result fragment each time the view
        // is created.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, resultFragment).commit();
        // commit only schedules the transaction, so the keyword is set on the instance before it
        // is attached again.
        resultFragment.setKeyword(keyword);

        return rootView;
    }

    private void initData() {
        mActivity = getActivity();
        mContext = getContext();
    }

    public GatherHouseCommunitySearchTipsResultFragment getResultFragment() {
        return resultFragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks are only reported to WmdaAgent. No view is handled further.
        WmdaAgent.onViewClick(v);
    }
}
