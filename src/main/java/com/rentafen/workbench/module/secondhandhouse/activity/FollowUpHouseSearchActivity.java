/*
 * Search screen for follow-up houses. It uses history type 5 with the followUpHouseSearch flag, a
 * follow-up tips layer, and a result fragment that receives the launching extras as its arguments.
 * The name, hint, search-type and data hooks are all empty, so this screen logs no tracking
 * events.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.FollowUpHouseSearchFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.FollowUpHouseSearchTipsFragment;

public class FollowUpHouseSearchActivity extends AbsSearchActivity {

    /**
     * The caller's bundle is copied into a fresh intent, and a null bundle gives an intent with no
     * extras. No new-task flag is added, so the context is expected to be one that can start an
     * activity directly, such as an Activity.
     */
    public static void start(Context context,Bundle bundle){
        Intent intent = new Intent();
        if(bundle!= null){
            intent.putExtras(bundle);
        }
        intent.setClass(context,FollowUpHouseSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initFragments() {
        //历史记录
        BaseSearchHistoryFragment historySearchFragment = new BaseSearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", 5);
        bundle.putBoolean("followUpHouseSearch", true);
        historySearchFragment.setArguments(bundle);
        setHistoryFragment(historySearchFragment);

        //联想层
        setTipsResultFragment(new FollowUpHouseSearchTipsFragment());

        BaseSearchFragment searchFragment = new BaseSearchFragment();
        // The bundle given to start reaches the result fragment as its arguments, so callers
        // configure the result list through it.
        Bundle b = getIntent().getExtras();
        FollowUpHouseSearchFragment fragment = new FollowUpHouseSearchFragment();
        if(b != null){
            // Without extras the result fragment gets no arguments rather than an empty bundle.
            fragment.setArguments(b);
        }
        searchFragment.setResultFragment(fragment);
        setSearchFragment(searchFragment);
    }

    @Override
    public void onSearchNameSelected(String name) {

    }

    @Override
    public void updateSearchName(String s) {

    }

    @Override
    public void updateSearchHint(String s) {

    }

    @Override
    public void loadSearchType() {

    }

    @Override
    public void loadData() {

    }
}
