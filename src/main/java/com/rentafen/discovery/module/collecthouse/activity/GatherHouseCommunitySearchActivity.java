/*
 * Runs a community search screen that stacks three fragments in one container (history, live tips
 * and results) and shows one at a time, tracked by currentTab. Typing drives the switch: empty
 * trimmed text shows history, and any other text shows tips and pushes the text to the tips
 * listener. A search is submitted from the keyboard search key, from a keyword passed back through
 * onPassToParent or onSearchItemSelected, or from the search label. Submitting shows results,
 * stores the keyword in the history table and sends it to the results listener. The searchType
 * read from the intent only picks which tracking code each event logs.
 */
package com.rentafen.discovery.module.collecthouse.activity;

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
import com.rentafen.android.framework.http.data.Activity2ActivityMapData;
import com.rentafen.android.framework.listener.FragmentPassParentListener;
import com.rentafen.android.framework.listener.SearchKeywordByItemValue;
import com.rentafen.android.framework.listener.SearchKeywordChangedListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.fragment.GatherHouseCommunitySearchFragment;
import com.rentafen.discovery.module.collecthouse.fragment.GatherHouseCommunitySearchHistoryFragment;
import com.rentafen.discovery.module.collecthouse.fragment.GatherHouseCommunitySearchTipsFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

public class GatherHouseCommunitySearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, FragmentPassParentListener, SearchKeywordByItemValue {
    private GatherHouseCommunitySearchHistoryFragment historyFragment;
    private GatherHouseCommunitySearchTipsFragment tipsFragment;
    private GatherHouseCommunitySearchFragment searchFragment;

    /**
     * Both listeners stay null until setupFragments runs, which is why onResume checks
     * historyListener before using it.
     */
    private SearchKeywordChangedListener historyListener;
    private SearchKeywordChangedListener tipsListener;

    /**
     * Tab ids used by switchFragment and stored in currentTab. currentTab starts on history,
     * matching the fragment that setupFragments shows first.
     */
    private final static int FRAGMENT_SEARCH = 0;
    private final static int FRAGMENT_HISTORY = 1;
    private final static int FRAGMENT_TIPS = 2;
    private int currentTab = FRAGMENT_HISTORY;

    private EditText searchEditText;
    private ImageView clearInputImage;
    private TextView searchTextView;

    /**
     * Selects the tracking code in each event handler. It keeps the value 3 only when the intent
     * has no extras at all.
     */
    private int searchType = 0;
    private int houseType;

    /**
     * Stays 0 unless the intent carries "house_type". getInt falls back to 1 only when that key
     * maps to a value that is not an int.
     */
    private int tag;
    public int getTag() {
        return tag;
    }

    //地图传参
    private Activity2ActivityMapData mapData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_house_community_search);

        searchType = 3;
        if (getIntent().getExtras() != null) {
            LogUtils.getBpFromIntent(getIntent());

            Bundle bundle = getIntent().getExtras();
            // A bundle that lacks this key yields 0. No tracking switch in this class has a case
            // for 0, so such a screen logs nothing.
            searchType = bundle.getInt("TheTypeOfHouseSearched");
            houseType = bundle.getInt("houseType");
            switch (searchType) {
                case 1:
                    UserUtil.getInstance().trackPageWithBp(LogAction.logCode2170001, LogUtils.getBpFromIntent(getIntent()));
                    break;
                case 2:
                    UserUtil.getInstance().trackPageWithBp(LogAction.logCode2180001, LogUtils.getBpFromIntent(getIntent()));
                    break;
                case 3:
                    UserUtil.getInstance().trackPageWithBp(LogAction.logCode3170001, LogUtils.getBpFromIntent(getIntent()));
                    break;
                case 4:
                    UserUtil.getInstance().trackPageWithBp(LogAction.logCode3180001, LogUtils.getBpFromIntent(getIntent()));
                    break;
                case 5:
                    UserUtil.getInstance().trackPageWithBp(LogAction.logCode3200001, LogUtils.getBpFromIntent(getIntent()));
                    break;
                case 6:
                    UserUtil.getInstance().trackPageWithBp(LogAction.logCode3350001, LogUtils.getBpFromIntent(getIntent()));
                    break;
                case 7:
                    UserUtil.getInstance().trackPageWithBp(LogAction.logCode3360001, LogUtils.getBpFromIntent(getIntent()));
                    break;
                case 8:
                    UserUtil.trackPageWithBp(LogAction.logCode3380001, LogUtils.getBpFromIntent(getIntent()));
                    break;
            }

            // 此处已要求数据必须准备为Activity2ActivityMapData
            if (bundle.containsKey(HouseConstantUtil.searchMapKey)) {
                mapData = (Activity2ActivityMapData) bundle.getSerializable(HouseConstantUtil.searchMapKey);
            }

            if (bundle.containsKey("house_type")) {
                tag = bundle.getInt("house_type", 1);
            }
        }

        // initView must run first, because setupFragments adds the fragments it creates and
        // initEvent attaches listeners to the views it finds.
        initView();
        initEvent();
        setupFragments();
    }

    private void initView() {
        historyFragment = new GatherHouseCommunitySearchHistoryFragment();
        // The history fragment reports a chosen keyword back through onPassToParent.
        // setupFragments sets this again on a restored instance, because the new instance made
        // here is then discarded.
        historyFragment.setParentListener(this);
        tipsFragment = new GatherHouseCommunitySearchTipsFragment();
        searchEditText = (EditText) findViewById(R.id.searchEdit);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this); //监听软键盘搜索按钮
        clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
        searchTextView = (TextView) findViewById(R.id.searchText);
    }

    private void setupFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        searchFragment = (GatherHouseCommunitySearchFragment) fragmentManager.findFragmentByTag("searchFragment");
        if (searchFragment != null) {
            // Recreated: the restored fragments are used instead of adding a second set.
            tipsFragment = (GatherHouseCommunitySearchTipsFragment) fragmentManager.findFragmentByTag("tipsFragment");
            historyFragment = (GatherHouseCommunitySearchHistoryFragment) fragmentManager.findFragmentByTag("historyFragment");
            historyFragment.setParentListener(this);
        } else {
            searchFragment = new GatherHouseCommunitySearchFragment();
            transaction.add(R.id.fragmentContainer, searchFragment, "searchFragment");
            transaction.add(R.id.fragmentContainer, tipsFragment, "tipsFragment");
            transaction.add(R.id.fragmentContainer, historyFragment, "historyFragment");
        }
        // Applied on both the fresh and the restored path, so a restored results fragment also
        // receives this intent's houseType.
        searchFragment.setHouseType(houseType);

        // Every onCreate, fresh or recreated, starts with only history visible, which matches the
        // reinitialised currentTab.
        transaction.hide(searchFragment);

        transaction.hide(tipsFragment);
        transaction.show(historyFragment);

        transaction.commit();

        fragmentsReady = true;

        // Result keywords go through the results fragment's getResultFragment(), tip keywords
        // through the tips fragment's.
        historyListener = searchFragment.getResultFragment();
        tipsListener = tipsFragment.getResultFragment();
    }

    private boolean fragmentsReady = false;

    @Override
    public void onBackPressed() {
        // Back from results returns to history and leaves the typed text in place. From history or
        // tips it leaves the activity.
        if (currentTab == FRAGMENT_SEARCH) {
            switchFragment(FRAGMENT_HISTORY);
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Shows one fragment and records it in currentTab. Results and tips first receive the trimmed
     * text, but their show/hide transaction is committed only when the tab actually changes, so
     * repeated calls just update the keyword; history always commits and reloads its list. For
     * example, typing "a" then "ab": the first change shows tips, and the second only sets keyword
     * "ab" on tips.
     */
    private void switchFragment(int fragmentToShow) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (fragmentToShow) {
            case FRAGMENT_SEARCH:
                String keyword = searchEditText.getText().toString().trim();
                searchFragment.setKeywords(keyword);
                //不做非必要的隐藏显示，不能清除搜索结果。
                if (fragmentToShow != currentTab) {
                    transaction.show(searchFragment);
                    transaction.hide(tipsFragment);
                    transaction.hide(historyFragment);
                    transaction.commit();
                }
                break;
            case FRAGMENT_HISTORY:
                transaction.hide(searchFragment);
                transaction.hide(tipsFragment);
                transaction.show(historyFragment);
                transaction.commit();
                // Reloads the stored keywords each time, so entries added by submitSearch appear
                // on return.
                historyFragment.refreshHistory();
                break;
            case FRAGMENT_TIPS:
                String word = searchEditText.getText().toString().trim();
                tipsFragment.getResultFragment().setKeyword(word);
                if (fragmentToShow != currentTab) {
                    transaction.hide(searchFragment);
                    transaction.show(tipsFragment);
                    transaction.hide(historyFragment);
                    transaction.commit();
                }
                break;
        }

        currentTab = fragmentToShow;
    }

    private void initEvent() {
        searchTextView.setOnClickListener(this);
        clearInputImage.setOnClickListener(this);
    }

    //是否关闭自己
    private boolean finishOnSearchClick = true;

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.searchText) {
            // finishOnSearchClick starts true, so by default tapping the label closes the screen
            // instead of searching.
            if (finishOnSearchClick) {
                finish();
            }
            else {
                submitSearch();
            }
        }
        else if (id == R.id.clearInputImage) {
            // setText also fires onTextChanged, which switches to history on empty text. This call
            // repeats that switch and the history refresh.
            searchEditText.setText("");
            switchFragment(FRAGMENT_HISTORY);
        }
    }

    @Override
    public void onSearchItemSelected(CommonDatabaseHelper.NameAndIdInfo info) {
        switch (searchType) {
            case 1:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode2170002, info.name);
                break;
            case 2:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode2180002, info.name);
                break;
            case 3:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3170002, info.name);
                break;
            case 4:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3180002, info.name);
                break;
            case 5:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3200004, info.name);
                break;
            case 6:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3170002, info.name);
                break;
            case 7:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3180002, info.name);
                break;
        }
        // setText fires onTextChanged synchronously, which briefly switches to tips. submitSearch
        // then moves the screen on to results.
        searchEditText.setText(info.name);
        submitSearch();
    }

    /**
     * Shows results with the current trimmed text. Non-empty text is added to the "xqsearchls"
     * history table and sent to the results listener. Empty text still shows the results fragment
     * but records and sends nothing.
     */
    private void submitSearch() {
        switchFragment(FRAGMENT_SEARCH);

        String keyword = searchEditText.getText().toString().trim();
        if ((!TextUtils.isEmpty(keyword)) && (currentTab == FRAGMENT_SEARCH)) {
            CommonDatabaseHelper.addHistoryToTable(GatherHouseCommunitySearchActivity.this, keyword, null, "xqsearchls");
            historyListener.onSearchKeywordChanged(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当输入框没有输入内容时，显示history列表
        String keyword = searchEditText.getText().toString().trim();
        if (keyword.equals("")) {
            switchFragment(FRAGMENT_HISTORY);
        }
        else {
            //关联词随半输入半改变
            switchFragment(FRAGMENT_TIPS);
            // In addition to the setKeyword call inside switchFragment, the trimmed text goes to
            // tipsListener on every non-empty edit, so suggestions follow each keystroke.
            tipsListener.onSearchKeywordChanged(searchEditText.getText().toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPassToParent(String keyword) {
        // A null keyword is ignored. Otherwise it is logged for searchType (cases 1 to 8), placed
        // in the field and submitted as if it had been typed.
        if (keyword != null) {
            switch (searchType) {
                case 1:
                    UserUtil.getInstance().trackPageWithVpid(LogAction.logCode2170003, keyword);
                    break;
                case 2:
                    UserUtil.getInstance().trackPageWithVpid(LogAction.logCode2180003, keyword);
                    break;
                case 3:
                    UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3170003, keyword);
                    break;
                case 4:
                    UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3180003, keyword);
                    break;
                case 5:
                    UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3200006, keyword);
                    break;
                case 6:
                    UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3350002, keyword);
                    break;
                case 7:
                    UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3360002, keyword);
                    break;
                case 8:
                    UserUtil.trackPageWithVpid(LogAction.logCode3380003, keyword);
                    break;
            }
            searchEditText.setText(keyword);
            submitSearch();
        }
    }

    public int getSearchType() {
        return searchType;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed (returns true). Other actions return false,
        // so the EditText keeps its default handling. Tracking covers search types 1 to 5 and 8.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            switch (searchType) {
                case 1:
                    UserUtil.getInstance().trackPageView(LogAction.logCode2170005);
                    break;
                case 2:
                    UserUtil.getInstance().trackPageView(LogAction.logCode2180005);
                    break;
                case 3:
                    UserUtil.getInstance().trackPageView(LogAction.logCode3170005);
                    break;
                case 4:
                    UserUtil.getInstance().trackPageView(LogAction.logCode3180005);
                    break;
                case 5:
                    UserUtil.getInstance().trackPageView(LogAction.logCode3200003);
                    break;

                case 8:
                    UserUtil.getInstance().trackPageView(LogAction.logCode3380002);
                    break;
            }
            submitSearch();
            return true;
        }
        return false;
    }

    /**
     * Null unless the launching intent carried HouseConstantUtil.searchMapKey.
     */
    public Activity2ActivityMapData getMapData() {
        return mapData;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning while results are visible, the keyword is re-sent so the results reload.
        if (currentTab == FRAGMENT_SEARCH && historyListener != null) {
            String keyword = searchEditText.getText().toString().trim();
            historyListener.onSearchKeywordChanged(keyword);
        }
    }
}
