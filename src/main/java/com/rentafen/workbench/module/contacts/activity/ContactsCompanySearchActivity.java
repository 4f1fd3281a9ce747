/*
 * Search screen for company contacts, built on the shared search base. initFragments logs the
 * page, passes history type 7 to the history fragment and installs the result-list fragment as the
 * tips result; most of the other hooks are left empty. Picking a history entry fills the search
 * box, switches to fragment index 2 and passes the name to the keyword listener, just as if it had
 * been typed.
 */
package com.rentafen.workbench.module.contacts.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.workbench.module.contacts.fragment.ContactsCompanySearchListFragment;

public class ContactsCompanySearchActivity extends AbsSearchActivity {

    @Override
    public void initFragments() {
        UserUtil.trackPageWithBp(LogAction.logCode14150001, LogUtils.getPageId(getIntent()));
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", 7);
        // The arguments are set on the base class's history fragment before it is used, so it can
        // read the history type.
        getHistoryFragment().setArguments(bundle);
        setTipsResultFragment(new ContactsCompanySearchListFragment());
    }

    @Override
    public void updateSearchName(String searchName) {

    }

    @Override
    public void updateSearchHint(String hint) {

    }

    @Override
    public void loadSearchType() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSearchNameSelected(String searchName) {

    }

    @Override
    public void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo info) {
        // TextUtils.isEmpty covers both null and empty names, so such entries do nothing.
        if (!TextUtils.isEmpty(info.name)) {
            getSearchEditText().setText(info.name);
            switchFragment(2);
            getKeywordChangeListener().onKeywordChanged(info.name);
        }
    }

}
