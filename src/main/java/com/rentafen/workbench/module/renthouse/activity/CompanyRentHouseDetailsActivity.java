/*
 * Shows one company rental listing and the actions an agent may take on it. onCreate binds views
 * and reads the listing id from the intent. onResume requests the details each time the screen
 * returns, and detailCallback passes them to bindHouseData, which rebuilds the dynamic rows and
 * caches permission, contact, location, share and follow-up values in fields. The click handlers,
 * the overflow popup and the network callbacks read those fields, so they depend on a first
 * successful load. The scroll view and the photo fragment report expand, collapse and top-of-page
 * changes back through listener methods that restyle the title bar.
 */
package com.rentafen.workbench.module.renthouse.activity;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.http.result.ClaimResult;
import com.rentafen.android.framework.http.result.CollectCompanyHouseResult;
import com.rentafen.android.framework.http.result.CompanyRentHouseDetailsResult;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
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
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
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
import com.rentafen.workbench.module.renthouse.http.service.RentHouseApi;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsMapActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseRegisterBaseInfoActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpRecordsActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.HouseDataViewActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.HousingEstateActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.RentHousingEstateActivity;
import com.rentafen.workbench.module.secondhandhouse.http.data.DoorAddressData;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.workbench.module.secondhandhouse.http.result.DoorAddressResult;
import com.rentafen.workbench.module.secondhandhouse.http.result.PhoneInfoResult;
import com.rentafen.workbench.module.secondhandhouse.http.service.SecondHouseApi;
import com.rentafen.workbench.module.secondhandhouse.model.HouseInfoResult;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.module.task.activity.UncompletedTasksActivity;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.rentafen.workbench.view.dialog.DoorAddressDialog;
import com.rentafen.workbench.view.dialog.PhoneInfoDialog;
import com.rentafen.workbench.view.dialog.RegisterSelectorListDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under the router path shown so router navigation can open it, besides the static
 * start helper. The activity is its own listener for view clicks, photo-viewer callbacks, the
 * publish dialog's confirm button and the share dialog.
 */
@Route(path = "/workbench/rent_house_detail")
public class CompanyRentHouseDetailsActivity extends AppBarActivity implements
        View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener,
        CollectHouseRecourseDialogView.onViewButtonClickListener, ShareInfoBySocialAppDialog.ShareDialogListener,
        PhotoViewControllerListener {
    /**
     * Starts as "1" and is replaced in getPreviousData when the intent carries a
     * companyRentHouseId extra. Every request, tracking call and navigation extra on this screen
     * uses this field.
     */
    private String houseId = "1";
    private DetailScrollView detailScrollView;
    private RelativeLayout communityOnsaleRl;
    private RelativeLayout topTitleRl, infoRl;
    private LinearLayout baseInfoLayout, infoLayout,phoneLayout,addressLayout;
    private LinearLayout extendInfoLayout;
    private LinearLayout followRecordLayout, callLayout, extendControlLayout;
    private TextView titleTv, titleIndicatorTv,collectTv, priceNumTv, priceUnitTv, areaNumTv, areaUnitTv, roomNumTv, hallNumTv,
            toiletNumTv, communityTv, publishTv, sourceTv, extendTv,
            moreFollowTv;
    private TextViewDealNull addressTv, ownerTv,departmentTv;
    /**
     * Original text colors of the publish entry, saved when the popup is first built so the
     * unpublished state can restore them later.
     */
    private ColorStateList collectTvColors;
    private ImageView extendIcon, rightArrowIcon, mapIcon, headIcon,collectIcon;
    private ImageButton menuButton, followButton, backButton;
    /**
     * Built in initDetailCallback and reused for every details request, both from onResume and
     * after a status change.
     */
    private RequestCallback detailCallback;
    /**
     * Ordered pictures built by splitHousePictures: room pictures, then outside, then model. Null
     * until the first load succeeds. The upload screens and the scroll-position category matching
     * both read it.
     */
    private List<HouseImage> list;
    TextView picCountTv;
    private PhotoViewEndLessFragment photoFragment;
    /**
     * Latest details from the server, reassigned on every load. The upload flows read its
     * delete-picture permission and picture limit from here.
     */
    CompanyRentHouseDetailsData houseData;
    /**
     * Whether the title bar currently uses the photo style. It starts true because the page opens
     * with the photos at the top, so the first at-top notification changes nothing.
     */
    private boolean photoBarStyle = true;
    /**
     * Current alpha of the title bar shadow, from 0 to 255. Each animation starts from this value,
     * so a reversed animation continues from where the previous one stopped.
     */
    private int titleAlpha = 0;
    private ValueAnimator titleAnimator;
    private Drawable titleBarShadow;
    private WordWrapView labelWrapView;
    /**
     * Channel-neutral share values (text, title, imageUrl, titleUrl), rebuilt on each load. The
     * get...ShareParams methods copy them under the keys each channel expects.
     */
    private Map<String, Object> shareParams;
    /**
     * Only telephone gets the empty-string initializer. communityId, address and communityName
     * start null until fillHouseDetails fills them.
     */
    private String communityId,address,communityName,telephone = "";
    /**
     * Summary passed to the uncompleted-task list and to the task editor when starting a
     * follow-up; built in fillHouseDetails.
     */
    private FollowUpInfoModel followUpInfo;
    /**
     * Built lazily by their getter methods and reused for every later request of the same kind.
     */
    private RequestCallback phoneCallback, doorAddressCallback;
    private DoorAddressDialog doorAddressDialog;
    private PhoneInfoDialog phoneInfoDialog;
    /**
     * Copied from the details on each load. watchCore "true" switches the contact area to owner
     * details. sex picks the head icon and is passed to the contact dialogs. The permission
     * strings grant an action when they equal "1".
     */
    private String editPermission, storageStatus,watchCore,sex, editCorePermission, changeStatusPermission,latitude,longitude;
    private CommonSingleButtonDialog mapHintDialog;
    private RelativeLayout claimRl;
    private RelativeLayout shareRl,dataPhotoRl;
    private RegisterSelectorListDialog statusDialog;
    /**
     * Menu permissions, also copied on each load and compared with "1". storagePermission,
     * sharePermission and followPermission are dereferenced directly, so they must be non-null
     * once a load succeeds.
     */
    private String storagePermission, claimPermission, sharePermission, followPermission,uploadPicturePermission,uploadHouseInfoPermission;
    /**
     * Built on the first showMoreMenu call and null before that; dismissMoreMenu checks for null.
     */
    private PopupWindow morePopup;
    /**
     * Id returned by the last successful publish. onConfirm forwards it to the
     * /workbench/bat_release_rent_detail route.
     */
    private String collectId;
    private View.OnClickListener collectClickListener;
    private RelativeLayout collectRl;
    /**
     * Carries the whole details object under "editData" for the edit and register screens; rebuilt
     * on every load.
     */
    private Bundle bundle;
    private CommonDoubleButtonDialog uploadDialog;
    /**
     * Read from the fromBaseInfoActivity extra. While it is true, the first load with upload
     * permission offers the picture-upload dialog, and showing that dialog clears the flag.
     */
    private boolean fromBaseInfo;
    private RelativeLayout houseDataLayout;
    /**
     * Recreated on each successful publish and kept here so onDestroy can dismiss it.
     */
    private CollectHouseRecourseDialogView collectDialog;
    TextView splitBadge;
    private RequestCallback collectCallback;
    /**
     * Created on the first share tap and reused after that; onDestroy dismisses it.
     */
    private ShareInfoBySocialAppDialog shareDialog;

    /**
     * Order matters here. Views are bound before the intent is read. detailCallback must exist
     * before onResume, which runs after onCreate and sends the first request with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_rent_house_details);
        UIUtils.initScreen(getWindowManager());
        SocialShare.init(this);
        initView();
        getPreviousData();
        initDetailCallback();

    }

    /**
     * Launch helper that stores the id under the same companyRentHouseId key that getPreviousData
     * reads. The intent comes from LogUtils.createPageIdIntent, and getPreviousData reads the page
     * id back for tracking.
     */
    public final static void start(Context context, String fromPageId, String rentHouseId) {
        Intent intent = LogUtils.createPageIdIntent(fromPageId);
        intent.setClass(context, CompanyRentHouseDetailsActivity.class);
        intent.putExtra("companyRentHouseId", rentHouseId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not just once, so changes made in the edit or upload screens
        // appear when the user comes back. For this reason bindHouseData clears old rows before
        // adding new ones.
        WorkbenchApi.loadCompanyRentHouseDetails(AppUserUtil.getAccountId(),
                AppUserUtil.getCityId(), houseId,
                AppUserUtil.getRoleId(),
                AppUserUtil.getCompanyId(),
                AppUserUtil.getDepartmentId(), detailCallback);
    }


    @Override
    protected void onDestroy() {
        // Dismisses each dialog this screen may still hold, so no dialog window outlives the
        // activity. A field is null if its dialog was never created.
        super.onDestroy();
        if (collectDialog != null) {
            collectDialog.dismiss();
        }
        if (mapHintDialog != null) {
            mapHintDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (statusDialog != null) {
            statusDialog.dismiss();
        }

        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }

    }

    private void initView() {
        // The base app bar is hidden. topTitleRl, with its own back, menu and follow buttons,
        // serves as the title bar.
        showTitleBar(false);
        titleBarShadow = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        detailScrollView = (DetailScrollView) findViewById(R.id.content_scroll);
        baseInfoLayout = (LinearLayout) findViewById(R.id.base_info_rl);
        extendInfoLayout = (LinearLayout) findViewById(R.id.extend_info_rl);
        followRecordLayout = (LinearLayout) findViewById(R.id.follow_record_ll);
        callLayout = (LinearLayout) findViewById(R.id.call_ll);
        extendControlLayout = (LinearLayout) findViewById(R.id.extend_control_ll);
        communityOnsaleRl = (RelativeLayout) findViewById(R.id.community_onsale_house_rl);
        topTitleRl = (RelativeLayout) findViewById(R.id.top_title_rl);
        infoRl = (RelativeLayout) findViewById(R.id.info_rl);
        infoLayout = (LinearLayout) findViewById(R.id.info_ll);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_ll);
        addressLayout = (LinearLayout) findViewById(R.id.address_ll);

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
        mapIcon = (ImageView) findViewById(R.id.map_iv);
        publishTv = (TextView) findViewById(R.id.publish_tv);
        sourceTv = (TextView) findViewById(R.id.source_tv);
        extendTv = (TextView) findViewById(R.id.extend_tv);
        moreFollowTv = (TextView) findViewById(R.id.more_follow_tv);
        ownerTv = (TextViewDealNull) findViewById(R.id.owner_tv);
        departmentTv = (TextViewDealNull) findViewById(R.id.department_tv);
        splitBadge = (TextView) findViewById(R.id.fenpaniv);

        extendIcon = (ImageView) findViewById(R.id.extend_iv);
        rightArrowIcon = (ImageView) findViewById(R.id.right_arrow_iv);

        headIcon = (ImageView) findViewById(R.id.headicon_iv);

        backButton = (ImageButton) findViewById(R.id.back_ibtn);
        menuButton = (ImageButton) findViewById(R.id.menu_show_ibtn);
        followButton = (ImageButton) findViewById(R.id.follow_ibtn);

        labelWrapView = (WordWrapView) findViewById(R.id.label);

        houseDataLayout = (RelativeLayout) findViewById(R.id.housedatalay);
        // Looked up inside houseDataLayout rather than in the whole window.
        picCountTv = (TextView) houseDataLayout.findViewById(R.id.datapicsize);


        // Must run after the views are bound, because both calls use detailScrollView and the
        // title buttons.
        initPhotoViewer();
        bindClickListeners();
    }



    /**
     * Offers picture upload after a save, but only when upload permission is "1" and the passed
     * flag is true. fromBaseInfo is cleared before showing, so the next onResume reload does not
     * offer the dialog again. The dialog is created once and reused.
     */
    private void showUploadPicDialog(boolean showUploadPicDialog) {
        if (!TextUtils.isEmpty(uploadPicturePermission) &&
                uploadPicturePermission.equals("1") && showUploadPicDialog) {

            if (uploadDialog == null) {
                uploadDialog = new CommonDoubleButtonDialog(this);
                uploadDialog
                        .setContent("保存成功，是否继续上传图片")
                        .setRightButton("上传图片", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);
                                // Opens the upload screen with the current ordered pictures and
                                // with count limits taken from the static fields of
                                // CompanySecondHouseRegisterBaseInfoActivity. delbtn_show is true
                                // unless the delete-picture permission is exactly "0", so a null
                                // permission still shows the delete button.
                                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode8200000);
                                intent.setClass(CompanyRentHouseDetailsActivity.this, CompanyHouseImageUploadActivity.class);
                                intent.putExtra("maxIndoor", CompanySecondHouseRegisterBaseInfoActivity.pageSize);
                                intent.putExtra("maxLayout", CompanySecondHouseRegisterBaseInfoActivity.maxRetryCount);
                                intent.putExtra("maxOutdoor", CompanySecondHouseRegisterBaseInfoActivity.loadPageSize);
                                intent.putExtra("houseType", "rentHouse");
                                intent.putExtra("houseId", houseId);
                                intent.putParcelableArrayListExtra("intentImages",
                                        new ArrayList<HouseImage>(list));
                                intent.putExtra("isLimitSize", true);
                                intent.putExtra("delbtn_show", !TextUtils.equals("0", houseData.getDeletePicPermission()));

                                startActivityForResult(intent, 21845);
                                uploadDialog.dismiss();

                            }
                        }).setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        uploadDialog.dismiss();
                    }
                });

            }
            fromBaseInfo = false;
            uploadDialog.show();
        }
    }


    /**
     * The photo fragment is declared in the layout, so it is looked up rather than created. The
     * scroll view needs it to drive expand and collapse, and the scroll view's top-of-page
     * callback drives the title bar style.
     */
    private void initPhotoViewer() {
        //photo viewer
        photoFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoFragment.setClickListener(this);

        detailScrollView.setmPhotoViewFragment(photoFragment);
        detailScrollView.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean isAtTop) {
                switchBarStyle(isAtTop);
            }
        });
        detailScrollView.setControllerListener(this);
    }

    /**
     * Called with true when the scroll view reaches the top over the photos, and with false when
     * it leaves.
     */
    public void switchBarStyle(boolean isPhotoBarStyle) {
        if (isPhotoBarStyle) {
            applyPhotoBarStyle();
        } else {
            applyNormalBarStyle();
        }
    }

    /**
     * Guarded by photoBarStyle, so repeated notifications do not restart the shadow animation.
     * Round gray backgrounds and white icons keep the buttons readable over photos, and the title
     * text is hidden.
     */
    public void applyPhotoBarStyle() {
        if (!photoBarStyle) {
            photoBarStyle = true;
            backButton.setBackgroundResource(R.drawable.circle_gray_bg);
            backButton.setImageResource(R.drawable.icon_nav_arrow_wh);
            menuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            menuButton.setImageResource(R.drawable.icon_more_white);
            followButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            followButton.setImageResource(R.drawable.icon_nav_gj_w);
            animateTitleAlpha(true);
            titleTv.setVisibility(View.GONE);


        }
    }

    /**
     * The reverse of applyPhotoBarStyle: transparent button backgrounds, dark icons, a visible
     * title, and the shadow fades in.
     */
    public void applyNormalBarStyle() {
        if (photoBarStyle) {
            photoBarStyle = false;
            backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            backButton.setImageResource(R.drawable.tool_bar_back);
            menuButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            menuButton.setImageResource(R.drawable.icon_nav_more);
            followButton.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            followButton.setImageResource(R.drawable.icon_nav_gj);
            animateTitleAlpha(false);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isShow true fades the shadow to 0 and false fades it to 255, each over 500 ms. A previous
     * animator is ended first, which jumps titleAlpha to its target. For example, if a fade to 255
     * is interrupted at 120, end() sets 255 and the new fade runs from 255 to 0.
     */
    private void animateTitleAlpha(boolean isShow) {
        if (!isShow) {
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
                // Each frame stores the value so a later animation can start from it. It also
                // re-applies the same drawable as the background so the new alpha shows.
                titleAlpha = (Integer) animation.getAnimatedValue();
                titleBarShadow.setAlpha(titleAlpha);
                topTitleRl.setBackgroundDrawable(titleBarShadow);
            }
        });
        titleAnimator.start();
    }

    /**
     * share_rl is not bound here because it belongs to the popup, which showMoreMenu creates
     * later.
     */
    private void bindClickListeners() {
        mapIcon.setOnClickListener(this);
        extendControlLayout.setOnClickListener(this);
        communityOnsaleRl.setOnClickListener(this);
        moreFollowTv.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        houseDataLayout.setOnClickListener(this);
    }

    /**
     * Reads the listing id and the base-info flag. The page-view event with the vpid parameter is
     * sent only when the id extra is present.
     */
    public void getPreviousData() {
        Intent intent = getIntent();
        Map<String, Object> params = new HashMap<String, Object>();

        if (intent.hasExtra("companyRentHouseId")) {
            houseId = intent.getStringExtra("companyRentHouseId");
            params.put("vpid", houseId);
            UserUtil.trackPageWithParams(LogAction.logCode10120001, LogUtils.getPageId(intent), params);
        }
        if (intent.hasExtra("fromBaseInfoActivity")) {
            fromBaseInfo = intent.getBooleanExtra("fromBaseInfoActivity", false);

        }

    }

    /**
     * Shared by onResume and changeRegisterStatus, so both reloads go through the same binding. A
     * response with null data is ignored and leaves the screen as it was. The listing-gone error
     * code shows a toast and closes the screen; any other error shows its message.
     */
    private void initDetailCallback() {

        detailCallback = new RequestLoadingCallback<CompanyRentHouseDetailsResult>(this, true) {
            @Override
            public void onSuccess(CompanyRentHouseDetailsResult companyRentHouseDetailsResult) {
                super.onSuccess(companyRentHouseDetailsResult);
                if (companyRentHouseDetailsResult.getData() != null) {
                    bindHouseData(companyRentHouseDetailsResult.getData());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                if (errorInfo.getCodeInt() == ResponseCode.NO_COMPANY_RENT_HOUSE_RECOURSE) {
                    PopupUtils.showShortToast("房源已不存在");
                    finish();

                } else {
                    NetErrorTip.showError(errorInfo.getErrorMsg());
                }
            }
        };

    }


    @Override
    public void onBackPressed() {
        // While the photo view is expanded, onExpanded hides infoRl. Back then collapses the photo
        // view instead of leaving the screen.
        if (infoRl.getVisibility() != View.VISIBLE) {
            detailScrollView.animateTo(true);
        } else {
            finish();
        }
    }


    /**
     * Rebuilds everything from one details response. Each container is emptied before new rows go
     * in, because onResume and status changes call this again on the same views. fillHouseDetails
     * must run before updateOwnerView, which reads the watchCore and telephone fields that
     * fillHouseDetails sets.
     */
    private void bindHouseData(CompanyRentHouseDetailsData houseDetailsData) {
        houseData = houseDetailsData;

        String time = "";
        // The registration time arrives as a string holding a long. If parsing or formatting
        // throws, the publish time is left empty.
        try {
            time = HouseConstantUtil.formatElapsedTime(Long.parseLong(houseDetailsData.getRegistrationTime()));
        } catch (Exception e) {
        }
        publishTv.setText(time);
        sourceTv.setText(houseDetailsData.getDepartmentName() + "  " + houseDetailsData.getVindicator());

        //price and area
        priceNumTv.setText(houseDetailsData.getPrice());
        // A single space, not an empty string, is used when the unit is missing. The room counts
        // below use "-" instead.
        priceUnitTv.setText(TextUtils.isEmpty(houseDetailsData.getPriceUnit()) ? " " : houseDetailsData.getPriceUnit());

        areaNumTv.setText(houseDetailsData.getArea());
        areaUnitTv.setText(!TextUtils.isEmpty(houseDetailsData.getAreaUnit()) ? houseDetailsData.getAreaUnit() : " ");


        hallNumTv.setText(TextUtils.isEmpty(houseDetailsData.getHall()) ? "-" : houseDetailsData.getHall());
        roomNumTv.setText(TextUtils.isEmpty(houseDetailsData.getRoom()) ? "-" : houseDetailsData.getRoom());
        toiletNumTv.setText(TextUtils.isEmpty(houseDetailsData.getToilet()) ? "-" : houseDetailsData.getToilet());
        communityTv.setText(houseDetailsData.getCommunityName());
        // The badge shows only when getBlocked() is exactly "1"; any other value, including null,
        // hides it.
        if(TextUtils.equals("1",houseDetailsData.getBlocked())){
            splitBadge.setVisibility(View.VISIBLE);
        }else{
            splitBadge.setVisibility(View.GONE);
        }
        // Puts "-" only after a non-empty part. District A, block B and address C give A-B-C. An
        // empty district gives B-C. An empty block gives A-C.
        addressTv.setText(houseDetailsData.getDistrictName() +
                (!TextUtils.isEmpty(houseDetailsData.getDistrictName()) ? "-" + houseDetailsData.getBlockName() : houseDetailsData.getBlockName()) + (!TextUtils.isEmpty(houseDetailsData.getBlockName()) ? "-" + houseDetailsData.getAddress() : houseDetailsData.getAddress()));
        departmentTv.setText(houseDetailsData.getDepartmentName());
        if (labelWrapView.getChildCount() > 0) {
            labelWrapView.removeAllViews();
        }
        addLabelViews(houseDetailsData.getHouseFixedLabel(), houseDetailsData.getHouseDynamicLabel());

        if (baseInfoLayout.getChildCount() > 0) {
            baseInfoLayout.removeAllViews();
        }
        addBaseInfoRows(houseDetailsData);
        //extend info
        if (extendInfoLayout.getChildCount() > 0) {
            extendInfoLayout.removeAllViews();
        }
        addExtendInfoRows(houseDetailsData);
        //photo
        if (photoFragment.isAdded()) {
            photoFragment.setHouseImages(houseDetailsData.getImages());
        }
        //follow records
        if (followRecordLayout.getChildCount() > 0) {
            followRecordLayout.removeAllViews();
        }
        addFollowRecords(houseDetailsData.getFollowDetails());
        fillHouseDetails(houseDetailsData);
        updateOwnerView(houseDetailsData);

        // addExtendInfoRows ends by hiding the section. After each load this takes the else
        // branch, and the toggle reads 更多信息 (more info) with a down arrow.
        if (extendInfoLayout.getVisibility() == View.VISIBLE) {
            extendTv.setText("收起");
            extendIcon.setBackgroundResource(R.drawable.up_arrow_og_solid);
        } else {
            extendTv.setText("更多信息");
            extendIcon.setBackgroundResource(R.drawable.down_arrow_og_solid);
        }
        // The house-data row shows only when getHouseInfo() exists and its show flag is "1". Its
        // text reads like 共12张 for 12 pictures.
        if(houseDetailsData.getHouseInfo()!=null&&TextUtils.equals("1",houseDetailsData.getHouseInfo().getShow()))
        {
            houseDataLayout.setVisibility(View.VISIBLE);
            picCountTv.setText("共"+houseDetailsData.getHouseInfo().getPicNum()+"张");
        }
        else
        {
            houseDataLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fixed labels come first with their own background and color, and dynamic labels follow in
     * green. Empty strings are skipped so no blank chips appear.
     */
    private void addLabelViews(List<String> fixedLabels, List<String> dynamicLabels) {

        for (String label : fixedLabels) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView textView = new TextView(this);
            textView.setText(label);
            textView.setPadding(UIUtils.dpToPx(4), 0, UIUtils.dpToPx(4), UIUtils.dpToPx(2));
            textView.setTextSize(12);
            textView.setBackgroundResource(R.drawable.company_second_house_details_fix_label_bg);
            textView.setTextColor(getResources().getColor(R.color.label_text_color));
            labelWrapView.addView(textView);
        }
        for (String label : dynamicLabels) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView textView = new TextView(this);
            textView.setText(label);
            textView.setPadding(UIUtils.dpToPx(4), 0, UIUtils.dpToPx(4), UIUtils.dpToPx(2));
            textView.setTextSize(12);
            textView.setBackgroundResource(R.drawable.company_second_house_details_dynamic_label_bg);
            textView.setTextColor(getResources().getColor(R.color.label_text_color_green));
            labelWrapView.addView(textView);
        }
    }

    /**
     * Rows for the collapsible section, ending with the note. The section is hidden at the end, so
     * it starts collapsed after every load.
     */
    private void addExtendInfoRows(CompanyRentHouseDetailsData houseDetailsData) {
        addSingleRow(extendInfoLayout, "房源编号：",
                houseDetailsData.getHouseId(), false);
        // The households value shows 暂无 only when both counts are "-". Otherwise ladder 2 and room
        // 4 give 2梯4户.
        addDoubleRow(extendInfoLayout, "建筑年代：",
                houseDetailsData.getBuildingYear() + "年", "单层户数：",
                houseDetailsData.getSingleLadder().equals("-") && houseDetailsData.getSingleRoom().equals("-") ? "暂无" : houseDetailsData.getSingleLadder() + "梯" + houseDetailsData.getSingleRoom() + "户");
        addDoubleRow(extendInfoLayout, "房屋来源：",
                houseDetailsData.getHouseSource(), "房屋现状：",
                houseDetailsData.getHouseCurrentSituation());
        // The low price gets 元 only when it is present; an empty value is passed on as an empty
        // string.
        addDoubleRow(extendInfoLayout, "底价：",
                TextUtils.isEmpty(houseDetailsData.getLowPriceNounit()) ? "" :
                        houseDetailsData.getLowPriceNounit() + "元", "看房方式：",
                houseDetailsData.getCheckingWay());
        addDoubleRow(extendInfoLayout, "录入人：",
                houseDetailsData.getRegistrant(), "维护人：",
                houseDetailsData.getVindicator());
        addDoubleRow(extendInfoLayout, "钥匙人：",
                houseDetailsData.getKeyPerson(), "实勘人：",
                houseDetailsData.getSurveyer());
        addNoteRow(houseDetailsData.getNote());

        extendInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the other rows, the label and value are added straight to extendInfoLayout, not
     * wrapped in a row. A long note is therefore not limited to the 30 dp height of the other
     * rows.
     */
    private void addNoteRow(String note) {
        TextView labelText = new TextView(this);
        setLabelText(labelText, "备注:");
        TextViewDealNull valueText = new TextViewDealNull(this, "暂无");
        fillValue(valueText, note);
        extendInfoLayout.addView(labelText);
        extendInfoLayout.addView(valueText);

    }

    /**
     * isUseMinimumHeight true lets the row wrap its content; false fixes it at 30 dp. Both callers
     * pass false.
     */
    private void addSingleRow(ViewGroup layout, String label, String value, boolean isUseMinimumHeight) {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (isUseMinimumHeight ? LinearLayout.LayoutParams.WRAP_CONTENT : UIUtils.dpToPx(30)));
        LinearLayout rowLayout = new LinearLayout(this);
        TextView labelText = new TextView(this);
        TextViewDealNull valueText = new TextViewDealNull(this, "暂无");
        setLabelText(labelText, label);
        fillValue(valueText, value);
        rowLayout.setLayoutParams(rowParams);
        rowLayout.addView(labelText);
        rowLayout.addView(valueText);
        layout.addView(rowLayout);
    }

    /**
     * Rent type "1" shows 整租 (whole) and any other value shows 合租 (shared). The rented-room row is
     * added only for "2", so a third value shows 合租 without that row. The facilities block always
     * comes last.
     */
    private void addBaseInfoRows(CompanyRentHouseDetailsData houseDetailsData) {


        addSingleRow(baseInfoLayout, "内网编号：",
                houseDetailsData.getBrokerAgePropId(), false);


        addDoubleRow(baseInfoLayout, "出租方式：",
                houseDetailsData.getRentType().equals("1") ? "整租" : "合租", "最早入住：",
                houseDetailsData.getCheckInTime());

        // Floor shows as current/total, for example 5/18.
        addDoubleRow(baseInfoLayout, "楼层：",
                houseDetailsData.getCurrentFloor() + "/" + houseDetailsData.getTotalFloor(), "是否临街：",
                houseDetailsData.getBesideStreet());
        addDoubleRow(baseInfoLayout, "装修：",
                houseDetailsData.getDecorate(), "朝向：",
                houseDetailsData.getOrientation());

        if (houseDetailsData.getRentType().equals("2")) {
            addDoubleRow(baseInfoLayout, "出租房间：",
                    houseDetailsData.getRentRoom(), "租客类型：",
                    houseDetailsData.getRenterType());
        }
        addDoubleRow(baseInfoLayout, "付款方式：",
                houseDetailsData.getPayType(), "租房期限：",
                houseDetailsData.getLimitType());

        LinearLayout featureLayout = createSupportFacilities(houseDetailsData.getSupportFacilities());
        LinearLayout.LayoutParams featureParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        featureLayout.setLayoutParams(featureParams);
        baseInfoLayout.addView(featureLayout);
    }

    /**
     * Null adds nothing and leaves the more-records link as it was. An empty list hides the link
     * and arrow and adds a placeholder line. Otherwise each record gets a 1-based index and the
     * total, which createFollowItem uses to draw the timeline.
     */
    private void addFollowRecords(List<CompanyRentHouseDetailsData.FollowDetailsBean> followRecords) {
        if (null != followRecords) {
            if (followRecords.size() == 0) {
                moreFollowTv.setVisibility(View.GONE);
                rightArrowIcon.setVisibility(View.GONE);
                TextView follText = new TextView(this);
                follText.setPadding(0, UIUtils.dpToPx(15), 0, 0);
                follText.setText("暂无跟进记录");
                followRecordLayout.addView(follText);
            } else {
                moreFollowTv.setVisibility(View.VISIBLE);
                rightArrowIcon.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < followRecords.size(); i++) {
                CompanyRentHouseDetailsData.FollowDetailsBean followRecord = followRecords.get(i);
                LinearLayout recordLayout = createFollowItem(followRecord, i + 1, followRecords.size());
                followRecordLayout.addView(recordLayout);
            }
        }
    }

    /**
     * Builds one timeline row: a narrow column with a dot and a 1 dp connecting line, followed by
     * the styled record text. A 6x5 dp spacer with id index*10 sits at the bottom, and the dot
     * sits above it with id index, so the line's rules can refer to the dot.
     */
    private LinearLayout createFollowItem(CompanyRentHouseDetailsData.FollowDetailsBean followRecord, int followIndex, int followNum) {
        LinearLayout followItemLayout = new LinearLayout(this);
        followItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        followItemLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        RelativeLayout followHotSpotRel = new RelativeLayout(CompanyRentHouseDetailsActivity.this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        followHotSpotRel.setLayoutParams(param);
        View underDotView = new View(CompanyRentHouseDetailsActivity.this);
        View posView = new View(this);
        RelativeLayout.LayoutParams posViewParams = new RelativeLayout.LayoutParams(UIUtils.dpToPx(6), UIUtils.dpToPx(5));
        posViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        posView.setLayoutParams(posViewParams);
        posView.setId(followIndex * 10);
        RelativeLayout.LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams(UIUtils.dpToPx(6), UIUtils.dpToPx(6));
        dotLayoutParams.addRule(RelativeLayout.ABOVE, followIndex * 10);
        underDotView.setBackgroundResource(R.drawable.icon_jd_lb);
        underDotView.setLayoutParams(dotLayoutParams);
        underDotView.setId(followIndex);
        View followHotSpot = new View(CompanyRentHouseDetailsActivity.this);
        followHotSpot.setBackgroundResource(R.color.follow_gray_line);
        RelativeLayout.LayoutParams followHotSpotParams = new RelativeLayout.LayoutParams(UIUtils.dpToPx(1), RelativeLayout.LayoutParams.MATCH_PARENT);
        // For the first record the line runs below the dot; for later records it runs above. The
        // second of three or more records gets a line centered over its whole height so it joins
        // both neighbours. With a single record the line is not added.
        if (followIndex == 1) {
            followHotSpotParams.addRule(RelativeLayout.BELOW, followIndex);
            followHotSpotParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else if (followIndex == 2) {
            if (followNum == 2) {
                followHotSpotParams.addRule(RelativeLayout.ABOVE, followIndex);
                followHotSpotParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            } else if (followNum > 2) {
                //按照父容器居中
                followHotSpotParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }
        } else {
            followHotSpotParams.addRule(RelativeLayout.ABOVE, followIndex);
            followHotSpotParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }
        followHotSpot.setLayoutParams(followHotSpotParams);
        followHotSpotRel.addView(posView);
        followHotSpotRel.addView(underDotView);
        if (followNum > 1) {
            followHotSpotRel.addView(followHotSpot);
        }
        TextView followInfo = new TextView(this);
        followInfo.setTextSize(12);
        // The text is [status], two spaces, person, two spaces, time. With status ab, person Li
        // and time 10:00, the 15-character string gets 14 sp size on 0-10 (all but the time),
        // status color on 0-5 (brackets plus one space), person color on 6-8 and time color on
        // 10-15. The offsets assume exactly these separators.
        Spannable spannable = new SpannableString(
                "[" + followRecord.getFollowStatus() + "]  "
                        + followRecord.getFollowPerson() + "  "
                        + followRecord.getFollowTime());
        spannable.setSpan(new AbsoluteSizeSpan((int) UIUtils.spToPx(14f)), 0,
                spannable.length() - followRecord.getFollowTime().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.jkjH2GYColor)),
                0, followRecord.getFollowStatus().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.jkjH3GYColor)),
                followRecord.getFollowStatus().length() + 4,
                followRecord.getFollowStatus().length() + 4 + followRecord.getFollowPerson().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.jkjH4GYColor)),
                spannable.length() - followRecord.getFollowTime().length(), spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        followInfo.setText(spannable);
        followInfo.setPadding(UIUtils.dpToPx(10), UIUtils.dpToPx(15), 0, 0);
        followItemLayout.addView(followHotSpotRel);
        followItemLayout.addView(followInfo);
        return followItemLayout;
    }

    /**
     * Copies per-listing values into fields that clicks and the menu read later.
     * uploadPicturePermission must be set before showUploadPicDialog runs, which is why that call
     * comes after the copies.
     */
    private void fillHouseDetails(CompanyRentHouseDetailsData houseDetailsData) {
        bundle = new Bundle();
        bundle.putSerializable("editData", houseDetailsData);
        watchCore = houseDetailsData.getWatchCore();
        telephone = houseDetailsData.getTelephone();
        communityName = houseDetailsData.getCommunityName();
        communityId = houseDetailsData.getCommunityId();
        address = houseDetailsData.getAddress();
        latitude = houseDetailsData.getLatitude();
        longitude = houseDetailsData.getLongitude();
        sex = houseDetailsData.getSex();
        splitHousePictures(houseDetailsData);
        storageStatus = houseDetailsData.getStorageStatus();
        storagePermission = houseDetailsData.getStoragePermission();
        followPermission = houseDetailsData.getFollowPermission();
        sharePermission = houseDetailsData.getSharePermission();
        editCorePermission = houseDetailsData.getEditCorePermission();
        editPermission = houseDetailsData.getEditPermission();
        changeStatusPermission = houseDetailsData.getChangeStatusPermission();
        uploadPicturePermission = houseDetailsData.getUploadPicturePermission();
        claimPermission = houseDetailsData.getClaimPermission();
        uploadHouseInfoPermission = houseDetailsData.getUploadHouseInfoPermission();

        showUploadPicDialog(fromBaseInfo);

        // The menu button shows when the share, storage or edit permission is "1".
        if (sharePermission.equals("1") || storagePermission.equals("1") || editPermission.equals("1") || editPermission.equals("1")) {
            menuButton.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.GONE);
        }
        updateButtonsVisibility(1, followPermission);

        // Two title formats are used. With a house type, the type goes between the community and
        // the layout; otherwise the format without it is used. The layout reads like 2室1厅1卫.
        shareParams = new HashMap<String, Object>();
        shareParams.put("text", "");
        if (TextUtils.isEmpty(houseDetailsData.getHouseType())) {
            shareParams.put("title", getString(R.string.company_second_house_share_title2,
                    houseDetailsData.getCommunityName(),
                    houseDetailsData.getRoom() + "室" + houseDetailsData.getHall() + "厅" + houseDetailsData.getToilet() + "卫",
                    houseDetailsData.getArea(), houseDetailsData.getPrice(), houseDetailsData.getPriceUnit()));

        } else {
            shareParams.put("title", getString(R.string.company_second_house_share_title,
                    houseDetailsData.getCommunityName(),
                    houseDetailsData.getHouseType(),
                    houseDetailsData.getRoom() + "室" + houseDetailsData.getHall() + "厅" + houseDetailsData.getToilet() + "卫",
                    houseDetailsData.getArea(), houseDetailsData.getPrice(), houseDetailsData.getPriceUnit()));
        }
        // The share channels read every key, so a house without pictures shares an empty image URL.
        shareParams.put("imageUrl", ListUtils.isEmpty(houseDetailsData.getImages())
                ? "" : houseDetailsData.getImages().get(0).getSrc());
        shareParams.put("titleUrl", houseDetailsData.getSharlUrl());

        // businessTypeId 2 matches the business_type_id sent in checkUncompletedTasks. The info
        // string reads room-hall-toilet, floor, area with unit, price with unit, then 编号 and the
        // value HouseConstantUtil.subStringLastNumber derives from the house id with 4.
        followUpInfo = new FollowUpInfoModel();
        followUpInfo.setTitle(communityName);
        followUpInfo.setId(houseId);
        followUpInfo.setBusinessTypeId(2);
        followUpInfo.setInfo(houseDetailsData.getRoom() + "-"
                + houseDetailsData.getHall() + "-"
                + houseDetailsData.getToilet() + "  "
                + houseDetailsData.getCurrentFloor() + "/"
                + houseDetailsData.getTotalFloor() + " "
                + houseDetailsData.getArea()
                + houseDetailsData.getAreaUnit() + " "
                + houseDetailsData.getPrice()
                + houseDetailsData.getPriceUnit() + " 编号"
                + HouseConstantUtil.subStringLastNumber(houseDetailsData.getHouseId(), 4));
    }

    /**
     * Tags room pictures 1, model 2 and outside 3, but appends room, then outside, then model, so
     * the categories in list run 1, 3, 2. onScrollPositionChanged indexes list by viewer position
     * to pick the category indicator. The HouseImage objects are tagged in place.
     */
    private void splitHousePictures(CompanyRentHouseDetailsData houseDetailsData) {
        //        sort the photos
        list = new ArrayList<HouseImage>();
        List<HouseImage> roomImages = houseDetailsData.getRoomPic();
        List<HouseImage> outsideImages = houseDetailsData.getOutsidePic();
        List<HouseImage> modelImages = houseDetailsData.getModelPic();
        for (HouseImage bean : roomImages) {
            bean.setCategory(1);
        }
        for (HouseImage bean : modelImages) {
            bean.setCategory(2);
        }
        for (HouseImage bean : outsideImages) {
            bean.setCategory(3);
        }
        list.addAll(roomImages);
        list.addAll(outsideImages);
        list.addAll(modelImages);
    }


    /**
     * For watchCore "true": the call button is hidden and owner info is shown with the owner's
     * name. The head icon is women for sex "1" and men for "2"; otherwise it is left unchanged.
     * Any other watchCore value shows the maintainer from getVindicator with the department and a
     * default icon, plus the call button only if a telephone exists.
     */
    private void updateOwnerView(CompanyRentHouseDetailsData houseDetailsData) {
        if (watchCore.equals("true")) {
            callLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            departmentTv.setVisibility(View.GONE);
            ownerTv.setText(houseDetailsData.getOwner());
            if (houseDetailsData.getSex().equals("1")) {
                headIcon.setBackgroundResource(R.drawable.icon_tx_women);
            } else if(houseDetailsData.getSex().equals("2")){
                headIcon.setBackgroundResource(R.drawable.icon_tx_men);
            }
        } else {
            callLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            departmentTv.setVisibility(View.VISIBLE);
            ownerTv.setText(houseDetailsData.getVindicator());
            headIcon.setBackgroundResource(R.drawable.pic_login_tx);
            if (TextUtils.isEmpty(telephone)) {
                callLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two label/value pairs on one 30 dp RelativeLayout row. The second pair starts at a fixed 187
     * dp left margin, so the columns line up across rows. Labels get fixed resource ids so the
     * values can be placed RIGHT_OF them. The ids repeat across rows, but each rule resolves
     * inside its own row.
     */
    private void addDoubleRow(ViewGroup viewGroup, String label1, String value1, String label2, String value2) {
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams label1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams value1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams label2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams value2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView label1TextView = new TextView(this);
        TextView label2TextView = new TextView(this);
        TextViewDealNull value1TextView = new TextViewDealNull(this, "暂无");
        TextViewDealNull value2TextView = new TextViewDealNull(this, "暂无");
        label1TextView.setId(R.id.label1_id);
        label2TextView.setId(R.id.label2_id);
        setLabelText(label1TextView, label1);
        setLabelText(label2TextView, label2);
        fillValue(value1TextView, value1);
        fillValue(value2TextView, value2);
        layout.addView(label1TextView);
        layout.addView(value1TextView);
        layout.addView(label2TextView);
        layout.addView(value2TextView);

        label1Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        label1TextView.setLayoutParams(label1Params);

        value1Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        value1Params.addRule(RelativeLayout.RIGHT_OF, label1TextView.getId());
        value1TextView.setLayoutParams(value1Params);

        label2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        label2Params.setMargins(UIUtils.dpToPx(187), 0, 0, 0);
        label2TextView.setLayoutParams(label2Params);

        value2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        value2Params.addRule(RelativeLayout.RIGHT_OF, label2TextView.getId());
        value2TextView.setLayoutParams(value2Params);

        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(30)));
        viewGroup.addView(layout);
    }

    /**
     * Shared label style: 14 sp text, 4 dp vertical padding and the secondary text color.
     */
    private void setLabelText(TextView textView, String text) {
        textView.setText(text);
        textView.setTextSize(14);
        textView.setPadding(0, UIUtils.dpToPx(4), 0, UIUtils.dpToPx(4));
        textView.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
    }

    /**
     * Value style matching setLabelText, but with the primary text color.
     */
    private void fillValue(TextViewDealNull valueText, String value) {
        valueText.setText(value);
        valueText.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
        valueText.setPadding(0, UIUtils.dpToPx(4), 0, UIUtils.dpToPx(4));
        valueText.setTextSize(14);

    }

    /**
     * A label followed by wrapped chips. Empty entries are skipped, and if none remain a single 暂无
     * text is added instead.
     */
    private LinearLayout createSupportFacilities(List<String> facilities) {
        LinearLayout facilitiesLayout = new LinearLayout(this);
        facilitiesLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView facilitiesLabel = new TextView(this);
        facilitiesLabel.setText("配套设施：");
        facilitiesLabel.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        facilitiesLabel.setTextSize(14);
        WordWrapView featureLabel = new WordWrapView(this);
        featureLabel.setHorizontalMargin(UIUtils.dpToPx(5));
        for (String feature : facilities) {
            if (TextUtils.isEmpty(feature)) {
                continue;
            }
            TextView label = createFeatureLabel(feature);
            featureLabel.addView(label);
        }
        if (featureLabel.getChildCount() == 0) {
            TextView emptyText = new TextView(this);
            emptyText.setText("暂无");
            emptyText.setPadding(UIUtils.dpToPx(4), 0, 0, 0);
            emptyText.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
            emptyText.setTextSize(14);
            featureLabel.addView(emptyText);
        }
        facilitiesLayout.addView(facilitiesLabel);
        facilitiesLayout.addView(featureLabel);
        facilitiesLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        return facilitiesLayout;
    }

    private TextView createFeatureLabel(String feature) {
        TextView label = new TextView(CompanyRentHouseDetailsActivity.this);
        label.setText(feature);
        label.setPadding(UIUtils.dpToPx(4), 0, UIUtils.dpToPx(4), UIUtils.dpToPx(2));
        label.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        label.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
        label.setTextSize(12);
        return label;
    }

    /**
     * At minimum height the viewer expands with animateTo(false). Otherwise it collapses with
     * animateTo(true), the same call onBackPressed uses. An empty picture list also shows a
     * no-pictures toast.
     */
    @Override
    public void onPhotoClicked() {
        if (detailScrollView.isAtMinHeight()) {
            detailScrollView.animateTo(false);
        } else {
            detailScrollView.animateTo(true);
        }
        if (list.size() == 0) {
            PopupUtils.showShortToast("暂时没有图片");
        }
    }

    /**
     * Shows the 1-based position, so position 0 of 5 reads 1/5, and hides infoRl. onBackPressed
     * checks that hidden state.
     */
    @Override
    public void onExpanded(int seletedPosition, int listSize) {
        titleIndicatorTv.setVisibility(View.VISIBLE);
        titleIndicatorTv.setText((seletedPosition + 1) + "/" + listSize);
        infoRl.setVisibility(View.GONE);
    }

    @Override
    public void onCollapsed() {
        titleIndicatorTv.setVisibility(View.GONE);
        infoRl.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the counter and the category indicator in step with swiping. Any exception, such as a
     * position beyond list, is printed and that update is skipped.
     */
    @Override
    public void onScrollPositionChanged(int seletedPosition, int listSize) {
        try {
            titleIndicatorTv.setText((seletedPosition + 1) + "/" + listSize);
            if (list != null) {
                photoFragment.getRadioIndicator().selectItemSilently(list.get(seletedPosition).getCategory());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Share events are tracked per channel together with the listing id.
     */
    @Override
    public void onQqShared() {
        UserUtil.trackPageWithVpid(LogAction.logCode10120011, houseId);
    }

    @Override
    public void onWxShared() {
        UserUtil.trackPageWithVpid(LogAction.logCode10120009, houseId);
    }

    @Override
    public void onPyqShared() {
        UserUtil.trackPageWithVpid(LogAction.logCode10120010, houseId);
    }

    /**
     * Maps the neutral shareParams onto the key names this channel expects, which are read from
     * string resources. The share type is passed as a fixed number.
     */
    @Override
    public HashMap<String, Object> getQqShareParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(getString(R.string.bat_release_share_qq_text), shareParams.get("text"));
        params.put(getString(R.string.bat_release_share_qq_title), shareParams.get("title"));
        params.put(getString(R.string.bat_release_share_qq_image_url), shareParams.get("imageUrl"));
        params.put(getString(R.string.bat_release_share_qq_title_url), shareParams.get("titleUrl"));
        params.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        return params;
    }

    @Override
    public HashMap<String, Object> getWxShareParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(getString(R.string.bat_release_share_wx_text), shareParams.get("text"));
        params.put(getString(R.string.bat_release_share_wx_title), shareParams.get("title"));
        params.put(getString(R.string.bat_release_share_wx_image_url), shareParams.get("imageUrl"));
        params.put(getString(R.string.bat_release_share_wx_title_url), shareParams.get("titleUrl"));
        params.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        return params;
    }

    /**
     * Reuses the parameters from getWxShareParams unchanged.
     */
    @Override
    public HashMap<String, Object> getPyqShareParams() {
        return getWxShareParams();
    }


    /**
     * Confirm button of the publish-success dialog. It closes the dialog and opens the
     * /workbench/bat_release_rent_detail route with collectId from the last publish.
     */
    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("pageId", LogAction.logCode10120000);
        bundle.putString("QunFaXiangQingIdKey", collectId);
        ARouter.getInstance().build("/workbench/bat_release_rent_detail").with(bundle).navigation();
    }

    /**
     * Single dispatcher for the screen's clicks and for the popup's share row. Every click is
     * first reported to the click-tracking agent.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.extend_control_ll) {
            toggleExtendInfo();
        } else if (id == R.id.community_onsale_house_rl) {
            UserUtil.trackPageView(LogAction.logCode10120003);
            // Does nothing until a load has supplied the community name.
            if (!TextUtils.isEmpty(communityName)) {
                RentHousingEstateActivity.startRentHousingEstate(this,
                        LogAction.logCode10120000,
                        HousingEstateActivity.RENT_HOUSE_TYPE,
                        communityName, communityId, houseId);
            }
        } else if (id == R.id.more_follow_tv) {
            UserUtil.trackPageView(LogAction.logCode10120002);
            FollowUpRecordsActivity.startFollowUpRecords(this, null,
                    LogAction.logCode10120000,
                    3, houseId);
        } else if (id == R.id.call_ll) {
            UserUtil.trackPageView(LogAction.logCode10120005);
            if (TextUtils.isEmpty(telephone)) {
                PopupUtils.showShortToast("电话号码无效");
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));
            }
        } else if (id == R.id.phone_ll) {
            // Contact details and the door address are fetched on demand rather than included in
            // the details. The responses decide whether to show the info or require a follow-up
            // first.
            UserUtil.trackPageView(LogAction.logCode10120004);
            RentHouseApi.queryPhoneInfo(AppUserUtil.getCityId() + "",
                    AppUserUtil.getAccountId() + "",
                    AppUserUtil.getCompanyId() + "",
                    AppUserUtil.getDepartmentId() + "",
                    houseId,
                    AppUserUtil.getRoleId() + "",
                    getPhoneInfoCallback());
        } else if (id == R.id.address_ll) {
            UserUtil.trackPageView(LogAction.logCode10120018);
            RentHouseApi.queryDoorAddress(AppUserUtil.getCityId() + "",
                    AppUserUtil.getAccountId() + "",
                    AppUserUtil.getCompanyId() + "",
                    AppUserUtil.getDepartmentId() + "",
                    AppUserUtil.getRoleId() + "",
                    houseId,
                    getDoorAddressCallback());
        } else if (id == R.id.menu_show_ibtn) {
            UserUtil.trackPageView(LogAction.logCode10120006);
            showMoreMenu();
        } else if (id == R.id.share_rl) {
            UserUtil.trackPageWithVpid(LogAction.logCode10120008, houseId);
            dismissMoreMenu();
            if (shareDialog == null) {
                shareDialog = new ShareInfoBySocialAppDialog(this, this);
            }
            shareDialog.show();
        } else if (id == R.id.back_ibtn) {
            onBackPressed();
        } else if (id == R.id.follow_ibtn) {
            UserUtil.trackPageView(LogAction.logCode10120012);
            checkUncompletedTasks();
        } else if (id == R.id.map_iv) {
            UserUtil.trackPageWithVpid(LogAction.logCode10120013, houseId);
            // Without both coordinates, a hint dialog (built once) says the community has no exact
            // location. Otherwise the map screen receives the coordinates, address and community
            // name, with houseType 2.
            if (TextUtils.isEmpty(latitude)||TextUtils.isEmpty(longitude)) {
                if (mapHintDialog == null) {
                    mapHintDialog = new CommonSingleButtonDialog(this);
                    mapHintDialog
                            .setTitle("提示")
                            .setContent("很抱歉，暂时没有该小区的详细坐标信息")
                            .setLeftButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);
                                    mapHintDialog.dismiss();
                                }
                            });
                }
                mapHintDialog.show();
            } else {

                Intent intent = LogUtils.createPageIdIntent("");
                intent.setClass(this, CompanySecondHouseDetailsMapActivity.class);
                intent.putExtra("houseType", 2);
                intent.putExtra("houseId", houseId);
                intent.putExtra("endLatitude", latitude);
                intent.putExtra("endLongitude", longitude);
                intent.putExtra("address", address);
                intent.putExtra("communityName", communityName);
                startActivity(intent);
            }
        } else if (id == R.id.housedatalay) {
            // Built with a plain Intent rather than LogUtils.createPageIdIntent, so no page id is
            // attached here.
            Intent dataIntent = new Intent();
            dataIntent.setClass(this, HouseDataViewActivity.class);
            dataIntent.putExtra("houseId", houseId);
            dataIntent.putExtra("houseType", "rentHouse");
            startActivity(dataIntent);
        }
    }

    /**
     * Created once and reused across taps. When getFollowSupplementFlag and getMandatoryFollowFlag
     * are both "1", the follow-up prompt replaces the phone dialog. Null data shows nothing.
     */
    private RequestCallback getPhoneInfoCallback() {
        if (phoneCallback == null) {
            phoneCallback = new RequestLoadingCallback<PhoneInfoResult>(this, true) {
                @Override
                public void onSuccess(PhoneInfoResult phoneInfoResult) {
                    super.onSuccess(phoneInfoResult);
                    PhoneInfoData data = phoneInfoResult.getData();
                    if (data != null) {
                        if (TextUtils.equals("1", data.getFollowSupplementFlag()) && TextUtils.equals("1", data.getMandatoryFollowFlag())) {
                            showFollowSupplementDialog(data.getWorkId());
                        } else {
                            showPhoneInfoDialog(data);
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    if (errorInfo.getCodeInt() == ResponseCode.NO_COMPANY_RENT_HOUSE_RECOURSE) {
                        PopupUtils.showShortToast("房源已不存在");
                        finish();

                    } else {
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                }
            };
        }
        return phoneCallback;
    }

    /**
     * Creates a new dialog each time, using the owner's sex from the last load. Its edit action
     * opens the register screen.
     */
    private void showPhoneInfoDialog(PhoneInfoData data) {
        phoneInfoDialog = new PhoneInfoDialog(this, data, sex);
        phoneInfoDialog.setCallSource(2);
        phoneInfoDialog.setId(houseId);
        phoneInfoDialog.setEditListener(() -> startPhoneRegister());
        phoneInfoDialog.show();
    }

    /**
     * Passes the edit bundle. The argument just before it is 2 here and 1 in
     * startDoorAddressRegister, the only difference between the two calls.
     */
    private void startPhoneRegister() {

        CompanyHouseRegisterMainInfoActivity.start(this,
                LogAction.logCode10120000,
                CompanyHouseRegisterMainInfoActivity.class,
                1,
                2,
                1,
                houseId,
                2,
                bundle);
    }

    /**
     * Same caching and follow-up rule as getPhoneInfoCallback, applied to the door address.
     */
    private RequestCallback getDoorAddressCallback() {
        if (doorAddressCallback == null) {
            doorAddressCallback = new RequestLoadingCallback<DoorAddressResult>(this, true) {
                @Override
                public void onSuccess(DoorAddressResult doorAddressResult) {
                    super.onSuccess(doorAddressResult);
                    DoorAddressData data = doorAddressResult.getData();
                    if (data != null) {
                        if (TextUtils.equals("1", data.getFollowSupplementFlag()) && TextUtils.equals("1", data.getMandatoryFollowFlag())) {
                            showFollowSupplementDialog(data.getWorkId());
                        } else {
                            showDoorAddressDialog(data);
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    if (errorInfo.getCodeInt() == ResponseCode.NO_COMPANY_RENT_HOUSE_RECOURSE) {
                        PopupUtils.showShortToast("房源已不存在");
                        finish();

                    } else {
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                }
            };
        }
        return doorAddressCallback;
    }

    /**
     * Stops further viewing until the pending follow-up is filled in; the dialog's button opens
     * the task editor for workId.
     */
    private void showFollowSupplementDialog(String workId) {
        BrokerDialog brokerDialog = new BrokerDialog();
        brokerDialog.setMessage("有一条查看记录未填写跟进,\n您需要补充跟进后才能继续查看");
        brokerDialog.setPrimaryText("补充跟进");
        brokerDialog.setClickListener((dialog, which) -> openFollowBuild(workId, dialog, which));
        brokerDialog.show(getFragmentManager(), "");
    }

    /**
     * dialog and which come from the click listener and are not used.
     */
    private void openFollowBuild(String workId, BrokerDialog dialog, int which) {
        TaskBuildEditActivity.startWithEditable(this, LogAction.logCode10120000, workId, true);
    }

    private void showDoorAddressDialog(DoorAddressData data) {
        doorAddressDialog = new DoorAddressDialog(this, data, sex);
        doorAddressDialog.setEditListener(() -> startDoorAddressRegister());
        doorAddressDialog.show();
    }

    private void startDoorAddressRegister() {

        CompanyHouseRegisterMainInfoActivity.start(this,
                LogAction.logCode10120000,
                CompanyHouseRegisterMainInfoActivity.class,
                1,
                2,
                1,
                houseId,
                1,
                bundle);
    }

    /**
     * Flips the extended section and keeps the label and arrow in sync: 收起 (collapse) with an up
     * arrow when shown, 更多信息 with a down arrow when hidden.
     */
    private void toggleExtendInfo() {
        if (extendInfoLayout.getVisibility() == View.VISIBLE) {
            extendInfoLayout.setVisibility(View.GONE);
            extendTv.setText("更多信息");
            extendIcon.setBackgroundResource(R.drawable.down_arrow_og_solid);
        } else {
            extendInfoLayout.setVisibility(View.VISIBLE);
            extendTv.setText("收起");
            extendIcon.setBackgroundResource(R.drawable.up_arrow_og_solid);
        }
    }


    /**
     * The popup and its child views are built only on first use; later calls reuse them and
     * refresh only the parts after the build block. Because of this, the edit and photo rows are
     * made visible only from the permissions known at first open.
     */
    private void showMoreMenu() {
        if (morePopup == null) {
            View contentView = LayoutInflater.from(CompanyRentHouseDetailsActivity.this).inflate(R.layout.company_second_house_detail_pop_menu, null);
            shareRl = (RelativeLayout) contentView.findViewById(R.id.share_rl);
            collectRl = (RelativeLayout) contentView.findViewById(R.id.collect_rl);
            collectTv = (TextView) contentView.findViewById(R.id.collect_tv);
            collectTvColors = collectTv.getTextColors();
            collectIcon = (ImageView) contentView.findViewById(R.id.icon_collect_iv);
            claimRl = (RelativeLayout) contentView.findViewById(R.id.claim_rl);
            dataPhotoRl = (RelativeLayout) contentView.findViewById(R.id.data_photo_rl);
            morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


            // A background drawable, even an empty one, is what lets a PopupWindow close on
            // outside touches on older platform versions.
            morePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            morePopup.setOutsideTouchable(true);
            if (!TextUtils.isEmpty(editPermission) && editPermission.equals("1")) {
                contentView.findViewById(R.id.edit_rl).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(uploadPicturePermission) && uploadPicturePermission.equals("1")) {
                contentView.findViewById(R.id.photo_rl).setVisibility(View.VISIBLE);
            }
            contentView.findViewById(R.id.photo_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    UserUtil.trackPageView(LogAction.logCode10120017);
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode10120000);
                    intent.setClass(CompanyRentHouseDetailsActivity.this, CompanyHouseImageUploadActivity.class);
                    // This menu path takes its limits from
                    // CompanyRentHouseRegisterBaseInfoActivity and also passes picNumLimit from
                    // the latest details.
                    intent.putExtra("maxIndoor", CompanyRentHouseRegisterBaseInfoActivity.pageSize);
                    intent.putExtra("maxLayout", CompanyRentHouseRegisterBaseInfoActivity.maxRetryCount);
                    intent.putExtra("maxOutdoor", CompanyRentHouseRegisterBaseInfoActivity.loadPageSize);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseType", "rentHouse");
                    intent.putParcelableArrayListExtra("intentImages", new ArrayList<HouseImage>(list));
                    intent.putExtra("isLimitSize", true);
                    intent.putExtra("delbtn_show", !TextUtils.equals("0", houseData.getDeletePicPermission()));
                    intent.putExtra("picNumLimit", houseData.getPicNumLimit());
                    startActivity(intent);
                    dismissMoreMenu();

                }
            });
            contentView.findViewById(R.id.edit_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    UserUtil.trackPageView(LogAction.logCode10120014);
                    dismissMoreMenu();
                    CompanyRentHouseRegisterBaseInfoActivity.start(CompanyRentHouseDetailsActivity.this,
                            LogAction.logCode10120000,
                            CompanyRentHouseRegisterBaseInfoActivity.class,
                            1,
                            2,
                            2,
                            houseId,
                            bundle);
                }
            });
            // The five status choices (有效, 暂缓, 外成交, 内成交, 审核中) with ids 1 to 5 are built once,
            // together with the dialog. The chosen id goes to changeRegisterStatus.
            contentView.findViewById(R.id.status_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (statusDialog == null) {
                        List<SelectModel> dataList = new ArrayList<>();
                        SelectModel selectModel1 = new SelectModel();
                        selectModel1.setEnumValue("有效");
                        selectModel1.setEnumId("1");
                        SelectModel selectModel2 = new SelectModel();
                        selectModel2.setEnumValue("暂缓");
                        selectModel2.setEnumId("2");
                        SelectModel selectModel3 = new SelectModel();
                        selectModel3.setEnumValue("外成交");
                        selectModel3.setEnumId("3");
                        SelectModel selectModel4 = new SelectModel();
                        selectModel4.setEnumValue("内成交");
                        selectModel4.setEnumId("4");
                        SelectModel selectModel5 = new SelectModel();
                        selectModel5.setEnumValue("审核中");
                        selectModel5.setEnumId("5");
                        dataList.add(selectModel1);
                        dataList.add(selectModel2);
                        dataList.add(selectModel3);
                        dataList.add(selectModel4);
                        dataList.add(selectModel5);
                        RegisterSelectorListDialog.DataChangedListener changedListener = new RegisterSelectorListDialog.DataChangedListener() {
                            @Override
                            public void onItemChosen(String reason, String value) {
                                changeRegisterStatus(value);
                            }
                        };

                        dismissMoreMenu();
                        statusDialog = new RegisterSelectorListDialog(
                                CompanyRentHouseDetailsActivity.this, dataList, 0, changedListener);

                    }
                    statusDialog.show();
                }
            });

        }

        //refresh the menu
        updateButtonsVisibility(2, storagePermission);
        // The storage and share rows are refreshed here rather than in fillHouseDetails, because
        // their views exist only after the popup is built.
        updateButtonsVisibility(3, sharePermission);
        shareRl.setOnClickListener(this);

        // The claim row needs both GatherHelper.isJkjApp() and claim permission.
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

        // Listeners are set again on each open. A successful claim hides the claim row and shows
        // the returned getUnitedHouseId(). An error shows the server message, or a default failure
        // text when that message is empty.
        claimRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dismissMoreMenu();
                SecondHouseApi.requestClaim(AppUserUtil.getAccountId(), houseId, AppUserUtil.getCityId(), "2", new RequestLoadingCallback<ClaimResult>(CompanyRentHouseDetailsActivity.this, true) {
                    @Override
                    public void onSuccess(ClaimResult claimResult) {
                        super.onSuccess(claimResult);
                        claimRl.setVisibility(View.GONE);
                        CommonDoubleButtonDialog claimDialog = new CommonDoubleButtonDialog(CompanyRentHouseDetailsActivity.this);
                        claimDialog.setContent("认领成功，三网房源id: " + claimResult.getData().getUnitedHouseId());
                        claimDialog.setRightButton("知道了",
                                view -> dismissDialog(claimDialog, view));
                        claimDialog.show();
                    }

                    private void dismissDialog(CommonDoubleButtonDialog claimDialog, View view) {
                        claimDialog.dismiss();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        if (TextUtils.isEmpty(errorInfo.getErrorMsg())) {
                            PopupUtils.showShortToast(R.string.newnotify_failed_toast);
                        } else {
                            PopupUtils.showShortToast(errorInfo.getErrorMsg());
                        }
                    }
                });

            }
        });
        // Fetches the house-data pictures first, then opens the data upload screen with them. A
        // null list from the server is passed on as an empty list.
        dataPhotoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dismissMoreMenu();
                Map<String, Object> params = new HashMap<>();
                params.put("city_id", AppUserUtil.getCityId() + "");
                params.put("account_id", AppUserUtil.getAccountId() + "");
                params.put("house_id", houseId);
                RentHouseApi.queryHouseInfo(params, new RequestLoadingCallback<HouseInfoResult>(CompanyRentHouseDetailsActivity.this, true) {
                    @Override
                    public void onSuccess(HouseInfoResult result) {
                        super.onSuccess(result);
                        List<HouseImage> list = new ArrayList<>();
                        if (result.getData().getHouseInfo() != null) {
                            list.addAll(result.getData().getHouseInfo());
                        }
                        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode10120000);
                        intent.setClass(CompanyRentHouseDetailsActivity.this, CompanyHouseDataImageUploadActivity.class);
                        intent.putExtra("maxIndoor", CompanySecondHouseRegisterBaseInfoActivity.pageSize);
                        intent.putExtra("houseId", houseId);
                        intent.putExtra("houseType", "rentHouse");
                        intent.putParcelableArrayListExtra("intentImages",
                                new ArrayList<HouseImage>(list));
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
        // Created once, and attached only while the listing is not yet published.
        if (collectClickListener == null) {
            collectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    UserUtil.trackPageView(LogAction.logCode10120007);
                    WorkbenchApi.collectCompanyRentHouse(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), houseId, AppUserUtil.getTelephone(), getCollectCallback());
                }
            };
        }
        // storageStatus "1" shows the published state (已发布) with no click action. Otherwise it
        // shows 发布 with the original text colors saved at build time and the publish listener.
        if (storageStatus.equals("1")) { //collected
            collectTv.setText("已发布");
            collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
            collectIcon.setBackgroundResource(R.drawable.icon_more_yrk);
            collectRl.setOnClickListener(null);
        } else {
            collectTv.setText("发布");
            collectTv.setTextColor(collectTvColors);
            collectIcon.setBackgroundResource(R.drawable.icon_more_yjrk);
            collectRl.setOnClickListener(collectClickListener);
        }


        // show moreMenu
        int px = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
        // Places the popup under the custom title bar at the top right. y is the status bar height
        // plus the title bar's measured height minus 25 px, and x is the margin from the dimension
        // resource.
        int y = ScreenUtil.getStatusBarHeight(CompanyRentHouseDetailsActivity.this) + topTitleRl.getMeasuredHeight() - 25;
        morePopup.showAtLocation(getWindow().getDecorView(), android.view.Gravity.TOP | android.view.Gravity.RIGHT, px, y);
    }

    /**
     * Does nothing when the popup was never built or is already closed.
     */
    private void dismissMoreMenu() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    //judge whether has permission
    private boolean isPermissionGranted(String permission) {
        // Only the exact string "1" grants the permission; null or empty denies it.
        return !TextUtils.isEmpty(permission) && permission.equals("1");
    }

    /**
     * On success, reloads through detailCallback so the whole page rebinds with the new status. On
     * failure the server message is shown and the page keeps its current data.
     */
    private void changeRegisterStatus(String status) {
        WorkbenchApi.changeCompanyRentHouseStatus(houseId, status, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                WorkbenchApi.loadCompanyRentHouseDetails(AppUserUtil.getAccountId(),
                        AppUserUtil.getCityId(), houseId,
                        AppUserUtil.getRoleId(),
                        AppUserUtil.getCompanyId(),
                        AppUserUtil.getDepartmentId(), detailCallback);

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     *
     * @param type   1:follow,2:storage,3:share
     * @param permission
     *
     */
    private void updateButtonsVisibility(int type, String permission) {
        // Types 2 and 3 touch popup views that are null until showMoreMenu has built the popup, so
        // only showMoreMenu uses them. Any other type value changes nothing.
        switch (type) {
            case 1:
                if (permission.equals("1")) {
                    followButton.setVisibility(View.VISIBLE);

                } else {
                    followButton.setVisibility(View.GONE);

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

    /**
     * Cached like the other callbacks. On success the menu closes, and storageStatus becomes "1"
     * so the next menu open shows the published state. collectId is kept for onConfirm, and a new
     * dialog is held in collectDialog so onDestroy can dismiss it.
     */
    private RequestCallback<CollectCompanyHouseResult> getCollectCallback() {
        if (collectCallback == null) {
            collectCallback = new RequestLoadingCallback<CollectCompanyHouseResult>(
                    CompanyRentHouseDetailsActivity.this, true) {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    NetErrorTip.showError(errorInfo.getErrorMsg());
                    dismissMoreMenu();
                    // COLLECT_RENT_HOUSE_FAILED closes the screen; HAS_COLLECTED_RENT_HOUSE only
                    // restyles the row as published.
                    if (errorInfo.getCodeInt() == ResponseCode.COLLECT_RENT_HOUSE_FAILED) {
                        finish();
                    } else if (errorInfo.getCodeInt() == ResponseCode.HAS_COLLECTED_RENT_HOUSE) {
                        collectTv.setText("已发布");
                        collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
                        collectIcon.setBackgroundResource(R.drawable.icon_more_yrk);
                    }
                }

                @Override
                public void onSuccess(
                        CollectCompanyHouseResult collectCompanyHouseResult) {
                    super.onSuccess(collectCompanyHouseResult);
                    dismissMoreMenu();
                    storageStatus = "1";
                    collectId = collectCompanyHouseResult.getData().getId();
                    collectDialog = new CollectHouseRecourseDialogView(CompanyRentHouseDetailsActivity.this);

                    collectTv.setText("已发布");
                    collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
                    collectIcon.setBackgroundResource(R.drawable.icon_more_yrk);
                    collectDialog.show();
                }
            };
        }

        return collectCallback;
    }

    /**
     * Asks the server for open tasks on this listing. If there are any, the user picks from the
     * uncompleted list; otherwise a new follow-up task editor opens. Both paths receive
     * followUpInfo.
     */
    private void checkUncompletedTasks() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("business_type_id", 2);
        params.put("resource_id", houseId);
        WorkbenchApi.requestUncompletedTaskList(params,
                new RequestLoadingCallback<UncompletedTaskListResult>(this, true) {
                    @Override
                    public void onSuccess(UncompletedTaskListResult uncompletedTaskListResult) {
                        super.onSuccess(uncompletedTaskListResult);
                        if (uncompletedTaskListResult.getData().getCount() > 0) {
                            //show uncompleted task list
                            UncompletedTasksActivity.start(CompanyRentHouseDetailsActivity.this,
                                    LogAction.logCode10120000,
                                    UncompletedTasksActivity.VIEW_TYPE_OTHER,
                                    UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP,
                                    houseId,
                                    followUpInfo);
                        } else {
                            //show build task page
                            TaskBuildEditActivity.start(CompanyRentHouseDetailsActivity.this,
                                    LogAction.logCode10120000,
                                    2, followUpInfo, null);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                });
    }

}
