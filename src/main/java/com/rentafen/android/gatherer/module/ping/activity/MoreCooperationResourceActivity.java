/*
 * Shows the cooperation records for one of the user's own resources and lets the user open, phone
 * or rate each counterpart. A matchHouseType extra of 1 gives a buy list and 2 gives a sell list.
 * getPreviousData fixes resourceId and type, and each later step branches on type. initCallback
 * and initAdapter pick the matching response handler and list adapter, and callApi sends the
 * request whose result that handler pushes into that adapter. Call and comment taps come back from
 * the adapters through onCall/onComment and onCallAction/onCommentAction; a successful contact
 * clears the item's first-contact flag, dials and reloads the list.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.CollectionUtil;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.CooperationBuyResourceBean;
import com.rentafen.android.gatherer.http.data.MyPingSecondHandBuyCorpListData;
import com.rentafen.android.gatherer.http.data.MyPingSellCooperationItem;
import com.rentafen.android.gatherer.http.data.RemindLeftTimeData;
import com.rentafen.android.gatherer.http.result.MyPingSecondHandBuyCorpsListResult;
import com.rentafen.android.gatherer.http.result.MyPingSellCooperationResult;
import com.rentafen.android.gatherer.http.result.RemindLeftTimesResult;
import com.rentafen.android.gatherer.listener.OnClickOperationListener;
import com.rentafen.android.gatherer.log.EventTracker;
import com.rentafen.android.gatherer.log.IntentFactory;
import com.rentafen.android.gatherer.log.TrackEvents;
import com.rentafen.android.gatherer.module.ping.adapter.MyPingBuyCooperationAdapter;
import com.rentafen.android.gatherer.module.ping.adapter.MyPingSaleCooperationAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合作情况列表
 */
public class MoreCooperationResourceActivity extends AppBarActivity implements OnClickOperationListener, MyPingBuyCooperationAdapter.ActionListener {

    private ListView listView;
    /**
     * Holds whichever adapter initAdapter chose; the item click handler and both result handlers
     * cast its items and data to that adapter's element type, so adapter and callback must be
     * picked from the same type.
     */
    private AbsBaseHolderAdapter adapter;
    /**
     * Built once in initCallback and reused by every callApi, including the reloads after a call.
     */
    private RequestCallback callback;
    /**
     * Id of the resource whose cooperations are listed, from the resourceid extra and 0 when
     * absent. It is sent as resource_id and passed on as corp_resourceid to detail and comment
     * screens and to contact records.
     */
    private long resourceId;
    /**
     * 1为合作求购资源列表，2为合作出售资源列表
     */
    private int type = 1;

    /**
     * Order matters: getPreviousData sets type and resourceId before anything branches on them,
     * and both the callback and the adapter it fills must exist before callApi sends the first
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_cooperation_resource);
        setTitle("合作情况");
        listView = (ListView) findViewById(R.id.list);

        getPreviousData();
        initCallback();
        initAdapter();
        callApi();
        initListener();
    }

    /**
     * Requests the list again each time the screen comes to the front, so changes made on detail,
     * comment or dialer screens show up; on first start this follows the request already sent in
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callApi();
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only types 1 and 2 are handled; with any other type a tap does nothing.
                switch (type) {
                    case 1:
                        Intent intent = IntentFactory.createIntent(TrackEvents.MORE_BUY_COOPERATION_PAGE);
                        CooperationBuyResourceBean cooperationBuyResourceBean = (CooperationBuyResourceBean) adapter.getItem(position);
                        //房源是否关闭
                        if (cooperationBuyResourceBean.getStatus() == 1) {
                            // Only status 1 rows open, and others get the closed-or-deleted toast.
                            // Resource type 2 opens PingBuyDetailActivity and every other value
                            // opens PingSystemBuyDetailActivity.
                            if (cooperationBuyResourceBean.getResource_type() == 2) {
                                intent.setClass(MoreCooperationResourceActivity.this, PingBuyDetailActivity.class);
                            } else {
                                intent.setClass(MoreCooperationResourceActivity.this, PingSystemBuyDetailActivity.class);
                            }
                            // corp_resourceid carries this page's own resource and resourceid the
                            // tapped counterpart's buy resource.
                            intent.putExtra("corp_resourceid", resourceId);
                            intent.putExtra("resourceid", cooperationBuyResourceBean.getBuy_resource_id());
                            startActivity(intent);
                        } else {
                            ToastUtil.show("关闭和删除的资源不能查看");
                        }
                        break;
                    case 2:
                        intent = IntentFactory.createIntent(TrackEvents.MORE_SELL_COOPERATION_PAGE);
                        MyPingSellCooperationItem myPingSellCooperationItem = (MyPingSellCooperationItem) adapter.getItem(position);
                        //房源是否关闭
                        if (myPingSellCooperationItem.getStatus() == 1) {
                            // Sell rows of any resource type open the same detail screen, with the
                            // item's resource type passed as matchHouseResourceType.
                            intent.setClass(MoreCooperationResourceActivity.this, SecondHouseSaleDetailsActivity.class);
                            intent.putExtra("resourceid", myPingSellCooperationItem.getSaleResourceId());
                            intent.putExtra("corp_resourceid", resourceId);
                            intent.putExtra("matchHouseResourceType", myPingSellCooperationItem.getResourceType());
                            startActivity(intent);
                        } else {
                            ToastUtil.show("关闭和删除的资源不能查看");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Type 1 gets MyPingSaleCooperationAdapter and every other type MyPingBuyCooperationAdapter;
     * the matching page-view event is logged here, once per onCreate.
     */
    private void initAdapter() {
        if (type == 1) {
            adapter = new MyPingSaleCooperationAdapter(this);
            EventTracker.logPageOnView(TrackEvents.MORE_BUY_COOPERATION_PAGE,TrackEvents.MORE_BUY_COOPERATION_ONVIEW);
        } else {
            adapter = new MyPingBuyCooperationAdapter(this);
            EventTracker.logPageOnView(TrackEvents.MORE_SELL_COOPERATION_PAGE,TrackEvents.MORE_SELL_COOPERATION_ONVIEW);
        }

        listView.setAdapter(adapter);
    }

    /**
     * Missing extras keep the field defaults, so a bare intent shows the buy list for resource 0.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("resourceid")) {
            resourceId = intent.getLongExtra("resourceid", 0);
        }
        if (intent.hasExtra("matchHouseType")) {
            type = intent.getIntExtra("matchHouseType", 1);
        }
    }

    /**
     * Only type 1 gets the buy-list handler; every other value gets the sell-list handler. Each
     * handler casts the response to its own result class, so it must match the endpoint callApi
     * picks for the same type.
     */
    private void initCallback() {
        if (type == 1) {
            callback = new HttpCallback(this, true) {
                @Override
                public void onResponse(BaseResult baseResult) {
                    handleResult((MyPingSecondHandBuyCorpsListResult) baseResult);
                }

                public void handleResult(MyPingSecondHandBuyCorpsListResult result) {
                    // HttpCallback's common response handling runs first. A list is applied only
                    // on success with at least one row; a failed response, null data or an empty
                    // list leaves the rows already shown in place.
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        MyPingSecondHandBuyCorpListData data = result.getData();
                        if (data != null && !CollectionUtil.isEmpty(data.getCooperations())) {
                            updateList(data.getCooperations());
                        }
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                }
            };
        } else {
            callback = new HttpCallback(this, true) {
                @Override
                public void onResponse(BaseResult baseResult) {
                    handleResult((MyPingSellCooperationResult) baseResult);
                }

                public void handleResult(MyPingSellCooperationResult result) {
                    super.onResponse(result);
                    // Same rule as the buy handler: null data or an empty cooperations list leaves
                    // the current rows unchanged.
                    if (result.isSuccess() && result.getData() != null) {
                        List<MyPingSellCooperationItem> cooperations = result.getData().getCooperations();
                        if (!CollectionUtil.isEmpty(cooperations)) {
                            updateSellList(cooperations);
                        }
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                }
            };
        }
    }

    /**
     * Replaces the adapter's rows, then notifyDataSetInvalidated makes the ListView refresh from
     * them.
     */
    private void updateList(List<CooperationBuyResourceBean> list) {
        adapter.setData(list);
        adapter.notifyDataSetInvalidated();
    }

    private void updateSellList(List<MyPingSellCooperationItem> list) {
        adapter.setData(list);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Only page 1 is ever requested, with a page size of 200, so no rows beyond the first 200 are
     * fetched. Type 2 goes to getSellCooperations and every other type to getBuyCooperations.
     */
    private void callApi() {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", UserSession.getAccountId());
        params.put("resource_id", resourceId);
        params.put("type", type);
        params.put("page", 1);
        params.put("pagesize", 200);

        if (type == 2) {
            HouseApi.getSellCooperations(params, callback);
        } else {
            HouseApi.getBuyCooperations(params, callback);
        }
    }

    /**
     * Phone tap from a buy-list row; all the work happens in contractBroker.
     */
    @Override
    public void onCall(final CooperationBuyResourceBean item) {
        contractBroker(item);
    }

    /**
     * Rating is allowed only once a successful contact has cleared is_first; before that a toast
     * refuses. resourceType is sent as 1 here, as in onCommentAction.
     */
    @Override
    public void onComment(final CooperationBuyResourceBean item) {
        if (!item.isIs_first()) {
            Intent intent = IntentFactory.createIntent(TrackEvents.MORE_BUY_COOPERATION_PAGE);
            intent.setClass(MoreCooperationResourceActivity.this, PFPKCommentActivity.class);
            intent.putExtra("resourceId", item.getBuy_resource_id());
            intent.putExtra("corp_resourceid", resourceId);
            intent.putExtra("resourceType", 1);
            startActivity(intent);
        } else {
            ToastUtil.show("尚未联系过，不能评价");
        }
    }

    /**
     * Three paths lead to the same success steps. For a first contact with a type 1 resource,
     * getRemindLeftTimes checks the daily quota first. A repeat contact with a type 1 resource
     * records the contact straight away. Any other resource type records it with 2 instead of 1 as
     * the last argument. The record always carries 2 as its second argument, where onCallAction
     * sends 1.
     */
    private void contractBroker(final CooperationBuyResourceBean item) {
        final boolean is_first = item.isIs_first();
        if (item.getResource_type() == 1) {
            if (is_first) {
                HouseApi.getRemindLeftTimes(UserSession.getAccountId(), item.getResource_type(), new RequestCallback() {
                    @Override
                    public void onErrorResponse() {
                        ToastUtil.show(getString(R.string.request_submited_to_server_error));
                    }

                    @Override
                    public void onResponse(BaseResult baseResult) {
                        handleResult((RemindLeftTimesResult) baseResult);
                    }

                    public void handleResult(RemindLeftTimesResult result) {
                        // A non-success result or null data ends here with no message at all.
                        if (result.isSuccess()) {
                            RemindLeftTimeData data = result.getData();
                            if (data != null) {
                                // Example: remainder_num 3 passes and the contact record is sent;
                                // a remainder of 0 or less shows the insufficient-quota toast
                                // instead.
                                if (data.getRemainder_num() > 0) {
                                    HouseApi.addContactRecord(UserSession.getAccountId(), 2, item.getBuy_resource_id(),
                                            resourceId, 1, new RequestCallback<BaseResult>() {

                                                @Override
                                                public void onErrorResponse() {
                                                    ToastUtil.show(getString(R.string.request_submited_to_server_error));
                                                }

                                                @Override
                                                public void onResponse(BaseResult baseResult) {
                                                    if (baseResult.isSuccess()) {
                                                        // The flag is cleared locally so the row allows
                                                        // rating at once. ACTION_CALL starts the call
                                                        // directly rather than opening the dialer, and
                                                        // callApi then reloads the list.
                                                        item.setIs_first(false);
                                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTelephone()));
                                                        startActivity(intent);
                                                        callApi();
                                                    }
                                                }
                                            }
                                    );
                                } else {
                                    ToastUtil.show("今日剩余系统资源联系次数不足");
                                }
                            }
                        }
                    }
                });
            } else {
                HouseApi.addContactRecord(UserSession.getAccountId(), 2, item.getBuy_resource_id(),
                        resourceId, 1, new RequestCallback<BaseResult>() {

                            @Override
                            public void onErrorResponse() {
                                ToastUtil.show(getString(R.string.request_submited_to_server_error));
                            }

                            @Override
                            public void onResponse(BaseResult baseResult) {
                                // A non-success record result stops here silently, so no call is
                                // placed and the flag stays set.
                                if (!baseResult.isSuccess()) {
                                    return;
                                }
                                item.setIs_first(false);
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTelephone()));
                                startActivity(intent);
                                callApi();
                            }
                        }
                );
            }
        } else {
            // Resources not of type 1 skip the quota check entirely, first contact or not.
            HouseApi.addContactRecord(UserSession.getAccountId(), 2, item.getBuy_resource_id(), resourceId, 2, new RequestCallback<BaseResult>() {

                @Override
                public void onErrorResponse() {
                    ToastUtil.show(getString(R.string.request_submited_to_server_error));
                }

                @Override
                public void onResponse(BaseResult baseResult) {
                    if (!baseResult.isSuccess()) {
                        return;
                    }
                    item.setIs_first(false);
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTelephone()));
                    startActivity(intent);
                    callApi();
                }
            });
        }
    }

    /**
     * Sell-list counterpart of contractBroker with the same three paths. It uses the sale resource
     * id and sends 1 as the contact record's second argument.
     */
    @Override
    public void onCallAction(final MyPingSellCooperationItem item) {
        final boolean is_first = item.isIsFirst();
        //系统资源
        if (item.getResourceType() == 1) {
            if (is_first) {
                HouseApi.getRemindLeftTimes(UserSession.getAccountId(), item.getResourceType(), new RequestCallback() {
                    @Override
                    public void onErrorResponse() {
                        ToastUtil.show(getString(R.string.request_submited_to_server_error));
                    }

                    @Override
                    public void onResponse(BaseResult baseResult) {
                        handleResult((RemindLeftTimesResult) baseResult);
                    }

                    public void handleResult(RemindLeftTimesResult result) {
                        // A non-success result or null data ends silently; only a remainder_num of
                        // 0 or less shows the quota toast.
                        if (result.isSuccess()) {
                            RemindLeftTimeData data = result.getData();
                            if (data != null) {
                                if (data.getRemainder_num() > 0) {
                                    HouseApi.addContactRecord(UserSession.getAccountId(), 1, item.getSaleResourceId(),
                                            resourceId, 1, new RequestCallback<BaseResult>() {

                                                @Override
                                                public void onErrorResponse() {
                                                    ToastUtil.show(getString(R.string.request_submited_to_server_error));
                                                }

                                                @Override
                                                public void onResponse(BaseResult baseResult) {
                                                    if (baseResult.isSuccess()) {
                                                        // Same success steps as the buy path: clear the
                                                        // flag, dial, then reload the list.
                                                        item.setIsFirst(false);
                                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTelephone()));
                                                        startActivity(intent);
                                                        callApi();
                                                    }
                                                }
                                            }
                                    );
                                } else {
                                    ToastUtil.show("今日剩余系统资源联系次数不足");
                                }
                            }
                        }
                    }
                });
            } else {
                HouseApi.addContactRecord(UserSession.getAccountId(), 1, item.getSaleResourceId(),
                        resourceId, 1, new RequestCallback<BaseResult>() {

                            @Override
                            public void onErrorResponse() {
                                ToastUtil.show(getString(R.string.request_submited_to_server_error));
                            }

                            @Override
                            public void onResponse(BaseResult baseResult) {
                                // On failure nothing changes locally and no call is placed.
                                if (!baseResult.isSuccess()) {
                                    return;
                                }
                                // is_first is cleared so commenting opens up.
                                item.setIsFirst(false);
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTelephone()));
                                startActivity(intent);
                                callApi();
                            }
                        }
                );
            }
        } else {
                // Sell resources of any type other than 1 go straight to the record call, with 2
                // as the last argument.
                HouseApi.addContactRecord(UserSession.getAccountId(), 1, item.getSaleResourceId(), resourceId, 2, new RequestCallback<BaseResult>() {

                    @Override
                    public void onErrorResponse() {
                        ToastUtil.show(getString(R.string.request_submited_to_server_error));
                    }

                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (!baseResult.isSuccess()) {
                            return;
                        }
                        item.setIsFirst(false);
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTelephone()));
                        startActivity(intent);
                        callApi();
                    }
                });
        }

    }

    /**
     * Same rule as onComment: a row still marked as first contact cannot be rated. The comment
     * screen receives the sale resource id under resourceId.
     */
    @Override
    public void onCommentAction(final MyPingSellCooperationItem item) {
            if (!item.isIsFirst()) {
                Intent intent = IntentFactory.createIntent(TrackEvents.MORE_SELL_COOPERATION_PAGE);
                intent.setClass(MoreCooperationResourceActivity.this, PFPKCommentActivity.class);
                intent.putExtra("resourceId", item.getSaleResourceId());
                intent.putExtra("corp_resourceid", resourceId);
                intent.putExtra("resourceType", 1);
                startActivity(intent);
            } else {
                ToastUtil.show("尚未联系过，不能评价");
            }
    }
}
