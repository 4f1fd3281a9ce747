/*
 * Shows a paged, pull-to-refresh list of second-hand house release logs, filtered by site, status,
 * operation and a time range. The constructor starts each option filter at "-1" and the range at
 * the start of the current month through the current time. Each update setter stores its new value
 * and calls loadHomePage to reload. initListView sets up the adapter, the empty-state view and row
 * taps that open a detail screen. requestData sends the current filters and the page number, then
 * hands the returned logs to the list.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.BatReleaseHouseLogSecondData;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class SecondHouseLogListFragment extends BaseLogListFragment implements View.OnClickListener {
    private BatReleaseHouseLogAdapter adapter;
    /**
     * Set in initListView and used as the context for the adapter, the detail intent and the
     * request callback, so it is null until then.
     */
    private Activity activity;

    /**
     * Holds only the logs of the latest response, because each successful response replaces the
     * list rather than adding to it.
     */
    private List<BatReleaseHouseLogSecondData.LogsBean> communityDatas;

    public SecondHouseLogListFragment() {
        communityDatas = new ArrayList<>();


        fsite = "-1";
        fstatus = "-1";
        fop = "-1";
        // Calendar months run from 0, so a March calendar gives 2 here and 3 after adding one;
        // index 0 of the range returned for that year and month becomes the start.
        Calendar calendar = DateUtils.getCalendar();
        int month = calendar.get(Calendar.MONTH) + 1;
        long[] monthRange = DateUtils.getMonthRange(calendar.get(Calendar.YEAR), month);
        startTime = monthRange[0];
        // The default range ends at the moment of construction, not at the end of the month.
        endTime = System.currentTimeMillis();
    }

    @Override
    public PullToRefreshListView createListView() {
        // Inflated with a null parent, so the layout's own root view is cast to the list type.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_log_refresh_listview, null);
    }

    @Override
    public void updateSite(String id) {
        this.fsite = id;
        // Reloads at once, so every filter change sends a fresh request with the new value and the
        // other filters unchanged.
        loadHomePage();
    }

    @Override
    public void updateOperate(String id) {
        this.fop = id;
        loadHomePage();
    }

    @Override
    public void updateState(String id) {
        this.fstatus = id;
        loadHomePage();
    }

    @Override
    public void updateDate(long start, long end) {
        // Both bounds are set before the reload, so the request never pairs a new start with an
        // old end.
        this.startTime = start;
        this.endTime = end;
        loadHomePage();
    }

    @Override
    public void initListView() {
        activity = getActivity();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        // The empty-state view reuses one layout with this list's title; its button is handled in
        // onClick.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.noDataTitle);
        TextView button = (TextView) inflate.findViewById(R.id.noDataButton);
        tvTitle.setText(R.string.no_log_related_data);
        button.setOnClickListener(this);
        getStateView().setNoDataView(inflate);
        adapter = new BatReleaseHouseLogAdapter(activity, 1);
        setListAdapter(adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's first row is the pull-to-refresh header
                int realPos = position - 1;
                // A tap on the header gives -1 and is ignored; rows from index 0 onward open the
                // detail screen.
                if (realPos >= 0) {
                    Intent intent = IntentFactory.createIntent(TrackEvents.BAT_RELEASE_LOG_DETAIL);
                    intent.setClass(activity, BatReleaseHouseReleasedDetailActivity.class);
                    BatReleaseHouseLogSecondData.LogsBean data = (BatReleaseHouseLogSecondData.LogsBean) adapter.getItem(position - 1);
                    // The detail screen receives only the house id of the tapped log, under this
                    // key.
                    intent.putExtra("QunFaXiangQingIdKey", data.getHouse_id());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void requestData(final int page) {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        // All filter fields go out with every page request, including the "-1" defaults.
        params.put("page", page);
        params.put("operation", fop);
        params.put("status", fstatus);
        params.put("site", fsite);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        HouseApi.getSecondHouseLogList(params, new ResultCallback(activity, true, this) {

            @Override
            public void onResponse(BaseResult baseResult) {
                // The callback casts the result to the second-hand log type, so this request must
                // yield that result class.
                handleLogResult((BatReleasedHouseLogSecondResult) baseResult);
            }

            public void handleLogResult(BatReleasedHouseLogSecondResult result) {
                // The base handling runs first, on every response, before the success check.
                super.onResponse(result);
                if (result.isSuccess()) {
                    SecondHouseLogListFragment.this.communityDatas = result.getData().getLogs();
                    SecondHouseLogListFragment.this.updateListView(SecondHouseLogListFragment.this.communityDatas);
                    // An empty page past the first steps the pager back one, so a page 3 with no
                    // logs leaves the current page at 2.
                    if (SecondHouseLogListFragment.this.communityDatas.size() <= 0
                            && SecondHouseLogListFragment.this.getmPager().getCurrentPage() > 1) {
                        SecondHouseLogListFragment.this.getmPager()
                                .setCurrentPage(SecondHouseLogListFragment.this.getmPager().getCurrentPage() - 1);
                    }

                    // The check reads the page after any step-back: an empty page 2 drops to 1 and
                    // tracks nothing, while a filled page 2 tracks "2".
                    if (SecondHouseLogListFragment.this.getmPager().getCurrentPage() > 1) {
                        EventTracker.trackEvent(TrackEvents.BAT_RELEASE_LOG_NEXT_PAGE, "" + page);
                    }
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // Shows an error toast after the base error handling has run.
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty-state button reloads with the current filters.
            case R.id.noDataButton:
                loadHomePage();
                break;
        }
    }
}
