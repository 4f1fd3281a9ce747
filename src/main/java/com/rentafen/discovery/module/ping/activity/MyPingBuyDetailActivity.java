/*
 * Shows one of the user's own second-hand-house buy requests and lets the user match, close,
 * republish or delete it. onCreate reads the resource id, status and back flag from the intent,
 * logs the view, sets up the cooperation list and calls requestBuyData. The response lands in
 * resDetail, and refreshViews fills every text view and the list from it. The overflow menu opens
 * a popup whose rows, like the bound show-more and close-tip views, go through onClick, which asks
 * for confirmation and then calls operRes. The list adapter calls back into updateRemainingTimes,
 * which shows a tip bar for five seconds, and into requestRefresh, which reloads the detail.
 */
package com.rentafen.discovery.module.ping.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.http.result.MyPingSecondHandBuyResDetailResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingSecondHandBuyResDetail;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.ping.adapter.BuyCorpsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered under this ARouter path, so the screen can be opened by path as well as by class. The
 * extras read in onCreate have to come with either kind of launch.
 */
@Route(path = "/discovery/my_ping_buy_detail")
public class MyPingBuyDetailActivity extends AppBarActivity implements View.OnClickListener,BuyCorpsRecyclerViewAdapter.ItemActionListener {
    @Bind(R.id.main_scrollview) ScrollView main_scrollview;
    @Bind(R.id.issue_time_textview) TextView issue_time_textview;

    @Bind(R.id.preference_community_textview) TextView preference_community_textview;
    @Bind(R.id.preference_housetype_textview) TextView preference_housetype_textview;
    @Bind(R.id.preference_area_textview) TextView preference_area_textview;
    @Bind(R.id.preference_price_textview) TextView preference_price_textview;
    @Bind(R.id.preference_block_textview) TextView preference_block_textview;
    @Bind(R.id.house_yongjin_textview) TextView house_yongjing_textview;
    @Bind(R.id.corp_intro_textview) TextView corp_intro_textview;
    @Bind(R.id.corpnumber_textview) TextView corpnumber_textview;
    @Bind(R.id.corpnumber_relativelayout) RelativeLayout corpnumber_relativelayout;

    @Bind(R.id.corps_recyclerview)RecyclerView corps_recyclerview;
    @Bind(R.id.show_more_linearlayout) LinearLayout show_more_linearlayout;

    //系统资源提示条相关控件
    @Bind(R.id.left_tip_relativelayout) RelativeLayout left_tip_relativelayout;
    @Bind(R.id.left_tip_textview) TextView left_tip_textview;

    private MyPingSecondHandBuyResDetail resDetail;//详情数据
    private BuyCorpsRecyclerViewAdapter corpAdapter;
    /**
     * Message what that hides the tip bar once the delay set in updateRemainingTimes has passed.
     */
    public static final int SYSTEM_CALL_TIME_TIP = 1;

    /**
     * Starts from the resourcestatus extra and is replaced by the server status on each
     * refreshViews. showPopMenu reads it to choose the rows: 1 gives match and close, and any
     * other value gives republish and delete.
     */
    private int resStatus;//资源状态
    /**
     * Sent as resource_id in both the detail request and the operate request, and handed to the
     * adapter and to the more page. It stays 0 when the extra is absent.
     */
    private long resId;//资源ID
    /**
     * Recreated on every showPopMenu call; dismissPopWin closes the most recent one.
     */
    private PopupWindow popMenu;
    private View popView;
    private int xOffset;
    private int yOffset;
    /**
     * Comes from the I_want_bridge_to_detail extra and defaults to 0; onBackPressed reads it.
     */
    private int backDirctFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ping_buy_detail);
        // Binding has to come before initViews, which configures corps_recyclerview.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            if (extras.containsKey("resourceid"))resId = extras.getLong("resourceid");
            if (extras.containsKey("resourcestatus"))resStatus = extras.getInt("resourcestatus");
            if (extras.containsKey("I_want_bridge_to_detail"))backDirctFlag = extras.getInt("I_want_bridge_to_detail");
        }
        // Runs after the extras are read, so the logged id is the resource id from the intent and
        // not the default 0.
        logOnView(resId);
        initViews();
        setTitle("详情");
        // initViews has to run before this, so corpAdapter exists when the response reaches
        // refreshViews.
        initData();
    }

    private void initViews(){
        // The home arrow goes through onBackPressed, so the backDirctFlag routing applies to it as
        // well as to the back key.
        customTitleBarHome(R.drawable.icon_nav_arrow_l, new TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem item) {
                onBackPressed();
            }
        });
        corpAdapter = new BuyCorpsRecyclerViewAdapter(this);
        corpAdapter.setMyResourceId(resId);
        // Starts with an empty list so the adapter has data to report before the detail response
        // arrives.
        corpAdapter.setData(new ArrayList<>());
        corpAdapter.setItemActionListener(this);
        corps_recyclerview.setAdapter(corpAdapter);
        // Nested scrolling is turned off so the list inside main_scrollview moves with the outer
        // scroll view instead of scrolling on its own.
        corps_recyclerview.setNestedScrollingEnabled(false);
        corps_recyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        requestBuyData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_item://显示弹出框
                showPopMenu();
                break;
            default:
                break;
        }
        // Every item, handled or not, still goes to the superclass, and the superclass's return
        // value is what the menu receives.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 请求买房需求详情
     */
    private void requestBuyData(){
        // type 2 plus resource_id select this buy resource; operRes sends the same pair.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("type", 2);
        params.put("resource_id", resId);
        DiscoveryProvider.getMyPingSecondHandBuyResDetail(params, new RequestLoadingCallback<MyPingSecondHandBuyResDetailResult>(this, true) {
            @Override
            public void onSuccess(MyPingSecondHandBuyResDetailResult response) {
                super.onSuccess(response);
                // On success the whole screen is redrawn from the new detail. On error resDetail
                // keeps its earlier value, which is null on the first load, so onClick then only
                // shows the no-data toast.
                resDetail = response.getData();
                refreshViews();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    private void refreshViews(){
        // The server's status overrides the value from the intent, so a popup built after a reload
        // matches the current state.
        resStatus = resDetail.getStatus();
        preference_price_textview.setText(HouseConstantUtil.appendSmallSuffix(resDetail.getPriceRange(),resDetail.getPriceUnit()));
        preference_area_textview.setText(HouseConstantUtil.appendSmallSuffix(resDetail.getAreaRange(),resDetail.getAreaUnit()));
        preference_housetype_textview.setText(HouseConstantUtil.appendSmallSuffix(resDetail.getRoomRange(),"室"));
        preference_community_textview.setText(HouseConstantUtil.joinNonEmpty(resDetail.getCommunityNames(),"; "));
        preference_block_textview.setText(HouseConstantUtil.joinNonEmpty(resDetail.getBlockNames(), "; "));
        house_yongjing_textview.setText(resDetail.getCommissionRate() + "%佣金");
        // A null or empty instruction shows 暂无 instead of a blank line.
        corp_intro_textview.setText(TextUtils.isEmpty(resDetail.getInstruction()) ? "暂无":resDetail.getInstruction());
        corpnumber_textview.setText(resDetail.getCooperativeResourceNum() + "人合作中");
        issue_time_textview.setText(HouseConstantUtil.abbreviateTo14(resDetail.getPublishTime()));
        corpnumber_relativelayout.setVisibility(View.VISIBLE);

        // The list and its more link appear only when the cooperation list is non-null and
        // non-empty; otherwise both are hidden.
        if (resDetail.getCooperations() != null && resDetail.getCooperations().size() > 0) {
            corps_recyclerview.setVisibility(View.VISIBLE);
            // The more link depends on the server's cooperator count and not on the list size. A
            // count of 5 shows it and a count of 3 hides it, whatever the list holds.
            if (resDetail.getCooperativeResourceNum() > 3){
                show_more_linearlayout.setVisibility(View.VISIBLE);
            }else{
                show_more_linearlayout.setVisibility(View.GONE);
            }
            corpAdapter.setData(resDetail.getCooperations());
            corpAdapter.notifyDataSetChanged();
        }else{
            show_more_linearlayout.setVisibility(View.GONE);
            corps_recyclerview.setVisibility(View.GONE);
        }
    }

    private void showPopMenu() {
        // A new view and a new window are built each time the menu item is chosen, and all four
        // rows send their clicks to this activity's onClick.
        popView = LayoutInflater.from(this).inflate(R.layout.ping_my_detail_pop_menu, null);
        RelativeLayout match_action_relativelayout = (RelativeLayout)popView.findViewById(R.id.match_action_relativelayout);
        RelativeLayout close_action_relativelayout = (RelativeLayout)popView.findViewById(R.id.close_action_relativelayout);
        RelativeLayout republish_action_relativelayout = (RelativeLayout)popView.findViewById(R.id.republish_action_relativelayout);
        RelativeLayout delete_action_relativelayout = (RelativeLayout)popView.findViewById(R.id.delete_action_relativelayout);
        match_action_relativelayout.setOnClickListener(this);
        close_action_relativelayout.setOnClickListener(this);
        republish_action_relativelayout.setOnClickListener(this);
        delete_action_relativelayout.setOnClickListener(this);
        // Status 1 shows only match and close. Every other status shows only republish and delete,
        // so the two pairs are never visible together.
        if (resStatus == 1){
            match_action_relativelayout.setVisibility(View.VISIBLE);
            close_action_relativelayout.setVisibility(View.VISIBLE);
            republish_action_relativelayout.setVisibility(View.GONE);
            delete_action_relativelayout.setVisibility(View.GONE);
        }else{
            match_action_relativelayout.setVisibility(View.GONE);
            close_action_relativelayout.setVisibility(View.GONE);
            republish_action_relativelayout.setVisibility(View.VISIBLE);
            delete_action_relativelayout.setVisibility(View.VISIBLE);
        }

        xOffset = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
        // The popup is placed from the top-right of the decor view. It is offset down by status
        // bar plus action bar height and left by the dimension margin.
        yOffset = ScreenUtil.getSystemBarTintHeight(this) + ScreenUtil.getActionBarHeight(this);

        popMenu = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it. The focusable flag passed above lets the back key close it too.
        popMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popMenu.setOutsideTouchable(true);

        popMenu.showAtLocation(getWindow().getDecorView(),Gravity.RIGHT|Gravity.TOP,xOffset,yOffset);


    }

    /**
     * One handler serves the two ButterKnife-bound views and the four popup rows, telling them
     * apart by view id.
     */
    @Override
    @OnClick({R.id.show_more_linearlayout,R.id.close_tip_imageview})
    public void onClick(View v) {
        // Every action, even closing the tip bar, is blocked until a detail response has arrived.
        if (resDetail == null){
            PopupUtils.showShortToast(R.string.no_house_data_for_detail_and_list);
            return;
        }

        switch (v.getId()){
            case R.id.show_more_linearlayout:
                logMore();
                //跳转到“更多合作房源”页
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7190000);
                intent.setClass(this,MoreCooperationResourceActivity.class);
                // The more page gets resId with matchHouseType 2, while the match action below
                // sends the buy resource id taken from the detail.
                intent.putExtra("resourceid", resId);//resource_id
                intent.putExtra("matchHouseType",2);//resource_type
                startActivity(intent);
                break;
            case R.id.close_tip_imageview://关闭系统推荐条
                left_tip_relativelayout.setVisibility(View.GONE);
                break;
            case R.id.match_action_relativelayout:
                // The popup is dismissed first so it does not stay on screen above the next page
                // or dialog.
                dismissPopWin();
                UserUtil.trackPageView(LogAction.logCodeMatchActionClick);
                Intent matchIntent = LogUtils.createPageIdIntent(LogAction.logCode7190000);
                matchIntent.putExtra("resourceid", resDetail.getBuyResourceId());//resource_id
                // Type 2 makes MyPingMatchActivity attach MyPingMatchBuy2SellFragment.
                matchIntent.putExtra("match_result_type", 2);//resource_type
                matchIntent.setClass(this,MyPingMatchActivity.class);
                startActivity(matchIntent);
                logMatch();
                break;
            case R.id.close_action_relativelayout:
                dismissPopWin();
                logClose();
                // Each of these actions asks for confirmation first. Only the right button sends
                // the operation code: 1 here to close, 3 for republish and 2 for delete.
                final CommonDoubleButtonDialog closeDialog = new CommonDoubleButtonDialog(this);
                closeDialog.setTitle("关闭后，其他人看不到该条合作");
                closeDialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDialog.dismiss();
                    }
                });
                closeDialog.setRightButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operRes(1);
                        closeDialog.dismiss();
                    }
                });
                closeDialog.show();
                break;
            case R.id.republish_action_relativelayout:
                dismissPopWin();
                logRepublish();
                //重新发布
                if (resDetail.getStatus() == 3){
                    // Status 3 blocks republishing with a toast, and the method returns before any
                    // dialog is built.
                    PopupUtils.showShortToast(R.string.ping_second_house_republish_tip1);
                    return;
                }

                final CommonDoubleButtonDialog republishDialog = new CommonDoubleButtonDialog(this);
                republishDialog.setTitle(getString(R.string.ping_second_house_republish_tip2));
                republishDialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        republishDialog.dismiss();
                    }
                });
                republishDialog.setRightButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operRes(3);
                        republishDialog.dismiss();
                    }
                });
                republishDialog.show();
                break;
            case R.id.delete_action_relativelayout:
                // Unlike close and republish, delete logs its event before the popup is dismissed.
                logDelete();
                dismissPopWin();
                final CommonDoubleButtonDialog deleteDialog = new CommonDoubleButtonDialog(this);
                deleteDialog.setTitle("确认删除合作？");
                deleteDialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.setRightButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operRes(2);
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                break;
        }
    }

    /**
     * Created on the main thread along with the activity, so the delayed hide message is handled
     * on the UI thread and can change the tip bar's visibility.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SYSTEM_CALL_TIME_TIP:
                    left_tip_relativelayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Called by the cooperation adapter. With a positive count, the number is appended after the
     * tip text, and only its characters are coloured and enlarged 1.3 times. For example, a
     * 10-character tip and a count of 3 give start 10 and end 11, so only the digit is styled.
     */
    @Override
    public void updateRemainingTimes(int contactTimes) {
        if (contactTimes > 0){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getString(R.string.ping_system_res_call_times_tip));
            int start = builder.length();
            builder.append(contactTimes + "");
            int end = builder.length();
            SpannableString msp = new SpannableString(builder.toString());
            msp.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.jkjOGColor)),
                    start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            msp.setSpan(new RelativeSizeSpan(1.3f), start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            left_tip_textview.setText(msp);
        }else {
            // A count of zero or less shows the no-calls message instead.
            left_tip_textview.setText(R.string.ping_system_res_none_call_times_tip);
        }
        left_tip_relativelayout.setVisibility(View.VISIBLE);
        // Removing any pending hide first makes repeated calls restart the five-second countdown,
        // so an earlier message cannot hide a tip that was just shown.
        handler.removeMessages(SYSTEM_CALL_TIME_TIP);
        Message msg = new Message();
        msg.what = SYSTEM_CALL_TIME_TIP;
        handler.sendMessageDelayed(msg,5000);
    }

    @Override
    public void requestRefresh() {
        // Reload triggered by the adapter. It fetches the whole detail again, so refreshViews
        // redraws the list and the counts.
        requestBuyData();
    }

    private void dismissPopWin(){
        // popMenu is null until the menu has been opened once, and the popup may already have been
        // closed by an outside tap.
        if (popMenu != null && popMenu.isShowing()){
            popMenu.dismiss();
        }
    }

    /**
     * operate is the action code chosen in onClick: 1 close, 2 delete, 3 republish. The request
     * reuses resId and type 2, as requestBuyData does.
     */
    public void operRes(final int operate){
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("type",2);
        params.put("resource_id",resId);
        params.put("operate",operate);
        DiscoveryProvider.operateMyPingSecondHandRelease(params, new RequestLoadingCallback<CommonResult>(this, true) {
            @Override
            public void onSuccess(CommonResult response) {
                super.onSuccess(response);
                // After a delete, the screen finishes. Close and republish reload the detail
                // instead, so the status and the popup rows update.
                if (operate == 2){
                    finish();
                }else{
                    requestBuyData();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // On failure the screen keeps its old detail and only shows a toast.
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A flag of 30001 replaces normal back with opening MyPingActivity on tab 1 and finishing
        // this screen. Any other value, including the default 0, uses the standard back behaviour.
        switch (backDirctFlag){
            case 30001:
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7190000);
                intent.setClass(this,MyPingActivity.class);
                intent.putExtra("what_tab_you_want",1);
                startActivity(intent);
                finish();
                break;
            default:
                super.onBackPressed();
        }
    }

    private void logOnView(long id){
        Map<String, Object> param = new HashMap<>();
        // vpid carries the resource id read in onCreate and is logged together with getBp().
        param.put("vpid",id);
        UserUtil.trackPageWithParams(LogAction.logCode7190001, getBp(), param);
    }

    /**
     * This helper and the ones below each record one fixed event code for the action named in
     * onClick, with no extra parameters.
     */
    private void logClose() {
        UserUtil.trackPageView(LogAction.logCode7190004);
    }

    private void logRepublish() {
        UserUtil.trackPageView(LogAction.logCode7190005);
    }

    private void logDelete() {
        UserUtil.trackPageView(LogAction.logCode7190006);
    }

    private void logMore() {
        UserUtil.trackPageView(LogAction.logCode7190007);
    }

    private void logMatch() {
        UserUtil.trackPageView(LogAction.logCode7190008);
    }
}
