/*
 * Shows promotion figures grouped by port title, with one tab per title and a second-hand and a
 * rent column inside each tab. A single request per onActivityCreated fetches a list; only bound
 * entries are kept, grouped as title, then type, then data. initTitle inflates one tab per title
 * in response order, selects and renders the first, and pads the row with invisible tabs up to a
 * fixed count. Clicking a tab re-renders the columns from the cached map; if that tab has no entry
 * for a type, the column shows a dash placeholder.
 */
package com.rentafen.android.gatherer.module.home.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.ReportPopularizeData;
import com.rentafen.android.gatherer.http.result.ReportPopularizeResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 推广数据报表
 */
public class ReportPopularizeFragment extends AbsReportFragment implements View.OnClickListener {
    /**
     * Type keys that setCurrentData looks up in each title's inner map; they must equal the type
     * strings in the response.
     */
    private static final String TYPE_SECONDHAND = "二手房";
    private static final String TYPE_RENT = "租房";
    /**
     * Minimum number of tabs in the title row; fewer titles are padded with invisible tabs, and
     * more titles are all kept.
     */
    private static final int PORT_SIZE = 3; //端口数量

    private Map<String, Map<String, ReportPopularizeData>> unbindMap;
    /**
     * LinkedHashMap keeps titles in the order they first appear in the response, and that order
     * sets the tab order; each value maps a type to its entry.
     */
    private Map<String, Map<String, ReportPopularizeData>> dataMap;
    private TextView secondHandHousePopularizeNum_TextView;//二手房推广房源数
    private TextView secondHandHouseClickNum_TextView;     //二手房点击量
    private TextView rentHousePopularizeNum_TextView;      //租房推广房源数
    private TextView rentHouseClickNum_TextView;           //租房点击量
    private FrameLayout noContent_FrameLayout;
    private LinearLayout report_LinearLayout;
    private LinearLayout title_LinearLayout;
    private View selectedTitleView;
    /**
     * Once this flag is true, whether set by an error or by a response, later responses skip
     * building the tabs until onActivityCreated clears it.
     */
    private boolean isRequestFinished;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_home_report_spread, container, false);
        report_LinearLayout = (LinearLayout) root.findViewById(R.id.report_LinearLayout);
        title_LinearLayout = (LinearLayout) root.findViewById(R.id.title_LinearLayout);
        noContent_FrameLayout = (FrameLayout) root.findViewById(R.id.noContent_FrameLayout);
        //数据
        secondHandHousePopularizeNum_TextView = (TextView) root.findViewById(R.id.secondHandHousePopularizeNum_TextView);
        secondHandHouseClickNum_TextView = (TextView) root.findViewById(R.id.secondHandHouseClickNum_TextView);
        rentHousePopularizeNum_TextView = (TextView) root.findViewById(R.id.rentHousePopularizeNum_TextView);
        rentHouseClickNum_TextView = (TextView) root.findViewById(R.id.rentHouseClickNum_TextView);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared before the request so that its response is processed.
        isRequestFinished = false;
        requestReport();
    }

    private void requestReport() {
        HouseApi.getReportPopularize(UserSession.getCompanyId(), UserSession.getUserId(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResult result) {
                handleReportPopularizeResult((ReportPopularizeResult) result);
            }

            @Override
            public void onErrorResponse() {
                isRequestFinished = true;
            }

            public void handleReportPopularizeResult(ReportPopularizeResult result) {
                // Tabs are built only on a successful result that arrives while the flag is still
                // false, so they are not inflated twice.
                if (result.isSuccess() && !isRequestFinished) {
                    initData(result);
                    initTitle();
                }
                isRequestFinished = true;
            }
        });
    }

    private void initData(ReportPopularizeResult result) {
        // Rebuilt from scratch on each call; an empty list leaves the map empty, and initTitle
        // turns that into the no-content view.
        dataMap = new LinkedHashMap<>();
        List<ReportPopularizeData> reportPopularizeDataList = result.getData();
        if (!CollectionUtil.isEmpty(reportPopularizeDataList)) {
            for (ReportPopularizeData data : reportPopularizeDataList) {
                String title = data.getTitle();
                String type = data.getType();
                // Unbound entries are dropped. Bound entries with the same title share one tab,
                // for example title A with types 二手房 and 租房; if a title and type repeat, the later
                // entry replaces the earlier one.
                if (data.isBinding()) {
                    if (dataMap.containsKey(title)) {
                        dataMap.get(title).put(type, data);
                    } else {
                        Map<String, ReportPopularizeData> typeMap = new ArrayMap<>();
                        typeMap.put(type, data);
                        dataMap.put(title, typeMap);
                    }
                }
            }
        }
    }

    private void initTitle() {
        // With no bound ports, the report is hidden, the no-content view is shown, and no tabs are
        // created.
        if (dataMap.size() == 0) {
            report_LinearLayout.setVisibility(View.GONE);
            noContent_FrameLayout.setVisibility(View.VISIBLE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // True only during the first loop pass, so only the first title is selected and
            // rendered right away.
            boolean initData = true;
            Set<String> it = dataMap.keySet();
            for (String title : it) {
                // Inflated with attachToRoot false to get the tab view itself, which is then added
                // to the row explicitly.
                View titleView = inflater.inflate(R.layout.home_report_title_tab, title_LinearLayout, false);
                title_LinearLayout.addView(titleView);
                TextView portNumTextView = (TextView) titleView.findViewById(R.id.reportTitle_TextView);
                // The title stored as the tag is the key setCurrentData uses in dataMap when the
                // tab is clicked.
                titleView.setTag(title);
                titleView.setOnClickListener(this);
                portNumTextView.setText(title);
                if (initData) {
                    titleView.setSelected(true);
                    selectedTitleView = titleView;
                    setCurrentData(title);
                    initData = false;
                }
            }
            addMissingPort();
        }
    }

    /**
     * UI图规定了固定大小的端口，补足缺少的布局
     */
    private void addMissingPort() {
        // For example, with one title, 3 - 1 = 2 invisible tabs are added; these padding tabs have
        // no tag and no click listener.
        if (title_LinearLayout.getChildCount() < PORT_SIZE) {
            int missingPort = PORT_SIZE - title_LinearLayout.getChildCount();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < missingPort; i++) {
                View titleView = inflater.inflate(R.layout.home_report_title_tab, title_LinearLayout, false);
                title_LinearLayout.addView(titleView);
                titleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        setSelectedTitleView(view);
    }

    /**
     * 切换用到的标题
     *
     * @param view
     */
    private void setSelectedTitleView(View view) {
        // Re-clicking the selected tab does nothing; otherwise the selected state moves to the new
        // tab and the columns redraw.
        if (selectedTitleView != view) {
            if (selectedTitleView != null) {
                selectedTitleView.setSelected(false);
            }
            view.setSelected(true);
            selectedTitleView = view;
            setCurrentData((String) view.getTag());
        }
    }

    /**
     * portNum is a title taken from a tab tag, so the inner map always exists for real tabs; a
     * missing type shows "——" in both of its fields.
     */
    private void setCurrentData(String portNum) {
        Map<String, ReportPopularizeData> popularizeDataMap = dataMap.get(portNum);
        ReportPopularizeData secondHandData = popularizeDataMap.get(TYPE_SECONDHAND);
        ReportPopularizeData rentData = popularizeDataMap.get(TYPE_RENT);
        if (secondHandData == null) {
            secondHandHousePopularizeNum_TextView.setText("——");
            secondHandHouseClickNum_TextView.setText("——");
        } else {
            secondHandHousePopularizeNum_TextView.setText(String.valueOf(secondHandData.getPromotingHouseNumber()));
            int percent = Integer.parseInt(secondHandData.getPromotingPercentage());

            secondHandHouseClickNum_TextView.setText(String.valueOf(secondHandData.getCumulativeHits()));
            percent = Integer.parseInt(secondHandData.getHitsPercentage());
        }
        if (rentData == null) {
            rentHousePopularizeNum_TextView.setText("——");
            rentHouseClickNum_TextView.setText("——");
        } else {
            rentHousePopularizeNum_TextView.setText(String.valueOf(rentData.getPromotingHouseNumber()));
            int percent = Integer.parseInt(rentData.getPromotingPercentage());

            rentHouseClickNum_TextView.setText(String.valueOf(rentData.getCumulativeHits()));
            percent = Integer.parseInt(rentData.getHitsPercentage());
        }
    }

    /**
     * The arrow follows the sign of percent, and negative values lose their minus sign: -12
     * becomes "-12%", and deleteCharAt(0) turns it into "12%" next to the down arrow.
     */
    private void setPercentView(TextView view, int percent) {
        view.setVisibility(View.VISIBLE);
        if (percent == 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.report_arrow_horizontal, 0, 0, 0);
            view.setText(percent + "%");
        } else if (percent > 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.report_arrow_up, 0, 0, 0);
            view.setText(percent + "%");
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.report_arrow_down, 0, 0, 0);
            view.setText(new StringBuilder(String.valueOf(percent)).append("%").deleteCharAt(0).toString());
        }
    }
}
