/*
 * Shows a city picker: cities fetched from DiscoveryProvider are flattened into one list of
 * group-header rows and city rows, sorted, and shown in a pinned-section list with a letter index
 * bar beside it. loadCityList fills cityItems and groupNames, then setupCityAdapter sorts and
 * binds them, and buildIndex derives slideTexts and slidePositions from the sorted rows, so the
 * index must be built after sorting. Both the index bar's touch listener and the list's scroll
 * listener recolour the bar's letters, and the touching flag keeps them from competing. Tapping a
 * city row returns its name and id to the caller with result code 10001 and finishes the screen.
 */
package com.rentafen.discovery.module.newhouse.activity;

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

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.City;
import com.rentafen.android.framework.http.data.CityItem;
import com.rentafen.android.framework.http.data.NewHouseCityListData;
import com.rentafen.android.framework.http.data.WCity;
import com.rentafen.android.framework.http.result.NewHouseCityListResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListComparator;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.pinlistview.PinnedSectionListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.newhouse.adapter.AjkPinnedSectionListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NewHouseDistributionChangeCityActivity extends AppBarActivity implements View.OnClickListener {

    private PinnedSectionListView cityListView;
    private ListView filterListView;
    private LinearLayout indexLayout;
    private TextView indexHintView;

    /**
     * Flat list of rows for the main adapter: type 1 rows are group headers with no city, and type
     * 0 rows carry a WCity. setupCityAdapter sorts it in place, and slidePositions holds indexes
     * into it.
     */
    private final List<CityItem> cityItems = new ArrayList<>();

    private List<CityItem> filterItems = new ArrayList<>();

    private AjkPinnedSectionListAdapter adapter;
    private AjkPinnedSectionListAdapter filterAdapter;
    /**
     * True from ACTION_DOWN to ACTION_UP or ACTION_CANCEL on the index bar. While it is set, the
     * scroll listener leaves the bar's colours alone so it does not compete with the touch.
     */
    private boolean touching;

    /**
     * Selects which list refresh shows; only State.All is assigned in this class, and onScroll
     * ignores scrolling unless the state is All.
     */
    private State state = State.All;


    /**
     * Distinct group indexes in the order first seen; loadCityList checks it so each index gets a
     * single header row.
     */
    private List<String> groupNames= new ArrayList<>();
    /**
     * Letters of the index bar, one per header row in sorted list order; entry i is the text of
     * indexLayout child i, and both onScroll and the touch listener rely on that pairing.
     */
    private List<String> slideTexts = new ArrayList<>();
    /**
     * Maps each header's slide text to its row position in cityItems, used to jump the list when a
     * letter is touched.
     */
    private HashMap<String, Integer> slidePositions = new HashMap<>();
    private static Handler mHandler = new Handler();
    protected boolean loaded = false;

    public enum State {Filter, All}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_distribution_change_city);
        initView();
        initHook();
    }
    private void initHook(){

    }

    /**
     * The title bar and views must exist before loadCityList, because its callback binds the
     * adapter and draws into indexLayout.
     */
    private void initView(){
        initCustomTitleBar();
        initListViews();
        loadCityList();
    }

    /**
     * Inflates a custom title bar that fills the action bar; its back icon goes through onClick to
     * onBackPressed, and the default home control is hidden.
     */
    private void initCustomTitleBar() {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        View view = LayoutInflater.from(this).inflate(R.layout.title_bar_new_house_distribution_change_city, null);
        view.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        setCustomTitleView(view, layoutParams);
        showTitleHome(false);
    }

    private void initListViews() {
        cityListView = (PinnedSectionListView) findViewById(R.id.select_city_lv_main);
        filterListView = (ListView) findViewById(R.id.select_city_lv_filter);

        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Highlights the letter of the header at the top of the list while it scrolls. It acts
            // only in State.All with data present, when the first visible row is a header (type
            // 1), and not while the index bar is being touched; with a city row at the top, the
            // last highlight stays as it is.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(state != State.All){
                    return;
                }
                if(adapter == null || adapter.isEmpty()){
                    return;
                }
                CityItem item = adapter.getItem(firstVisibleItem);
                if (item == null || item.getType() != 1 || touching) {
                    return;
                }

                String slideText = null;
                if (!TextUtils.isEmpty(item.getSlideText())) {
                    // The upper-cased text is compared with slideTexts as stored, so a header
                    // whose letters are not already upper case finds no match and changes nothing.
                    slideText = String.valueOf(item.getSlideText()).toUpperCase();
                }
                if (slideText == null) {
                    return;
                }

                int count = indexLayout.getChildCount();
                int position = -1;
                // Scans every letter; if a letter repeats, the last match wins.
                for (int i = 0; i < count; i++) {
                    if (slideText.equals(slideTexts.get(i)))
                        position = i;
                }
                // Every letter is reset to jkjH2GYColor before the match gets jkjOGColor, so only
                // one letter is highlighted afterwards.
                if (position > -1 && position < slideTexts.size()) {
                    for (int i = 0; i < count; i++) {
                        TextView slideTextView = (TextView) indexLayout.getChildAt(i);
                        slideTextView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    }
                    TextView slideTextView = (TextView) indexLayout.getChildAt(position);
                    slideTextView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                }

            }
        });

        // Both lists share handleItemClick, which reads the row from the clicked AdapterView, so
        // the same code serves the full list and the filtered list.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                handleItemClick(parent, view, position, id);
            }
        });

        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                handleItemClick(parent, view, position, id);
            }
        });

        indexLayout = (LinearLayout) findViewById(R.id.layout);
        indexLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        indexLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The hint letter stays hidden until the index bar is touched.
        indexHintView = (TextView) findViewById(R.id.tv);
        indexHintView.setVisibility(View.INVISIBLE);
    }

    private String cityJson = "{\n" +
            "    \"status\": 200,\n" +
            "    \"code\": 0,\n" +
            "    \"message\": \"\",\n" +
            "    \"data\":[\n" +
            "        {\n" +
            "            \"index\": \"C\",\n" +
            "            \"city_list\": [\n" +
            "                { \"city_id\": 15, \"city_name\": \"成都\" },\n" +
            "                { \"city_id\": 20, \"city_name\": \"重庆\" },\n" +
            "                { \"city_id\": 50, \"city_name\": \"长春\" }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"index\": \"D\",\n" +
            "            \"city_list\": [\n" +
            "                { \"city_id\": 15, \"city_name\": \"成都\" },\n" +
            "                { \"city_id\": 20, \"city_name\": \"重庆\" },\n" +
            "                { \"city_id\": 50, \"city_name\": \"长春\" }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"index\": \"E\",\n" +
            "            \"city_list\": [\n" +
            "                { \"city_id\": 15, \"city_name\": \"成都\" },\n" +
            "                { \"city_id\": 20, \"city_name\": \"重庆\" },\n" +
            "                { \"city_id\": 50, \"city_name\": \"长春\" }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"index\": \"F\",\n" +
            "            \"city_list\": [\n" +
            "                { \"city_id\": 15, \"city_name\": \"成都\" },\n" +
            "                { \"city_id\": 20, \"city_name\": \"重庆\" },\n" +
            "                { \"city_id\": 50, \"city_name\": \"长春\" }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"index\": \"G\",\n" +
            "            \"city_list\": [\n" +
            "                { \"city_id\": 15, \"city_name\": \"成都\" },\n" +
            "                { \"city_id\": 20, \"city_name\": \"重庆\" },\n" +
            "                { \"city_id\": 50, \"city_name\": \"长春\" }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"index\": \"H\",\n" +
            "            \"city_list\": [\n" +
            "                { \"city_id\": 21, \"city_name\": \"大连\" },\n" +
            "                { \"city_id\": 34, \"city_name\": \"东莞\" }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Fetches the grouped city list with the account parameters. On success, each city in each
     * group becomes a type 0 row, and one type 1 header is added the first time its group index
     * appears. For example, groups C with three cities and H with two give header C, three C rows,
     * header H and two H rows, with group ids 0 and 1 in response order. A group with an empty
     * city list adds no header but still uses up a group id.
     */
    private void loadCityList() {
        DiscoveryProvider.getNewHouseCityList(HouseConstantUtil.createAccountParams(), new RequestLoadingCallback<NewHouseCityListResult>(this, true) {
            @Override
            public void onSuccess(NewHouseCityListResult newHouseCityListResult) {
                super.onSuccess(newHouseCityListResult);
                // index is the group id: it counts response groups, not distinct letters, so a
                // repeated letter gets a new id but no second header.
                int index = 0;
                for(int i = 0; i < newHouseCityListResult.getData().size(); i ++){
                    NewHouseCityListData data = newHouseCityListResult.getData().get(i);
                    for(int j = 0; j < data.getCityList().size(); j ++){
                        WCity wCity = new WCity();
                        City city = new City();
                        city.setBmap_info("bmap_info");
                        city.setId(data.getCityList().get(j).getCityId()+"");
                        city.setName(data.getCityList().get(j).getCityName());
                        city.setPinyin(data.getIndex());
                        wCity.setCt(city);
                        // 注意：groupId 默认是从 0 开始
                        if (!groupNames.contains(data.getIndex())) {
                            groupNames.add(data.getIndex());
                            // group header item
                            cityItems.add(new CityItem(1, null, false, "", data.getIndex(), data.getIndex(), index));
                        }

                        cityItems.add(new CityItem(0, wCity, false, city.getName(), data.getIndex(), "", index));

                    }
                    index ++;
                }

                // Binding must come before buildIndex, because setupCityAdapter sorts cityItems
                // and the index records positions in the sorted list.
                setupCityAdapter();
                buildIndex();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // On failure the list stays empty and only a network error toast is shown.
                PopupUtils.showShortToast(R.string.bat_release_house_select_web_activity_net_error);
            }
        });
    }

    /**
     * Sorts groupNames and cityItems in place, with the row order coming from ListComparator. The
     * first call creates the adapter over cityItems; later calls only notify it through refresh.
     */
    private void setupCityAdapter() {
        Collections.sort(groupNames);
        Collections.sort(cityItems, new ListComparator());
        if (adapter == null) {
            adapter = new AjkPinnedSectionListAdapter(this, R.id.select_city_tv_item, cityItems);
            cityListView.setAdapter(adapter);
        } else {
            refresh();
        }
    }

    private void buildIndex() {
        collectSlideTexts();
        drawIndexBar();
    }

    /**
     * Records each header row whose group id is not Integer.MIN_VALUE: its slide text joins
     * slideTexts and its row position goes into slidePositions. slideTexts is cleared first but
     * slidePositions is not, so a letter seen before keeps its key and has its position
     * overwritten.
     */
    private void collectSlideTexts() {
        slideTexts.clear();
        for (int i=0; i< cityItems.size(); i++) {
            if (cityItems.get(i).getType() == 1 && cityItems.get(i).getGroupId() != Integer.MIN_VALUE) {
                slidePositions.put(cityItems.get(i).getSlideText(), i);
                slideTexts.add(cityItems.get(i).getSlideText());
            }
        }
    }

    /**
     * Rebuilds the index bar with one TextView per slide text, each 22 dp tall, so the bar's
     * children line up with slideTexts. Padding is a third of the height on the sides and a
     * seventh at the top and bottom; for example, a 44 px height gives 14 px and 6 px.
     */
    private void drawIndexBar() {
        final int itemHeight = HouseConstantUtil.dpToPxInActivity(this, 22);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                itemHeight);

        indexLayout.removeAllViews();
        for (int i=0; i<slideTexts.size(); i++) {

            TextView slideTextView = new TextView(this);
            slideTextView.setLayoutParams(layoutParams);
            slideTextView.setText(slideTexts.get(i));
            slideTextView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
            slideTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            slideTextView.setPadding(itemHeight / 3, itemHeight / 7, itemHeight / 3, itemHeight / 7);
            indexLayout.addView(slideTextView);

            // Each pass of the loop sets a new listener on the whole bar and replaces the previous
            // one; the listeners are identical, and the last one set handles touches.
            indexLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int count = indexLayout.getChildCount();
                    for(int i=0;i<count;i++){
                        TextView slideTextView = (TextView) indexLayout.getChildAt(i);
                        slideTextView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    }
                    // The touched letter comes from dividing the y coordinate by the fixed row
                    // height: with a 44 px row, y = 100 gives slot 2, the third letter. A touch
                    // below the last letter gives a slot out of range and only clears the
                    // highlight.
                    int slidePosition = (int) (event.getY() / itemHeight);
                    if (slidePosition >= 0 && slidePosition < slideTexts.size()) {
                        TextView slideTextView = (TextView) indexLayout.getChildAt(slidePosition);
                        slideTextView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                        String slideText = slideTexts.get(slidePosition);
                        if (slidePositions.containsKey(slideText)) {
                            int position = slidePositions.get(slideText);
                            // List header views come before adapter rows, so their count is added
                            // to the row position stored in slidePositions.
                            if (cityListView.getHeaderViewsCount() > 0) {
                                cityListView.setSelection(position + cityListView.getHeaderViewsCount());
                            } else {
                                cityListView.setSelection(position);
                            }
                            indexHintView.setVisibility(View.VISIBLE);
                            indexHintView.setText(slideTexts.get(slidePosition));
                        }

                    }

                    // Returning true for every event keeps the gesture on the bar, so move events
                    // go on jumping the list; on release or cancel, the hint letter hides after
                    // 500 ms.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Set after the down event has already highlighted a letter; from here
                            // on, onScroll stops recolouring the bar.
                            touching = true;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            touching = false;
                            indexHintView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    indexHintView.setVisibility(View.INVISIBLE);
                                }
                            }, 500);
                            break;
                        default:
                            break;
                    }

                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.goto_back_iv) {
            onBackPressed();
        }
    }

    /**
     * Header rows have no WCity, so clicks on them are ignored; only rows with both a WCity and
     * its City lead to selectCity.
     */
    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityItem cityItem = (CityItem) parent.getItemAtPosition(position);
        if (cityItem != null && cityItem.getCity() != null && cityItem.getCity().getCt() != null)
        {
            selectCity(cityItem);

        }
    }

    /**
     * Returns the picked city to the caller under result code 10001, with its name and its id as
     * strings, then closes the screen.
     */
    private void selectCity(CityItem cityItem) {
        Intent result = new Intent();
        result.putExtra("ChangedCityName", cityItem.getCity().getCt().getName());
        result.putExtra("ChangedCityID", cityItem.getCity().getCt().getId());
        setResult(10001, result);
        finish();
    }


    /**
     * On the UI thread, notifies the adapter that matches state, shows that list and hides the
     * other one.
     */
    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == State.All) {
                    adapter.notifyDataSetChanged();
                    cityListView.setVisibility(View.VISIBLE);
                    filterListView.setVisibility(View.GONE);
                } else if (state == State.Filter) {
                    filterAdapter.notifyDataSetChanged();
                    filterListView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
