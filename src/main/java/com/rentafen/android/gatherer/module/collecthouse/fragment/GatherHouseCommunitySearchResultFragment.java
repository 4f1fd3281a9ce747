/*
 * Shows keyword search results in a pull-to-refresh list for one of ten house list kinds. The kind
 * is an integer search type read from the hosting search activity. initListView picks the adapter,
 * the empty-view text and the click routing for that type. requestData then calls one search
 * method per type, and each callback passes the returned rows to updateListView and reports the
 * total count through the optional GetResultNum listener. The search activity pushes new keywords
 * through onSearchKeywordChanged, which stores the keyword and reloads the first page; searchType,
 * tag, keyword, adapter and activity are shared by all these paths.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.constants.AppConstants;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.BatReleaseHouseLogSecondData;
import com.rentafen.android.gatherer.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.gatherer.http.data.MassPublishHouseData;
import com.rentafen.android.gatherer.http.data.MassPublishRentHouseData;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseBuyListData;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.gatherer.http.result.GatherHouseListSecondDupteResult;
import com.rentafen.android.gatherer.http.result.MassPublishRentListResult;
import com.rentafen.android.gatherer.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseBuyListResult;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseSaleListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.gatherer.module.batrelease.adapter.RentReleasedSearchListAdapter;
import com.rentafen.android.gatherer.module.batrelease.adapter.RentReleasingSearchListAdapter;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondReleasedSearchListAdapter;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondReleasingSearchListAdapter;
import com.rentafen.android.gatherer.module.collecthouse.activity.GatherHouseCommunitySearchActivity;
import com.rentafen.android.gatherer.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.android.gatherer.module.collecthouse.adapter.GatherHouseCommunityListAdapter;
import com.rentafen.android.gatherer.module.collecthouse.adapter.SecondHouseListDeputeAdapter;
import com.rentafen.android.gatherer.module.collecthouse.adapter.SecondHouseListPersonalAdapter;
import com.rentafen.android.gatherer.module.ping.activity.PingBuyDetailActivity;
import com.rentafen.android.gatherer.module.ping.activity.SecondHouseSaleDetailsActivity;
import com.rentafen.android.gatherer.module.ping.adapter.MatchHouseInnerBuyAdapter;
import com.rentafen.android.gatherer.module.ping.adapter.MatchHouseInnerSaleAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * 小区搜索列表页fragment
 */
public class GatherHouseCommunitySearchResultFragment extends BaseRefreshListFragment implements View.OnClickListener, GatherHouseCommunitySearchActivity.SearchKeywordChangedListener {
    /**
     * Selects the list kind: 1 houses entered on behalf, 2 self-entered houses, 3 and 4
     * second-hand batch releases in progress and done, 5 second-hand batch logs, 6 and 7 rent
     * batch releases in progress and done, 8 rent batch logs, 9 matched sale listings, 10 matched
     * buy requests. Any other value gets the community adapter and sends no request. It starts at
     * 4, and initListView also maps 0 to 4.
     */
    private int searchType = 4;
    /**
     * Read from the hosting activity in getTagFromActivity. searchHouseLogs uses it, not
     * searchType, to decide whether to add house_type 2, so types 5 and 8 both depend on the
     * activity supplying the right tag.
     */
    private int tag = 1;  //获取tag tag =1 二手房 tag = 2 租房
    /**
     * Created once in initListView according to searchType and null until then, which is why
     * setKeyword and onSearchKeywordChanged check it before use.
     */
    private SearchAbsBaseHolderAdapter adapter;
    /**
     * Current search text. requestData skips the network while it is null or empty, and every
     * search method sends it as a request parameter.
     */
    private String keyword;
    /**
     * Cached in initListView and used as the context for adapters, some callbacks and
     * startActivity; it stays null until that method runs.
     */
    private Activity activity;

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        // activity must be assigned before getTagFromActivity, which checks its class.
        activity = getActivity();
        getTagFromActivity();
        if (activity instanceof GatherHouseCommunitySearchActivity) {
            // When the host is the search activity, its value replaces anything set earlier
            // through setSearchType; a host of another class leaves the field unchanged.
            searchType = ((GatherHouseCommunitySearchActivity) activity).getSearchType();
        }
        // Example: the activity returns 0, the field becomes 4, so the released second-hand
        // adapter is used and requestData later calls searchBatReleaseHouseList(2, pageNum).
        searchType = searchType == 0 ? 4 : searchType;
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        // The empty view starts with the generic no-matching-houses title; the log types and the
        // matched types replace that title in the switch below, which still works because the same
        // TextView is reused. Its refresh button is routed to onClick, which reloads the first
        // page.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.gather_house_no_data_view, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.noDataTitle);
        TextView tvRefresh = (TextView) emptyView.findViewById(R.id.noDataButton);
        tvEmpty.setText(R.string.no_matched_houses_data);
        tvRefresh.setText(R.string.refresh);
        tvRefresh.setOnClickListener(this);
        getStateView().setNoDataView(emptyView);
        switch (searchType) {
            case 5://二手房批量发布日志
                adapter = new BatReleaseHouseLogAdapter(activity, 1);
                tvEmpty.setText(R.string.no_matched_logs);
                break;
            case 1:
                adapter = new SecondHouseListDeputeAdapter(activity);
                break;
            case 3:
                adapter = new SecondReleasingSearchListAdapter(activity);
                break;
            case 4:
                adapter = new SecondReleasedSearchListAdapter(activity);
                break;
            case 2://二手房亲自录搜索列表页
                adapter = new SecondHouseListPersonalAdapter(activity);
                break;
            case 8://租房批量发布日志
                adapter = new BatReleaseHouseLogAdapter(activity, 2);
                tvEmpty.setText(R.string.no_matched_logs);
                break;
            case 6:
                adapter = new RentReleasingSearchListAdapter(activity);
                break;
            case 7:
                adapter = new RentReleasedSearchListAdapter(activity);
                break;
            case 9://小区内匹配房源列表-二手房 卖房
                adapter = new MatchHouseInnerSaleAdapter(activity);
                tvEmpty.setText(R.string.no_matched_cooperation);
                break;
            case 10://小区内匹配房源列表-求租
                adapter = new MatchHouseInnerBuyAdapter(activity);
                tvEmpty.setText(R.string.no_matched_cooperation);
                break;
            default:
                adapter = new GatherHouseCommunityListAdapter(activity);
        }
        ((SearchAbsBaseHolderAdapter) adapter).setSearchAdapter(true);
        setListAdapter(adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表带有头部, 位置需减一
                final int index = i - 1;
                // Tapping the header gives index -1 and is ignored. Example: the first data row
                // arrives as i = 1 and reads adapter item 0.
                if (index >= 0) {
                    // Each branch casts the row to the model type held by the adapter that
                    // initListView built for the same searchType. The two switches must keep the
                    // same type-to-model pairing, or the cast throws ClassCastException. Each
                    // branch logs a click event with the row id, then opens a detail screen keyed
                    // by that id.
                    switch (searchType) {
                        case 1://代录搜索列表
                            final GatherHouseSecondDeputeModel deputeModel = (GatherHouseSecondDeputeModel) adapter.getItem(index);
                            // 集采-代录房源-搜索-列表-详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent(TrackEvents.CollecthouseDepubtePublished_Search2Details_Click, "" + deputeModel.getId());
                            Intent intent1 = IntentFactory.createIntent(TrackEvents.IntentFactory_CollectHouseCommunitySearchResult2DeputeHouseDetails);
                            intent1.setClass(activity, HouseCollectionDetailsActivity.class);
                            // Types 1 and 2 open the same detail screen and differ only in the
                            // type extra (1 or 2) and in the tracked event names.
                            intent1.putExtra("QunFaXiangQingIdKey", deputeModel.getId());
                            intent1.putExtra("type", 1);
                            activity.startActivity(intent1);
                            break;
                        case 2://亲自录搜索列表
                            final GatherHouseSecondDeputeModel personalModel = (GatherHouseSecondDeputeModel) adapter.getItem(index);
                            // 集采-亲自录-搜索-列表-详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent(TrackEvents.CollecthousePersonalPublished_Search2Details_Click, "" + personalModel.getId());
                            Intent intent2 = IntentFactory.createIntent(TrackEvents.IntentFactory_CollectHouseCommunitySearchResult2PersonalHouseDetails);
                            intent2.setClass(activity, HouseCollectionDetailsActivity.class);
                            intent2.putExtra("QunFaXiangQingIdKey", personalModel.getId());
                            intent2.putExtra("type", 2);
                            activity.startActivity(intent2);
                            break;
                        case 5://二手房批量发布日志
                            final BatReleaseHouseLogSecondData.LogsBean logModel = (BatReleaseHouseLogSecondData.LogsBean) adapter.getItem(index);
                            // 二手房-批量发布-日志-搜索-列表-详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent(TrackEvents.BatRelease_SecondRelease_SearchLog_Details_Click, "" + logModel.getHouse_id());
                            Intent intentSecond = IntentFactory.createIntent(TrackEvents.BatRelease_SecondRelease_Search2DetailsActivity);
                            intentSecond.setClass(activity, BatReleaseHouseReleasedDetailActivity.class);
                            // Log rows pass the house id, not the id of the log entry, as the
                            // detail key.
                            intentSecond.putExtra("QunFaXiangQingIdKey", logModel.getHouse_id());
                            activity.startActivity(intentSecond);
                            break;
                        case 3://二手房批量发布-正在发布
                            final MassPublishHouseData orderInfoModel = (MassPublishHouseData) adapter.getItem(index);
                            // 二手房-批量发布-正在发布-搜索-列表-详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent(TrackEvents.BatRelease_SecondRelease_Releasing_Search_Details_Click, "" + orderInfoModel.getId());
                            Intent intentReleasing = IntentFactory.createIntent(TrackEvents.BatRelease_SecondRelease_Releasing_Search_Details);
                            // In-progress and released second-hand rows both open the same
                            // released-detail screen with the row id; types 6 and 7 do the same
                            // with the rent detail screen.
                            intentReleasing.setClass(activity, BatReleaseHouseReleasedDetailActivity.class);
                            intentReleasing.putExtra("QunFaXiangQingIdKey", orderInfoModel.getId());
                            activity.startActivity(intentReleasing);
                            break;
                        case 4://二手房批量发布-已发布
                            MassPublishHouseData domassPublishhouse = (MassPublishHouseData) adapter.getItem(index);
                            // 二手房-批量发布-已发布-搜索-列表-详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent(TrackEvents.BatRelease_SecondRelease_Release_Search_Details_Click, "" + domassPublishhouse.getId());
                            Intent intentreleased = IntentFactory.createIntent(TrackEvents.BatRelease_SecondRelease_Release_Search_Details);
                            intentreleased.setClass(activity, BatReleaseHouseReleasedDetailActivity.class);
                            intentreleased.putExtra("QunFaXiangQingIdKey", domassPublishhouse.getId());
                            activity.startActivity(intentreleased);
                            break;
                        case 8://租房批量发布日志
                            final BatReleaseHouseLogSecondData.LogsBean rentlog = (BatReleaseHouseLogSecondData.LogsBean) adapter.getItem(index);
                            EventTracker.getInstance();
                            EventTracker.trackEvent(TrackEvents.BatRelease_RentRelease_SearchLog_Details_Click, "" + rentlog.getHouse_id());
                            Intent rentlogIntent = IntentFactory.createIntent(TrackEvents.BatRelease_RentRelease_search2DetailActivity);
                            rentlogIntent.setClass(activity, BatReleaseHouseRentDetailsActivity.class);
                            rentlogIntent.putExtra("QunFaXiangQingIdKey", rentlog.getHouse_id());
                            activity.startActivity(rentlogIntent);
                            break;
                        case 6://租房批量发布-正在发布
                            final MassPublishRentHouseData rentreleasing = (MassPublishRentHouseData) adapter.getItem(index);
                            // 租房-批量发布-正在发布-搜索-列表-详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent(TrackEvents.BatRelease_RentRelease_Releasing_Search_Details_Click, "" + rentreleasing.getId());
                            Intent intentRentreleasing = IntentFactory.createIntent(TrackEvents.BatRelease_RentRelease_Releasing_Search_Details);
                            intentRentreleasing.setClass(activity, BatReleaseHouseRentDetailsActivity.class);
                            intentRentreleasing.putExtra("QunFaXiangQingIdKey", rentreleasing.getId());
                            activity.startActivity(intentRentreleasing);
                            break;
                        case 7://租房批量发布-已发布
                            MassPublishRentHouseData rentreleased = (MassPublishRentHouseData) adapter.getItem(index);
                            // 租房-批量发布-已发布-搜索-列表-详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent(TrackEvents.BatRelease_RentRelease_Release_Search_Details_Click, "" + rentreleased.getId());
                            Intent intentRentreleased = IntentFactory.createIntent(TrackEvents.BatRelease_RentRelease_Release_Search_Details);
                            intentRentreleased.setClass(activity, BatReleaseHouseRentDetailsActivity.class);
                            intentRentreleased.putExtra("QunFaXiangQingIdKey", rentreleased.getId());
                            activity.startActivity(intentRentreleased);
                            break;
                        case 9://小区内匹配房源列表-二手房 卖房
                            MatchSecondHouseSaleListData.ResourcesBean salelistitem = (MatchSecondHouseSaleListData.ResourcesBean) adapter.getItem(index);
                            // 小区内匹配房源列表-二手房 卖房 进入卖房详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent("", "" + salelistitem.getSale_resource_id());
                            Intent intentsale = IntentFactory.createIntent("");
                            intentsale.setClass(activity, SecondHouseSaleDetailsActivity.class);
                            // The matched types pass the resource id under the extra key
                            // resourceid, not the QunFaXiangQingIdKey key used by the other
                            // branches.
                            intentsale.putExtra("resourceid", salelistitem.getSale_resource_id());
                            activity.startActivity(intentsale);
                            break;
                        case 10://小区内匹配房源列表-租房 求租
                            MatchSecondHouseBuyListData.ResourcesBean buylistitem = (MatchSecondHouseBuyListData.ResourcesBean) adapter.getItem(index);
                            // 小区内匹配房源列表-租房 求租 进入求租详情
                            EventTracker.getInstance();
                            EventTracker.trackEvent("", "" + buylistitem.getBuy_resource_id());
                            Intent intentbuy = IntentFactory.createIntent("");
                            intentbuy.setClass(activity, PingBuyDetailActivity.class);
                            intentbuy.putExtra("resourceid", buylistitem.getBuy_resource_id());
                            activity.startActivity(intentbuy);
                            break;
                    }

                }
            }
        });

    }

    private void getTagFromActivity() {
        // A host of another class leaves tag at its default of 1, which makes searchHouseLogs
        // query second-hand logs.
        if (activity instanceof GatherHouseCommunitySearchActivity) {
            tag = ((GatherHouseCommunitySearchActivity) activity).getTag();
        }
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Stores the keyword and passes it to the adapter through setmKeyword. Unlike
     * onSearchKeywordChanged, it does not reload the list.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setmKeyword(this.keyword);
        }
    }

    @Override
    public void requestData(int pageNum) {
        // An empty or null keyword only sets the success state; no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
        } else {
            // Types 1 and 2 share one endpoint with a type parameter, 3 and 4 share another, and 6
            // and 7 a third. Types 5 and 8 both go to the log search, which tells them apart by
            // tag. Example: searchType 7 calls searchBatReleaseRentList(2, pageNum).
            switch (searchType) {
                case 1:
                    searchGatherHouseList(1, pageNum);
                    break;
                case 2:
                    searchGatherHouseList(2, pageNum);
                    break;
                case 5://二手房批量发布日志
                case 8://租房批量发布日志
                    searchHouseLogs(pageNum);
                    break;
                case 3://二手房批量发布-正在发布
                    searchBatReleaseHouseList(1, pageNum);
                    break;
                case 4://二手房批量发布-已发布
                    searchBatReleaseHouseList(2, pageNum);
                    break;
                case 6:
                    searchBatReleaseRentList(1, pageNum);
                    break;
                case 7:
                    searchBatReleaseRentList(2, pageNum);
                    break;
                case 9://小区内匹配房源列表-二手房 卖房
                    searchMatchHouseSaleList(pageNum);
                    break;
                case 10://小区内匹配房源列表-租房 求租
                    searchMatchHouseBuyList(pageNum);
                    break;
                // Values outside 1 to 10 fall through and send no request.
                default:
                    break;
            }
        }
    }

    /**
     * Fetches matched buy requests for the current broker and city. The 2 selects the buy kind
     * (searchMatchHouseSaleList passes 1), and 20 is the page size.
     */
    private void searchMatchHouseBuyList(int pageNum) {
        HouseApi.requestMatchHouseList(UserSession.getBrokerId(), UserSession.getCityId(), 2, keyword, pageNum, 20, new ResultCallback(getContext(), true, this) {
            @Override
            public void onResponse(BaseResult response) {
                // The callback receives a BaseResult and casts it to the buy-list result type, so
                // the endpoint's response must be of that class.
                handleBuyListResult((MatchSecondHouseBuyListResult) response);
            }

            public void handleBuyListResult(MatchSecondHouseBuyListResult result) {
                // The base result handling runs first, before the rows are read.
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<MatchSecondHouseBuyListData.ResourcesBean> houseData = result.getData().getResources();
                    // A null resources list skips the list update, but the count is still reported
                    // to the listener.
                    if (houseData != null) {
                        updateListView(houseData);
                    }
                    if (getResultNum != null) {
                        getResultNum.getResultNum(result.getData().getCount());
                    }
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // On a network error the base error handling runs first. Then a JSON literal is
                // parsed with Gson and its resources are pushed into the list; no toast is shown
                // on this path.
                String jsonString = "{\"resources\":[{\"type\":2,\"buy_resource_id\":1,\"price_range\":\"200-500\",\"room_range\":\"2-4\",\"block_names\":[\"陆家嘴\",\"川沙\",\"三林\"],\"commission_rate\":\"50\",\"cooperative_resource_num\":3,\"publisher_name\":\"张小明\",\"company_name\":\"示例地产1店\",\"publish_time\":\"1462389323\"},{\"type\":2,\"buy_resource_id\":1,\"price_range\":\"200-500\",\"room_range\":\"2-4\",\"block_names\":[\"陆家嘴\",\"川沙\",\"三林\"],\"commission_rate\":\"50\",\"cooperative_resource_num\":3,\"publisher_name\":\"张小明\",\"company_name\":\"示例地产1店\",\"publish_time\":\"1462389323\"},{\"type\":2,\"buy_resource_id\":1,\"price_range\":\"200-500\",\"room_range\":\"2-4\",\"block_names\":[\"陆家嘴\",\"川沙\",\"三林\"],\"commission_rate\":\"50\",\"cooperative_resource_num\":3,\"publisher_name\":\"张小明\",\"company_name\":\"示例地产1店\",\"publish_time\":\"1462389323\"},{\"type\":2,\"buy_resource_id\":1,\"price_range\":\"200-500\",\"room_range\":\"2-4\",\"block_names\":[\"陆家嘴\",\"川沙\",\"三林\"],\"commission_rate\":\"50\",\"cooperative_resource_num\":3,\"publisher_name\":\"张小明\",\"company_name\":\"示例地产1店\",\"publish_time\":\"1462389323\"}],\"count\":2,\"page\":1,\"pagesize\":20}";
                MatchSecondHouseBuyListData houseData = new Gson().fromJson(jsonString, MatchSecondHouseBuyListData.class);
                List<MatchSecondHouseBuyListData.ResourcesBean> list = houseData.getResources();
                updateListView(list);
            }
        });
    }

    //搜索小区内匹配房源列表-二手房-卖房
    private void searchMatchHouseSaleList(int pageNum) {
        // The sale variant passes kind 1. Apart from that, its request, its result handling and
        // its error path mirror searchMatchHouseBuyList.
        HouseApi.requestMatchHouseList(UserSession.getBrokerId(), UserSession.getCityId(), 1, keyword, pageNum, 20, new ResultCallback(getContext(), true, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleSaleListResult((MatchSecondHouseSaleListResult) response);
            }

            public void handleSaleListResult(MatchSecondHouseSaleListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<MatchSecondHouseSaleListData.ResourcesBean> houseData = result.getData().getResources();
                    if (houseData != null) {
                        updateListView(houseData);
                    }
                    if (getResultNum != null) {
                        getResultNum.getResultNum(result.getData().getCount());
                    }
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                String jsonString = "{\"resources\":[{\"type\":1,\"sale_resource_id\":1,\"community_name\":\"龙盛佳苑\",\"room\":2,\"hall\":1,\"price\":500,\"district_name\":\"川沙\",\"block_name\":\"陆家嘴\",\"address\":\"\",\"commission_rate\":50,\"cooperative_resource_num\":3,\"publisher_name\":\"张小明\",\"company_name\":\"示例地产1店\",\"publish_time\":\"1462389323\"},{\"type\":1,\"sale_resource_id\":1,\"community_name\":\"龙盛佳苑\",\"room\":2,\"hall\":1,\"price\":500,\"district_name\":\"川沙\",\"block_name\":\"陆家嘴\",\"address\":\"\",\"commission_rate\":50,\"cooperative_resource_num\":3,\"publisher_name\":\"张小明\",\"company_name\":\"示例地产1店\",\"publish_time\":\"1462389323\"},{\"type\":1,\"sale_resource_id\":1,\"community_name\":\"龙盛佳苑\",\"room\":2,\"hall\":1,\"price\":500,\"district_name\":\"川沙\",\"block_name\":\"陆家嘴\",\"address\":\"\",\"commission_rate\":50,\"cooperative_resource_num\":3,\"publisher_name\":\"张小明\",\"company_name\":\"示例地产1店\",\"publish_time\":\"1462389323\"}],\"count\":2,\"page\":1,\"pagesize\":20}";
                String jsonStr = jsonString.replace(" ", "").replace("\n", "");
                MatchSecondHouseSaleListData houseData = new Gson().fromJson(jsonStr, MatchSecondHouseSaleListData.class);
                List<MatchSecondHouseSaleListData.ResourcesBean> list = houseData.getResources();
                updateListView(list);
            }
        });
    }

    /**
     * @param housetype 类型 1：代录 2：亲自录
     */
    private void searchGatherHouseList(int housetype, int pageNum) {
        // Starts from the shared base parameters and adds the page, the keywords and the house
        // type, so one endpoint serves both types 1 and 2.
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put(AppConstants.PAGE_KEY, pageNum);
        params.put("keywords", keyword);
        params.put("type", housetype);
        HouseApi.getGatherHouseList(params, new ResultCallback(activity, false, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleDeputeListResult((GatherHouseListSecondDupteResult) response);
            }

            public void handleDeputeListResult(GatherHouseListSecondDupteResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<GatherHouseSecondDeputeModel> houseData = result.getData().getHouses();
                    updateListView(houseData);
                    if (getResultNum != null) {
                        getResultNum.getResultNum(result.getData().getCount());
                    }
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // A network error shows the same server-error toast as an unsuccessful result.
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    //二手房批量发布 列表页搜索
    private void searchBatReleaseHouseList(int type, int pageNum) {
        // The type parameter comes from requestData: 1 for searchType 3 and 2 for searchType 4.
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put(AppConstants.PAGE_KEY, pageNum);
        params.put("keywords", keyword);
        params.put("type", type); //type 1 正在发布列表 2 已发布列表
        HouseApi.getMassPublishSecondHandList(params, new ResultCallback(activity, true, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleSecondHandListResult((MassPublishSecondHandListResult) response);
            }

            public void handleSecondHandListResult(MassPublishSecondHandListResult result) {
                super.onResponse(result);
                // This search also checks that data is present before reading houses and count; a
                // result with no data block falls through to the error toast.
                if (result.isSuccess() && result.getData() != null) {
                    List<MassPublishHouseData> houseData = result.getData().getHouses();
                    updateListView(houseData);
                    if (getResultNum != null) {
                        getResultNum.getResultNum(result.getData().getCount());
                    }
                } else {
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

    private void searchBatReleaseRentList(int type, int pageNum) {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put(AppConstants.PAGE_KEY, pageNum);
        // The keyword goes under the key keyword here, while the other list searches send it as
        // keywords.
        params.put("keyword", keyword);
        params.put("type", type); //type 1 正在发布列表 2 已发布列表
        HouseApi.getMassPublishRentList(params, new ResultCallback(getActivity(), true, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleRentListResult((MassPublishRentListResult) response);
            }

            public void handleRentListResult(MassPublishRentListResult result) {
                super.onResponse(result);
                // An unsuccessful or empty result gets no handling here beyond the base call, and
                // onErrorResponse adds nothing to the base handling either.
                if (result.isSuccess() && result.getData() != null) {
                    List<MassPublishRentHouseData> houseData = result.getData().getHouses();
                    updateListView(houseData);
                    if (getResultNum != null) {
                        getResultNum.getResultNum(result.getData().getCount());
                    }
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        });
    }


    /**
     * Builds a new callback for each log request. searchHouseLogs uses it for both second-hand and
     * rent logs, and both responses are cast to the same result class.
     */
    private ResponseCallback<BatReleasedHouseLogSecondResult> createReleaseHouseLogListener() {
        return new ResultCallback(activity, false, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleLogListResult((BatReleasedHouseLogSecondResult) response);
            }

            public void handleLogListResult(BatReleasedHouseLogSecondResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    // The rows are log entries. Their house ids feed the detail screens in the
                    // click handler for types 5 and 8.
                    List<BatReleaseHouseLogSecondData.LogsBean> houseData = result.getData().getLogs();
                    updateListView(houseData);
                    if (getResultNum != null) {
                        getResultNum.getResultNum(result.getData().getCount());
                    }
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        };
    }

    /**
     * Returns the map held by the search activity's getActivity2ActivityMapData(), or null when
     * the host is another activity.
     */
    public Map<String, Object> getBundleMap() {
        Map<String, Object> map = null;
        if (activity instanceof GatherHouseCommunitySearchActivity) {
            map = ((GatherHouseCommunitySearchActivity) activity).getActivity2ActivityMapData().getMap();
        }
        return map;
    }

    public void searchHouseLogs(int pageNum) { //二手房批量发布 日志列表页搜索 和 租房批量发布 日志列表页
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put(AppConstants.PAGE_KEY, pageNum);
        params.put("keywords", keyword);

        // When the activity's map is present, it is passed to copyMap together with params before
        // the request is sent.
        Map<String, Object> map = getBundleMap();
        if (map != null) {
            HouseConstantUtil.copyMap(map, params);
        }
        // tag 1 requests logs with the params as built. Any other tag adds house_type 2 and calls
        // the same endpoint. Example: a rent log search with tag 2 sends the page, the keywords,
        // any entries handled by copyMap, and house_type 2.
        if (tag == 1) {
            HouseApi.getReleaseHouseLogs(params, createReleaseHouseLogListener());
        } else {//数字 2 表示 租房发布
            params.put("house_type", 2);
            HouseApi.getReleaseHouseLogs(params, createReleaseHouseLogListener());
        }
    }

    @Override
    public void onSearchKeywordChanged(String keyword) {
        // The new keyword is stored but not passed to the adapter, unlike setKeyword. The reload
        // happens only once initListView has created the adapter; before that the keyword is just
        // kept for the first request. setLoading(false) is called right before loadHomePage.
        this.keyword = keyword;
        if (adapter != null) {
            setLoading(false);
            loadHomePage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the empty view's refresh button is wired to this listener, and it reloads
            // through loadHomePage.
            case R.id.noDataButton:
                loadHomePage();
                break;
        }
    }

    /**
     * Registers the receiver of total result counts. Each successful search reports
     * getData().getCount() to it, and the report is skipped while no listener is set.
     */
    public void setGetResultNum(GetResultNum getResultNum) {
        this.getResultNum = getResultNum;
    }

    /**
     * Null until setGetResultNum is called, and every callback checks it before use.
     */
    private GetResultNum getResultNum;

    /**
     * Lets the host receive the total number of matches; this fragment ignores the returned int.
     */
    public interface GetResultNum {
        int getResultNum(int num);
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * The value is read when initListView builds the adapter. A later change alters which search
     * requestData runs and which click branch is taken, but not the adapter built for the old
     * value.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

}
