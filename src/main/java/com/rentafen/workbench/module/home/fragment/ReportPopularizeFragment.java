/*
 * Shows promotion numbers for second-hand and rental houses, with one tab per title in the fetched
 * data. After the activity is created, it requests the report for the user's city and account. The
 * first result is grouped by title and then by type into dataMap, and initTitle builds the tab row
 * from it, selecting and showing the first tab. Taps move the selection through selectTab, and
 * showTab fills the four numbers for the chosen title, or dashes where a type is missing.
 */
package com.rentafen.workbench.module.home.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.http.data.ReportPopularizeData;
import com.rentafen.workbench.http.result.ReportPopularizeResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportPopularizeFragment extends AbsReportFragment implements View.OnClickListener {

    private LinearLayout reportLayout;

    private LinearLayout titleLayout;
    private FrameLayout noContentLayout;

    private TextView secondHandPopularizeText;
    private TextView secondHandClickText;
    private TextView rentPopularizeText;
    private TextView rentClickText;

    private View selectedView;

    /**
     * Guards handleResult so the map and tab row are built at most once per onActivityCreated.
     */
    private boolean dataLoaded;
    /**
     * Maps title to (type to data); the outer LinkedHashMap keeps titles in the order the server
     * sent them, which sets the tab order.
     */
    private Map<String, Map<String, ReportPopularizeData>> dataMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_home_report_spread, container, false);

        reportLayout = (LinearLayout) rootView.findViewById(R.id.report_LinearLayout);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_LinearLayout);
        noContentLayout = (FrameLayout) rootView.findViewById(R.id.noContent_FrameLayout);

        secondHandPopularizeText = (TextView) rootView.findViewById(R.id.secondHandHousePopularizeNum_TextView);
        secondHandClickText = (TextView) rootView.findViewById(R.id.secondHandHouseClickNum_TextView);
        rentPopularizeText = (TextView) rootView.findViewById(R.id.rentHousePopularizeNum_TextView);
        rentClickText = (TextView) rootView.findViewById(R.id.rentHouseClickNum_TextView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset here so that, when the view is created again, the next result builds its tabs.
        dataLoaded = false;
        loadData();
    }

    private void loadData() {
        WorkbenchApi.reportPromoting(AppUserUtil.getCityId(), AppUserUtil.getAccountId(), new RequestCallback<ReportPopularizeResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // An error also marks loading as done, so any later result is ignored and the tab
                // row stays empty.
                dataLoaded = true;
            }

            public void handleResult(ReportPopularizeResult result) {
                // Only the first result after a reset is used.
                if (!dataLoaded) {
                    fillDataMap(result);
                    initTitle();
                }
                dataLoaded = true;
            }

            @Override
            public void onSuccess(ReportPopularizeResult result) {
                handleResult(result);
            }
        });
    }

    private void fillDataMap(ReportPopularizeResult result) {
        // A new map is set before the empty check, so initTitle always finds a map, though it may
        // be empty.
        dataMap = new LinkedHashMap<>();
        List<ReportPopularizeData> dataList = result.getData();
        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        for (ReportPopularizeData data : dataList) {
            String companyName = data.getTitle();
            String type = data.getType();
            // Entries that are not bound are dropped. Example: entries (A, 二手房), (A, 租房) and an
            // unbound (B, 租房) give one title A with two types, so one tab. A repeated title and
            // type keeps the last entry.
            if (data.isBinding()) {
                if (dataMap.containsKey(companyName)) {
                    Map<String, ReportPopularizeData> companyMap = dataMap.get(companyName);
                    companyMap.put(type, data);
                } else {
                    Map<String, ReportPopularizeData> companyMap = new ArrayMap<>();
                    companyMap.put(type, data);
                    dataMap.put(companyName, companyMap);
                }
            }
        }

    }

    private void initTitle() {
        // With no bound entries, the report is hidden and the empty state is shown instead of
        // tabs.
        if (dataMap.size() == 0) {
            reportLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        boolean firstView = true;
        for (String title : dataMap.keySet()) {
            View view = inflater.inflate(R.layout.home_report_title_tab, titleLayout, false);
            titleLayout.addView(view);

            TextView textView = (TextView) view.findViewById(R.id.reportTitle_TextView);

            view.setTag(title);
            view.setOnClickListener(this);
            textView.setText(title);

            // Only the first title is selected and shown, so on load the numbers match the first
            // tab.
            if (firstView) {
                view.setSelected(true);
                selectedView = view;
                showTab(title);
                firstView = false;
            }
        }

        //给剩余view做占位用，至少占3个位置
        if (titleLayout.getChildCount() < 3){
            // Pads the row with invisible tabs that keep their space; for example, one title adds
            // two placeholders. They get no tag or listener, so they never reach showTab.
            int addNum = 3 - titleLayout.getChildCount();
            for (int i = 0; i< addNum ;i++){
                View view = inflater.inflate(R.layout.home_report_title_tab, titleLayout, false);
                titleLayout.addView(view);
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        selectTab(view);
    }

    private void selectTab(View view) {
        // Reselecting the current tab is a no-op.
        if (selectedView == view) {
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;

        showTab((String) selectedView.getTag());
    }

    private void showTab(String title) {
        // The title comes from the tab's tag, which was a key of dataMap, so the lookup finds that
        // title's map.
        Map<String, ReportPopularizeData> dataMap = this.dataMap.get(title);
        // Types are matched by these exact strings; a title lacking one of them shows dashes for
        // that row.
        ReportPopularizeData secondHandData = dataMap.get("二手房");
        ReportPopularizeData rentHouseData = dataMap.get("租房");


        if (secondHandData == null) {
            // Dashes mark a type for which this title has no bound data.
            secondHandPopularizeText.setText("——");
            secondHandClickText.setText("——");
        } else {
            secondHandPopularizeText.setText(String.valueOf(secondHandData.getPromotingHouseNumber()));
            Integer.parseInt(secondHandData.getPromotingPercentage());
            secondHandClickText.setText(String.valueOf(secondHandData.getCumulativeHits()));
            Integer.parseInt(secondHandData.getHitsPercentage());
        }

        if (rentHouseData == null) {
            rentPopularizeText.setText("——");
            rentClickText.setText("——");
        } else {
            rentPopularizeText.setText(String.valueOf(rentHouseData.getPromotingHouseNumber()));
            Integer.parseInt(rentHouseData.getPromotingPercentage());
            rentClickText.setText(String.valueOf(rentHouseData.getCumulativeHits()));
            Integer.parseInt(rentHouseData.getHitsPercentage());
        }
    }
}
