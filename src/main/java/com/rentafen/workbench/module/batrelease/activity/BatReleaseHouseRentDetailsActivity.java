/*
 * Shows one rental house from the batch-release workbench. onResume fetches the house by the id
 * passed in the intent, and bindHouseDetails fills the fields, photos, equipment tags and share
 * data, then switches the bottom bars by the returned status. The menu and bottom actions stay
 * disabled until that fetch succeeds, so handlers that read status, needImprove or shareParams run
 * only after a load. A scroll listener swaps the title bar between two looks with a fading
 * backdrop, and the photo expand and collapse callbacks replace the bottom bars with a position
 * indicator. A single onClick routes taps from the page, the more popup and the delete dialog to
 * release, unpublish, edit, share and delete actions, logging most of them.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.http.result.BatReleaseRentHouseDetailsResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.batrelease.BatReleaseRentHouseDetails;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.module.share.SocialShare;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.ShareInfoBySocialAppDialog;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.android.framework.view.photoview.DetailScrollView;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.framework.view.photoview.PhotoViewControllerListener;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.view.selectbar.SearchBarMorePopWindow;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源详情界面
 */
@Route(path = "/workbench/bat_release_rent_detail")
public class BatReleaseHouseRentDetailsActivity extends BaseActivity implements View.OnClickListener,
        PhotoViewEndLessFragment.PhotoViewOnClickListener,
        ShareInfoBySocialAppDialog.ShareDialogListener, PhotoViewControllerListener {

    private TextView registerTimeTv;
    private TextView numberTv;
    private TextView rentTv;
    private TextView areaTv;
    private TextView shiTv;
    private TextView tingTv;
    private TextViewDealNull rentStyleTv;
    private DetailScrollView scrollView;
    private TextViewDealNull floorTv;
    private TextView communityTv;
    private TextView addressTv;
    private TextViewDealNull orientationsTv;
    private TextViewDealNull decorationTv;
    private TextViewDealNull houseTypeTv;
    private TextViewDealNull payTypeTv;
    private TextViewDealNull enterTimeTv;
    private WordWrapView wordWrapView;
    private PhotoViewEndLessFragment photoFragment;
    private RelativeLayout topTitleRl;
    private AlertDialog deleteDialog;
    /**
     * Rebuilt by buildShareParams after each successful load and read by the share getters, so it
     * is null until the first fetch succeeds.
     */
    private Map<String, Object> shareParams;
    private SearchBarMorePopWindow morePopWindow;
    private LinearLayout alternativeLl;
    private ImageButton backBtn;
    private ImageButton menuBtn;
    private TextView titleTv;
    private TextView houseTitleTv;
    private TextView descriptionTv;
    private TextView titleIndicatorTv;
    private TextViewDealNull rentRoomTv;
    private TextViewDealNull renterTv;
    private TextViewDealNull companyPropTv;
    private Drawable titleShadowDrawable;//标题栏底纹
    private ValueAnimator titleAnimator;//标题信息栏动画
    /**
     * Alpha of the title backdrop, kept between 0 and 255 by the animator listener; each new
     * animation starts from this value.
     */
    private int titleAlpha = 0;//用属性动画改变标题栏透明度

    private LinearLayout releasedLl;//已发布
    private LinearLayout releasingLl;//发布中
    private LinearLayout rereleaseLl;//重新发布
    private LinearLayout deleteLl;//删除
    private RelativeLayout releasedListLl;//已发布底部布局

    /**
     * Release status from the server: 2 selects the released views and events, 1 the unreleased
     * log events, and any other value falls into the non-released branches. It stays 2 until
     * details load.
     */
    private int status = 2;
    /**
     * 批量发布房源类型——出租房源
     */
    private int batReleaseType = 2;
    /**
     * 房源id
     */
    private String houseId = "";
    /**
     * Set from the details; when true, release and re-release stop with a toast instead of opening
     * the release screen.
     */
    private boolean needImprove;
    /**
     * Log page id chosen in logStatusPage and put into the intent that opens the release screens.
     */
    private String pageId;

    /**
     * Also guards both title setters, so repeated scroll callbacks that report the same state do
     * not restart the animation.
     */
    private boolean titleOpaque = true;//为true时标题栏背景隐藏、按钮为灰色圆底，默认如此

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreviousData();
        setContentView(R.layout.activity_bat_release_house_rent);
        SocialShare.init(this);
        // setupScrollListener must run after initView and initPhotoFragment, because it hands both
        // the scroll view and the photo fragment to the scroll controller.
        initView();
        initPhotoFragment();
        setupScrollListener();
    }

    /**
     * If the extra is absent, houseId stays empty.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("QunFaXiangQingIdKey")) {
            houseId = intent.getStringExtra("QunFaXiangQingIdKey");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched on every resume, so the page shows fresh data after coming back from
        // the edit or release screens; bindHouseDetails must therefore be safe to run again.
        loadDetails();
    }

    private void setupScrollListener() {
        // The scroll view gets the photo fragment and this activity as its controller listener;
        // the at-top callback drives the title bar look.
        scrollView.setmPhotoViewFragment(photoFragment);
        scrollView.setControllerListener(this);
        scrollView.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean isAtTop) {
                applyScrollState(isAtTop);
            }
        });
    }

    /**
     * At the top the bar has no backdrop and round gray buttons; away from the top the backdrop
     * fades in and the title text appears.
     */
    public void applyScrollState(boolean isAtTop) {
        if (isAtTop) {
            setTitleBarOpaque();

        } else {
            setTitleBarTransparent();
        }
    }

    /**
     * Runs once the content leaves the top: the buttons lose their round background, the backdrop
     * fades to alpha 255 and the title text shows. It does nothing if titleOpaque is already
     * false.
     */
    public void setTitleBarTransparent() {
        if (titleOpaque) {
            titleOpaque = false;
            backBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            backBtn.setImageResource(R.drawable.tool_bar_back);

            animateTitleAlpha(false);
            titleTv.setVisibility(View.VISIBLE);

            menuBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            menuBtn.setImageResource(R.drawable.icon_nav_more);
        }
    }

    /**
     * Reverse of setTitleBarTransparent: round gray buttons return, the backdrop fades to 0 and
     * the title text is removed from layout. It does nothing if titleOpaque is already true.
     */
    public void setTitleBarOpaque() {
        if (!titleOpaque) {
            titleOpaque = true;
            backBtn.setBackgroundResource(R.drawable.circle_gray_bg);
            backBtn.setImageResource(R.drawable.icon_nav_arrow_wh);

            animateTitleAlpha(true);
            titleTv.setVisibility(View.GONE);


            menuBtn.setBackgroundResource(R.drawable.circle_gray_bg);
            menuBtn.setImageResource(R.drawable.icon_more_white);

        }
    }

    /**
     * false fades the backdrop to 255 and true fades it to 0, over 500 ms. A running animator is
     * ended first, which snaps it to its target and fires the update listener, so titleAlpha holds
     * that target. Example: fading in at alpha 120 and then reversing snaps to 255 and animates
     * 255 down to 0.
     */
    private void animateTitleAlpha(boolean toOpaque) {
        if (!toOpaque) {
            if (titleAnimator != null) {
                titleAnimator.end();
            }
            titleAnimator = ValueAnimator.ofInt(titleAlpha, 255).setDuration(500);
        } else {
            if (titleAnimator != null) {
                titleAnimator.end();
            }
            titleAnimator = ValueAnimator.ofInt(titleAlpha, 0).setDuration(500);
        }

        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing titleAlpha on every frame keeps the field equal to what is drawn, and
                // the drawable is set again as the background so the new alpha shows.
                titleAlpha = (Integer) animation.getAnimatedValue();
                titleShadowDrawable.setAlpha(titleAlpha);
                topTitleRl.setBackgroundDrawable(titleShadowDrawable);
            }
        });
        titleAnimator.start();
    }

    private void initPhotoFragment() {
        // The fragment is declared in the layout, so it is looked up after setContentView rather
        // than created here.
        photoFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoFragment.setClickListener(this);
    }

    private void initView() {
        registerTimeTv = (TextView) findViewById(R.id.register_time_tv);
        numberTv = (TextView) findViewById(R.id.number_tv);
        rentTv = (TextView) findViewById(R.id.rent_tv);
        areaTv = (TextView) findViewById(R.id.area_tv);
        shiTv = (TextView) findViewById(R.id.shi_tv);
        tingTv = (TextView) findViewById(R.id.ting_tv);
        communityTv = (TextView) findViewById(R.id.community_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        rentStyleTv = (TextViewDealNull) findViewById(R.id.rent_style_tv);
        floorTv = (TextViewDealNull) findViewById(R.id.floor_tv);
        orientationsTv = (TextViewDealNull) findViewById(R.id.orientations_tv);
        decorationTv = (TextViewDealNull) findViewById(R.id.decoration_tv);
        houseTypeTv = (TextViewDealNull) findViewById(R.id.house_type_tv);
        payTypeTv = (TextViewDealNull) findViewById(R.id.pay_type_tv);
        enterTimeTv = (TextViewDealNull) findViewById(R.id.enter_time_tv);
        companyPropTv = (TextViewDealNull) findViewById(R.id.company_prop_tv);
        descriptionTv = (TextView) findViewById(R.id.description_tv);
        titleIndicatorTv = (TextView) findViewById(R.id.title_indicator_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        houseTitleTv = (TextView) findViewById(R.id.house_title_tv);
        rentRoomTv = (TextViewDealNull) findViewById(R.id.rent_room_tv);
        renterTv = (TextViewDealNull) findViewById(R.id.renter_tv);
        topTitleRl = (RelativeLayout) findViewById(R.id.top_title_rl);
        titleShadowDrawable = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        menuBtn = (ImageButton) findViewById(R.id.menu_show_ibtn);
        // The menu starts disabled; bindHouseDetails enables it once status and shareParams exist.
        menuBtn.setEnabled(false);
        menuBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        menuBtn.setOnClickListener(this);

        wordWrapView = (WordWrapView) findViewById(R.id.wordWrapView);

        alternativeLl = (LinearLayout) findViewById(R.id.alternative_ll);

        releasedListLl = (RelativeLayout) findViewById(R.id.released_list_ll);
        releasedListLl.setOnClickListener(this);
        // The released-list row is enabled only later, and only when status is 2.
        releasedListLl.setEnabled(false);

        releasedLl = (LinearLayout) findViewById(R.id.released_ll);

        releasingLl = (LinearLayout) findViewById(R.id.releasing_ll);

        rereleaseLl = (LinearLayout) findViewById(R.id.rerelease_ll);
        deleteLl = (LinearLayout) findViewById(R.id.delete_ll);
        rereleaseLl.setOnClickListener(this);
        deleteLl.setOnClickListener(this);
        releasingLl.setOnClickListener(this);
        // These three bottom actions start disabled and are enabled by bindHouseDetails, so
        // openReleaseWeb always has needImprove and pageId from a load.
        rereleaseLl.setEnabled(false);
        deleteLl.setEnabled(false);
        releasingLl.setEnabled(false);

        scrollView = (DetailScrollView) findViewById(R.id.content_scroll);
    }

    private void loadDetails() {
        // Sends the signed-in account, this house id and the current city; the outcome is handled
        // by createDetailCallback.
        WorkbenchApi.getBatReleaseRentHouseDetails(AppUserUtil.getAccountId(), houseId, AppUserUtil.getCityId(), createDetailCallback());
    }

    private RequestCallback<BatReleaseRentHouseDetailsResult> createDetailCallback() {
        // Both outcomes are handled here: a house binds the views, while a missing house or a
        // request error shows a message and closes the page.
        return new RequestLoadingCallback<BatReleaseRentHouseDetailsResult>(this, true) {
            @Override
            public void onSuccess(BatReleaseRentHouseDetailsResult rawResult) {
                super.onSuccess(rawResult);
                BatReleaseRentHouseDetails details = rawResult.getData().getHouse();
                if (details != null) {
                    bindHouseDetails(details);
                } else {// rent house is null
                    PopupUtils.showShortToast(R.string.rent_house_detail_not_found_house);
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo errorMessage) {
                super.onError(errorMessage);
                NetErrorTip.showError(errorMessage.getErrorMsg());
                finish();
            }
        };
    }

    private void bindHouseDetails(BatReleaseRentHouseDetails details) {
        // status and needImprove are stored first because the view updates below and the later
        // click handlers read them.
        status = details.getStatus();
        needImprove = details.isNeed_improve();
        // 访问接口成功后标题信息可用
        menuBtn.setEnabled(true);
        rereleaseLl.setEnabled(true);
        deleteLl.setEnabled(true);
        releasingLl.setEnabled(true);


        // Logging also sets pageId, which openReleaseWeb later puts in its intent.
        logStatusPage(status);
        updateStatusViews(status);
        updateBottomLayout(status);
        setPhotos(details.getPics());
        fillDetails(details);
        addEquipmentTags(details.getEquipment());
        updateAlternativeByRentType(details.getRent_type());

        // Share data is rebuilt on every load so it follows the latest details.
        buildShareParams(details);
    }

    private void buildShareParams(BatReleaseRentHouseDetails details) {
        shareParams = new HashMap<>();
        shareParams.put("text", details.getDescription());
        // Example: community X, property type Y and area 80 give the title "X Y 80㎡".
        shareParams.put("title", details.getCommunity_name() + " " + details.getProperty_type() + " " + details.getArea() + "㎡");
        List<HouseImage> pics = details.getPics();
        // The first picture is the share image; it is empty when there are no pictures, since the
        // share channels read every key.
        shareParams.put("imageUrl", pics != null && !pics.isEmpty() ? pics.get(0).getSrc() : "");
        shareParams.put("titleUrl", details.getShare_url());
        // The share type is a fixed value; the per-app getters put the same value again under
        // their own keys.
        shareParams.put("shareType", 8197);
    }

    private void logStatusPage(int status) {
        Map<String, Object> para = new HashMap<>();
        para.put("vpid", houseId);
        // Only statuses 1 and 2 log a page view and set pageId; any other value leaves pageId as
        // it was.
        if (status == 1) {
            UserUtil.trackPageShow(LogAction.RENT_DETAIL_UNRELEASED_ONVIEW, getBp(), para);
            pageId = LogAction.RENT_DETAIL_UNRELEASED_PAGE;
        } else if (status == 2) {
            UserUtil.trackPageShow(LogAction.RENT_DETAIL_RELEASED_ONVIEW, getBp(), para);
            pageId = LogAction.RENT_DETAIL_RELEASED_PAGE;
        }
    }

    private void setPhotos(List<HouseImage> photos) {
        photoFragment.setHouseImages(photos);
    }

    private void fillDetails(BatReleaseRentHouseDetails details) {
        if (details == null) {
            return;
        }
        // A null details object is ignored above, so every getter here runs on a loaded house.
        registerTimeTv.setText(HouseConstantUtil.formatRelativeTime(details.getUpdate_time()));
        numberTv.setText(details.getId());
        rentTv.setText(details.getPrice());
        areaTv.setText(details.getArea());
        // Concatenating with an empty string turns the value into text, so a numeric value is not
        // taken as a string resource id.
        shiTv.setText("" + details.getRoom());
        tingTv.setText("" + details.getHall());
        // The getCommunity_58_name value is preferred; the plain community name is used only when
        // it is null or empty.
        if (TextUtils.isEmpty(details.getCommunity_58_name())) {
            communityTv.setText(details.getCommunity_name());
        } else {
            communityTv.setText(details.getCommunity_58_name());
        }
        addressTv.setText(details.getAddress());
        rentStyleTv.setText(details.getRent_type());
        // Floor and total floors are joined with a slash, so floor 3 of 6 shows "3/6".
        floorTv.setText(details.getFloor() + "/" + details.getAll_floor());
        orientationsTv.setText(details.getOrientation());
        decorationTv.setText(details.getDecorate());
        houseTypeTv.setText(details.getProperty_type());
        payTypeTv.setText(details.getPay_type());
        // "0" shows as move in at any time; otherwise the value is seconds since the epoch,
        // multiplied by 1000 for Date's milliseconds (1500000000 becomes 1500000000000) and shown
        // as year-month-day in the device's default time zone.
        if (details.getCheck_in_time().equals("0")) {
            enterTimeTv.setText("随时入住");
        } else {
            Date date = new Date(Long.parseLong(details.getCheck_in_time()) * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            enterTimeTv.setText(sdf.format(date));
        }

        companyPropTv.setText(details.getCompanyPropId());
        renterTv.setText(details.getShare_sex());
        rentRoomTv.setText(details.getShare_type());
        houseTitleTv.setText(details.getTitle());
        descriptionTv.setText(details.getDescription());
    }

    /**
     * A null array adds nothing. Otherwise the tags, or the "暂无" placeholder for an empty array,
     * replace whatever the view already holds, since the details load again on every resume.
     */
    private void addEquipmentTags(String[] values) {
        if (values == null) {
            return;
        }
        wordWrapView.removeAllViews();
        if (values.length > 0) {
            for (String e : values) {
                TextView tv = createTagView(e);
                wordWrapView.addView(tv);
            }
        } else {
            // The placeholder gets a different text color and background from real tags, so it
            // does not look like an equipment item.
            TextView tv = createTagView("暂无");
            tv.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
            tv.setBackgroundResource(R.drawable.white_color_bg);
            wordWrapView.addView(tv);
        }
    }

    /**
     * Builds one equipment tag; the padding values are raw pixels, since setPadding takes pixels
     * rather than dp.
     */
    private TextView createTagView(String value) {
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        tv.setText(value);
        tv.setBackgroundResource(R.drawable.textview_gray_stroke);
        tv.setPadding(10, 2, 10, 2);

        return tv;
    }

    /**
     * "合租" shows the extra shared-rent rows and "整租" hides them; any other value or null leaves
     * their visibility unchanged.
     */
    private void updateAlternativeByRentType(String rentType) {
        if (null == rentType) {
            return;
        }
        if (rentType.equals("合租")) {
            alternativeLl.setVisibility(View.VISIBLE);
        } else if (rentType.equals("整租")) {
            alternativeLl.setVisibility(View.GONE);
        }
    }

    /**
     * Also called by onCollapsed to bring back the right bottom bar after the photo viewer closes.
     */
    private void updateStatusViews(int status) {
        if (status == 2) { // 已发布
            releasedLl.setVisibility(View.VISIBLE);
            releasingLl.setVisibility(View.GONE);
        } else {
            releasedLl.setVisibility(View.GONE);
            releasingLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 2 shows and enables the released-list row and clears the description's margins; any
     * other status hides the row and gives the description a 60 dp bottom margin.
     */
    private void updateBottomLayout(int status) {
        UIUtils.initDisplayMetrics(getWindowManager());
        if (status == 2) {
            releasedListLl.setVisibility(View.VISIBLE);
            // setmargins
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descriptionTv
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            descriptionTv.setLayoutParams(params);
            releasedListLl.setEnabled(true);
        } else {
            releasedListLl.setVisibility(View.GONE);
            // setmargins
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descriptionTv
                    .getLayoutParams();
            params.setMargins(0, 0, 0, UIUtils.dp2px(60));
            descriptionTv.setLayoutParams(params);

        }
    }

    /**
     * Logs by status, then toggles the photo area: animateTo(false) when the scroll view is at its
     * minimum height, animateTo(true) otherwise.
     */
    @Override
    public void onPhotoClicked() {
        if (status == 1) {
            UserUtil.trackAction(LogAction.RENT_DETAIL_UNRELEASED_CLICK_PHOTO);
        } else if (status == 2) {
            UserUtil.trackAction(LogAction.RENT_DETAIL_RELEASED_CLICK_PHOTO);
        }
        if (scrollView.isAtMinHeight()) {
            scrollView.animateTo(false);
        } else {
            scrollView.animateTo(true);
        }

    }

    /**
     * In the expanded viewer both bottom bars are hidden and the indicator counts from 1, so
     * position 0 of 5 shows "1/5".
     */
    @Override
    public void onExpanded(int position, int size) {
        releasedLl.setVisibility(View.GONE);
        releasingLl.setVisibility(View.GONE);
        titleIndicatorTv.setVisibility(View.VISIBLE);
        titleIndicatorTv.setText(position + 1 + "/" + size);
        if (status == 1) {
            UserUtil.trackAction(LogAction.RENT_DETAIL_UNRELEASED_EXPAND_PHOTO);
        } else {
            UserUtil.trackAction(LogAction.RENT_DETAIL_RELEASED_EXPAND_PHOTO);
        }

    }

    /**
     * Hiding the indicator also tells onBackPressed that the viewer is no longer expanded.
     */
    @Override
    public void onCollapsed() {
        titleIndicatorTv.setVisibility(View.GONE);
        updateStatusViews(status);

    }

    /**
     * Keeps the indicator in step with paging, using the same one-based "n/size" form as
     * onExpanded.
     */
    @Override
    public void onScrollPositionChanged(int position, int size) {
        titleIndicatorTv.setText(position + 1 + "/" + size);
    }

    /**
     * One listener serves the page buttons, the more popup items and the delete dialog buttons, so
     * ids from all three layouts are matched here.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.menu_show_ibtn) {
            if (status == 1) {
                UserUtil.trackAction(LogAction.RENT_DETAIL_UNRELEASED_CLICK_MORE);
            } else {
                UserUtil.trackAction(LogAction.RENT_DETAIL_RELEASED_CLICK_MORE);
            }
            showMorePopup();
        } else if (id == R.id.releasing_ll) {
            openReleaseWeb(id);
        } else if (id == R.id.rerelease_ll) {
            openReleaseWeb(id);
        } else if (id == R.id.delete_ll) {
            openReleaseWeb(id);
        } else if (id == R.id.detail_menu_op_edit_house_ll) {
            // Each popup item hides the popup before acting so it does not stay over the next
            // screen.
            morePopWindow.hide();
            if (status == 1) {
                UserUtil.trackAction(LogAction.RENT_DETAIL_UNRELEASED_CLICK_EDIT);
            } else {
                UserUtil.trackAction(LogAction.RENT_DETAIL_RELEASED_CLICK_EDIT);
            }
            // The edit screen receives this house id under "house_id".
            Intent emptyIntent = LogUtils.createPageIdIntent(LogAction.RENT_HOUSE_REGISTER_PAGE);
            emptyIntent.putExtra("house_id", houseId);
            emptyIntent.setClass(this, RentHouseRegisterActivity.class);
            startActivity(emptyIntent);
        } else if (id == R.id.detail_menu_op_share_house_ll) {
            morePopWindow.hide();
            if (status == 1) {
                UserUtil.trackPageWithVpid(LogAction.RENT_DETAIL_UNRELEASED_CLICK_SHARE, houseId);
            } else {
                UserUtil.trackPageWithVpid(LogAction.RENT_DETAIL_RELEASED_CLICK_SHARE, houseId);
            }
            new ShareInfoBySocialAppDialog(this, this).show();
        } else if (id == R.id.detail_menu_op_del_house_ll) {
            morePopWindow.hide();
            // The delete item is shown only when status is not 2 (see showMorePopup), so it is
            // logged as the unreleased delete.
            UserUtil.trackAction(LogAction.RENT_DETAIL_UNRELEASED_CLICK_DELETE);
            showDeleteDialog();
        } else if (id == R.id.confirm_btn) {
            // The delete request is sent before the dialog closes; its result is reported by
            // createDeleteCallback.
            submitDelete();
            deleteDialog.dismiss();
        } else if (id == R.id.cancel_btn) {
            deleteDialog.dismiss();

        } else if (id == R.id.released_list_ll) {
            UserUtil.trackAction(LogAction.RENT_DETAIL_RELEASED_CLICK_RELEASED_LIST);
            Intent emptyIntent = LogUtils.createPageIdIntent(LogAction.RENT_DETAIL_RELEASED_PAGE);
            emptyIntent.setClass(this, BatReleaseSelectedWebActivity.class);
            emptyIntent.putExtra("batReleaseHouseType", 2);
            // houseId is sent as a long here, so it must hold a numeric id when this row is
            // tapped.
            emptyIntent.putExtra("QunFaXiangQingIdKey", Long.parseLong(houseId));
            startActivity(emptyIntent);
        }

    }

    private void submitDelete() {
        // The delete API takes an array of ids; this page always sends a single-element array.
        CommonApi.deleteRentHouse(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), new String[]{houseId},
                createDeleteCallback());
    }

    /**
     * Success shows a toast and closes the page; an error only shows its message and keeps the
     * page open so the user can retry.
     */
    private RequestCallback<BaseResult> createDeleteCallback() {
        return new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult rawResult) {
                super.onSuccess(rawResult);
                PopupUtils.showShortToast(R.string.request_submited_to_server);
                finish();
            }

            @Override
            public void onError(ErrorInfo errorMessage) {
                super.onError(errorMessage);
                PopupUtils.showShortToast(errorMessage.getErrorMsg());
            }
        };
    }

    /**
     * 删除对话框
     */
    private void showDeleteDialog() {
        // Any earlier dialog is dismissed first so only one delete dialog is open and deleteDialog
        // refers to it.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        deleteDialog = new AlertDialog.Builder(this).create();

        Window window = deleteDialog.getWindow();
        // show() runs before the custom view is set, so the dialog's own layout is built first and
        // then replaced in its window by the confirm layout.
        deleteDialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_bat_release_delete_confirm_window,
                null);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        window.setContentView(view);
    }

    /**
     * Every action opens a web selection screen for this one house with the batch type and pageId;
     * release and re-release go to the select screen, delete_ll goes to the unpublish screen.
     */
    private void openReleaseWeb(int id) {
        new LogUtils();
        Intent emptyIntent = LogUtils.createPageIdIntent(pageId);
        emptyIntent.putExtra("batReleaseHouseType", batReleaseType);
        emptyIntent.putExtra("SelectedIdsSplitedByComma", new String[]{houseId});
        if (id == R.id.releasing_ll) {
            // A house that still needs information cannot be released; the toast replaces opening
            // the screen.
            if (needImprove) {
                PopupUtils.showShortToast(R.string.bat_release_need_complete_info);
                return;
            }
            emptyIntent.setClass(this, BatReleaseSelectWebActivity.class);
            UserUtil.trackAction(LogAction.RENT_DETAIL_UNRELEASED_CLICK_RELEASE);
        } else if (id == R.id.rerelease_ll) {
            if (needImprove) {
                PopupUtils.showShortToast(R.string.bat_release_need_complete_info);
                return;
            }
            emptyIntent.setClass(this, BatReleaseSelectWebActivity.class);
            UserUtil.trackAction(LogAction.RENT_DETAIL_RELEASED_CLICK_RERELEASE);
        } else if (id == R.id.delete_ll) {
            emptyIntent.setClass(this, BatReleaseUnPublishSelectWebActivity.class);
            UserUtil.trackAction(LogAction.RENT_DETAIL_RELEASED_CLICK_UNPUBLISH);
        }
        startActivity(emptyIntent);
    }

    @Override
    public void onBackPressed() {

        // A visible indicator means the photo viewer is expanded, so back first calls
        // animateTo(true) and consumes the key instead of leaving.
        if (titleIndicatorTv.getVisibility() == View.VISIBLE) {
            scrollView.animateTo(true);
            return;
        }

        super.onBackPressed();
    }

    private void showMorePopup() {
        // The popup is created once and reused; tapping the menu while it is showing hides it.
        if (morePopWindow == null) {
            morePopWindow = new SearchBarMorePopWindow(this);
        }
        if (morePopWindow.isShowing()) {
            morePopWindow.hide();
        } else {
            // The content view is inflated again on each opening, so the delete item's visibility
            // follows the current status.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.bat_release_detail_more_ll, null, false);
            view.findViewById(R.id.detail_menu_op_edit_house_ll).setOnClickListener(this);
            view.findViewById(R.id.detail_menu_op_share_house_ll).setOnClickListener(this);
            if (status != 2) {
                view.findViewById(R.id.detail_menu_op_del_house_ll).setOnClickListener(this);
                view.findViewById(R.id.detail_menu_op_del_house_ll).setVisibility(View.VISIBLE);
            }
            morePopWindow.setContent(view, 100);
            morePopWindow.showAt(menuBtn);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 311 the result carries an index in "showNumthKey" (default 0), and the
        // pager jumps to it without smooth scrolling.
        if (requestCode == 311) {
            int showNumth = data.getIntExtra("showNumthKey", 0);
            //滑动效果：关
            photoFragment.getViewPager().setCurrentItem(showNumth, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onQqShared() {
        // Share callbacks only log: status 1 records the unreleased event and any other status the
        // released one, each with this house id.
        if (status == 1) {
            UserUtil.trackPageWithVpid(LogAction.RENT_DETAIL_UNRELEASED_SHARE_QQ, houseId);
        } else {
            UserUtil.trackPageWithVpid(LogAction.RENT_DETAIL_RELEASED_SHARE_QQ, houseId);
        }
    }

    @Override
    public void onWxShared() {
        if (status == 1) {
            UserUtil.trackPageWithVpid(LogAction.RENT_DETAIL_UNRELEASED_SHARE_WX, houseId);
        } else {
            UserUtil.trackPageWithVpid(LogAction.RENT_DETAIL_RELEASED_SHARE_WX, houseId);
        }
    }

    @Override
    public void onPyqShared() {
        if (status == 1) {
            UserUtil.trackPageWithVpid(LogAction.RENT_DETAIL_UNRELEASED_SHARE_PYQ, houseId);
        } else {
            UserUtil.trackPageWithVpid(LogAction.RENT_DETAIL_RELEASED_SHARE_PYQ, houseId);
        }
    }

    @Override
    public HashMap<String, Object> getQqShareParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put(getString(R.string.bat_release_share_qq_text), shareParams.get("text"));
        param.put(getString(R.string.bat_release_share_qq_title), shareParams.get("title"));
        param.put(getString(R.string.bat_release_share_qq_image_url), shareParams.get("imageUrl"));
        param.put(getString(R.string.bat_release_share_qq_title_url), shareParams.get("titleUrl"));
        param.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        return param;
    }

    @Override
    public HashMap<String, Object> getWxShareParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put(getString(R.string.bat_release_share_wx_text), shareParams.get("text"));
        param.put(getString(R.string.bat_release_share_wx_title), shareParams.get("title"));
        param.put(getString(R.string.bat_release_share_wx_image_url), shareParams.get("imageUrl"));
        param.put(getString(R.string.bat_release_share_wx_title_url), shareParams.get("titleUrl"));
        param.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        return param;
    }

    @Override
    public HashMap<String, Object> getPyqShareParams() {
        // The moments share reuses the WeChat parameters unchanged.
        return getWxShareParams();
    }
}
