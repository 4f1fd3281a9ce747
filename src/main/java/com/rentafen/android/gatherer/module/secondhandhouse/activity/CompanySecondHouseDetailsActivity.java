/*
 * Shows one company second-hand house listing and lets staff act on it according to the permission
 * flags the server returns. onCreate binds the views, reads the house id from the intent and
 * builds the callbacks. Every onResume then requests the details again, and updateUI rebuilds all
 * the dynamic rows from the response. getParams keeps the permission flags, phone, coordinates,
 * share fields and follow-up model in fields, which the menu, dialogs, sharing and follow-up
 * actions read later. Scroll and photo callbacks from DetailScrollView and the photo fragment fade
 * the title bar in or out and switch between the photo view and the info view.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.HouseResourceMainInfoData;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.http.result.CollectCompanyHouseResult;
import com.rentafen.android.gatherer.http.result.CompanySecondHouseDetailsResult;
import com.rentafen.android.gatherer.http.result.HouseResourceMainInfoResult;
import com.rentafen.android.gatherer.http.result.UncompletedTaskListResult;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.module.base.share.SocialShare;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyHouseImageUploadActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.http.data.DoorAddressData;
import com.rentafen.android.gatherer.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.android.gatherer.module.secondhandhouse.http.result.DoorAddressResult;
import com.rentafen.android.gatherer.module.secondhandhouse.http.result.PhoneInfoResult;
import com.rentafen.android.gatherer.module.secondhandhouse.http.service.SecondHouseApi;
import com.rentafen.android.gatherer.module.task.activity.TaskBuildEditActivity;
import com.rentafen.android.gatherer.module.task.activity.UncompletedTasksActivity;
import com.rentafen.android.gatherer.module.task.model.FollowUpInfoModel;
import com.rentafen.android.gatherer.utils.DisplayUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.RegisterSelectorListDialog;
import com.rentafen.android.gatherer.view.TextViewDealNull;
import com.rentafen.android.gatherer.view.WordWrapView;
import com.rentafen.android.gatherer.view.dialog.CollectHouseRecourseDialogView;
import com.rentafen.android.gatherer.view.dialog.DoorAddressDialog;
import com.rentafen.android.gatherer.view.dialog.MainInfoDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;
import com.rentafen.android.gatherer.view.dialog.PhoneInfoDialog;
import com.rentafen.android.gatherer.view.dialog.ShareInfoBySocialAppDialog;
import com.rentafen.android.gatherer.view.photoview.DetailScrollView;
import com.rentafen.android.gatherer.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.gatherer.view.photoview.PhotoViewControllerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司二手房详情
 */
public class CompanySecondHouseDetailsActivity extends AppBarActivity implements View.OnClickListener
        , PhotoViewEndLessFragment.PhotoViewOnClickListener
        , CollectHouseRecourseDialogView.onViewButtonClickListener
        , ShareInfoBySocialAppDialog.ShareDialogListener
        , PhotoViewControllerListener {

    /**
     * Intent extra key. When it is present and true, the first details response offers to continue
     * uploading photos.
     */
    public static final String FROM_BASE_INFO_ACTIVITY = "fromBaseInfoActivity";
    /**
     * 公司二手房详情房源id
     */
    public static final String COMPANY_HOUSE_ID = "companyHouseId";
    private static final String STORED = "1";                   // 已收藏
    private static final String NO_STORE = "0";                 // 未收藏

    private static final String HAD_AUTHORITY = "1";            // 具有权限
    private static final String NO_AUTHORITY = "0";             // 不具有权限

    private static final String LADY = "1";                     // 房源业主性别
    private static final String MAN = "2";                      // 房源业主性别

    private static final int FOLLOW_AUTHORITY = 1;              // 跟进权限标识
    private static final int COLLECT_AUTHORITY = 2;             // 收藏权限标识
    private static final int SHARE_AUTHORITY = 3;               // 分享权限标识

    /**
     * The title-bar fade animation that is running. A new fade ends it before starting its own, so
     * two fades never run at once.
     */
    private ValueAnimator titleAnim;
    private String houseId = "";
    private DetailScrollView contentScv;                        // 内容总体的ScrollView
    private RelativeLayout top_title_rl;                        // 标题
    private LinearLayout baseInfoLl;                            // 详情里面的基础信息
    private LinearLayout extendInfoLl;                          // 详情里面的扩展信息
    private LinearLayout followRecordLl;                        // 详情里面跟进记录
    private LinearLayout callLl;                                // 详情里拨打电话的布局
    private LinearLayout extendControlLl;
    private RelativeLayout communityOnsaleHouseRl;              // 详情里小区在售房源的布局
    private RelativeLayout infoRl;
    private PhotoViewEndLessFragment photoViewFragment;
    private MessageDialog uploadImageDialog;
    private Bundle bundle;                                      // 编辑跳转需要的数据
    //基本信息
    private TextView titleTv;                                   //标题
    private TextView priceNumTv, priceUnitTv;                   //价格
    private TextView areaTv, areaUnitTv;                        //面积
    private TextView roomTv;                                    //房间
    private TextView hallTv;                                    //房间
    private TextView toiletTv;                                  //房间
    private TextView communityTv;                               //小区名
    private TextViewDealNull addressTv;                         //地址
    //报备者信息
    private TextView publishTv;                                 //发布时间
    private TextView sourceTv;                                  //房源来源
    private TextView extendTv;                                  //展开详细信息

    private TextView moreFollowTv;                              //查看更多跟进记录

    private TextViewDealNull ownerTv;                                  //业主姓名
    private TextViewDealNull departmentTv;                             //经纪人姓名

    private LinearLayout mainInfoLl, addressLl, phoneLl;        //业主信息、门牌号、电话

    private ImageView extendIv;                                 //展开信息上面的iv
    private ImageView rightArrowIv;                             //更多与进记录右边的箭头

    private ImageView headIconIv;                               //业主头像

    private ImageButton back_btn;
    private ImageButton menu_show_ibtn;
    private ImageButton followIbtn;

    private String telephone = "";                              //电话
    private String communityName;                               //小区名
    /**
     * True while the title bar is transparent over the photos. normalTitleBar and standardTitleBar
     * check it so that each style change and fade runs only once per switch, even though scroll
     * events repeat.
     */
    private boolean titleDismiss = true;
    /**
     * Current alpha of the title background, from 0 to 255. Each fade starts from this value, so a
     * reversed fade continues from where the last one stopped.
     */
    private int curValue = 0;
    private Drawable titleBg;

    private TextView titleIndicatorTv;                          //照片滑动的轮次
    private ImageView mapIv;                                    //查看地图按钮
    private String latitude, longitude;                               //纬度、经度
    private String address;                                     //详细地址
    private MainInfoDialog mainInfoDialog;                      //业主或产权人信息dialog
    private DoorAddressDialog doorAddressDialog;
    private PhoneInfoDialog phoneInfoDialog;
    private boolean ifFromBaseInfoActivity; // 是否由基础信息登记页跳转而来

    private String mainInfoOff;                                 // 查看核心信息权限标志
    private String sex;                                         // 业主性别

    private MessageDialog2 mapDialog;

    private PopupWindow popMenu;                                // 菜单
    private TextView collectTv;                                 //收藏
    private ImageView collectIv;                                //收藏图标
    private RelativeLayout shareRl, collectRl;                  //分享 //收藏
    private ShareInfoBySocialAppDialog shareDialog;             //分享Dialog

    private CollectHouseRecourseDialogView collectDialog;       //收藏成功提示Dialog
    private Map<String, Object> shareMap;

    private RegisterSelectorListDialog registerSelectorListDialog;  // 房源状态编辑Dialog

    private String storeStatus;                                 // 是否被线上收藏 0 为否  1 为是
    private String shareAuthority;                              // 0 无权限  1有分享权限
    private String collectAuthority;                            // 0 无权限  1有收藏权限
    private String followAuthority;                             // 0 无权限  1有跟进权限
    private String editMainInfoOff;                             // 核心信息编辑权限标志
    private String editBaseInfoOff;                             // 基础信息编辑权限标志
    private String uploadPictureOff;                            // 图片拍摄上传权限标志
    private String changeStatusOff;
    private String releaseHouseId;                              // 收藏到线上后的房源id


    /**
     * All uploaded images, tagged with their category by formatImageData. The list is replaced on
     * each details response. It is passed to the upload screen and read by ChangeIndicator and
     * onClickPhotoView.
     */
    private List<HouseImageUploaded> list = new ArrayList<>();


    private ResponseCallback detailsCallback;                       //详情回调
    private ResponseCallback phoneInfoCallback;                     // 业主电话信息回调
    private ResponseCallback doorAddressCallback;                   // 门牌号回调
    private ResponseCallback mainInfoCallback;                      // 产权人信息回调
    private ResponseCallback<CollectCompanyHouseResult> collectCallback;    // 收藏二手房回调
    private View.OnClickListener collectListener;
    private FollowUpInfoModel model;                                //跟进详细信息

    private WordWrapView label;                                     //标签

    /**
     * Prompts once to continue uploading images after a save on the base-info screen. It shows
     * only when status is true and the upload permission flag is "1". The dialog is created on
     * first use and then reused.
     */
    private void showIfUploadPhoto(boolean status) {
        if (status && !TextUtils.isEmpty(uploadPictureOff) && uploadPictureOff.equals("1")) {
            if (uploadImageDialog == null) {
                uploadImageDialog = new MessageDialog(this);
                uploadImageDialog
                        .setMessage("保存成功，是否继续上传图片")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadImageDialog.dismiss();
                            }
                        })
                        .setPositiveButton("上传图片", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts the upload screen with the same limits, house id and
                                // image list that the photo-management menu entry sends. Here it
                                // uses startActivityForResult instead of startActivity.
                                Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_SECOND_HOUSE_SAVED_UPLOAD_IMAGE);
                                intent.setClass(CompanySecondHouseDetailsActivity.this, CompanyHouseImageUploadActivity.class);
                                intent.putExtra("maxIndoor", CompanySecondHouseRegisterBaseInfoActivity.MAX_INDOOR_IMAGE);
                                intent.putExtra("maxLayout", CompanySecondHouseRegisterBaseInfoActivity.MAX_TYPE_IMAGE);
                                intent.putExtra("maxOutdoor", CompanySecondHouseRegisterBaseInfoActivity.MAX_OUTDOOR_IMAGE);
                                intent.putExtra("houseId", houseId);
                                intent.putExtra("houseType", "secondHouse");
                                intent.putParcelableArrayListExtra("intentImages", new ArrayList<>(list));
                                intent.putExtra("isLimitSize", true);
                                startActivityForResult(intent, 21845);
                                uploadImageDialog.dismiss();
                            }
                        });
            }
            uploadImageDialog.show();
            // Clearing the flag stops the prompt from appearing again when onResume fetches the
            // details again and getParams runs a second time.
            ifFromBaseInfoActivity = false;
        }
    }

    /**
     * The order of calls matters. getPreviousData sets houseId and initCallback creates
     * detailsCallback, and both must happen before onResume sends the first details request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_second_house_details);
        DisplayUtil.initScreenSize(getWindowManager());//获取屏幕参数
        SocialShare.init(this);
        initView();
        getPreviousData();
        initCallback();
    }

    /**
     * Opens this screen for one house. The tracking source goes into the intent through
     * IntentFactory, and the id goes under COMPANY_HOUSE_ID.
     */
    public static final void start(Context context,String trackSrcName, String houseId) {
        Intent intent= IntentFactory.createIntent(trackSrcName);
        intent.setClass(context, CompanySecondHouseDetailsActivity.class);
        intent.putExtra(COMPANY_HOUSE_ID, houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The details are fetched again on every resume, so changes made on the edit, upload or
        // status screens show up when the user comes back.
        requestDetailsData();
    }


    /**
     * Dismisses every dialog that has been created, so that none stays attached to the destroyed
     * window. Fields that are still null were never shown and are skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainInfoDialog != null) {
            mainInfoDialog.dismiss();
        }
        if (collectDialog != null) {
            collectDialog.dismissIfShowing();
        }

        if (mapDialog != null) {
            mapDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (registerSelectorListDialog != null) {
            registerSelectorListDialog.dismiss();
        }
        if (uploadImageDialog != null) {
            uploadImageDialog.dismiss();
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

    private void initView() {
        showTitleBar(false);

        // One drawable instance is shared by all fade steps. changeTitleBgAnim changes its alpha
        // and sets it again as the title background.
        titleBg = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        contentScv = (DetailScrollView) findViewById(R.id.content_scroll);
        baseInfoLl = (LinearLayout) findViewById(R.id.base_info_rl);
        extendInfoLl = (LinearLayout) findViewById(R.id.extend_info_rl);
        followRecordLl = (LinearLayout) findViewById(R.id.follow_record_ll);
        callLl = (LinearLayout) findViewById(R.id.call_ll);
        extendControlLl = (LinearLayout) findViewById(R.id.extend_control_ll);
        communityOnsaleHouseRl = (RelativeLayout) findViewById(R.id.community_onsale_house_rl);
        top_title_rl = (RelativeLayout) findViewById(R.id.top_title_rl);
        infoRl = (RelativeLayout) findViewById(R.id.info_rl);
        //标题信息
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleIndicatorTv = (TextView) findViewById(R.id.title_indicator_tv);
        //二手房基础信息
        priceNumTv = (TextView) findViewById(R.id.price_num_tv);
        priceUnitTv = (TextView) findViewById(R.id.price_unit_tv);
        areaTv = (TextView) findViewById(R.id.area_num_tv);
        areaUnitTv = (TextView) findViewById(R.id.area_unit_tv);
        roomTv = (TextView) findViewById(R.id.room_num_tv);
        hallTv = (TextView) findViewById(R.id.hall_num_tv);
        toiletTv = (TextView) findViewById(R.id.toilet_num_tv);
        communityTv = (TextView) findViewById(R.id.community_tv);
        addressTv = (TextViewDealNull) findViewById(R.id.address_tv);
        label = (WordWrapView) findViewById(R.id.label);

        //扩展、跟进记录、业主头像、房源来源
        publishTv = (TextView) findViewById(R.id.publish_tv);
        sourceTv = (TextView) findViewById(R.id.source_tv);
        extendTv = (TextView) findViewById(R.id.extend_tv);
        moreFollowTv = (TextView) findViewById(R.id.more_follow_tv);
        ownerTv = (TextViewDealNull) findViewById(R.id.owner_tv);
        departmentTv = (TextViewDealNull) findViewById(R.id.department_tv);
        //查看业主信息
        mainInfoLl = (LinearLayout) findViewById(R.id.info_ll);
        addressLl = (LinearLayout) findViewById(R.id.address_ll);
        phoneLl = (LinearLayout) findViewById(R.id.phone_ll);
        //扩展按钮
        extendIv = (ImageView) findViewById(R.id.extend_iv);
        //箭头
        rightArrowIv = (ImageView) findViewById(R.id.right_arrow_iv);
        //业主头像
        headIconIv = (ImageView) findViewById(R.id.headicon_iv);

        //返回，菜单、跟进
        back_btn = (ImageButton) findViewById(R.id.back_ibtn);
        menu_show_ibtn = (ImageButton) findViewById(R.id.menu_show_ibtn);
        followIbtn = (ImageButton) findViewById(R.id.follow_ibtn);
        //地图图标
        mapIv = (ImageView) findViewById(R.id.map_iv);

        //照片部分的逻辑控制
        initPhotoFragment();

        initEventListener();
    }

    /**
     * Gets the photo fragment from the layout and connects it to the scroll view. Photo taps come
     * back through onClickPhotoView, and the scroll view reports through outScrollViewHead and the
     * PhotoViewControllerListener methods.
     */
    private void initPhotoFragment() {
        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoViewFragment.setPhotoViewOnClickListener(this);
        contentScv.setmPhotoViewFragment(photoViewFragment);
        contentScv.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void outScrollViewHead(boolean atHead) {
                // atHead true gives the transparent bar over the photos; false gives the solid bar
                // with the title text.
                titleBartoNormal(atHead);
            }
        });
        contentScv.setControllerListener(this);
    }

    /**
     * All of these views go to the single onClick switch below, which separates them by view id.
     */
    private void initEventListener() {
        extendControlLl.setOnClickListener(this);
        communityOnsaleHouseRl.setOnClickListener(this);
        moreFollowTv.setOnClickListener(this);
        callLl.setOnClickListener(this);
        phoneLl.setOnClickListener(this);
        addressLl.setOnClickListener(this);
        menu_show_ibtn.setOnClickListener(this);
        followIbtn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        mapIv.setOnClickListener(this);
    }

    /**
     * The view tracking event is sent only when a house id was passed. Without one, houseId stays
     * "" and the details request is still sent with that empty id.
     */
    public void getPreviousData() {
        Intent intent = getIntent();
        Map<String, Object> trackMap = new HashMap<>();
        if (intent.hasExtra(COMPANY_HOUSE_ID)) {
            houseId = intent.getStringExtra(COMPANY_HOUSE_ID);
            trackMap.put("vpid", houseId);
            EventTracker.trackWithParams(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_ONVIEW, IntentFactory.getTrackSource(intent), trackMap);
        }
        if (intent.hasExtra(FROM_BASE_INFO_ACTIVITY)) {
            ifFromBaseInfoActivity = intent.getBooleanExtra(FROM_BASE_INFO_ACTIVITY, false);
        }
    }

    /**
     * Sends the session credentials plus houseId. The result reaches detailsCallback, so
     * initCallback must already have run.
     */
    private void requestDetailsData() {
        HouseApi.getCompanySecondHouseDetails(UserSession.getUserId(), UserSession.getAccessToken(), houseId,
                UserSession.getAgencyId(), UserSession.getStaffId(), detailsCallback);
    }

    /**
     * Creates the two callbacks that are reused for the whole lifetime of the activity. The phone,
     * door-address and collect callbacks are created lazily in their own factory methods.
     */
    private void initCallback() {
        detailsCallback = new HttpCallback<CompanySecondHouseDetailsResult>(this, true) {
            @Override
            public void onResponse(CompanySecondHouseDetailsResult result) {
                super.onResponse(result);
                // A successful response rebuilds the page. Code 20057 shows the "house no longer
                // exists" toast and closes the screen. Other failure codes do nothing here beyond
                // what the base callback does.
                if (result.isSuccess()) {
                    updateUI(result.getData());
                } else if (result.getCode() == 20057) {
                    ToastUtil.showToast("房源已不存在");
                    finish();
                }
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse(error);
            }
        };
        mainInfoCallback = new HttpCallback<HouseResourceMainInfoResult>(this, true) {
            @Override
            public void onResponse(HouseResourceMainInfoResult result) {
                super.onResponse(result);
                // A success opens the owner-info dialog. Codes 20054 and 20059 show the server
                // message in a one-button dialog, and 20057 closes the screen the same way the
                // details callback does.
                if (result.isSuccess()) {
                    showMainInfo(result.getData());
                } else if (result.getCode() == 20054) {
                    showErrorInfo(result.getMessage());
                } else if (result.getCode() == 20059) {
                    showErrorInfo(result.getMessage());
                } else if (result.getCode() == 20057) {
                    ToastUtil.showToast("房源已不存在");
                    finish();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
    }

    /**
     * Shows a new one-button dialog each time it is called, with the server's message and a button
     * that only dismisses it.
     */
    private void showErrorInfo(String message) {
        final MessageDialog2 dialog = new MessageDialog2(this);
        dialog.setMessage(message)
                .setTitle("提示")
                .setButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 更新页面数据
     *
     * @param data 房源详情数据
     */
    private void updateUI(CompanySecondHouseDetailsData data) {
        // An unparseable or missing registration time leaves the published label empty instead of
        // failing the whole update.
        String time = "";
        try {
            time = HouseConstantUtil.formatElapsedTime(Long.parseLong(data.getRegistrationTime()));
        } catch (Exception e) {
            // 登记时间无法解析时显示为空
        }
        publishTv.setText(time);
        sourceTv.setText(data.getDepartmentName() + "  " + data.getVindicator());

        priceNumTv.setText(data.getPrice());
        priceUnitTv.setText(TextUtils.isEmpty(data.getPriceUnit()) ? " " : data.getPriceUnit());
        areaTv.setText(data.getArea());
        areaUnitTv.setText(TextUtils.isEmpty(data.getAreaUnit()) ? " " : data.getAreaUnit());
        hallTv.setText(TextUtils.isEmpty(data.getHall()) ? "-" : data.getHall());//处理厅室数据
        roomTv.setText(TextUtils.isEmpty(data.getRoom()) ? "-" : data.getRoom());
        toiletTv.setText(TextUtils.isEmpty(data.getToilet()) ? "-" : data.getToilet());
        communityTv.setText(data.getCommunityName());
        // Joins district, block and address, and puts "-" only after a non-empty part. For example
        // "A","B","C" gives "A-B-C", and an empty district with "B","C" gives "B-C".
        addressTv.setText(data.getDistrictName() + (TextUtils.isEmpty(data.getDistrictName()) ? data.getBlockName() : ("-" + data.getBlockName())) + (TextUtils.isEmpty(data.getBlockName()) ? data.getAddress() : "-" + data.getAddress()));
        departmentTv.setText(data.getDepartmentName());

        // Every dynamic container is cleared before it is filled, because onResume calls this
        // method again on each return and would otherwise add duplicate rows and labels.
        if (label.getChildCount() > 0) {
            label.removeAllViews();
        }
        addLabel(data.getHouseFixedLabel(), data.getHouseDynamicLabel());

        if (baseInfoLl.getChildCount() > 0) {
            baseInfoLl.removeAllViews();
        }
        addBaseInfo(data);             //动态添加基础信息View
        if (extendInfoLl.getChildCount() > 0) {
            extendInfoLl.removeAllViews();
        }
        addExtendInfo(data);             //动态添加扩展信息View

        // The pictures are handed over only while the fragment is attached.
        if (photoViewFragment.isAdded()) {
            photoViewFragment.setmPicList(data.getImages());  //设置照片数据
        }
        if (followRecordLl.getChildCount() > 0) {
            followRecordLl.removeAllViews();
        }
        addFollowRecord(data.getFollowDetails());

        // getParams must run before showWitchUIStyle, because it sets mainInfoOff, which that
        // method compares.
        getParams(data);
        showWitchUIStyle(data);           //根据是否具有查看核心信息权限展示不同的布局

        // addExtendInfo always leaves the extended block hidden, so after a refresh this sets the
        // toggle text and arrow to the collapsed state.
        if (extendInfoLl.getVisibility() == View.VISIBLE) {
            extendTv.setText("收起");
            extendIv.setBackgroundResource(R.drawable.up_arrow_og_solid);
        } else {
            extendTv.setText("更多信息");
            extendIv.setBackgroundResource(R.drawable.down_arrow_og_solid);
        }
    }

    /**
     * With no records, it hides the "more" link and arrow and adds a placeholder text. The loop
     * then adds nothing.
     */
    private void addFollowRecord(List<CompanySecondHouseDetailsData.FollowDetailsBean> followDetails) {
        if (followDetails.size() == 0) {
            moreFollowTv.setVisibility(View.GONE);
            rightArrowIv.setVisibility(View.GONE);
            TextView textView = new TextView(this);
            textView.setPadding(0, DisplayUtil.dpToPx(15), 0, 0);
            textView.setText("暂无跟进记录");
            followRecordLl.addView(textView);
        } else {
            moreFollowTv.setVisibility(View.VISIBLE);
            rightArrowIv.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < followDetails.size(); i++) {
            // Each row gets its 1-based position and the total count, which the timeline drawing
            // uses to decide where the connecting line goes.
            LinearLayout linearLayout = initOneRecordLayout(followDetails.get(i), i + 1, followDetails.size());
            followRecordLl.addView(linearLayout);
        }
    }

    /**
     * Builds one timeline row: a column with a dot and a vertical line, then the styled text. It
     * uses view ids derived from num so that the RelativeLayout rules can point at siblings in the
     * same column.
     */
    private LinearLayout initOneRecordLayout(CompanySecondHouseDetailsData.FollowDetailsBean followDetailsBean, int num, int size) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams1);
        View verCircleView = new View(this);
        View topLine = new View(this);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(6), DisplayUtil.dpToPx(5));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topLine.setLayoutParams(layoutParams3);
        // A 5dp spacer pinned to the bottom, with id num*10. For example, row 3 has spacer id 30
        // and dot id 3, and the dot is placed above the spacer.
        topLine.setId(num * 10);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(6), DisplayUtil.dpToPx(6));
        layoutParams2.addRule(RelativeLayout.ABOVE, num * 10);
        verCircleView.setBackgroundResource(R.drawable.icon_jd_lb);
        verCircleView.setLayoutParams(layoutParams2);
        verCircleView.setId(num);

        View horizontalView = new View(this);
        horizontalView.setBackgroundResource(R.color.follow_gray_line);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(1), RelativeLayout.LayoutParams.MATCH_PARENT);
        // Where the 1dp line goes depends on the position. Row 1 runs below its dot. Row 2 is
        // centred in the column when there are more than two rows, or runs above its dot when it
        // is the last of two. Later rows run above their dot.
        if (num == 1) {
            layoutParams.addRule(RelativeLayout.BELOW, num);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (num == 2) {
            if (size == 2) {                               //假如只有两条跟进记录，最后一条没有线
                layoutParams.addRule(RelativeLayout.ABOVE, num);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (size > 2) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, num);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        horizontalView.setLayoutParams(layoutParams);

        relativeLayout.addView(topLine);
        relativeLayout.addView(verCircleView);
        // A single record gets no connecting line, only the dot.
        if (size > 1) {
            relativeLayout.addView(horizontalView);
        }

        TextView textView = new TextView(this);
        textView.setTextSize(12);
        // The text has the form "[status]  person  time". The spans below use the lengths of these
        // three parts to find their offsets.
        Spannable spanText = new SpannableString
                ("[" + followDetailsBean.getFollowStatus() + "]  " + followDetailsBean.getFollowPerson()
                        + "  " + followDetailsBean.getFollowTime());
        // Size span: 14dp over everything except the time, which keeps the 12sp size set on the
        // view.
        spanText.setSpan(new AbsoluteSizeSpan((int) DisplayUtil.dpToPxFloat(14.0F)), 0, spanText.length() - followDetailsBean.getFollowTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the bracketed status and the first space after it. With a two-character status,
        // "[有效]  " gives the range 0 to 5.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH2GYColor)), 0, followDetailsBean.getFollowStatus().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The person's name starts at status length + 4, after "[", the status and "]  ". With a
        // two-character status it starts at 6 and runs for the length of the name.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH3GYColor)), followDetailsBean.getFollowStatus().length() + 4, followDetailsBean.getFollowStatus().length() + 4 + followDetailsBean.getFollowPerson().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last colour span covers exactly the time at the end of the text.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH4GYColor)), spanText.length() - followDetailsBean.getFollowTime().length(), spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        textView.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(15), 0, 0);

        linearLayout.addView(relativeLayout);
        linearLayout.addView(textView);

        return linearLayout;
    }

    /**
     * Chooses the owner layout by the watch-core flag that getParams stored. Only the exact string
     * "true" shows the owner block, the owner's name and the gender icon. Any other value shows
     * the call row and the maintainer with a default avatar.
     */
    private void showWitchUIStyle(CompanySecondHouseDetailsData data) {
        if (mainInfoOff.equals("true")) {
            callLl.setVisibility(View.GONE);
            mainInfoLl.setVisibility(View.VISIBLE);
            departmentTv.setVisibility(View.GONE);
            ownerTv.setText(data.getOwner());
            //根据性别图标设置逻辑
            if (data.getSex().equals("1")) {
                headIconIv.setBackgroundResource(R.drawable.icon_tx_women);
            } else if (data.getSex().equals("2")) {
                headIconIv.setBackgroundResource(R.drawable.icon_tx_men);
            }
        } else {
            callLl.setVisibility(View.VISIBLE);
            mainInfoLl.setVisibility(View.GONE);
            departmentTv.setVisibility(View.VISIBLE);
            ownerTv.setText(data.getVindicator());
            headIconIv.setBackgroundResource(R.drawable.pic_login_tx);
        }
    }

    /**
     * Shows the control that flag selects when result is "1" and hides it otherwise. result must
     * not be null, because equals is called on it. Unknown flags are ignored.
     */
    private void showOperationJudgement(int flag, String result) {
        switch (flag) {
            case FOLLOW_AUTHORITY:
                if (result.equals(HAD_AUTHORITY)) {
                    followIbtn.setVisibility(View.VISIBLE);
                } else {
                    followIbtn.setVisibility(View.GONE);
                }
                break;
            case COLLECT_AUTHORITY:
                if (result.equals(HAD_AUTHORITY)) {
                    // collectRl and shareRl exist only after showOperationMenu has inflated the
                    // menu, so these two flags are applied from there.
                    collectRl.setVisibility(View.VISIBLE);
                } else {
                    collectRl.setVisibility(View.GONE);
                }
                break;
            case SHARE_AUTHORITY:
                if (result.equals(HAD_AUTHORITY)) {
                    shareRl.setVisibility(View.VISIBLE);
                } else {
                    shareRl.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the response into fields so that clicks, the popup menu, dialogs and sharing can use
     * them later without another request. It also sets the visibility of the menu and follow
     * buttons.
     */
    private void getParams(CompanySecondHouseDetailsData data) {
        bundle = new Bundle();
        // The whole response goes to the edit screens as "editData".
        bundle.putSerializable("editData", data);

        mainInfoOff = data.getWatchCore();
        telephone = data.getTelephone();
        communityName = data.getCommunityName();
        address = data.getAddress();
        sex = data.getSex();
        formatImageData(data);

        storeStatus = data.getStorageStatus();
        collectAuthority = data.getStoragePermission();
        followAuthority = data.getFollowPermission();
        shareAuthority = data.getSharePermission();
        editMainInfoOff = data.getEditCorePermission();
        editBaseInfoOff = data.getEditPermission();
        changeStatusOff = data.getChangeStatusPermission();
        uploadPictureOff = data.getUploadPicturePermission();
        // Runs after uploadPictureOff is set just above, because the prompt checks that flag.
        showIfUploadPhoto(ifFromBaseInfoActivity);

        latitude = data.getLatitude();
        longitude = data.getLongitude();

        // The more-menu button appears when at least one of share, collect, base edit, core edit
        // or upload is "1". Otherwise the popup has nothing to offer.
        if (HAD_AUTHORITY.equals(shareAuthority) || HAD_AUTHORITY.equals(collectAuthority) || HAD_AUTHORITY.equals(editBaseInfoOff) || HAD_AUTHORITY.equals(editMainInfoOff) || HAD_AUTHORITY.equals(uploadPictureOff)) {
            menu_show_ibtn.setVisibility(View.VISIBLE);
        } else {
            menu_show_ibtn.setVisibility(View.GONE);
        }

        showOperationJudgement(FOLLOW_AUTHORITY, followAuthority);

        shareMap = new HashMap<>();
        shareMap.put("text", "");
        // There are two title templates. When the house type is empty, the one without a house
        // type is used. The room layout is written as, for example, "3室2厅1卫".
        if (TextUtils.isEmpty(data.getHouseType())) {
            shareMap.put("title", this.getString(R.string.company_second_house_share_title2,
                    data.getCommunityName(), data.getRoom() + "室" + data.getHall() + "厅" + data.getToilet() + "卫"
                    , data.getArea(), data.getPrice(), data.getPriceUnit()));
        } else {
            shareMap.put("title", this.getString(R.string.company_second_house_share_title, data.getCommunityName(),
                    data.getHouseType(), data.getRoom() + "室" + data.getHall() + "厅" + data.getToilet() + "卫"
                    , data.getArea(), data.getPrice(), data.getPriceUnit()));
        }

        // The first image is the share thumbnail, or an empty string when there are no images.
        shareMap.put("imageUrl", data.getImages().isEmpty() ? "" : data.getImages().get(0).getSrc());
        shareMap.put("titleUrl", data.getSharlUrl());

        // The follow-up model describes this house for the task screens that requestUncompleted
        // opens.
        model = new FollowUpInfoModel();
        model.setTitle(communityName);
        model.setId(houseId);
        model.setBusinessType(1);
        // For example room 3, hall 2, toilet 1, floor 5 of 18, area 89 with unit ㎡, and price 300
        // with unit 万 give "3-2-1  5/18 89㎡ 300万 编号" followed by HouseConstantUtil.takeLast of the
        // house id with 4.
        model.setInfo(data.getRoom() + "-" + data.getHall() + "-" + data.getToilet() + "  " + data.getCurrentFloor() + "/" + data.getTotalFloor()
                + " " + data.getArea() + data.getAreaUnit() + " " + data.getPrice() + data.getPriceUnit() + " 编号" + HouseConstantUtil.takeLast(data.getHouseId(), 4));
    }

    /**
     * Tags each image with its group: 1 for room, 2 for layout (model) and 3 for outside. It then
     * puts them in list in the order room, outside, layout. ChangeIndicator reads these categories
     * by position.
     */
    private void formatImageData(CompanySecondHouseDetailsData data) {
        list = new ArrayList<>();
        List<HouseImageUploaded> roomPic = data.getRoomPic(), outsidePic = data.getOutsidePic(), modelPic = data.getModelPic();
        for (HouseImageUploaded image : roomPic) {
            image.setCategory(1);
        }
        for (HouseImageUploaded image : modelPic) {
            image.setCategory(2);
        }
        for (HouseImageUploaded image : outsidePic) {
            image.setCategory(3);
        }
        list.addAll(roomPic);
        list.addAll(outsidePic);
        list.addAll(modelPic);
    }

    /**
     * Builds the collapsed block of extra fields. It uses value views that show "暂无" in place of
     * empty values, and every row is a fixed 30dp high.
     */
    private void addExtendInfo(CompanySecondHouseDetailsData data) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(30));
        //第一行布局
        RelativeLayout firstLayout = initOneLineLayout("房屋现状：", data.getHouseCurrentSituation(), "腾房日期：", data.getVacateDate());

        //第二行布局
        RelativeLayout secondLayout = initOneLineLayout("产证满二：", data.getIsFullTwo(), "产证满五：", data.getIsFullFive());

        //第三行布局
        RelativeLayout thirdLayout = initOneLineLayout("唯一住户：", data.getOnlyTenement(), "房屋来源：", data.getHouseSource());

        //第四行布局
        RelativeLayout fourthLayout = initOneLineLayout("底价：", TextUtils.isEmpty(data.getLowPriceNounit()) ? "" : data.getLowPriceNounit() + "万元", "登记人：", data.getRegistrant());
        firstLayout.setLayoutParams(layoutParams);
        secondLayout.setLayoutParams(layoutParams);
        thirdLayout.setLayoutParams(layoutParams);
        fourthLayout.setLayoutParams(layoutParams);

        //第五行布局
        LinearLayout fifthLayout = new LinearLayout(this);
        TextView houseNumLabelTv = new TextView(this);
        TextViewDealNull houseNumTv = new TextViewDealNull(this, "暂无");
        initLabelText(houseNumLabelTv, "房源编号：");
        initText(houseNumTv, data.getHouseId());
        fifthLayout.setLayoutParams(layoutParams);
        fifthLayout.addView(houseNumLabelTv);
        fifthLayout.addView(houseNumTv);

        // The house-number row is added first, before the four paired rows, and the note label and
        // text come last.
        extendInfoLl.addView(fifthLayout);
        extendInfoLl.addView(firstLayout);
        extendInfoLl.addView(secondLayout);
        extendInfoLl.addView(thirdLayout);
        extendInfoLl.addView(fourthLayout);
        TextView noteTv = new TextView(this);
        initLabelText(noteTv, "备注:");
        TextViewDealNull noteDescribe = new TextViewDealNull(this, "暂无");
        initText(noteDescribe, data.getNote());
        extendInfoLl.addView(noteTv);
        extendInfoLl.addView(noteDescribe);

        // Always starts hidden. updateUI and changeExtendInfoShowState keep the toggle text in
        // step with this.
        extendInfoLl.setVisibility(View.GONE);
    }

    /**
     * Builds five paired rows and a feature-tag row in the base-info container. Units are added
     * only to non-empty values, so the fallback text still appears.
     */
    private void addBaseInfo(CompanySecondHouseDetailsData data) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(30));
        //第一行布局
        RelativeLayout firstLayout = initOneLineLayout("单价：", TextUtils.isEmpty(data.getUnitPrice()) ? "" : data.getUnitPrice() + "元/㎡", "使用面积：", TextUtils.isEmpty(data.getUsableArea()) ? "" : data.getUsableArea() + "㎡");

        //第二行布局
        RelativeLayout secondLayout = initOneLineLayout("装修：", data.getDecorate(), "朝向：", data.getOrientation());

        //第三行布局
        RelativeLayout thirdLayout = initOneLineLayout("楼层：", data.getCurrentFloor() + "/" + data.getTotalFloor(), "单层户数：", data.getSingleRoom().equals("-") && data.getSingleLadder().equals("-") ? "暂无" : (data.getSingleLadder() + "梯" + data.getSingleRoom() + "户"));

        //第四行布局
        RelativeLayout fourthLayout = initOneLineLayout("建筑年代：", TextUtils.isEmpty(data.getBuildingYear()) ? "" : data.getBuildingYear() + "年", "是否临街：", data.getBesideStreet());

        //第五行布局
        RelativeLayout fifthLayout = initOneLineLayout("产权类型：", data.getPropertyType(), "产权年限：", data.getPeriod());

        //第六行布局
        LinearLayout sixthLayout = initLastLayout(data.getHouseFeatures());
        firstLayout.setLayoutParams(layoutParams);
        secondLayout.setLayoutParams(layoutParams);
        thirdLayout.setLayoutParams(layoutParams);
        fourthLayout.setLayoutParams(layoutParams);
        fifthLayout.setLayoutParams(layoutParams);
        sixthLayout.setLayoutParams(layoutParams);
        baseInfoLl.addView(firstLayout);
        baseInfoLl.addView(secondLayout);
        baseInfoLl.addView(thirdLayout);
        baseInfoLl.addView(fourthLayout);
        baseInfoLl.addView(fifthLayout);
        baseInfoLl.addView(sixthLayout);
    }

    /**
     * Puts the "房源特色" label next to a wrapping group of tag views. Empty strings in features are
     * skipped.
     */
    private LinearLayout initLastLayout(List<String> features) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView houseFeatureLabelTv = new TextView(this);
        houseFeatureLabelTv.setText("房源特色:");
        houseFeatureLabelTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        houseFeatureLabelTv.setTextSize(14);
        //房源特色
        WordWrapView wordWrapView = new WordWrapView(this);
        wordWrapView.setHorizontalMargin(DisplayUtil.dpToPx(5));
        for (String str : features) {
            if (!TextUtils.isEmpty(str)) {
                wordWrapView.addView(initFeatureLabel(str));
            }
        }
        // When no tag was added, for an empty list or only empty strings, a single "暂无" text is
        // shown.
        if (wordWrapView.getChildCount() == 0) {
            TextView textView = new TextView(this);
            textView.setText("暂无");
            textView.setPadding(DisplayUtil.dpToPx(4), 0, 0, 0);
            textView.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
            textView.setTextSize(14);
            wordWrapView.addView(textView);
        }
        linearLayout.addView(houseFeatureLabelTv);
        linearLayout.addView(wordWrapView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    /**
     * One feature tag: 12sp grey text on the feature label background, with 4dp padding on the
     * sides.
     */
    private TextView initFeatureLabel(String str) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setPadding(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(2));
        textView.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        textView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
        textView.setTextSize(12);
        return textView;
    }

    /**
     * 一行上面有两对的控件
     *
     * @param labelOne label1
     * @param valueOne value1
     * @param labelTwo label2
     * @param valueTwo value2
     * @return relativeLyout
     */
    private RelativeLayout initOneLineLayout(String labelOne, String valueOne, String labelTwo, String valueTwo) {
        //第一行布局
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams labelOneParam = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams valueOneParam = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams labelTwoParam = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams valueTwoParam = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView label_1 = new TextView(this);
        TextView label_2 = new TextView(this);
        // The value views show "暂无" as their fallback text.
        TextViewDealNull value_1 = new TextViewDealNull(this, "暂无");
        TextViewDealNull value_2 = new TextViewDealNull(this, "暂无");
        // Every row reuses the same two ids. This works because RIGHT_OF looks only at siblings
        // inside the same RelativeLayout.
        label_1.setId(R.id.label1_id);
        label_2.setId(R.id.label2_id);
        initLabelText(label_1, labelOne);
        initLabelText(label_2, labelTwo);
        initText(value_1, valueOne);
        initText(value_2, valueTwo);
        relativeLayout.addView(label_1);
        relativeLayout.addView(value_1);
        relativeLayout.addView(label_2);
        relativeLayout.addView(value_2);
        labelOneParam.addRule(RelativeLayout.CENTER_VERTICAL);
        label_1.setLayoutParams(labelOneParam);
        valueOneParam.addRule(RelativeLayout.CENTER_VERTICAL);
        valueOneParam.addRule(RelativeLayout.RIGHT_OF, label_1.getId());
        value_1.setLayoutParams(valueOneParam);
        labelTwoParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // The second label sits at a fixed 187dp from the left, so the second pair lines up as a
        // column across all rows.
        labelTwoParam.setMargins(DisplayUtil.dpToPx(187), 0, 0, 0);
        label_2.setLayoutParams(labelTwoParam);
        valueTwoParam.addRule(RelativeLayout.CENTER_VERTICAL);
        valueTwoParam.addRule(RelativeLayout.RIGHT_OF, label_2.getId());
        value_2.setLayoutParams(valueTwoParam);
        return relativeLayout;
    }

    /**
     * Value style: dark text at 14sp with 4dp of vertical padding, which matches the label style
     * so pairs line up.
     */
    private void initText(TextViewDealNull value, String valueText) {
        value.setText(valueText);
        value.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
        value.setPadding(0, DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4));
        value.setTextSize(14);
    }

    /**
     * 设置标签控件的文字和样式
     *
     * @param label1 标签控件
     * @param str    标签文字
     */
    private void initLabelText(TextView label1, String str) {
        label1.setText(str);
        label1.setTextSize(14);
        label1.setPadding(0, DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4));
        label1.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
    }


    /**
     * Fixed labels are added before dynamic ones. The two kinds differ only in background and text
     * colour, and empty strings are skipped.
     */
    private void addLabel(List<String> fixedLabel, List<String> dynamicLabel) {
        for (String str : fixedLabel) {
            if (!TextUtils.isEmpty(str)) {
                TextView stringTv = new TextView(this);
                stringTv.setText(str);
                stringTv.setPadding(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(2));
                stringTv.setTextSize(12);
                stringTv.setBackgroundResource(R.drawable.company_second_house_details_fix_label_bg);
                stringTv.setTextColor(getResources().getColor(R.color.label_text_color));
                label.addView(stringTv);
            }
        }
        for (String str : dynamicLabel) {
            if (!TextUtils.isEmpty(str)) {
                TextView stringTv = new TextView(this);
                stringTv.setText(str);
                stringTv.setPadding(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(2));
                stringTv.setTextSize(12);
                stringTv.setBackgroundResource(R.drawable.company_second_house_details_dynamic_label_bg);
                stringTv.setTextColor(getResources().getColor(R.color.label_text_color_green));
                label.addView(stringTv);
            }

        }
    }

    /**
     * Switches the extended block between shown and hidden, and updates the text and arrow to
     * match.
     */
    private void changeExtendInfoShowState() {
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
     * @param data 产权人信息数据
     */
    private void showMainInfo(HouseResourceMainInfoData data) {
        // A successful response with no data gives a toast instead of a dialog.
        if (data == null) {
            ToastUtil.showToast("获取核心信息数据为空");
        } else {
            // The dialog is created once and later updated with the new data and the stored sex,
            // so repeated taps reuse one instance.
            if (mainInfoDialog == null) {
                mainInfoDialog = new MainInfoDialog(this, data, sex);
            } else {
                mainInfoDialog.update(data, sex);
            }
            mainInfoDialog.show();
        }
    }

    /**
     * Builds the popup once. Each time it is shown, it refreshes the collect and share visibility
     * and the collect state from the fields that the last details response set.
     */
    private void showOperationMenu() {
        if (popMenu == null) {
            View contentView = LayoutInflater.from(CompanySecondHouseDetailsActivity.this).inflate(R.layout.company_second_house_detail_pop_menu, null);
            shareRl = (RelativeLayout) contentView.findViewById(R.id.share_rl);
            collectRl = (RelativeLayout) contentView.findViewById(R.id.collect_rl);
            collectTv = (TextView) contentView.findViewById(R.id.collect_tv);
            collectIv = (ImageView) contentView.findViewById(R.id.icon_collect_iv);

            popMenu = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            // The empty BitmapDrawable background, together with outside-touchable and focusable,
            // lets a tap outside the popup close it.
            popMenu.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    (Bitmap) null));
            popMenu.setOutsideTouchable(true);
            // The visibility of the edit and upload entries is set only when the popup is first
            // built, from the flags that apply at that moment.
            if (!TextUtils.isEmpty(editMainInfoOff) && editMainInfoOff.equals("1")) {
                contentView.findViewById(R.id.edit_main_rl).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(editBaseInfoOff) && editBaseInfoOff.equals("1")) {
                contentView.findViewById(R.id.edit_rl).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(uploadPictureOff) && uploadPictureOff.equals("1")) {
                contentView.findViewById(R.id.photo_rl).setVisibility(View.VISIBLE);
            }
            // Photo management opens the upload screen with the current image list and the limits
            // from the registration screen, and closes the menu first.
            contentView.findViewById(R.id.photo_rl).setOnClickListener(new View.OnClickListener() {//照片管理
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PHOTO_MANAGE);
                    Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PAGE);
                    intent.setClass(CompanySecondHouseDetailsActivity.this, CompanyHouseImageUploadActivity.class);
                    intent.putExtra("maxIndoor", CompanySecondHouseRegisterBaseInfoActivity.MAX_INDOOR_IMAGE);
                    intent.putExtra("maxLayout", CompanySecondHouseRegisterBaseInfoActivity.MAX_TYPE_IMAGE);
                    intent.putExtra("maxOutdoor", CompanySecondHouseRegisterBaseInfoActivity.MAX_OUTDOOR_IMAGE);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseType", "secondHouse");
                    intent.putParcelableArrayListExtra("intentImages", new ArrayList<>(list));
                    intent.putExtra("isLimitSize", true);
                    dismissOperationMenu();
                    startActivity(intent);
                }
            });


            contentView.findViewById(R.id.edit_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissOperationMenu();
                    EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_EDIT_BASE_INFO);
                    // Opens the base-info editor with the numeric arguments shown, the house id
                    // and the bundle that holds the full details as "editData".
                    CompanySecondHouseRegisterBaseInfoActivity.start(CompanySecondHouseDetailsActivity.this, TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PAGE,
                            CompanySecondHouseRegisterBaseInfoActivity.class, 1,
                            1, 2,
                            houseId, bundle);
                }
            });

            contentView.findViewById(R.id.edit_main_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOperationMenu();
                    EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_EDIT_MAIN_INFO);
                    // Opens the core-info editor with the same house id and bundle as the base
                    // editor but different numeric arguments.
                    CompanyHouseRegisterMainInfoActivity.start(CompanySecondHouseDetailsActivity.this,TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PAGE, CompanyHouseRegisterMainInfoActivity.class
                            , 1, 1
                            , 1, houseId, bundle);
                }
            });
            contentView.findViewById(R.id.status_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOperationMenu();
                    // The status picker is built on the first tap, with five fixed options whose
                    // ids are "1" to "5", and is then reused.
                    if (registerSelectorListDialog == null) {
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

                        RegisterSelectorListDialog.DataChangedListener dataChangedListener = new RegisterSelectorListDialog.DataChangedListener() {
                            @Override
                            public void onDateChanged(String key, String value) {
                                // The listener's value argument is sent unchanged to changeStatus.
                                changeStatus(value);
                            }
                        };
                        registerSelectorListDialog = new RegisterSelectorListDialog(CompanySecondHouseDetailsActivity.this, dataList, 0, dataChangedListener);
                    }
                    registerSelectorListDialog.show();
                }
            });


        }


        // These visibilities are applied each time the menu opens, because collectRl and shareRl
        // exist only after the inflation above.
        showOperationJudgement(COLLECT_AUTHORITY, collectAuthority);
        showOperationJudgement(SHARE_AUTHORITY, shareAuthority);
        // The share entry goes to the activity's onClick, where the share_rl case opens the share
        // dialog.
        shareRl.setOnClickListener(this);

        // Created once. Tapping sends the publish request with the house id and the telephone.
        if (collectListener == null) {
            collectListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PUBLISH);
                    HouseApi.collectCompanyHouse(UserSession.getUserId(), UserSession.getAccessToken(),
                            houseId, telephone, createCompanySecondHouseCollectCallback());
                }
            };
        }

        // Once the house is stored, the entry shows "已发布" and its click listener is removed, so it
        // cannot be published twice from this menu.
        if (storeStatus.equals(STORED)) {
            collectTv.setText("已发布");
            collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
            collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
            collectRl.setOnClickListener(null);
        } else {
            collectTv.setText("发布");
            collectIv.setBackgroundResource(R.drawable.icon_more_yjrk);
            collectRl.setOnClickListener(collectListener);
        }

        int marginRight = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(CompanySecondHouseDetailsActivity.this);
        int titleHeight = top_title_rl.getMeasuredHeight();
        // The popup is placed just below the title bar. For example, a 72px status bar and a 144px
        // title give a top offset of 191px.
        int marginTop = statusBarHeight + titleHeight - 25;

        popMenu.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, marginRight, marginTop);
    }

    /**
     * 接口请求修改状态
     *
     * @param value 新的房源状态id
     */
    private void changeStatus(String value) {
        // Sends the chosen status. After a success the details are fetched again, so the page and
        // permissions reflect the new status.
        HouseApi.changeHouseStatus(houseId, value, new ResponseCallback<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    requestDetailsData();
                }
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse(error);
            }
        });
    }

    private void dismissOperationMenu() {
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.dismiss();
        }
    }

    /**
     * One handler for all the detail-page views registered in initEventListener, plus the share
     * entry of the popup. Views are told apart by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extend_control_ll:
                changeExtendInfoShowState();
                break;
            case R.id.more_follow_tv:
                EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_MORE_FOLLOW);
                FollowUpRecordsActivity.start(this, null, TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PAGE, 1,
                        houseId);
                break;
            case R.id.call_ll:
                EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_CALL);
                // An empty phone number gives a toast instead of a call. Otherwise the number is
                // dialled straight away with ACTION_CALL.
                if (TextUtils.isEmpty(telephone)) {
                    ToastUtil.showToast("电话号码无效");
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone)));
                }

                break;
            case R.id.address_ll:
                EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_DOOR_ADDRESS);
                // The door address and the owner phone are requested only when tapped. Null
                // session values become "null" through the string concatenation.
                SecondHouseApi.getDoorAddress("" + UserSession.getAccessToken(), "" + UserSession.getUserId(),
                        "" + UserSession.getDeviceId(), "" + UserSession.getAgencyId(),
                        "" + UserSession.getStaffId(), houseId, createDoorAddressCallback());
                break;
            case R.id.phone_ll:
                EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PHONE_INFO);
                SecondHouseApi.getPhoneInfo("" + UserSession.getAccessToken(), "" + UserSession.getUserId(),
                        "" + UserSession.getDeviceId(), "" + UserSession.getAgencyId(),
                        houseId, "" + UserSession.getStaffId(), createPhoneInfoCallback());
                break;
            case R.id.map_iv:
                EventTracker.trackWithId(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_MAP, houseId);
                // A missing latitude or longitude shows a reused notice dialog. Otherwise the map
                // screen opens with the coordinates, address and community name.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    if (mapDialog == null) {
                        mapDialog = new MessageDialog2(this);
                        mapDialog
                                .setTitle("提示")
                                .setMessage("很抱歉，暂时没有该小区的详细坐标信息")
                                .setButton("知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mapDialog.dismiss();
                                    }
                                });
                    }
                    mapDialog.show();
                } else {
                    Intent intent = IntentFactory.createIntent("");
                    intent.setClass(CompanySecondHouseDetailsActivity.this, CompanySecondHouseDetailsMapActivity.class);
                    intent.putExtra("houseType", 1);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("endLatitude", latitude);
                    intent.putExtra("endLongitude", longitude);
                    intent.putExtra("address", address);
                    intent.putExtra("communityName", communityName);
                    startActivity(intent);
                }
                break;
            case R.id.community_onsale_house_rl:
                EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_COMMUNITY_HOUSES);
                // Opens the community's on-sale list only when a community name has arrived.
                if (!TextUtils.isEmpty(communityName))
                    SecondHousingEstateActivity.start(this, TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PAGE, HousingEstateActivity.TYPE_SELL,communityName,houseId);
                break;
            case R.id.menu_show_ibtn:
                EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_MENU);
                showOperationMenu();
                break;
            case R.id.share_rl:
                EventTracker.trackWithId(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_SHARE, houseId);
                dismissOperationMenu();
                if (shareDialog == null) {
                    shareDialog = new ShareInfoBySocialAppDialog(CompanySecondHouseDetailsActivity.this, this);
                }
                shareDialog.show();
                break;
            case R.id.back_ibtn:
                onBackPressed();
                break;
            case R.id.follow_ibtn:
                EventTracker.track(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_FOLLOW);
                // Follow-up first checks for unfinished tasks, and requestUncompleted chooses the
                // next screen.
                requestUncompleted();
                break;
            default:
                break;
        }
    }

    /**
     * The callback is created once and reused for every phone request. Its result codes are
     * handled the same way as the main-info callback.
     */
    private ResponseCallback createPhoneInfoCallback() {
        if (phoneInfoCallback == null) {
            phoneInfoCallback = new HttpCallback<PhoneInfoResult>(this, true) {
                @Override
                public void onResponse(PhoneInfoResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        PhoneInfoData data = result.getData();
                        if (null != data) {
                            showPhoneInfoDialog(data);
                        }
                    } else if (result.getCode() == 20054) {
                        showErrorInfo(result.getMessage());
                    } else if (result.getCode() == 20059) {
                        showErrorInfo(result.getMessage());
                    } else if (result.getCode() == 20057) {
                        ToastUtil.showToast("房源已不存在");
                        finish();
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                }
            };
        }
        return phoneInfoCallback;
    }

    /**
     * A new dialog is created for each response. Any earlier one is dismissed first, so only one
     * is on screen.
     */
    private void showPhoneInfoDialog(PhoneInfoData data) {
        if (phoneInfoDialog != null) {
            phoneInfoDialog.dismiss();
        }
        phoneInfoDialog = new PhoneInfoDialog(this, data, sex);
        phoneInfoDialog.show();
    }

    /**
     * The callback is created once and reused. A success with data opens the door-address dialog,
     * and the error codes are handled as in the phone callback.
     */
    private ResponseCallback createDoorAddressCallback() {
        if (doorAddressCallback == null) {
            doorAddressCallback = new HttpCallback<DoorAddressResult>(this, true) {
                @Override
                public void onResponse(DoorAddressResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        DoorAddressData data = result.getData();
                        if (null != data) {
                            showDoorAddressDialog(data);
                        }
                    } else if (result.getCode() == 20054) {
                        showErrorInfo(result.getMessage());
                    } else if (result.getCode() == 20059) {
                        showErrorInfo(result.getMessage());
                    } else if (result.getCode() == 20057) {
                        ToastUtil.showToast("房源已不存在");
                        finish();
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                }
            };
        }
        return doorAddressCallback;
    }

    private void showDoorAddressDialog(DoorAddressData data) {
        if (doorAddressDialog != null) {
            doorAddressDialog.dismiss();
        }
        doorAddressDialog = new DoorAddressDialog(this, data, sex);
        doorAddressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // While the info panel is hidden, Back first calls animateHeight(true) on the scroll view,
        // the same call onClickPhotoView makes when the view is not at its minimum height. Back
        // finishes the screen only when the panel is visible.
        if (infoRl.getVisibility() != View.VISIBLE) {
            contentScv.animateHeight(true);
        } else {
            finish();
        }
    }

    /**
     * 收藏（发布）回调
     */
    private ResponseCallback<CollectCompanyHouseResult> createCompanySecondHouseCollectCallback() {
        // Created once and shared by every publish tap. On success it updates the menu entry in
        // place, because the popup is not rebuilt.
        if (collectCallback == null) {
            collectCallback = new HttpCallback<CollectCompanyHouseResult>(this, true) {
                @Override
                public void onResponse(CollectCompanyHouseResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        dismissOperationMenu();
                        storeStatus = "1";
                        // Keeps the id of the published copy, which onClick(Dialog) opens from the
                        // success dialog.
                        releaseHouseId = result.getData().getId();
                        collectDialog = new CollectHouseRecourseDialogView(CompanySecondHouseDetailsActivity.this);
                        collectTv.setText("已发布");
                        collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
                        collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
                        collectDialog.show();
                    } else if (result.getCode() == 20061) {
                        ToastUtil.showToast(result.getMessage());
                        finish();
                    } else if (result.getCode() == 20064) {// 已发布过
                        ToastUtil.showToast(result.getMessage());
                        // Marks the house as stored and removes the click listener, so the entry
                        // looks and behaves like the stored state.
                        storeStatus = STORED;
                        collectRl.setOnClickListener(null);
                        collectTv.setText("已发布");
                        collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
                        collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
                    }

                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    // On a network error the menu is closed so that the user can try again.
                    dismissOperationMenu();
                }
            };
        }
        return collectCallback;
    }

    /**
     * 判断是否标题栏需要隐藏显示
     */
    public void titleBartoNormal(boolean atHead) {
        if (atHead) {
            normalTitleBar();
        } else {
            standardTitleBar();
        }
    }

    /**
     * Switches to grey circular buttons with white icons, fades the background alpha to 0 and
     * hides the title text. The flag makes repeat calls do nothing.
     */
    public void normalTitleBar() {
        if (!titleDismiss) {
            titleDismiss = true;
            back_btn.setBackgroundResource(R.drawable.circle_gray_bg);
            back_btn.setImageResource(R.drawable.icon_nav_arrow_wh);
            menu_show_ibtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            menu_show_ibtn.setImageResource(R.drawable.icon_more_white);
            followIbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            followIbtn.setImageResource(R.drawable.icon_nav_gj_w);
            changeTitleBgAnim(true);
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to transparent buttons with dark icons, fades the background alpha to 255 and shows
     * the title text. It runs only when the bar is currently transparent.
     */
    public void standardTitleBar() {
        if (titleDismiss) {
            titleDismiss = false;
            back_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_l);
            menu_show_ibtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            menu_show_ibtn.setImageResource(R.drawable.icon_nav_more);
            followIbtn.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            followIbtn.setImageResource(R.drawable.icon_nav_gj);

            changeTitleBgAnim(false);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题栏背景的改变动画
     */
    private void changeTitleBgAnim(boolean isBecomeDeep) {
        if (!isBecomeDeep) {
            // end() jumps the old animation to its final value and runs its update listener, so
            // curValue holds that value before the new fade starts.
            if (titleAnim != null) titleAnim.end();
            titleAnim = ValueAnimator.ofInt(curValue, 255).setDuration(500);
        } else {
            if (titleAnim != null) titleAnim.end();
            titleAnim = ValueAnimator.ofInt(curValue, 0).setDuration(500);
        }
        // Each frame stores the animated alpha in curValue and sets the drawable again as the
        // title background.
        titleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curValue = (int) animation.getAnimatedValue();
                titleBg.setAlpha(curValue);
                top_title_rl.setBackgroundDrawable(titleBg);
            }
        });
        titleAnim.start();
    }

    @Override
    public void onClickPhotoView() {
        // A tap on a photo switches the scroll view's height animation depending on whether it is
        // at its minimum height. With no images, a toast is also shown.
        if (contentScv.isAtMinHeight()) {
            contentScv.animateHeight(false);
        } else {
            contentScv.animateHeight(true);
        }
        if (list.size() == 0) {
            ToastUtil.showToast("暂时没有图片");
        }
    }

    @Override
    public void photoToBottom(int itemLength, int listNum) {
        titleIndicatorTv.setVisibility(View.VISIBLE);
        // The shown index is 1-based. For example item 0 of 5 shows "1/5".
        titleIndicatorTv.setText(itemLength + 1 + "/" + listNum);
        // Only the photo view at the bottom hides the info panel and shows the counter. The top,
        // middle and animation-up states do the opposite.
        infoRl.setVisibility(View.GONE);
    }

    @Override
    public void photoToTop() {
        titleIndicatorTv.setVisibility(View.GONE);
        infoRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void photoToMiddle() {
        titleIndicatorTv.setVisibility(View.GONE);
        infoRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void photoAnimUp() {
        titleIndicatorTv.setVisibility(View.GONE);
        infoRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void photoAnimOnLoad() {
        titleIndicatorTv.setVisibility(View.GONE);
        infoRl.setVisibility(View.GONE);
    }

    @Override
    public void ChangeIndicator(int indicatorValue, int listNum) {
        // Updates the counter and highlights the category of the current image. This assumes that
        // position indicatorValue in list is the image shown at that position.
        titleIndicatorTv.setText(indicatorValue + 1 + "/" + listNum);
        if (list != null) {
            photoViewFragment.getRadioIndicator().setSelectedCategory(list.get(indicatorValue).getCategory());
        }
    }

    @Override
    public void qqFriendShare() {
        // The share callbacks only record which channel was used.
        EventTracker.trackWithId(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_SHARE_QQ, houseId);
    }

    @Override
    public void wxFriendShare() {
        EventTracker.trackWithId(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_SHARE_WX_FRIEND, houseId);
    }

    @Override
    public void wxSpaceShare() {
        EventTracker.trackWithId(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_SHARE_WX_MOMENTS, houseId);
    }

    /**
     * Copies the common share fields, which getParams filled after a details response, under the
     * QQ key strings, together with the fixed share type 8197.
     */
    @Override
    public HashMap<String, Object> getQQShareMap() {
        HashMap<String, Object> qqShareMap = new HashMap<>();
        qqShareMap.put(getString(R.string.bat_release_share_qq_text), shareMap.get("text"));
        qqShareMap.put(getString(R.string.bat_release_share_qq_title), shareMap.get("title"));
        qqShareMap.put(getString(R.string.bat_release_share_qq_image_url), shareMap.get("imageUrl"));
        qqShareMap.put(getString(R.string.bat_release_share_qq_title_url), shareMap.get("titleUrl"));
        qqShareMap.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        return qqShareMap;
    }

    @Override
    public HashMap<String, Object> getWxShareMap() {
        HashMap<String, Object> wxShareMap = new HashMap<>();
        wxShareMap.put(getString(R.string.bat_release_share_wx_text), shareMap.get("text"));
        wxShareMap.put(getString(R.string.bat_release_share_wx_title), shareMap.get("title"));
        wxShareMap.put(getString(R.string.bat_release_share_wx_image_url), shareMap.get("imageUrl"));
        wxShareMap.put(getString(R.string.bat_release_share_wx_title_url), shareMap.get("titleUrl"));
        wxShareMap.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        return wxShareMap;
    }

    @Override
    public HashMap<String, Object> getPyqShareMap() {
        // Moments sharing uses the same map as WeChat friends.
        return getWxShareMap();
    }

    /**
     * Called from the publish-success dialog. It closes the dialog and opens the released listing
     * by the id saved from the publish response.
     */
    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
        Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PAGE);
        intent.setClass(CompanySecondHouseDetailsActivity.this, BatReleaseHouseReleasedDetailActivity.class);
        intent.putExtra("QunFaXiangQingIdKey", releaseHouseId);
        startActivity(intent);
    }

    /**
     * 请求未完成任务列表
     */
    private void requestUncompleted() {
        // Asks for this house's unfinished second-hand follow-up tasks, using the common base
        // parameters.
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("type", UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE);
        params.put("house_id", houseId);
        HouseApi.getUncompletedTaskList(params, new HttpCallback<UncompletedTaskListResult>(this, true) {
            @Override
            public void onResponse(UncompletedTaskListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    // With existing tasks the task list opens. Otherwise a new task is built from
                    // model. A failed response or a network error shows the same error toast.
                    if (result.getData().getCount() > 0) {// 已经有未完成的跟进任务
                        UncompletedTasksActivity.start(CompanySecondHouseDetailsActivity.this, TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PAGE,
                                UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE,
                                UncompletedTasksActivity.RES_TYPE_HOUSE,
                                houseId, model);
                    } else {// 添加跟进任务
                        TaskBuildEditActivity.start(CompanySecondHouseDetailsActivity.this, TrackEvents.COMPANY_SECOND_HOUSE_DETAIL_PAGE, 2,
                                model, null);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToastRes(R.string.request_submited_to_server_error);
            }
        });
    }

}
