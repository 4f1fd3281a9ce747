/*
 * Shows one of the user's own sale listings in cooperation, the buy requests cooperating with it,
 * and the actions on both. Launch extras give the listing id, its status and the entry source.
 * Each resume reloads the details through requestCallback, which binds the views and rebuilds the
 * row list together with contactedFlags. Each row can call, comment or open the buy request.
 * Calling records the contact on the server before opening the dialer. The overflow popup's items
 * depend on resourceStatus, and close, delete and republish go through operateResource, whose
 * success triggers another reload.
 */
package com.rentafen.discovery.module.ping.activity;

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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.CooperationBuyResourceBean;
import com.rentafen.android.framework.http.data.RemindLeftTimeData;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.http.result.PingSaleDetailsResult;
import com.rentafen.android.framework.http.result.RemindLeftTimesResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingSaleDetailsData;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.MyCooperationItem;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.android.framework.view.dialog.ContractTimesRemindDialog;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的合作（合作资源房源详情页）
 */

public class MyPingSaleDetailsActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * With a detail count of 4 or more, the "more" entry and its line are shown, and rows drop
     * their bottom divider when the list has 4 or more entries.
     */
    private final int moreThreshold = 4;

    private LinearLayout moreLl, listLl;
    private View line;
    private TextView timeTv;//发布时间
    private TextViewDealNull priceTv;/////价格
    private TextViewDealNull areaTv;//平米
    private TextViewDealNull typeTv;//户型
    private TextViewDealNull addressTv;//地址
    private TextViewDealNull commissionTv;//约定佣金
    private TextViewDealNull communityTv;//产权小区
    private TextViewDealNull cooperationContentTv;//合作内容
    private TextView cooperationNumTv;//合作人数
    private RequestCallback requestCallback;
    /**
     * Null until the first successful load; onClick refuses every action while it is null.
     */
    private MyPingSaleDetailsData saleDetails;
    private long resourceId;//房源id
    private int sourceType;//跳转方式
    /**
     * One entry per bound row, at the same index as the row. Each is seeded from the row's
     * is_first flag and set to false once a contact succeeds. The comment button opens the comment
     * screen only when the entry is false. A true entry on a system row makes contactCooperation
     * check the remaining contact quota first.
     */
    private List<Boolean> contactedFlags;//是否是第一次联系
    /**
     * Starts at 0, takes the launch extra when present, then is replaced by the server status
     * after each successful load. showPopupMenu reads it to choose which menu items to show.
     */
    private int resourceStatus;//发布状态，1-已发布(待审核)，2-已关闭,3-已下架,4-审核不通过)
    private Menu menu;

    private PopupWindow popupWindow;
    private View popMenuView; //更多菜单的视图
    /**
     * Horizontal margin from the right edge and vertical offset from the top used by
     * showAtLocation.
     */
    private int popMarginX, popOffsetY;

    private ContractTimesRemindDialog contractTimesRemindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ping_sale_details);
        // Must run before trackPageView so the tracked vpid is the launched listing id rather than
        // 0.
        getPreviousData();
        trackPageView();
        initView();
        // The callback is built here, before onResume first calls requestDetails, which passes it
        // to the request.
        initCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes status, counts and contacted flags after returning
        // from the comment, match or dialer screens.
        requestDetails();
    }

    @Override
    public void onBackPressed() {
        //通知进来的要返回到我的合作界面
        if (sourceType == 30001) {
            // Entry source 30001 gets an explicit jump to MyPingActivity with what_tab_you_want 0,
            // followed by finish, in place of default back handling.
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7170000);
            intent.setClass(MyPingSaleDetailsActivity.this, MyPingActivity.class);
            intent.putExtra("what_tab_you_want", 0);
            startActivity(intent);
            MyPingSaleDetailsActivity.this.finish();
        } else {
            super.onBackPressed();
        }
    }

    private void trackPageView() {
        Map<String, Object> map = new HashMap<>();
        map.put("vpid", resourceId);
        UserUtil.trackPageWithParams(LogAction.logCode7170001, getBp(), map);
    }

    /**
     * A missing extra leaves its field at the Java default of 0; resourceId 0 is then sent as it
     * is in the details request.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("resourceid")) {
            resourceId = intent.getLongExtra("resourceid", 0);
        }
        if (intent.hasExtra("resourcestatus")) {
            resourceStatus = intent.getIntExtra("resourcestatus", 2);
        }
        if (intent.hasExtra("I_want_bridge_to_detail")) {
            sourceType = intent.getIntExtra("I_want_bridge_to_detail", 0);
        }
    }

    private void requestDetails() {
        // Uses the current account and city, and the response is handled by requestCallback, so
        // initCallback must already have run.
        DiscoveryProvider.getPingSaleDetails(AppUserUtil.getAccountId(), resourceId, AppUserUtil.getCityId(), 1, requestCallback);
    }

    private void initCallback() {
        requestCallback = new RequestLoadingCallback<PingSaleDetailsResult>(this, true) {
            @Override
            public void onSuccess(PingSaleDetailsResult success) {
                super.onSuccess(success);
                saleDetails = success.getData();
                // Null data leaves the views and resourceStatus as they were.
                if (saleDetails != null) {
                    bindData(saleDetails);
                    // The status comes from the server only after binding, so the popup menu
                    // reflects the latest load.
                    resourceStatus = saleDetails.getStatus();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }

        };
    }

    /**
     * Fills every view from one detail record. It is called on each successful load, so it also
     * clears the previous rows before adding new ones.
     */
    private void bindData(MyPingSaleDetailsData saleDetails) {
        //设置发布时间
        String time = HouseConstantUtil.formatElapsedTime(saleDetails.getPublish_time());
        timeTv.setText("发布时间：" + time);
        //设置价格、面积、户型
        SpannableString priceStr = new SpannableString(saleDetails.getPrice() + " 万");
        // The span covers the last two characters " 万" at 10sp. For "350 万" (length 5) that is
        // indices 3 to 5, leaving the number at full size.
        priceStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), priceStr.length() - 2, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(priceStr);

        SpannableString areaStr = new SpannableString(saleDetails.getArea() + " 平米");
        // " 平米" is three characters. For "89.5 平米" (length 7) the span is 4 to 7.
        areaStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), areaStr.length() - 3, areaStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        areaTv.setText(areaStr);

        SpannableString typeStr = new SpannableString(saleDetails.getRoom() + " 室 " + saleDetails.getHall() + " 厅 " + saleDetails.getToilet() + " 卫");
        // For room 3, hall 2, toilet 1 the text is "3 室 2 厅 1 卫". Spans 1–4, 5–8 and 9–11 cover "
        // 室 ", " 厅 " and " 卫", so only the digits stay large. These fixed offsets line up when
        // each count is one character.
        typeStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeTv.setText(typeStr);
        //设置小区和地址
        communityTv.setText(saleDetails.getCommunity_name());
        addressTv.setText(saleDetails.getAddress());
        //设置约定佣金
        if (!TextUtils.isEmpty(saleDetails.getCommission_rate())) {
            // Set only for a non-empty rate; otherwise the view keeps whatever it showed before.
            commissionTv.setText(saleDetails.getCommission_rate() + "%佣金");
        }
        //设置合作内容
        cooperationContentTv.setText(saleDetails.getInstruction());
        //设置合作人数
        cooperationNumTv.setText(saleDetails.getCooperative_resource_num() + "人合作中");
        //设置更多视图是否显示
        if (saleDetails.getCount() < moreThreshold) {
            // A count of 3 hides the entry and its line; a count of 4 shows both.
            moreLl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            moreLl.setVisibility(View.VISIBLE);
        }
        //设置合作列表
        if (listLl.getChildCount() > 0) {
            // Clearing first keeps the reload on each resume from stacking duplicate rows.
            listLl.removeAllViews();
        }
        addCooperations(saleDetails.getCooperations());
    }

    //根据list动态填充view
    private void addCooperations(List<CooperationBuyResourceBean> list) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (list != null && list.size() > 0) {
            // Rebuilt only for a non-empty list; a null or empty list adds no rows and leaves the
            // previous flags in place.
            contactedFlags = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                contactedFlags.add(list.get(i).isIs_first());
                final CooperationBuyResourceBean cooperation = list.get(i);
                final MyCooperationItem item = new MyCooperationItem(this, cooperation);
                // Same threshold as the "more" entry: a size greater than 3 means 4 or more rows.
                if (list.size() > moreThreshold - 1) {
                    item.hideBottomDivider();
                }
                // Captured per iteration so each listener uses its own row's index into
                // contactedFlags and its own buy resource id.
                final int position = i;
                final long cooperationId = cooperation.getBuy_resource_id();
                item.getCallLl().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        UserUtil.trackPageWithVpid(LogAction.logCode7170002, cooperationId + "");
                        // An empty phone number shows a toast and sends nothing to the server.
                        if (!TextUtils.isEmpty(cooperation.getTelephone())) {
                            contactCooperation(cooperation, position, item);
                        } else {
                            PopupUtils.showShortToast("提供的电话无效");
                        }
                    }
                });
                item.getCommentLl().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        UserUtil.trackPageWithVpid(LogAction.logCode7170003, cooperationId + "");
                        // Inverted check: false, meaning contacted, opens the comment screen for
                        // this buy resource; true blocks it with a toast.
                        if (!(boolean) contactedFlags.get(position)) {
                            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7170000);
                            intent.setClass(MyPingSaleDetailsActivity.this, PFPKCommentActivity.class);
                            intent.putExtra("resourceId", cooperationId);
                            intent.putExtra("resourceType", PFPKCommentActivity.RESOURCE_SELL);
                            startActivity(intent);
                        } else {
                            PopupUtils.showShortToast("尚未联系过，不能评价");
                        }
                    }
                });

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // Only status 1 opens a detail screen. Resource type 2 goes to
                        // PingBuyDetailActivity and any other type to PingSystemBuyDetailActivity.
                        // Both receive this listing's id as corp_resourceid and the row's buy id
                        // as resourceid.
                        if (cooperation.getStatus() == 1) {
                            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7170000);
                            if (cooperation.getResource_type() == 2) {
                                intent.setClass(MyPingSaleDetailsActivity.this, PingBuyDetailActivity.class);
                            } else {//来自系统找房
                                intent.setClass(MyPingSaleDetailsActivity.this, PingSystemBuyDetailActivity.class);
                            }
                            long resourceId = cooperation.getBuy_resource_id();
                            intent.putExtra("corp_resourceid", MyPingSaleDetailsActivity.this.resourceId);//my sale resourceid
                            intent.putExtra("resourceid", resourceId);//buy_resource_id
                            startActivity(intent);
                        } else {
                            PopupUtils.showShortToast("关闭和删除的资源不能查看");
                        }
                    }
                });
                listLl.addView(item, layoutParams);
            }
        }
    }

    //合作列表联系某人
    private void contactCooperation(final CooperationBuyResourceBean cooperation, final int position, final MyCooperationItem item) {
        // Read at tap time, so a row contacted earlier in the same load takes the unlimited branch
        // on the next tap.
        boolean isFirst = contactedFlags.get(position);
        if (cooperation.getResource_type() == 1) {   //系统找房,联系使用次数+1
            if (isFirst) {  // 一次 有限制
                // A system row (type 1) still marked first checks the remaining contacts before
                // recording anything. With a remainder of 3 it records the contact and the dialog
                // shows 2. With 0 it only shows a toast and does not dial. With null data nothing
                // happens.
                DiscoveryProvider.getLeftContractTimes(AppUserUtil.getAccountId(), cooperation.getResource_type(), new RequestCallback<RemindLeftTimesResult>() {
                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                    }

                    @Override
                    public void onSuccess(RemindLeftTimesResult success) {
                        final RemindLeftTimeData times = success.getData();
                        if (times != null) {
                            final int num = times.getRemainder_num();
                            if (num > 0) {  //限制
                                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 2, cooperation.getBuy_resource_id(), resourceId, 1, new RequestCallback<BaseResult>() {
                                    @Override
                                    public void onError(ErrorInfo error) {
                                        super.onError(error);
                                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                                    }

                                    @Override
                                    public void onSuccess(BaseResult success) {
                                        // num − 1 counts the contact just recorded.
                                        showRemindDialog(num - 1);
                                        contactedFlags.set(position, false);
                                        item.setContractText("已联系");
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // the user still places the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cooperation.getTelephone()));
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                PopupUtils.showShortToast("今日剩余系统资源联系次数不足");
                            }
                        }
                    }
                });
            } else {  //次数不限制
                // A system row already contacted is recorded directly, without the quota check.
                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 2, cooperation.getBuy_resource_id(), resourceId, 1, new RequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult success) {
                        contactedFlags.set(position, false);
                        item.setContractText("已联系");
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cooperation.getTelephone()));
                        startActivity(intent);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                    }
                });
            }
        } else {
            // A non-system row is recorded with a last argument of 2 and no quota check, then
            // dials the same way.
            DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 2, cooperation.getBuy_resource_id(), resourceId, 2, new RequestCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult success) {
                    contactedFlags.set(position, false);
                    item.setContractText("已联系");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cooperation.getTelephone()));
                    startActivity(intent);
                }

                @Override
                public void onError(ErrorInfo error) {
                    super.onError(error);
                    PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
                }
            });
        }
    }

    //显示剩余系统资源次数提示框
    private void showRemindDialog(int num) {
        // A new dialog is built for each contact and closes itself through dismissAfter(5).
        contractTimesRemindDialog = new ContractTimesRemindDialog(MyPingSaleDetailsActivity.this);
        contractTimesRemindDialog.setNumText(num + "");
        contractTimesRemindDialog.show();
        contractTimesRemindDialog.dismissAfter(5);
    }

    private void initView() {
        setTitle("详情");
        timeTv = (TextView) findViewById(R.id.time_tv);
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
        // Popup item listeners are registered in showPopupMenu, so onClick serves both this entry
        // and the menu items.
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
        // Only the overflow item opens the popup; every selection still reaches super.
        if (item.getItemId() == R.id.common_item) {
            showPopupMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPopupMenu() {
        // Inflated again on each open, so item visibility follows the current resourceStatus.
        popMenuView = LayoutInflater.from(this).inflate(R.layout.ping_my_detail_pop_menu, null);
        //1 匹配合作
        RelativeLayout matchActionRl = (RelativeLayout) popMenuView.findViewById(R.id.match_action_relativelayout);
        //2 关闭合作
        RelativeLayout closeActionRl = (RelativeLayout) popMenuView.findViewById(R.id.close_action_relativelayout);
        //3 重新发布
        RelativeLayout republishCooperationRl = (RelativeLayout) popMenuView.findViewById(R.id.republish_action_relativelayout);
        //4 删除合作
        RelativeLayout deleteCooperationRl = (RelativeLayout) popMenuView.findViewById(R.id.delete_action_relativelayout);
        matchActionRl.setOnClickListener(this);
        closeActionRl.setOnClickListener(this);
        republishCooperationRl.setOnClickListener(this);
        deleteCooperationRl.setOnClickListener(this);

        // Status 1 offers match and close. Any other value, including 0 before the first load,
        // offers republish and delete.
        if (resourceStatus == 1) {
            matchActionRl.setVisibility(View.VISIBLE);
            closeActionRl.setVisibility(View.VISIBLE);
            republishCooperationRl.setVisibility(View.GONE);
            deleteCooperationRl.setVisibility(View.GONE);
        } else {
            matchActionRl.setVisibility(View.GONE);
            closeActionRl.setVisibility(View.GONE);
            republishCooperationRl.setVisibility(View.VISIBLE);
            deleteCooperationRl.setVisibility(View.VISIBLE);
        }

        //计算popMarginX和popOffsetY
        popMarginX = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
        // The status bar plus action bar height puts the popup's top edge just below the app bar.
        // With RIGHT gravity, popMarginX is measured from the right edge.
        popOffsetY = ScreenUtil.getSystemBarTintHeight(this) + ScreenUtil.getActionBarHeight(this);
        popupWindow = new PopupWindow(popMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background drawable, together with setOutsideTouchable, lets a touch outside
        // the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //点击外部，popupWindow能消失
        popupWindow.setOutsideTouchable(true);
        //在titlebar正下方显示
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, popMarginX, popOffsetY);
    }

    @Override
    public void onClick(final View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // Applies to every click, including the more entry and popup items; the popup stays open
        // in this case.
        if (saleDetails == null) {
            PopupUtils.showShortToast(R.string.no_house_data_for_detail_and_list);
            return;
        }
        if (id == R.id.more_ll) {
            trackMoreClick();
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7170000);
            intent.setClass(MyPingSaleDetailsActivity.this, MoreCooperationResourceActivity.class);
            intent.putExtra("matchHouseType", 1);
            intent.putExtra("resourceid", resourceId);
            startActivity(intent);
        } else if (id == R.id.match_action_relativelayout) {
            dismissPopupMenu();
            UserUtil.trackPageView(LogAction.logCodeMatchActionClick);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7160000);
            // Uses sale_resource_id from the loaded details; match_result_type 1 makes
            // MyPingMatchActivity show its sell-to-buy fragment.
            intent.putExtra("resourceid", saleDetails.getSale_resource_id());//自己的房源id
            intent.putExtra("match_result_type", 1);
            intent.setClass(MyPingSaleDetailsActivity.this, MyPingMatchActivity.class);
            startActivity(intent);
            trackMatchClick();
        } else if (id == R.id.close_action_relativelayout) {
            dismissPopupMenu();
            trackCloseClick();
            final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
            dialog.setTitle("关闭后，其他人看不到该条合作");
            dialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dialog.dismiss();
                }
            });
            dialog.setRightButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Operate code 1 closes the listing, and a successful reply reloads the
                    // details.
                    operateResource(1);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.republish_action_relativelayout) {
            dismissPopupMenu();
            trackRepublishClick();
            //房源状态：1-已发布(待审核)，2-已关闭,3-已下架,4-审核不通过)
            if (saleDetails.getStatus() == 3) {
                // Status 3 shows only a tip, with no confirmation dialog and no request.
                PopupUtils.showShortToast(R.string.ping_second_house_republish_tip1);
            } else {
                final CommonDoubleButtonDialog republishDialog = new CommonDoubleButtonDialog(this);
                republishDialog.setTitle(getString(R.string.ping_second_house_republish_tip2));
                republishDialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        republishDialog.dismiss();
                    }
                });
                republishDialog.setRightButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        operateResource(3);
                        republishDialog.dismiss();
                    }
                });
                republishDialog.show();
            }

        } else if (id == R.id.delete_action_relativelayout) {
            trackDeleteClick();
            dismissPopupMenu();
            final CommonDoubleButtonDialog deleteDialog = new CommonDoubleButtonDialog(this);
            deleteDialog.setTitle("确认删除合作？");
            deleteDialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setRightButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    operateResource(2);
                    deleteDialog.dismiss();
                    // The screen finishes right after the delete request is sent, without waiting
                    // for its reply.
                    MyPingSaleDetailsActivity.this.finish();
                }
            });
            deleteDialog.show();
        }
    }

    private void dismissPopupMenu() {
        // The guard lets this run even if the popup was never opened.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void trackCloseClick() {
        UserUtil.trackPageView(LogAction.logCode7170004);
    }

    private void trackRepublishClick() {
        UserUtil.trackPageView(LogAction.logCode7170005);
    }

    private void trackDeleteClick() {
        UserUtil.trackPageView(LogAction.logCode7170006);
    }

    private void trackMoreClick() {
        UserUtil.trackPageView(LogAction.logCode7170007);
    }

    private void trackMatchClick() {
        UserUtil.trackPageView(LogAction.logCode7170008);
    }

    /**
     * 关闭、删除、刷新资源
     *
     * @param operate 1-关闭 2-删除 3-激活
     */
    public void operateResource(int operate) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        // Type 1 marks the resource as a sale listing, added on top of the account parameters.
        params.put("type", 1);//资源类型：1-房源 2 求购
        params.put("resource_id", resourceId);
        params.put("operate", operate);
        DiscoveryProvider.operateMyPingSecondHandRelease(params, new RequestLoadingCallback<CommonResult>(this, true) {
            @Override
            public void onSuccess(CommonResult success) {
                super.onSuccess(success);
                // Reloading brings resourceStatus and the list in line with the server after the
                // operation.
                requestDetails();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // On failure, the server's own message is shown to the user.
                PopupUtils.showShortToast(error.getErrorMsg());
            }
        });
    }
}
