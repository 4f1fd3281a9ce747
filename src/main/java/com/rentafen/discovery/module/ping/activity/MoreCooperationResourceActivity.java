/*
 * Shows the cooperation list for one resource and lets the user open, call about, or rate each
 * entry. The "matchHouseType" extra, stored in type, decides the adapter, the page-log codes, the
 * response callback, the request that loadData sends and how a tapped row is read, so all of these
 * must agree for types 1 and 2. callback and adapter are built once in onCreate and reused by
 * every loadData. loadData runs on create, on each resume, and after each successful contact. A
 * contact action may first check a remaining-count quota, then records the contact on the server,
 * marks the entry as contacted, opens the dialer and reloads.
 */
package com.rentafen.discovery.module.ping.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CooperationBuyResourceBean;
import com.rentafen.android.framework.http.data.RemindLeftTimeData;
import com.rentafen.android.framework.http.result.MyPingSecondHandBuyCorpsListResult;
import com.rentafen.android.framework.http.result.MyPingSellCooperationResult;
import com.rentafen.android.framework.http.result.RemindLeftTimesResult;
import com.rentafen.android.framework.listener.OnClickOperationListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingSecondHandBuyCorpListData;
import com.rentafen.android.framework.model.ping.MyPingSellCooperationItem;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.ping.adapter.MyPingBuyCooperationAdapter;
import com.rentafen.discovery.module.ping.adapter.MyPingSaleCooperationAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreCooperationResourceActivity extends AppBarActivity implements OnClickOperationListener,
        MyPingBuyCooperationAdapter.ActionListener {

    /**
     * Built by initCallback for the current type; loadData passes this same object to whichever
     * request type selects.
     */
    private RequestCallback callback;
    /**
     * Read from the "resourceid" extra, and 0 when that extra is absent. It is sent as resource_id
     * and forwarded to every detail, comment and contact call.
     */
    private long corpResourceId;
    private int type = 1; // 我的资源合作页面，跳过来的类型 1：我的买房资源合作  2：我卖房合作。
    private ListView listView;
    /**
     * The concrete adapter depends on type. The item click listener casts rows to the class the
     * matching callback put in.
     */
    private AbsBaseHolderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_cooperation_resource);
        setTitle("合作情况");
        listView = (ListView) findViewById(R.id.list);
        // This must run before initCallback, initAdapter and loadData, because all three branch on
        // type. initCallback must run before loadData, or the request would get a null callback.
        getPreviousData();
        initCallback();
        initAdapter();
        loadData();
        initItemClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, for example after a detail, comment
        // or dialer screen. On first start it follows the load already made in onCreate.
        loadData();
    }

    private void initItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                Intent intent;
                // Only types 1 and 2 are handled; any other type ignores taps.
                switch (type) {
                    case 1:
                        intent = LogUtils.createPageIdIntent(LogAction.logCode7180000);
                        // In type 1 the adapter holds the CooperationBuyResourceBean list set by
                        // showBuyResources.
                        CooperationBuyResourceBean resourceBean = ((CooperationBuyResourceBean) adapter.getItem(position));
                        // Only status 1 opens a detail screen; every other status shows a toast.
                        if (resourceBean.getStatus() == 1) {
                            // resource_type 2 opens PingBuyDetailActivity, and every other value
                            // opens PingSystemBuyDetailActivity.
                            if (resourceBean.getResource_type() == 2) { // 买房客户
                                intent.setClass(MoreCooperationResourceActivity.this, PingBuyDetailActivity.class);
                            } else { // 系统房源
                                intent.setClass(MoreCooperationResourceActivity.this, PingSystemBuyDetailActivity.class);
                            }
                            intent.putExtra("corp_resourceid", corpResourceId);
                            intent.putExtra("resourceid", resourceBean.getBuy_resource_id());
                            startActivity(intent);
                        } else {
                            PopupUtils.showShortToast("关闭和删除的资源不能查看");
                        }

                        break;

                    case 2:
                        intent = LogUtils.createPageIdIntent(LogAction.logCode7200000);
                        // In type 2 the rows are MyPingSellCooperationItem objects from
                        // showSellResources.
                        MyPingSellCooperationItem resourceItem = ((MyPingSellCooperationItem) adapter.getItem(position));
                        if (resourceItem.getStatus() == 1) {
                            intent.setClass(MoreCooperationResourceActivity.this, SecondHouseSaleDetailsActivity.class);
                            intent.putExtra("resourceid", resourceItem.getSaleResourceId());
                            intent.putExtra("corp_resourceid", corpResourceId);
                            // The row's resource type is forwarded, so the sale detail screen gets
                            // the corp id, the row id and its type.
                            intent.putExtra("matchHouseResourceType", resourceItem.getResourceType());
                            startActivity(intent);
                        } else {
                            PopupUtils.showShortToast("关闭和删除的资源不能查看");
                        }

                        break;
                }

            }
        });
    }

    private void initAdapter() {
        // Type 1 pairs MyPingSaleCooperationAdapter with the 7180000 log codes. Every other type
        // gets MyPingBuyCooperationAdapter with the 7200000 codes.
        if (type == 1) {
            adapter = new MyPingSaleCooperationAdapter(this);
            UserUtil.trackPageWithBp(LogAction.logCode7180000, LogAction.logCode7180001);
        } else {
            adapter = new MyPingBuyCooperationAdapter(this);
            UserUtil.trackPageWithBp(LogAction.logCode7200000, LogAction.logCode7200001);
        }
        listView.setAdapter(adapter);
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        // The hasExtra checks keep the defaults: 0 for the id and 1 for type.
        if (intent.hasExtra("resourceid")) {
            corpResourceId = intent.getLongExtra("resourceid", 0);
        }
        if (intent.hasExtra("matchHouseType")) {
            type = intent.getIntExtra("matchHouseType", 1);
        }
    }

    private void initCallback() {
        if (type == 1) {
            callback = new RequestLoadingCallback<MyPingSecondHandBuyCorpsListResult>(this, true) {
                @Override
                public void onSuccess(MyPingSecondHandBuyCorpsListResult result) {
                    super.onSuccess(result);
                    MyPingSecondHandBuyCorpListData data = result.getData();
                    // A null or empty answer leaves the adapter unchanged, so a reload that
                    // returns nothing keeps the rows already shown.
                    if (data != null && !ListUtils.isEmpty(data.getCooperations())) {
                        showBuyResources(data.getCooperations());
                    }

                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                }
            };
        } else {
            callback = new RequestLoadingCallback<MyPingSellCooperationResult>(this, true) {
                @Override
                public void onSuccess(MyPingSellCooperationResult result) {
                    super.onSuccess(result);

                    // The null check on getData lets a body without data fall through to the same
                    // empty-list rule.
                    List<MyPingSellCooperationItem> saleCooperationItems =
                            result.getData() != null ? result.getData().getCooperations() : null;

                    if (!ListUtils.isEmpty(saleCooperationItems)) {
                        showSellResources(saleCooperationItems);
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                }
            };
        }

    }

    private void showBuyResources(List<CooperationBuyResourceBean> datas) {
        adapter.setData(datas);
        // notifyDataSetInvalidated makes the ListView treat its old data as invalid and rebuild
        // its rows from the new list.
        adapter.notifyDataSetInvalidated();
    }

    private void showSellResources(List<MyPingSellCooperationItem> datas) {
        adapter.setData(datas);
        adapter.notifyDataSetInvalidated();
    }

    private void loadData() {
        // Only the first page of up to 200 entries is requested. type is sent alongside the
        // account and resource ids.
        final Map<String, Object> params = new HashMap();
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("resource_id", corpResourceId);
        params.put("type", type);
        params.put("page", 1);
        params.put("pagesize", 200);

        // type 2 uses the sell endpoint; every other value uses the second-hand buy endpoint.
        if (type == 2) { //卖房
            DiscoveryProvider.getMyPingSellCooperationList(params, callback);
        } else {
            DiscoveryProvider.getMyPingSecondHandBuyCorpsList(params, callback);
        }

    }

    @Override
    public void onBuyResourceSelected(CooperationBuyResourceBean buyResourceBean) {
        // Selecting a buy row starts the same contact flow that onCallClick uses for sell rows.
        contactBuyResource(buyResourceBean);
    }

    @Override
    public void onBuyResourceDismissed(CooperationBuyResourceBean buyResourceBean) {
        Intent intent;
        // is_first becomes false only after a successful contact, so a row can be rated only once
        // it has been called. Here resourceType is the literal 1, while onCommentClick passes
        // PFPKCommentActivity.RESOURCE_SELL.
        if (!buyResourceBean.isIs_first()) {
            intent = LogUtils.createPageIdIntent(LogAction.logCode7180000);
            intent.setClass(MoreCooperationResourceActivity.this, PFPKCommentActivity.class);
            intent.putExtra("resourceId", buyResourceBean.getBuy_resource_id());
            intent.putExtra("corp_resourceid", corpResourceId);
            intent.putExtra("resourceType", 1);
            startActivity(intent);
        } else { // 没联系过
            PopupUtils.showShortToast("尚未联系过，不能评价");
        }
    }

    /**
     * There are three paths. If resource_type is 1 and is_first is true, the remaining count is
     * checked first. If resource_type is 1 and is_first is false, the contact is recorded directly
     * with last argument 1. Any other resource_type is recorded with last argument 2. Every
     * successful record clears is_first, opens the dialer and reloads; every failed request shows
     * the same error toast.
     */
    private void contactBuyResource(final CooperationBuyResourceBean bean) {
        final boolean isFirst = bean.isIs_first(); // 是否是首次联系
        if (bean.getResource_type() == 1) { // 系统房源需要获取剩余的次数
            if (isFirst) {
                DiscoveryProvider.getLeftContractTimes(AppUserUtil.getAccountId(), bean.getResource_type(), new RequestCallback<RemindLeftTimesResult>() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                    }

                    @Override
                    public void onSuccess(RemindLeftTimesResult result) {
                        // When data is null, nothing happens and no toast is shown.
                        RemindLeftTimeData data = result.getData();
                        if (data != null) {
                            // Example: a remainder of 3 records the contact and dials; a remainder
                            // of 0 shows the toast and sends nothing.
                            if (data.getRemainder_num() > 0) {
                                // 联系房源次数
                                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 2, bean.getBuy_resource_id(), corpResourceId, 1, new RequestCallback<BaseResult>() {
                                    @Override
                                    public void onError(ErrorInfo errorInfo) {
                                        super.onError(errorInfo);
                                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                                    }

                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        // The flag is cleared locally first, so rating is allowed
                                        // at once, even before the reload answers.
                                        bean.setIs_first(false);
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in; the user still places the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTelephone()));
                                        startActivity(intent);
                                        loadData();
                                    }
                                });
                            } else {
                                PopupUtils.showShortToast("今日剩余系统资源联系次数不足");
                            }
                        }
                    }
                });
            } else {
                // A repeat contact with a system resource skips the quota check.
                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 2, bean.getBuy_resource_id(), corpResourceId, 1, new RequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        bean.setIs_first(false);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTelephone()));
                        startActivity(intent);
                        loadData();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                    }
                });
            }
        } else { // 非系统房源直接联系
            // Non-system resources skip the quota check and pass 2 as the last argument.
            DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 2, bean.getBuy_resource_id(), corpResourceId, 2, new RequestCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result) {
                    bean.setIs_first(false);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTelephone()));
                    startActivity(intent);
                    loadData();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                }
            });
        }
    }


    @Override
    public void onCallClick(final MyPingSellCooperationItem item) {
        // Mirrors contactBuyResource for sell rows, using getResourceType and getSaleResourceId
        // and passing 1 as the second argument where the buy flow passes 2.
        final boolean isFirst = item.isIsFirst(); // 是否是首次联系
        if (item.getResourceType() == 1) { // 系统房源需要获取剩余的次数
            if (isFirst) {
                DiscoveryProvider.getLeftContractTimes(AppUserUtil.getAccountId(), item.getResourceType(), new RequestCallback<RemindLeftTimesResult>() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                    }

                    @Override
                    public void onSuccess(RemindLeftTimesResult result) {
                        RemindLeftTimeData data = result.getData();
                        if (data != null) {
                            // The same rule as the buy flow: only a remainder above 0 lets the
                            // contact be recorded.
                            if (data.getRemainder_num() > 0) {
                                // 联系房源次数
                                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 1, item.getSaleResourceId(), corpResourceId, 1, new RequestCallback<BaseResult>() {
                                    @Override
                                    public void onError(ErrorInfo errorInfo) {
                                        super.onError(errorInfo);
                                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                                    }

                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        // Clearing the flag here is what lets onCommentClick open
                                        // the rating screen for this row.
                                        item.setIsFirst(false);
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTelephone()));
                                        startActivity(intent);
                                        loadData();
                                    }
                                });
                            } else {
                                PopupUtils.showShortToast("今日剩余系统资源联系次数不足");
                            }
                        }
                    }
                });
            } else {
                // A repeat contact with a system resource is recorded without asking for the
                // remaining count.
                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 1, item.getSaleResourceId(), corpResourceId, 1, new RequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        item.setIsFirst(false);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTelephone()));
                        startActivity(intent);
                        loadData();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                    }
                });
            }
        } else { // 非系统房源直接联系
            // Any resource type other than 1 is recorded with last argument 2 and no quota check.
            DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 1, item.getSaleResourceId(), corpResourceId, 2, new RequestCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result) {
                    item.setIsFirst(false);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTelephone()));
                    startActivity(intent);
                    loadData();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                }
            });
        }
    }

    @Override
    public void onCommentClick(MyPingSellCooperationItem item) {
        Intent intent;
        // Rating is refused until the row has been contacted at least once, the same rule as
        // onBuyResourceDismissed.
        if (!item.isIsFirst()) {
            intent = LogUtils.createPageIdIntent(LogAction.logCode7200000);
            intent.setClass(MoreCooperationResourceActivity.this, PFPKCommentActivity.class);
            intent.putExtra("resourceId", item.getSaleResourceId());
            intent.putExtra("corp_resourceid", corpResourceId);
            intent.putExtra("resourceType", PFPKCommentActivity.RESOURCE_SELL);
            startActivity(intent);
        } else { // 没联系过
            PopupUtils.showShortToast("尚未联系过，不能评价");
        }


    }
}
