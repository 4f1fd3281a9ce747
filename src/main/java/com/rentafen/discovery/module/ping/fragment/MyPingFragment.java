/*
 * Shows the user's own sell or buy listings in a pull-to-refresh list, choosing between them once
 * in onCreate from the "my_ping_type_key" argument (1 or missing selects sell; any other value
 * selects buy). That single pingType value decides the adapter, the request route, the detail
 * screen opened on click and every tracking event. The framework calls requestData for each page,
 * which builds the account parameters and hands them to loadSellList or loadBuyList, whose
 * callbacks pass the page's items to updateList and adjust the pager. onResume reloads the first
 * page each time the fragment comes back, and the publish methods start their screens from the
 * host activity.
 */
package com.rentafen.discovery.module.ping.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.http.result.MyPingBuyListResult;
import com.rentafen.android.framework.http.result.MyPingSellListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingBuyListItem;
import com.rentafen.android.framework.model.ping.MyPingSellListItem;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.ping.activity.MyPingActivity;
import com.rentafen.discovery.module.ping.activity.MyPingBuyDetailActivity;
import com.rentafen.discovery.module.ping.activity.MyPingSaleDetailsActivity;
import com.rentafen.discovery.module.ping.activity.PFPKPublishBuyCollaborationActivity;
import com.rentafen.discovery.module.ping.activity.PFPKPublishSellCollaborationActivity;
import com.rentafen.discovery.module.ping.adapter.MyPingListBuyAdapter;
import com.rentafen.discovery.module.ping.adapter.MyPingListSellAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

public class MyPingFragment extends NetworkRefreshableListViewFragment {

    /**
     * Cached in onCreate and used for the adapters, the request callbacks and every startActivity
     * call, so it must be set before setupListView and any click.
     */
    private Activity activity;
    private AbsBaseHolderAdapter adapter;
    private int pingType = 1;           //1 出售  2 求购
    /**
     * Log page id picked from pingType in onCreate; it stays null when the fragment is created
     * without arguments, and it is only read when building the publish intents.
     */
    private String pageId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            pingType = bundle.getInt("my_ping_type_key", 1);
            pageId = pingType == 1 ? LogAction.MY_PING_SELL_PAGE : LogAction.MY_PING_BUY_PAGE;
            logEnter(bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is reloaded on every resume, not just the first one, so the list is
        // fetched again after returning from a detail or publish screen.
        loadFirstPage();
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void setupListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        // The empty-state view carries its own refresh text that reloads page one, and it is
        // registered with the state view so the framework can show it when the list is empty.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.my_ping_list_house_no_data_view, null);
        TextView refreshTextview = (TextView) noDataView.findViewById(R.id.refresh_textview);
        refreshTextview.setText(getString(R.string.refresh));
        refreshTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	WmdaAgent.onViewClick(v);
                loadFirstPage();
            }
        });
        getStateView().setNoDataView(noDataView);
        
        // The adapter type must match pingType, because the click handler casts items to
        // MyPingSellListItem or MyPingBuyListItem and the load callbacks feed the matching item
        // lists.
        if (pingType == 1) {
            adapter = new MyPingListSellAdapter(activity);
        } else {
            adapter = new MyPingListBuyAdapter(activity);
        }

        setAdapter(adapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Adapter indexes are the list position minus one, because position 0 is taken by
                // the row placed ahead of the data; tapping the first data row gives position 1,
                // which becomes index 0, and position 0 is ignored.
                int itemPos = position - 1;
                if (itemPos < 0) return;
                logItemClick();
                if (pingType == 1) {
                    MyPingSellListItem item = (MyPingSellListItem) adapter.getItem(itemPos);
                    // The resource is reported to the server before the detail screen opens; that
                    // request does not delay navigation, and only a failure is surfaced, as a
                    // toast.
                    submitResource(item.getSaleResourceId(), 1);
                    // The detail screen gets a log intent tagged with the sell page id plus the
                    // resource id and status extras; the buy branch below builds the same intent
                    // with the buy page id.
                    Intent intent = LogUtils.getLogIntent(LogAction.MY_PING_SELL_PAGE);
                    intent.putExtra("resourceid", item.getSaleResourceId());
                    intent.putExtra("resourcestatus", item.getStatus());
                    intent.setClass(activity, MyPingSaleDetailsActivity.class);
                    activity.startActivity(intent);
                } else {
                    MyPingBuyListItem item = (MyPingBuyListItem) adapter.getItem(itemPos);
                    submitResource(item.getBuyResourceId(), 2);
                    Intent intent = LogUtils.getLogIntent(LogAction.MY_PING_BUY_PAGE);
                    intent.putExtra("resourceid", item.getBuyResourceId());
                    intent.putExtra("resourcestatus", item.getStatus());
                    intent.setClass(activity, MyPingBuyDetailActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the account parameters plus type (1 sell, 2 buy, as passed by the click handler) and
     * resource_id; a success result is ignored and an error only shows a toast.
     */
    public void submitResource(long resourceId, int type) {
        Map<String, Object> requestParams = HouseConstantUtil.createAccountParams();
        requestParams.put("type", type);
        requestParams.put("resource_id", resourceId);
        DiscoveryProvider.singleClickMyPingSecondHandRelease(requestParams, new RequestCallback<CommonResult>() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }

            @Override
            public void onSuccess(CommonResult commonResult) {

            }
        });
    }

    /**
     * The callback is bound to this refreshable fragment; super.onSuccess and super.onError run
     * first so the framework callback does its own handling before the list is touched.
     */
    private void loadBuyList(final int page, Map<String, Object> requestParams) {
        DiscoveryProvider.getMyPingBuyList(requestParams, new RefreshableFragmentLoadingRequestCallback1<MyPingBuyListResult>(activity, true, this) {
            @Override
            public void onSuccess(MyPingBuyListResult myPingBuyListResult) {
                super.onSuccess(myPingBuyListResult);
                List<MyPingBuyListItem> list = myPingBuyListResult.getData().getResources();
                updateList(list);
                // An empty page after the first moves the pager back one, so the current page
                // stays at the last page that returned data; for example an empty page 3 sets the
                // pager back to 2, while an empty page 1 leaves it at 1.
                if (list.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }
                // Load-more is logged only while the pager is past page one after that rollback,
                // and it logs the requested page rather than the pager value, so an empty page 3
                // still logs 3, while an empty page 2 rolled back to 1 is not logged.
                if (getPager().getCurrentPage() > 1) {
                    logPageLoad(page);
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    private void loadSellList(final int page, Map<String, Object> requestParams) {
        // Same handling as the buy list, but the sell list is fetched through CommonApi rather
        // than DiscoveryProvider.
        CommonApi.loadMyPingSellList(requestParams, new RefreshableFragmentLoadingRequestCallback1<MyPingSellListResult>(activity, true, this) {

            @Override
            public void onSuccess(MyPingSellListResult myPingSellListResult) {
                super.onSuccess(myPingSellListResult);
                List<MyPingSellListItem> list = myPingSellListResult.getData().getResources();
                updateList(list);
                if (list.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }
                if (getPager().getCurrentPage() > 1) {
                    logPageLoad(page);
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }


    @Override
    public void requestData(int page) {
        Map<String, Object> requestParams = HouseConstantUtil.createAccountParams();
        requestParams.put("page", page);
        requestParams.put("type", pingType);
        if (pingType == 1) {
            loadSellList(page, requestParams);
        } else {
            loadBuyList(page, requestParams);
        }
    }

    @Override
    public void onRefreshStarted() {
        // The refresh is logged after the framework starts it, with the sell or buy refresh event
        // chosen by pingType.
        super.onRefreshStarted();
        logRefresh();
    }

	/**
	 * Called from onCreate only when arguments exist, after pingType is read from them, and passes
	 * the bp value taken from those same arguments.
	 */
	public void logEnter(Bundle args) {
        if (pingType == 1) {
            UserUtil.trackPageWithBp(LogAction.MY_PING_SELL_ENTER, LogUtils.getBp(args));
        } else {
        	UserUtil.trackPageWithBp(LogAction.MY_PING_BUY_ENTER, LogUtils.getBp(args));
        }
    }

	public void logItemClick() {
        if (pingType == 1) {
        	UserUtil.trackPageView(LogAction.MY_PING_SELL_ITEM_CLICK);
        } else {
        	UserUtil.trackPageView(LogAction.MY_PING_BUY_ITEM_CLICK);
        }
    }

	public void logRefresh() {
        if (pingType == 1) {
        	UserUtil.trackPageView(LogAction.MY_PING_SELL_REFRESH);
        } else {
        	UserUtil.trackPageView(LogAction.MY_PING_BUY_REFRESH);
        }
    }

	/**
	 * The page number is sent as a string vpid under the sell or buy load-more event.
	 */
	public void logPageLoad(int page) {
        if (pingType == 1) {
        	UserUtil.trackPageWithVpid(LogAction.MY_PING_SELL_LOAD_MORE, page + "");
        } else {
        	UserUtil.trackPageWithVpid(LogAction.MY_PING_BUY_LOAD_MORE, page + "");
        }
    }

	public void logSecondaryClick() {
        if (pingType == 1) {
        	UserUtil.trackPageView(LogAction.MY_PING_SELL_SECONDARY_CLICK);
        } else {
        	UserUtil.trackPageView(LogAction.MY_PING_BUY_SECONDARY_CLICK);
        }
    }

	public void logTertiaryClick() {
        if (pingType == 1) {
        	UserUtil.trackPageView(LogAction.MY_PING_SELL_TERTIARY_CLICK);
        } else {
        	UserUtil.trackPageView(LogAction.MY_PING_BUY_TERTIARY_CLICK);
        }
    }

    /**
     * The click event depends on which list is showing. The request is started from the host
     * activity, so the result with REQ_ADD_SELL_CODE reaches the activity, not this fragment.
     */
    public void openPublishSellCollaboration() {
        if (pingType == 1) {
            UserUtil.trackPageView(LogAction.MY_PING_SELL_PUBLISH_SELL_CLICK);
        } else {
            UserUtil.trackPageView(LogAction.MY_PING_BUY_PUBLISH_SELL_CLICK);
        }

        // With no fragment arguments, pageId is still null here.
        Intent intent = LogUtils.getLogIntent(pageId);
        intent.setClass(activity, PFPKPublishSellCollaborationActivity.class);
        activity.startActivityForResult(intent, MyPingActivity.REQ_ADD_SELL_CODE);
    }

    /**
     * Same pattern as openPublishSellCollaboration, with REQ_ADD_BUY_CODE delivered to the host
     * activity.
     */
    public void openPublishBuyCollaboration() {
        if (pingType == 1) {
            UserUtil.trackPageView(LogAction.MY_PING_SELL_PUBLISH_BUY_CLICK);
        } else {
            UserUtil.trackPageView(LogAction.MY_PING_BUY_PUBLISH_BUY_CLICK);
        }

        Intent intent = LogUtils.getLogIntent(pageId);
        intent.setClass(activity, PFPKPublishBuyCollaborationActivity.class);
        activity.startActivityForResult(intent, MyPingActivity.REQ_ADD_BUY_CODE);
    }
}
