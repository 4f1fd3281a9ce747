/*
 * Lists new-house distribution projects in a pull-to-refresh list, requesting 20 per page for the
 * distribution city from HouseConstantUtil and showing them with NewHouseListAdapter. Each
 * response replaces communityDatas and is passed to updateListView, with the pager stepped back
 * when a later page is empty or fails. Tapping a row opens NewHouseDeistributionDetailActivity
 * with that project's id, rule URL and protection time.
 */
package com.rentafen.android.gatherer.module.newhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.AppConstants;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.NewHouseDistributionListData;
import com.rentafen.android.gatherer.http.result.NewHouseDistributionListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.newhouse.activity.NewHouseDeistributionDetailActivity;
import com.rentafen.android.gatherer.module.newhouse.adapter.NewHouseListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新房-分销
 */
public class NewHouseDistributionFragment extends BaseRefreshListFragment implements View.OnClickListener {

    /**
     * Points at the latest page returned, not an accumulation of pages; the list receives it
     * through updateListView.
     */
    private List<NewHouseDistributionListData.FxloupansBean> communityDatas = new ArrayList<>();
    private NewHouseListAdapter adapter;

    /**
     * Set in initListView from getActivity() and used as the context for the adapter, the detail
     * intent and the request callback, so initListView must run before requestData.
     */
    private Activity activity;

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext())
                .inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        activity = getActivity();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH);
        View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView textView = (TextView) dataView.findViewById(R.id.noDataTitle);
        TextView textButton = (TextView) dataView.findViewById(R.id.noDataButton);
        textView.setText(R.string.new_house_distribution_list_no_data);

        textButton.setOnClickListener(this);
        getStateView().setNoDataView(dataView);
        //适配器
        adapter = new NewHouseListAdapter(activity);

        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped; position n maps to adapter item n - 1.
                int finalPostion = position - 1;
                if (finalPostion >= 0) {
                    EventTracker.prepare();
                    EventTracker.track(TrackEvents.NEW_HOUSE_ITEM_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.NEW_HOUSE_DISTRIBUTION_PAGE);
                    intent.setClass(activity, NewHouseDeistributionDetailActivity.class);
                    intent.putExtra("fx_id", ((NewHouseDistributionListData.FxloupansBean) adapter.getItem(finalPostion)).getFxId());
                    intent.putExtra("fx_rule_url", ((NewHouseDistributionListData.FxloupansBean) adapter.getItem(finalPostion)).getFxRuleUrl());
                    intent.putExtra("book_protect_time", ((NewHouseDistributionListData.FxloupansBean) adapter.getItem(finalPostion)).getBookProtectTime());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void requestData(final int page) {
        // Starts from the shared base parameters and adds page, page size 20 and the distribution
        // city id.
        Map<String, Object> queryParams = HouseConstantUtil.buildBaseParams();
        queryParams.put(AppConstants.KEY_PAGE, page);
        queryParams.put(AppConstants.KEY_PAGE_SIZE, 20);
        queryParams.put("city_id", HouseConstantUtil.getDistributionCityId());

        HouseApi.getNewHouseDistributionList(queryParams, new ResultCallback<NewHouseDistributionListResult>(activity, true, this) {
            @Override
            public void onResponse(NewHouseDistributionListResult response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    communityDatas = response.getResult().getFxloupans();
                    updateListView(communityDatas);
                    // An empty page past the first steps the pager back one, e.g. from 4 to 3;
                    // page 1 is left alone.
                    if (communityDatas.size() <= 0 && getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    // Load-more is tracked whenever the pager is past page 1 after that
                    // adjustment, including for empty pages, e.g. an empty page 3 rolled back to 2
                    // is still tracked with label 3.
                    if (getmPager().getPage() > 1) {
                        EventTracker.prepare();
                        EventTracker.track(TrackEvents.NEW_HOUSE_LOAD_MORE, "" + page);
                    }
                } else {
                    // A response that is not successful rolls a later page back the same way and
                    // shows the server-error toast; onErrorResponse shows the same toast without
                    // touching the pager.
                    if (getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noDataButton:
                // The empty-state button reloads from the first page.
                loadHomePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void pullDownAction() {
        EventTracker.prepare();
        EventTracker.track(TrackEvents.NEW_HOUSE_PULL_DOWN);
    }
}
