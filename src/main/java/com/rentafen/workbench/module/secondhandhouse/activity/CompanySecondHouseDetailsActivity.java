/*
 * Shows one second-hand house from the company pool and lets the user act on it. onCreate finds
 * the views, reads the house id from the intent and builds the details callback. Each onResume
 * requests the details again, and bindDetails clears and refills every section. bindDataFields
 * then copies permissions, contact, location and share fields into activity state, which the click
 * handlers, the lazily built overflow popup and the share callbacks read later. The scroll view
 * and photo fragment report collapse, expand and scroll changes back through listener methods that
 * drive the title-bar fade and the "pos/total" picture indicator. Phone, door address, publish,
 * claim, status and follow-up actions each call an API and then open a dialog or another screen.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.http.result.ClaimResult;
import com.rentafen.android.framework.http.result.CollectCompanyHouseResult;
import com.rentafen.android.framework.http.result.CompanySecondHouseDetailsResult;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
import com.rentafen.android.framework.listener.OnPicVideoUpListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.module.share.SocialShare;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.android.framework.utils.FormatUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CollectHouseRecourseDialogView;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.android.framework.view.ShareInfoBySocialAppDialog;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.android.framework.view.photoview.DetailScrollView;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.framework.view.photoview.PhotoViewControllerListener;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyHouseDataImageUploadActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyHouseImageUploadActivity;
import com.rentafen.workbench.module.secondhandhouse.http.data.DoorAddressData;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.workbench.module.secondhandhouse.http.result.DoorAddressResult;
import com.rentafen.workbench.module.secondhandhouse.http.result.PhoneInfoResult;
import com.rentafen.workbench.module.secondhandhouse.http.service.SecondHouseApi;
import com.rentafen.workbench.module.secondhandhouse.model.HouseInfoResult;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.module.task.activity.UncompletedTasksActivity;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.rentafen.workbench.module.video.manage.activity.VideoManageActivity;
import com.rentafen.workbench.view.dialog.DoorAddressDialog;
import com.rentafen.workbench.view.dialog.PhoneInfoDialog;
import com.rentafen.workbench.view.dialog.RegisterSelectorListDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this route path so the screen can be opened through ARouter by path, as well as
 * through the static start and launch helpers below.
 */
@Route(path = "/workbench/second_house_detail")
public class CompanySecondHouseDetailsActivity extends AppBarActivity implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener, CollectHouseRecourseDialogView.onViewButtonClickListener, ShareInfoBySocialAppDialog.ShareDialogListener, PhotoViewControllerListener {

    /**
     * Opens the detail of one house; pageId is the calling page for the action log.
     */
    public static void start(Context context, String pageId, String houseId) {
        // The page-id intent carries the caller's page id, which getPreviousData reads back
        // through LogUtils.getPageId when it records the view event.
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.putExtra("companyHouseId", houseId);
        intent.setClass(context, CompanySecondHouseDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Taken from the fromBaseInfoActivity extra and cleared once the upload prompt has been shown,
     * so the reload on each later onResume does not show the prompt again.
     */
    private boolean fromBaseInfo;
    /**
     * Becomes true only when the last details response had uploadVideoPermission equal to "1". It
     * decides the photo fragment's video flag and whether the popup's video row is visible.
     */
    private boolean uploadVideoAllowed=false;
    private String followPermission;
    private String storagePermission;
    private String sharePermission;
    private String claimPermission;
    private String editCorePermission;
    private String editPermission;
    private String changeStatusPermission;
    private PhotoViewEndLessFragment photoViewFragment;
    /**
     * The last details response received. openImageUpload reads its delete-picture permission and
     * picture limit, so that method depends on at least one completed load.
     */
    CompanySecondHouseDetailsData houseDetailsData;
    /**
     * Weighted count of panorama and video entries in the image list: each panorama adds 1 and
     * each video adds 2. With at most one of each, the values 1, 2 and 3 tell the indicator
     * methods which extra media sit in front of the pictures.
     */
    int mediaCount = 0;
    int pendingCount = 0;

    private String communityName;
    private String communityId;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Empty until getPreviousData reads the companyHouseId extra. Every request in this screen and
     * every screen it launches uses this value.
     */
    private String houseId = "";
    /**
     * Filled in bindDataFields with the text, title, imageUrl and titleUrl keys. The share getters
     * copy these into channel-specific maps, so the field exists only after the first details
     * load.
     */
    private Map<String, Object> shareParams;
    /**
     * Set from the details response. An empty value hides the call button in updateOwnerInfo, and
     * the call handler also checks for it.
     */
    private String telephone = "";
    private ImageView headIconIv;
    private ImageView fenpanIv;
    private CommonDoubleButtonDialog uploadPromptDialog;
    private String uploadHouseInfoPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_second_house_details);
        UIUtils.init(getWindowManager());
        SocialShare.init(this);
        initView();
        getPreviousData();
        // This must run in onCreate because onResume, which always follows onCreate, sends the
        // first details request with detailsCallback.
        initDetailsCallback();
    }


    /**
     * Offers image upload only when the caller came from the base-info screen and
     * uploadPicturePermission is exactly "1". bindDataFields sets that permission just before it
     * calls here, so the check sees the fresh value. The dialog is created once and then reused.
     */
    private void showUploadPrompt(boolean fromBaseInfo) {
        if (fromBaseInfo && !TextUtils.isEmpty(uploadPicturePermission) && uploadPicturePermission.equals("1")) {
            if (uploadPromptDialog == null) {
                uploadPromptDialog = new CommonDoubleButtonDialog(this);
                uploadPromptDialog.setContent("保存成功，是否继续上传图片")
                        .setLeftButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);
                                uploadPromptDialog.dismiss();
                            }
                        }).setRightButton("上传图片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        Intent intent = LogUtils.createPageIdIntent(LogAction.SECOND_DETAIL_UPLOAD_PROMPT);
                        intent.setClass(CompanySecondHouseDetailsActivity.this, CompanyHouseImageUploadActivity.class);
                        // The indoor, layout and outdoor limits are read from static fields of
                        // CompanySecondHouseRegisterBaseInfoActivity, the same values
                        // openImageUpload passes.
                        intent.putExtra("maxIndoor", CompanySecondHouseRegisterBaseInfoActivity.pageSize);
                        intent.putExtra("maxLayout", CompanySecondHouseRegisterBaseInfoActivity.maxRetryCount);
                        intent.putExtra("maxOutdoor", CompanySecondHouseRegisterBaseInfoActivity.loadPageSize);
                        intent.putExtra("houseId", houseId);
                        intent.putExtra("houseType", "secondHouse");
                        // Passes the current list, which holds the room, outside and model
                        // pictures gathered by collectRoomPics, as the images already present on
                        // the upload screen. 21845 is the request code for the result.
                        intent.putParcelableArrayListExtra("intentImages", new ArrayList<Parcelable>(list));
                        intent.putExtra("isLimitSize", true);
                        startActivityForResult(intent, 21845);
                        uploadPromptDialog.dismiss();
                    }
                });
            }
            uploadPromptDialog.show();
            // Cleared after showing, so only the first load after arriving from the base-info
            // screen can raise the prompt.
            this.fromBaseInfo = false;
        }
    }

    /**
     * Recounts mediaCount only when the list is non-empty; a null or empty list keeps the previous
     * count. For example, one entry with hasPanorama "1" and another with hasVideo "1" give 1 + 2
     * = 3.
     */
    void countMediaItems(List<HouseImage> imageList) {
        //统计当前数量
        if (imageList != null && imageList.size() > 0) {
            mediaCount = 0;
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).getHasPanorama() != null && TextUtils.equals("1", imageList.get(i).getHasPanorama())) {
                    mediaCount++;
                }
                if (imageList.get(i).getHasVideo() != null && TextUtils.equals("1", imageList.get(i).getHasVideo())) {
                    mediaCount += 2;
                }
            }

        }
    }


    /**
     * Builds the same intent as start; only the order in which the extra and the class are set
     * differs.
     */
    public static final void launch(Context context, String pageId, String companyHouseId) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.setClass(context, CompanySecondHouseDetailsActivity.class);
        intent.putExtra("companyHouseId", companyHouseId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the edit, upload, status or follow-up screens
        // shows current data.
        loadDetails();
    }

    @Override
    protected void onDestroy() {
        // Dismisses every dialog that may still be open, so no dialog window outlives the
        // activity.
        super.onDestroy();
        if (collectResultDialog != null) {
            collectResultDialog.dismiss();
        }
        if (mapDialog != null) {
            mapDialog.dismiss();
        }

        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (statusSelectorDialog != null) {
            statusSelectorDialog.dismiss();
        }
        if (uploadPromptDialog != null) {
            uploadPromptDialog.dismiss();
        }
        if (doorAddressDialog != null) {
            doorAddressDialog.dismiss();
        }
        if (phoneInfoDialog != null) {
            phoneInfoDialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    private DetailScrollView contentScroll;
    private ImageButton backIbtn;
    private ImageButton menuShowIbtn;
    private ImageButton followIbtn;
    private RelativeLayout topTitleRl;
    private ValueAnimator titleAnimator;
    /**
     * Guards the two title-bar styles. It starts true, so a first "at top" report changes nothing,
     * and each style method acts only when the flag actually flips.
     */
    private boolean titleBarOpaque = true;
    /**
     * Current shadow alpha in the range 0 to 255, starting at 0. Each fade starts from this value,
     * so a new fade continues from wherever the previous one was ended.
     */
    private int titleAlpha = 0;
    private Drawable titleBarShadowDrawable;
    private WordWrapView labelView;
    private TextView priceNumTv;
    private TextView priceUnitTv;
    private TextView areaNumTv;
    private TextView areaUnitTv;
    private TextView hallNumTv;
    private TextView roomNumTv;
    private TextView toiletNumTv;
    private RelativeLayout communityOnsaleHouseRl;
    private TextView communityTv;
    private TextViewDealNull addressTv;
    private ImageView mapIv;
    private TextView publishTv;
    private TextView sourceTv;
    private TextView moreFollowTv;
    private ImageView rightArrowIv;
    private LinearLayout followRecordLl;
    private TextView ownerTv;
    private TextViewDealNull departmentTv;
    private ImageView extendIv;
    private LinearLayout extendControlLl;
    private TextView extendTv;
    private LinearLayout extendInfoLl;
    private LinearLayout baseInfoLl;
    private LinearLayout infoLl;
    private LinearLayout addressLl;
    private LinearLayout phoneLl;
    private LinearLayout callLl;
    private RelativeLayout infoRl;
    private TextView titleIndicatorTv;
    private TextView collectTv;
    private ColorStateList collectTvColors;
    private RelativeLayout collectRl;
    private ImageView collectIconIv;
    private RelativeLayout houseDataLay;

    /**
     * Pictures for the upload screen, rebuilt by collectRoomPics on each load. onPhotoClicked uses
     * it for the empty-gallery toast, and onScrollPositionChanged reads categories from it.
     */
    private List<HouseImage> list = new ArrayList<>();
    private RequestCallback detailsCallback;
    private PopupWindow popupMenu;
    private RelativeLayout claimRl;
    private CommonSingleButtonDialog mapDialog;
    private CollectHouseRecourseDialogView collectResultDialog;
    /**
     * String flag from the details response. "true" shows the owner directly; any other value
     * shows the maintainer and the call button.
     */
    private String watchCore;
    private RelativeLayout dataPhotoRl;
    private RelativeLayout shareRl;
    private ShareInfoBySocialAppDialog shareDialog;
    private TextView titleTv;

    private void initView() {
        showTitleBar(false);
        // One drawable is shared by all fades: animateTitleBarAlpha changes its alpha and
        // reapplies it as the top bar background.
        titleBarShadowDrawable = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        contentScroll = (DetailScrollView) findViewById(R.id.content_scroll);

        baseInfoLl = (LinearLayout) findViewById(R.id.base_info_rl);
        extendInfoLl = (LinearLayout) findViewById(R.id.extend_info_rl);
        followRecordLl = findViewById(R.id.follow_record_ll);
        callLl = (LinearLayout) findViewById(R.id.call_ll);
        extendControlLl = findViewById(R.id.extend_control_ll);
        communityOnsaleHouseRl = findViewById(R.id.community_onsale_house_rl);
        topTitleRl = (RelativeLayout) findViewById(R.id.top_title_rl);
        infoRl = (RelativeLayout) findViewById(R.id.info_rl);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleIndicatorTv = (TextView) findViewById(R.id.title_indicator_tv);
        priceNumTv = (TextView) findViewById(R.id.price_num_tv);
        priceUnitTv = (TextView) findViewById(R.id.price_unit_tv);
        areaNumTv = (TextView) findViewById(R.id.area_num_tv);
        areaUnitTv = (TextView) findViewById(R.id.area_unit_tv);
        roomNumTv = (TextView) findViewById(R.id.room_num_tv);
        hallNumTv = (TextView) findViewById(R.id.hall_num_tv);
        toiletNumTv = (TextView) findViewById(R.id.toilet_num_tv);
        communityTv = (TextView) findViewById(R.id.community_tv);
        addressTv = (TextViewDealNull) findViewById(R.id.address_tv);
        publishTv = (TextView) findViewById(R.id.publish_tv);
        sourceTv = (TextView) findViewById(R.id.source_tv);
        extendTv = findViewById(R.id.extend_tv);
        moreFollowTv = findViewById(R.id.more_follow_tv);
        ownerTv = (TextViewDealNull) findViewById(R.id.owner_tv);
        departmentTv = (TextViewDealNull) findViewById(R.id.department_tv);
        infoLl = findViewById(R.id.info_ll);
        addressLl = (LinearLayout) findViewById(R.id.address_ll);
        phoneLl = findViewById(R.id.phone_ll);
        extendIv = findViewById(R.id.extend_iv);
        rightArrowIv = (ImageView) findViewById(R.id.right_arrow_iv);
        headIconIv = findViewById(R.id.headicon_iv);
        fenpanIv = findViewById(R.id.fenpaniv);
        backIbtn = (ImageButton) findViewById(R.id.back_ibtn);
        menuShowIbtn = (ImageButton) findViewById(R.id.menu_show_ibtn);
        followIbtn = (ImageButton) findViewById(R.id.follow_ibtn);
        mapIv = (ImageView) findViewById(R.id.map_iv);
        labelView = (WordWrapView) findViewById(R.id.label);
        houseDataLay = findViewById(R.id.housedatalay);
        // The picture-count label lives inside the house-data block, so it is found through that
        // block rather than the activity root.
        dataPicSizeTv = houseDataLay.findViewById(R.id.datapicsize);
        initPhotoFragment();
        bindClickListeners();
    }

    private void initPhotoFragment() {
        // The fragment comes from the layout set in onCreate. The scroll view also receives it,
        // and the fragment reports photo taps back through onPhotoClicked.
        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);

        photoViewFragment.setClickListener(this);
        contentScroll.setmPhotoViewFragment(photoViewFragment);
        // At-top changes from the scroll view drive the switch between the two title-bar styles.
        contentScroll.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean top) {
                updateTitleBarForScroll(top);
            }
        });
        // This activity receives onExpanded, onCollapsed and onScrollPositionChanged from the
        // scroll view.
        contentScroll.setControllerListener(this);

        // The fragment's upload-start callback opens the image upload screen. Its upload-end
        // callback opens video management with community name, house id and "1".
        photoViewFragment.setUpListener(new OnPicVideoUpListener() {
            @Override
            public void onPicVideoUploadStart() {
               openImageUpload();
            }

            @Override
            public void onPicVideoUploadEnd() {
                VideoManageActivity.launch(CompanySecondHouseDetailsActivity.this, communityName, houseId, "1");
            }

        });
    }

    /**
     * Every view registered here is handled by the id dispatch in onClick; the popup's share row
     * is added later in showMenuPopup.
     */
    private void bindClickListeners(){
        extendControlLl.setOnClickListener(this);
        communityOnsaleHouseRl.setOnClickListener(this);
        moreFollowTv.setOnClickListener(this);
        callLl.setOnClickListener(this);
        phoneLl.setOnClickListener(this);
        addressLl.setOnClickListener(this);
        menuShowIbtn.setOnClickListener(this);
        followIbtn.setOnClickListener(this);
        backIbtn.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        houseDataLay.setOnClickListener(this);
    }

    public void getPreviousData() {
        Intent intent = getIntent();
        Map<String, Object> map = new HashMap<>();

        // The view event, with the house id under "vpid", is recorded only when the extra exists;
        // without it houseId stays empty.
        if (intent.hasExtra("companyHouseId")) {
            houseId = intent.getStringExtra("companyHouseId");
            map.put("vpid", houseId);
            UserUtil.trackPageWithParams(LogAction.SECOND_DETAIL_ONVIEW, LogUtils.getPageId(getIntent()), map);
        }

        if (intent.hasExtra("fromBaseInfoActivity")) {
            fromBaseInfo = intent.getBooleanExtra("fromBaseInfoActivity", false);
        }
    }

    private void loadDetails() {
        // Sends the account, city, department and role of the current user with the house id. The
        // reply goes to detailsCallback.
        WorkbenchApi.loadCompanySecondHouseDetails(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), houseId,
                AppUserUtil.getDepartmentId(), AppUserUtil.getRoleId(), detailsCallback);
    }

    private void initDetailsCallback() {
        // One callback is reused for every reload. Each override calls super first so the base
        // loading callback's handling runs before the screen is updated.
        detailsCallback = new RequestLoadingCallback<CompanySecondHouseDetailsResult>(this, true) {
            @Override
            public void onSuccess(CompanySecondHouseDetailsResult companySecondHouseDetailsResult) {
                super.onSuccess(companySecondHouseDetailsResult);
                bindDetails(companySecondHouseDetailsResult.getData());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // The missing-house code closes the screen after a toast; any other error only
                // shows the server message.
                if (FormatUtil.parseInt(errorInfo.getCode()) == ResponseCode.NO_COMPANY_HOUSE_RECOURSE) {
                    PopupUtils.showShortToast("房源已不存在");
                    finish();
                } else {
                    PopupUtils.showShortToast(errorInfo.getErrorMsg());
                }
            }
        };
    }

    private void bindDetails(CompanySecondHouseDetailsData detailsData) {
        houseDetailsData = detailsData;
        String detailsTimeStr = "";
        try {
            // The registration time must parse as a long. A null or non-numeric value is caught
            // and leaves the publish label empty instead of failing the whole bind.
            detailsTimeStr = HouseConstantUtil.formatElapsedTime(Long.parseLong(detailsData.getRegistrationTime()));
        } catch (Exception ignored) {
        }
        publishTv.setText(detailsTimeStr);
        // Department and maintainer are joined with two spaces.
        sourceTv.setText(detailsData.getDepartmentName() + "  " + detailsData.getVindicator());
        priceNumTv.setText(detailsData.getPrice());
        // A blank price or area unit becomes a single space. Blank hall, room and toilet counts
        // become "-".
        priceUnitTv.setText(TextUtils.isEmpty(detailsData.getPriceUnit()) ? " " : detailsData.getPriceUnit());
        areaNumTv.setText(detailsData.getArea());
        areaUnitTv.setText(!TextUtils.isEmpty(detailsData.getAreaUnit()) ? detailsData.getAreaUnit() : " ");
        hallNumTv.setText(TextUtils.isEmpty(detailsData.getHall()) ? "-" : detailsData.getHall());
        roomNumTv.setText(TextUtils.isEmpty(detailsData.getRoom()) ? "-" : detailsData.getRoom());
        toiletNumTv.setText(TextUtils.isEmpty(detailsData.getToilet()) ? "-" : detailsData.getToilet());
        communityTv.setText(detailsData.getCommunityName());
        // The fenpan icon shows only when blocked is exactly "1".
        if (TextUtils.equals("1", detailsData.getBlocked())) {
            fenpanIv.setVisibility(View.VISIBLE);
        } else {
            fenpanIv.setVisibility(View.GONE);
        }
        // Joins district, block and address, inserting "-" only after a non-empty previous part.
        // For example, "A", "B", "C" give "A-B-C", and an empty district with "B", "C" gives
        // "B-C".
        addressTv.setText(detailsData.getDistrictName()
                + (TextUtils.isEmpty(detailsData.getDistrictName()) ? detailsData.getBlockName() : "-" + detailsData.getBlockName())
                + (TextUtils.isEmpty(detailsData.getBlockName()) ? detailsData.getAddress() : "-" + detailsData.getAddress()));
        departmentTv.setText(detailsData.getDepartmentName());

        // These containers are rebuilt on every reload, so they are emptied first; otherwise rows
        // would pile up after each onResume.
        if (labelView.getChildCount() > 0) {
            labelView.removeAllViews();
        }

        addHouseLabels(detailsData.getHouseFixedLabel(), detailsData.getHouseDynamicLabel());
        if (baseInfoLl.getChildCount() > 0) {
            baseInfoLl.removeAllViews();
        }
        fillBaseInfo(detailsData);

        if (extendInfoLl.getChildCount() > 0) {
            extendInfoLl.removeAllViews();
        }
        fillExtendInfo(detailsData);

        // mediaCount is computed before the indicator is set, because updateTitleIndicator
        // subtracts panorama and video entries from the count it shows.
        if (photoViewFragment.isAdded()) {
            try {
                countMediaItems(detailsData.getImages());
                if (detailsData.getImages() != null && detailsData.getImages().size() > 0) {
                    photoViewFragment.setHouseImages(detailsData.getImages());
                    // The indicator starts at position 1 of the full image list size.
                    // updateTitleIndicator then corrects both numbers for panorama and video
                    // entries.
                    updateTitleIndicator(1, detailsData.getImages().size());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (followRecordLl.getChildCount() > 0) {
            followRecordLl.removeAllViews();
        }
        fillFollowRecords(detailsData.getFollowDetails());
        // bindDataFields must run before updateOwnerInfo and before the upload-flag call below,
        // since it sets watchCore, telephone and uploadPicturePermission, which those read.
        bindDataFields(detailsData);
        updateOwnerInfo(detailsData);
        // Keeps the toggle text and arrow in step with the extended section. fillExtendInfo has
        // just hidden that section, so a reload leaves it collapsed with the "更多信息" label.
        if (extendInfoLl.getVisibility() == View.VISIBLE) {
            extendTv.setText("收起");
            extendIv.setBackgroundResource(R.drawable.up_arrow_og_solid);
        } else {
            extendTv.setText("更多信息");
            extendIv.setBackgroundResource(R.drawable.down_arrow_og_solid);
        }
        // Only the exact value "1" enables video upload; null, empty or any other value disables
        // it.
        if (!TextUtils.isEmpty(detailsData.getUploadVideoPermission()) && TextUtils.equals(detailsData.getUploadVideoPermission(), "1")) {
            uploadVideoAllowed = true;
        } else {
            uploadVideoAllowed = false;
        }
        if (photoViewFragment!=null){
            photoViewFragment.setUploadFlags(isPermissionGranted(uploadPicturePermission),uploadVideoAllowed);
        }
        //房源资料
        if(detailsData.getHouseInfo() != null && TextUtils.equals("1", detailsData.getHouseInfo().getShow())){
            houseDataLay.setVisibility(View.VISIBLE);
            dataPicSizeTv.setText("共" + detailsData.getHouseInfo().getPicNum() + "张" );

        } else {
            houseDataLay.setVisibility(View.GONE);
        }

    }

    /**
     * Expects a non-null list. An empty list hides the more link and arrow and adds one
     * placeholder line. Otherwise each record gets a 1-based index and the list size, so
     * createFollowRecordView can choose how the timeline line attaches.
     */
    private void fillFollowRecords(List<CompanySecondHouseDetailsData.FollowDetailsBean> followDetails) {

        if (followDetails.size() == 0) {
            moreFollowTv.setVisibility(View.GONE);
            rightArrowIv.setVisibility(View.GONE);
            TextView tv = new TextView(this);
            tv.setPadding(0, UIUtils.dp2px(15), 0, 0);
            tv.setText("暂无跟进记录");
            followRecordLl.addView(tv);
        } else {
            moreFollowTv.setVisibility(View.VISIBLE);
            rightArrowIv.setVisibility(View.VISIBLE);
        }
        int index = 1;
        for (CompanySecondHouseDetailsData.FollowDetailsBean followDetail : followDetails) {
            LinearLayout followRecordRl = createFollowRecordView(followDetail, index++, followDetails.size());
            followRecordLl.addView(followRecordRl);
        }
    }

    /**
     * Builds one timeline row: a RelativeLayout holding a bottom spacer, a dot above it and, when
     * there is more than one record, a vertical line, followed by the styled record text.
     */
    private LinearLayout createFollowRecordView(CompanySecondHouseDetailsData.FollowDetailsBean followDetailsBean,
                                                int index, int size) {
        LinearLayout lll = new LinearLayout(this);
        lll.setOrientation(LinearLayout.HORIZONTAL);
        lll.setGravity(Gravity.CENTER_VERTICAL);
        //点的线的容器
        RelativeLayout pointSlopeRl = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pointSlopeRl.setLayoutParams(layoutParams);
        //"点"
        View point = new View(this);
        View communityHeightView = new View(this);
        RelativeLayout.LayoutParams communityHeightViewParams = new RelativeLayout.LayoutParams(UIUtils.dp2px(6), UIUtils.dp2px(5));
        communityHeightViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        communityHeightView.setLayoutParams(communityHeightViewParams);
        // The ids index*10 and index give the spacer and the dot distinct ids inside this row. The
        // dot sits ABOVE the spacer, and the line anchors to the dot; for index 1 the ids are 10
        // and 1.
        communityHeightView.setId(index * 10);
        RelativeLayout.LayoutParams pointParams =
                new RelativeLayout.LayoutParams(UIUtils.dp2px(6), UIUtils.dp2px(6));
        pointParams.addRule(RelativeLayout.ABOVE, index * 10);
        point.setBackgroundResource(R.drawable.icon_jd_lb);
        point.setLayoutParams(pointParams);
        //为每个"点"设置id
        point.setId(index);

        //"线"
        View line = new View(this);
        line.setBackgroundResource(R.color.follow_gray_line);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(UIUtils.dp2px(1), ViewGroup.LayoutParams.MATCH_PARENT);
        // The line runs below the first dot and above every later dot. The second dot is the
        // exception: with exactly two records its line runs above, and with more than two it is
        // centered in the cell. For a size of 3, rows 1, 2 and 3 get BELOW, CENTER_IN_PARENT and
        // ABOVE.
        if (index == 1) {
            lineParams.addRule(RelativeLayout.BELOW, index);
            lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (index == 2) {
            if (size == 2) {
                lineParams.addRule(RelativeLayout.ABOVE, index);
                lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (size > 2) {
                lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } else {
            lineParams.addRule(RelativeLayout.ABOVE, index);
            lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        line.setLayoutParams(lineParams);
        pointSlopeRl.addView(communityHeightView);
        pointSlopeRl.addView(point);
        // A single record gets no line, only the dot.
        if (size > 1) {
            pointSlopeRl.addView(line);
        }
        TextView tv = new TextView(this);
        tv.setTextSize(12);
        // The text has the layout "[status]  person  time", with two spaces between parts. The
        // span offsets below depend on exactly this layout.
        SpannableString ss = new SpannableString("[" + followDetailsBean.getFollowStatus() + "]"
                + "  " + followDetailsBean.getFollowPerson() + "  " + followDetailsBean.getFollowTime());
        // The 14sp size covers everything before the time. For a status of length 2, a person of
        // length 3 and a time of length 16, the total length is 27 and this span is 0..11.
        ss.setSpan(new AbsoluteSizeSpan((int) UIUtils.sp2px(14)), 0, ss.length() - followDetailsBean.getFollowTime().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first color covers the bracketed status plus one space: in that example, 0..5.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH2GYColor)), 0, followDetailsBean.getFollowStatus().length() + 3
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The person color starts after the two spaces, at status length + 4. In the example that
        // is 6..9.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH3GYColor)), followDetailsBean.getFollowStatus().length() + 4, followDetailsBean.getFollowStatus().length() + 4 + followDetailsBean.getFollowPerson().length
                (), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last color covers the time, 11..27 in the example.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH4GYColor)), ss.length() - followDetailsBean.getFollowTime().length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
        tv.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(15), 0, 0);
        lll.addView(pointSlopeRl);
        lll.addView(tv);
        return lll;
    }

    /**
     * With watchCore "true" the owner's name shows. Sex "1" and "2" pick the two head icons, and
     * any other value keeps the previous icon. Otherwise the maintainer name, department, default
     * icon and call button show, and the call button hides when telephone is empty. watchCore must
     * be non-null here.
     */
    private void updateOwnerInfo(CompanySecondHouseDetailsData detailsData) {
        if (watchCore.equals("true")) {
            callLl.setVisibility(View.GONE);
            infoLl.setVisibility(View.VISIBLE);
            departmentTv.setVisibility(View.GONE);
            ownerTv.setText(detailsData.getOwner());
            if (detailsData.getSex().equals("1")) {
                headIconIv.setBackgroundResource(R.drawable.icon_tx_women);
            } else if (detailsData.getSex().equals("2")) {
                headIconIv.setBackgroundResource(R.drawable.icon_tx_men);
            }
        } else {
            callLl.setVisibility(View.VISIBLE);
            infoLl.setVisibility(View.GONE);
            departmentTv.setVisibility(View.VISIBLE);
            ownerTv.setText(detailsData.getVindicator());
            headIconIv.setBackgroundResource(R.drawable.pic_login_tx);
            if (TextUtils.isEmpty(telephone)) {
                callLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 1 sets the follow button, type 2 the publish row and type 3 the share row. Only
     * permission "1" shows the view, and the permission must be non-null. Types 2 and 3 touch
     * popup rows, which exist only after showMenuPopup has inflated the menu.
     */
    private void applyPermission(int type, String permission) {

        switch (type) {
            case 1:
                if (permission.equals("1")) {
                    followIbtn.setVisibility(View.VISIBLE);
                } else {
                    followIbtn.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (permission.equals("1")) {
                    collectRl.setVisibility(View.VISIBLE);
                } else {
                    collectRl.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (permission.equals("1")) {
                    shareRl.setVisibility(View.VISIBLE);
                } else {
                    shareRl.setVisibility(View.GONE);
                }
                break;
        }
    }

    private View.OnClickListener collectClickListener;
    private Bundle bundle;
    private String storageStatus;
    private String collectId;
    private String sex;
    private String uploadPicturePermission;
    private void bindDataFields(CompanySecondHouseDetailsData detailsData) {
        bundle = new Bundle();
        // The whole details object is stored as "editData". The edit screen and both register
        // main-info screens receive this bundle.
        bundle.putSerializable("editData", detailsData);
        watchCore = detailsData.getWatchCore();
        telephone = detailsData.getTelephone();
        communityName = detailsData.getCommunityName();
        communityId = detailsData.getCommunityId();
        address = detailsData.getAddress();
        sex = detailsData.getSex();
        collectRoomPics(detailsData);
        storageStatus = detailsData.getStorageStatus();
        storagePermission = detailsData.getStoragePermission();
        followPermission = detailsData.getFollowPermission();
        sharePermission = detailsData.getSharePermission();
        editCorePermission = detailsData.getEditCorePermission();
        editPermission = detailsData.getEditPermission();
        changeStatusPermission = detailsData.getChangeStatusPermission();
        uploadPicturePermission = detailsData.getUploadPicturePermission();
        claimPermission = detailsData.getClaimPermission();
        uploadHouseInfoPermission = detailsData.getUploadHouseInfoPermission();

        // Runs after uploadPicturePermission has been assigned just above, so the prompt checks
        // the fresh permission.
        showUploadPrompt(fromBaseInfo);
        latitude = detailsData.getLatitude();
        longitude = detailsData.getLongitude();
        menuShowIbtn.setVisibility(View.VISIBLE);
        // Only the follow permission is applied here; publish and share are applied each time the
        // popup opens.
        applyPermission(1, followPermission);
        shareParams = new HashMap<>();
        shareParams.put("text", "");
        // Two title formats are used: without a house type the title2 string is chosen. Both
        // include a room text such as "3室2厅1卫" built from room, hall and toilet.
        if (TextUtils.isEmpty(detailsData.getHouseType())) {
            shareParams.put("title", getString(R.string.company_second_house_share_title2, detailsData.getCommunityName()
                    , detailsData.getRoom() + "室" + detailsData.getHall() + "厅" + detailsData.getToilet() + "卫"
                    , detailsData.getArea(), detailsData.getPrice(), detailsData.getPriceUnit()));
        } else {
            shareParams.put("title", getString(R.string.company_second_house_share_title, detailsData.getCommunityName(), detailsData.getHouseType()
                    , detailsData.getRoom() + "室" + detailsData.getHall() + "厅" + detailsData.getToilet() + "卫"
                    , detailsData.getArea(), detailsData.getPrice(), detailsData.getPriceUnit()));
        }
        // The first image, when there is one, becomes the share picture. Otherwise the imageUrl is
        // empty, since the share channels read every key.
        if (detailsData.getImages() != null && detailsData.getImages().size() > 0) {
            shareParams.put("imageUrl", detailsData.getImages().get(0).getSrc());
        } else {
            shareParams.put("imageUrl", "");
        }
        shareParams.put("titleUrl", detailsData.getSharlUrl());
        // The follow-up model for the follow button. Business type 1 and the house id identify the
        // resource, and the community name is its title.
        followUpInfo = new FollowUpInfoModel();
        followUpInfo.setTitle(communityName);
        followUpInfo.setId(houseId);
        followUpInfo.setBusinessTypeId(1);
        // For example, room 3, hall 2, toilet 1, floor 5 of 18, area 89 ㎡ and price 300 万 give
        // "3-2-1  5/18 89㎡ 300万 编号" followed by HouseConstantUtil.subStringLastNumber(houseId, 4).
        followUpInfo.setInfo(detailsData.getRoom() + "-" + detailsData.getHall() + "-" +
                detailsData.getToilet() + "  " + detailsData.getCurrentFloor() +
                "/" + detailsData.getTotalFloor() + " " + detailsData.getArea() + detailsData.getAreaUnit() + " " + detailsData.getPrice() + detailsData.getPriceUnit() + " "
                + "编号" + HouseConstantUtil.subStringLastNumber(detailsData.getHouseId(), 4));
    }

    /**
     * Replaces list with a new instance, so the upload screen never sees the previous load's
     * pictures. Room, model and outside pictures are tagged 1, 2 and 3, but they are appended in
     * the order room, outside, model. All three getters are iterated directly, so each must return
     * a list.
     */
    private void collectRoomPics(CompanySecondHouseDetailsData detailsData) {
        list = new ArrayList<>();
        List<HouseImage> dynamicImages = detailsData.getRoomPic();
        List<HouseImage> dynamicImages2 = detailsData.getOutsidePic();
        List<HouseImage> dynamicImages3 = detailsData.getModelPic();
        for (HouseImage houseImage : dynamicImages) {
            houseImage.setCategory(1);
        }
        for (HouseImage houseImage : dynamicImages3) {
            houseImage.setCategory(2);
        }
        for (HouseImage houseImage : dynamicImages2) {
            houseImage.setCategory(3);
        }
        list.addAll(dynamicImages);
        list.addAll(dynamicImages2);
        list.addAll(dynamicImages3);
    }

    private void fillExtendInfo(CompanySecondHouseDetailsData detailsData) {
        addInfoRow(extendInfoLl, "房源编号：", detailsData.getHouseId());
        // The floor price gets a "万元" suffix only when it is present; an empty string is passed
        // otherwise.
        addDualInfoRow(extendInfoLl, "底价：", TextUtils.isEmpty(detailsData.getLowPriceNounit()) ? "" :
                        detailsData.getLowPriceNounit() + "万元",
                "腾房日期：", detailsData.getVacateDate());
        // The property-card date is parsed as a long and formatted by DateUtils, and is left empty
        // when missing.
        addDualInfoRow(extendInfoLl, "购置年限：", detailsData.getPurchaseAgeLimit(),
                "产证日期：", TextUtils.isEmpty(detailsData.getHousePropertyCardRegistrationDate()) ? "" :
                        DateUtils.formatDate(FormatUtil.parseLong(detailsData.getHousePropertyCardRegistrationDate())));
        addDualInfoRow(extendInfoLl, "唯一住房：", detailsData.getOnlyTenement(),
                "是否临街：", detailsData.getBesideStreet());
        addDualInfoRow(extendInfoLl, "车位：", detailsData.getParkingSpace(),
                "供暖：", detailsData.getHeating());

        addDualInfoRow(extendInfoLl, "电梯：", detailsData.getLift(),
                "看房方式：", detailsData.getCheckingWay());

        addDualInfoRow(extendInfoLl, "录入人：", detailsData.getRegistrant(),
                "维护人：", detailsData.getVindicator());

        addDualInfoRow(extendInfoLl, "钥匙人：", detailsData.getKeyPerson(),
                "实勘人：", detailsData.getSurveyer());
        addHouseTitleRow(detailsData.getHouseTitle());
        addHouseDetailsRow(detailsData.getHouseDetails());
        addOwnerMindRow(detailsData.getOwnerMind());
        addServiceIntroRow(detailsData.getServiceIntroduce());
        addNoteRow(detailsData.getNote());
        // The section is hidden after each rebuild; toggleExtendInfo opens it on demand.
        extendInfoLl.setVisibility(View.GONE);
    }

    /**
     * Adds the label and the value as two separate children of extendInfoLl, not wrapped in a row
     * container. The four methods after it follow the same pattern with other labels, and each
     * value view is built with the "暂无" placeholder.
     */
    private void addHouseTitleRow(String houseTitle) {
        TextView titleTextView = new TextView(this);
        styleLabelView(titleTextView, "房源标题:");
        TextViewDealNull valueTextView = new TextViewDealNull(this, "暂无");
        styleValueView(valueTextView, houseTitle);
        extendInfoLl.addView(titleTextView);
        extendInfoLl.addView(valueTextView);
    }

    private void addHouseDetailsRow(String houseDetails) {
        TextView titleTextView = new TextView(this);
        styleLabelView(titleTextView, "房源详情:");
        TextViewDealNull valueTextView = new TextViewDealNull(this, "暂无");
        styleValueView(valueTextView, houseDetails);
        extendInfoLl.addView(titleTextView);
        extendInfoLl.addView(valueTextView);
    }

    private void addOwnerMindRow(String ownerMind) {
        TextView titleTextView = new TextView(this);
        styleLabelView(titleTextView, "业主心态:");
        TextViewDealNull valueTextView = new TextViewDealNull(this, "暂无");
        styleValueView(valueTextView, ownerMind);
        extendInfoLl.addView(titleTextView);
        extendInfoLl.addView(valueTextView);
    }

    private void addServiceIntroRow(String serviceIntro) {
        TextView titleTextView = new TextView(this);
        styleLabelView(titleTextView, "服务介绍:");
        TextViewDealNull valueTextView = new TextViewDealNull(this, "暂无");
        styleValueView(valueTextView, serviceIntro);
        extendInfoLl.addView(titleTextView);
        extendInfoLl.addView(valueTextView);
    }

    private void addNoteRow(String note) {
        TextView titleTextView = new TextView(this);
        styleLabelView(titleTextView, "备注:");
        TextViewDealNull valueTextView = new TextViewDealNull(this, "暂无");
        styleValueView(valueTextView, note);
        extendInfoLl.addView(titleTextView);
        extendInfoLl.addView(valueTextView);
    }

    /**
     * Builds one horizontal row 30dp high, with the label first and the value second, and appends
     * it to the given parent.
     */
    private void addInfoRow(ViewGroup parentLayout, String title, String info) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(30));
        LinearLayout linearLayout = new LinearLayout(this);
        TextView titleTextView = new TextView(this);
        TextViewDealNull valueTextView = new TextViewDealNull(this, "暂无");
        styleLabelView(titleTextView, title);
        styleValueView(valueTextView, info);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.addView(titleTextView);
        linearLayout.addView(valueTextView);
        parentLayout.addView(linearLayout);
    }

    private void fillBaseInfo(CompanySecondHouseDetailsData detailsData) {

        // The first base-info row holds the broker-age property id on its own; the rows after it
        // are two-column.
        addInfoRow(baseInfoLl, "内网编号：", detailsData.getBrokerAgePropId());

        // The unit price and usable area get "元/㎡" and "㎡" suffixes only when present; for
        // example, 12000 becomes "12000元/㎡".
        addDualInfoRow(baseInfoLl, "单价：", TextUtils.isEmpty(detailsData.getUnitPrice()) ? "" :
                detailsData.getUnitPrice() + "元/㎡", "使用面积：", TextUtils.isEmpty(detailsData.getUsableArea()) ? "" :
                detailsData.getUsableArea() + "㎡");

        addDualInfoRow(baseInfoLl, "装修：", detailsData.getDecorate(),
                "朝向：", detailsData.getOrientation());

        // Floors read as current/total, for example "5/18". Single room and single ladder both
        // equal to "-" give "暂无"; otherwise, for example, ladder 2 and room 4 give "2梯4户". Both
        // getters must be non-null.
        addDualInfoRow(baseInfoLl, "楼层：", detailsData.getCurrentFloor()
                        + "/" + detailsData.getTotalFloor(),
                "单层户数：", detailsData.getSingleRoom().equals("-") && detailsData.getSingleLadder
                        ().equals("-") ? "暂无" : detailsData.getSingleLadder() + "梯" + detailsData.getSingleRoom() + "户");

        // Building years get a "年" suffix only when present.
        addDualInfoRow(baseInfoLl, "建筑年代：", TextUtils.isEmpty(detailsData.getBuildingYear()) ? "" : detailsData.getBuildingYear() + "年",
                "是否临街：", detailsData.getBesideStreet());

        addDualInfoRow(baseInfoLl, "产权类型：", detailsData.getPropertyType(),
                "产权年限：",detailsData.getPeriod());

        // The feature labels are added last, so they sit below all the two-column rows.
        LinearLayout linearLayout = createFeatureLabels(detailsData.getHouseFeatures());
        baseInfoLl.addView(linearLayout);
    }

    /**
     * Builds a 30dp row: a "房源特色:" key, then a wrapping label view with 5dp horizontal spacing.
     * Empty feature strings are skipped; if none remain, a single "暂无" text is added. The list
     * must be non-null.
     */
    private LinearLayout createFeatureLabels(List<String> houseFeatures) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView keyTextView = new TextView(this);
        keyTextView.setText("房源特色:");
        keyTextView.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        keyTextView.setTextSize(14);
        WordWrapView labelsWordWrapView = new WordWrapView(this);
        labelsWordWrapView.setHorizontalMargin(UIUtils.dp2px(5));
        for (String fiveHouseFeature : houseFeatures) {
            if (TextUtils.isEmpty(fiveHouseFeature)) {
                continue;
            }
            labelsWordWrapView.addView(createFeatureLabel(fiveHouseFeature));
        }
        if (labelsWordWrapView.getChildCount() == 0) {
            TextView tv = new TextView(this);
            tv.setText("暂无");
            tv.setPadding(UIUtils.dp2px(4), 0, 0, 0);
            tv.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
            tv.setTextSize(14);
            labelsWordWrapView.addView(tv);
        }
        linearLayout.addView(keyTextView);
        linearLayout.addView(labelsWordWrapView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, UIUtils.dp2px(30));
        linearLayout.setLayoutParams(linearLayoutParams);
        return linearLayout;
    }

    private TextView createFeatureLabel(String label) {
        TextView tv = new TextView(this);
        tv.setText(label);
        tv.setPadding(UIUtils.dp2px(4), 0, UIUtils.dp2px(4), UIUtils.dp2px(2));
        tv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        tv.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
        tv.setTextSize(12);
        return tv;
    }

    /**
     * Builds a two-column row in a RelativeLayout. The right label sits at a fixed 187dp left
     * margin so the right columns line up across rows whatever the left text width. The label ids
     * repeat in every row, but RIGHT_OF resolves among the siblings of one RelativeLayout, so each
     * value anchors to its own row's label.
     */
    private void addDualInfoRow(ViewGroup parentLayout, String leftLabel, String leftText, String rightLabel, String rightText) {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams leftTitleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams leftInfoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams rightTitleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams rightInfoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView leftTitleTextView = new TextView(this);
        TextView rightTitleTextView = new TextView(this);
        TextViewDealNull leftTextView = new TextViewDealNull(this, "暂无");
        TextViewDealNull rightTextView = new TextViewDealNull(this, "暂无");
        leftTitleTextView.setId(R.id.label1_id);
        rightTitleTextView.setId(R.id.label2_id);
        styleLabelView(leftTitleTextView, leftLabel);
        styleLabelView(rightTitleTextView, rightLabel);
        styleValueView(leftTextView, leftText);
        styleValueView(rightTextView, rightText);
        relativeLayout.addView(leftTitleTextView);
        relativeLayout.addView(leftTextView);
        relativeLayout.addView(rightTitleTextView);
        relativeLayout.addView(rightTextView);
        leftTitleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTitleTextView.setLayoutParams(leftTitleLayoutParams);
        leftInfoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, leftTitleTextView.getId());
        leftTextView.setLayoutParams(leftInfoLayoutParams);
        rightTitleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTitleLayoutParams.setMargins(UIUtils.dp2px(187), 0, 0, 0);
        rightTitleTextView.setLayoutParams(rightTitleLayoutParams);
        rightInfoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, rightTitleTextView.getId());
        rightTextView.setLayoutParams(rightInfoLayoutParams);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, UIUtils.dp2px(30));
        relativeLayout.setLayoutParams(linearLayoutParams);
        parentLayout.addView(relativeLayout);
    }

    /**
     * Value style: primary text color, 14sp and 4dp vertical padding, matching the label style so
     * both columns align.
     */
    private void styleValueView(TextViewDealNull leftTextView, String leftText) {
        leftTextView.setText(leftText);
        leftTextView.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
        leftTextView.setPadding(0, UIUtils.dp2px(4), 0, UIUtils.dp2px(4));
        leftTextView.setTextSize(14);
    }

    private void styleLabelView(TextView leftTitleTextView, String leftLabel) {
        leftTitleTextView.setText(leftLabel);
        leftTitleTextView.setTextSize(14);
        leftTitleTextView.setPadding(0, UIUtils.dp2px(4), 0, UIUtils.dp2px(4));
        leftTitleTextView.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
    }

    /**
     * Adds the fixed labels and then the dynamic labels to the top label view, each group with its
     * own background and text color. Empty strings are skipped, and both lists must be non-null.
     */
    private void addHouseLabels(List<String> fiveHouseFixedLabel, List<String> fiveHouseDynamicLabel) {
        for (String label : fiveHouseFixedLabel) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView tv = new TextView(this);
            tv.setText(label);
            tv.setPadding(UIUtils.dp2px(4), 0, UIUtils.dp2px(4), UIUtils.dp2px(2));
            tv.setTextSize(12);
            tv.setBackgroundResource(R.drawable.company_second_house_details_fix_label_bg);
            tv.setTextColor(getResources().getColor(R.color.label_text_color));
            labelView.addView(tv);
        }
        for (String label : fiveHouseDynamicLabel) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView tv = new TextView(this);
            tv.setText(label);
            tv.setPadding(UIUtils.dp2px(4), 0, UIUtils.dp2px(4), UIUtils.dp2px(2));
            tv.setTextSize(12);
            tv.setBackgroundResource(R.drawable.company_second_house_details_dynamic_label_bg);
            tv.setTextColor(getResources().getColor(R.color.label_text_color_green));
            labelView.addView(tv);
        }
    }

    /**
     * Flips the extended section and keeps the text and arrow in step: visible shows "收起" with the
     * up arrow, hidden shows "更多信息" with the down arrow.
     */
    private void toggleExtendInfo() {
        if (extendInfoLl.getVisibility() == View.VISIBLE) {
            extendInfoLl.setVisibility(View.GONE);
            extendTv.setText("更多信息");
            extendIv.setBackgroundResource(R.drawable.down_arrow_og_solid);
        } else {
            extendInfoLl.setVisibility(View.VISIBLE);
            extendTv.setText("收起");
            extendIv.setBackgroundResource(R.drawable.up_arrow_og_solid);
        }
    }

    /**
     * The popup is inflated only on the first open. The rows whose visibility is set inside this
     * block therefore reflect the permissions from the load that was current at that moment, while
     * the publish and share rows after the block are refreshed on every open.
     */
    private void showMenuPopup() {
        if (popupMenu == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.company_second_house_detail_pop_menu, null);
            shareRl = (RelativeLayout) popupView.findViewById(R.id.share_rl);
            collectRl = (RelativeLayout) popupView.findViewById(R.id.collect_rl);
            collectTv = (TextView) popupView.findViewById(R.id.collect_tv);
            collectTvColors = collectTv.getTextColors();
            collectIconIv = (ImageView) popupView.findViewById(R.id.icon_collect_iv);
            claimRl = popupView.findViewById(R.id.claim_rl);
            dataPhotoRl = popupView.findViewById(R.id.data_photo_rl);
            popupMenu = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            // A non-null background together with outside touchability lets a tap outside the
            // popup dismiss it.
            popupMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupMenu.setOutsideTouchable(true);

            // The edit and photo rows are only ever made visible here; without the permission they
            // keep the visibility set in the layout.
            if (isPermissionGranted(editPermission)) {
                popupView.findViewById(R.id.edit_rl).setVisibility(View.VISIBLE);
            }

            if (isPermissionGranted(uploadPicturePermission)) {
                popupView.findViewById(R.id.photo_rl).setVisibility(View.VISIBLE);
            }
            if (uploadVideoAllowed){
                popupView.findViewById(R.id.video_rl).setVisibility(View.VISIBLE);
            }else {
                popupView.findViewById(R.id.video_rl).setVisibility(View.GONE);
            }


            // The claim row appears only when GatherHelper.isJkjApp() is true and the claim
            // permission is "1".
            if (GatherHelper.isJkjApp()) {
                if (isPermissionGranted(claimPermission)) {
                    claimRl.setVisibility(View.VISIBLE);
                } else {
                    claimRl.setVisibility(View.GONE);
                }
            } else {
                claimRl.setVisibility(View.GONE);
            }
            if (isPermissionGranted(uploadHouseInfoPermission)) {
                dataPhotoRl.setVisibility(View.VISIBLE);
            } else {
                dataPhotoRl.setVisibility(View.GONE);
            }

            claimRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dismissMenuPopup();
                    // The popup is dismissed before the request. On success the claim row is
                    // hidden and a dialog shows the united house id returned by the server.
                    SecondHouseApi.requestClaim(AppUserUtil.getAccountId(), houseId,
                            AppUserUtil.getCityId(), "1", new RequestLoadingCallback<ClaimResult>(CompanySecondHouseDetailsActivity.this, true) {
                        @Override
                        public void onSuccess(ClaimResult claimResult) {
                            super.onSuccess(claimResult);
                            claimRl.setVisibility(View.GONE);
                            final CommonDoubleButtonDialog showIdDialog = new CommonDoubleButtonDialog(CompanySecondHouseDetailsActivity.this);
                            showIdDialog.setContent("认领成功，三网房源id: "
                                    + claimResult.getData().getUnitedHouseId());
                            showIdDialog.setRightButton("知道了", view -> showIdDialog.dismiss());
                            showIdDialog.show();
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            super.onError(errorInfo);
                            // An empty server message falls back to a generic failure string.
                            if (TextUtils.isEmpty(errorInfo.getErrorMsg())) {
                                PopupUtils.showShortToast(R.string.newnotify_failed_toast);
                            } else {
                                PopupUtils.showShortToast(errorInfo.getErrorMsg());
                            }
                        }
                    });

                }
            });
            //房源资料上传事件
            dataPhotoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dismissMenuPopup();

                    // City and account ids are turned into strings by concatenation with "", as
                    // the request map expects string values.
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("city_id", ""+ AppUserUtil.getCityId());
                    param.put("account_id", ""+ AppUserUtil.getAccountId());
                    param.put("house_id", houseId);
                    SecondHouseApi.requestHouseInfo(param, new RequestLoadingCallback<HouseInfoResult>(CompanySecondHouseDetailsActivity.this, true) {
                        @Override
                        public void onSuccess(HouseInfoResult houseInfoResult) {
                            super.onSuccess(houseInfoResult);

                            // A null houseInfo leaves the list empty, so the upload screen still
                            // opens, just without existing items.
                            List houseInfo = new ArrayList<>();
                            if(houseInfoResult.getData().getHouseInfo() != null){
                                houseInfo.addAll(houseInfoResult.getData().getHouseInfo());
                            }

                            Intent intent = LogUtils.createPageIdIntent(LogAction.SECOND_DETAIL_PAGE);
                            intent.setClass(CompanySecondHouseDetailsActivity.this, CompanyHouseDataImageUploadActivity.class);
                            // Only the indoor limit is passed here, unlike openImageUpload, which
                            // passes all three limits.
                            intent.putExtra("maxIndoor", CompanySecondHouseRegisterBaseInfoActivity.pageSize);
                            intent.putExtra("houseId", houseId);
                            intent.putExtra("houseType", "secondHouse");
                            intent.putParcelableArrayListExtra("intentImages", new ArrayList<Parcelable>(houseInfo));
                            intent.putExtra("isLimitSize", true);
                            startActivity(intent);

                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            super.onError(errorInfo);
                            PopupUtils.showShortToast(errorInfo.getErrorMsg());
                        }
                    });

                }
            });
            // Opens video management with the same arguments as the photo fragment's upload-end
            // callback.
            popupView.findViewById(R.id.video_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    VideoManageActivity.launch(CompanySecondHouseDetailsActivity.this, communityName, houseId, "1");

                }
            });
            popupView.findViewById(R.id.photo_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    UserUtil.trackPageView(LogAction.SECOND_DETAIL_PHOTO);
                    dismissMenuPopup();
                    openImageUpload();
                }
            });
            popupView.findViewById(R.id.edit_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dismissMenuPopup();
                    UserUtil.trackPageView(LogAction.SECOND_DETAIL_EDIT);
                    // The edit screen receives the bundle holding the serialized details; that
                    // bundle stays null until the first load has finished.
                    CompanySecondHouseRegisterBaseInfoActivity.start(CompanySecondHouseDetailsActivity.this, LogAction.SECOND_DETAIL_PAGE,
                            CompanySecondHouseRegisterBaseInfoActivity.class, 1, 1, 2, houseId, bundle);
                }
            });
            popupView.findViewById(R.id.status_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dismissMenuPopup();
                    // The status dialog is built once, with five fixed options carrying ids "1" to
                    // "5" and initial index 0. A choice sends its id to updateStatus.
                    if (statusSelectorDialog == null) {
                        List<SelectModel> data = new ArrayList<>();
                        SelectModel enviceModel1 = new SelectModel();
                        enviceModel1.setEnumValue("有效");
                        enviceModel1.setEnumId("1");
                        SelectModel enviceModel2 = new SelectModel();
                        enviceModel2.setEnumValue("暂缓");
                        enviceModel2.setEnumId("2");
                        SelectModel enviceModel3 = new SelectModel();
                        enviceModel3.setEnumValue("外成交");
                        enviceModel3.setEnumId("3");
                        SelectModel enviceModel4 = new SelectModel();
                        enviceModel4.setEnumValue("内成交");
                        enviceModel4.setEnumId("4");
                        SelectModel enviceModel5 = new SelectModel();
                        enviceModel5.setEnumValue("审核中");
                        enviceModel5.setEnumId("5");
                        data.add(enviceModel1);
                        data.add(enviceModel2);
                        data.add(enviceModel3);
                        data.add(enviceModel4);
                        data.add(enviceModel5);
                        RegisterSelectorListDialog.DataChangedListener listener = new RegisterSelectorListDialog.DataChangedListener() {
                            @Override
                            public void onItemChosen(String key, String id) {
                                updateStatus(id);
                            }
                        };
                        statusSelectorDialog = new RegisterSelectorListDialog(CompanySecondHouseDetailsActivity.this, data, 0, listener);

                    }
                    statusSelectorDialog.show();
                }

            });
        }

        // These calls run on every open, so the publish and share rows follow the latest loaded
        // permissions.
        applyPermission(2, storagePermission);
        applyPermission(3, sharePermission);
        shareRl.setOnClickListener(this);
        // The publish listener is created once and attached or detached below according to
        // storageStatus.
        if (collectClickListener == null) {
            collectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    UserUtil.trackPageView(LogAction.SECOND_DETAIL_PUBLISH);
                    WorkbenchApi.collectCompanySecondHouse(AppUserUtil.getAccountId(), AppUserUtil.getCityId(),
                            houseId, telephone, getCollectCallback());
                }
            };
        }
        // storageStatus "1" shows the published state and removes the click listener, so the house
        // cannot be published twice from this menu. storageStatus must be non-null.
        if (storageStatus.equals("1")) {
            collectTv.setText("已发布");
            collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
            collectIconIv.setBackgroundResource(R.drawable.icon_more_yrk);
            collectRl.setOnClickListener(null);
        } else {
            collectTv.setText("发布");
            collectTv.setTextColor(collectTvColors);
            collectIconIv.setBackgroundResource(R.drawable.icon_more_yjrk);
            collectRl.setOnClickListener(collectClickListener);
        }
        int popMarginLeft = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);

        // The popup's top edge is the status bar height plus the measured top-bar height, minus 25
        // pixels, anchored to the top right with the popup margin resource.
        int yOffset = ScreenUtil.getStatusBarHeight(this) + topTitleRl.getMeasuredHeight() - 25;
        popupMenu.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, popMarginLeft, yOffset);
    }

    /**
     * Only the exact string "1" grants a permission; null, empty or any other value denies it.
     */
    private boolean isPermissionGranted(String permission) {
        return !TextUtils.isEmpty(permission) && permission.equals("1");
    }

    /**
     * Opens the image upload screen with the three limits, the current picture list and the house
     * id. houseDetailsData must already be loaded.
     */
    private void openImageUpload() {
        Intent intent = LogUtils.createPageIdIntent(LogAction.SECOND_DETAIL_PAGE);
        intent.setClass(this, CompanyHouseImageUploadActivity.class);
        intent.putExtra("maxIndoor", CompanySecondHouseRegisterBaseInfoActivity.pageSize);
        intent.putExtra("maxLayout", CompanySecondHouseRegisterBaseInfoActivity.maxRetryCount);
        intent.putExtra("maxOutdoor", CompanySecondHouseRegisterBaseInfoActivity.loadPageSize);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseType", "secondHouse");
        intent.putParcelableArrayListExtra("intentImages", new ArrayList<Parcelable>(list));
        intent.putExtra("isLimitSize", true);
        // The delete button is hidden only when the permission is exactly "0"; null or any other
        // value shows it.
        intent.putExtra("delbtn_show", !TextUtils.equals("0", houseDetailsData.getDeletePicPermission()));
        intent.putExtra("picNumLimit", houseDetailsData.getPicNumLimit());
        startActivity(intent);
    }

    private RegisterSelectorListDialog statusSelectorDialog;

    /**
     * On success the whole page is reloaded so that the status and permissions come from the
     * server. On error only the base callback's handling runs.
     */
    private void updateStatus(String id) {
        WorkbenchApi.changeCompanySecondHouseStatus(houseId, id, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                loadDetails();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }
        });
    }

    /**
     * Safe to call whether or not the popup was ever built or shown.
     */
    private void dismissMenuPopup() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }

    private PhoneInfoDialog phoneInfoDialog;
    private DoorAddressDialog doorAddressDialog;

    /**
     * Every click is reported to WmdaAgent first and then dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.extend_control_ll) {
            toggleExtendInfo();
        } else if (id == R.id.community_onsale_house_rl) {
            UserUtil.trackPageView(LogAction.SECOND_DETAIL_COMMUNITY_HOUSES);
            if (!TextUtils.isEmpty(communityName)) {
                // Opens the community's houses only when a community name has been loaded.
                SecondHousingEstateActivity.startSecondHousingEstate(this, LogAction.SECOND_DETAIL_PAGE, HousingEstateActivity.SECOND_HOUSE_TYPE, communityName, communityId, houseId);
            }
        } else if (id == R.id.more_follow_tv) {
            UserUtil.trackPageView(LogAction.SECOND_DETAIL_MORE_FOLLOW);
            // Opens the follow-up records with business type 1 for this house.
            FollowUpRecordsActivity.startFollowUpRecords(this, null, LogAction.SECOND_DETAIL_PAGE, 1, houseId);
        } else if (id == R.id.call_ll) {
            UserUtil.trackPageView(LogAction.SECOND_DETAIL_CALL);
            if (TextUtils.isEmpty(telephone)) {
                PopupUtils.showShortToast("电话号码无效");
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed
                // from here.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                startActivity(intent);
            }
        } else if (id == R.id.phone_ll) {
            UserUtil.trackPageView(LogAction.SECOND_DETAIL_PHONE);
            // Ids are sent as strings. The reply goes to a lazily created callback that either
            // shows the phone dialog or demands a follow-up.
            SecondHouseApi.requestPhoneInfo("" + AppUserUtil.getCityId(), "" + AppUserUtil.getAccountId(), "" + AppUserUtil.getCompanyId(), "" + AppUserUtil.getDepartmentId(),
                    houseId, "" + AppUserUtil.getRoleId(), getPhoneInfoCallback());
        } else if (id == R.id.address_ll) {
            UserUtil.trackPageView(LogAction.SECOND_DETAIL_ADDRESS);
            SecondHouseApi.requestDoorAddress("" + AppUserUtil.getCityId(), "" + AppUserUtil.getAccountId(), "" + AppUserUtil.getCompanyId(), "" + AppUserUtil.getDepartmentId(),
                    "" + AppUserUtil.getRoleId(), houseId, getDoorAddressCallback());
        } else if (id == R.id.menu_show_ibtn) {
            UserUtil.trackPageView(LogAction.SECOND_DETAIL_MENU);
            showMenuPopup();
        } else if (id == R.id.share_rl) {
            // The share dialog is created once with this activity as its listener and parameter
            // source.
            UserUtil.trackPageWithVpid(LogAction.SECOND_DETAIL_SHARE, houseId);
            dismissMenuPopup();
            if (shareDialog == null) {
                shareDialog = new ShareInfoBySocialAppDialog(this, this);
            }
            shareDialog.show();
        } else if (id == R.id.back_ibtn) {
            // Routed through onBackPressed, so the back button also collapses an expanded gallery
            // first.
            onBackPressed();
        } else if (id == R.id.follow_ibtn) {
            UserUtil.trackPageView(LogAction.SECOND_DETAIL_FOLLOW);
            openUncompletedTasks();
        } else if (id == R.id.map_iv) {
            UserUtil.trackPageWithVpid(LogAction.SECOND_DETAIL_MAP, houseId);
            // The map screen opens only when both latitude and longitude are non-empty; otherwise
            // a single reusable notice dialog is shown.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                Intent intent = LogUtils.createPageIdIntent("");
                intent.setClass(this, CompanySecondHouseDetailsMapActivity.class);
                intent.putExtra("houseType", 1);
                intent.putExtra("houseId", houseId);
                intent.putExtra("endLatitude", latitude);
                intent.putExtra("endLongitude", longitude);
                intent.putExtra("address", address);
                intent.putExtra("communityName", communityName);
                startActivity(intent);
            } else {
                if (mapDialog == null) {
                    mapDialog = new CommonSingleButtonDialog(this);
                    mapDialog.setTitle("提示").setContent("很抱歉，暂时没有该小区的详细坐标信息")
                            .setLeftButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);
                                    mapDialog.dismiss();
                                }
                            });

                }
                mapDialog.show();
            }
        } else if (id == R.id.housedatalay) {
            // Opens the house data viewer with a plain intent, without the page-id data the other
            // launches carry.
            Intent intent = new Intent ();
            intent.setClass(this, HouseDataViewActivity.class);
            intent.putExtra("houseId", houseId);
            intent.putExtra("houseType", "secondHouse");
            startActivity(intent);
        }
    }


    private RequestCallback phoneInfoCallback;

    /**
     * Created once and cached, so repeated taps reuse one callback instance.
     */
    private RequestCallback getPhoneInfoCallback() {
        if (phoneInfoCallback == null) {
            phoneInfoCallback = new RequestLoadingCallback<PhoneInfoResult>(CompanySecondHouseDetailsActivity.this, true) {
                @Override
                public void onSuccess(PhoneInfoResult result) {
                    super.onSuccess(result);
                    PhoneInfoData phoneInfoData = result.getData();
                    if (phoneInfoData == null) {
                        return;
                    }
                    // When both the supplement flag and the mandatory-follow flag are "1", the
                    // phone info is withheld and the user is sent to fill in the pending follow-up
                    // for workId. A null data object does nothing.
                    if (TextUtils.equals("1", phoneInfoData.getFollowSupplementFlag()) && TextUtils.equals("1", phoneInfoData.getMandatoryFollowFlag())) {
                        showFollowUpRequiredDialog(phoneInfoData.getWorkId());
                    } else {
                        showPhoneInfoDialog(phoneInfoData);
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    if (FormatUtil.parseInt(errorInfo.getCode()) == ResponseCode.NO_COMPANY_HOUSE_RECOURSE) {
                        PopupUtils.showShortToast("房源已不存在");
                        finish();
                    } else {
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                }
            };
        }
        return phoneInfoCallback;
    }

    /**
     * A new dialog is created on each call, unlike the door address dialog, which is reused. It
     * gets call source 1, the house id and an edit action.
     */
    private void showPhoneInfoDialog(PhoneInfoData data) {
        phoneInfoDialog = new PhoneInfoDialog(CompanySecondHouseDetailsActivity.this, data, sex);
        phoneInfoDialog.setCallSource(1);
        phoneInfoDialog.setId(houseId);
        phoneInfoDialog.setEditListener(() -> openPhoneRegisterMainInfo());
        phoneInfoDialog.show();
    }

    /**
     * Opens the register main-info screen with the details bundle; the final 2 selects the phone
     * variant, compared with 1 for the door address.
     */
    private void openPhoneRegisterMainInfo() {
        CompanyHouseRegisterMainInfoActivity.start(CompanySecondHouseDetailsActivity.this, LogAction.SECOND_DETAIL_PAGE, CompanyHouseRegisterMainInfoActivity.class, 1, 1,
                1, houseId, 2, bundle);
    }

    private RequestCallback doorAddressCallback;

    /**
     * Mirrors getPhoneInfoCallback, showing the door address dialog instead of the phone dialog.
     */
    private RequestCallback getDoorAddressCallback() {
        if (doorAddressCallback == null) {
            doorAddressCallback = new RequestLoadingCallback<DoorAddressResult>(CompanySecondHouseDetailsActivity.this, true) {
                @Override
                public void onSuccess(DoorAddressResult result) {
                    super.onSuccess(result);
                    final DoorAddressData doorAddressData = result.getData();
                    if (doorAddressData == null) {
                        return;
                    }
                    if (TextUtils.equals("1", doorAddressData.getFollowSupplementFlag()) && TextUtils.equals("1", doorAddressData.getMandatoryFollowFlag())) {
                        showFollowUpRequiredDialog(doorAddressData.getWorkId());
                    } else {
                        showDoorAddressDialog(doorAddressData);
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    if (FormatUtil.parseInt(errorInfo.getCode()) == ResponseCode.NO_COMPANY_HOUSE_RECOURSE) {
                        PopupUtils.showShortToast("房源已不存在");
                        finish();
                    } else {
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                }
            };
        }
        return doorAddressCallback;
    }

    /**
     * Lets the user proceed to editing the pending follow-up task given by workId.
     */
    private void showFollowUpRequiredDialog(String workId) {
        BrokerDialog dialog = new BrokerDialog();
        dialog.setMessage("有一条查看记录未填写跟进,\n您需要补充跟进后才能继续查看");
        dialog.setPrimaryText("补充跟进");
        dialog.setClickListener((path, ed) -> openTaskBuildEdit(workId, path, ed));
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Opens that task in editable mode; the dialog and int arguments from the click are not used
     * in building the launch.
     */
    private void openTaskBuildEdit(String workId, BrokerDialog path, int ed) {
        TaskBuildEditActivity.startWithEditable(this, LogAction.SECOND_DETAIL_PAGE, workId, true);
    }

    /**
     * The door dialog is built once; later calls refresh its data and sex before showing it again.
     */
    private void showDoorAddressDialog(DoorAddressData data) {
        if (doorAddressDialog == null) {
            doorAddressDialog = new DoorAddressDialog(CompanySecondHouseDetailsActivity.this, data, sex);

            doorAddressDialog.setEditListener(() -> openDoorRegisterMainInfo());
        } else {
            doorAddressDialog.setData(data, sex);
        }
        doorAddressDialog.show();
    }

    /**
     * Like openPhoneRegisterMainInfo, but with 1 as the final argument.
     */
    private void openDoorRegisterMainInfo() {
        CompanyHouseRegisterMainInfoActivity.start(CompanySecondHouseDetailsActivity.this, LogAction.SECOND_DETAIL_PAGE, CompanyHouseRegisterMainInfoActivity.class, 1, 1,
                1, houseId, 1, bundle);
    }


    /**
     * A hidden info block means the gallery is expanded (see onExpanded), so back collapses the
     * gallery instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (infoRl.getVisibility() != View.VISIBLE) {
            contentScroll.animateTo(true);
        } else {
            finish();
        }
    }

    private RequestCallback<CollectCompanyHouseResult> collectCallback;

    /**
     * Cached publish callback. Both outcomes close the popup first.
     */
    private RequestCallback<CollectCompanyHouseResult> getCollectCallback() {
        if (collectCallback == null) {
            collectCallback = new RequestLoadingCallback<CollectCompanyHouseResult>(this, true) {

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    dismissMenuPopup();
                    // One error code closes the screen; the already-published code switches the
                    // menu to the published look and stores "1". Every error then shows the server
                    // message.
                    if (errorInfo.getCodeInt() == ResponseCode.COMPANY_SECOND_HOUSE_ADD_LIBRARY_FAILED) {
                        //关闭当前页面
                        finish();
                    } else if (errorInfo.getCodeInt() == ResponseCode.HOUSE_COMPANY_HAS_COLLECTED) {
                        //改变收藏状态
                        storageStatus = "1";
                        collectTv.setText("已发布");
                        collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
                        collectIconIv.setBackgroundResource(R.drawable.icon_more_yrk);
                    }
                    PopupUtils.showShortToast(errorInfo.getErrorMsg());
                }

                @Override
                public void onSuccess(CollectCompanyHouseResult collectCompanyHouseResult) {
                    super.onSuccess(collectCompanyHouseResult);
                    dismissMenuPopup();
                    // Stores the published state and the returned id; onConfirm later uses that id
                    // to open the released-house detail.
                    storageStatus = "1";
                    collectId = collectCompanyHouseResult.getData().getId();
                    collectResultDialog = new CollectHouseRecourseDialogView(CompanySecondHouseDetailsActivity.this);
                    collectTv.setText("已发布");
                    collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
                    collectIconIv.setBackgroundResource(R.drawable.icon_more_yrk);
                    collectResultDialog.show();
                }
            };
        }
        return collectCallback;
    }


    /**
     * True (at top) selects applyDarkTitleBar and false selects applyLightTitleBar.
     */
    public void updateTitleBarForScroll(boolean top) {
        if (top) {
            applyDarkTitleBar();
        } else {
            applyLightTitleBar();
        }
    }

    /**
     * Switches the buttons to gray circles with white icons, fades the shadow to alpha 0 and hides
     * the title text.
     */
    public void applyDarkTitleBar() {
        if (!titleBarOpaque) {
            titleBarOpaque = true;
            backIbtn.setBackgroundResource(R.drawable.circle_gray_bg);
            backIbtn.setImageResource(R.drawable.icon_nav_arrow_wh);
            menuShowIbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            menuShowIbtn.setImageResource(R.drawable.icon_more_white);
            followIbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            followIbtn.setImageResource(R.drawable.icon_nav_gj_w);

            animateTitleBarAlpha(true);
            titleTv.setVisibility(View.GONE);
        }

    }

    /**
     * Switches the buttons to transparent backgrounds with dark icons, fades the shadow to alpha
     * 255 and shows the title text.
     */
    public void applyLightTitleBar() {
        if (titleBarOpaque) {
            titleBarOpaque = false;

            backIbtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            backIbtn.setImageResource(R.drawable.tool_bar_back);
            menuShowIbtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            menuShowIbtn.setImageResource(R.drawable.icon_nav_more);
            followIbtn.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            followIbtn.setImageResource(R.drawable.icon_nav_gj);

            animateTitleBarAlpha(false);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends any running fade first. Ending jumps it to its final value, so titleAlpha holds that
     * target before the new 500 ms fade starts from it. For example, a fade to 255 stopped at 120
     * ends at 255, and the new fade then runs from 255 to 0.
     */
    private void animateTitleBarAlpha(boolean dark) {

        if (!dark) {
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
                titleAlpha = (Integer) animation.getAnimatedValue();
                titleBarShadowDrawable.setAlpha(titleAlpha);
                topTitleRl.setBackgroundDrawable(titleBarShadowDrawable);
            }
        });
        titleAnimator.start();
    }

    /**
     * A tap toggles the gallery: at minimum height it calls animateTo(false), otherwise
     * animateTo(true), the same call back press uses. An empty picture list also shows a toast.
     */
    @Override
    public void onPhotoClicked() {
        if (contentScroll.isAtMinHeight()) {
            contentScroll.animateTo(false);
        } else {
            contentScroll.animateTo(true);
        }
        if (list.size()==0){
            PopupUtils.showShortToast("暂时没有图片");
        }
    }

    @Override
    public void onExpanded(int total, int maxPosition) {
        // Hiding infoRl marks the expanded state that onBackPressed and onCollapsed rely on.
        updateIndicatorVisibility(total);
        updateTitleIndicator(total, maxPosition);
        infoRl.setVisibility(View.GONE);
    }

    @Override
    public void onCollapsed() {
        titleIndicatorTv.setVisibility(View.GONE);
        infoRl.setVisibility(View.VISIBLE);
    }

    /**
     * Panorama and video entries are left out of the numbers shown. mediaCount 1 or 2 lowers the
     * total by 1; mediaCount 3 lowers the total by 2 and the position by 1. For example, position
     * 3 of 7 with mediaCount 3 shows "2/5".
     */
    void updateTitleIndicator(int pos, int totalCount) {
        int displayTotal = totalCount;
        int displayPos = pos;
        //全景、视频不计入图片序号和总数

        if (mediaCount == 0) {
        } else if (mediaCount == 1 || mediaCount == 2) {
            displayTotal = displayTotal - 1;
        } else if (mediaCount == 3) {

            displayTotal = displayTotal - 2;

            displayPos = displayPos - 1;

        }
        titleIndicatorTv.setText( displayPos + "/" + displayTotal);

    }

    /**
     * Hides the indicator when no real picture would remain: below 1 item with one extra media
     * entry, below 2 with both. Otherwise it is shown.
     */
    void updateIndicatorVisibility(int total) {

        if (mediaCount == 1 || mediaCount == 2) {
            if (total < 1) {
                titleIndicatorTv.setVisibility(View.GONE);
            } else {
                titleIndicatorTv.setVisibility(View.VISIBLE);
            }

        } else if (mediaCount == 3) {
            if (total < 2) {
                titleIndicatorTv.setVisibility(View.GONE);
            } else {
                titleIndicatorTv.setVisibility(View.VISIBLE);
            }

        } else {
            titleIndicatorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also selects the category tab for the entry at pos in list. Any exception, such as a
     * position beyond the list, is caught and printed.
     */
    @Override
    public void onScrollPositionChanged(int pos, int totalCount) {
        updateTitleIndicator(pos, totalCount);
        if (list != null) {
            try {
                photoViewFragment.getRadioIndicator().selectItemSilently(list.get(pos).getCategory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The three share callbacks only record a tracking event with the house id.
     */
    @Override
    public void onWxShared() {
        UserUtil.trackPageWithVpid(LogAction.SECOND_DETAIL_SHARE_WX, houseId);
    }

    @Override
    public void onPyqShared() {
        UserUtil.trackPageWithVpid(LogAction.SECOND_DETAIL_SHARE_PYQ, houseId);
    }

    @Override
    public void onQqShared() {
        UserUtil.trackPageWithVpid(LogAction.SECOND_DETAIL_SHARE_QQ, houseId);
    }

    /**
     * Copies the prepared share values under key names read from string resources, plus share type
     * 8197.
     */
    @Override
    public HashMap<String, Object> getQqShareParams() {
        HashMap<String, Object> map = new HashMap<>();

        map.put(getString(R.string.bat_release_share_qq_text), shareParams.get("text"));
        map.put(getString(R.string.bat_release_share_qq_title), shareParams.get("title"));
        map.put(getString(R.string.bat_release_share_qq_image_url), shareParams.get("imageUrl"));
        map.put(getString(R.string.bat_release_share_qq_title_url), shareParams.get("titleUrl"));
        map.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        return map;
    }

    @Override
    public HashMap<String, Object> getWxShareParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(getString(R.string.bat_release_share_wx_text), shareParams.get("text"));
        map.put(getString(R.string.bat_release_share_wx_title), shareParams.get("title"));
        map.put(getString(R.string.bat_release_share_wx_image_url), shareParams.get("imageUrl"));
        map.put(getString(R.string.bat_release_share_wx_title_url), shareParams.get("titleUrl"));
        map.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        return map;
    }

    @Override
    public HashMap<String, Object> getPyqShareParams() {
        // The Pyq channel reuses the Wx map unchanged.
        return getWxShareParams();
    }

    /**
     * Opens the released-house detail route with the page id and the collectId stored by the last
     * successful publish.
     */
    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("pageId", LogAction.SECOND_DETAIL_PAGE);
        bundle.putString("QunFaXiangQingIdKey", collectId);
        ARouter.getInstance().build("/workbench/bat_release_house_relaseled_detail").with(bundle).navigation();
    }

    /**
     * Asks for uncompleted tasks on this house. A count above 0 opens the task list; otherwise a
     * new follow-up task is created from followUpInfo.
     */
    private void openUncompletedTasks() {
        Map<String, Object> requestParams = HouseConstantUtil.createAccountParams();
        requestParams.put("business_type_id", 1);
        requestParams.put("resource_id", houseId);
        WorkbenchApi.requestUncompletedTaskList(requestParams, new RequestLoadingCallback<UncompletedTaskListResult>(this, true) {
            @Override
            public void onSuccess(UncompletedTaskListResult uncompletedTaskListResult) {
                super.onSuccess(uncompletedTaskListResult);
                if (uncompletedTaskListResult.getData().getCount() > 0) {
                    UncompletedTasksActivity.start(CompanySecondHouseDetailsActivity.this,
                            LogAction.SECOND_DETAIL_PAGE,
                            UncompletedTasksActivity.VIEW_TYPE_DEFAULT,
                            UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP,
                            houseId, followUpInfo);
                } else {
                    TaskBuildEditActivity.start(CompanySecondHouseDetailsActivity.this, LogAction.SECOND_DETAIL_PAGE, 2,
                            followUpInfo, null);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });

    }

    /**
     * Set in bindDataFields; both branches of openUncompletedTasks pass it on.
     */
    private FollowUpInfoModel followUpInfo;
    TextView dataPicSizeTv;
}
