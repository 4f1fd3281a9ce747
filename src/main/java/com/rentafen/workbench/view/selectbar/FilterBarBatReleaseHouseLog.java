/*
 * Builds the filter bar for the batch release house log: four equal-width tabs (site, state,
 * operation, date), with divider lines drawn between the tabs and along the top and bottom edges.
 * Filter options come from the saved config, parsed with Gson. When no config is saved, a server
 * request is made instead, and its reply or the built-in default JSON later rebuilds the
 * data-driven tabs. Each tab reports toggles through OnCheckedListenerForBRFilterBar.
 * setTabChecked keeps at most one tab checked and opens or closes one shared SelectBarPopWindow
 * below the bar, showing the checked tab's content.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.result.FilterBarResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.interfaces.OnCheckedListenerForBRFilterBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterBarBatReleaseHouseLog extends LinearLayout implements OnCheckedListenerForBRFilterBar {

    /**
     * Options the tabs are built from. Stays null until the config is parsed or a reply arrives;
     * tabs built from null data get empty item lists.
     */
    private FilterBarData filterData;

    /**
     * Kept in the same order as child views 0 to 3. reloadTabs uses one index for both this list
     * and the children, so the two orders must stay aligned.
     */
    private List<FilterBarBatReleaseHouseLogTab> tabs;
    /**
     * 弹出框
     */
    private SelectBarPopWindow popWindow;

    /* =========================== 分割线 ======================= */
    /**
     * 画笔
     */
    private Paint dividerPaint;
    /**
     * One value serves four purposes: the paint's stroke width, the inset of each vertical divider
     * from a tab's right edge, the offset of the top and bottom lines, and the bar padding (2 on
     * top, 1 at the bottom).
     */
    private int mDividerPadding = 1;
    /**
     * Vertical dividers stop this far from the top and bottom. With a height of 100 they run from
     * y=30 to y=70.
     */
    private int dividerMargin = 30;

    /**
     * Filled by getLocationOnScreen in showPopWindow. Only index 1, the bar's top y on screen, is
     * read.
     */
    private int[] screenLocation;

    /**
     * Fallback reply parsed in onError as a FilterBarResult. The keys and strings use single
     * quotes, which Gson's default lenient reading accepts. The tabs here read only the sites,
     * opState and operations lists; the districts, areas, prices and layouts lists are parsed too.
     * Each list begins with an entry whose value is -1, and range entries hold their value as a
     * "low,high" string.
     */
    public static String defaultFilterJson = "{\n" +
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
     * All three constructors end in init, so the bar has the same tabs and divider setup whether
     * it is inflated from XML or created in code.
     */
    public FilterBarBatReleaseHouseLog(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FilterBarBatReleaseHouseLog(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public FilterBarBatReleaseHouseLog(final Context context) {
        super(context);
        init();
    }

    /**
     * Runs after the children are laid out, so each child's getRight() is its final edge. With
     * four tabs this draws three vertical dividers plus two horizontal lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor preview, and when there are no tabs to separate.
        if (isInEditMode() || getChildCount() == 0) return;

        int height = getHeight();
        // Stops before the last child, so no divider is drawn at the bar's right edge.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View view = getChildAt(i);
            // Gives each tab 1 px of right padding so its content does not sit under the divider
            // drawn at its right edge.
            view.setPadding(0, 0, mDividerPadding, 0);
            canvas.drawLine(view.getRight() - mDividerPadding, dividerMargin, view.getRight() - mDividerPadding,
                    height - dividerMargin, dividerPaint);
        }
        // The bottom line is drawn at height - 1 and the top line at y = 1, inside the padding
        // that init reserved for them.
        canvas.drawLine(0, height - mDividerPadding, getWidth(), height - mDividerPadding, dividerPaint);
        canvas.drawLine(0, mDividerPadding, getWidth(), mDividerPadding, dividerPaint);
    }

    /**
     * Order matters: filterData must be settled before the tabs are built, because each tab copies
     * its items at construction. Data that a request brings later reaches them through reloadTabs.
     */
    private void init() {
        // When the config is empty, the tabs below are still built from null data, so they start
        // with empty lists until requestCallback calls reloadTabs.
        String configJson = HouseConstantUtil.getFilterBarConfig();
        if (configJson.isEmpty()) {
            //不加载配置数据的时候是否请求接口再加载
            getFilterBarForBatReleaseHouseLog();
        } else {
            filterData = new Gson().fromJson(configJson, FilterBarData.class);
            // Reached with null when the saved config holds no data. The tabs are still built,
            // with empty lists.
            if (filterData == null) {
                PopupUtils.showShortToast(R.string.no_filter_data_from_server);
            }
        }

        setBackgroundResource(R.color.jkjWHColor);

        // Stroke width equals mDividerPadding, so every line drawn in onDraw is 1 px wide.
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(mDividerPadding);
        dividerPaint.setColor(getResources().getColor(R.color.devider_color_for_filter_tab));

        // Two pixels on top and one at the bottom leave room for the lines drawn in onDraw, so the
        // tabs do not cover them.
        setPadding(0, mDividerPadding * 2, 0, mDividerPadding);

        tabs = new ArrayList<>();

        // Each tab is added at an explicit index with weight 1, so the four tabs share the width
        // equally. The list order set below must match these indices.
        FilterBarBatReleaseHouseLogTab siteFilter = new FilterBarBatReleaseHouseLogTab(getContext(), FilterBarBatReleaseHouseLog.this, FilterBarBatReleaseHouseLogTab.TYPE.SITE, filterData);
        addView(siteFilter.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1));

        FilterBarBatReleaseHouseLogTab stateFilter = new FilterBarBatReleaseHouseLogTab(getContext(), FilterBarBatReleaseHouseLog.this, FilterBarBatReleaseHouseLogTab.TYPE.STATE, filterData);
        addView(stateFilter.getView(), 1, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1));

        FilterBarBatReleaseHouseLogTab operationFilter = new FilterBarBatReleaseHouseLogTab(getContext(), FilterBarBatReleaseHouseLog.this, FilterBarBatReleaseHouseLogTab.TYPE.OPERATION, filterData);
        addView(operationFilter.getView(), 2, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1));

        FilterBarBatReleaseHouseLogTab dateFilter = new FilterBarBatReleaseHouseLogTab(getContext(), FilterBarBatReleaseHouseLog.this, FilterBarBatReleaseHouseLogTab.TYPE.DATE, filterData);
        addView(dateFilter.getView(), 3, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1));

        // Added in the same order as the view indices above, which reloadTabs depends on.
        tabs.add(siteFilter);
        tabs.add(stateFilter);
        tabs.add(operationFilter);
        tabs.add(dateFilter);
    }

    /**
     * 请求筛选栏数据
     */
    public void getFilterBarForBatReleaseHouseLog() {
        // Sends city_id from HouseConstantUtil and an action listing the option groups; the reply
        // is handled by requestCallback. Calling this again later makes the bar rebuild its tabs
        // once more when that reply arrives.
        final Map<String, Object> params = new HashMap<>();
        params.put("city_id", HouseConstantUtil.getCityId());
        params.put("action", "district,price,area,layout,site,opState,operation");

        CommonApi.loadFilterBar(params, requestCallback);
    }

    /**
     * A reply stores the data in the saved config, so a later init parses it instead of
     * requesting again; both outcomes reload the tabs that init built without it.
     */
    private RequestCallback<FilterBarResult> requestCallback = new RequestCallback<FilterBarResult>() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            super.onError(errorInfo);
            // On failure the built-in default stands in for the server data on this bar only; it is
            // not saved, so a later init asks the server again.
            FilterBarResult filterBarResult = new Gson().fromJson(defaultFilterJson, FilterBarResult.class);
            // The data is read from the parsed default JSON.
            filterData = filterBarResult.getData();

            reloadTabs();
        }

        @Override
        public void onSuccess(FilterBarResult filterBarResult) {
            filterData = filterBarResult.getData();

            // Saved before the tabs are rebuilt.
            HouseConstantUtil.saveFilterBarConfig(filterData);
            reloadTabs();
        }
    };

    /**
     * Rebuilds the site, state and operation tabs in their places from filterData, which arrived
     * after init built them. Each new tab's wrapper keeps the listener set on the old one.
     */
    private void reloadTabs() {
        // The DATE tab is skipped because its items never come from filterData. Every other
        // position i is rebuilt in place: the old child is removed and the new view is inserted at
        // the same index, so the tab order on screen stays the same.
        for (int i = 0; i < tabs.size(); i++) {
            FilterBarBatReleaseHouseLogTab oldTab = tabs.get(i);
            if (oldTab.getType() != FilterBarBatReleaseHouseLogTab.TYPE.DATE) {
                FilterBarBatReleaseHouseLogTab tab = new FilterBarBatReleaseHouseLogTab(getContext(), FilterBarBatReleaseHouseLog.this, oldTab.getType(), filterData);
                // Without this copy, a listener attached to the old wrapper by outside code would
                // stop receiving events once the tab is replaced.
                tab.getWrapper().setListener(oldTab.getWrapper().getListener());
                removeViewAt(i);
                addView(tab.getView(), i, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, 1));
                tabs.set(i, tab);
            }
        }
    }

    /**
     * Called by a tab when the user toggles it.
     */
    @Override
    public void onTabCheckedChanged(FilterBarBatReleaseHouseLogTab filterBarHouseListTab, boolean checked) {
        setTabChecked(filterBarHouseListTab, checked);
    }

    /**
     * Tabs are updated through setChecked, which detaches their own change listener while it runs,
     * so the loop never calls back into this method. Example: tapping the state tab while the site
     * tab is checked unchecks the site tab, checks the state tab, and then calls showPopWindow.
     */
    public void setTabChecked(FilterBarBatReleaseHouseLogTab filterBarHouseListTab, boolean checked) {
        // 同时只有一个选择
        for (FilterBarBatReleaseHouseLogTab t : tabs) {
            if (t != filterBarHouseListTab) {
                t.setChecked(false);
            } else {
                t.setChecked(checked);
            }
        }

        if (checked) {
            showPopWindow(filterBarHouseListTab);
        } else {
            popWindow.hide();
        }
    }

    /**
     * The popup is created lazily with the first tab. Later calls only move its dismiss listener
     * to the given tab, whose onDismiss unchecks that tab.
     */
    public void showPopWindow(FilterBarBatReleaseHouseLogTab tab) {
        if (popWindow == null) {
            popWindow = new SelectBarPopWindow(getContext(), tab);
        } else {
            popWindow.setOnDismissListener(tab);
        }

        // If the popup is already open, this call hides it rather than loading the new tab's
        // content. So tapping a second tab while another is open closes the popup.
        if (popWindow.isShowing()) {
            popWindow.hide();
        } else {
            tab.getView();

            screenLocation = new int[2];
            getLocationOnScreen(screenLocation);

            // The popup content is placed at the bar's bottom edge on screen. Example: a bar at
            // y=200 with a height of 120 gives 320.
            popWindow.setContent(tab.getContentView(), screenLocation[1] + getHeight());

            popWindow.showDropDown(this);
        }
    }

    /**
     * Does nothing if the popup was never created or is already hidden. Tab check states are not
     * touched here.
     */
    public void hidePopWindow() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.hide();
        }
    }


    /**
     * Returns the live list, not a copy. Changes to it affect setTabChecked and reloadTabs.
     */
    public List<FilterBarBatReleaseHouseLogTab> getmItems() {
        return tabs;
    }

    /**
     * The new list replaces the tabs without touching the child views, so its order must still
     * match the views for reloadTabs to replace the right child.
     */
    public void setmItems(List<FilterBarBatReleaseHouseLogTab> mItems) {
        this.tabs = mItems;
    }
}
