/*
 * Runs a search screen that stacks three fragments in one container (history, tips for the typed
 * keyword, and results) and switches among them by hiding and showing, with curFragment recording
 * which one is visible. Text in the input box drives the switch: empty text shows history, other
 * text shows tips and sends the keyword to the tips fragment. A search action, a tip click or a
 * history click shows results, stores the keyword in history and passes it to the result fragment.
 * Subclasses supply fragments through initFragments and the setters, plus logging hooks. The
 * fragment instances, visible page, search type and condition map are saved and restored when the
 * activity is recreated.
 */
package com.rentafen.android.gatherer.module.base.search.activity;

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
import com.rentafen.android.gatherer.http.data.WrappedMap;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.EmptySearchResultFragment;
import com.rentafen.android.gatherer.module.base.search.interfaces.HistoryClickListener;
import com.rentafen.android.gatherer.module.base.search.interfaces.KeywordChangeListener;
import com.rentafen.android.gatherer.module.base.search.interfaces.TipsClickListener;

public abstract class AbsSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, HistoryClickListener, TipsClickListener {
    //fragment
    private BaseSearchHistoryFragment historyFragment;
    private BaseSearchFragment searchFragment;
    private BaseSearchTipsResultFragment tipsFragment;
    /**
     * The result fragment held inside searchFragment, wired in addFragment; searchResult and
     * onResume send it the keyword that starts a search.
     */
    private KeywordChangeListener keywordChangedListener;
    /**
     * The tips fragment itself, wired in addFragment; onTextChange sends it each non-empty trimmed
     * keyword.
     */
    private KeywordChangeListener tipsKeywordChangedListener;


    public static final String CHANGE_TO_SEARCH_FRAGMENT_TAG = "searchFragment";
    public static final String CHANGE_TO_HISTORY_FRAGMENT_TAG = "historyFragment";
    public static final String CHANGE_TO_TIPS_FRAGMENT_TAG = "tipsFragment";

    /**
     * These three codes must stay 0, 1 and 2, because onCreate steps curFragment back with modulo
     * 3 arithmetic.
     */
    public static final int CHANGE_TO_SEARCH_FRAGMENT = 0;
    public static final int CHANGE_TO_HISTORY_FRAGMENT = 1;
    public static final int CHANGE_TO_TIPS_FRAGMENT = 2;
    /**
     * Intent extra key that initData reads the condition map from; it is separate from the private
     * key used for saved state.
     */
    public static String SEARCH_CONDITION_MAP_KEY = "Search_Condition_Map_Key";

    private static final String SAVE_CUR_FRAGMENT = "save_cur_fragment";
    private static final String SAVE_SEARCH_TYPE = "save_search_type";
    private static final String SAVE_CONDITION_MAP = "save_condition_map";

    //view
    private TextView searchText;
    private EditText inputEdit;
    private ImageView clearInputImage;

    // data
    private int curFragment = CHANGE_TO_HISTORY_FRAGMENT;
    /**
     * Becomes 3 in initData when the intent has no extras, otherwise it is read from the intent.
     */
    private int searchType = 0;
    /**
     * Comes from the intent or saved state and may stay null; subclasses read it through
     * getSearchCodition.
     */
    private WrappedMap searchCodition = null;
    /**
     * Checked only in onResume, to decide whether a visible result page queries again.
     */
    private boolean allowRefresh = true;
    private boolean triggerTextwatcher = true;//设置edittext变化时是否变换到tips fragment


    /**
     * Ignores its argument: searchResult takes the keyword from the input box instead, trimmed.
     */
    public void onActionSearch(String keyword) {
        searchResult();
    }

    /**
     * Called from initData only when the intent has extras, after searchType has been read.
     */
    public abstract void searchOnview();
    /**
     * Called from addFragment when any of the three fragments is missing; historyFragment and
     * tipsFragment are then used with no null check, so this must leave both set.
     */
    public abstract void initFragments();

    //log
    public abstract void searchHistoryLog(String keyword);
    public abstract void searchActionLog(String keyword);
    public abstract void searchAssociateLog(String keyword);
    public abstract void clearHistoryLog();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_house_community_search);
        initData();
        // restoreState runs before addFragment so fragments restored by the fragment manager are
        // reused instead of being added again.
        restoreState(savedInstanceState);
        addFragment();
        initView();
        initEvent();

        // The restored page is shown only after initView, because replaceFrament reads inputEdit.
        if (savedInstanceState != null) {
            // step curFragment back so replaceFrament() sees a change and shows the restored fragment
            int rChangeToHistory = curFragment;
            // Example: a saved curFragment of 0 becomes (0 - 1 + 3) % 3 = 2, so replaceFrament(0)
            // sees 0 != 2 and commits the show/hide for the search page.
            int nChangeTo = curFragment - 1;
            nChangeTo += 3;
            nChangeTo = nChangeTo % 3;
            curFragment = nChangeTo;
            replaceFrament(rChangeToHistory);
        }
    }

    private void initData() {
        searchType = 3;
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Bundle.getInt gives 0 when this key is absent, so the default of 3 holds only when
            // there are no extras at all.
            searchType = bundle.getInt("TheTypeOfHouseSearched");
            searchOnview();
            if (bundle.containsKey(SEARCH_CONDITION_MAP_KEY)) {
                searchCodition = (WrappedMap) bundle.getSerializable(SEARCH_CONDITION_MAP_KEY);
            }
        }
    }

    private void initView() {
        inputEdit = (EditText) findViewById(R.id.searchEdit);
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnEditorActionListener(this);
        clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
        searchText = (TextView) findViewById(R.id.searchText);
    }

    private void addFragment() {

        // After a restore all three are normally non-null, so no second set of fragments is added
        // and only the listeners below are rewired.
        if (historyFragment == null || tipsFragment == null || searchFragment == null) {
            FragmentTransaction fragmentTransaction;
            initFragments();
            // Only the search fragment gets a default, with an empty result fragment inside it.
            if (searchFragment == null) {
                searchFragment = new BaseSearchFragment();
                searchFragment.setSearchResultFragment(new EmptySearchResultFragment());
            }
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, searchFragment, CHANGE_TO_SEARCH_FRAGMENT_TAG);
            fragmentTransaction.add(R.id.fragmentContainer, tipsFragment, CHANGE_TO_TIPS_FRAGMENT_TAG);
            fragmentTransaction.add(R.id.fragmentContainer, historyFragment, CHANGE_TO_HISTORY_FRAGMENT_TAG);
            // History is shown and the others are hidden, matching curFragment's starting value of
            // history.
            fragmentTransaction.hide(searchFragment);
            fragmentTransaction.hide(tipsFragment);
            fragmentTransaction.show(historyFragment);
            fragmentTransaction.commit();
        }

        // These links run on every creation because the new activity instance must be attached to
        // restored fragments as well.
        historyFragment.setHistoryClickListener(this);
        keywordChangedListener = searchFragment.getSearchResultFragment();
        tipsKeywordChangedListener = tipsFragment;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the result page for history; from tips or history it closes the activity.
        if (curFragment == CHANGE_TO_SEARCH_FRAGMENT) {
            replaceFrament(CHANGE_TO_HISTORY_FRAGMENT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The keyword is pushed to the tips or search fragment even when that page is already visible,
     * but a transaction is committed only on a real change. History always commits and reloads its
     * list. curFragment is set to nChangeTo in every case.
     */
    public void replaceFrament(int nChangeTo) {
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();

        switch (nChangeTo) {
            case CHANGE_TO_TIPS_FRAGMENT:
                // Trimmed text is passed, so "  ab " arrives as "ab".
                tipsFragment.setKeyword(inputEdit.getText().toString().trim());

                if (nChangeTo != curFragment) {
                    fts.hide(searchFragment);
                    fts.show(tipsFragment);
                    fts.hide(historyFragment);
                    fts.commit();
                }
                break;
            case CHANGE_TO_SEARCH_FRAGMENT:
                String edit = inputEdit.getText().toString().trim();
                searchFragment.setKeywords(edit);

                if (nChangeTo != curFragment) {
                    fts.show(searchFragment);
                    fts.hide(tipsFragment);
                    fts.hide(historyFragment);
                    fts.commit();
                }
                break;
            case CHANGE_TO_HISTORY_FRAGMENT:
                fts.hide(searchFragment);
                fts.hide(tipsFragment);
                fts.show(historyFragment);
                fts.commit();
                // Reloads the stored keywords, so entries inserted by searchResult appear on
                // return.
                historyFragment.updateHistory();
                break;
        }

        curFragment = nChangeTo;
    }

    private void initEvent() {
        searchText.setOnClickListener(this);
        clearInputImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearInputImage:
                // setText fires the text watcher, which already switches to history for empty
                // text; the explicit call still switches when triggerTextwatcher is false.
                inputEdit.setText("");
                replaceFrament(CHANGE_TO_HISTORY_FRAGMENT);
                break;
            // This control closes the screen instead of starting a search.
            case R.id.searchText:
                finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    private void saveState(Bundle outState) {
        // The keys match the add() tags, so restoreState gets the same fragment instances back.
        getSupportFragmentManager().putFragment(outState, CHANGE_TO_HISTORY_FRAGMENT_TAG, historyFragment);
        getSupportFragmentManager().putFragment(outState, CHANGE_TO_TIPS_FRAGMENT_TAG, tipsFragment);
        getSupportFragmentManager().putFragment(outState, CHANGE_TO_SEARCH_FRAGMENT_TAG, searchFragment);
        // The page code, search type and condition map are saved under private keys that
        // restoreState reads back.
        outState.putInt(SAVE_CUR_FRAGMENT, curFragment);
        outState.putInt(SAVE_SEARCH_TYPE, searchType);
        outState.putSerializable(SAVE_CONDITION_MAP, searchCodition);
    }

    private void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            historyFragment = (BaseSearchHistoryFragment) getSupportFragmentManager().getFragment(savedInstanceState, CHANGE_TO_HISTORY_FRAGMENT_TAG);
            tipsFragment = (BaseSearchTipsResultFragment) getSupportFragmentManager().getFragment(savedInstanceState, CHANGE_TO_TIPS_FRAGMENT_TAG);
            searchFragment = (BaseSearchFragment) getSupportFragmentManager().getFragment(savedInstanceState, CHANGE_TO_SEARCH_FRAGMENT_TAG);
            curFragment = savedInstanceState.getInt(SAVE_CUR_FRAGMENT);
            searchType = savedInstanceState.getInt(SAVE_SEARCH_TYPE);
            searchCodition = (WrappedMap) savedInstanceState.getSerializable(SAVE_CONDITION_MAP);
        }
    }

    @Override
    public void onTipClick(String tipWord) {
        // The tip word is logged first. Because setText triggers the text watcher, tips are shown
        // and queried before searchResult switches to results.
        searchAssociateLog(tipWord);
        inputEdit.setText(tipWord);
        searchResult();
    }

    private void searchResult() {
        // Switches before reading the keyword, so an empty box still shows the result page, but
        // nothing is stored or queried.
        replaceFrament(CHANGE_TO_SEARCH_FRAGMENT);
        String keyword = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword) && curFragment == CHANGE_TO_SEARCH_FRAGMENT) {
            // The keyword is stored in history before the result fragment is told to search.
            historyFragment.insertHistoryToDb(keyword);
            keywordChangedListener.onKeywordChanged(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both typed edits and programmatic setText calls arrive here unless onHistoryClick has
        // cleared the flag.
        if(triggerTextwatcher){
            onTextChange();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void onTextChange() {
        String key = inputEdit.getText().toString().trim();
        // Whitespace-only input, for example "   ", trims to "" and shows history.
        if (key.equals("")) {
            replaceFrament(CHANGE_TO_HISTORY_FRAGMENT);
        } else {
            replaceFrament(CHANGE_TO_TIPS_FRAGMENT);
            tipsKeywordChangedListener.onKeywordChanged(inputEdit.getText().toString().trim());
        }
    }

    @Override
    public void onHistoryClick(String keyword) {
        // A null keyword is ignored: nothing is logged, typed or searched.
        if (keyword != null) {
            searchHistoryLog(keyword);
            // Muting the watcher keeps setText from switching to tips and querying them for the
            // history keyword.
            triggerTextwatcher = false;
            inputEdit.setText(keyword);
            triggerTextwatcher = true;
            searchResult();
        }
    }

    public int getSearchType() {
        return searchType;
    }

    public KeywordChangeListener getTipsKeywordChangedListener() {
        return tipsKeywordChangedListener;
    }

    public WrappedMap getSearchCodition() {
        return searchCodition;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the keyboard's search action counts, and only for non-empty text. The check is
        // untrimmed, so "  " passes, and returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(getInputEdit().getText())) {
            searchActionLog(getInputEdit().getText().toString());
            onActionSearch(getInputEdit().getText().toString());
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the current keyword again each time the activity resumes on the result page, unless
        // setAllowRefresh(false) was called.
        if(curFragment == CHANGE_TO_SEARCH_FRAGMENT && keywordChangedListener != null && isAllowRefresh()) {
            String keyword = inputEdit.getText().toString().trim();
            keywordChangedListener.onKeywordChanged(keyword);
        }
    }

    public void setTipsFragment(BaseSearchTipsResultFragment tipsFragment) {
        this.tipsFragment = tipsFragment;
    }

    public void setSearchFragment(BaseSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    public void setHistoryFragment(BaseSearchHistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    public BaseSearchHistoryFragment getHistoryFragment() {
        // Creates a plain history fragment on first request, so subclasses can get one from here
        // inside initFragments.
        if(historyFragment == null){
            historyFragment = new BaseSearchHistoryFragment();
        }
        return historyFragment;
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public boolean isAllowRefresh() {
        return allowRefresh;
    }

    public void setAllowRefresh(boolean allowRefresh) {
        this.allowRefresh = allowRefresh;
    }
}
