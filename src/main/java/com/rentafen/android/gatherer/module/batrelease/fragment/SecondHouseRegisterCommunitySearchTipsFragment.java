/*
 * Hosts a search-tips list as a child fragment, keeping one child in a static field shared across
 * instances. On view creation it reuses that child unless it is already added under a different
 * fragment manager, then places it in the result container and passes the stored keyword.
 * initFragments forwards to the child's initListView, and the static getter exposes the current
 * child.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;

public class SecondHouseRegisterCommunitySearchTipsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Context mContext;
    private Activity mActivity ;

    /**
     * One static child is exposed by the static getter; a new one is made when another
     * instance of this fragment still holds it.
     */
    private static SecondHouseCommunitySearchTipsResultFragment gatherHouseCommunitySearchResultFragment = new SecondHouseCommunitySearchTipsResultFragment();
    private String keywords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        rootView = inflater.inflate(R.layout.fragment_gather_house_community_search_tips, container, false);

        // A fragment can belong to only one manager at a time, so a child still added elsewhere is
        // swapped for a new one; if it is not added, or is added under this fragment's child
        // manager, the same object is reused.
        if (gatherHouseCommunitySearchResultFragment.isAdded()
                && gatherHouseCommunitySearchResultFragment.getFragmentManager() != getChildFragmentManager()) {
            gatherHouseCommunitySearchResultFragment = new SecondHouseCommunitySearchTipsResultFragment();
        }

        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, gatherHouseCommunitySearchResultFragment).commit();

        // The keyword is set after commit, which only schedules the transaction, so the child has
        // its keyword before the transaction runs; setKeywords must come before onCreateView.
        gatherHouseCommunitySearchResultFragment.setKeyword(keywords);

        return rootView;
    }

    private void initData() {
        mActivity=getActivity();
        mContext=getContext();
    }

    /**
     * Acts on the shared static child, so it reaches whichever child the latest view creation
     * installed.
     */
    public void initFragments() {
        gatherHouseCommunitySearchResultFragment.initListView();
    }

    public static SecondHouseCommunitySearchTipsResultFragment getGatherHouseCommunitySearchResultFragment() {
        return gatherHouseCommunitySearchResultFragment;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public interface SearchKeywordByItemValue {
        public void searchByListItemValue(String value);
    }

    @Override
    public void onClick(View view) {
    }
}
