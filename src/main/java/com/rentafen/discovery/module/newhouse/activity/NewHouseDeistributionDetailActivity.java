/*
 * Shows the detail page of one distributed new-house project named by the "fx_id" intent extra.
 * onCreate binds the views and click listeners, then init sets up the floor-plan list and the
 * scroll view and calls loadDetail, whose success callback stores the project in fxloupan and
 * fills the screen through bindDetail. Clicks, sharing, booking and phone calls all read that
 * shared fxloupan, so onClick refuses every action except back until it is set. Booking passes a
 * real-name check and a one-time account tip, driven by HouseConstantUtil flags, before opening
 * the booking page for a result, while the photo header and title bar follow scroll-view
 * callbacks.
 */
package com.rentafen.discovery.module.newhouse.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.http.data.NewHouseDistributionDetailData;
import com.rentafen.android.framework.http.result.NewHouseDistributionDetailResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.module.share.SocialShare;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.CallSysIntentUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.ShareInfoBySocialAppDialog;
import com.rentafen.android.framework.view.dialog.CompleteRealNameDialog;
import com.rentafen.android.framework.view.photoview.DetailScrollView;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.framework.view.photoview.PhotoViewControllerListener;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.newhouse.adapter.NewHouseHxListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself receives view clicks, photo clicks, share-dialog callbacks and
 * photo-controller expand, collapse and position events, so all of them share its fields.
 */
public class NewHouseDeistributionDetailActivity extends BaseActivity implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener, ShareInfoBySocialAppDialog.ShareDialogListener, PhotoViewControllerListener {
    /**
     * Indexed by the integer parsed from the server's mode field in bindDetail: mode "1" shows the
     * entry at index 1, "2" the entry at index 2, and "0" an empty label.
     */
    public static final String[] commissionModeNames = {"", "示例平台分佣", "开发商分佣"};

    RelativeLayout mainContentLayout;
    LinearLayout bottomOpLayout;
    TextView titleIndicatorTv;
    DetailScrollView contentScrollView;
    RelativeLayout topTitleLayout;

    TextView houseStatusTv;
    TextView houseLoupanTv;
    TextView houseAddressTv;
    TextView statementWayTv;
    TextView statementDaysTv;
    TextView houseTypeTv;
    TextView housePriceTv;
    TextView bonusTv;
    TextView sellingPointTv;
    TextView commissionTv;
    LinearLayout bookingLookBtn;
    TextView bookingLookTv;
    TextView phoneQuestionTv;
    LinearLayout phoneQuestionBtn;
    RecyclerView huxingRecyclerView;
    LinearLayout huxingWrapper;
    TextView onsaleNumTv;
    RelativeLayout onsaleNumLayout;
    ImageButton backButton;
    ImageButton shareButton;
    TextView titleTv;

    /**
     * Set only by a successful loadDetail whose result carries an fx id; it stays null until then,
     * which onClick and the share callbacks check.
     */
    private NewHouseDistributionDetailData.FxloupanBean fxloupan;
    /**
     * Same list instance the adapter was built with in init; bindDetail refills it in place so the
     * adapter sees the new rows.
     */
    private List<NewHouseDistributionDetailData.FxloupanBean.HuxingBean> huxingList;
    private NewHouseHxListAdapter huxingAdapter;
    PhotoViewEndLessFragment photoViewFragment;

    /**
     * Read from the intent before init runs; loadDetail parses it as a long, so it must hold a
     * decimal number when the request is sent.
     */
    private String fxId = "";
    /**
     * True only while the account tip from showAccountErrorDialog is up; the shared close button
     * uses it to decide whether closing continues into the booking page.
     */
    private boolean isBookingDialogShowing = false;
    /**
     * Holds whichever of the two dialogs was created last, so dismissDialog closes that one.
     */
    private AlertDialog accountErrorDialog;

    /**
     * Stays false until bindDetail finds the project not sold out, so booking taps before the data
     * arrives do nothing.
     */
    private boolean canBook = false;
    /**
     * Set by bindDetail when the manager phone is non-blank; without it the phone button only logs
     * the tap.
     */
    private boolean hasManagerPhone = false;
    /**
     * Current alpha of the title bar shadow, 0 to 255, written on every animation frame and used
     * as the start value of the next animation.
     */
    private int titleBarAlpha = 0;
    private Drawable titleBarShadowDrawable;
    /**
     * Starts true to match the page opening at the top; both title bar methods check it so
     * repeated callbacks for the same state change nothing.
     */
    private boolean isTitleBarOpaque = true;
    /**
     * Kept so a running fade can be ended before a new one starts.
     */
    private ValueAnimator alphaAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_house_distribution_detail);


        mainContentLayout = (RelativeLayout) findViewById(R.id.main_content_ll);

        bottomOpLayout = (LinearLayout) findViewById(R.id.bottom_op_ll);
        titleIndicatorTv = (TextView) findViewById(R.id.title_indicator_tv);
        contentScrollView = (DetailScrollView) findViewById(R.id.content_scrollview);
        topTitleLayout = (RelativeLayout) findViewById(R.id.top_title_rl);

        houseStatusTv = (TextView) findViewById(R.id.house_status_tv);
        houseLoupanTv = (TextView) findViewById(R.id.house_loupan_tv);
        houseAddressTv = (TextView) findViewById(R.id.house_address_tv);
        statementWayTv = (TextView) findViewById(R.id.statement_way_tv);
        statementDaysTv = (TextView) findViewById(R.id.statement_days_tv);
        houseTypeTv = (TextView) findViewById(R.id.house_type_tv);
        housePriceTv = (TextView) findViewById(R.id.house_price_tv);
        bonusTv = (TextView) findViewById(R.id.bonus_tv);
        sellingPointTv = (TextView) findViewById(R.id.project_selling_point_tv);
        commissionTv = (TextView) findViewById(R.id.commission_tv);
        bookingLookBtn = (LinearLayout) findViewById(R.id.booking_look_btn);
        bookingLookTv = (TextView) findViewById(R.id.booking_look_tv);
        phoneQuestionTv = (TextView) findViewById(R.id.phone_question_tv);
        phoneQuestionBtn = (LinearLayout) findViewById(R.id.phone_question_btn);


        huxingRecyclerView = (RecyclerView) findViewById(R.id.new_house_hx_rlv);
        huxingWrapper = (LinearLayout) findViewById(R.id.new_house_hx_rlv_wrapper);

        onsaleNumTv = (TextView) findViewById(R.id.onsale_num_tv);
        onsaleNumLayout = (RelativeLayout) findViewById(R.id.onsale_num_rl);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        shareButton = (ImageButton) findViewById(R.id.share_house_ibtn);
        titleTv = (TextView) findViewById(R.id.title_tv);


        onsaleNumLayout.setOnClickListener(this);
        bookingLookBtn.setOnClickListener(this);
        phoneQuestionBtn.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Must be found before init, which hands it to the scroll view; the activity registers
        // itself for photo clicks.
        photoViewFragment =
                (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoViewFragment.setClickListener(this);


        // The page-view event carries the project id as vpid; without the extra, fxId stays empty
        // and no event is sent.
        if (getIntent() != null && getIntent().hasExtra("fx_id")) {
            fxId = getIntent().getStringExtra("fx_id");
            Map<String, Object> map = new HashMap<>();
            map.put("vpid", fxId);
            UserUtil.getInstance().trackPageWithParams(LogAction.logCode6120001, LogUtils.getPageId(getIntent()), map);
        }

        SocialShare.init(this);

        // init runs last because it starts the request, which needs fxId, the views and the
        // fragment already in place.
        init();
    }

    /**
     * Sends the account parameters plus the numeric fx id; an empty or non-numeric fxId makes
     * Long.parseLong throw before any request is made.
     */
    public void loadDetail() {
        Map<String, Object> map = HouseConstantUtil.createAccountParams();
        map.put("fx_id", Long.parseLong(fxId));

        DiscoveryProvider.getFenxiaoDetail(map, new RequestLoadingCallback<NewHouseDistributionDetailResult>(this, true) {
            @Override
            public void onSuccess(NewHouseDistributionDetailResult newHouseDistributionDetailResult) {
                super.onSuccess(newHouseDistributionDetailResult);

                fxloupan = newHouseDistributionDetailResult.getData().getFxloupan();
                // A success response without a project or without its fx id is treated as bad
                // data: a toast is shown and the page closes.
                if (fxloupan == null || fxloupan.getFxId() == null) {
                    // 请求成功，但是参数有误
                    PopupUtils.showShortToast(R.string.request_none_loupan_server_error);
                    finish();
                } else {
                    bindDetail();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);

                // On failure the page stays open with fxloupan null, so later taps get the no-data
                // toast from onClick.
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Fills every field from fxloupan, using one default text for blank values, then feeds images,
     * phone, booking state and floor plans. It assumes fxloupan is non-null, which loadDetail
     * checks before calling it.
     */
    private void bindDetail() {
        String defaultText = getString(R.string.new_house_distribution_no_data_default);

        // A count of zero hides the on-sale row, which also removes its click path to the listing
        // page.
        if (fxloupan.getPropNum() == 0) {
            onsaleNumLayout.setVisibility(View.GONE);
        } else {
            onsaleNumLayout.setVisibility(View.VISIBLE);
            String onsaleNum = getString(R.string.bat_release_on_sale_house) + fxloupan.getPropNum() + getString(R.string.bat_release_house_unit);
            SpannableStringBuilder stylable = new SpannableStringBuilder(onsaleNum);
            // The span always colors the character at index 4, a fixed position that does not
            // follow the prefix length or digit count; with a four-character prefix and a count of
            // 7 it colors the 7.
            stylable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 4, 5, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            onsaleNumTv.setText(stylable);
        }

        // Status, address, property type and deal days are trimmed only for the emptiness test, so
        // whitespace-only values also fall back to the default text while shown values keep their
        // spaces.
        houseStatusTv.setText(TextUtils.isEmpty(fxloupan.getStatusSale().trim()) ? defaultText : fxloupan.getStatusSale());
        houseAddressTv.setText(TextUtils.isEmpty(fxloupan.getAddress().trim()) ? defaultText : fxloupan.getAddress());
        houseLoupanTv.setText(TextUtils.isEmpty(fxloupan.getLoupanName()) ? defaultText : HouseConstantUtil
                .abbreviateTo14(fxloupan.getLoupanName()));

        // An empty price shows the price-pending string; otherwise price and unit are joined with
        // no space, so "120" and unit "X" become "120X".
        housePriceTv.setText(TextUtils.isEmpty(fxloupan.getPriceShown().getPrice()) ? getString(R.string
                .bat_release_sale_price_waiting) : fxloupan.getPriceShown().getPrice() + fxloupan.getPriceShown()
                .getUnit());

        houseTypeTv.setText(TextUtils.isEmpty(fxloupan.getPropertyType().trim()) ? defaultText : fxloupan
                .getPropertyType());
        // The mode string is parsed and used as an index into commissionModeNames; a non-numeric
        // mode or a value outside 0 to 2 throws.
        statementWayTv.setText(TextUtils.isEmpty(fxloupan.getMode()) ? defaultText : commissionModeNames[Integer
                .parseInt(fxloupan.getMode())]);
        statementDaysTv.setText(TextUtils.isEmpty(fxloupan.getDealDurationTime().trim()) ? defaultText : fxloupan
                .getDealDurationTime() + getString(R.string.new_house_fx_unit_day));


        bonusTv.setText(TextUtils.isEmpty(fxloupan.getJiangjinRule()) ? defaultText : fxloupan.getJiangjinRule());

        commissionTv.setText(TextUtils.isEmpty(fxloupan.getYongjinRule()) ? defaultText : fxloupan.getYongjinRule());

        String sellingPoints = buildSellingPoints(fxloupan.getSellingPoints(), defaultText);
        sellingPointTv.setText(sellingPoints);


        List<NewHouseDistributionDetailData.FxloupanBean.LoupanImageBean> loupanImages;

        // A null image list is treated as empty, giving the gallery zero images.
        if (fxloupan.getLoupanImage() != null) {
            loupanImages = fxloupan.getLoupanImage();
        } else {
            loupanImages = new ArrayList<>();
        }

        List<HouseImage> houseImages = new ArrayList<>();

        for (int i = 0; i < loupanImages.size(); i++) {
            HouseImage houseImage = new HouseImage();
            // Each image uses the same URL for full size and thumbnail, with category 0.
            houseImage.setCategory(0);
            houseImage.setSrc(loupanImages.get(i).getImgUrl());
            houseImage.setThumb(loupanImages.get(i).getImgUrl());

            houseImages.add(houseImage);
        }
        photoViewFragment.setHouseImages(houseImages);

        // A blank manager phone switches the phone label to the alternate icon and leaves
        // hasManagerPhone false.
        if (TextUtils.isEmpty(fxloupan.getManager_phone().trim())) {
            phoneQuestionTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_page_tel_n), null, null, null);
        } else {
            hasManagerPhone = true;
        }

        // A status equal to the literal sold-out text greys the booking label and disables
        // booking; any other status enables it.
        if (fxloupan != null && fxloupan.getStatusSale().equals("已售罄")) {
            bookingLookTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_page_time_n), null, null, null);
            bookingLookTv.setTextColor(getResources().getColor(HouseConstantUtil.disableColor));
            canBook = false;
        } else if (fxloupan != null) {
            canBook = true;
        }

        // A non-empty floor-plan list replaces the adapter contents; an empty one hides the whole
        // section.
        if (fxloupan.getHuxing().size() > 0) {
            huxingList.clear();
            huxingList.addAll(fxloupan.getHuxing());
            huxingAdapter.notifyDataSetChanged();
        } else {
            huxingWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Joins titles and contents after stripping their own line breaks, each title followed by one
     * newline and each content by two, then drops the final newline. One point with title "A" and
     * content "B" gives "A\nB\n\n" and returns "A\nB\n"; a single title-only point "A" returns
     * "A". A null list or one with all fields empty returns the default text plus "\n".
     */
    private String buildSellingPoints(List<NewHouseDistributionDetailData.FxloupanBean.SellingPointsBean>
                                              sellingPointsBeans, String defaultText) {
        String sellingPoints = "";
        if (sellingPointsBeans != null) {
            for (NewHouseDistributionDetailData.FxloupanBean.SellingPointsBean sellingPointsBean :
                    sellingPointsBeans) {
                if (!TextUtils.isEmpty(sellingPointsBean.getTitle())) {
                    sellingPoints += (sellingPointsBean.getTitle().replace("\n", "").replace("\r", "") + "\n");
                }

                if (!TextUtils.isEmpty(sellingPointsBean.getContent())) {
                    sellingPoints += (sellingPointsBean.getContent().replace("\n", "").replace("\r", "") + "\n\n");
                }
            }
        }

        if (TextUtils.isEmpty(sellingPoints)) {
            sellingPoints = defaultText + "\n\n";
        }

        // lastIndexOf always finds a newline here, because every appended piece and the fallback
        // end with one.
        sellingPoints = sellingPoints.substring(0, sellingPoints.lastIndexOf("\n"));

        return sellingPoints;
    }

    /**
     * Sets up the share button, shadow drawable, horizontal floor-plan list and scroll-view links,
     * then starts the request last so every object bindDetail touches already exists.
     */
    private void init() {
        shareButton.setVisibility(View.VISIBLE);
        titleBarShadowDrawable = getResources().getDrawable(R.drawable.title_bar_shadow_bg);

        huxingList = new ArrayList<>();
        huxingAdapter = new NewHouseHxListAdapter(this, huxingList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        huxingRecyclerView.setLayoutManager(linearLayoutManager);
        huxingRecyclerView.setAdapter(huxingAdapter);

        // The scroll view gets the photo fragment, reports top and non-top changes to
        // onScrollTitleBar, and sends expand, collapse and position changes to this activity.
        contentScrollView.setmPhotoViewFragment(photoViewFragment);

        contentScrollView.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean atTop) {
                onScrollTitleBar(atTop);
            }
        });

        contentScrollView.setControllerListener(this);

        loadDetail();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Until the detail has loaded, every button except back only shows a no-data toast.
        if (fxloupan == null && v.getId() != R.id.back_btn) {
            PopupUtils.showShortToast(R.string.no_house_data_for_detail_and_list);
            return;
        }

        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.onsale_num_rl) {
            UserUtil.trackPageView(LogAction.logCode6120013);

            Intent intentFxListPage = LogUtils.createPageIdIntent(LogAction.logCode6120000);
            intentFxListPage.setClass(this, NewHouseListActivity.class);
            intentFxListPage.putExtra("fx_id", fxId);
            intentFxListPage.putExtra("loupan_name", fxloupan.getLoupanName());
            startActivity(intentFxListPage);
        } else if (id == R.id.i_know_close_btn) {
            dismissDialog();
            if (isBookingDialogShowing) {
                openBookingPage();
            }
        } else if (id == R.id.booking_look_btn) {
            // Taps while booking is disabled are ignored silently; a missing real name stops here
            // after its dialog is shown.
            if (canBook) {
                if (!hasRealName()) {
                    return;
                }
                handleBooking();
            }
        } else if (id == R.id.phone_question_btn) {
            UserUtil.getInstance().trackPageView(LogAction.logCode6120002);
            // The tap is logged even when no phone number exists.
            if (hasManagerPhone) {
                CallSysIntentUtil.callPhone(this, fxloupan.getManager_phone());
            }
        } else if (id == R.id.share_house_ibtn) {
            new ShareInfoBySocialAppDialog(NewHouseDeistributionDetailActivity.this, this).show();
            UserUtil.getInstance().trackPageView(LogAction.logCode6120007);
        }
    }

    @Override
    public void onBackPressed() {
        // The bottom bar is hidden by onExpanded while photos are expanded; in that state back
        // calls animateTo(true) on the scroll view instead of leaving the page.
        if (bottomOpLayout.getVisibility() != View.VISIBLE) {
            contentScrollView.animateTo(true);
            return;
        }

        super.onBackPressed();
    }

    /**
     * Reuses the account-tip layout with its title and subtitle filled in; clearing
     * isBookingDialogShowing first makes the close button only dismiss it.
     */
    private void showBookingResultDialog(String errorMessage, String errorHint) {
        isBookingDialogShowing = false;
        accountErrorDialog = new AlertDialog.Builder(this) {
            @Override
            public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
                isBookingDialogShowing = false;
                return super.setOnDismissListener(listener);
            }
        }.create();
        Window window = accountErrorDialog.getWindow();
        // The content view is set on the window after show(), since the dialog installs its
        // standard layout when it is first created on show and would replace an earlier one.
        accountErrorDialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        TextView errorMessageTv = (TextView) view.findViewById(R.id.booking_title_tv);
        TextView errorHintTv = (TextView) view.findViewById(R.id.booking_subtitle_tv);
        errorHintTv.setVisibility(View.VISIBLE);
        errorHintTv.setText(errorHint);
        errorMessageTv.setText(errorMessage);
        view.findViewById(R.id.i_know_close_btn).setOnClickListener(this);

        window.setContentView(view);
    }

    private void setBottomOpVisibility(int visibility) {
        bottomOpLayout.setVisibility(visibility);
    }

    @Override
    public void onPhotoClicked() {
        // From minimum height the scroll view gets animateTo(false) and an event is logged;
        // otherwise animateTo(true), the same call back uses to leave the expanded view.
        if (contentScrollView.isAtMinHeight()) {
            contentScrollView.animateTo(false);

            UserUtil.getInstance().trackPageView(LogAction.logCode6120004);
        } else {
            contentScrollView.animateTo(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. 40101 shows the booking success dialog; 311
        // reads a picture index under "showNumthKey", default 0, and jumps the header pager there
        // without smooth scrolling.
        switch (resultCode) {
            case 40101:
                // 预约成功后返回
                showBookingResultDialog(getString(R.string.new_house_distribution_booking_request_success), getString
                        (R.string.new_house_distribution_booking_request_success_2));
                break;

            case 311:
                // For this result code the returned intent must be non-null.
                int position = data.getIntExtra("showNumthKey", 0);
                photoViewFragment.getViewPager().setCurrentItem(position, false);
                break;

            default:
                break;
        }

        // The super call lets FragmentActivity route the result to fragments that started
        // requests.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expanded photos hide the bottom bar, which onBackPressed uses as its expanded test, and show
     * a 1-based counter: position 0 of 5 reads "1/5".
     */
    @Override
    public void onExpanded(int position, int count) {
        setBottomOpVisibility(View.GONE);
        titleIndicatorTv.setVisibility(View.VISIBLE);

        titleIndicatorTv.setText((position + 1) + "/" + count);

        UserUtil.getInstance().trackPageView(LogAction.logCode6120005);
    }

    @Override
    public void onCollapsed() {
        setBottomOpVisibility(View.VISIBLE);
        titleIndicatorTv.setVisibility(View.GONE);
    }

    @Override
    public void onScrollPositionChanged(int position, int maxPosition) {
        // Same 1-based counter with maxPosition as the total; each page change also logs a view
        // event.
        titleIndicatorTv.setText((position + 1) + "/" + maxPosition);

        UserUtil.getInstance().trackPageView(LogAction.logCode6120006);
    }

    /**
     * An empty name or the placeholder "无" counts as missing; then the completion dialog is shown
     * and false is returned.
     */
    private boolean hasRealName() {
        String trueName = AppUserUtil.getTrueName();

        if (TextUtils.isEmpty(trueName) || trueName.equals("无")) {
            showRealNameDialog();
            return false;
        } else
            return true;
    }

    /**
     * Complete opens the real-name route with this page's page id; cancel does nothing.
     */
    private void showRealNameDialog() {
        new CompleteRealNameDialog(NewHouseDeistributionDetailActivity.this, new CompleteRealNameDialog.CompleteRealNameDialogListener() {
            @Override
            public void onCompleteClick() {
                ARouter.getInstance()
                        .build("/profile/real_name")
                        .withString("pageId", LogAction.logCode6120000)
                        .navigation();
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    // 未绑定公司且未通过审核时，先提示一次账号信息
    private void handleBooking() {
        // Booking goes straight through with a company id above zero, review status 2, or a tip
        // already shown. Otherwise the tip flag is stored first, so the next tap books directly,
        // and the tip dialog opens; its close button then continues into booking through onClick.
        long companyId = AppUserUtil.getCompanyId();
        if (companyId > 0 || AppUserUtil.getReview_status() == 2 || HouseConstantUtil.isBrokerBindingTipsShown()) {
            openBookingPage();
        } else {
            HouseConstantUtil.setBrokerBindingTipsShown(true);
            showAccountErrorDialog();
        }

    }

    private void showAccountErrorDialog() {
        // Marks the tip as showing before creating it so the close button later opens the booking
        // page.
        isBookingDialogShowing = true;
        accountErrorDialog = new AlertDialog.Builder(this) {
            @Override
            public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
                isBookingDialogShowing = false;
                return super.setOnDismissListener(listener);
            }
        }.create();
        Window window = accountErrorDialog.getWindow();
        accountErrorDialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        view.findViewById(R.id.i_know_close_btn).setOnClickListener(this);

        window.setContentView(view);
    }

    /**
     * Passes the project's id, rule URL, protect time, name and book type to the booking page and
     * waits for its result under request code 401; book_type must be numeric since it is parsed.
     */
    private void openBookingPage() {
        UserUtil.getInstance().trackPageView(LogAction.logCode6120003);

        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode6120000);
        intent.putExtra("fx_id", fxId);
        intent.putExtra("fx_rule_url", fxloupan.getFxRuleUrl());
        intent.putExtra("book_protect_time", fxloupan.getBookProtectTime());
        intent.putExtra("loupan_nam", fxloupan.getLoupanName());
        intent.putExtra("book_type", Integer.parseInt(fxloupan.getBook_type()));
        intent.setClass(NewHouseDeistributionDetailActivity.this, NewHouseDistributionBookingActivity.class);
        startActivityForResult(intent, 401);
    }

    private void dismissDialog() {
        // Does nothing when no dialog was created or the last one is already closed.
        if (accountErrorDialog != null && accountErrorDialog.isShowing()) {
            accountErrorDialog.dismiss();
        }
    }

    @Override
    public void onQqShared() {
        // Share callbacks only log, and only once the project id is known; each platform uses its
        // own event code.
        if (fxloupan != null && fxloupan.getFxId() != null) {
            UserUtil.getInstance().trackPageWithVpid(LogAction.logCode6120010, fxloupan.getFxId());
        }
    }

    @Override
    public void onWxShared() {
        if (fxloupan != null && fxloupan.getFxId() != null) {
            UserUtil.getInstance().trackPageWithVpid(LogAction.logCode6120008, fxloupan.getFxId());
        }
    }

    @Override
    public void onPyqShared() {
        if (fxloupan != null && fxloupan.getFxId() != null) {
            UserUtil.getInstance().trackPageWithVpid(LogAction.logCode6120009, fxloupan.getFxId());
        }
    }

    /**
     * Builds QQ share data keyed by string resources: text "status type price unit", title "region
     * name", the first image URL or an empty string, the project URL and a fixed share type. A
     * missing unit becomes "", leaving a trailing space in the text.
     */
    @Override
    public HashMap<String, Object> getQqShareParams() {
        String imgUrl = "";

        // fxloupan must be loaded here; onClick blocks the share button until it is.
        if (fxloupan.getLoupanImage() != null && fxloupan.getLoupanImage().size() > 0) {
            imgUrl = fxloupan.getLoupanImage().get(0).getImgUrl();
        }

        HashMap<String, Object> params = new HashMap<>();

        String unit = "";
        if (!TextUtils.isEmpty(fxloupan.getPriceShown().getUnit())) {
            unit = fxloupan.getPriceShown().getUnit();
        }

        params.put(getString(R.string.bat_release_share_qq_text), fxloupan.getStatusSale() + " " + fxloupan
                .getPropertyType() + " " + fxloupan.getPriceShown().getPrice() + " " + unit);
        params.put(getString(R.string.bat_release_share_qq_title), fxloupan.getRegionTitle() + " " + fxloupan.getLoupanName());
        params.put(getString(R.string.bat_release_share_qq_image_url), imgUrl);
        params.put(getString(R.string.bat_release_share_qq_title_url), fxloupan.getTwLoupanUrl());
        params.put(getString(R.string.bat_release_share_qq_share_type), 8197);

        return params;
    }

    /**
     * Same content as the QQ map under WeChat keys, with the unit fallback written inline.
     */
    @Override
    public HashMap<String, Object> getWxShareParams() {
        String imgUrl = "";

        if (fxloupan.getLoupanImage() != null && fxloupan.getLoupanImage().size() > 0) {
            imgUrl = fxloupan.getLoupanImage().get(0).getImgUrl();
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put(getString(R.string.bat_release_share_wx_text), fxloupan.getStatusSale() + " " + fxloupan.getPropertyType
                () + " " + fxloupan.getPriceShown().getPrice() + " " + (!TextUtils.isEmpty(fxloupan.getPriceShown().getUnit()) ? fxloupan.getPriceShown().getUnit() : ""));
        params.put(getString(R.string.bat_release_share_wx_title), fxloupan.getRegionTitle() + " " + fxloupan.getLoupanName());
        params.put(getString(R.string.bat_release_share_wx_image_url), imgUrl);
        params.put(getString(R.string.bat_release_share_wx_title_url), fxloupan.getTwLoupanUrl());
        params.put(getString(R.string.bat_release_share_wx_share_type), 8197);

        return params;
    }

    @Override
    public HashMap<String, Object> getPyqShareParams() {
        // Moments sharing reuses the WeChat map unchanged.
        return getWxShareParams();
    }

    /**
     * At the top the opaque variant is applied, elsewhere the transparent one; each changes state
     * only on a real switch.
     */
    public void onScrollTitleBar(boolean atTop) {
        if (atTop) {
            setTitleBarOpaque();
        } else {
            setTitleBarTransparent();
        }
    }

    /**
     * Leaving the top gives the buttons a transparent background with dark icons, shows the title,
     * and fades the shadow background up to alpha 255.
     */
    public void setTitleBarTransparent() {
        if (isTitleBarOpaque) {
            isTitleBarOpaque = false;

            backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            backButton.setImageResource(R.drawable.tool_bar_back);

            animateTitleBarAlpha(false);

            titleTv.setVisibility(View.VISIBLE);

            shareButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            shareButton.setImageResource(R.drawable.icon_nav_share);
        }
    }

    /**
     * Back at the top the buttons get grey circles with white icons, the title hides, and the
     * shadow fades down to alpha 0.
     */
    public void setTitleBarOpaque() {
        if (!isTitleBarOpaque) {
            isTitleBarOpaque = true;

            backButton.setBackgroundResource(R.drawable.circle_gray_bg);
            backButton.setImageResource(R.drawable.icon_nav_arrow_wh);

            animateTitleBarAlpha(true);

            titleTv.setVisibility(View.GONE);

            shareButton.setBackgroundResource(R.drawable.circle_gray_bg);
            shareButton.setImageResource(R.drawable.icon_nav_share_wh);
        }
    }

    /**
     * Ends any running fade before building the next. end() jumps the old animation to its final
     * value and its update listener writes that into titleBarAlpha, so the new one starts there: a
     * fade to 255 stopped at 128 snaps to 255 and then runs 255 to 0 over 500 ms.
     */
    private void animateTitleBarAlpha(boolean animateToOpaque) {
        if (animateToOpaque) {

            if (null != alphaAnimator)
                alphaAnimator.end();

            alphaAnimator = ValueAnimator.ofInt(titleBarAlpha, 0).setDuration(500);

        } else {

            if (null != alphaAnimator)
                alphaAnimator.end();

            alphaAnimator = ValueAnimator.ofInt(titleBarAlpha, 255).setDuration(500);
        }

        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value so a later animation can start from it, then
                // reapplies the drawable with the new alpha as the title bar background.
                titleBarAlpha = (Integer) animation.getAnimatedValue();

                titleBarShadowDrawable.setAlpha(titleBarAlpha);
                topTitleLayout.setBackgroundDrawable(titleBarShadowDrawable);
            }
        });

        alphaAnimator.start();
    }
}
