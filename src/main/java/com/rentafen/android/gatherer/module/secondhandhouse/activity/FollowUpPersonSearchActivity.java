/*
 * Follow-up person search screen built on the shared search activity. Its history type and search
 * type come from the launching intent and go into one bundle, which the history fragment and the
 * tips fragment share. The result slot holds an empty result fragment. Tapping a history entry
 * fills the input and switches to the tips page instead of searching, and no tracking events are
 * logged.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.EmptySearchResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.FollowUpPersonSearchFragment;

public class FollowUpPersonSearchActivity extends AbsSearchActivity {

    private int type=0;
    private int type_search=1;
    public static void start(Context context, Bundle extras) {

        Intent intent = new Intent();
        if(extras != null) intent.putExtras(extras);
        intent.setClass(context, FollowUpPersonSearchActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initFragments() {
        // Extras may be absent. Missing keys fall back to 0 and 1, the fields' initial values.
        type = getIntent().getIntExtra("search_history_type", 0);
        type_search = getIntent().getIntExtra("type", 1);
        BaseSearchHistoryFragment searchHistoryFragment = new BaseSearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type",type);
        // The same bundle object goes to both fragments, so both read identical history type and
        // search type values.
        bundle.putInt("type",type_search);
        searchHistoryFragment.setArguments(bundle);
        setHistoryFragment(searchHistoryFragment);

        FollowUpPersonSearchFragment tipsFragment = new FollowUpPersonSearchFragment();
        tipsFragment.setArguments(bundle);
        setTipsFragment(tipsFragment);

        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        // Results appear through the tips page; the result slot only holds a placeholder fragment.
        EmptySearchResultFragment searchResultFragment = new EmptySearchResultFragment();
        baseSearchFragment.setSearchResultFragment(searchResultFragment);
        setSearchFragment(baseSearchFragment);
    }



    @Override
    public void onHistoryClick(String keyword) {
        // A null keyword is ignored, so the input and the current page stay unchanged.
        if (keyword == null) return;
        getInputEdit().setText(keyword);
        // switch to the tips page
        replaceFrament(2);
        // Runs after the page switch, so the tips listener receives the keyword while the tips
        // page is showing.
        getTipsKeywordChangedListener().onKeywordChanged(keyword);
    }

    @Override
    public void searchOnview() {

    }

    @Override
    public void searchAssociateLog(String keyword) {

    }

    @Override
    public void searchHistoryLog(String keyword) {

    }

    @Override
    public void searchActionLog(String keyword) {

    }

    @Override
    public void clearHistoryLog() {

    }
}
