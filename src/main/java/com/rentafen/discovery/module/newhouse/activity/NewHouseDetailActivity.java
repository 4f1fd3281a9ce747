/*
 * Shows one house's detail, identified by the fx_id and prop_id intent extras, with a photo
 * gallery above a scrollable info panel and a bottom action bar. onCreate binds the views, reads
 * the extras and logs the page view, then init requests the detail; on success bindHouseData fills
 * the text fields and gallery and decides whether sharing is allowed. houseData stays null until
 * that request succeeds, and onClick, the share dialog callbacks and getSmsContent/getCopyLinkText
 * depend on it. Tapping a photo or pressing back expands or collapses the gallery through
 * DetailScrollView, and onExpanded/onCollapsed swap the bottom bar for the page indicator.
 * Scrolling away from the top fades the title bar background in, and returning to the top fades it
 * out.
 */
package com.rentafen.discovery.module.newhouse.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.http.data.NewFxHouseDetailData;
import com.rentafen.android.framework.http.result.NewFxHouseDetailResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.module.share.SocialShare;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.dialog.ShareInfoForNewHouseDialog;
import com.rentafen.android.framework.view.photoview.DetailScrollView;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.framework.view.photoview.PhotoViewControllerListener;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseDetailActivity extends BaseActivity implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener, ShareInfoForNewHouseDialog.ShareDialogListener, PhotoViewControllerListener {
    public static final String[] commissionLabels = {"", "示例平台分佣", "开发商分佣"};

    TextView houseName;
    TextView houseType;
    TextView houseArea;
    TextView housePrice;
    PhotoViewEndLessFragment photoFragment;
    RelativeLayout titleBar;

    /**
     * Shared by every title fade; each animation frame sets its alpha and reapplies it as the
     * title bar background.
     */
    private Drawable titleBarBackground;
    /**
     * The one running fade, ended before a new one starts so two animators never write titleAlpha
     * at once.
     */
    private ValueAnimator alphaAnimator;
    RelativeLayout mainContent;
    LinearLayout bottomOpLayout;
    TextView titleIndicator;
    DetailScrollView contentScrollView;
    TextView communityText;
    TextView houseHxText;
    TextView dealTimeText;
    TextView payModeText;
    TextView dealDurationText;
    TextView bonusText;
    TextView commissionText;
    TextView shareLinkText;
    ImageView backButton;
    /**
     * Null until loadHouseDetail succeeds with a non-null house; onClick uses that null check to
     * block actions before data arrives.
     */
    private NewFxHouseDetailData houseData;
    TextView statusText;
    TextView addressText;
    TextView titleText;
    /**
     * Current background alpha from 0 to 255, kept so each fade starts from where the last one
     * stopped.
     */
    private int titleAlpha = 0;
    /**
     * Starts true with alpha 0, so the first showSolidTitle call is a no-op and only leaving the
     * top starts a fade.
     */
    private boolean titleBarShown = true;
    private String fxId = "";
    private String propId = "";
    /**
     * Cleared by bindHouseData for sale status 3 or 4; while false, share clicks do nothing.
     */
    private boolean shareEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_detail);

        mainContent = (RelativeLayout) findViewById(R.id.main_content_ll);
        bottomOpLayout = (LinearLayout) findViewById(R.id.bottom_op_ll);
        contentScrollView = (DetailScrollView) findViewById(R.id.content_scrollview);
        statusText = (TextView) findViewById(R.id.house_status_tv);
        houseName = (TextView) findViewById(R.id.house_name_tv);
        communityText = (TextView) findViewById(R.id.house_community_tv);
        addressText = (TextView) findViewById(R.id.house_address_tv);
        houseHxText = (TextView) findViewById(R.id.house_hx_tv);
        houseArea = (TextView) findViewById(R.id.house_area_tv);
        housePrice = (TextView) findViewById(R.id.house_price_tv);
        houseType = (TextView) findViewById(R.id.house_type_tv);
        dealTimeText = (TextView) findViewById(R.id.house_dealtime_tv);
        payModeText = (TextView) findViewById(R.id.house_stateway_tv);
        dealDurationText = (TextView) findViewById(R.id.house_stateday_tv);
        bonusText = (TextView) findViewById(R.id.house_bonus_tv);
        commissionText = (TextView) findViewById(R.id.house_commission_tv);
        shareLinkText = (TextView) findViewById(R.id.share_link_tv);
        backButton = (ImageView) findViewById(R.id.back_btn);
        titleBar = (RelativeLayout) findViewById(R.id.top_title_rl);
        titleIndicator = (TextView) findViewById(R.id.title_indicator_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
        // The gallery fragment comes from the layout, not a transaction, so it exists as soon as
        // setContentView returns.
        photoFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoFragment.setClickListener(this);

        // Each missing extra leaves its id as the empty string, and that value is still sent in
        // the detail request and the logs.
        if (getIntent() != null) {
            if (getIntent().hasExtra("fx_id")) {
                fxId = getIntent().getStringExtra("fx_id");
            }
            if (getIntent().hasExtra("prop_id")) {
                propId = getIntent().getStringExtra("prop_id");
            }
        }

        SocialShare.init(this);
        Map<String, Object> clickLogParams = new HashMap<>();
        clickLogParams.put("vpid", propId);
        // Logged before init so the page view is recorded even if the detail request fails.
        UserUtil.getInstance().trackPageWithParams(LogAction.logCode6180001, LogUtils.getPageId(getIntent()), clickLogParams);

        // Runs after the ids are read, because init starts the request that sends fxId and propId.
        init();

        backButton.setOnClickListener(this);
        shareLinkText.setOnClickListener(this);
        communityText.setOnClickListener(this);
    }

    /**
     * The account parameters plus both ids make the request; the callback is built with this
     * activity and true, and calls through to super in both branches before doing its own work.
     */
    public void loadHouseDetail() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("fx_id", fxId);
        params.put("prop_id", propId);

        DiscoveryProvider.getFxHouseDetail(params, new RequestLoadingCallback<NewFxHouseDetailResult>(this, true) {
            @Override
            public void onSuccess(NewFxHouseDetailResult result) {
                super.onSuccess(result);
                // A response without a house closes the screen with a toast instead of showing
                // empty fields.
                houseData = result.getData().getFxprop();

                if (houseData == null) {
                    PopupUtils.showShortToast(R.string.request_none_loupan_house_server_error);
                    finish();
                    return;
                }

                // Only reached with a non-null houseData, which bindHouseData reads without
                // checking.
                bindHouseData();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Fills the screen from houseData; absent optional fields are passed through getStringOrEmpty,
     * and the price gets its own fallback text.
     */
    private void bindHouseData() {
        StringBuilder temp = new StringBuilder();
        temp.append(houseData.getBuilding());
        temp.append("-");
        temp.append(HouseConstantUtil.appendIfNotEmpty(houseData.getUnitNum(), "单元-"));
        temp.append(houseData.getPropFloor());
        temp.append("层");
        // The room part is added only when present: building 5, floor 12 and room 1201 give "5-" +
        // unit part + "12层-1201室", while an empty room number ends the name at "12层".
        temp.append(TextUtils.isEmpty(houseData.getPropNum()) ? "" : "-" + houseData.getPropNum() + "室");
        houseName.setText(temp.toString());
        statusText.setText(houseData.getSaleStatusName());
        communityText.setText(houseData.getLoupanName());
        addressText.setText(HouseConstantUtil.getStringOrEmpty(houseData.getAddress()));
        houseHxText.setText(HouseConstantUtil.getStringOrEmpty(houseData.getHousetype()));
        houseArea.setText(HouseConstantUtil.getStringOrEmpty(houseData.getArea()));
        housePrice.setText(HouseConstantUtil.getStringOrDefault(houseData.getPrice(), "售价待定"));
        houseType.setText(HouseConstantUtil.getStringOrEmpty(houseData.getPropType()));
        dealTimeText.setText(HouseConstantUtil.getStringOrEmpty(houseData.getJiaofangDate()));
        payModeText.setText(HouseConstantUtil.getStringOrEmpty(houseData.getPayMode()));
        dealDurationText.setText(HouseConstantUtil.getStringOrEmpty(HouseConstantUtil.appendIfNotEmpty(houseData.getDealDurationTime(), "天")));
        bonusText.setText(HouseConstantUtil.getStringOrEmpty(houseData.getJiangjinRule()));
        commissionText.setText(HouseConstantUtil.getStringOrEmpty(houseData.getYongjinRule()));

        // A null image list becomes an empty one, so the loop below runs zero times and the
        // gallery is given an empty list.
        List<String> propImages;

        if (houseData.getPropImages() != null) {
            propImages = houseData.getPropImages();
        } else {
            propImages = new ArrayList<>();
        }

        List<HouseImage> houseImages = new ArrayList<>();

        // Each URL becomes one HouseImage of category 0 that uses the same URL as both full image
        // and thumbnail.
        for (int i = 0; i < propImages.size(); i++) {
            HouseImage house = new HouseImage();
            house.setCategory(0);
            house.setSrc(propImages.get(i));
            house.setThumb(propImages.get(i));
            houseImages.add(house);
        }

        // Parsed with a zero fallback, so a missing or non-numeric status counts as 0 and keeps
        // sharing enabled.
        int saleStatus = HouseConstantUtil.parseIntOrZero(houseData.getSaleStatus());

        // Status 3 or 4 swaps in the grey share icon and disable colour; setBounds is needed
        // because setCompoundDrawables draws nothing without bounds.
        if (saleStatus == 3 || saleStatus == 4) {
            shareEnabled = false;
            Drawable drawable = getResources().getDrawable(R.drawable.icon_share_d);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareLinkText.setCompoundDrawables(drawable, null, null, null);
            shareLinkText.setTextColor(getResources().getColor(HouseConstantUtil.disableColor));
        } else {
            shareEnabled = true;
            Drawable drawable = getResources().getDrawable(R.drawable.icon_share);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareLinkText.setCompoundDrawables(drawable, null, null, null);
        }

        // Given last, after all text is set, so the gallery is filled only once the whole record
        // has been read.
        photoFragment.setHouseImages(houseImages);
    }

    private void initView() {
        titleBarBackground = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
    }

    /**
     * initView must run first: the title fade listener registered below uses titleBarBackground,
     * which initView loads.
     */
    private void init() {
        initView();
        loadHouseDetail();
        // The scroll view is given the photo fragment and this activity as its listener, so its
        // expand and collapse events reach onExpanded and onCollapsed.
        contentScrollView.setmPhotoViewFragment(photoFragment);
        contentScrollView.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean atTop) {
                updateTitleBar(atTop);
            }
        });
        contentScrollView.setControllerListener(this);
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);

        // Before the detail arrives only back works; share and community taps show a toast
        // instead.
        if (houseData == null && view.getId() != R.id.back_btn) {
            PopupUtils.showShortToast(R.string.no_house_data_for_detail_and_list);
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.back_btn) {
            onBackPressed();
        } else if (viewId == R.id.share_link_tv) {
            // When sharing is disabled the tap is ignored silently, and only an opened dialog is
            // logged.
            if (shareEnabled) {
                new ShareInfoForNewHouseDialog(this, this).show();
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode6180006, propId);
            }
        } else if (viewId == R.id.house_community_tv) {
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode6180000);
            intent.putExtra("fx_id", fxId);
            intent.setClass(this, NewHouseDeistributionDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The bottom bar is hidden only while the gallery is expanded, so back collapses the
        // gallery first and leaves the screen on a second press.
        if (bottomOpLayout.getVisibility() != View.VISIBLE) {
            contentScrollView.animateTo(true);
        } else {
            super.onBackPressed();
        }
    }

    private void setBottomVisibility(int isVisible) {
        bottomOpLayout.setVisibility(isVisible);
    }

    @Override
    public void onPhotoClicked() {
        // A photo tap toggles the gallery: from the compact height it expands, which is logged;
        // otherwise it collapses.
        if (contentScrollView.isAtMinHeight()) {
            contentScrollView.animateTo(false);
            UserUtil.getInstance().trackPageView(LogAction.logCode6180004);
        } else {
            contentScrollView.animateTo(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 311 is handled; it must carry an Intent, and the pager jumps to the
        // returned page without animation.
        if (resultCode == 311) {
            int num = data.getIntExtra("showNumthKey", 0);
            photoFragment.getViewPager().setCurrentItem(num, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onExpanded(int position, int pageNum) {
        // In the expanded mode the bottom bar gives way to the indicator.
        setBottomVisibility(View.GONE);
        titleIndicator.setVisibility(View.VISIBLE);
        titleIndicator.setText((position + 1) + "/" + pageNum);
        UserUtil.getInstance().trackPageView(LogAction.logCode6180005);
    }

    @Override
    public void onCollapsed() {
        setBottomVisibility(View.VISIBLE);
        titleIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onScrollPositionChanged(int scrollIndex, int total) {
        // Same one-based count as onExpanded.
        titleIndicator.setText((scrollIndex + 1) + "/" + total);
    }

    @Override
    public void onSmsShare() {
        UserUtil.getInstance().trackPageView(LogAction.logCode6180009);
    }

    @Override
    public void onLinkCopied() {
        UserUtil.getInstance().trackPageView(LogAction.logCode6180010);
    }

    @Override
    public void onWeChatShare() {
        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode6180007, propId);
    }

    @Override
    public void onMomentsShare() {
        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode6180008, propId);
    }

    /**
     * Reachable only from the share dialog, which onClick opens only after houseData is set.
     */
    @Override
    public String getSmsContent() {
        return HouseConstantUtil.unescapeNewlines(houseData.getShareSms());
    }

    @Override
    public String getCopyLinkText() {
        return houseData.getShareShortUrl();
    }

    /**
     * At the top the title background fades out; anywhere else it fades in.
     */
    public void updateTitleBar(boolean atTop) {
        if (atTop) {
            showSolidTitle();
        } else {
            showTransparentTitle();
        }
    }

    /**
     * Guarded by titleBarShown so repeated scroll events do not restart the fade; the background
     * goes to full alpha, the back button loses its circle and the title text appears.
     */
    public void showTransparentTitle() {
        if (titleBarShown) {
            titleBarShown = false;
            animateTitleAlpha(false);
            backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            backButton.setImageResource(R.drawable.tool_bar_back);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of showTransparentTitle: the background fades to alpha 0, the back button gets
     * its grey circle and the title text is hidden.
     */
    public void showSolidTitle() {
        if (!titleBarShown) {
            titleBarShown = true;
            animateTitleAlpha(true);
            backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            backButton.setImageResource(R.drawable.icon_nav_arrow_wh);
            titleBar.setVerticalFadingEdgeEnabled(false);
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * false fades the background up to 255 and true fades it down to 0, each over 500 ms, starting
     * from the current titleAlpha.
     */
    private void animateTitleAlpha(boolean value) {
        if (!value) {
            // end() jumps the old fade to its final value, so titleAlpha holds that target before
            // the new fade reads it as its start.
            if (alphaAnimator != null) {
                alphaAnimator.end();
            }

            alphaAnimator = ValueAnimator.ofInt(titleAlpha, 255).setDuration(500);
        } else {
            if (alphaAnimator != null) {
                alphaAnimator.end();
            }

            alphaAnimator = ValueAnimator.ofInt(titleAlpha, 0).setDuration(500);
        }

        // Each frame stores the value in titleAlpha and applies it to the shared drawable, so the
        // next fade knows where this one stopped.
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                titleAlpha = (int) animation.getAnimatedValue();
                titleBarBackground.setAlpha(titleAlpha);
                titleBar.setBackgroundDrawable(titleBarBackground);
            }
        });
        alphaAnimator.start();
    }
}
