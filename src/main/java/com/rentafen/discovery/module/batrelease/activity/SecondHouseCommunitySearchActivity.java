/*
 * Runs a community search screen in which one text box drives three fragments stacked in a single
 * container: history, shown first; search results; and live tips. Every text edit goes through
 * performSearch, which switches to the tips page and sends the trimmed keyword to the tips
 * listener. Submitting through the keyboard, a history pick or an item pick can also save the
 * keyword to the "xq_history_register" history table. pageMode records which page is visible, and
 * the Back key returns from results to tips. requestCode, read from the launching intent, decides
 * whether submitted keywords are saved.
 */
package com.rentafen.discovery.module.batrelease.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.listener.FragmentPassParentListener;
import com.rentafen.android.framework.listener.SearchKeywordByItemValue;
import com.rentafen.android.framework.listener.SearchKeywordChangedListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.batrelease.fragment.SecondHouseRegisterCommunitySearchFragment;
import com.rentafen.discovery.module.batrelease.fragment.SecondHouseRegisterCommunitySearchTipsFragment;
import com.rentafen.discovery.module.collecthouse.fragment.GatherHouseCommunitySearchHistoryFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SecondHouseCommunitySearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,TextView.OnEditorActionListener,
        FragmentPassParentListener,SearchKeywordByItemValue {

    /**
     * Bound to R.id.searchText; a click either finishes the activity or runs a saving search,
     * depending on exitOnCancel.
     */
    private TextView cancelText;
    private EditText searchEdit;
    private ImageView clearInputImage;

    //结果、历史、tips三个fragment 和搜索的聚合监听
    private SecondHouseRegisterCommunitySearchFragment searchFragment;
    private GatherHouseCommunitySearchHistoryFragment historyFragment;
    private SecondHouseRegisterCommunitySearchTipsFragment tipsFragment;
    /**
     * resultListener comes from the static getter of SecondHouseRegisterCommunitySearchFragment.
     * tipsListener receives every non-empty keyword in performSearch.
     */
    private SearchKeywordChangedListener resultListener;
    private SearchKeywordChangedListener tipsListener;

    /**
     * When true, the cancel view finishes the activity; when false, it calls performSearch(true)
     * instead.
     */
    private boolean exitOnCancel = true;//退出方式
    /**
     * Starts at 1 because initFragments shows history first; values outside 0 to 2 have no case in
     * switchPage.
     */
    private int pageMode = 1;//模式 分别是 结果，历史，tips
    /**
     * 1024 is the default. Any other value supplied through the intent makes onPassToParent and
     * onEditorAction search without saving history.
     */
    private int requestCode = 0;//requestcode 用于分发逻辑
    private boolean fragmentsReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here: initEvent uses the views found in initView, and initFragments works
        // with the history and tips fragments that initView creates.
        setContentView(R.layout.activity_gather_house_community_search);

        initView();

        initEvent();

        initFragments();
        // Set after initFragments. A page-view event is tracked only when the intent carries
        // extras, and only the REQUEST_FOR_EXTRA_FRAGMENT extra replaces the 1024 default.
        requestCode = 1024;
        if (getIntent().getExtras() != null){
            UserUtil.getInstance().trackPageWithBp(LogAction.logCode3260001, LogUtils.getPageId(getIntent()));
            if (getIntent().hasExtra("REQUEST_FOR_EXTRA_FRAGMENT")){
                requestCode = getIntent().getIntExtra("REQUEST_FOR_EXTRA_FRAGMENT",1024);
            }
        }
    }

    private void initView() {
        // These instances are fresh. initFragments swaps them for restored ones when the fragment
        // manager already holds tagged fragments. The history key must match the table name that
        // performSearch writes to.
        historyFragment = new GatherHouseCommunitySearchHistoryFragment();
        historyFragment.setHistoryKey("xq_history_register");
        historyFragment.setParentListener(this);

        tipsFragment = new SecondHouseRegisterCommunitySearchTipsFragment();

        searchEdit = (EditText) findViewById(R.id.searchEdit);
        // Every text change, including the setText calls made in this class, reaches onTextChanged
        // and runs performSearch(false).
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
        cancelText = (TextView) findViewById(R.id.searchText);
    }

    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the manager still holds the tagged fragments; reusing
        // them avoids adding a second copy to the container.
        SecondHouseRegisterCommunitySearchFragment restoredSearch = (SecondHouseRegisterCommunitySearchFragment) fragmentManager.findFragmentByTag("searchFragment");
        GatherHouseCommunitySearchHistoryFragment restoredHistory = (GatherHouseCommunitySearchHistoryFragment) fragmentManager.findFragmentByTag("historyFragment");
        SecondHouseRegisterCommunitySearchTipsFragment restoredTips = (SecondHouseRegisterCommunitySearchTipsFragment) fragmentManager.findFragmentByTag("tipsFragment");
        searchFragment = restoredSearch != null ? restoredSearch : new SecondHouseRegisterCommunitySearchFragment();
        if (restoredHistory != null) {
            historyFragment = restoredHistory;
            // Key and parent listener live on the instance, so a restored history fragment needs
            // them set again.
            historyFragment.setHistoryKey("xq_history_register");
            historyFragment.setParentListener(this);
        }
        if (restoredTips != null) {
            tipsFragment = restoredTips;
        }
        // tipsListener is captured once here, whereas switchPage(2) calls the static getter each
        // time it runs.
        resultListener = searchFragment.getResultFragment();
        tipsListener = SecondHouseRegisterCommunitySearchTipsFragment.getTipsResultFragment();

        // Only fragments that were not restored are added. The hide and show calls then run in
        // every case, so history is visible at start.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (restoredSearch == null) {
            fragmentTransaction.add(R.id.fragmentContainer, searchFragment,"searchFragment");
        }
        if (restoredHistory == null) {
            fragmentTransaction.add(R.id.fragmentContainer, historyFragment,"historyFragment");
        }
        if (restoredTips == null) {
            fragmentTransaction.add(R.id.fragmentContainer, tipsFragment,"tipsFragment");
        }
        fragmentTransaction.hide(searchFragment);
        fragmentTransaction.hide(tipsFragment);
        fragmentTransaction.show(historyFragment);
        fragmentTransaction.commit();
        fragmentsReady = true;
    }


    @Override
    public void onBackPressed() {
        // From results, Back shows the tips page; from history or tips, it falls through to the
        // default behaviour.
        if (pageMode == 0) {
            switchPage(2);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * For pages 0 and 2, the keyword is pushed on every call but visibility changes only when the
     * page differs from pageMode. For example, typing while tips are already shown just updates
     * the keyword. Page 1 always commits and then reloads the history list.
     */
    private void switchPage(int page) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (page) {
            case 0:
                String query = searchEdit.getText().toString().trim();
                searchFragment.setKeywords(query);
                if (page != pageMode) {
                    fragmentTransaction.show(searchFragment);
                    fragmentTransaction.hide(tipsFragment);
                    fragmentTransaction.hide(historyFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 1:
                fragmentTransaction.hide(searchFragment);
                fragmentTransaction.hide(tipsFragment);
                fragmentTransaction.show(historyFragment);
                fragmentTransaction.commit();
                historyFragment.refreshHistory();
                break;
            case 2:
                SecondHouseRegisterCommunitySearchTipsFragment.getTipsResultFragment().updateKeyword(searchEdit.getText().toString().trim());
                if (page != pageMode) {
                    fragmentTransaction.hide(searchFragment);
                    fragmentTransaction.hide(historyFragment);
                    fragmentTransaction.show(tipsFragment);
                    fragmentTransaction.commit();
                }
                break;
        }
        // Updated last, so the page != pageMode checks above compare against the previous page.
        pageMode = page;
    }

    private void initEvent() {
        cancelText.setOnClickListener(this);
        clearInputImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // Clearing the box runs, in order: setText("") fires the watcher, performSearch(false)
        // switches to tips, and then switchPage(1) brings history back.
        if (id == R.id.searchText) {
            if (exitOnCancel) {
                finish();
            } else {
                performSearch(true);
            }
        } else if (id == R.id.clearInputImage) {
            searchEdit.setText("");
            UserUtil.getInstance().trackPageView(LogAction.logCode3260005);
            switchPage(1);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSearchItemSelected(CommonDatabaseHelper.NameAndIdInfo info) {
        // setText already triggers performSearch(false) and switches to tips; the following
        // performSearch(true) therefore sees pageMode 2 and saves the name.
        searchEdit.setText(info.name);
        performSearch(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke searches without saving history.
        performSearch(false);
    }

    /**
     * History is saved only when toAddHistory is true, the trimmed text is non-empty and pageMode
     * is 2. For example, "  abc " is saved and sent as "abc". Empty text still switches to tips
     * but notifies no listener.
     */
    private void performSearch(boolean toAddHistory) {
        if (toAddHistory) {
            String storeName = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(storeName)) {
                if (pageMode == 2) {
                    CommonDatabaseHelper.addHistoryToTable(this, storeName, null, "xq_history_register");
                }
            }
        }
        if (searchEdit.getText().toString().trim().equals("")) {
            switchPage(2);
            return;
        }
        switchPage(2);//2 代表展现tips页面
        tipsListener.onSearchKeywordChanged(searchEdit.getText().toString().trim());
    }


    /**
     * Called by the history fragment, which is registered as its parent listener. A null name is
     * ignored; otherwise the name fills the box and is searched, and saved only under requestCode
     * 1024.
     */
    @Override
    public void onPassToParent(String name) {
        if (name != null){
            UserUtil.getInstance().trackPageView(LogAction.logCode3260004);
            searchEdit.setText(name);
            if (getRequestCode() != 1024){
                performSearch(false);
            }else {
                performSearch(true);
            }
        }
    }
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed by returning true; any other
        // action returns false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (getRequestCode() != 1024){
                performSearch(false);
            }else {
                performSearch(true);
            }
            return true;
        }
        return false;
    }
}
