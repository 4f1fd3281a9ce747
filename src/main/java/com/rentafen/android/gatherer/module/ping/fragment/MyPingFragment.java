/*
 * Shows the signed-in user's own listings for one side, sale when the "my_ping_type_key" argument
 * is 1 (also the default) and purchase for any other value, as a pull-to-refresh paged list.
 * initPingFragment stores the type, onCreate reads it into myPingType and picks the tracking page
 * id, and initListView picks the matching adapter and click handling. The base list fragment calls
 * requestData with a page number, which routes to the sell or buy request; both callbacks feed
 * updateListView and roll the shared pager back when a page brings nothing. Item taps report the
 * click to the server and open the detail screen, and the log methods send tracking events keyed
 * by the same type.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MyPingBuyListItem;
import com.rentafen.android.gatherer.http.data.MyPingSellListItem;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.http.result.MyPingBuyListResult;
import com.rentafen.android.gatherer.http.result.MyPingSellListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.ping.activity.MyPingBuyDetailActivity;
import com.rentafen.android.gatherer.module.ping.activity.MyPingSaleDetailsActivity;
import com.rentafen.android.gatherer.module.ping.activity.PFPKPublishBuyCollaborationActivity;
import com.rentafen.android.gatherer.module.ping.activity.PFPKPublishSellCollaborationActivity;
import com.rentafen.android.gatherer.module.ping.adapter.MyPingListBuyAdapter;
import com.rentafen.android.gatherer.module.ping.adapter.MyPingListSellAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 * des : 我的评盘
 */
public class MyPingFragment extends BaseRefreshListFragment {

    /**
     * Built in initListView as either the sell or the buy adapter; the click handler casts its
     * items to the item class that matches myPingType, so the two must stay in step.
     */
    private AbsBaseHolderAdapter adapter;
    /**
     * Cached in onCreate and used as the context for the adapters and as the host that starts
     * every detail and publish screen.
     */
    private Activity activity;
    /**
     * 1 means the sale list; every other value is treated as the purchase list. It stays 1 when
     * the fragment has no arguments.
     */
    private int myPingType = 1;
    /**
     * Tracking page id passed to IntentFactory.createIntent by the publish methods; it is only set
     * when arguments are present.
     */
    private String pageId;

    /**
     * Factory that puts the list type into the arguments bundle, so the type is read back in
     * onCreate rather than passed through a constructor.
     */
    public static MyPingFragment initPingFragment(int type) {
        MyPingFragment fragment = new MyPingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("my_ping_type_key", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=getActivity();
        Bundle bundle = getArguments();
        //得拿到传递过来的参数
        if (bundle != null) {
            // Reads the type before logging, because logOnView picks the page-view event from
            // myPingType.
            myPingType = bundle.getInt("my_ping_type_key", 1);
            if(myPingType ==1)
            pageId = TrackEvents.MY_PING_SELL_PAGE;
            else
                pageId = TrackEvents.MY_PING_BUY_PAGE;

            // The page-view event is only logged when arguments exist; a fragment built without
            // initPingFragment logs nothing.
            logOnView(bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a detail or publish screen refreshes the
        // list.
        loadHomePage();
    }

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void initListView() {
        //上拉加载，下拉刷新
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        //配置数据为空时的页面
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.my_ping_list_house_no_data_view, null);
        TextView refresh_textview = (TextView) noDataView.findViewById(R.id.refresh_textview);
        refresh_textview.setText(getString(R.string.refresh));
        refresh_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry link on the empty view runs the same reload as onResume.
                loadHomePage();
            }
        });
        getStateView().setNoDataView(noDataView);

        // The adapter class must match the result type that requestData will fetch, since both
        // branch on the same myPingType test.
        if (myPingType == 1) {
            adapter = new MyPingListSellAdapter(activity);
        } else {
            adapter = new MyPingListBuyAdapter(activity);
        }
        setListAdapter(adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one ahead of the adapter index, so position 0 becomes -1
                // and is ignored. For example, tapping position 3 opens adapter item 2.
                final int index = position - 1;
                if (index >= 0) {
                    logItemClicked();
                    if (myPingType == 1) {
                        MyPingSellListItem sellItem = (MyPingSellListItem) adapter.getItem(index);
                        // The server click report uses type 1 for a sale item and 2 for a purchase
                        // item. The detail screen is opened at once, without waiting for that
                        // report.
                        singleClick(sellItem.getSaleResourceId(), 1);
                        Intent intent = IntentFactory.createIntent(TrackEvents.MY_PING_SELL_PAGE);
                        intent.putExtra("resourceid", sellItem.getSaleResourceId());
                        intent.putExtra("resourcestatus", sellItem.getStatus());
                        intent.setClass(activity, MyPingSaleDetailsActivity.class);
                        activity.startActivity(intent);
                    } else {
                        MyPingBuyListItem buyItem = (MyPingBuyListItem) adapter.getItem(index);
                        singleClick(buyItem.getBuyResourceId(), 2);
                        Intent intent = IntentFactory.createIntent(TrackEvents.MY_PING_BUY_PAGE);
                        intent.putExtra("resourceid", buyItem.getBuyResourceId());
                        intent.putExtra("resourcestatus", buyItem.getStatus());
                        intent.setClass(activity, MyPingBuyDetailActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Sends a fire-and-forget click report. Neither the result nor an error changes the list; both
     * only show a toast when the report fails.
     */
    public void singleClick(long resourceId, int type) {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("type", type);
        params.put("resource_id", resourceId);
        HouseApi.reportPingItemClick(params, new ResponseCallback() {
            @Override
            public void onResponse(BaseResult response) {
                checkSingleClickResult((CommonResult) response);
            }

            public void checkSingleClickResult(CommonResult result) {
                if (!result.isSuccess()) {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });

    }

    /**
     * Loads one page of the purchase list; page is kept only so that load-more tracking can note
     * the requested number.
     */
    private void requestBuyData(final int page, Map<String, Object> params) {
        HouseApi.requestMyPingBuyList(params, new ResultCallback(activity, true, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleBuyListResult((MyPingBuyListResult) response);
            }

            public void handleBuyListResult(MyPingBuyListResult result) {
                // Hands the result to the base ResultCallback first, then updates the list.
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<MyPingBuyListItem> rlist = result.getData().getList();
                    updateListView(rlist);
                    // An empty page past the first rolls the pager back one step, so the next
                    // pull-up asks for the same page again. For example, current page 3 with no
                    // rows becomes 2.
                    if (rlist.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    // Load-more is only logged while the pager is past page 1 after the rollback.
                    // A request for page 3 that comes back empty leaves the pager at 2 and still
                    // logs "3", while an empty page 2 drops the pager to 1 and logs nothing.
                    if (getmPager().getCurrentPage() > 1) {
                        logLoadMore(page);
                    }
                } else {
                    // A failed page past the first is also rolled back, so the failed page can be
                    // requested again.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Same flow as requestBuyData, for the sale list with its own result and item types.
     */
    private void requestSellData(final int page, Map<String, Object> params) {
        HouseApi.requestMyPingSellList(params, new ResultCallback(activity, true, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleSellListResult((MyPingSellListResult) response);
            }

            public void handleSellListResult(MyPingSellListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<MyPingSellListItem> rlist = result.getData().getList();
                    updateListView(rlist);
                    // Same rollback rule as the purchase list: an empty page past the first moves
                    // the pager back one, so it is fetched again later.
                    if (rlist.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    if (getmPager().getCurrentPage() > 1) {
                        logLoadMore(page);
                    }
                } else {
                    // A failed page past the first is rolled back so it can be requested again.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void requestData(int page) {
        // Both list requests carry the page and the list type on top of the shared base
        // parameters.
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("page", page);
        params.put("type", myPingType);
        if (myPingType == 1) {
            requestSellData(page, params);
        } else {
            requestBuyData(page, params);
        }
    }

    @Override
    public void pullDownAction() {
        // Keeps the base refresh behaviour and adds only the refresh tracking event.
        super.pullDownAction();
        logRefresh();
    }

    public void logOnView(Bundle bundle)
    {
        if (myPingType == 1) {
            EventTracker.logPageView(TrackEvents.MY_PING_SELL_VIEW,IntentFactory.buildLogParams(bundle));
        } else {
            EventTracker.logPageView(TrackEvents.MY_PING_BUY_VIEW,IntentFactory.buildLogParams(bundle));
        }
    }

    public void logItemClicked()
    {
        if (myPingType == 1) {
            EventTracker.logEvent(TrackEvents.MY_PING_SELL_ITEM_CLICK);
        } else {
            EventTracker.logEvent(TrackEvents.MY_PING_BUY_ITEM_CLICK);
        }
    }

    public void logRefresh()
    {
        if (myPingType == 1) {
            EventTracker.logEvent(TrackEvents.MY_PING_SELL_REFRESH);
        } else {
            EventTracker.logEvent(TrackEvents.MY_PING_BUY_REFRESH);
        }
    }

    /**
     * The page is sent as the event note in decimal text, for example "3".
     */
    public void logLoadMore(int page)
    {
        if (myPingType == 1) {
            EventTracker.logEventWithNote(TrackEvents.MY_PING_SELL_LOAD_MORE,""+page);
        } else {
            EventTracker.logEventWithNote(TrackEvents.MY_PING_BUY_LOAD_MORE,""+page);
        }
    }

    public void logClickBuyorSell()
    {
        if (myPingType == 1) {
            EventTracker.logEvent(TrackEvents.MY_PING_SELL_BUY_OR_SELL);
        } else {
            EventTracker.logEvent(TrackEvents.MY_PING_BUY_BUY_OR_SELL);
        }
    }

    public void logClickIssueCorpBtn()
    {
        if (myPingType == 1) {
            EventTracker.logEvent(TrackEvents.MY_PING_SELL_ISSUE_CORP);
        } else {
            EventTracker.logEvent(TrackEvents.MY_PING_BUY_ISSUE_CORP);
        }
    }

    /**
     * The event name depends on which list is shown, but both branches open the same sell-publish
     * screen. The host activity starts it with request code 20002, so any result reaches the
     * activity rather than this fragment.
     */
    public void logPublishSell(){
        if (myPingType == 1) {
            EventTracker.logEvent(TrackEvents.MY_PING_SELL_PUBLISH_SELL);
        } else {
            EventTracker.logEvent(TrackEvents.MY_PING_BUY_PUBLISH_SELL);
        }
        Intent intent = IntentFactory.createIntent(pageId);
        intent.setClass(activity, PFPKPublishSellCollaborationActivity.class);
        activity.startActivityForResult(intent,20002);
    }

    /**
     * Opens the buy-publish screen with request code 20001, which keeps it apart from the
     * sell-publish result (20002) in the host activity.
     */
    public void logPublishBuy(){
        if (myPingType == 1) {
            EventTracker.logEvent(TrackEvents.MY_PING_SELL_PUBLISH_BUY);
        } else {
            EventTracker.logEvent(TrackEvents.MY_PING_BUY_PUBLISH_BUY);
        }
        Intent intent = IntentFactory.createIntent(pageId);
        intent.setClass(activity,PFPKPublishBuyCollaborationActivity.class);
        //跳转到求购那边
        activity.startActivityForResult(intent,20001);
    }
}
