/*
 * Shows one company rental-house listing and the actions a broker may take on it. Each onResume
 * requests the details through HouseApi; detailsCallback passes the result to updateUI, which
 * fills the photo header fragment, the info rows, the labels and the follow-up timeline. It also
 * calls getParams, which caches the permission strings, contact values, share data and follow-up
 * model that later click handlers read. The title bar restyles itself as the DetailScrollView over
 * the photos collapses or expands. A popup menu, gated by those cached permission strings, leads
 * to sharing, publishing, editing, photo upload and status changes; phone, door-address and task
 * data are fetched only when tapped. onCreate must run initView, getPreviousData and initCallback
 * before onResume sends the first request.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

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
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.analytics.IntentFactory;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.HouseResourceMainInfoData;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.http.result.CollectCompanyHouseResult;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseDetailsResult;
import com.rentafen.android.gatherer.http.result.HouseResourceMainInfoResult;
import com.rentafen.android.gatherer.http.result.UncompletedTaskListResult;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.module.base.share.SocialShare;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.http.service.RentHouseApi;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseDetailsMapActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseRegisterBaseInfoActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.FollowUpRecordsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.HousingEstateActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.RentHousingEstateActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.http.data.DoorAddressData;
import com.rentafen.android.gatherer.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.android.gatherer.module.secondhandhouse.http.result.DoorAddressResult;
import com.rentafen.android.gatherer.module.secondhandhouse.http.result.PhoneInfoResult;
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
 * Besides handling its own view clicks, the activity receives photo taps from
 * PhotoViewEndLessFragment, the button click of the post-publish dialog, share-target callbacks
 * from ShareInfoBySocialAppDialog and header position callbacks from the scroll view controller.
 */
public class CompanyRentHouseDetailsActivity extends AppBarActivity implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener
        , CollectHouseRecourseDialogView.onViewButtonClickListener, ShareInfoBySocialAppDialog.ShareDialogListener
        , PhotoViewControllerListener {
    /**
     * Sex codes in the form the server sends them; showWitchUIStyle compares the same "1" and "2"
     * values as literals.
     */
    private static final String MAN = "2";//性别
    private static final String LADY = "1";
    /**
     * Every permission check compares a server permission string to this value; any other string,
     * including "0", counts as no permission.
     */
    private static final String HAD_AUTHORITY = "1";
    private static final String NO_AUTHORITY = "0";
    /**
     * Selectors for the switch in showOperationJudgement; OWN_AUTHORITY and FOLLOW_AUTHORITY share
     * the value 1, so either one picks the follow-button branch.
     */
    private static final int OWN_AUTHORITY = 1;
    private static final int FOLLOW_AUTHORITY = 1;
    private static final int COLLECT_AUTHORITY = 2;
    private static final int SHARE_AUTHORITY = 3;
    /**
     * storeStatus is compared to "1" to decide whether the popup shows the listing as already
     * published; STORED is written after a successful publish.
     */
    private static final String STORED = "1";
    private static final String NO_STORE = "0";
    /**
     * Intent extra keys: the house id string read in getPreviousData, and a boolean that asks for
     * the upload-photo prompt after the details load.
     */
    public static final String COMPANY_HOUSE_ID = "companyRentHouseId";
    public static final String FROM_BASE_INFO_ACTIVITY = "fromBaseInfoActivity";
    private DetailScrollView contentScv;
    private LinearLayout baseInfoLl;//租房特色和配套设施
    private LinearLayout extendInfoLl;//房源现状等
    private LinearLayout followRecordLl;//跟进记录
    private LinearLayout callLl;//看房电话
    private LinearLayout extendControlLl;//房源附加信息的控制，伸缩
    private RelativeLayout communityOnsaleHouseRl;//小区在租房源链接
    private RelativeLayout top_title_rl;
    private RelativeLayout infoRl, shareRl, collectRl;//分享，收藏
    private LinearLayout mainInfoLl, addressLl, phoneLl;
    private TextView titleTv, titleIndicatorTv, hallTv, roomTv, toiletTv, publishTv, sourceTv,
            extendTv, moreFollowTv, areaTv, areaUnitTv, priceNumTv, priceUnitTv, communityTv,collectTv;
    private TextViewDealNull addressTv, ownerTv, departmentTv;
    private ImageView mapIv, headIconIv, extendIv, rightArrowIv,collectIv;
    private ImageButton back_btn, menu_show_ibtn, followIbtn;//返回、更多操作、跟进按钮
    /**
     * houseId keeps "1" only when the intent has no house id extra; the other strings are copied
     * from the latest details response in getParams and stay null until that first response
     * arrives.
     */
    private String houseId = "1", mainInfoOff, telephone = "", communityName, address,
            latitude, longitude, sex, storeStatus, collectAuthority, followAuthority,
            shareAuthority, editMainInfoOff, editBaseInfoOff, changeStatusOff, uploadPictureOff,releaseHouseId;
    private PopupWindow popMenu;

    /**
     * Shared shadow drawable whose alpha is animated between 0 and 255 and reapplied to
     * top_title_rl on every frame.
     */
    private Drawable titleBg;
    /**
     * True while the title bar is in its over-photo style (gray circle buttons, no title text);
     * normalTitleBar and standardTitleBar act only when this flag differs from the style they
     * apply.
     */
    private boolean titleDismiss = true;
    /**
     * Last alpha written by the title animation; each new animation starts from this value.
     */
    private int curValue = 0;
    private ValueAnimator titleAnim;

    /**
     * Flattened image list built by formatImageData, in room, outside, model order; it is passed
     * to the upload screen and read by index in ChangeIndicator.
     */
    private List<HouseImageUploaded> list;// 用这个保存方便跳转图片上传页
    private PhotoViewEndLessFragment photoViewFragment;// 顶部图片ui

    /**
     * detailsCallback is created in initCallback before the first onResume; the phone and
     * door-address callbacks are created lazily on first use and then reused.
     */
    private ResponseCallback detailsCallback, mainInfoCallback,phoneInfoCallback,doorAddressCallback;
    private MessageDialog2 mapDialog;
    private MessageDialog uploadImageDialog;
    private CollectHouseRecourseDialogView collectDialog;
    private RegisterSelectorListDialog registerSelectorListDialog;
    private ShareInfoBySocialAppDialog shareDialog;
    private MainInfoDialog mainInfoDialog;
    private DoorAddressDialog doorAddressDialog;
    private PhoneInfoDialog phoneInfoDialog;
    /**
     * Carries the whole details object under "editData" to the edit screens opened from the popup
     * menu; it is rebuilt on every details response.
     */
    private Bundle bundle;
    private WordWrapView label;

    /**
     * Share values kept under internal keys ("text", "title", "imageUrl", "titleUrl");
     * getQQShareMap and getWxShareMap copy them under the keys the share dialog expects.
     */
    private Map<String,Object> shareMap;
    /**
     * Follow-up context (title, id, summary line) handed to the task screens by
     * requestUncompleted; it is rebuilt on every details response.
     */
    private FollowUpInfoModel model;
    private ResponseCallback collectCallback;
    /**
     * Built once and attached to collectRl only while the listing is not yet published; it is
     * detached when storeStatus is "1".
     */
    private View.OnClickListener collectListener;
    // 标记是否显示上传图片对话框
    private boolean ifFromBaseInfoActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: views and listeners are bound first, then the house id is read
        // from the intent, then the callbacks exist before onResume issues the details request
        // with them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_rent_house_details);
        DisplayUtil.initScreenSize(getWindowManager());
        SocialShare.init(this);
        initView();
        getPreviousData();
        initCallback();
    }

    /**
     * Entry point for other screens; IntentFactory.create(source) attaches the tracking source
     * that getPreviousData later reads back through IntentFactory.getSource.
     */
    public static final void start(Context context, String source, String houseId) {
        Intent intent = IntentFactory.create(source);
        intent.setClass(context, CompanyRentHouseDetailsActivity.class);
        intent.putExtra(COMPANY_HOUSE_ID, houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume makes edits, status changes and uploads done in other screens
        // appear when the user returns; the response is handled by detailsCallback, which calls
        // updateUI.
        super.onResume();
        HouseApi.getRentHouseDetail(UserSession.getToken(), UserSession.getUserId(), houseId, UserSession.getCompanyId(),
                UserSession.getBrokerId(), UserSession.getCityId(), detailsCallback);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialogs that were created so that none stays attached to the window of the
        // finished activity; the null checks cover dialogs never opened in this session.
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
        if (uploadImageDialog!=null){
            uploadImageDialog.dismiss();
        }
    }

    /**
     * Hides the shared app bar because this screen draws its own title row (top_title_rl) over the
     * photos; initPhotoFragment and initEventListener need the fields bound just above.
     */
    private void initView() {
        showTitleBar(false);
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
        mainInfoLl = (LinearLayout) findViewById(R.id.info_ll);
        phoneLl = (LinearLayout) findViewById(R.id.phone_ll);
        addressLl = (LinearLayout) findViewById(R.id.address_ll);

        titleTv = (TextView) findViewById(R.id.title_tv);
        titleIndicatorTv = (TextView) findViewById(R.id.title_indicator_tv);
        priceNumTv = (TextView) findViewById(R.id.price_num_tv);
        priceUnitTv = (TextView) findViewById(R.id.price_unit_tv);
        areaTv = (TextView) findViewById(R.id.area_num_tv);
        areaUnitTv = (TextView) findViewById(R.id.area_unit_tv);
        roomTv = (TextView) findViewById(R.id.room_num_tv);
        hallTv = (TextView) findViewById(R.id.hall_num_tv);
        toiletTv = (TextView) findViewById(R.id.toilet_num_tv);
        communityTv = (TextView) findViewById(R.id.community_tv);
        addressTv = (TextViewDealNull) findViewById(R.id.address_tv);
        mapIv = (ImageView) findViewById(R.id.map_iv);
        publishTv = (TextView) findViewById(R.id.publish_tv);
        sourceTv = (TextView) findViewById(R.id.source_tv);
        extendTv = (TextView) findViewById(R.id.extend_tv);
        moreFollowTv = (TextView) findViewById(R.id.more_follow_tv);
        ownerTv = (TextViewDealNull) findViewById(R.id.owner_tv);
        departmentTv = (TextViewDealNull) findViewById(R.id.department_tv);

        extendIv = (ImageView) findViewById(R.id.extend_iv);
        rightArrowIv = (ImageView) findViewById(R.id.right_arrow_iv);
        headIconIv = (ImageView) findViewById(R.id.headicon_iv);

        back_btn = (ImageButton) findViewById(R.id.back_ibtn);
        menu_show_ibtn = (ImageButton) findViewById(R.id.menu_show_ibtn);
        followIbtn = (ImageButton) findViewById(R.id.follow_ibtn);
        label = (WordWrapView) findViewById(R.id.label);
        initPhotoFragment();
        initEventListener();
    }
    
    /**
     * The prompt appears only when the upload permission equals "1" and the screen was opened with
     * the from-base-info flag; getParams calls this right after setting uploadPictureOff, so the
     * permission is current. The dialog is built once and reused.
     */
    private void showIfUploadPhoto(boolean fromBaseInfoActivity){
        if (!TextUtils.isEmpty(uploadPictureOff)&&uploadPictureOff.equals("1")&&fromBaseInfoActivity ){
            if (uploadImageDialog==null) {
                uploadImageDialog = new MessageDialog(this);
                uploadImageDialog.setMessage("保存成功，是否继续上传图片")
                        .setPositiveButton("上传图片", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = IntentFactory.create(TrackEvents.UPLOAD_IMAGE_SOURCE);
                                intent.setClass(CompanyRentHouseDetailsActivity.this, CompanyHouseImageUploadActivity.class);
                                intent.putExtra("maxIndoor", CompanySecondHouseRegisterBaseInfoActivity.MAX_INDOOR_IMAGE);
                                intent.putExtra("maxLayout", CompanySecondHouseRegisterBaseInfoActivity.MAX_TYPE_IMAGE);
                                intent.putExtra("maxOutdoor", CompanySecondHouseRegisterBaseInfoActivity.MAX_OUTDOOR_IMAGE);
                                intent.putExtra("houseType", "rentHouse");
                                intent.putExtra("houseId", houseId);
                                // Sends a copy of the flattened image list as a parcelable extra
                                // so the upload screen starts from the images already on the
                                // listing.
                                intent.putParcelableArrayListExtra("intentImages", new ArrayList<>(list));
                                intent.putExtra("isLimitSize", true);
                                startActivityForResult(intent, 21845);
                                uploadImageDialog.dismiss();
                            }
                        })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadImageDialog.dismiss();
                    }
                });
            }
            // Clearing the flag before showing means that returning from the upload screen, which
            // triggers onResume and another details load, does not open the prompt again.
            ifFromBaseInfoActivity=false;
            uploadImageDialog.show();
        }
    }

    /**
     * The fragment comes from the layout, not from a transaction; the scroll view gets the
     * fragment so it can resize the photo header, reports header collapse through
     * outScrollViewHead, and reports photo positions to this activity through the controller
     * listener methods below.
     */
    private void initPhotoFragment() {
        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoViewFragment.setPhotoViewOnClickListener(this);
        contentScv.setmPhotoViewFragment(photoViewFragment);
        contentScv.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void outScrollViewHead(boolean isAtMinHeight) {
                titleBartoNormal(isAtMinHeight);
            }
        });
        contentScv.setControllerListener(CompanyRentHouseDetailsActivity.this);
    }

    /**
     * The scroll view passes whether the header is at its minimum height; true selects the
     * gray-circle style with no title text, false the transparent-button style with the title
     * shown.
     */
    public void titleBartoNormal(boolean isMinimum) {
        if (isMinimum) {
            normalTitleBar();
        } else {
            standardTitleBar();
        }
    }

    public void normalTitleBar() {
        // Because of the titleDismiss guard, repeated scroll events in the same state restart no
        // animation and change no icons.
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

    public void standardTitleBar() {
        // Mirror of normalTitleBar: switches to flat buttons and dark icons, fades the shadow
        // background in to 255 and shows the title text.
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
     * The argument selects the target alpha: false fades to 255, true fades to 0, each over 500
     * ms.
     */
    private void changeTitleBgAnim(boolean isAnimToStransFrom) {
        if (!isAnimToStransFrom) {
            if (titleAnim != null) {
                // end() fires a final update, so curValue jumps to the old target before the new
                // animator is built; for example, a fade to 255 stopped at 120 snaps to 255 and
                // the new one then runs 255 to 0.
                titleAnim.end();
            }

            titleAnim = ValueAnimator.ofInt(curValue, 255).setDuration(500);
        } else {
            if (titleAnim != null) {
                titleAnim.end();
            }

            titleAnim = ValueAnimator.ofInt(curValue, 0).setDuration(500);
        }

        titleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the alpha so the next animation starts from it, then reapplies
                // the drawable so top_title_rl redraws with the new alpha.
                curValue = (int) animation.getAnimatedValue();
                titleBg.setAlpha(curValue);
                top_title_rl.setBackgroundDrawable(titleBg);
            }
        });

        titleAnim.start();
    }

    /**
     * share_rl is not registered here because it lives in the popup layout; showOperationMenu
     * attaches this activity to it when the popup opens.
     */
    private void initEventListener() {
        mapIv.setOnClickListener(this);
        extendControlLl.setOnClickListener(this);
        communityOnsaleHouseRl.setOnClickListener(this);
        moreFollowTv.setOnClickListener(this);
        callLl.setOnClickListener(this);
        addressLl.setOnClickListener(this);
        phoneLl.setOnClickListener(this);
        menu_show_ibtn.setOnClickListener(this);
        followIbtn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    /**
     * The view event is tracked only when the house id extra is present, with the id under "vpid";
     * without it houseId stays at its default and nothing is tracked.
     */
    public void getPreviousData() {
        Intent intent = getIntent();
        Map<String, Object> map = new HashMap<>();
        if (intent.hasExtra(COMPANY_HOUSE_ID)) {
            houseId = intent.getStringExtra(COMPANY_HOUSE_ID);
            map.put("vpid", houseId);
            EventTracker.track(TrackEvents.RENT_DETAIL_VIEW, IntentFactory.getSource(intent), map);
        }
        // getBooleanExtra defaults to false, so only an explicit true asks for the upload prompt.
        if (intent.hasExtra(FROM_BASE_INFO_ACTIVITY)){
            ifFromBaseInfoActivity=intent.getBooleanExtra(FROM_BASE_INFO_ACTIVITY,false);
        }
    }

    private void initCallback() {
        // Success renders the data; code 20069 shows a "listing no longer exists" toast and closes
        // the screen; any other failure code gets only the HttpCallback superclass handling.
        detailsCallback = new HttpCallback<CompanyRentHouseDetailsResult>(this,true) {
            @Override
            public void onResponse(CompanyRentHouseDetailsResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    updateUI(result.getData());
                } else if (result.getCode() == 20069) {
                    ToastUtil.show("房源已不存在");
                    CompanyRentHouseDetailsActivity.this.finish();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };

        // Same result handling as the other contact callbacks: success opens the core-info dialog,
        // codes 20066 and 20071 show the server message in a dialog, and 20069 closes the screen
        // after a toast.
        mainInfoCallback = new HttpCallback<HouseResourceMainInfoResult>(this,true) {
            @Override
            public void onResponse(HouseResourceMainInfoResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    showMainInfo(result.getData());
                } else if (result.getCode() == 20066) {
                    showErrorInfo(result.getMessage());
                } else if (result.getCode() == 20071) {
                    showErrorInfo(result.getMessage());
                } else if (result.getCode() == 20069) {
                    ToastUtil.show("房源已不存在");
                    CompanyRentHouseDetailsActivity.this.finish();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // infoRl is hidden while the photos are expanded (photoToBottom, photoAnimOnLoad), so Back
        // first collapses the photo header and only leaves the screen when the info row is
        // visible.
        if (infoRl.getVisibility() != View.VISIBLE) {
            contentScv.animateHeight(true);
        } else {
            finish();
        }
    }

    /**
     * Runs on every details response, so each dynamic container is emptied before it is rebuilt;
     * otherwise a resume would add a second copy of every row and label.
     */
    private void updateUI(CompanyRentHouseDetailsData data) {
        String time = "";
        try {
            // A registration time that is null or not a number makes parseLong throw, and the
            // publish text then falls back to empty.
            time = HouseConstantUtil.formatElapsedTime(Long.parseLong(data.getRegistrationTime()));
        }catch (Exception e){
            time = "";
        }
        publishTv.setText(time);
        // Department and maintainer are joined with two spaces; neither value is checked for null
        // here.
        sourceTv.setText(data.getDepartmentName() + "  " + data.getVindicator());
        priceNumTv.setText(data.getPrice());
        priceUnitTv.setText(TextUtils.isEmpty(data.getPriceUnit())?" ":data.getPriceUnit());
        areaTv.setText(data.getArea());
        areaUnitTv.setText(TextUtils.isEmpty(data.getAreaUnit())?" ":data.getAreaUnit());
        hallTv.setText(TextUtils.isEmpty(data.getHall())?"-":data.getHall());
        roomTv.setText(TextUtils.isEmpty(data.getRoom())?"-":data.getRoom());
        toiletTv.setText(TextUtils.isEmpty(data.getToilet())?"-":data.getToilet());
        communityTv.setText(data.getCommunityName());
        // Parts are joined with "-" only after a non-empty part: district "A", block "B", address
        // "C" gives "A-B-C"; an empty district gives "B-C"; an empty block gives "A-C".
        addressTv.setText(data.getDistrictName() + (TextUtils.isEmpty(data.getDistrictName()) ? data.getBlockName() : "-" + data.getBlockName())
                + (TextUtils.isEmpty(data.getBlockName()) ? data.getAddress() : "-" + data.getAddress()));
        departmentTv.setText(data.getDepartmentName());
        if (label.getChildCount()>0){
            label.removeAllViews();
        }
        addLabel(data.getHouseFixedLabel(),data.getHouseDynamicLabel());
        if (baseInfoLl.getChildCount()>0){
            baseInfoLl.removeAllViews();
        }
        addBaseInfo(data);
        if (extendInfoLl.getChildCount()>0){
            extendInfoLl.removeAllViews();
        }
        addExtendInfo(data);
        // The image list is handed over only when the fragment is attached to this activity.
        if (photoViewFragment.isAdded()) {
            photoViewFragment.setmPicList(data.getImages());
        }
        if (followRecordLl.getChildCount()>0){
            followRecordLl.removeAllViews();
        }
        addFollowRecord(data.getFollowDetails());
        // getParams must run before showWitchUIStyle, which reads the mainInfoOff value that
        // getParams sets.
        getParams(data);
        showWitchUIStyle(data);
        // addExtendInfo leaves the panel GONE, so after a refresh the toggle shows the collapsed
        // text and the down arrow.
        if (extendInfoLl.getVisibility() == View.VISIBLE) {
            extendTv.setText("收起");
            extendIv.setBackgroundResource(R.drawable.up_arrow_og_solid);
        } else {
            extendTv.setText("更多信息");
            extendIv.setBackgroundResource(R.drawable.down_arrow_og_solid);
        }
    }

    /**
     * Fixed labels come first in gray style, then dynamic labels in green style; empty strings in
     * either list are skipped, so only non-empty labels become chips.
     */
    private void addLabel(List<String> fixedList ,List<String> dynamicList){
        for (String fixedLabel:fixedList) {
            if (!TextUtils.isEmpty(fixedLabel)) {
                TextView temp = new TextView(this);
                temp.setText(fixedLabel);
                temp.setPadding(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(2));
                temp.setTextSize(12);
                temp.setBackgroundResource(R.drawable.company_second_house_details_fix_label_bg);
                temp.setTextColor(getResources().getColor(R.color.label_text_color));
                label.addView(temp);
            }
        }
        for (String dynamicLabel :dynamicList){
            if (!TextUtils.isEmpty(dynamicLabel)){
                TextView temp = new TextView(this);
                temp.setText(dynamicLabel);
                temp.setPadding(DisplayUtil.dpToPx(4),0,DisplayUtil.dpToPx(4),DisplayUtil.dpToPx(2));
                temp.setTextSize(12);
                temp.setBackgroundResource(R.drawable.company_second_house_details_dynamic_label_bg);
                temp.setTextColor(getResources().getColor(R.color.label_text_color_green));
                label.addView(temp);
            }
        }
    }
    
    /**
     * Builds the hidden "more info" panel: house id row, building year with units per floor, house
     * source with current state, floor price with registrant, then the note.
     */
    private void addExtendInfo(CompanyRentHouseDetailsData data){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(30));
        // Building year "1998" shows as "1998年"; units per floor shows "暂无" only when both the
        // ladder and room counts are "-", otherwise for example ladder 2 and room 4 gives "2梯4户".
        RelativeLayout rl1 = initOneLineLayout("建筑年代：", TextUtils.isEmpty(data.getBuildingYear())?"":data.getBuildingYear()+"年",
                "单层户数：", data.getSingleLadder().equals("-")&&data.getSingleRoom().equals("-")?"暂无": data.getSingleLadder() + "梯" + data.getSingleRoom() + "户");
        RelativeLayout rl2 = initOneLineLayout("房屋来源：", data.getHouseSource(), "房屋现状：", data.getHouseCurrentSituation());
        // A floor price of "2000" shows as "2000元"; an empty one passes an empty string to the
        // value view.
        RelativeLayout rl3 = initOneLineLayout("底价：", TextUtils.isEmpty(data.getLowPriceNounit()) ? "" : data.getLowPriceNounit() + "元", "登记人：", data.getRegistrant());
        rl1.setLayoutParams(params);
        rl2.setLayoutParams(params);
        rl3.setLayoutParams(params);
        LinearLayout ll = new LinearLayout(this);
        TextView ta = new TextView(this);
        TextViewDealNull tb = new TextViewDealNull(this, "暂无");
        initLabelText(ta,"房源编号：");
        initText(tb,data.getHouseId());
        ll.setLayoutParams(params);
        ll.addView(ta);
        ll.addView(tb);
        extendInfoLl.addView(ll);
        extendInfoLl.addView(rl1);
        extendInfoLl.addView(rl2);
        extendInfoLl.addView(rl3);
        TextView tc = new TextView(this);
        initLabelText(tc,"备注:");
        TextViewDealNull td = new TextViewDealNull(this, "暂无");
        initText(td,data.getNote());
        extendInfoLl.addView(tc);
        extendInfoLl.addView(td);
        // The panel starts collapsed on every rebuild; changeExtendInfoShowState toggles it.
        extendInfoLl.setVisibility(View.GONE);
    }

    private void addBaseInfo(CompanyRentHouseDetailsData data){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(30));
        // Rent type "1" reads as whole rental and any other value as shared, but the extra row for
        // rented room and tenant type is added only when the type is exactly "2".
        RelativeLayout rl1 = initOneLineLayout("出租方式：", data.getRentType().equals("1") ? "整租" : "合租", "最早入住：", data.getCheckInTime());
        // Floor shows as current over total, for example "5/18".
        RelativeLayout rl2 = initOneLineLayout("楼层：", data.getCurrentFloor() + "/" + data.getTotalFloor(), "是否临街：", data.getBesideStreet());
        RelativeLayout rl3 = initOneLineLayout("装修：", data.getDecorate(), "朝向：", data.getOrientation());
        RelativeLayout rl4 = initOneLineLayout("付款方式：", data.getPayType(), "租房期限：", data.getLimitType());
        rl1.setLayoutParams(params);
        rl2.setLayoutParams(params);
        rl3.setLayoutParams(params);
        rl4.setLayoutParams(params);
        baseInfoLl.addView(rl1);
        baseInfoLl.addView(rl2);
        baseInfoLl.addView(rl3);
        if (data.getRentType().equals("2")) {
            RelativeLayout rl5 = initOneLineLayout("出租房间：", data.getRentRoom(), "租客类型：", data.getRenterType());
            rl5.setLayoutParams(params);
            baseInfoLl.addView(rl5);
        }

        // Payment and lease term are added after the optional shared-rent row so that they stay
        // last before the facilities block.
        baseInfoLl.addView(rl4);
        LinearLayout ll2 = initLastLayout(data.getSupportFacilities());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.setLayoutParams(params2);
        baseInfoLl.addView(ll2);
    }

    /**
     * A null list adds nothing and leaves the "more" link as it was; an empty list adds a
     * placeholder text and hides the link and its arrow; each record gets its 1-based position and
     * the total so the timeline can be drawn.
     */
    private void addFollowRecord(List<CompanyRentHouseDetailsData.FollowDetailsBean> list){
        if (list != null) {
            if (list.size() == 0) {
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
            for (int i = 0; i < list.size(); i++) {
                LinearLayout temp = initOneRecordLayout(list.get(i), i + 1, list.size());
                followRecordLl.addView(temp);
            }
        }
    }

    /**
     * Draws one timeline entry: a left column holding a spacer at the bottom, a dot above it and,
     * when there is more than one record, a vertical line, followed by the record text.
     */
    private LinearLayout initOneRecordLayout(CompanyRentHouseDetailsData.FollowDetailsBean followDetailsBean, int i, int j) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout ry = new RelativeLayout(this);
        ry.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        View point = new View(this);
        View bottomLine = new View(this);
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(6), DisplayUtil.dpToPx(5));
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine.setLayoutParams(bottomLineParams);
        // The ids i*10 and i only need to be unique inside this entry's own RelativeLayout, where
        // the dot's ABOVE rule and the line's rules resolve them; for i = 1 the ids are 10 and 1.
        bottomLine.setId((i) * 10);

        RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(6), DisplayUtil.dpToPx(6));
        pointParams.addRule(RelativeLayout.ABOVE, (i) * 10);
        point.setBackgroundResource(R.drawable.icon_jd_lb);
        point.setLayoutParams(pointParams);
        point.setId(i);

        View line = new View(this);
        line.setBackgroundResource(R.color.follow_gray_line);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(1), RelativeLayout.LayoutParams.MATCH_PARENT);

        // The first record's line hangs below its dot; the second of exactly two, and every record
        // after the second, draws its line above the dot; the second of more than two is centered
        // over the full height so it reaches both neighbours.
        if (i == 1) {
            lineParams.addRule(RelativeLayout.BELOW, i);
            lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (i == 2) {
            if (j == 2) {
                lineParams.addRule(RelativeLayout.ABOVE, i);
                lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (j > 2) {
                lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } else {
            lineParams.addRule(RelativeLayout.ABOVE, i);
            lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        line.setLayoutParams(lineParams);

        ry.addView(bottomLine);
        ry.addView(point);

        if (j > 1) {
            ry.addView(line);
        }

        TextView recordText = new TextView(this);
        recordText.setTextSize(12);
        // The text reads "[status]  person  time", and the spans below are placed by its lengths.
        // With a status of 2 characters, a person of 3 and a time of 16 the text has 27
        // characters: 14sp covers 0–11, status color covers 0–5, person color 6–9 and time color
        // 11–27.
        Spannable text = new SpannableString("[" + followDetailsBean.getFollowStatus() + "]  " + followDetailsBean.getFollowPerson()
                + "  " + followDetailsBean.getFollowTime());
        text.setSpan(new AbsoluteSizeSpan((int) DisplayUtil.spToPx(14)),
                0, text.length() - followDetailsBean.getFollowTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index status length + 3 spans the bracketed status plus the following space; the
        // person span starts at status length + 4, after the two separating spaces.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH2GYColor)), 0, followDetailsBean.getFollowStatus().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH3GYColor)), followDetailsBean.getFollowStatus().length() + 4, followDetailsBean.getFollowStatus().length() + 4 + followDetailsBean.getFollowPerson().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH4GYColor)), text.length() - followDetailsBean.getFollowTime().length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordText.setText(text);
        recordText.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(15), 0, 0);

        item.addView(ry);
        item.addView(recordText);

        return item;
    }

    /**
     * Copies everything that later click handlers need out of the latest details response, so the
     * menus, dialogs, share and follow-up actions always use the last loaded data.
     */
    private void getParams(CompanyRentHouseDetailsData data) {
        bundle = new Bundle();
        bundle.putSerializable("editData", data);
        mainInfoOff = data.getWatchCore();
        telephone = data.getTelephone();
        communityName = data.getCommunityName();
        address = data.getAddress();
        latitude = data.getLatitude();
        longitude = data.getLongitude();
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
        showIfUploadPhoto(ifFromBaseInfoActivity);
        // The menu button stays visible when at least one of share, publish, base edit or core
        // edit equals "1"; status change and photo upload alone do not keep it visible.
        if (!shareAuthority.equals(HAD_AUTHORITY) && !collectAuthority.equals(HAD_AUTHORITY)
                && !editBaseInfoOff.equals(HAD_AUTHORITY) && !editMainInfoOff.equals(HAD_AUTHORITY)) {
            menu_show_ibtn.setVisibility(View.GONE);
        } else {
            menu_show_ibtn.setVisibility(View.VISIBLE);
        }

        showOperationJudgement(FOLLOW_AUTHORITY, followAuthority);

        // The text is always empty; the title uses the template that includes the house type only
        // when one is present, with the layout written like "2室1厅1卫" for room 2, hall 1, toilet 1.
        shareMap = new HashMap<>();
        shareMap.put("text", "");
        if (TextUtils.isEmpty(data.getHouseType())) {
            shareMap.put("title", getString(R.string.company_second_house_share_title2, data.getCommunityName(),
                    data.getRoom() + "室" + data.getHall() + "厅" + data.getToilet() + "卫", data.getArea(),
                    data.getPrice(), data.getPriceUnit()));
        } else {
            shareMap.put("title", getString(R.string.company_second_house_share_title, data.getCommunityName(), data.getHouseType(),
                    data.getRoom() + "室" + data.getHall() + "厅" + data.getToilet() + "卫", data.getArea(),
                    data.getPrice(), data.getPriceUnit()));
        }

        // A house without pictures shares an empty image URL.
        shareMap.put("imageUrl", data.getImages().isEmpty() ? "" : data.getImages().get(0).getSrc());
        shareMap.put("titleUrl", data.getSharlUrl());

        // The summary line joins room-hall-toilet, floor, area with unit, price with unit and a
        // short form of the house id; requestUncompleted passes this model to the task screens.
        model = new FollowUpInfoModel();
        model.setTitle(communityName);
        model.setId(houseId);
        model.setBusinessType(2);
        model.setInfo(data.getRoom() + "-" + data.getHall() + "-" + data.getToilet() + "  "
                + data.getCurrentFloor() + "/" + data.getTotalFloor() + " " + data.getArea() + data.getAreaUnit()
                + " " + data.getPrice() + data.getPriceUnit() + " 编号" + HouseConstantUtil.takeLast(data.getHouseId(), 4));
    }

    /**
     * Tags each image with its group (1 room, 2 model, 3 outside) so ChangeIndicator can select
     * the matching indicator; note that the list order is room, outside, model, which differs from
     * the category numbers.
     */
    private void formatImageData(CompanyRentHouseDetailsData result) {
        list = new ArrayList<>();
        List<HouseImageUploaded> roomPic = result.getRoomPic();
        List<HouseImageUploaded> outsidePic = result.getOutsidePic();
        List<HouseImageUploaded> modelPic = result.getModelPic();
        for (HouseImageUploaded image : roomPic) image.setCategory(1);
        for (HouseImageUploaded image : modelPic) image.setCategory(2);
        for (HouseImageUploaded image : outsidePic) image.setCategory(3);
        list.addAll(roomPic);
        list.addAll(outsidePic);
        list.addAll(modelPic);
    }

    /**
     * A watch-core value of exactly "true" shows the owner block (owner name, avatar by sex)
     * instead of the call row; otherwise the maintainer's name, department and a default avatar
     * are shown. A sex other than "1" or "2" leaves the avatar background unchanged.
     */
    private void showWitchUIStyle(CompanyRentHouseDetailsData data) {
        if (mainInfoOff.equals("true")) {
            callLl.setVisibility(View.GONE);
            mainInfoLl.setVisibility(View.VISIBLE);
            departmentTv.setVisibility(View.GONE);
            ownerTv.setText(data.getOwner());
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
     * Builds one row with two label/value pairs; the second pair starts at a fixed 187dp from the
     * left, and each value is placed RIGHT_OF its label by id. The fixed label ids repeat in every
     * row, which works because each row is its own RelativeLayout.
     */
    private RelativeLayout initOneLineLayout(String labelText1, String text1, String labelText2, String text2) {
        RelativeLayout parent = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView label1 = new TextView(this);
        TextView label2 = new TextView(this);
        TextViewDealNull content1 = new TextViewDealNull(this, "暂无");
        TextViewDealNull content2 = new TextViewDealNull(this, "暂无");

        label1.setId(R.id.label1_id);
        label2.setId(R.id.label2_id);

        initLabelText(label1,labelText1);
        initLabelText(label2,labelText2);
        initText(content1, text1);
        initText(content2, text2);

        parent.addView(label1);
        parent.addView(content1);
        parent.addView(label2);
        parent.addView(content2);

        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        label1.setLayoutParams(lp1);

        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.RIGHT_OF, label1.getId());
        content1.setLayoutParams(lp2);

        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.setMargins(DisplayUtil.dpToPx(187), 0, 0, 0);
        label2.setLayoutParams(lp3);

        lp4.addRule(RelativeLayout.CENTER_VERTICAL);
        lp4.addRule(RelativeLayout.RIGHT_OF, label2.getId());
        content2.setLayoutParams(lp4);

        return parent;
    }

    /**
     * Common style for the gray field captions used in every info row.
     */
    private void initLabelText(TextView label,String text){
        label.setText(text);
        label.setTextSize(14);
        label.setPadding(0, DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4));
        label.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
    }

    /**
     * Common style for the field values; TextViewDealNull is used for values so the views get the
     * "暂无" text given at construction.
     */
    private void initText(TextViewDealNull content,String text){
        content.setText(text);
        content.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
        content.setPadding(0,DisplayUtil.dpToPx(4),0,DisplayUtil.dpToPx(4));
        content.setTextSize(14);
    }

    /**
     * Builds the facilities line: non-empty names become chips in a wrapping view, and when none
     * remain a single "暂无" text is added so the line is never blank.
     */
    private LinearLayout initLastLayout(List<String> facilities) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelText = new TextView(this);
        labelText.setText("配套设施：");
        labelText.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        labelText.setTextSize(14);
        WordWrapView wordWrapView = new WordWrapView(this);
        wordWrapView.setHorizontalMargin(DisplayUtil.dpToPx(5));
        for (String temp : facilities) {
            if (!TextUtils.isEmpty(temp)) {
                wordWrapView.addView(initFeatureLabel(temp));
            }
        }
        if (wordWrapView.getChildCount() == 0) {
            TextView content = new TextView(this);
            content.setText("暂无");
            content.setPadding(DisplayUtil.dpToPx(4), 0, 0, 0);
            content.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
            content.setTextSize(14);
            wordWrapView.addView(content);
        }
        ll.addView(labelText);
        ll.addView(wordWrapView);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        return ll;
    }

    private TextView initFeatureLabel(String text) {
        TextView temp = new TextView(this);
        temp.setText(text);
        temp.setPadding(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(2));
        temp.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        temp.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
        temp.setTextSize(12);
        return temp;
    }

    /**
     * 核心信息界面
     */
    private void showMainInfo(HouseResourceMainInfoData result) {
        if (result == null) {
            ToastUtil.show("获取核心信息数据为空");
        } else {
            if (mainInfoDialog == null) {
                mainInfoDialog = new MainInfoDialog(this, result, sex);
            } else {
                mainInfoDialog.update(result, sex);
            }
            mainInfoDialog.show();
        }
    }

    /**
     * A new dialog is built for each call, so two failures in a row open two dialogs.
     */
    private void showErrorInfo(String message) {
        final MessageDialog2 dialog = new MessageDialog2(this);
        dialog.setMessage(message).setTitle("提示")
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void onClickPhotoView() {
        if (contentScv.isAtMinHeight()) {
            contentScv.animateHeight(false);
        } else {
            contentScv.animateHeight(true);
        }

        if (list.size() == 0) ToastUtil.show("暂时没有图片");
    }

    @Override
    public void photoToBottom(int index, int count) {
        // index is 0-based, so the third of five photos shows "3/5"; hiding infoRl also tells
        // onBackPressed that the photos are expanded.
        titleIndicatorTv.setVisibility(View.VISIBLE);
        titleIndicatorTv.setText((index + 1) + "/" + count);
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
    public void ChangeIndicator(int index, int count) {
        titleIndicatorTv.setText((index + 1) + "/" + count);
        if (list != null) photoViewFragment.getRadioIndicator().select(list.get(index).getCategory());
    }

    @Override
    public void qqFriendShare() {
        EventTracker.track(TrackEvents.SHARE_QQ_CLICK, houseId);
    }

    @Override
    public void wxFriendShare() {
        EventTracker.track(TrackEvents.SHARE_WX_CLICK, houseId);
    }

    @Override
    public void wxSpaceShare() {
        EventTracker.track(TrackEvents.SHARE_WX_SPACE_CLICK, houseId);
    }

    @Override
    public HashMap<String, Object> getQQShareMap() {
        HashMap map = new HashMap<>();
        map.put(getString(R.string.bat_release_share_qq_text), shareMap.get("text"));
        map.put(getString(R.string.bat_release_share_qq_title), shareMap.get("title"));
        map.put(getString(R.string.bat_release_share_qq_image_url), shareMap.get("imageUrl"));
        map.put(getString(R.string.bat_release_share_qq_title_url), shareMap.get("titleUrl"));
        map.put(getString(R.string.bat_release_share_qq_share_type), 0x2005);
        return map;
    }

    @Override
    public HashMap<String, Object> getWxShareMap() {
        HashMap map = new HashMap<>();
        map.put(getString(R.string.bat_release_share_wx_text), shareMap.get("text"));
        map.put(getString(R.string.bat_release_share_wx_title), shareMap.get("title"));
        map.put(getString(R.string.bat_release_share_wx_image_url), shareMap.get("imageUrl"));
        map.put(getString(R.string.bat_release_share_wx_title_url), shareMap.get("titleUrl"));
        map.put(getString(R.string.bat_release_share_wx_share_type), 0x2005);
        return map;
    }

    @Override
    public HashMap<String, Object> getPyqShareMap() {
        return getWxShareMap();
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
        Intent intent = IntentFactory.create(TrackEvents.SOURCE_PAGE);
        intent.setClass(CompanyRentHouseDetailsActivity.this, BatReleaseHouseRentDetailsActivity.class);
        intent.putExtra("QunFaXiangQingIdKey", releaseHouseId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extend_control_ll:
                changeExtendInfoShowState();
                break;
            case R.id.more_follow_tv:
                EventTracker.track(TrackEvents.MORE_FOLLOW_CLICK);
                FollowUpRecordsActivity.start(CompanyRentHouseDetailsActivity.this, null,TrackEvents.SOURCE_PAGE, 3, houseId);
                break;
            case R.id.call_ll:
                EventTracker.track(TrackEvents.CALL_CLICK);
                if (TextUtils.isEmpty(telephone)){
                    ToastUtil.show("电话号码无效");
                }else {
                    // ACTION_DIAL opens the dialer with the number, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                    startActivity(intent);
                }
                break;
            case R.id.address_ll:
                EventTracker.track(TrackEvents.ADDRESS_CLICK);
                // Appending "" passes each session value as a String; the response goes to the
                // shared door-address callback.
                RentHouseApi.getDoorAddress(UserSession.getUserId() + "",UserSession.getToken() + "",
                        UserSession.getBrokerId() + "",UserSession.getCityId() + "",UserSession.getCompanyId() + "",
                        houseId,createDoorAddressCallback());
                break;
            case R.id.phone_ll:
                EventTracker.track(TrackEvents.PHONE_CLICK);
                RentHouseApi.getPhoneInfo(UserSession.getUserId()+"",UserSession.getToken()+"",UserSession.getBrokerId()+"",UserSession.getCityId()+"",houseId,UserSession.getCompanyId()+"",createPhoneInfoCallback());
                break;
            case R.id.map_iv:
                EventTracker.track(TrackEvents.MAP_CLICK, houseId);
                // Without both coordinates an info dialog is shown (built once, then reused);
                // otherwise the map screen opens with house type 2 and the cached coordinates,
                // address and community name.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    if (mapDialog == null) {
                        mapDialog = new MessageDialog2(this);
                        mapDialog.setTitle("提示").setMessage("很抱歉，暂时没有该小区的详细坐标信息")
                                .setPositiveButton("知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mapDialog.dismiss();
                                    }
                                });
                    }
                    mapDialog.show();
                } else {
                    Intent intent = IntentFactory.create("");
                    intent.setClass(CompanyRentHouseDetailsActivity.this, CompanySecondHouseDetailsMapActivity.class);
                    intent.putExtra("houseType", 2);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("endLatitude", latitude);
                    intent.putExtra("endLongitude", longitude);
                    intent.putExtra("address", address);
                    intent.putExtra("communityName", communityName);
                    startActivity(intent);
                }
                break;
            case R.id.community_onsale_house_rl:
                EventTracker.track(TrackEvents.COMMUNITY_ONSALE_CLICK);
                // Nothing happens until a details response has provided a community name.
                if (!TextUtils.isEmpty(communityName)) {
                    RentHousingEstateActivity.start(CompanyRentHouseDetailsActivity.this, TrackEvents.SOURCE_PAGE, HousingEstateActivity.TYPE_RENT, communityName, houseId);
                }
                break;
            case R.id.menu_show_ibtn:
                EventTracker.track(TrackEvents.MENU_CLICK);
                showOperationMenu();
                break;
            case R.id.share_rl:
                EventTracker.track(TrackEvents.SHARE_CLICK,houseId);
                // The popup is closed first so the share dialog is not shown under it; the dialog
                // is created once and reused.
                dismissOperationMenu();
                if (shareDialog == null) {
                    shareDialog = new ShareInfoBySocialAppDialog(CompanyRentHouseDetailsActivity.this, CompanyRentHouseDetailsActivity.this);
                }
                shareDialog.show();
                break;
            case R.id.back_ibtn:
                onBackPressed();
                break;
            case R.id.follow_ibtn:
                EventTracker.track(TrackEvents.FOLLOW_BUTTON_CLICK);
                // The tap does not open a screen directly; requestUncompleted picks the task list
                // or the new-task screen from the server's count.
                requestUncompleted();
                break;
        }
    }

    /**
     * Created once and reused; success with data opens the phone dialog, 20066 and 20071 show the
     * server message, and 20069 closes the screen after a toast.
     */
    private ResponseCallback createPhoneInfoCallback(){
        if (phoneInfoCallback==null){
            phoneInfoCallback = new HttpCallback<PhoneInfoResult>(this,true) {
                @Override
                public void onResponse(PhoneInfoResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()){
                        PhoneInfoData phoneInfoData = result.getData();
                        if (phoneInfoData!=null){
                            showPhoneInfoDialog(phoneInfoData);
                        }
                    }else if (result.getCode()==20066){
                        showErrorInfo(result.getMessage());
                    }else if(result.getCode()==20071){
                        showErrorInfo(result.getMessage());
                    }else if (result.getCode() == 20069) {
                        ToastUtil.show("房源已不存在");
                        CompanyRentHouseDetailsActivity.this.finish();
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
     * The dialog is created once with the data of the first response and then reused.
     */
    private void showPhoneInfoDialog(PhoneInfoData data){
        if (phoneInfoDialog==null){
            phoneInfoDialog = new PhoneInfoDialog(this,data,sex);
        }
        phoneInfoDialog.show();
    }

    /**
     * Same lazy creation and result handling as createPhoneInfoCallback, leading to the
     * door-address dialog.
     */
    private ResponseCallback createDoorAddressCallback(){
        if (doorAddressCallback==null){
            doorAddressCallback = new HttpCallback<DoorAddressResult>(this,true) {
                @Override
                public void onResponse(DoorAddressResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()){
                        DoorAddressData doorAddressData = result.getData();
                        if (doorAddressData!=null){
                            showDoorAddressDialog(doorAddressData);
                        }
                    }else if (result.getCode()==20066){
                        showErrorInfo(result.getMessage());
                    }else if(result.getCode()==20071){
                        showErrorInfo(result.getMessage());
                    }else if (result.getCode() == 20069) {
                        ToastUtil.show("房源已不存在");
                        CompanyRentHouseDetailsActivity.this.finish();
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

    /**
     * Like the phone dialog, this one is built from the first response's data and reused
     * afterwards.
     */
    private void showDoorAddressDialog(DoorAddressData data){
        if (doorAddressDialog==null){
            doorAddressDialog = new DoorAddressDialog(this,data,sex);
        }
        doorAddressDialog.show();
    }

    /**
     * Switches the extra panel together with its caption and arrow, so the three always match.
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
     * The popup is inflated once; the edit, core-edit and photo entries are made visible only at
     * that point, while the publish and share entries and the publish state are refreshed from the
     * cached values on every opening.
     */
    private void showOperationMenu() {
        if (popMenu == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.company_second_house_detail_pop_menu, null);
            shareRl = (RelativeLayout) view.findViewById(R.id.share_rl);
            collectRl = (RelativeLayout) view.findViewById(R.id.collect_rl);
            collectTv = (TextView) view.findViewById(R.id.collect_tv);
            collectIv = (ImageView) view.findViewById(R.id.icon_collect_iv);
            popMenu = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // An empty BitmapDrawable gives the popup a background without drawing anything;
            // together with setOutsideTouchable this lets a touch outside close the popup.
            popMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popMenu.setOutsideTouchable(true);

            if (!TextUtils.isEmpty(editMainInfoOff) && editMainInfoOff.equals(HAD_AUTHORITY)) {
                view.findViewById(R.id.edit_main_rl).setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(editBaseInfoOff) && editBaseInfoOff.equals(HAD_AUTHORITY)) {
                view.findViewById(R.id.edit_rl).setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(uploadPictureOff) && uploadPictureOff.equals(HAD_AUTHORITY)) {
                view.findViewById(R.id.photo_rl).setVisibility(View.VISIBLE);
            }

            view.findViewById(R.id.photo_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.PHOTO_UPLOAD_CLICK);
                    Intent intent = IntentFactory.create(TrackEvents.SOURCE_PAGE);
                    intent.setClass(CompanyRentHouseDetailsActivity.this, CompanyHouseImageUploadActivity.class);
                    intent.putExtra("maxIndoor", CompanyRentHouseRegisterBaseInfoActivity.MAX_INDOOR_IMAGE);
                    intent.putExtra("maxLayout", CompanyRentHouseRegisterBaseInfoActivity.MAX_TYPE_IMAGE);
                    intent.putExtra("maxOutdoor", CompanyRentHouseRegisterBaseInfoActivity.MAX_OUTDOOR_IMAGE);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseType", "rentHouse");
                    // Like the upload prompt, this passes a copy of the current image list, but it
                    // starts the screen without waiting for a result; the next onResume reloads
                    // the details instead.
                    intent.putParcelableArrayListExtra("intentImages", new ArrayList<>(list));
                    intent.putExtra("isLimitSize", true);
                    startActivity(intent);
                    dismissOperationMenu();
                }
            });

            view.findViewById(R.id.edit_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.EDIT_BASE_CLICK);
                    dismissOperationMenu();
                    // The bundle holds the serialized details from getParams, so the edit screen
                    // opens with the current values.
                    CompanyRentHouseRegisterBaseInfoActivity.start(CompanyRentHouseDetailsActivity.this, TrackEvents.SOURCE_PAGE,
                            CompanyRentHouseRegisterBaseInfoActivity.class, 1, 2, 2, houseId, bundle);
                }
            });

            view.findViewById(R.id.edit_main_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.EDIT_MAIN_CLICK);
                    dismissOperationMenu();
                    CompanyHouseRegisterMainInfoActivity.start(CompanyRentHouseDetailsActivity.this, TrackEvents.SOURCE_PAGE,
                            CompanyHouseRegisterMainInfoActivity.class, 1, 2, 1, houseId, bundle);
                }
            });

            view.findViewById(R.id.status_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status choices (ids "1" to "5") and the dialog are built on the first
                    // tap and reused; choosing one sends it to changeStatus.
                    if (registerSelectorListDialog == null) {
                        List<SelectModel> list = new ArrayList<>();
                        SelectModel model1 = new SelectModel();
                        model1.setEnumValue("有效");
                        model1.setEnumId("1");
                        SelectModel model2 = new SelectModel();
                        model2.setEnumValue("暂缓");
                        model2.setEnumId("2");
                        SelectModel model4 = new SelectModel();
                        model4.setEnumValue("外成交");
                        model4.setEnumId("3");
                        SelectModel model5 = new SelectModel();
                        model5.setEnumValue("内成交");
                        model5.setEnumId("4");
                        SelectModel model6 = new SelectModel();
                        model6.setEnumValue("审核中");
                        model6.setEnumId("5");
                        list.add(model1);
                        list.add(model2);
                        list.add(model4);
                        list.add(model5);
                        list.add(model6);
                        RegisterSelectorListDialog.DataChangedListener listener = new RegisterSelectorListDialog.DataChangedListener() {

                            @Override
                            public void onDateChanged(String statusName, String statusId) {
                                changeStatus(statusId);
                            }
                        };
                        dismissOperationMenu();
                        registerSelectorListDialog = new RegisterSelectorListDialog(CompanyRentHouseDetailsActivity.this, list,
                                0, listener);
                    }
                    registerSelectorListDialog.show();
                }
            });
        }
        // These two calls need collectRl and shareRl, which exist only after the popup is inflated
        // above.
        showOperationJudgement(COLLECT_AUTHORITY, collectAuthority);
        showOperationJudgement(SHARE_AUTHORITY, shareAuthority);
        shareRl.setOnClickListener(CompanyRentHouseDetailsActivity.this);
        if (collectListener==null){
            collectListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.COLLECT_CLICK);
                    HouseApi.collectCompanyHouse(UserSession.getToken(), UserSession.getUserId(), houseId,
                            UserSession.getUserIdentity(), createCompanySecondHouseCollectCallback());
                }
            };
        }

        // A published listing shows the published text and icon and its entry does nothing when
        // tapped; otherwise the entry sends the publish request.
        if (storeStatus.equals("1")){
            collectTv.setText("已发布");
            collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
            collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
            collectRl.setOnClickListener(null);
        }else{
            collectTv.setText("发布");
            collectIv.setBackgroundResource(R.drawable.icon_more_yjrk);
            collectRl.setOnClickListener(collectListener);
        }

        // The popup is anchored to the top-right of the window, shifted down by the status bar
        // height plus the measured title row height minus 25 px.
        int exifXOffset = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
        int yOffset =  DisplayUtils.getStatusBarHeight(this)+top_title_rl.getMeasuredHeight()-25;
        popMenu.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, exifXOffset, yOffset);
    }

    private void dismissOperationMenu() {
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.dismiss();
        }
    }

    /**
     * A successful update reloads the details through detailsCallback, so the UI and the cached
     * permissions reflect the new status; failures get only the superclass handling.
     */
    private void changeStatus(String statusId) {
        HouseApi.updateHouseStatus(houseId, statusId, new ResponseCallback<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    HouseApi.getRentHouseDetail(UserSession.getToken(), UserSession.getUserId(), houseId, UserSession.getCompanyId(),
                            UserSession.getBrokerId(), UserSession.getCityId(), detailsCallback);
                }
            }

            @Override
            public void onErrorResponse(NetworkError networkError) {
                super.onErrorResponse(networkError);
            }
        });
    }

    /**
     * 1 是跟进
     * 2 是收藏
     * 3 是分享
     */
    private void showOperationJudgement(int identifier, String operationBooleanValue) {
        switch (identifier) {
            case 1:
                if (operationBooleanValue.equals(HAD_AUTHORITY)) {
                    followIbtn.setVisibility(View.VISIBLE);
                } else {
                    followIbtn.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (operationBooleanValue.equals(HAD_AUTHORITY)) {
                    collectRl.setVisibility(View.VISIBLE);
                } else {
                    collectRl.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (operationBooleanValue.equals(HAD_AUTHORITY)) {
                    shareRl.setVisibility(View.VISIBLE);
                } else {
                    shareRl.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Built once and reused. Success marks the listing as published, keeps the returned release id
     * for onClick(Dialog), creates a new result dialog and updates the menu entry. Code 20073
     * toasts and closes the screen; 20074 toasts and shows the entry as published; network errors
     * only close the menu.
     */
    private ResponseCallback<CollectCompanyHouseResult> createCompanySecondHouseCollectCallback() {
        if (collectCallback == null) {
            collectCallback = new HttpCallback<CollectCompanyHouseResult>(CompanyRentHouseDetailsActivity.this,true) {

                @Override
                public void onResponse(CollectCompanyHouseResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        dismissOperationMenu();
                        storeStatus = STORED;
                        releaseHouseId = result.getData().getId();
                        collectDialog = new CollectHouseRecourseDialogView(CompanyRentHouseDetailsActivity.this);
                        collectTv.setText("已发布");
                        collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
                        collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
                        collectDialog.show();
                    }else if (result.getCode()==20073){
                        ToastUtil.show(result.getMessage());
                        CompanyRentHouseDetailsActivity.this.finish();
                        dismissOperationMenu();
                    }else if (result.getCode()==20074){
                        ToastUtil.show(result.getMessage());
                        dismissOperationMenu();
                        collectTv.setText("已发布");
                        collectTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
                        collectIv.setBackgroundResource(R.drawable.icon_more_yrk);
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    dismissOperationMenu();
                }
            };
        }
        return collectCallback;
    }

    /**
     * Asks the server for unfinished rent-house tasks on this house; with at least one the task
     * list opens, with none the new-task screen opens, and both get the model cached by getParams.
     */
    private void requestUncompleted() {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("type", UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_RENTHOUSE);
        params.put("house_id", houseId);
        HouseApi.requestUncompletedTasks(params, new HttpCallback<UncompletedTaskListResult>(this,true) {
            @Override
            public void onResponse(UncompletedTaskListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    if (result.getData().getCount() > 0) {
                        UncompletedTasksActivity.start(CompanyRentHouseDetailsActivity.this, TrackEvents.SOURCE_PAGE,
                                UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_RENTHOUSE, UncompletedTasksActivity.RES_TYPE_HOUSE,
                                houseId, model);
                    } else {
                        TaskBuildEditActivity.start(CompanyRentHouseDetailsActivity.this,TrackEvents.SOURCE_PAGE,2,model,null);
                    }
                } else {
                    // A failed result and a network error show the same toast, and no screen is
                    // opened.
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }
}
