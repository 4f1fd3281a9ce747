/*
 * Runs a search screen that shows one of three fragments, results, tips or history, in a single
 * container. Each is shown or hidden, never replaced. Typing goes through onTextChanged and
 * searchByKeyword to the tips or history page. A chosen name or a keyboard search goes through
 * applyNameAndId to the results page, which may save history and notifies the result listener.
 * Subclasses supply fragments in initFragments and answer abstract callbacks. The visible page,
 * search type, conditions and fragment references are saved and restored across recreation, so the
 * call order in onCreate matters.
 */
package com.rentafen.android.framework.module.search.activity;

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

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.WrappedMap;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.module.search.fragment.EmptySearchResultFragment;
import com.rentafen.android.framework.module.search.interfaces.HistoryClickListener;
import com.rentafen.android.framework.module.search.interfaces.KeywordChangeListener;
import com.rentafen.android.framework.module.search.interfaces.XiaoQuInfoChangeListener;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 搜索页面基类
 *<br> 在搜索结果、搜索提示与历史记录三个fragment之间切换
 */

public abstract class AbsSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, HistoryClickListener {
    /**
     * Intent extra key for a serialized WrappedMap of search conditions; initData reads it only
     * when the key is present.
     */
    public static String SEARCH_CONDITION_MAP_KEY = "Search_Condition_Map_Key";
    public static String QUERY_BY_MOBILE_KEY = "queryByMobile";

    /**
     * All three share R.id.fragmentContainer and switchFragment only shows or hides them, so a
     * hidden page keeps its own state.
     */
    private BaseSearchFragment searchFragment;
    private BaseSearchTipsResultFragment tipsResultFragment;
    private BaseSearchHistoryFragment historyFragment;

    private TextView searchTextView;
    private ImageView clearInputImage;
    private EditText searchEditText;
    
    private XiaoQuInfoChangeListener xiaoQuInfoChangeListener;
    private KeywordChangeListener keywordChangeListener;

    private int currentFragment = 1;//0:搜索结果; 1:历史记录; 2:搜索提示
    private int searchType = 0;
    private WrappedMap conditionMap = null;

    private boolean searchEnabled = true;
    /**
     * Cleared around a programmatic setText so that onTextChanged does not send a history
     * selection through the tips page.
     */
    private boolean textChangeEnabled = true;
    
    /**
     * When true, keystrokes no longer trigger tips and selections are not saved to history. It is
     * set through setMobileSearch, which also changes the result page index.
     */
    private boolean mobileSearch = false;
    private boolean queryByMobile = false;
    /**
     * Whether the search has a second-level page of its own. Screens that build their own result
     * flow in initFragments switch it off.
     */
    private boolean hasSecondPage = true;

    /**
     * Called from selectNameAndId before the box is filled. updateSearchName is called on history
     * clicks, and updateSearchHint gets an empty string when the keyboard search action fires.
     */
    public abstract void onSearchNameSelected(String name);
    public abstract void updateSearchName(String name);
    public abstract void updateSearchHint(String hint);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_house_community_search);

        // restoreFragmentState runs after initData, so the saved search type and conditions
        // override the Intent's. It also runs before setupFragments, so restored fragments are not
        // added a second time.
        initData();
        restoreFragmentState(savedInstanceState);

        // 初始化fragment
        setupFragments();

        initView();
        initEvent();

        if( null != savedInstanceState ) { // 重新生成时，重新显示保存的当前fragment
            // switchFragment skips the results and tips pages when they are already current, so
            // currentFragment is first moved to a different page. A saved 2 becomes (2 - 1 + 3) %
            // 3 = 1 and a saved 0 becomes 2, which forces the transaction to run.
            int savedFragment = currentFragment;
            currentFragment = ( savedFragment - 1 + 3 ) % 3;
            switchFragment(savedFragment);
        }
    }

    private void initData(){
        // This default is used when the Intent has no extras. If extras exist without the type
        // key, getInt gives 0. loadSearchType runs only in the extras branch, after the type is
        // read.
        searchType = 3;
        if( null != getIntent().getExtras() ) {
            Bundle bundle = getIntent().getExtras();
            searchType = bundle.getInt( "TheTypeOfHouseSearched" );
            loadSearchType();
            if( bundle.containsKey( SEARCH_CONDITION_MAP_KEY   ))
                conditionMap = (WrappedMap)bundle.getSerializable(SEARCH_CONDITION_MAP_KEY );
            if ( bundle.getBoolean(QUERY_BY_MOBILE_KEY) ) {
                queryByMobile = true;
            } else {
                queryByMobile = false;
            }
        }
    }

    
    private void initView(){
        searchEditText = (EditText)findViewById(R.id.searchEdit);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);

        clearInputImage = (ImageView)findViewById(R.id.clearInputImage);
        searchTextView = (TextView)findViewById(R.id.searchText);
    }

    private void setupFragments() {
        // On first creation nothing is set yet, so the fragments are built and added. After
        // recreation all three come back from saved state and are already in the manager.
        // initFragments must set historyFragment and tipsResultFragment, because both are used
        // directly below.
        if( null == historyFragment || null == tipsResultFragment || null == searchFragment ) {
            initFragments();
            // A subclass that sets no results fragment gets a default one whose result fragment is
            // an EmptySearchResultFragment.
            if (null == searchFragment) {
                searchFragment = new BaseSearchFragment();
                searchFragment.setResultFragment(new EmptySearchResultFragment());
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.add(R.id.fragmentContainer, searchFragment, "searchFragment");
            fragmentTransaction.add(R.id.fragmentContainer, tipsResultFragment, "tipsFragment");
            fragmentTransaction.add(R.id.fragmentContainer, historyFragment, "historyFragment");

            fragmentTransaction.hide(searchFragment);
            fragmentTransaction.hide(tipsResultFragment);
            fragmentTransaction.show(historyFragment);

            fragmentTransaction.commit();
        }

        // Runs on first creation and on recreation alike, so the click listener and both change
        // listeners point at the current fragment objects.
        historyFragment.setClickListener(this);
        xiaoQuInfoChangeListener = searchFragment.getResultFragment();
        keywordChangeListener = tipsResultFragment;
    }

    public abstract void initFragments();

    public abstract void loadSearchType();

    private void initEvent(){
        searchTextView.setOnClickListener(this);
        clearInputImage.setOnClickListener(this);
    }


    @Override
    public void onBackPressed(){
        // Back from the results page returns to history. From history or tips it leaves the
        // screen.
        if(currentFragment == 0){
            switchFragment(1);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Results and tips skip the transaction when already current. History always commits and
     * reloads its list. commitAllowingStateLoss keeps calls that arrive after state is saved from
     * throwing. Any other value commits nothing but is still stored.
     */
    public void switchFragment(int fragmentToShow){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (fragmentToShow == 0) {//搜索结果
            if (fragmentToShow != currentFragment) {
                fragmentTransaction.show(searchFragment);
                fragmentTransaction.hide(tipsResultFragment);
                fragmentTransaction.hide(historyFragment);

                fragmentTransaction.commitAllowingStateLoss();
            }

        }else if (fragmentToShow == 1) {//历史记录
            fragmentTransaction.hide(searchFragment);
            fragmentTransaction.hide(tipsResultFragment);
            fragmentTransaction.show(historyFragment);

            fragmentTransaction.commitAllowingStateLoss();
            // 刷新历史数据
            historyFragment.refreshList();
        }else if (fragmentToShow == 2) {//搜索提示
            // The keyword is pushed even when tips is already showing. The list follows each
            // keystroke while the transaction itself is skipped.
            tipsResultFragment.setKeyword( getSearchEditText().getText().toString().trim() );
            if (fragmentToShow != currentFragment) {
                fragmentTransaction.hide(searchFragment);
                fragmentTransaction.show(tipsResultFragment);
                fragmentTransaction.hide(historyFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        // Stored for every value, so applyNameAndId, onBackPressed and onResume see the requested
        // page.
        currentFragment = fragmentToShow;
    }

    @Override
    public void onClick(View v){
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if(id == R.id.searchText){
            finish();
        }else if(id== R.id.clearInputImage){
            // setText("") can already switch to history through onTextChanged. The explicit call
            // covers mobile search and cleared text tracking, where that path is skipped.
            getSearchEditText().setText("");
            switchFragment(1);
        }
    }

    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveFragmentState(outState);
    }

    /**
     * putFragment needs each fragment to be added to the manager, and these keys must match the
     * ones restoreFragmentState reads.
     */
    private void saveFragmentState(Bundle outState) {
        // Save reference to fragment
        getSupportFragmentManager().putFragment(outState, "historyFragment", historyFragment);
        getSupportFragmentManager().putFragment(outState, "tipsFragment", tipsResultFragment);
        getSupportFragmentManager().putFragment(outState, "searchFragment", searchFragment);
        outState.putInt( "save_cur_fragment", currentFragment );
        outState.putInt( "save_search_type", searchType );
        outState.putSerializable( "save_condition_map", conditionMap );
    }

    private void restoreFragmentState(Bundle savedInstanceState) {
        if( null != savedInstanceState ) {
            historyFragment = (BaseSearchHistoryFragment) getSupportFragmentManager().getFragment(savedInstanceState, "historyFragment");
            tipsResultFragment = (BaseSearchTipsResultFragment)getSupportFragmentManager().getFragment(savedInstanceState, "tipsFragment");
            searchFragment = (BaseSearchFragment)getSupportFragmentManager().getFragment(savedInstanceState, "searchFragment");
            currentFragment = savedInstanceState.getInt( "save_cur_fragment" );
            searchType = savedInstanceState.getInt( "save_search_type" );
            conditionMap = (WrappedMap)savedInstanceState.getSerializable( "save_condition_map" );
        }
    }

    /**
     * This setText is not guarded, so outside mobile search it first switches to tips through
     * onTextChanged; applyNameAndId then moves to results.
     */
    public void selectNameAndId(CommonDatabaseHelper.NameAndIdInfo info) {
        onSearchNameSelected(info.name);
        getSearchEditText().setText(info.name);
        applyNameAndId(info);
    }

    protected void applyNameAndId(CommonDatabaseHelper.NameAndIdInfo info) {
        // resetSearch runs before the switch and setSelectedInfo after it. switchFragment(0) sets
        // currentFragment to 0, so the inner check passes whenever the name is non-empty.
        searchFragment.resetSearch();
        switchFragment(0);
        searchFragment.setSelectedInfo(info);
        if (!TextUtils.isEmpty(info.name)) {
            if (currentFragment == 0) {
                // 当前fragment处于结果页，信息变更监听器执行变更操作
                if(!mobileSearch){
                    // 非手机号查询才保存历史记录
                    if(!TextUtils.isEmpty(info.id)){
                        historyFragment.saveHistory(info.name, info.id);
                    }
                }
                xiaoQuInfoChangeListener.onXiaoQuInfoChanged(info);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
        // Keyword tips are skipped in mobile search and while textChangeEnabled is cleared.
        if (textChangeEnabled && !mobileSearch) { 
            searchByKeyword();
        }
    }

    private void searchByKeyword(){
        // Text that is empty after trimming, such as three spaces, shows history. Otherwise tips
        // is shown and the listener gets the trimmed keyword, so "  ab " becomes "ab".
        if(getSearchEditText().getText().toString().trim().equals("")){
            switchFragment(1);
        }else {
            switchFragment(2);
            keywordChangeListener.onKeywordChanged(getSearchEditText().getText().toString().trim());
        }
    }
    
    public void setHasSecondPage(boolean hasSecondPage) {
        this.hasSecondPage = hasSecondPage;
    }

    public boolean hasSecondPage() {
        return hasSecondPage;
    }

    /**
     * searchFragment must already be set, so call this after setupFragments. The results page
     * index becomes "2" in mobile search and "1" otherwise.
     */
    public void setMobileSearch(boolean mobileSearch){
        this.mobileSearch = mobileSearch;
        if(mobileSearch){
            searchFragment.setPageIndex("2");
        }else{
            searchFragment.setPageIndex("1");
        }
    }
    
    public boolean isMobileSearch(){
        return mobileSearch;
    }

    public boolean isQueryByMobile(){
        return queryByMobile;
    }

    @Override
    public void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo info) {
        if(info.name != null){
            updateSearchName(info.name);
            // Text tracking is off during setText, so filling the box does not pass through
            // searchByKeyword to the tips page first.
            textChangeEnabled = false;
            getSearchEditText().setText(info.name);
            textChangeEnabled = true;
            applyNameAndId(info);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    protected void moveCursorToEnd() {
        if (this.getKeyWord() != null) {
            getSearchEditText().setSelection(getKeyWord().length());
        }
    }

    public int getSearchType() {
        return searchType;
    }

    public KeywordChangeListener getKeywordChangeListener() {
        return keywordChangeListener;
    }

    public abstract void loadData();

    public WrappedMap getConditionMap() {
        return conditionMap;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the keyboard search action with non-empty text, and passes that text
        // untrimmed. Returning true consumes the action; any other action falls through to default
        // handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) && (!TextUtils.isEmpty(getSearchEditText().getText()))) {
            updateSearchHint("");
            searchWithKeyword(getSearchEditText().getText().toString());
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {

        super.onResume();
        
        if (currentFragment == 0 && xiaoQuInfoChangeListener != null && isSearchEnabled() ) {
            searchEditText.getText().toString().trim();
        }
    }

    public void setTipsResultFragment( BaseSearchTipsResultFragment tipsResultFragment ) {
        this.tipsResultFragment = tipsResultFragment;
    }

    public void setSearchFragment( BaseSearchFragment searchFragment ) {
        this.searchFragment = searchFragment;
    }

    public void setHistoryFragment( BaseSearchHistoryFragment historyFragment ) {
        this.historyFragment = historyFragment;
    }

    /**
     * Creates and stores a default history fragment when none is set, so a subclass can use it
     * from initFragments. It is added to the manager in setupFragments, not here.
     */
    public BaseSearchHistoryFragment getHistoryFragment() {
        if( null == historyFragment ) {
            historyFragment = new BaseSearchHistoryFragment();
        }
        return historyFragment;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * Returns the untrimmed text, or an empty string before initView has bound the edit text.
     */
    public String getKeyWord() {
        String ret = "";
        if( null != searchEditText ) {
            ret = searchEditText.getText().toString();
        }
        return ret;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }
    
    /**
     * Wraps the keyword with an empty id, so it shows results and notifies the listener but is not
     * saved to history.
     */
    public void searchWithKeyword(String name){
        applyNameAndId(new CommonDatabaseHelper.NameAndIdInfo(name, ""));
    }
    
}
