/*
 * Filter bar for the batch-release house log list: a horizontal LinearLayout of four tabs with
 * divider lines drawn between and around them. initView takes filter options from the saved
 * preference. When nothing is saved, it sends a network request instead. It then builds the site,
 * state, operation and date tabs in that order. A later network result, or the built-in JSON when
 * the request fails, replaces filterData and rebuilds the data-driven tabs through reloadTabs.
 * Each tab reports a user toggle through onCheckedChanged. setTabChecked then switches every other
 * tab off and opens or closes the shared SelectBarPopWindow below the bar.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.result.FilterBarResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.selectbar.FilterBarBatReleaseHouseLogTab.TYPE;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnCheckedListenerForBRFilterBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个类专门用于批量上传房源的房源日志列表的filterbar
 */
public class FilterBarBatReleaseHouseLog extends LinearLayout implements OnCheckedListenerForBRFilterBar {

    /**
     * Built-in filter options in the same shape as a server result, parsed by onErrorResponse when
     * the request fails. Each group is a list of name/value pairs whose first entry has value -1.
     * Range groups such as areas and prices hold "low,high" strings. The tabs read only the sites,
     * opState and operations groups. The single quotes parse because Gson.fromJson reads its input
     * leniently.
     */
    public static String mockFilterJson = "{\n" +
            "    'status': 200,\n" +
            "    'code': '0',\n" +
            "    'message': '',\n" +
            "    'data': {\n" +
            "        'districts': [\n" +
            "\t\t{\n" +
            "                'name': '全部',\n" +
            "                'value': -1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '岳麓',\n" +
            "                'value': 3470,\n" +
            "                'blocks': [\n" +
            "                    {\n" +
            "                        'name': '西湖公园',\n" +
            "                        'value': 3477\n" +
            "                    },\n" +
            "                    {\n" +
            "                        'name': '观沙岭',\n" +
            "                        'value': 3479\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '望城',\n" +
            "                'value': 9211,\n" +
            "                'blocks': [\n" +
            "                    {\n" +
            "                        'name': '雷锋大道',\n" +
            "                        'value': 9212\n" +
            "                    },\n" +
            "                    {\n" +
            "                        'name': '望城区政府',\n" +
            "                        'value': 9213\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ],\n" +
            "        'areas': [\n" +
            "\t\t{\n" +
            "                'name': '全部',\n" +
            "                'value': -1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '50平米以下',\n" +
            "                'value': '0,50'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '50-70平米',\n" +
            "                'value': '50,70'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '70-90平米',\n" +
            "                'value': '70,90'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '90-120平米',\n" +
            "                'value': '90,120'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '120-150平米',\n" +
            "                'value': '120,150'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '150-200平米',\n" +
            "                'value': '150,200'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '200-300平米',\n" +
            "                'value': '200,300'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '300平米以上',\n" +
            "                'value': '300,-1'\n" +
            "            }\n" +
            "        ],\n" +
            "        'prices': [\n" +
            "\t\t\t{\n" +
            "                'name': '全部',\n" +
            "                'value': -1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '30万以下',\n" +
            "                'value': '0,30'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '30-40万元',\n" +
            "                'value': '30,40'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '40-50万元',\n" +
            "                'value': '40,50'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '50-60万元',\n" +
            "                'value': '50,60'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '60-80万元',\n" +
            "                'value': '60,80'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '80-100万元',\n" +
            "                'value': '80,100'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '100-120万元',\n" +
            "                'value': '100,120'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '120-150万元',\n" +
            "                'value': '120,150'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '150-200万元',\n" +
            "                'value': '150,200'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '200万以上',\n" +
            "                'value': '200,-1'\n" +
            "            }\n" +
            "        ],\n" +
            "        'layouts': [{\n" +
            "                'name': '全部',\n" +
            "                'value': -1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '一室',\n" +
            "                'value': 1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '二室',\n" +
            "                'value': 2\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '三室',\n" +
            "                'value': 3\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '四室',\n" +
            "                'value': 4\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '五室',\n" +
            "                'value': 5\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '五室以上',\n" +
            "                'value': 6\n" +
            "            }\n" +
            "        ],\n" +
            "\t\t'opState': [{\n" +
            "            'name': '全部',\n" +
            "            'value': -1\n" +
            "        },{\n" +
            "            'name': '进行中',\n" +
            "            'value': 1\n" +
            "        },{\n" +
            "            'name': '成功',\n" +
            "            'value': 2\n" +
            "        },{\n" +
            "            'name': '失败',\n" +
            "            'value': 3\n" +
            "        }],\n" +
            "\t\t'sites': [{\n" +
            "\t\t\t'name': '全部',\n" +
            "            'value': -1\n" +
            "        },{\n" +
            "            'name': '安居客',\n" +
            "            'value': 1\n" +
            "        },{\n" +
            "            'name': '58',\n" +
            "            'value': 2\n" +
            "        },{\n" +
            "            'name': '赶集',\n" +
            "            'value': 3\n" +
            "        },{\n" +
            "            'name': '搜房',\n" +
            "            'value': 5\n" +
            "        }],\n" +
            "\t\t'operations': [{\n" +
            "            'name': '全部',\n" +
            "            'value': -1\n" +
            "        },{\n" +
            "            'name': '发布',\n" +
            "            'value': 1\n" +
            "        },{\n" +
            "            'name': '下架',\n" +
            "            'value': 2\n" +
            "        },{\n" +
            "            'name': '更新',\n" +
            "            'value': 3\n" +
            "        }]\n" +
            "    }\n" +
            "}";

    /**
     * Tabs in the same order as their views among this layout's children; reloadTabs relies on
     * index i here matching child i.
     */
    private List<FilterBarBatReleaseHouseLogTab> tabs;
    /**
     * Stroke width in pixels for every line. It is also the inset that keeps the top and bottom
     * lines inside the view, and the padding reserved for them.
     */
    private int lineWidth = 1;
    /**
     * Gap in pixels between the bar's top or bottom edge and each vertical divider; with a height
     * of 100 a divider runs from y=30 to y=70.
     */
    private int linePadding = 30;
    private Paint paint;
    /**
     * Null until the first showPopWindow creates it, then reused for every tab.
     */
    private SelectBarPopWindow popWindow;
    private int[] location;
    /**
     * Options shared with the tabs. It is null when nothing is saved and no response has arrived
     * yet, and the tabs then start with empty lists.
     */
    private FilterBarData filterData;

    public FilterBarBatReleaseHouseLog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public FilterBarBatReleaseHouseLog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterBarBatReleaseHouseLog(Context context) {
        super(context);
        initView();
    }

    /**
     * Draws a vertical divider at the right edge of every child but the last, stopped linePadding
     * short of the top and bottom. It then draws one full-width line along the bottom and one
     * along the top. Each line sits lineWidth inside its edge; for a child whose right is 270, the
     * divider is drawn at x=269.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor or before any tab has been added.
        if (isInEditMode() || getChildCount() == 0)
            return;

        final int height = getHeight();
        final int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i);
            // Reserves the divider's width at the child's right edge so its content does not run
            // under the line.
            child.setPadding(0, 0, lineWidth, 0);
            canvas.drawLine(child.getRight() - lineWidth, linePadding, child.getRight() - lineWidth,
                    height - linePadding, paint);
        }
        canvas.drawLine(0, height - lineWidth, getWidth(), height - lineWidth, paint);
        canvas.drawLine(0, lineWidth, getWidth(), lineWidth, paint);
    }

    /**
     * The tabs read filterData here. A result that arrives later through responseCallback updates
     * filterData and the saved preference, and reaches these tabs through reloadTabs.
     */
    private void initView() {
        String filterPreferenceJson = HouseConstantUtil.getFilterBarPreference(getContext());
        // An empty preference means nothing was saved yet, so the options are requested. The tabs
        // below are then built from null data until responseCallback fills it.
        if (filterPreferenceJson.isEmpty()) {
            loadFilterData(getContext());
        } else {
            filterData = new Gson().fromJson(filterPreferenceJson, FilterBarData.class);
            // Gson can give null here, for example when the saved text is the JSON literal null.
            // The tabs then receive null data and build empty lists.
            if (filterData == null) {
                ToastUtil.showToast(R.string.no_filter_data_from_server);
            }
        }
        setBackgroundResource(R.color.jkjWHColor);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(getResources().getColor(R.color.devider_color_for_filter_tab));
        // Top padding of two line widths and bottom padding of one leave room for the horizontal
        // lines drawn in onDraw.
        setPadding(0, lineWidth * 2, 0, lineWidth);

        tabs = new ArrayList<FilterBarBatReleaseHouseLogTab>();

        FilterBarBatReleaseHouseLogTab mFilterBarBatReleaseHouseLogTab;
        mFilterBarBatReleaseHouseLogTab = new FilterBarBatReleaseHouseLogTab(getContext(), this, TYPE.SITE, filterData);
        // Width and height of -1 mean MATCH_PARENT, and weight 1 on each of the four tabs splits
        // the bar's width equally.
        addView(mFilterBarBatReleaseHouseLogTab.getView(), new LayoutParams(-1, -1, 1.0f));
        tabs.add(mFilterBarBatReleaseHouseLogTab);

        mFilterBarBatReleaseHouseLogTab = new FilterBarBatReleaseHouseLogTab(getContext(), this, TYPE.STATE, filterData);
        addView(mFilterBarBatReleaseHouseLogTab.getView(), new LayoutParams(-1, -1, 1.0f));
        tabs.add(mFilterBarBatReleaseHouseLogTab);

        mFilterBarBatReleaseHouseLogTab = new FilterBarBatReleaseHouseLogTab(getContext(), this, TYPE.OPERATION,
                filterData);
        addView(mFilterBarBatReleaseHouseLogTab.getView(), new LayoutParams(-1, -1, 1.0f));
        tabs.add(mFilterBarBatReleaseHouseLogTab);

        // The date tab is built from the current date rather than from filterData, so reloadTabs
        // leaves it in place.
        mFilterBarBatReleaseHouseLogTab = new FilterBarBatReleaseHouseLogTab(getContext(), this, TYPE.DATE, filterData);
        addView(mFilterBarBatReleaseHouseLogTab.getView(), new LayoutParams(-1, -1, 1.0f));
        tabs.add(mFilterBarBatReleaseHouseLogTab);
    }

    /**
     * Requests every filter group for the current city. The answer arrives later in
     * responseCallback, and only then do filterData and the tabs change. The action string asks
     * for seven groups, while the tabs here read only site, opState and operation.
     */
    public void loadFilterData(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", HouseConstantUtil.getCityId());
        params.put("action", "district,price,area,layout,site,opState,operation");
        HouseApi.requestFilterBarData(params, responseCallback);
    }

    /**
     * Declared as a raw ResponseCallback, so onResponse receives a BaseResult and casts it to
     * FilterBarResult before handling it.
     */
    private ResponseCallback<FilterBarResult> responseCallback = new ResponseCallback() {

        @Override
        public void onResponse(BaseResult result) {
            FilterBarResult fbResult = (FilterBarResult) result;
            handleResult(fbResult);
        }

        @Override
        public void onErrorResponse() {
            // fall back to the built-in filter data when the request fails
            FilterBarResult fbResult = new Gson().fromJson(mockFilterJson, FilterBarResult.class);
            // The fallback serves this bar only and is not saved, so a later initView asks again.
            if (fbResult.isSuccess()) {
                filterData = fbResult.getData();
                reloadTabs();
            }

        }

        // Only a successful result is kept. It is saved so the next initView parses it from the
        // preference instead of sending a request, and the tabs are rebuilt at once. An
        // unsuccessful result leaves filterData and the current tabs as they were.
        public void handleResult(FilterBarResult result) {
            if (result.isSuccess()) {
                filterData = result.getData();
                HouseConstantUtil.saveFilterBarData(getContext(), filterData);
                reloadTabs();
            }
        }
    };

    /**
     * Rebuilds the site, state and operation tabs in their places from filterData, which arrived
     * after initView built them. Each new tab's wrapper keeps the listener set on the old one.
     */
    private void reloadTabs() {
        // Index i addresses both the tabs list and the child views, so replacing at the same i
        // keeps the on-screen order SITE, STATE, OPERATION, DATE.
        for (int i = 0; i < tabs.size(); i++) {
            FilterBarBatReleaseHouseLogTab oldTab = tabs.get(i);
            if (oldTab.getType() != TYPE.DATE) {
                FilterBarBatReleaseHouseLogTab tab = new FilterBarBatReleaseHouseLogTab(getContext(), this, oldTab.getType(), filterData);
                tab.getWrapper().setFilterBarListener(oldTab.getWrapper().getListener());
                // Removing before adding at i keeps four children. Adding first would push the old
                // view to i+1, and removing at i would then drop the new one.
                removeViewAt(i);
                addView(tab.getView(), i, new LayoutParams(-1, -1, 1.0f));
                tabs.set(i, tab);
            }
        }
    }

    /**
     * Every tab except checkedItem is switched off, and checkedItem takes isOn. updateState fires
     * no tab callbacks, so this loop does not call back into itself. When isOn is true, the popup
     * opens for checkedItem; when false, it closes.
     */
    public void setTabChecked(FilterBarBatReleaseHouseLogTab checkedItem, boolean isOn) {
        for (FilterBarBatReleaseHouseLogTab item : tabs) {
            if (item != checkedItem) {
                item.updateState(false);
            } else {
                item.updateState(isOn);
            }
        }

        if (isOn) {
            showPopWindow(checkedItem);
        } else {
            popWindow.dismiss2();
        }
    }

    /**
     * On later calls the existing popup gets checkedItem as its dismiss listener, so closing it
     * resets whichever tab opened it last. If the popup is already showing, the call only closes
     * it. Otherwise it fills the popup with the tab's content and shows it under the bar.
     */
    public void showPopWindow(FilterBarBatReleaseHouseLogTab checkedItem) {
        if (popWindow == null) {
            popWindow = new SelectBarPopWindow(getContext(), checkedItem);
        } else {
            popWindow.setOnDismissListener(checkedItem);
        }

        if (popWindow.isPopShowing()) {
            popWindow.dismiss2();
        } else {
            checkedItem.getView();
            location = new int[2];
            this.getLocationOnScreen(location);
            // Content starts at the bar's bottom edge on screen; a bar at y=200 with height 90
            // gives 290.
            popWindow.setContent(checkedItem.getContentView(), location[1] + this.getHeight());
            popWindow.alignTo(this);

        }
    }

    /**
     * Closes the popup only if it exists and is showing; before any popup is created the call does
     * nothing.
     */
    public void dismissPopWindow() {
        if (popWindow != null && popWindow.isPopShowing()) {
            popWindow.dismiss2();
        }
    }

    public List<FilterBarBatReleaseHouseLogTab> getmItems() {
        return tabs;
    }

    /**
     * Replaces the list that reloadTabs and setTabChecked walk; reloadTabs expects the list's
     * order to match the child views.
     */
    public void setmItems(List<FilterBarBatReleaseHouseLogTab> mItems) {
        this.tabs = mItems;
    }

    /**
     * Called by a tab after a user toggle, once the tab has already restyled itself.
     */
    @Override
    public void onCheckedChanged(FilterBarBatReleaseHouseLogTab item, boolean isOn) {
        setTabChecked(item, isOn);
    }
}
