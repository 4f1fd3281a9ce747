/*
 * Handles the title bar of the rent-house detail screen. Back goes to the activity, the first
 * right button opens a popup menu with share and store actions, and the second opens the follow-up
 * screen for the house. The setters must be called before the menu is first shown, because
 * showOperationMenu reads storeStatus, collectAuthority and shareAuthority without null checks.
 * The popup, its row views, the store click listener, the share dialog and the store HTTP callback
 * are each built once and then reused. A successful store request updates storeStatus and
 * releaseHouseId, and the dialog it shows calls back into onClick(Dialog) to open the release
 * detail.
 */
package com.rentafen.android.gatherer.module.base.details.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.databinding.TitleBarBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.result.CollectCompanyHouseResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.FollowUpHouseActivity;
import com.rentafen.android.gatherer.utils.DisplayUtils;
import com.rentafen.android.gatherer.view.dialog.CollectHouseRecourseDialogView;
import com.rentafen.android.gatherer.view.dialog.ShareInfoBySocialAppDialog;

import java.util.Map;

public class DetailsRentHouseTitleListener extends BaseTitleListener implements CollectHouseRecourseDialogView.onViewButtonClickListener {

    private Activity activity;

    /**
     * Value of storeStatus meaning the house is already stored; the menu then shows the stored
     * look and removes the store click.
     */
    private static final String STORED = "1";
    /**
     * Set by setStoreStatus and by a successful store request, and compared against STORED on
     * every menu display, so it must be non-null by then.
     */
    private String storeStatus;


    /**
     * Authority strings compared against OWN_AUTHORITY; any other value hides the matching menu
     * row.
     */
    private String collectAuthority;
    private String shareAuthority;

    /**
     * Found once when the popup is first inflated; the store callback also updates collectTv and
     * collectIv, so it relies on the popup having been shown.
     */
    private RelativeLayout shareRl;
    private RelativeLayout collectRl;
    private TextView collectTv;
    /**
     * Original text colours of collectTv, saved before any change so the not-stored state can undo
     * the grey stored colour.
     */
    private ColorStateList collectTvColors;
    private ImageView collectIv;

    private PopupWindow popMenu;
    private ShareInfoBySocialAppDialog shareDialog;
    private CollectHouseRecourseDialogView collectDialog;

    /**
     * Created on the first menu display and attached to collectRl only while the house is not
     * stored.
     */
    private View.OnClickListener collectListener;

    private String houseId;
    /**
     * Id from a successful store response; the stored-result dialog's button opens the release
     * detail with it.
     */
    private String releaseHouseId;


    /**
     * Authority value meaning the permission is held.
     */
    private static final String OWN_AUTHORITY = "1";

    // 分享数据
    private Map<String, Object> shareMap;

    /**
     * Selectors for showOperationJudgement, choosing whether the follow-up view, the store row or
     * the share row is toggled.
     */
    private static final int FOLLOW_AUTHORITY = 1;
    private static final int COLLECT_AUTHORITY = 2;
    private static final int SHARE_AUTHORITY = 3;


    /**
     * Built lazily by createCompanySecondHouseCollectCallback and reused for every store request.
     */
    private HttpCallback<CollectCompanyHouseResult> collectCallback;


    public DetailsRentHouseTitleListener(Activity context, TitleBarBinding dataBinding) {
        super(context, dataBinding);
        this.activity = context;
    }

    /**
     * 设置收藏权限
     */
    public void setCollectAuthority(String collectAuthority){
        this.collectAuthority = collectAuthority;
    }

    /**
     * 设置分享权限
     */
    public void setShareAuthority(String shareAuthority){
        this.shareAuthority = shareAuthority;
    }

    /**
     * @param storeStatus 入库状态
     */
    public void setStoreStatus(String storeStatus){
        this.storeStatus = storeStatus;
    }

    public void setHouseId(String houseId){
        this.houseId = houseId;
    }

    /**
     * @param shareMap 分享数据
     */
    public void setShareMap(Map<String, Object> shareMap){
        this.shareMap = shareMap;
    }

    @Override
    public void onBackClick(View view) {
        activity.onBackPressed();
    }

    /**
     * 显示操作菜单（分享、入库）
     */
    @Override
    public void onRight1Click(View view) {

        EventTracker.track(TrackEvents.RENT_DETAIL_MORE_CLICK);
        // Authorities are read at click time, so values set after construction still apply.
        showOperationMenu(collectAuthority,shareAuthority);

    }

    @Override
    public void onRight2Click(View view) {

        EventTracker.track(TrackEvents.RENT_DETAIL_FOLLOW_UP_CLICK);
        // Opens the follow-up screen for the current houseId, tagged with the rent detail source.
        FollowUpHouseActivity.start(activity, null, TrackEvents.RENT_HOUSE_DETAIL, houseId);
    }


    private void showOperationMenu(String collectAuthority,String shareAuthority) {
        // The popup and its row views are inflated only on the first call; later calls reuse them
        // and refresh only visibility, listeners and the store row state.
        if (popMenu == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.company_second_house_detail_pop_menu, null);
            shareRl = (RelativeLayout) view.findViewById(R.id.share_rl);
            collectRl = (RelativeLayout) view.findViewById(R.id.collect_rl);

            collectTv = (TextView) view.findViewById(R.id.collect_tv);
            collectTvColors = collectTv.getTextColors();
            collectIv = (ImageView) view.findViewById(R.id.icon_collect_iv);

            // Focusable with wrap-content size; the empty background drawable together with
            // outside-touchable lets a tap outside the popup close it.
            popMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popMenu.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
            popMenu.setOutsideTouchable(true);
        }

        // 显示某项权限
        showOperationJudgement(COLLECT_AUTHORITY, collectAuthority);
        showOperationJudgement(SHARE_AUTHORITY, shareAuthority);

        // The share listener is set again on every display; it closes the menu before showing the
        // dialog.
        shareRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackWithParam(TrackEvents.RENT_DETAIL_SHARE_CLICK,houseId);
                dismissOperationMenu();
                // The share dialog is built once, so it keeps the shareMap held at that moment; a
                // map passed to setShareMap later does not reach it.
                if (shareDialog == null) {
                    // Each override only logs a tracking event with the houseId; building the
                    // share content is left to ShareListener.
                    ShareListener shareListener = new ShareListener(activity,shareMap) {
                        @Override
                        public void qqFriendShare() {
                            EventTracker.trackWithParam(TrackEvents.RENT_DETAIL_SHARE_QQ,houseId);

                        }

                        @Override
                        public void wxFriendShare() {
                            EventTracker.trackWithParam(TrackEvents.RENT_DETAIL_SHARE_WX_FRIEND,houseId);
                        }

                        @Override
                        public void wxSpaceShare() {
                            EventTracker.trackWithParam(TrackEvents.RENT_DETAIL_SHARE_WX_MOMENTS,houseId);
                        }
                    };

                    shareDialog = new ShareInfoBySocialAppDialog(activity, shareListener);
                }
                shareDialog.show();
            }
        });


        if (collectListener == null) {
            collectListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.RENT_DETAIL_COLLECT_CLICK);
                    // Sends the store request with the session's city, broker and company ids; the
                    // shared callback handles the reply.
                    HouseApi.collectCompanyHouse(UserSession.getCityId(), UserSession.getBrokerId(), houseId, UserSession.getCompanyId(), createCompanySecondHouseCollectCallback());
                }
            };
        }

        // Stored: grey label, stored icon and no click listener, so the row does nothing.
        // Otherwise the saved colours, the store icon and collectListener are put back, which
        // matters because the same popup views are reused across displays.
        if (storeStatus.equals(STORED)) {
            collectTv.setText("已入库");
            collectTv.setTextColor(activity.getResources().getColor(R.color.jkjH3GYColor));
            collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
            collectRl.setOnClickListener(null);
        } else {
            collectTv.setText("一键入库");
            collectTv.setTextColor(collectTvColors);
            collectIv.setBackgroundResource(R.drawable.icon_more_yjrk);
            collectRl.setOnClickListener(collectListener);
        }


        // The popup is anchored from the top-right corner: x is the margin from the right edge and
        // y places it just under the title bar. For example, a 72 px status bar and a 144 px
        // measured title bar give y = 72 + 144 - 25 = 191 px.
        int xPadding = activity.getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        int yPadding = statusBarHeight + dataBinding.titleBarLayout.getMeasuredHeight() - 25;


        popMenu.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.TOP | Gravity.RIGHT, xPadding, yPadding);
    }

    private void dismissOperationMenu() {
        // Does nothing if the popup was never built or is already closed.
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.dismiss();
        }
    }


    private ResponseCallback<CollectCompanyHouseResult> createCompanySecondHouseCollectCallback() {
        // Created once and shared by all store requests.
        if (collectCallback == null) {
            collectCallback = new HttpCallback<CollectCompanyHouseResult>(activity, true) {
                @Override
                public void onResponse(CollectCompanyHouseResult response) {
                    handleCollectResult(response);
                }

                @Override
                public void onErrorResponse(NetworkError error) {
                    // After the parent error handling the menu is closed.
                    super.onErrorResponse(error);
                    dismissOperationMenu();
                }

                public void handleCollectResult(CollectCompanyHouseResult result) {
                    super.onResponse(result);
                    // On success the menu closes and the house is marked stored so the next
                    // display shows the stored row. The returned id is kept for the release
                    // detail, and a new dialog is shown whose button calls onClick(Dialog) here.
                    if (result.isSuccess()) {
                        dismissOperationMenu();
                        storeStatus = STORED;
                        releaseHouseId = result.getData().getId();
                        collectDialog = new CollectHouseRecourseDialogView(activity);
                        collectDialog.setListener(DetailsRentHouseTitleListener.this);
                        collectTv.setText("已入库");
                        collectTv.setTextColor(activity.getResources().getColor(R.color.jkjH3GYColor));
                        collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
                        collectDialog.show();
                    } else if (result.getCode() == 20061) {
                        ToastUtil.show(result.getMessage());
                        dismissOperationMenu();
                        activity.finish();
                    } else if (result.getCode() == 20064) {
                        ToastUtil.show(result.getMessage());
                        collectTv.setText("已入库");
                        collectTv.setTextColor(activity.getResources().getColor(R.color.jkjH3GYColor));
                        collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
                    }
                }
            };
        }

        return collectCallback;
    }


    /**
     * 判断显示功能及功能权限
     *
     * @param authorityMark 权限代号
     * @param authority     权限信息
     */
    private void showOperationJudgement(int authorityMark, String authority) {
        // Each branch shows its view only when authority equals OWN_AUTHORITY and hides it
        // otherwise; authority must not be null, and the store and share rows exist only once the
        // popup has been inflated.
        switch (authorityMark) {
            case FOLLOW_AUTHORITY:
                if (Boolean.valueOf(authority.equals(OWN_AUTHORITY))) {
                    dataBinding.followUpView.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.followUpView.setVisibility(View.GONE);
                }
                break;
            case COLLECT_AUTHORITY:
                if (Boolean.valueOf(authority.equals(OWN_AUTHORITY))) {
                    collectRl.setVisibility(View.VISIBLE);
                } else {
                    collectRl.setVisibility(View.GONE);
                }
                break;
            case SHARE_AUTHORITY:
                if (Boolean.valueOf(authority.equals(OWN_AUTHORITY))) {
                    shareRl.setVisibility(View.VISIBLE);
                } else {
                    shareRl.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
        Intent intent = IntentFactory.createIntent(TrackEvents.RENT_HOUSE_DETAIL);
        intent.setClass(activity,BatReleaseHouseReleasedDetailActivity.class);
        intent.putExtra("QunFaXiangQingIdKey", releaseHouseId);
        activity.startActivity(intent);
    }


}
