/*
 * Hosts a community search screen that stacks three fragments (search results, history and tips)
 * in one container and switches which one is visible as the user types or taps. Typing, the IME
 * search key, the search button, a tips item and a history pick all lead to
 * searchCommunityByOneSite. That method may record the keyword to the history table, then shows
 * the tips fragment and passes the trimmed text to the tips listener. curFragment tracks the
 * visible fragment and decides both back navigation and whether a keyword is recorded. addFragment
 * must run before any text change, since it creates the results fragment and the tips listener
 * that later switches use.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.os.Bundle;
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

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.data.history.ClickTracker;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.fragment.SecondHouseRegisterCommunitySearchFragment;
import com.rentafen.android.gatherer.module.batrelease.fragment.SecondHouseRegisterCommunitySearchTipsFragment;
import com.rentafen.android.gatherer.module.collecthouse.activity.GatherHouseCommunitySearchActivity;
import com.rentafen.android.gatherer.module.collecthouse.fragment.GatherHouseCommunitySearchHistoryFragment;
import com.rentafen.android.gatherer.module.collecthouse.fragment.GatherHouseCommunitySearchTipsFragment;
import com.rentafen.android.gatherer.module.collecthouse.interfaces.FragmentPassParentListener;

public class SecondHouseCommunitySearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, GatherHouseCommunitySearchTipsFragment.SearchKeywordByItemValue,
        FragmentPassParentListener {
    private ImageView clearInputImage;
    private EditText inputEdit;
    private TextView searchText;
    private GatherHouseCommunitySearchActivity.SearchKeywordChangedListener keywordChangedListener;
    /**
     * Receives each non-empty trimmed keyword from searchCommunityByOneSite; it is taken from a
     * static accessor on the tips fragment class rather than from the instance created in
     * initView.
     */
    private GatherHouseCommunitySearchActivity.SearchKeywordChangedListener tipsKeywordChangedListener;
    private SecondHouseRegisterCommunitySearchFragment gatherHouseCommunitySearchFragment;
    private GatherHouseCommunitySearchHistoryFragment gatherHouseCommunitySearchHistoryFragment;
    private SecondHouseRegisterCommunitySearchTipsFragment gatherHouseCommunitySearchTipsFragment;
    /**
     * Never reassigned in this class, so tapping searchText finishes the activity rather than
     * searching.
     */
    private boolean isCancelAble = true;
    /**
     * Starts at history to match the initial transaction in addFragment; replaceFrament compares
     * against it to skip show/hide commits for a fragment that is already visible.
     */
    private int curFragment = CHANGE_TO_HISTORY_FRAGMENT;
    private static final int CHANGE_TO_SEARCH_FRAGMENT = 0;
    private static final int CHANGE_TO_HISTORY_FRAGMENT = 1;
    private static final int CHANGE_TO_TIPS_FRAGMENT = 2;
    /**
     * Any value other than 1024 stops history picks and the IME search key from recording
     * keywords.
     */
    private int searchType = 0;
    private boolean isInitedFragment = false;

    /**
     * Tags passed to add() so the fragment manager can find each fragment by name.
     */
    private static final String CHANGE_TO_SEARCH_FRAGMENT_TAG = "searchFragment";
    private static final String CHANGE_TO_HISTORY_FRAGMENT_TAG = "historyFragment";
    private static final String CHANGE_TO_TIPS_FRAGMENT_TAG = "tipsFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_house_community_search);
        // initView must come before initEvent and addFragment: initEvent registers clicks on the
        // views it looks up, and addFragment adds the history and tips fragments it creates.
        initView();
        initEvent();
        addFragment();
        // Defaults to 1024; an intent with REQUEST_FOR_EXTRA_FRAGMENT set to 3 yields 3, and an
        // intent with no extras keeps 1024 and logs no entry event.
        searchType = 1024;
        if (null != getIntent().getExtras()) {
            EventTracker.init();
            EventTracker.trackWithParams(TrackEvents.ENTER_COMMUNITY_SEARCH, IntentFactory.fromIntent(getIntent()));
            if (getIntent().hasExtra("REQUEST_FOR_EXTRA_FRAGMENT")) {
                searchType = getIntent().getIntExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1024);
            }
        }
    }

    private void initView() {
        gatherHouseCommunitySearchHistoryFragment = new GatherHouseCommunitySearchHistoryFragment();
        // Names the same table that searchCommunityByOneSite passes to ClickTracker.record.
        gatherHouseCommunitySearchHistoryFragment.setmHistoryTableName("xq_history_register");
        gatherHouseCommunitySearchHistoryFragment.setFragmentPassParentListener(this);
        gatherHouseCommunitySearchTipsFragment = new SecondHouseRegisterCommunitySearchTipsFragment();
        inputEdit = (EditText) findViewById(R.id.searchEdit);
        // Every edit, including the setText calls in this class, triggers onTextChanged and so a
        // search that records nothing.
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnEditorActionListener(this);
        clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
        searchText = (TextView) findViewById(R.id.searchText);
    }

    private void addFragment() {
        gatherHouseCommunitySearchFragment = new SecondHouseRegisterCommunitySearchFragment();
        // 初始化搜索监听器
        keywordChangedListener = SecondHouseRegisterCommunitySearchFragment.getGatherHouseCommunitySearchResultFragment();
        tipsKeywordChangedListener = SecondHouseRegisterCommunitySearchTipsFragment.getGatherHouseCommunitySearchResultFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, gatherHouseCommunitySearchFragment, CHANGE_TO_SEARCH_FRAGMENT_TAG);
        fragmentTransaction.add(R.id.fragmentContainer, gatherHouseCommunitySearchHistoryFragment, CHANGE_TO_HISTORY_FRAGMENT_TAG);
        fragmentTransaction.add(R.id.fragmentContainer, gatherHouseCommunitySearchTipsFragment, CHANGE_TO_TIPS_FRAGMENT_TAG);

        // Only history is visible at start, matching the initial value of curFragment.
        fragmentTransaction.hide(gatherHouseCommunitySearchFragment);
        fragmentTransaction.hide(gatherHouseCommunitySearchTipsFragment);
        fragmentTransaction.show(gatherHouseCommunitySearchHistoryFragment);
        fragmentTransaction.commit();
        isInitedFragment = true;
    }

    @Override
    public void onBackPressed() {
        // Back from results returns to tips; from tips or history it closes the activity.
        if (curFragment == CHANGE_TO_SEARCH_FRAGMENT) {
            replaceFrament(CHANGE_TO_TIPS_FRAGMENT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results and tips first receive the trimmed input text even when already visible, and only
     * their show/hide commit is skipped in that case; history always commits and then reloads its
     * list.
     */
    private void replaceFrament(int fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (fragment) {
            case CHANGE_TO_SEARCH_FRAGMENT:
                // 将搜索框中的关键词同步到搜索结果页
                String keywords = inputEdit.getText().toString().trim();
                gatherHouseCommunitySearchFragment.setKeywords(keywords);
                if (fragment != curFragment) {
                    transaction.show(gatherHouseCommunitySearchFragment);
                    transaction.hide(gatherHouseCommunitySearchTipsFragment);
                    transaction.hide(gatherHouseCommunitySearchHistoryFragment);
                    transaction.commit();
                }
                break;
            case CHANGE_TO_HISTORY_FRAGMENT:
                transaction.hide(gatherHouseCommunitySearchFragment);
                transaction.hide(gatherHouseCommunitySearchTipsFragment);
                transaction.show(gatherHouseCommunitySearchHistoryFragment);
                transaction.commit();
                // Reloads so the list includes keywords recorded since it was last shown.
                gatherHouseCommunitySearchHistoryFragment.updateHistory();
                break;
            case CHANGE_TO_TIPS_FRAGMENT:
                // The keyword goes to the instance returned by the static accessor, not directly
                // to gatherHouseCommunitySearchTipsFragment.
                SecondHouseRegisterCommunitySearchTipsFragment.getGatherHouseCommunitySearchResultFragment()
                        .setKeyword(inputEdit.getText().toString().trim());
                if (fragment != curFragment) {
                    transaction.hide(gatherHouseCommunitySearchFragment);
                    transaction.hide(gatherHouseCommunitySearchHistoryFragment);
                    transaction.show(gatherHouseCommunitySearchTipsFragment);
                    transaction.commit();
                }
                break;
        }
        // Updated on every call, including those that commit nothing, so the next call compares
        // against the fragment just requested.
        curFragment = fragment;
    }

    private void initEvent() {
        searchText.setOnClickListener(this);
        clearInputImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearInputImage:
                // setText fires onTextChanged, which switches to tips first; the history switch
                // below then wins, leaving history visible.
                inputEdit.setText("");
                EventTracker.init();
                EventTracker.track(TrackEvents.CLEAR_SEARCH_INPUT);
                replaceFrament(CHANGE_TO_HISTORY_FRAGMENT);
                break;

            case R.id.searchText:
                // 根据按钮状态，是取消还是搜索
                if (isCancelAble) {
                    finish();
                } else {
                    // 点击搜索，需要记录搜索行为
                    searchCommunityByOneSite(true);
                }
                break;
        }
    }

    @Override
    public void searchByListItemValue(String value) {
        // setText already runs a search that records nothing and leaves curFragment at tips; the
        // second call then records the value if it is non-empty.
        inputEdit.setText(value);
        searchCommunityByOneSite(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each keystroke shows tips and refreshes them without writing to history.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入变化时不记录到历史记录
        searchCommunityByOneSite(false);
    }

    /**
     * Description 发起搜索
     *
     * @param logAction 为true 时，若当前为联想页，则将关键词记录到搜索历史
     */
    private void searchCommunityByOneSite(boolean logAction) {
        // Recording checks the fragment shown before this call's switch, so a call made while
        // history or results is visible records nothing.
        if (logAction) {
            String inputText = inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(inputText) && curFragment == CHANGE_TO_TIPS_FRAGMENT) {
                ClickTracker.record(this, inputText, "xq_history_register");
            }
        }

        // Both branches show tips; replaceFrament gives the tips fragment the trimmed text even
        // when it is empty, but only non-empty text reaches onSearchKeywordChanged.
        if (inputEdit.getText().toString().trim().equals("")) {
            replaceFrament(CHANGE_TO_TIPS_FRAGMENT);
        } else {
            replaceFrament(CHANGE_TO_TIPS_FRAGMENT);
            tipsKeywordChangedListener.onSearchKeywordChanged(inputEdit.getText().toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setKeyWordHistroyItem(String keyword) {
        // A null keyword is ignored without tracking; with the default 1024 the picked keyword is
        // recorded again, whereas searchType 3 only searches.
        if (keyword != null) {
            EventTracker.init();
            EventTracker.track(TrackEvents.SELECT_HISTORY_ITEM);
            inputEdit.setText(keyword);
            if (getSearchType() != 1024) {
                searchCommunityByOneSite(false);
            } else {
                searchCommunityByOneSite(true);
            }
        }
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false so the default IME handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (getSearchType() != 1024) {
                searchCommunityByOneSite(false);
            } else {
                // 点击搜索，需要记录搜索行为
                searchCommunityByOneSite(true);
            }
            handled = true;
        }
        return handled;
    }
}
