/*
 * Shows a city picker list grouped under index letters, with a letter bar beside it, and returns
 * the tapped city to the caller. The caller passes CityIndex entries under INTENT_CITIES.
 * createDataList flattens them into header and city rows, sorts the rows, and fills letterList and
 * sectionPosition. initSlideBar then uses those two to build the bar and to map a touched letter
 * to its header row. Tapping a city row sets RESULT_OK with the city under RESULT_CITY and
 * finishes.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.CityIndex;
import com.rentafen.android.framework.http.data.CityJKJ;
import com.rentafen.android.framework.http.data.CitySectionItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.view.pinlistview.PinnedSectionListView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.login.adapter.CityPinnedListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 地区选择
 *
 */
public class CommonCitySelectActivity extends AppBarActivity {

    public static final String INTENT_CITIES = "intentCities";
    public static final String RESULT_CITY = "resultCity";

    private PinnedSectionListView cityListView;
    private CityPinnedListAdapter adapter;

    private LinearLayout slideLinear;
    private TextView indexPopText;

    /**
     * Index letters in sorted order; each one becomes one row of the letter bar, so bar row i
     * shows the i-th entry of this list.
     */
    private List<String> letterList;
    /**
     * Maps each letter to the list position of its header row after sorting; this is the target of
     * setSelection when the letter bar is touched.
     */
    private Map<String, Integer> sectionPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureLogin = false;
        setContentView(R.layout.activity_city_select);

        // initData must run first, because initViews reads letterList through initSlideBar and
        // attaches the adapter built in initData.
        initData();
        initViews();
    }

    private void initData() {
        List<CityIndex> cityIndexList = getIntent().getParcelableArrayListExtra(INTENT_CITIES);
        List<CitySectionItem> citySectionItems = createDataList(cityIndexList);

        adapter = new CityPinnedListAdapter(this);
        adapter.setDataList(citySectionItems);
    }

    private void initViews() {
        cityListView = (PinnedSectionListView) findViewById(R.id.cityListView);
        slideLinear = (LinearLayout) findViewById(R.id.indexLinear);
        indexPopText = (TextView) findViewById(R.id.indexPopText);

        initSlideBar();

        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                CitySectionItem item = adapter.getItem(position);
                // Only city rows (type 0) return a result; taps on a letter header do nothing.
                if (item.getType() == 0) {
                    CityJKJ selectCity = item.getCityJKJ();
                    Intent intent = new Intent();
                    // The cast selects the Parcelable overload of putExtra, so the caller reads
                    // the city back as a Parcelable.
                    intent.putExtra(RESULT_CITY, (Parcelable) selectCity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initSlideBar() {
        slideLinear.removeAllViews();

        // Every letter row gets this fixed height, and the touch handler below relies on it to
        // turn a y offset into a row index.
        int rowHeight = HouseConstantUtil.dpToPxInActivity(this, 22);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight);
        for (String letter : letterList) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(p);
            textView.setText(letter);
            textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // Left and right padding is a third of the row height, and top and bottom padding is a
            // seventh; with 66 px rows that is 22 px and 9 px.
            int offHeight = rowHeight / 3;
            int offWidth = rowHeight / 7;
            textView.setPadding(offHeight, offWidth, offHeight, offWidth);

            slideLinear.addView(textView);
        }

        slideLinear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Row index from the touch height: with 66 px rows, a touch at y = 140
                        // gives 2, the third letter. Touches above the bar or below its last row
                        // fail the range check and are ignored.
                        int position = (int) (event.getY() / rowHeight);
                        if (position >= 0 && position < slideLinear.getChildCount()) {
                            TextView tView = (TextView) slideLinear.getChildAt(position);
                            String key = tView.getText().toString();
                            // Looks up the header row for the touched letter and scrolls the list
                            // so that header moves to the top.
                            int scrollPosition = sectionPosition.get(key);
                            cityListView.setSelection(scrollPosition);

                            indexPopText.setVisibility(View.VISIBLE);
                            indexPopText.setText(key);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        // The popup letter stays visible only while the finger is down on the bar.
                        indexPopText.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP
                // events coming to this listener.
                return true;
            }
        });
    }

    /**
     * Builds a flat list of a header (type 1, content is the letter) followed by its cities (type
     * 0, content is the letter plus the city's index, zero-padded to one width per section, such
     * as "B0" and "B1", or "B00" to "B11" for twelve cities). Returns null when
     * ListUtils reports the input empty, and then letterList and sectionPosition stay unset.
     */
    private List<CitySectionItem> createDataList(List<CityIndex> cityIndexList) {
        if (!ListUtils.isEmpty(cityIndexList)) {

            letterList = new ArrayList<>();
            List<CitySectionItem> dataList = new ArrayList<>();
            sectionPosition = new HashMap<>();
            for (CityIndex index : cityIndexList) {
                CitySectionItem sectionItem;
                CityJKJ cityJKJ;

                String letter = index.getIndex();
                // type 1 marks a section header, type 0 a city row
                sectionItem = new CitySectionItem(1, letter, null);
                dataList.add(sectionItem);
                letterList.add(letter);

                List<CityJKJ> cities = index.getCityList();
                // The index width is the digit count of the section size, so seven cities give
                // "%01d" and twelve give "%02d". The padding keeps "B10" after "B09" when the
                // strings are sorted.
                String indexFormat = "%0" + String.valueOf(cities.size()).length() + "d";
                for (int n = 0; n < cities.size(); n++) {
                    cityJKJ = cities.get(n);
                    sectionItem = new CitySectionItem(0,
                            letter + String.format(Locale.US, indexFormat, n), cityJKJ);
                    dataList.add(sectionItem);
                }
            }
            // letterList is sorted separately, using the same String order that places the headers
            // in dataList, so bar row i matches the i-th header.
            Collections.sort(letterList);
            // Sorting by content puts each header first in its section, because a letter such as
            // "B" is a prefix of "B0" and so sorts before it. Collections.sort is stable, and
            // within a section the padded indices keep cities in their incoming order.
            Collections.sort(dataList, new CityItemComparator());

            // Positions are recorded after sorting because they must match the adapter's row
            // order; if a letter occurs twice, the later header's position overwrites the earlier
            // one.
            for (int i = 0; i < dataList.size(); i++) {
                CitySectionItem citySectionItem = dataList.get(i);
                if (citySectionItem.getType() == 1) {
                    String key = citySectionItem.getSectionContent();
                    sectionPosition.put(key, i);
                }
            }
            return dataList;
        }

        return null;
    }

    /**
     * Orders rows by their section content string; the raw Comparator casts each argument to
     * CitySectionItem.
     */
    private class CityItemComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSectionContent((CitySectionItem) lhs, (CitySectionItem) rhs);
        }

        public int compareSectionContent(CitySectionItem lhs, CitySectionItem rhs) {
            String lhsText = lhs.getSectionContent();
            String rhsText = rhs.getSectionContent();
            return lhsText.compareTo(rhsText);
        }
    }
}
