/*
 * Lets the user pick a city from an alphabetical, sectioned list and returns the choice to the
 * caller. On creation it builds the title bar, wires up both lists and the side index, and
 * requests the city list from HouseApi. The response is flattened into mTotalList, with one header
 * per new index letter plus one entry per city, then sorted and shown through a pinned-section
 * adapter. A letter side bar is built from the headers: touching it jumps the list to a header and
 * shows that letter in the centre, while scrolling highlights the letter of the top header.
 * Tapping a city returns RESULT_CODE_FOR_CHANGE_CITY with its name and id as string extras, then
 * finishes.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.City;
import com.rentafen.android.gatherer.http.data.CityItem;
import com.rentafen.android.gatherer.http.data.NewHouseCityListData;
import com.rentafen.android.gatherer.http.data.WCity;
import com.rentafen.android.gatherer.http.result.NewHouseCityListResult;
import com.rentafen.android.gatherer.module.newhouse.adapter.AjkPinnedSectionListAdapter;
import com.rentafen.android.gatherer.utils.CityItemComparator;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.pinlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NewHouseDistributionChangeCityActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * The caller reads these two keys from the result intent. The id is stored as a String, not an
     * int.
     */
    public final static String KEY_OF_CITY_ID = "ChangedCityID";

    public final static String KEY_OF_CITY_NAME = "ChangedCityName";

    /**
     * The result code that the caller's onActivityResult matches on; it is separate from the
     * caller's request code.
     */
    public static final int RESULT_CODE_FOR_CHANGE_CITY = 10001;

    private static Handler mHandler = new Handler();

    private PinnedSectionListView mListView;

    private ListView mFilterListView;

    private LinearLayout mSideBar;

    private TextView mCenterLetter;

    /**
     * True while a finger is down on the side bar. onScroll checks it and skips its highlighting,
     * so the touched letter stays highlighted.
     */
    private boolean isSideIndex;

    private WCity mCurrentPositionCity;

    private AjkPinnedSectionListAdapter mListAdapter;

    private AjkPinnedSectionListAdapter mFilterAdapter;

    /**
     * Headers (type 1) and cities (type 0) in list order back mListAdapter. The field is final, so
     * the adapter created in initAllList keeps the same list instance that refresh notifies about.
     */
    private final List<CityItem> mTotalList = new ArrayList<CityItem>();

    private List<CityItem> mFilterList = new ArrayList<CityItem>();


    /**
     * refresh uses this state to pick which list to notify and show: All is the pinned main list,
     * Filter is mFilterListView.
     */
    public static enum State {
        Filter, All
    }

    private State mState = State.All;

    /**
     * Index letters that already have a header. A letter that appears in several response groups
     * gets only one header.
     */
    private List<String> mFirstLetterList = new ArrayList<String>();
    /**
     * Side-bar letters in list order. Child i of mSideBar displays entry i, and both the scroll
     * and touch code rely on that match.
     */
    private List<String> mSlideTextList = new ArrayList<String>();
    /**
     * Maps a letter to its header's position in mTotalList after sorting; the side-bar touch
     * handler passes this position to setSelection.
     */
    private HashMap<String, Integer> mSlideTextMap = new HashMap<String, Integer>();
    protected boolean mIsPermissionsDenied = false;
    private String jsonResponse = "{\n    \"status\": 200,\n    \"code\": 0,\n    \"message\": \"\",\n    \"data\":[\n        {\n            \"index\": \"C\",\n            \"city_list\": [\n                { \"city_id\": 15, \"city_name\": \"\u6210\u90fd\" },\n                { \"city_id\": 20, \"city_name\": \"\u91cd\u5e86\" },\n                { \"city_id\": 50, \"city_name\": \"\u957f\u6625\" }\n            ]\n        },\n        {\n            \"index\": \"D\",\n            \"city_list\": [\n                { \"city_id\": 15, \"city_name\": \"\u6210\u90fd\" },\n                { \"city_id\": 20, \"city_name\": \"\u91cd\u5e86\" },\n                { \"city_id\": 50, \"city_name\": \"\u957f\u6625\" }\n            ]\n        },\n        {\n            \"index\": \"E\",\n            \"city_list\": [\n                { \"city_id\": 15, \"city_name\": \"\u6210\u90fd\" },\n                { \"city_id\": 20, \"city_name\": \"\u91cd\u5e86\" },\n                { \"city_id\": 50, \"city_name\": \"\u957f\u6625\" }\n            ]\n        },\n        {\n            \"index\": \"F\",\n            \"city_list\": [\n                { \"city_id\": 15, \"city_name\": \"\u6210\u90fd\" },\n                { \"city_id\": 20, \"city_name\": \"\u91cd\u5e86\" },\n                { \"city_id\": 50, \"city_name\": \"\u957f\u6625\" }\n            ]\n        },\n        {\n            \"index\": \"G\",\n            \"city_list\": [\n                { \"city_id\": 15, \"city_name\": \"\u6210\u90fd\" },\n                { \"city_id\": 20, \"city_name\": \"\u91cd\u5e86\" },\n                { \"city_id\": 50, \"city_name\": \"\u957f\u6625\" }\n            ]\n        },\n        {\n            \"index\": \"H\",\n            \"city_list\": [\n                { \"city_id\": 21, \"city_name\": \"\u5927\u8fde\" },\n                { \"city_id\": 34, \"city_name\": \"\u4e1c\u839e\" }\n            ]\n        }\n    ]\n}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_distribution_change_city);
        initView();
        initTitleLayout();
    }

    private void initView() {
        initCustomTitle();
        // Widgets are looked up before the request is sent, because the response callback fills
        // mListView and mSideBar.
        initWidgets();
        //请求城市列表
        requestCityList();
    }

    private void initCustomTitle() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        View customTitle = LayoutInflater.from(this).inflate(R.layout.title_bar_new_house_distribution_change_city, null);

        customTitle.findViewById(R.id.goto_back_iv).setOnClickListener(this);

        setCustomTitleView(customTitle, lp);
        showTitleHome(false);
    }

    private void initWidgets() {
        mListView = (PinnedSectionListView) findViewById(R.id.select_city_lv_main);
        mFilterListView = (ListView) findViewById(R.id.select_city_lv_filter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the full list keeps the side bar in step with scrolling.
                if (mState == State.All) {
                    if (mListAdapter == null || mListAdapter.isEmpty()) {
                        return;
                    }
                    // Only a header row at the top changes the highlight. When a city row is on
                    // top, the previous letter stays lit.
                    CityItem cityItem = mListAdapter.getItem(firstVisibleItem);
                    if (cityItem != null && cityItem.getType() == 1 && !isSideIndex) {
                        String text = null;
                        if (!TextUtils.isEmpty(cityItem.getSlideText())) {
                            // The letter is upper-cased before it is compared with the side-bar
                            // entries.
                            text = String.valueOf(cityItem.getSlideText()).toUpperCase();
                        }

                        if (text != null) {
                            // Every matching child overwrites index, so the last match wins. For
                            // example, a top header "h" becomes "H"; if "H" is entry 5, index ends
                            // as 5. childCount equals mSlideTextList.size() because initSideBar
                            // makes one child per entry.
                            int childCount = mSideBar.getChildCount();

                            int index = -1;
                            for (int i = 0; i < childCount; i++) {
                                index = text.equals(mSlideTextList.get(i)) ? i : index;
                            }
                            // All letters are reset to jkjH2GYColor first, so only the matched
                            // letter shows jkjOGColor.
                            if (index > -1 && index < mSlideTextList.size()) {
                                for (int i = 0; i < childCount; i++) {
                                    ((TextView) mSideBar.getChildAt(i)).setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                                }
                                ((TextView) mSideBar.getChildAt(index)).setTextColor(getResources().getColor(R.color.jkjOGColor));
                            }
                        }
                    }
                }
            }
        });
        // Both lists share itemOnClick. It reads the item from the clicked list's own adapter, so
        // each list resolves its own rows.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemOnClick(parent, view, position, id);
            }
        });
        mFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemOnClick(parent, view, position, id);
            }
        });

        // The side bar gets a transparent background. The centre letter overlay stays hidden until
        // the bar is touched.
        mSideBar = (LinearLayout) findViewById(R.id.layout);
        mSideBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        mSideBar.setGravity(Gravity.CENTER_HORIZONTAL);
        mCenterLetter = (TextView) findViewById(R.id.tv);
        mCenterLetter.setVisibility(View.INVISIBLE);
    }

    private void requestCityList() {
        HouseApi.getNewHouseCityList(HouseConstantUtil.buildBaseParams(), new HttpCallback(this, true) {

            @Override
            public void onResponse(BaseResult response) {
                // The response is cast to NewHouseCityListResult before it is handled.
                onCityListResult((NewHouseCityListResult) response);
            }

            public void onCityListResult(NewHouseCityListResult response) {
                // Base callback handling runs before the list is built.
                super.onResponse(response);
                if (response.isSuccess()) {
                    // size counts response groups, and each item gets the position of its group:
                    // cities in the second group get 1. A header gets the group in which its
                    // letter first appears. size goes up even for a group with an empty city_list.
                    int size = 0;
                    for (int i = 0; i < response.getData().size(); i++) {
                        NewHouseCityListData newHouseCityListData = response.getData().get(i);
                        for (int k = 0; k < newHouseCityListData.getCityList().size();k ++){
                            WCity wCity = new WCity();

                            City city = new City();
                            city.setBmap_info("bmap_info");

                            // The numeric id becomes text through string concatenation, e.g. 15
                            // becomes "15". The caller parses it back.
                            city.setId(newHouseCityListData.getCityList().get(k).getCityId()+"");
                            city.setName(newHouseCityListData.getCityList().get(k).getCityName());
                            // The group's index letter is stored as the city's pinyin.
                            city.setPinyin(newHouseCityListData.getIndex());
                            wCity.setCt(city);
                            //索引
                            if (!mFirstLetterList.contains(newHouseCityListData.getIndex())) {
                                mFirstLetterList.add(newHouseCityListData.getIndex());
                                mTotalList.add(new CityItem(1, null, false, "", newHouseCityListData.getIndex(), newHouseCityListData.getIndex(), size));
                            }

                            mTotalList.add(new CityItem(0, wCity, false, city.getName(), newHouseCityListData.getIndex(), "", size));
                        }
                        size++;
                    }

                    // Sorting comes first, so initSideList records header positions after the
                    // sort.
                    initAllList();
                    initSideList();

                } else {
                    // Both an unsuccessful result and a network error show the same toast.
                    ToastUtil.showToast(R.string.bat_release_house_select_web_activity_net_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.bat_release_house_select_web_activity_net_error);
            }
        });
    }

    private void initAllList() {
        Collections.sort(mFirstLetterList);
        // The positions that the side bar jumps to are taken from this sorted order.
        Collections.sort(mTotalList, new CityItemComparator());

        // The first response creates the adapter over mTotalList. Later calls only notify it,
        // because it already holds that list.
        if (mListAdapter == null) {
            mListAdapter = new AjkPinnedSectionListAdapter(this, R.id.select_city_tv_item, mTotalList);
            mListView.setAdapter(mListAdapter);
        } else {
            refresh();
        }
    }

    private void initSideList() {
        initSlideTextList();
        initSideBar();
    }

    private void initSlideTextList() {
        // Only the list is cleared. A repeated build overwrites map keys with their new positions.
        mSlideTextList.clear();
        for (int i = 0; i < mTotalList.size(); i++) {
            // Headers whose group id is Integer.MIN_VALUE are left out of the side bar.
            if (mTotalList.get(i).getType() == 1 && mTotalList.get(i).getGroupId() != Integer.MIN_VALUE) {
                mSlideTextMap.put(mTotalList.get(i).getSlideText(), i);
                mSlideTextList.add(mTotalList.get(i).getSlideText());
            }
        }
    }

    private void initSideBar() {
        // Each row is 22dp converted to pixels. Touches map y to a row by dividing by this value,
        // so row heights must stay itemSize. At 3x density itemSize is 66, and y=140 gives index
        // 2, the third letter.
        final int itemSize = HouseConstantUtil.dpToPx(this, 22);
        android.widget.LinearLayout.LayoutParams paramsL = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemSize);
        mSideBar.removeAllViews();
        for (int i = 0; i < mSlideTextList.size(); i++) {
            TextView txt = new TextView(this);
            txt.setLayoutParams(paramsL);
            txt.setText(mSlideTextList.get(i));
            txt.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // With itemSize 66, the padding is 22 px on each side horizontally and 9 px vertically
            // (integer division).
            txt.setPadding(itemSize / 3, itemSize / 7, itemSize / 3, itemSize / 7);
            mSideBar.addView(txt);
            mSideBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    int size = mSideBar.getChildCount();
                    for(int i = 0; i < size; i++ ) {
                        ((TextView) mSideBar.getChildAt(i)).setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    }

                    // The cast truncates toward zero, so y=-10 with itemSize 66 still gives index
                    // 0. Touches past the last row fail the bounds check and only reset the
                    // colours.
                    final int index = (int) (event.getY() / itemSize);
                    if (index >= 0 && index < mSlideTextList.size()) {
                        ((TextView) mSideBar.getChildAt(index)).setTextColor(getResources().getColor(R.color.jkjOGColor));

                        String lastSlideText = mSlideTextList.get(index);
                        if (mSlideTextMap.containsKey(lastSlideText)) {
                            int position = mSlideTextMap.get(lastSlideText);
                            // The header-view count is added so the selection lands on the header
                            // row itself.
                            if (mListView.getHeaderViewsCount() > 0) {
                                mListView.setSelection(position + (mListView.getHeaderViewsCount()));
                            } else {
                                mListView.setSelection(position);
                            }
                            mCenterLetter.setVisibility(View.VISIBLE);
                            mCenterLetter.setText(mSlideTextList.get(index));
                        }
                    }
                    // ACTION_DOWN sets isSideIndex so onScroll does not repaint letters during a
                    // drag. ACTION_UP or ACTION_CANCEL clears it and hides the centre letter after 500 ms.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isSideIndex = true;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            isSideIndex = false;
                            mCenterLetter.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCenterLetter.setVisibility(View.INVISIBLE);
                                }
                            }, 500);
                            break;
                    }
                    // Returning true consumes every event, so MOVE and UP events keep arriving
                    // after DOWN.
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initTitleLayout() {
    }


    private void itemOnClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows carry no city, so the null checks skip them and a tap on a letter does
        // nothing.
        CityItem cityItem = (CityItem) parent.getItemAtPosition(position);
        if (cityItem != null && cityItem.getCity() != null && cityItem.getCity().getCt() != null) {
            itemClick(cityItem);
        }
    }

    private void itemClick(CityItem cityItem) {
        Intent mIntent = new Intent();
        mIntent.putExtra(KEY_OF_CITY_NAME, cityItem.getCity().getCt().getName());
        mIntent.putExtra(KEY_OF_CITY_ID, cityItem.getCity().getCt().getId());
        // Sends the custom code 10001 instead of RESULT_OK, and the caller matches on it.
        setResult(RESULT_CODE_FOR_CHANGE_CITY, mIntent);
        finish();
    }

    private void refresh() {
        // runOnUiThread runs the block at once when called on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mState == State.All) {
                    mListAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                    mFilterListView.setVisibility(View.GONE);
                } else if (mState == State.Filter) {
                    mFilterAdapter.notifyDataSetChanged();
                    mFilterListView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_back_iv: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
