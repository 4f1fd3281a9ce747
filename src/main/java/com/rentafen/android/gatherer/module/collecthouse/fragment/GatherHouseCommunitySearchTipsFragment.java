/*
 * Hosts a GatherHouseCommunitySearchTipsResultFragment in its result container and passes it the
 * stored keyword. The child is kept in a static field, so the static getter returns the child
 * created by the most recent onCreateView of any instance. The file also declares the
 * SearchKeywordByItemValue callback, which the tips result fragment looks for on its activity.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;

/**
 * 搜索结果的展示界面
 */
public class GatherHouseCommunitySearchTipsFragment extends BaseFragment
        implements View.OnClickListener {

    private Activity mActivity;
    private Context mContext;

    private View rootView;
    // 显示搜索关键词的Tips
    private static GatherHouseCommunitySearchTipsResultFragment gatherHouseCommunitySearchResultFragment = new GatherHouseCommunitySearchTipsResultFragment();

    private String keywords;

    public GatherHouseCommunitySearchTipsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        rootView = inflater.inflate(R.layout.fragment_gather_house_community_search_tips, container, false);
        // A new child is created on each view creation, so earlier references from the getter no
        // longer point to the shown list.
        gatherHouseCommunitySearchResultFragment = new GatherHouseCommunitySearchTipsResultFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, gatherHouseCommunitySearchResultFragment).commit();
        // The keyword is set after commit, and it only starts a load if the child's adapter
        // already exists.
        gatherHouseCommunitySearchResultFragment.setKeyword(keywords);
        return rootView;
    }

    private void initData() {
        mActivity = getActivity();
        mContext = getContext();
    }

    public void initFragments() {
        // Runs the child's list setup directly; this requires the child to be attached so it has
        // an activity.
        gatherHouseCommunitySearchResultFragment.initListView();
    }

    public static GatherHouseCommunitySearchTipsResultFragment getGatherHouseCommunitySearchResultFragment() {
        return gatherHouseCommunitySearchResultFragment;
    }

    public void setKeywords(String keywords) {
        // The keyword is only stored; it reaches the child at the next onCreateView.
        this.keywords = keywords;
    }

    @Override
    public void onClick(View v) {

    }

    // 接口：分别为通过历史、提示记录搜索
    public interface SearchKeywordByItemValue {
        /**
         * Implemented by the hosting activity; the tips result fragment calls it with the tapped
         * community name.
         */
        void searchByListItemValue(String value);
    }
}
