/*
 * Searches AMap points of interest within a radius around a location passed in the intent, and
 * returns the one the user taps. initData requires the search condition or throws, and initEvent
 * then runs a first search on the empty text. Every text change starts a new asynchronous search
 * numbered by searchSeq, and a response is shown only if it belongs to the latest number. Tapping
 * a result sends it back with the condition and the typed keyword through setResult(1) and closes
 * the page.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.utils.AMapUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.adapter.PoiCheckInAdjustRecyclerViewAdapter;
import com.rentafen.workbench.module.task.model.BasePoiItemModel;
import com.rentafen.workbench.module.task.model.PoiSearchConditionModel;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, PoiCheckInAdjustRecyclerViewAdapter.ItemClickListener {

    private EditText searchEdit;
    private ImageView clearInputImage;
    private TextView searchText;
    private PoiSearchConditionModel searchCondition;
    private RecyclerView resultRecyclerView;
    private PoiCheckInAdjustRecyclerViewAdapter resultAdapter;
    /**
     * Counter of started searches; only the callback whose captured number still equals it may
     * update the list.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_search);

        initView();
        // initData must run before initEvent, because the first search reads searchCondition.
        initData();
        initEvent();
    }

    private void initData() {
        if (getIntent().hasExtra("the_latlng_of_location")) {
            searchCondition = getIntent().getParcelableExtra("the_latlng_of_location");
        }
        if (searchCondition == null) {
            // Without the parcelable condition the page fails at creation rather than searching
            // without a location.
            throw new IllegalArgumentException("没有搜索地址信息");
        }
    }

    private void initView() {
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
        searchText = (TextView) findViewById(R.id.searchText);
        resultRecyclerView = (RecyclerView) findViewById(R.id.poiSearch_recyclerView);
        resultAdapter = new PoiCheckInAdjustRecyclerViewAdapter(this);
        resultAdapter.setOnItemClickListener(this);
        resultAdapter.setData(new ArrayList<BasePoiItemModel>());
        resultRecyclerView.setAdapter(resultAdapter);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initEvent() {
        searchText.setOnClickListener(this);
        clearInputImage.setOnClickListener(this);
        searchPoi();
    }

    private void searchPoi() {
        // The keyword is whatever is typed, empty for the first search; the search type comes from
        // the condition.
        PoiSearch.Query query = new PoiSearch.Query(searchEdit.getText().toString(), searchCondition.getSearchType());
        // Only the first page of up to 20 results is requested, and no further pages are fetched.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Typing "a" then "ab" starts searches 1 and 2; if search 1 answers last, 1 no longer
        // equals searchSeq (2), so its result is dropped.
        final int seq = ++searchSeq;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (seq == searchSeq) {
                    PoiSearchActivity.this.onPoiSearched(result, rCode);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        // Limits results to a circle around the condition's location, with the radius taken from
        // the condition.
        poiSearch.setBound(new PoiSearch.SearchBound(AMapUtil.toLatLonPoint(searchCondition.getLocation()), searchCondition.getRoundRadius(), true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.searchText) {
            // The search text button only closes the page without returning a result.
            finish();
        } else if (id == R.id.clearInputImage) {
            // Clearing the text fires onTextChanged, which starts a new search with an empty
            // keyword.
            searchEdit.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit starts a new asynchronous search. The list shows only the response to the
        // latest search.
        refreshSearch();
    }

    private void refreshSearch() {
        searchPoi();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes the search key only when there is text, and starts no search itself, since each
        // edit has already started one.
        return actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchEdit.getText());
    }

    public void onPoiSearched(PoiResult result, int rCode) {
        // Only code 1000 is handled as success; any other code shows a failure toast and leaves
        // the current list unchanged.
        if (rCode == 1000) {
            if (result != null && result.getPois().size() > 0) {
                List<PoiItem> poiItems = result.getPois();
                List<BasePoiItemModel> items = new ArrayList<>();
                for (PoiItem item : poiItems) {
                    BasePoiItemModel poiItem = new BasePoiItemModel();
                    poiItem.setSelected(false);
                    // The address joins city, district and snippet with no separators between
                    // them.
                    poiItem.setAddress(item.getCityName() + item.getAdName() + item.getSnippet());
                    poiItem.setLocation(item.getTitle());
                    poiItem.setLatLng(item.getLatLonPoint());
                    items.add(poiItem);
                }
                resultAdapter.setData(items);
                resultAdapter.notifyDataSetChanged();
            } else {
                // A success with no results clears the list and shows the no-result tip.
                resultAdapter.setData(new ArrayList<BasePoiItemModel>());
                resultAdapter.notifyDataSetChanged();
                PopupUtils.showShortToast(R.string.adjust_no_poisearch_result_tip);
            }
        } else {
            PopupUtils.showShortToast("搜索失败，错误 " );
        }
    }

    @Override
    public void onItemClick(BasePoiItemModel model) {
        Intent intent = new Intent();
        intent.putExtra("this_is_the_result_of_poisearch", model);
        // The typed keyword is saved into the condition, so the caller gets back the query along
        // with the chosen item.
        searchCondition.setKeyWord(searchEdit.getText().toString());
        intent.putExtra("the_latlng_of_location", searchCondition);
        // Uses result code 1, so the caller must check for 1 and not RESULT_OK.
        setResult(1, intent);
        finish();
    }
}
