/*
 * Shows the details of one of the broker's own cooperation resources, fetched through HouseApi on
 * every resume, and lists the buyer resources cooperating with it. onCreate reads the resource id,
 * status and back flag from the launching intent, logs a page view, binds the views and builds the
 * shared detail callback. onResume then requests data, and that callback stores it in resDetails
 * and resStatus and redraws the screen through updateUI and addListItem. Each listed row can start
 * a phone call through contractBroker, open a comment page or open the buyer resource's own detail
 * page. An options-menu popup offers match, close, republish or delete depending on resStatus;
 * close, republish and delete go through operRes, which reloads the details on success.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.CooperationBuyResourceBean;
import com.rentafen.android.gatherer.http.data.MyPingSaleDetailsData;
import com.rentafen.android.gatherer.http.data.RemindLeftTimeData;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.http.result.PingSaleDetailsResult;
import com.rentafen.android.gatherer.http.result.RemindLeftTimesResult;
import com.rentafen.android.gatherer.tracker.EventTracker;
import com.rentafen.android.gatherer.tracker.IntentFactory;
import com.rentafen.android.gatherer.tracker.TrackEvents;
import com.rentafen.android.gatherer.utils.DisplayUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.MyCooperationItem;
import com.rentafen.android.gatherer.view.TextViewDealNull;
import com.rentafen.android.gatherer.view.dialog.ContractTimesDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的实要合作详情
 */
public class MyPingSaleDetailsActivity extends AppBarActivity implements
        View.OnClickListener {
    /**
     * Id of the resource shown here, read from the "resourceid" extra and left at 0 when that
     * extra is absent; it is sent with the detail request, the page-view log, every contact
     * request and operRes.
     */
    private long resourceId;

    /**
     * Resource status, first taken from the "resourcestatus" extra and then overwritten by each
     * successful detail load; showPopMenu reads it to decide which popup actions appear.
     */
    private int resStatus;

    /**
     * Value of the "I_want_bridge_to_detail" extra, 0 when absent; onBackPressed only changes its
     * behaviour when this equals 30001.
     */
    private int backDirctFlag;

    private TextView timeTv;
    private TextViewDealNull priceTv;
    private TextViewDealNull areaTv;
    private TextViewDealNull typeTv;
    private TextViewDealNull addressTv;
    private TextViewDealNull commissionTv;
    private TextViewDealNull communityTv;
    private TextViewDealNull cooperationContentTv;
    private TextView cooperationNumTv;
    private LinearLayout listLl;
    private LinearLayout moreLl;
    private View line;

    /**
     * One flag per listed row, in list order, seeded from isIs_first; a successful contact sets
     * the row's entry to false, and the comment button only opens the comment page once it is
     * false. addListItem rebuilds it on every load that has rows.
     */
    private List<Boolean> ifContractList;

    /**
     * Popup offsets set in showPopMenu: x comes from a dimension resource, y is status bar height
     * plus action bar height, so the popup opens just below the app bar.
     */
    private int xOffset;
    private int yOffset;
    private View popView;
    private Menu menu;
    private PopupWindow popMenu;

    /**
     * Latest remaining-contacts dialog; a new instance replaces it each time a first contact with
     * a system resource succeeds.
     */
    private ContractTimesDialog SystemContractTimesDialog;

    /**
     * Last successfully loaded details; null until the first load returns data, and onClick
     * refuses every action while it is null.
     */
    private MyPingSaleDetailsData resDetails;

    // http

    private ResponseCallback myPingSaleDetailsCallback;
    private final int SYSTEM_BUY = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ping_sale_details);
        // getPreviousData must run first so resourceId is set before recordLogOnView logs it, and
        // initCallback must run here so the callback exists before onResume sends the first
        // request.
        getPreviousData();
        recordLogOnView();
        initView();
        initCallback();
    }

    /**
     * Reloads on every resume, so coming back from the comment, detail, match or more pages shows
     * fresh data; the very first request is also sent from here, after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 网络请求
        getMyPingSaleDetailsData();

    }

    @Override
    public void onBackPressed() {
        // 拦截返回键
        switch (backDirctFlag) {
            // When the screen was opened with flag 30001, back starts MyPingActivity with
            // "what_tab_you_want" set to 0 and finishes this screen; any other value, including
            // the default 0, uses the normal back handling.
            case 30001:
                Intent intent = IntentFactory.createIntent(TrackEvents.MY_PING_SALE_DETAIL);
                intent.setClass(this, MyPingActivity.class);
                intent.putExtra("what_tab_you_want", 0);
                startActivity(intent);
                finish();
                break;


            // 执行默认的处理来结束Activity
            default:
                super.onBackPressed();
                break;
        }
    }

    private void recordLogOnView() {

        // The page view carries resourceId under "vpid", so this depends on getPreviousData having
        // already filled it.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("vpid", resourceId);
        EventTracker.logPageView(TrackEvents.MY_PING_SALE_DETAIL_ON_VIEW, getBp(), map);
    }

    private void getPreviousData() {
        Intent i = getIntent();
        // Each extra is read only when present, so a missing extra leaves its field at the Java
        // default of 0 rather than the getter's fallback value.
        if (i.hasExtra("resourceid")) {
            resourceId = i.getLongExtra("resourceid", 0);
        }
        // 资源审核状态
        if (i.hasExtra("resourcestatus")) {
            resStatus = i.getIntExtra("resourcestatus", 2);
        }
        if (i.hasExtra("I_want_bridge_to_detail")) {
            this.backDirctFlag = i.getIntExtra("I_want_bridge_to_detail", 0);
        }


    }

    private void getMyPingSaleDetailsData() {
        // Requests details for resourceId with the current broker and city; the reply goes to
        // myPingSaleDetailsCallback, which initCallback must already have created.
        HouseApi.getMyPingSaleDetails(UserSession.getBrokerId(),
                resourceId, UserSession.getCityId(), 1,
                myPingSaleDetailsCallback);
    }

    private void initCallback() {
        myPingSaleDetailsCallback = new HttpCallback(
                this, true) {

            @Override
            public void onResponse(BaseResult result) {
                // The reply is cast to PingSaleDetailsResult, so this callback only fits requests
                // that return that result type.
                handleDetailsResult((PingSaleDetailsResult) result);
            }

            public void handleDetailsResult(PingSaleDetailsResult result) {
                // The base HttpCallback handling runs first, whether or not the result is a
                // success.
                super.onResponse(result);
                if (result.isSuccess()) {
                    resDetails = result.getData();
                    // A successful reply with no data leaves both the screen and resStatus at
                    // their previous values.
                    if (resDetails != null) {
                        updateUI(resDetails);
                        // 更新资源的状态
                        resStatus = resDetails.getStatus();

                    }
                }

            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
    }

    private void updateUI(MyPingSaleDetailsData detailData) {
        // Fills every detail view from one reply; because it runs again on each reload, it also
        // clears the cooperation rows before rebuilding them.
        String timeStr = HouseConstantUtil
                .formatTime(detailData.getPublish_time());
        timeTv.setText("发布时间：" + timeStr);

        // Only the trailing " 万", the last two characters, is drawn at 10dp; for example "120 万"
        // has length 5, so the span covers 3 to 5.
        Spannable prices = new SpannableString(detailData.getPrice() + " 万");
        prices.setSpan(
                new AbsoluteSizeSpan(HouseConstantUtil.dip2px(
                        MyPingSaleDetailsActivity.this, 10)),
                prices.length() - 2, prices.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(prices);

        // The span covers the last three characters, " 平米"; for example "89 平米" has length 6, so
        // the span covers 3 to 6.
        Spannable areas = new SpannableString(detailData.getArea() + " 平米");
        areas.setSpan(
                new AbsoluteSizeSpan(HouseConstantUtil.dip2px(
                        MyPingSaleDetailsActivity.this, 10)),
                areas.length() - 3, areas.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        areaTv.setText(areas);

        Spannable shis = new SpannableString(detailData.getRoom() + " 室 "
                + detailData.getHall() + " 厅 " + detailData.getToilet() + " 卫");
        // The fixed offsets assume one-digit counts: in "3 室 2 厅 1 卫" the spans 1–4, 5–8 and 9–11
        // cover " 室 ", " 厅 " and " 卫", leaving the digits at normal size.
        shis.setSpan(
                new AbsoluteSizeSpan(HouseConstantUtil.dip2px(
                        MyPingSaleDetailsActivity.this, 10)),
                1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shis.setSpan(
                new AbsoluteSizeSpan(HouseConstantUtil.dip2px(
                        MyPingSaleDetailsActivity.this, 10)),
                5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shis.setSpan(
                new AbsoluteSizeSpan(HouseConstantUtil.dip2px(
                        MyPingSaleDetailsActivity.this, 10)),
                9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeTv.setText(shis);

        communityTv.setText(detailData.getCommunity_name());
        addressTv.setText(detailData.getAddress());

        // With an empty commission rate nothing is set, so the view keeps whatever text it already
        // had.
        if (!TextUtils.isEmpty(detailData.getCommission_rate())) {
            commissionTv.setText(detailData.getCommission_rate() + "%佣金");
        }
        cooperationContentTv.setText(detailData.getInstruction());
        cooperationNumTv.setText(detailData.getCooperative_resource_num()
                + "人合作中");

        // The more link and its line appear only when getCount() is 4 or more; for example 3 hides
        // them and 4 shows them.
        if (detailData.getCount() < 4) {
            moreLl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            moreLl.setVisibility(View.VISIBLE);

        }

        // Removing the old rows keeps repeated onResume loads from stacking duplicate items under
        // the earlier ones.
        if (listLl.getChildCount() > 0) {
            listLl.removeAllViews();
        }

        addListItem(detailData.getCooperations());

    }

    /**
     * Adds one MyCooperationItem per resource to listLl and wires its call, comment and whole-row
     * clicks; a null or empty list adds nothing and leaves ifContractList as it was.
     */
    private void addListItem(List<CooperationBuyResourceBean> resources) {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        if (resources != null && resources.size() > 0) {

            ifContractList = new ArrayList<Boolean>();

            for (int i = 0; i < resources.size(); i++) {

                ifContractList.add(resources.get(i).isIs_first());

                final CooperationBuyResourceBean resource = resources.get(i);
                final MyCooperationItem item = new MyCooperationItem(this,
                        resource);
                // When there are more than three rows, each row hides its divider; with three or
                // fewer the dividers stay.
                if (resources.size() > 3) {
                    item.hideDivider();
                }
                final long buyResourceId = resource.getBuy_resource_id();
                // The index is captured so the listeners read and write this row's ifContractList
                // entry, which was added at the same index just above.
                final int position = i;
                item.getCallLl().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                EventTracker.logWithParam(
                                        TrackEvents.MY_PING_SALE_DETAIL_CALL,
                                        buyResourceId + "");

                                // An empty phone number stops here with a toast, so contractBroker
                                // is only called with a number to dial.
                                if (!TextUtils
                                        .isEmpty(resource.getTelephone())) {

                                    contractBroker(
                                            resource, position,
                                            item);

                                } else {
                                    ToastUtil.show("提供的电话无效");
                                }
                            }
                        });

                item.getCommentLl().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker
                                        .logWithParam(TrackEvents.MY_PING_SALE_DETAIL_COMMENT,
                                                buyResourceId + "");

                                // The comment page opens only after this row's flag has turned
                                // false, which contractBroker does after a successful contact;
                                // otherwise a toast explains that the row has not been contacted.
                                if (!ifContractList.get(position)) {
                                    Intent intent = IntentFactory.createIntent(TrackEvents.MY_PING_SALE_DETAIL);
                                    intent.setClass(
                                            MyPingSaleDetailsActivity.this,
                                            PFPKCommentActivity.class);
                                    // The comment page receives the buyer resource id and a fixed
                                    // resourceType of 1.
                                    intent.putExtra("resourceId",
                                            buyResourceId);
                                    intent.putExtra("resourceType", 1);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.show("尚未联系过，不能评价");
                                }
                            }
                        });

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 资源可用才可点击到合作详情
                        if (resource.getStatus() == 1) {

                            // Only a row with status 1 opens a detail page: resource type 2 goes
                            // to PingBuyDetailActivity, any other type to
                            // PingSystemBuyDetailActivity, and both get this resource as
                            // "corp_resourceid" and the buyer resource as "resourceid".
                            Intent intent = IntentFactory.createIntent(TrackEvents.MY_PING_SALE_DETAIL);
                            if (resource.getResource_type() == 2) {
                                intent.setClass(MyPingSaleDetailsActivity.this,
                                        PingBuyDetailActivity.class);
                            } else {
                                intent.setClass(MyPingSaleDetailsActivity.this,
                                        PingSystemBuyDetailActivity.class);
                            }
                            long buyResourceId = resource.getBuy_resource_id();
                            intent.putExtra("corp_resourceid", resourceId);
                            intent.putExtra("resourceid", buyResourceId);
                            startActivity(intent);
                        } else {
                            // 显示相关信息
                            ToastUtil.show("关闭和删除的资源不能查看");
                        }

                    }
                });

                listLl.addView(item, params);
            }

        }

    }

    // 联系中介服务家
    @SuppressWarnings("unchecked")
    private void contractBroker(final CooperationBuyResourceBean resource,
                                final int position, final MyCooperationItem item) {

        // For system resources the row's flag picks the path: true first checks the remaining
        // daily contacts, false contacts at once.
        boolean buyNeverBuy = ifContractList.get(position);
        // 系统资源的联系
        if (resource.getResource_type() == 1) {
            // 首次联系系统资源，先查询剩余联系次数
            if (buyNeverBuy) {
                // The quota query passes the row's resource type, which is always 1 on this
                // branch; a failed or empty reply ends the flow with no message, and only a
                // transport error shows a toast.
                HouseApi.getRemindLeftTimes(UserSession.getBrokerId(),
                        resource.getResource_type(),
                        new ResponseCallback() {

                            @Override
                            public void onResponse(BaseResult result) {
                                handleRemindResult((RemindLeftTimesResult) result);
                            }

                            @Override
                            public void onErrorResponse() {
                                ToastUtil.show(getString(R.string.request_submited_to_server_error));
                            }

                            public void handleRemindResult(
                                    RemindLeftTimesResult result) {
                                if (result.isSuccess()) {
                                    RemindLeftTimeData data = result.getData();
                                    if (data != null) {
                                        // remainder_num is final so the nested callback can use
                                        // it; for example with 3 contacts left, a successful
                                        // contact shows a dialog with 2.
                                        final int remainder_num = data
                                                .getRemainder_num();
                                        // 系统联系不能小于0
                                        if (remainder_num > 0) {
                                            HouseApi.contactResource(
                                                    UserSession.getBrokerId(),
                                                    2, resource.getBuy_resource_id(),
                                                    resourceId, 1,
                                                    new ResponseCallback<BaseResult>() {
                                                        @Override
                                                        public void onErrorResponse() {
                                                            ToastUtil.show(getString(R.string.request_submited_to_server_error));
                                                        }

                                                        @Override
                                                        public void onResponse(
                                                                BaseResult result) {
                                                            if (result.isSuccess()) {

                                                                // 拨打电话
                                                                ShowSystemResourceTimesDialog(remainder_num - 1);
                                                                // Setting the flag to false enables this row's
                                                                // comment button and sends any later call on this
                                                                // row down the already-contacted branch.
                                                                ifContractList
                                                                        .set(position,
                                                                                false);
                                                                item.setContractText("已联系");
                                                                // ACTION_CALL dials straight away instead of opening
                                                                // the dialer, which Android only allows when the app
                                                                // holds the call-phone permission.
                                                                Intent intent = new Intent(
                                                                        Intent.ACTION_CALL,
                                                                        Uri.parse("tel:"
                                                                                + resource
                                                                                .getTelephone()));
                                                                startActivity(intent);

                                                            }
                                                        }
                                                    });

                                        } else {
                                            // 提示用户联系数不够
                                            ToastUtil.show("今日剩余系统资源联系次数不足");
                                        }
                                    }
                                }
                            }
                        });

            } else {

                // 已联系过的系统资源
                HouseApi.contactResource(UserSession.getBrokerId(), 2,
                        resource.getBuy_resource_id(), resourceId,
                        1, new ResponseCallback<BaseResult>() {
                            @Override
                            public void onResponse(BaseResult result) {
                                // A failed result returns without any message; only a transport
                                // error shows the toast.
                                if (!result.isSuccess()) {
                                    return;
                                }

                                // Same bookkeeping as the first-contact path, but no
                                // remaining-contacts dialog appears.
                                ifContractList.set(position, false);
                                item.setContractText("已联系");

                                // 拨打电话
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL, Uri.parse("tel:"
                                        + resource.getTelephone()));

                                startActivity(intent);

                            }

                            @Override
                            public void onErrorResponse() {
                                ToastUtil.show(getString(R.string.request_submited_to_server_error));

                            }
                        });
            }
            // This return keeps system resources from also reaching the ordinary contact request
            // below.
            return;
        }

        // 联系普通资源
        HouseApi.contactResource(UserSession.getBrokerId(), 2,
                resource.getBuy_resource_id(), resourceId,
                2, new ResponseCallback<BaseResult>() {

                    // Ordinary resources skip the quota check and send 2 as the last argument;
                    // success marks the row contacted and dials, just as the system paths do.
                    @Override
                    public void onResponse(BaseResult result) {
                        if (!result.isSuccess()) {
                            return;
                        }

                        ifContractList.set(position, false);
                        item.setContractText("已联系");

                        // 拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + resource.getTelephone()));

                        startActivity(intent);

                    }

                    @Override
                    public void onErrorResponse() {
                        ToastUtil.show(getString(R.string.request_submited_to_server_error));

                    }
                });

    }

    private void ShowSystemResourceTimesDialog(int surplusNum) {

        // The remaining count is shown as text, and autoDismiss(5) closes the dialog without the
        // user doing anything.
        SystemContractTimesDialog = new ContractTimesDialog(this);
        SystemContractTimesDialog.setRemainTimes(surplusNum + "");

        SystemContractTimesDialog.showDialog();
        SystemContractTimesDialog.autoDismiss(5);
    }

    private void initView() {
        setTitle("详情");

        timeTv = (TextView) findViewById(R.id.time_tv);
        // Focus is requested on the time view so the screen starts with focus at its top.
        timeTv.requestFocus();
        priceTv = (TextViewDealNull) findViewById(R.id.price_tv);
        areaTv = (TextViewDealNull) findViewById(R.id.area_tv);
        typeTv = (TextViewDealNull) findViewById(R.id.type_tv);
        addressTv = (TextViewDealNull) findViewById(R.id.address_tv);
        commissionTv = (TextViewDealNull) findViewById(R.id.commission_tv);
        communityTv = (TextViewDealNull) findViewById(R.id.community_tv);
        cooperationContentTv = (TextViewDealNull) findViewById(R.id.cooperation_content_tv);
        cooperationNumTv = (TextView) findViewById(R.id.cooperation_num_tv);

        listLl = (LinearLayout) findViewById(R.id.list_ll);

        line = findViewById(R.id.line_bottom);
        moreLl = (LinearLayout) findViewById(R.id.more_ll);
        // Taps on the more link go to this activity's onClick, which blocks them until details
        // have loaded.
        moreLl.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The single more item opens the popup, and every item still goes on to the superclass
            // handler afterwards.
            case R.id.common_item:
                showPopMenu();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPopMenu() {
        // A fresh popup view is inflated each time it opens, so its listeners and visibilities
        // always follow the current resStatus.
        popView = LayoutInflater.from(this).inflate(
                R.layout.ping_my_detail_pop_menu, null);
        RelativeLayout match = (RelativeLayout) popView
                .findViewById(R.id.match_action_relativelayout);
        RelativeLayout close = (RelativeLayout) popView
                .findViewById(R.id.close_action_relativelayout);
        RelativeLayout repub = (RelativeLayout) popView
                .findViewById(R.id.republish_action_relativelayout);
        RelativeLayout delete = (RelativeLayout) popView
                .findViewById(R.id.delete_action_relativelayout);

        match.setOnClickListener(this);
        close.setOnClickListener(this);
        repub.setOnClickListener(this);
        delete.setOnClickListener(this);

        // Exactly two of the four actions appear: match and close when resStatus is 1, republish
        // and delete for any other value.
        if (resStatus == 1) {
            match.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
            repub.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        } else {
            match.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
            repub.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        }
        xOffset = getResources().getDimensionPixelOffset(
                R.dimen.mass_publish_pop_menu_margin);
        yOffset = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.getActionBarHeight(this);

        popMenu = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here built from a null bitmap, is set together with
        // outside-touchable so that a tap outside the popup closes it.
        popMenu.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        popMenu.setOutsideTouchable(true);
        // Anchored at the top right of the decor view and shifted by xOffset and yOffset.
        popMenu.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT
                | Gravity.TOP, xOffset, yOffset);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This check covers the more link and every popup action, since each one needs loaded
        // details; match, for example, reads the sale resource id from them.
        if (resDetails == null) {
            ToastUtil.showRes(R.string.no_house_data_for_detail_and_list);
            return;
        }
        switch (id) {
            case R.id.more_ll:

                logMore();
                // The more-resources page gets matchHouseType 1 and this resourceId.
                Intent intent = IntentFactory.createIntent(TrackEvents.MY_PING_SALE_DETAIL);
                intent.setClass(this, MoreCooperationResourceActivity.class);
                intent.putExtra("matchHouseType", 1);
                intent.putExtra("resourceid", resourceId);
                startActivity(intent);
                break;
            case R.id.match_action_relativelayout:

                dismissPopWin();
                // 跳转查看匹配资源
                EventTracker.log(TrackEvents.MY_PING_SALE_DETAIL_MATCH_CLICK);
                // Match passes resDetails' sale resource id rather than resourceId, and logs one
                // event before starting the page and another after.
                Intent intent2 = IntentFactory.createIntent(TrackEvents.MY_PING_SALE_MATCH);
                // 卖的资源id
                intent2.putExtra("resourceid", resDetails.getSale_resource_id());
                // 匹配资源的类型
                intent2.putExtra("match_result_type", 1);
                intent2.setClass(this, MyPingMatchActivity.class);
                startActivity(intent2);
                logMatch();
                break;
            case R.id.close_action_relativelayout:

                dismissPopWin();
                logClose();
                // 关闭
                final MessageDialog closeDialog = new MessageDialog(this);
                closeDialog
                        .setMessageText("关闭后，其他人看不到该条合作");
                closeDialog.setCancelButton(getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                closeDialog.dismissDialog();
                            }
                        });
                closeDialog.setConfirmButton(getString(R.string.ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming sends operate 1 and closes the dialog right after the
                                // request is sent, without waiting for the reply.
                                operRes(1);
                                closeDialog.dismissDialog();
                            }
                        });
                closeDialog.showDialog();
                break;
            case R.id.republish_action_relativelayout:

                // Republish checks resDetails' own status, not resStatus: 3 only shows a tip, and
                // any other value asks for confirmation and then sends operate 3.
                dismissPopWin();
                logRepublish();
                // 重新发布一条资源信息
                // 判断是否已经被删除 如果是先提示重新提交信息
                if (resDetails.getStatus() == 3) {
                    // 资源已经被删除
                    ToastUtil
                            .showRes(R.string.ping_second_house_republish_tip1);

                } else {
                    // 重新发布
                    final MessageDialog rePublishDialog = new MessageDialog(this);
                    rePublishDialog.setMessageText(getString(R.string.ping_second_house_republish_tip2));
                    rePublishDialog.setCancelButton(getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rePublishDialog.dismissDialog();
                                }
                            });
                    rePublishDialog.setConfirmButton(getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    operRes(3);
                                    rePublishDialog.dismissDialog();
                                }
                            });
                    rePublishDialog.showDialog();

                }
                break;
            case R.id.delete_action_relativelayout:

                logDelete();
                dismissPopWin();
                // 删除
                final MessageDialog deleteDialog = new MessageDialog(this);
                deleteDialog.setMessageText("确认删除合作？");
                deleteDialog.setCancelButton(getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.dismissDialog();
                            }
                        });
                deleteDialog.setConfirmButton(getString(R.string.ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Delete sends operate 2 and finishes the activity at once,
                                // without waiting for the reply.
                                operRes(2);
                                deleteDialog.dismissDialog();
                                finish();
                            }
                        });
                deleteDialog.showDialog();
                break;
        }

    }

    /**
     * Does nothing when the popup was never created or is already closed.
     */
    private void dismissPopWin() {
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.dismiss();
        }
    }

    /**
     * Each log helper records one fixed event with no extra parameters.
     */
    private void logClose() {
        EventTracker.log(TrackEvents.MY_PING_SALE_DETAIL_CLOSE);
    }

    private void logRepublish() {

        EventTracker.log(TrackEvents.MY_PING_SALE_DETAIL_REPUBLISH);
    }

    private void logDelete() {

        EventTracker.log(TrackEvents.MY_PING_SALE_DETAIL_DELETE);
    }

    private void logMore() {
        EventTracker.log(TrackEvents.MY_PING_SALE_DETAIL_MORE);
    }

    private void logMatch() {
        EventTracker.log(TrackEvents.MY_PING_SALE_DETAIL_MATCH);
    }

    public void operRes(int operri) {
        // Sends the common parameters plus type 1, this resourceId and the operation code it is
        // given: 1 from close, 2 from delete and 3 from republish.
        Map<String, Object> params = HouseConstantUtil.getCommonParams();
        params.put("type", 1);
        params.put("resource_id", resourceId);
        params.put("operate", operri);
        HouseApi.operateResource(params,
                new HttpCallback(this, true) {
                    @Override
                    public void onResponse(BaseResult arg0) {
                        handleCommonResult((CommonResult) arg0);
                    }

                    public void handleCommonResult(CommonResult result) {
                        super.onResponse(result);
                        // A successful operation starts a new detail load, which refreshes
                        // resStatus and therefore the next popup's choices; a failed result or a
                        // transport error shows the same error toast.
                        if (result.isSuccess()) {
                            // 成功之后取新的数据更新
                            getMyPingSaleDetailsData();
                        } else {
                            ToastUtil.showRes(R.string.request_submited_to_server_error);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        ToastUtil.showRes(R.string.request_submited_to_server_error);
                    }
                });

    }
}
