/*
 * Searches points of interest around a given location with the AMap search SDK and returns the one
 * the user picks. The caller must pass a PoiSearchConditionModel, which supplies the search type,
 * centre and radius; without it the screen throws during creation. Every change to the input text
 * starts a new asynchronous search, and a sequence counter makes sure only the newest search's
 * answer reaches the list. Tapping a result sends it back through setResult, together with the
 * condition updated with the typed keyword, and closes the screen.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.PoiCheckInAdjustRecyclerViewAdapter;
import com.rentafen.android.gatherer.module.task.model.BasePoiItemModel;
import com.rentafen.android.gatherer.module.task.model.PoiSearchConditionModel;
import com.rentafen.android.gatherer.utils.CommunityLocationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PoiSearch.OnPoiSearchListener itself, but searches go through a wrapping listener
 * that forwards only the latest answer to onPoiSearched.
 */
public class PoiSearchActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, TextView.OnEditorActionListener, PoiSearch.OnPoiSearchListener,
        PoiCheckInAdjustRecyclerViewAdapter.ItemClickListener {
    /**
     * Same value as Activity.RESULT_CANCELED, which is what the caller gets when the screen closes
     * without a pick.
     */
    public static final int POI_SEARCH_RESULT_CODE_FAILED = 0;
    /**
     * A custom code, not Activity.RESULT_OK, so the caller must compare with this constant.
     */
    public static final int POI_SEARCH_RESULT_CODE_OK = 1;

    /**
     * Used both for the incoming search condition and for the updated condition sent back.
     */
    public static final String POI_SEARCH_CONDITION_KEY = "the_latlng_of_location";
    public static final String POI_SEARCH_RESULT_KEY = "this_is_the_result_of_poisearch";

    private EditText inputEdit;
    private ImageView clearInputImage;
    private TextView searchText;
    private RecyclerView poiSearch_recyclerView;
    private PoiCheckInAdjustRecyclerViewAdapter adjustRecyclerViewAdapter;

    private PoiSearchConditionModel searchCondition;
    /**
     * Counts searches started; each search remembers its number and its answer is dropped if
     * another search began after it.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_search);
        initView();
        // initData must come before initEvent, because initEvent's first search reads
        // searchCondition; initView must also come first, because the search reads the input text.
        initData();
        initEvent();
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                       Init Method                                          ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    private void initData() {
        if (getIntent().hasExtra(POI_SEARCH_CONDITION_KEY)) {
            searchCondition = getIntent().getParcelableExtra(POI_SEARCH_CONDITION_KEY);
        }

        if (searchCondition == null) {
            // Thrown inside onCreate, so the screen cannot open without a search condition.
            throw new IllegalArgumentException("没有搜索地址信息");
        }
    }

    private void initView() {
        inputEdit = (EditText) findViewById(R.id.searchEdit);
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnEditorActionListener(this);

        clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
        searchText = (TextView) findViewById(R.id.searchText);

        poiSearch_recyclerView = (RecyclerView) findViewById(R.id.poiSearch_recyclerView);
        adjustRecyclerViewAdapter = new PoiCheckInAdjustRecyclerViewAdapter(this);
        adjustRecyclerViewAdapter.setClickListener(this);
        adjustRecyclerViewAdapter.setData(new ArrayList<BasePoiItemModel>());
        poiSearch_recyclerView.setAdapter(adjustRecyclerViewAdapter);
        poiSearch_recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initEvent() {
        searchText.setOnClickListener(this);
        clearInputImage.setOnClickListener(this);

        // Runs a first search at once with the still-empty keyword, so the list fills before the
        // user types.
        doSearchQuery();
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                       Do Search Method                                     ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {
        // The keyword is whatever the input holds at this moment, even if it is empty.
        PoiSearch.Query query = new PoiSearch.Query(inputEdit.getText().toString(), searchCondition.getSearchType());
        // Only the first page of at most 20 items is ever requested; there is no paging.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查询页码

        PoiSearch poiSearch = new PoiSearch(this, query);
        // The incremented counter is captured so the callback can tell whether a newer search has
        // started since.
        final int seq = ++searchSeq;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only the answer to the latest search is shown.
                if (seq == searchSeq) {
                    PoiSearchActivity.this.onPoiSearched(poiResult, rCode);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        poiSearch.setBound(new PoiSearch.SearchBound(CommunityLocationUtil.toLatLonPoint(searchCondition.getLocation()),
                searchCondition.getRoundRadius(), true));//设置搜索区域为以location为中心，roundRadius为半径的圆形区域
        // Returns at once; the answer arrives later through the listener set above.
        poiSearch.searchPOIAsyn();//异步搜索
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                       Click Method                                         ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearInputImage:
                // Clearing the text fires onTextChanged, which starts a new search with an empty
                // keyword.
                inputEdit.setText("");
                break;
            case R.id.searchText:
                // Closes without calling setResult, so the caller receives the cancelled code.
                finish();
                break;
            default:
                break;
        }
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                       Text Change Listener                                 ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke starts its own search; the sequence check in doSearchQuery discards
        // answers that have been overtaken.
        onTextChange();
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }

    private void onTextChange() {
        doSearchQuery();
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                       Action Listener                                      ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes the search key only when the input is not empty; no search starts here because
        // text changes have already started one.
        return actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(inputEdit.getText());
    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                       Poi Search Listener                                  ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only code 1000 counts as success; any other code shows a toast and leaves the current
        // list as it is.
        if (rCode == 1000) {
            // A null or empty result clears the list and shows the no-result tip.
            if (poiResult != null && poiResult.getPois().size() > 0) {
                List<PoiItem> currentPoiList = poiResult.getPois();
                List<BasePoiItemModel> showList = new ArrayList<>();

                for (PoiItem poiItem : currentPoiList) {
                    BasePoiItemModel itemModel = new BasePoiItemModel();
                    // Every result starts unselected.
                    itemModel.setSelected(false);
                    // The address joins city name, district name and snippet with no separator,
                    // and the POI title becomes the location text.
                    itemModel.setAddress(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                    itemModel.setLocation(poiItem.getTitle());
                    itemModel.setLatLng(poiItem.getLatLonPoint());
                    showList.add(itemModel);
                }

                // The new list replaces the old one entirely rather than being appended.
                adjustRecyclerViewAdapter.setData(showList);
                adjustRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                adjustRecyclerViewAdapter.setData(new ArrayList<BasePoiItemModel>());
                adjustRecyclerViewAdapter.notifyDataSetChanged();
                ToastUtil.showToastById(R.string.adjust_no_poisearch_result_tip);
            }
        } else {
            ToastUtil.showToast("搜索失败，错误 ");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    // ╔════════════════════════════════════════════════════════════════════════════════════════════╗
    // ║                                        Rcy Item Listener                                   ║
    // ╚════════════════════════════════════════════════════════════════════════════════════════════╝

    @Override
    public void itemClicked(BasePoiItemModel data) {
        Intent intent = new Intent();
        intent.putExtra(POI_SEARCH_RESULT_KEY, data);
        // The keyword is saved into the condition so the caller gets back the text that produced
        // the pick.
        searchCondition.setKeyWord(inputEdit.getText().toString());
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra(POI_SEARCH_CONDITION_KEY, (Parcelable) searchCondition);
        setResult(POI_SEARCH_RESULT_CODE_OK, intent);
        finish();
    }
}
