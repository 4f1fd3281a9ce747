/*
 * Shows keyword search results for the mass-publish screens in a pull-to-refresh list. The integer
 * pageType, read from the host search activity in setupListView (0 becomes 4), picks the adapter,
 * the empty-state title, the loader that requestData calls and the screen opened when a row is
 * tapped. A keyword arrives through applyKeyword or onSearchKeywordChanged, and only the second
 * one starts a load. Each loader builds request params, and its callback passes the returned rows
 * to updateList and the total count to resultNumListener. The cast in the click handler must match
 * the row type that the loader for the same pageType returns.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.framework.http.data.MassPublishHouseData;
import com.rentafen.android.framework.http.data.MassPublishRentHouseData;
import com.rentafen.android.framework.http.data.MatchSecondHouseBuyListData;
import com.rentafen.android.framework.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.framework.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.framework.http.result.GatherHouseListSecondDupteResult;
import com.rentafen.android.framework.http.result.MassPublishRentListResult;
import com.rentafen.android.framework.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.framework.http.result.MatchSecondHouseBuyListResult;
import com.rentafen.android.framework.http.result.MatchSecondHouseSaleListResult;
import com.rentafen.android.framework.listener.GetResultNum;
import com.rentafen.android.framework.listener.SearchKeywordChangedListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.batrelease.BatReleaseHouseLogSecondData;
import com.rentafen.android.framework.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.framework.module.batrelease.adapter.RentReleasedSearchListAdapter;
import com.rentafen.android.framework.module.batrelease.adapter.RentReleasingSearchListAdapter;
import com.rentafen.android.framework.module.batrelease.adapter.SecondReleasedSearchListAdapter;
import com.rentafen.android.framework.module.batrelease.adapter.SecondReleasingSearchListAdapter;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.activity.GatherHouseCommunitySearchActivity;
import com.rentafen.discovery.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.discovery.module.collecthouse.adapter.GatherHouseCommunityListAdapter;
import com.rentafen.discovery.module.collecthouse.adapter.SecondHouseListDeputeAdapter;
import com.rentafen.discovery.module.collecthouse.adapter.SecondHouseListPersonalAdapter;
import com.rentafen.discovery.module.ping.activity.PingBuyDetailActivity;
import com.rentafen.discovery.module.ping.activity.SecondHouseSaleDetailsActivity;
import com.rentafen.discovery.module.ping.adapter.MatchHouseInnerBuyAdapter;
import com.rentafen.discovery.module.ping.adapter.MatchHouseInnerSaleAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

/**
 * 群发 -》 购房/出租/卖房/转租 搜索页面
 *
 */
public class GatherHouseCommunitySearchResultFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener, SearchKeywordChangedListener {
    private Activity activity;
    private String keyword;
    private GetResultNum resultNumListener;

    // 决定使用的列表适配器与搜索接口
    private int pageType = 4;
    private int tag = 1;
    private int houseType = 1;

    private SearchAbsBaseHolderAdapter adapter;

    @Override
    public PullToRefreshListView findListView() {
        // The layout is inflated with no parent, so its root element is the returned view and must
        // be a PullToRefreshListView for this cast to work.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        activity = getActivity();
        // This must follow the assignment above, because initTagFromActivity reads the activity
        // field.
        initTagFromActivity();
        if (activity instanceof GatherHouseCommunitySearchActivity) {
            pageType = ((GatherHouseCommunitySearchActivity) activity).getSearchType();
        }
        // A host that reports 0 and a host that is not the search activity (leaving the default)
        // both end up on page type 4.
        pageType = pageType == 0 ? 4 : pageType;
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The empty-state view gets a title and a refresh button. The button's click reaches
        // onClick, which reloads the first page.
        View noDataView = inflater.inflate(R.layout.gather_house_no_data_view, null);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.no_matched_houses_data);
        noDataButton.setText(R.string.refresh);
        noDataButton.setOnClickListener(this);
        getStateView().setNoDataView(noDataView);

        // Values 1 to 10 each get their own adapter, and any other value falls back to
        // GatherHouseCommunityListAdapter. The log pages (5, 8) and match pages (9, 10) replace
        // the default no-data title.
        switch (pageType) {
            case 1:
                adapter = new SecondHouseListDeputeAdapter(activity);
                ((SecondHouseListDeputeAdapter)adapter).setPriceType(houseType);
                break;
            case 2:
                adapter = new SecondHouseListPersonalAdapter(activity);
                break;
            case 3:
                adapter = new SecondReleasingSearchListAdapter(activity);
                break;
            case 4:
                adapter = new SecondReleasedSearchListAdapter(activity);
                break;
            case 5:
                adapter = new BatReleaseHouseLogAdapter(activity, 1);
                noDataTitle.setText(R.string.no_matched_logs);
                break;
            case 6:
                adapter = new RentReleasingSearchListAdapter(activity);
                break;
            case 7:
                adapter = new RentReleasedSearchListAdapter(activity);
                break;
            case 8:
                adapter = new BatReleaseHouseLogAdapter(activity, 2);
                noDataTitle.setText(R.string.no_matched_logs);
                break;
            case 9:
                adapter = new MatchHouseInnerSaleAdapter(activity);
                noDataTitle.setText(R.string.no_matched_cooperation);
                break;
            case 10:
                adapter = new MatchHouseInnerBuyAdapter(activity);
                noDataTitle.setText(R.string.no_matched_cooperation);
                break;
            default:
                adapter = new GatherHouseCommunityListAdapter(activity);
                break;
        }
        // Every adapter branch ends here, so each adapter gets search mode and is attached to the
        // list.
        adapter.setSearchMode(true);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // List positions run one ahead of adapter indexes, so position 0 is ignored. For
                // example, position 3 reads adapter item 2.
                int newPosition = position - 1;
                if (newPosition < 0) {
                    return;
                }

                // The row type cast in each case is the type that the matching loader in
                // requestData puts into the adapter. For example, case 1 pairs with
                // loadDeputeHouses, which returns GatherHouseSecondDeputeModel rows.
                switch (pageType) {
                    case 1:
                        GatherHouseSecondDeputeModel data = (GatherHouseSecondDeputeModel) adapter.getItem(newPosition);
                        // The id is joined with "" so it can be passed to the tracker as a string.
                        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode2170006, data.getId() + "");
                        Intent goDeputeListDetailIntent = LogUtils.createPageIdIntent(LogAction.logCode2170000);
                        goDeputeListDetailIntent.setClass(activity, HouseCollectionDetailsActivity.class);
                        // The detail screen receives the record id, type 1 for this page (case 2
                        // sends 2) and the current houseType.
                        goDeputeListDetailIntent.putExtra("QunFaXiangQingIdKey", data.getId());
                        goDeputeListDetailIntent.putExtra("type", 1);
                        goDeputeListDetailIntent.putExtra("house_type", houseType);
                        activity.startActivity(goDeputeListDetailIntent);
                        break;
                    case 2:
                        GatherHouseSecondDeputeModel rentData = (GatherHouseSecondDeputeModel) adapter.getItem(newPosition);
                        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode2180006, rentData.getId() + "");
                        Intent goDeputeListDetailIntentRent = LogUtils.createPageIdIntent(LogAction.logCode2180000);
                        goDeputeListDetailIntentRent.setClass(activity, HouseCollectionDetailsActivity.class);
                        goDeputeListDetailIntentRent.putExtra("QunFaXiangQingIdKey", rentData.getId());
                        goDeputeListDetailIntentRent.putExtra("type", 2);
                        goDeputeListDetailIntentRent.putExtra("house_type", houseType);
                        activity.startActivity(goDeputeListDetailIntentRent);
                        break;
                    case 3:
                        MassPublishHouseData submittedSale = (MassPublishHouseData) adapter.getItem(newPosition);
                        // Cases 3 through 8 all open the same router path with the id under
                        // "QunFaXiangQingIdKey". Only cases 3 and 4 also attach a pageId, and
                        // cases 5 to 8 record a tracking event first.
                        ARouter.getInstance().build("/workbench/bat_release_house_relaseled_detail")
                                .withString("pageId", LogAction.logCode3170000)
                                .withString("QunFaXiangQingIdKey", submittedSale.getId())
                                .navigation();
                        break;
                    case 4:
                        MassPublishHouseData releasedSale = (MassPublishHouseData) adapter.getItem(newPosition);
                        ARouter.getInstance().build("/workbench/bat_release_house_relaseled_detail")
                                .withString("pageId", LogAction.logCode3180006)
                                .withString("QunFaXiangQingIdKey", releasedSale.getId())
                                .navigation();
                        break;
                    case 5:
                        // Log rows carry the house id in house_id, so that is the value tracked
                        // and sent, not a row id.
                        BatReleaseHouseLogSecondData.LogsBean queueSale = (BatReleaseHouseLogSecondData.LogsBean) adapter.getItem(newPosition);
                        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3200007, queueSale.getHouse_id() + "");
                        ARouter.getInstance().build("/workbench/bat_release_house_relaseled_detail")
                                .withString("QunFaXiangQingIdKey", queueSale.getHouse_id())
                                .navigation();
                        break;
                    case 6:
                        MassPublishRentHouseData submittedRent = (MassPublishRentHouseData) adapter.getItem(newPosition);
                        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3350004, submittedRent.getId() + "");
                        ARouter.getInstance().build("/workbench/bat_release_house_relaseled_detail")
                                .withString("QunFaXiangQingIdKey", submittedRent.getId())
                                .navigation();
                        break;
                    case 7:
                        MassPublishRentHouseData releasedRent = (MassPublishRentHouseData) adapter.getItem(newPosition);
                        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3360004, releasedRent.getId() + "");
                        ARouter.getInstance().build("/workbench/bat_release_house_relaseled_detail")
                                .withString("QunFaXiangQingIdKey", releasedRent.getId())
                                .navigation();
                        break;
                    case 8:
                        BatReleaseHouseLogSecondData.LogsBean queueRent = (BatReleaseHouseLogSecondData.LogsBean) adapter.getItem(newPosition);
                        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3380005, queueRent.getHouse_id() + "");
                        ARouter.getInstance().build("/workbench/bat_release_house_relaseled_detail")
                                .withString("QunFaXiangQingIdKey", queueRent.getHouse_id())
                                .navigation();
                        break;
                    case 9:
                        MatchSecondHouseSaleListData.ResourcesBean saleHouse = (MatchSecondHouseSaleListData.ResourcesBean) adapter.getItem(newPosition);
                        // The match pages track with an empty page code and pass the resource id
                        // under "resourceid". Sale rows open the sale detail screen and buy rows
                        // (case 10) open the buy detail screen.
                        UserUtil.getInstance().trackPageWithVpid("", saleHouse.getSale_resource_id() + "");
                        Intent sale_intent = LogUtils.createPageIdIntent("");
                        sale_intent.setClass(activity, SecondHouseSaleDetailsActivity.class);
                        sale_intent.putExtra("resourceid", saleHouse.getSale_resource_id());
                        activity.startActivity(sale_intent);
                        break;
                    case 10:
                        MatchSecondHouseBuyListData.ResourcesBean buyHouse = (MatchSecondHouseBuyListData.ResourcesBean) adapter.getItem(newPosition);
                        UserUtil.getInstance().trackPageWithVpid("", buyHouse.getBuy_resource_id() + "");
                        Intent buy_intent = LogUtils.createPageIdIntent("");
                        buy_intent.setClass(activity, PingBuyDetailActivity.class);
                        buy_intent.putExtra("resourceid", buyHouse.getBuy_resource_id());
                        activity.startActivity(buy_intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * tag stays 1 unless the host is the search activity. Only loadBatReleaseLogs reads it, to
     * tell the two log pages apart.
     */
    private void initTagFromActivity() {
        if (activity instanceof GatherHouseCommunitySearchActivity) {
            tag = ((GatherHouseCommunitySearchActivity) activity).getTag();
        }
    }

    /**
     * This stores the keyword and, if the adapter already exists, gives it the keyword as the name
     * part of a NameAndIdInfo with a null id. No load starts here. Before setupListView the
     * adapter is null, so only the field is set and this class does not pass the keyword to the
     * adapter later.
     */
    public void applyKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setNameAndIdInfo(new CommonDatabaseHelper.NameAndIdInfo(this.keyword, null));
        }
    }

    @Override
    public void requestData(int page) {
        // A null or empty keyword sends no request and marks the view as successful, so the list
        // keeps whatever it holds.
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
        } else {
            // The page number is passed through unchanged. A pageType outside 1 to 10 sends no
            // request. Pages 5 and 8 share one loader, which separates them by tag, not by
            // pageType.
            switch (pageType) {
                case 1:
                    loadDeputeHouses(1, page);
                    break;
                case 2:
                    loadDeputeHouses(2, page);
                    break;
                case 3:
                    loadSecondHandHouses(1, page);
                    break;
                case 4:
                    loadSecondHandHouses(2, page);
                    break;
                case 5:
                case 8:
                    loadBatReleaseLogs(page);
                    break;
                case 6:
                    loadRentHouses(1, page);
                    break;
                case 7:
                    loadRentHouses(2, page);
                    break;
                case 9:
                    loadMatchSaleList(page);
                    break;
                case 10:
                    loadMatchBuyList(page);
                    break;
            }
        }
    }

    /**
     * 加载配聘（求购）列表数据
     */
    private void loadMatchBuyList(int psn) {
        // Type 2 requests buy resources, and sale uses 1. Pages hold 20 rows.
        DiscoveryProvider.getMatchSecondHouseList(
                AppUserUtil.getAccountId(), AppUserUtil.getCityId(),
                2,
                keyword, psn, 20,
                new RefreshableFragmentLoadingRequestCallback1<MatchSecondHouseBuyListResult>(getContext(), true, this) {
                    @Override
                    public void onSuccess(MatchSecondHouseBuyListResult result) {
                        super.onSuccess(result);
                        // A null resource list skips updateList, but the count is still reported.
                        List<MatchSecondHouseBuyListData.ResourcesBean> resources = result.getData().getResources();
                        if (resources != null)
                            updateList(resources);

                        if (resultNumListener != null) {
                            resultNumListener.getResultNumber(result.getData().getCount());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo e) {
                        super.onError(e);
                        // Errors on this page are shown as a short toast through PopupUtils. The
                        // other loaders use NetErrorTip.
                        PopupUtils.showShortToast(e.getErrorMsg());
                    }
                });
    }

    /**
     * 加载配售（出售）列表数据
     */
    private void loadMatchSaleList(int page) {
        DiscoveryProvider.getMatchSecondHouseList(AppUserUtil.getAccountId(), AppUserUtil.getCityId(),
                1,
                keyword, page, 20,
                new RefreshableFragmentLoadingRequestCallback1<MatchSecondHouseSaleListResult>(getContext(), true, this) {
                    @Override
                    public void onSuccess(MatchSecondHouseSaleListResult data) {
                        super.onSuccess(data);
                        List<MatchSecondHouseSaleListData.ResourcesBean> resources = data.getData().getResources();
                        // This uses the same null check as the buy list. The count goes out even
                        // when no rows were added.
                        if (resources != null)
                            updateList(resources);
                        if (resultNumListener != null) {
                            resultNumListener.getResultNumber(data.getData().getCount());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        NetErrorTip.showError(error.getErrorMsg());
                    }
                });
    }

    private void loadDeputeHouses(int type, int pn) {
        // The params start from the account params. The type value is 1 for pageType 1 and 2 for
        // pageType 2, and houseType is sent as the field stands at request time.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put(ApiParamsKey.PAGE_NUM, pn);
        params.put("keywords", keyword);
        params.put("type", type);
        params.put("house_type", houseType);
        DiscoveryProvider.getGatherHouseListSecondDeputeByParams(
                params,
                new RefreshableFragmentLoadingRequestCallback1<GatherHouseListSecondDupteResult>(activity, false, this) {
                    @Override
                    public void onSuccess(GatherHouseListSecondDupteResult data) {
                        super.onSuccess(data);
                        List<GatherHouseSecondDeputeModel> houses = data.getData().getHouses();
                        // Unlike the match loaders, the house list goes to updateList with no null
                        // check.
                        updateList(houses);
                        if(resultNumListener != null) {
                            resultNumListener.getResultNumber(data.getData().getCount());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        NetErrorTip.showError(error.getErrorMsg());
                    }
                });
    }

    /**
     * This returns the host search activity's map, or null when the fragment sits in any other
     * activity.
     */
    public Map<String, Object> getSearchParams() {
        if (activity instanceof GatherHouseCommunitySearchActivity) {
            GatherHouseCommunitySearchActivity parentActivity = (GatherHouseCommunitySearchActivity) activity;
            return parentActivity.getMapData().getMap();
        }

        return null;
    }

    /**
     * 加载群发日志
     */
    public void loadBatReleaseLogs(int pn) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put(ApiParamsKey.PAGE_NUM, pn);
        params.put("keywords", keyword);

        Map<String, Object> extraMap = getSearchParams();

        // Host filters are applied only when a map exists. With no host map, the request carries
        // just the account params, page and keyword.
        if (extraMap != null) {
            HouseConstantUtil.copyParameters(extraMap, params);
        }

        // Both branches use the same API and callback factory. Any tag other than 1 also sends
        // house_type 2, and because it is put after the filter step it overrides any house_type
        // entry already in params.
        if (tag == 1) {
            CommonApi.loadBatReleaseHouseLog(params, createBatReleaseLogCallback());
        } else {
            params.put("house_type", 2);
            CommonApi.loadBatReleaseHouseLog(params, createBatReleaseLogCallback());
        }
    }

    /**
     * A new callback is built for each request, so no callback state is shared between pages.
     */
    private RequestCallback<BatReleasedHouseLogSecondResult> createBatReleaseLogCallback() {
        return new RefreshableFragmentLoadingRequestCallback1<BatReleasedHouseLogSecondResult>(activity, false, this) {
            @Override
            public void onSuccess(BatReleasedHouseLogSecondResult data) {
                super.onSuccess(data);
                List<BatReleaseHouseLogSecondData.LogsBean> logs = data.getData().getLogs();
                updateList(logs);
                if (resultNumListener != null) {
                    resultNumListener.getResultNumber(data.getData().getCount());
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                NetErrorTip.showError(error.getErrorMsg());
            }
        };
    }

    private void loadRentHouses(int type, int pn) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put(ApiParamsKey.PAGE_NUM, pn);
        // The rent list sends the search term under "keyword", while the other loaders use
        // "keywords".
        params.put("keyword", keyword);
        // type 1 comes from pageType 6 and 2 from pageType 7.
        params.put("type", type);
        CommonApi.loadBatReleasedHouseListRent(
                params,
                new RefreshableFragmentLoadingRequestCallback1<MassPublishRentListResult>(getActivity(), true, this) {
                    @Override
                    public void onSuccess(MassPublishRentListResult data) {
                        super.onSuccess(data);
                        List<MassPublishRentHouseData> houses = data.getData().getHouses();
                        updateList(houses);
                        if (resultNumListener != null) {
                            resultNumListener.getResultNumber(data.getData().getCount());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        NetErrorTip.showError(error.getErrorMsg());
                    }
                });
    }

    /**
     * 二手房出售的
     */
    private void loadSecondHandHouses(int type, int pn) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put(ApiParamsKey.PAGE_NUM, pn);
        params.put("keywords", keyword);
        // type 1 comes from pageType 3 and 2 from pageType 4.
        params.put("type", type);
        CommonApi.loadBatReleasedHouseList(
                params, new RefreshableFragmentLoadingRequestCallback1<MassPublishSecondHandListResult>(activity, true, this) {
                    @Override
                    public void onSuccess(MassPublishSecondHandListResult data) {
                        super.onSuccess(data);
                        List<MassPublishHouseData> houses = data.getData().getHouses();
                        updateList(houses);
                        if (resultNumListener != null) {
                            resultNumListener.getResultNumber(data.getData().getCount());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        NetErrorTip.showError(error.getErrorMsg());
                    }
                });

    }

    @Override
    public void onSearchKeywordChanged(String keyword) {
        // The keyword is always stored. A reload of the first page starts only after setupListView
        // has created the adapter. The adapter's NameAndIdInfo is not updated here; that happens
        // only in applyKeyword.
        this.keyword = keyword;
        if (adapter != null) {
            setLoading(false);
            loadFirstPage();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Only the empty-state refresh button is handled. Any other view is just reported to
        // WmdaAgent.
        if (v.getId() == R.id.noDataButton) {
            loadFirstPage();
        }
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    /**
     * The listener gets the count from each successful response. While it is null, counts are
     * dropped.
     */
    public void setResultNumListener(GetResultNum resultNumListener) {
        this.resultNumListener = resultNumListener;
    }

    /**
     * Before setupListView runs, this returns the default 4.
     */
    public int getPageType() {
        return pageType;
    }
}
