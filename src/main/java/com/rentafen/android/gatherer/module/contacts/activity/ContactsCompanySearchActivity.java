/*
 * Company contacts search screen built on AbsSearchActivity. initFragments records a page view,
 * gives the history fragment its history type and installs a ContactsCompanySearchListFragment as
 * the tips fragment. onHistoryClick sends a picked keyword into the search box and the tips
 * listener. The five logging hooks do nothing.
 */
package com.rentafen.android.gatherer.module.contacts.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.contacts.fragment.ContactsCompanySearchListFragment;

public class ContactsCompanySearchActivity extends AbsSearchActivity {

    @Override
    public void searchOnview() {

    }

    @Override
    public void searchAssociateLog(String query) {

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

    @Override
    public void initFragments() {
        EventTracker.trackPageView(TrackEvents.CONTACTS_COMPANY_SEARCH_PAGE, IntentFactory.getFrom(getIntent()));
        Bundle bundle = new Bundle();
        // Arguments are set during initFragments, so the history fragment already has this bundle
        // when it reads its arguments.
        bundle.putInt("search_history_type", 7);
        getHistoryFragment().setArguments(bundle);
        ContactsCompanySearchListFragment contactsCompanySearchListFragment = new ContactsCompanySearchListFragment();
        setTipsFragment(contactsCompanySearchListFragment);
    }

    @Override
    public void onHistoryClick(String keyword) {
        // Null or empty keywords are ignored. Otherwise the box text, the shown fragment and the
        // tips listener are updated in that order, so the list gets the keyword the box shows.
        if (!TextUtils.isEmpty(keyword)) {
            getInputEdit().setText(keyword);
            replaceFrament(2);
            getTipsKeywordChangedListener().onKeywordChanged(keyword);
        }
    }
}
