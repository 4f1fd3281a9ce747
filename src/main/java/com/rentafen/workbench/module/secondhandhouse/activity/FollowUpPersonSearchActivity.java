/*
 * Person search for follow-ups. The history type and person type come from the launching extras,
 * and both values go to the history fragment and to the person search fragment, which fills the
 * tips slot. The result slot holds an empty fragment, so picking a history item fills the box and
 * reloads the tips instead of opening results. The remaining hooks are empty.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.framework.module.search.fragment.EmptySearchResultFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.FollowUpPersonSearchFragment;

public class FollowUpPersonSearchActivity extends AbsSearchActivity {

    /**
     * Comes from the search_history_type extra and defaults to 0. personType comes from the type
     * extra and defaults to 1.
     */
    private int type;

    private int personType = 1;

    public static void start(Context context, Bundle bundle){
        Intent intent = new Intent();
        if(bundle!= null){
            intent.putExtras(bundle);
        }
        intent.setClass(context,FollowUpPersonSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initFragments() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // A missing key gives the same defaults as the field initialisers, and missing extras
            // leave both at 0 and 1.
            type = extras.getInt("search_history_type", 0);
            personType = extras.getInt("type", 1);
        }
        //历史记录
        BaseSearchHistoryFragment historySearchFragment = new BaseSearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", type );
        bundle.putInt("type", personType );
        historySearchFragment.setArguments(bundle);
        setHistoryFragment(historySearchFragment);

        //联想层
        FollowUpPersonSearchFragment followUpPersonSearchFragment = new FollowUpPersonSearchFragment();
        // The tips fragment is given the same Bundle object as the history fragment, so both read
        // identical types.
        followUpPersonSearchFragment.setArguments(bundle);
        setTipsResultFragment(followUpPersonSearchFragment);

        BaseSearchFragment searchFragment = new BaseSearchFragment();
        // An empty result fragment is registered, so this screen never shows a result list.
        searchFragment.setResultFragment(new EmptySearchResultFragment());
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

    @Override
    public void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo historyInfo) {

        // A null name is ignored, but an empty string passes this check. Otherwise the name fills
        // the box, the activity switches to fragment index 2, and the name is fed to the keyword
        // listener as if it had been typed.
        if (historyInfo.name != null ) {
            getSearchEditText().setText(historyInfo.name);
            switchFragment(2);
            getKeywordChangeListener().onKeywordChanged(historyInfo.name);

        }

    }
}
