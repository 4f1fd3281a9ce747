/*
 * Hosts a community search result list as a child fragment and shows a count banner above it. Each
 * view creation builds a fresh result fragment, gives it the keyword stored by setKeywords, and
 * swaps it into the result container. The newest child is also kept in a static field shared by
 * all instances, so other code can reach it through the static getter without holding this
 * fragment. getResultNum reveals the banner with the count it is given.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.collecthouse.fragment.GatherHouseCommunitySearchResultFragment;

public class SecondHouseRegisterCommunitySearchFragment extends BaseFragment implements GatherHouseCommunitySearchResultFragment.GetResultNum {

    private View rootView;
    private RelativeLayout result_tips_rl;
    private TextView result_tips_tv;
    private Context mContext;
    private Activity mActivity;
    /**
     * A new instance is created each time a SecondHouseRegisterCommunitySearchFragment creates its
     * view, and the static getter returns the most recently created one.
     */
    private static SecondHouseCommunitySearchResultFragment gatherHouseCommunitySearchResultFragment = new SecondHouseCommunitySearchResultFragment();
    /**
     * Keyword handed to the child when the view is created, so setKeywords must be called before
     * onCreateView or the child gets null.
     */
    private String keywords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        rootView = inflater.inflate(R.layout.fragment_second_house_search, container, false);

        result_tips_rl = (RelativeLayout)rootView.findViewById(R.id.result_tips_rl);
        result_tips_tv = (TextView)rootView.findViewById(R.id.result_tips_tv);

        // Overwrites the shared static child on every call, so the static getter returns the child
        // from the latest view creation of any instance.
        gatherHouseCommunitySearchResultFragment = new SecondHouseCommunitySearchResultFragment();
        gatherHouseCommunitySearchResultFragment.setKeyword(keywords);
        // replace removes whatever child already sits in the container, so recreating the view
        // does not stack result lists.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, gatherHouseCommunitySearchResultFragment).commit();

        return rootView;
    }

    private void initData() {
        mActivity=getActivity();
        mContext=getContext();
    }

    public static SecondHouseCommunitySearchResultFragment getGatherHouseCommunitySearchResultFragment() {
        return gatherHouseCommunitySearchResultFragment;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getResultNum(int num) {
        result_tips_rl.setVisibility(View.VISIBLE);
        result_tips_tv.setText(getString(R.string.search_communities_in_three_net_result, num));
        return 0;
    }
}
