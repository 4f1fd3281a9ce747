/*
 * Shows one rental listing from batch release, fetched from the server by id, and lets the user
 * act on it according to its release status. onCreate reads the id from the launching Intent,
 * binds the views and the photo fragment, and wires the scroll view back to this class. Each
 * onResume then calls getData, whose callback hands the result to useModel, which fills the texts,
 * equipment tags, bottom bar and share map. releaseStatus, needImprove and shareMap are written by
 * useModel and read later by click handlers, share callbacks and tracking. Photo callbacks from
 * the scroll view switch between the normal and expanded photo modes.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.animation.ValueAnimator;
import android.content.Context;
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

import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.BatReleaseRentHouseDetails;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.result.BatReleaseRentHouseDetailsResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.module.base.share.SocialShare;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.TextViewDealNull;
import com.rentafen.android.gatherer.view.WordWrapView;
import com.rentafen.android.gatherer.view.dialog.ShareInfoBySocialAppDialog;
import com.rentafen.android.gatherer.view.photoview.DetailScrollView;
import com.rentafen.android.gatherer.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.gatherer.view.photoview.PhotoViewControllerListener;
import com.rentafen.android.gatherer.view.selectbar.MorePopWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量发布下出租房源的详情页
 */
public class BatReleaseHouseRentDetailsActivity extends BaseActivity implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener, ShareInfoBySocialAppDialog.ShareDialogListener, PhotoViewControllerListener {

    private TextView registerTimeTv, numberTv, rentTv, areaTv, shiTv, tingTv, communityTv, title_indicator_tv,
            addressTv, titleTv, houseTitleTv, descriptionTv;

    private TextViewDealNull rentStyleTv, floorTv, orientationsTv, decorationTv, houseTypeTv, payTypeTv, enterTimeTv,
            companyPropTv, rentRoomTv, renterTv;
    private ImageButton back_btn;
    private ImageButton menu_show_ibtn;
    private RelativeLayout top_title_rl;
    private Drawable titleBg;
    private PhotoViewEndLessFragment photoViewFragment;
    private DetailScrollView scrollContent;
    private ValueAnimator titleAnim;
    private WordWrapView layout;
    private MorePopWindow morePopWin;
    private LinearLayout alternativeLl, releasedLl, releasingLl, reReleaseLl, deleteLl;
    private RelativeLayout releasedListLl;
    /**
     * Server status copied in by useModel; 1 is handled as unreleased and 2 as released in
     * tracking, and 2 alone picks the released bottom bar and list entry.
     */
    private int releaseStatus = 2;
    /**
     * Sent as the "batReleaseHouseType" extra by enterNextActivity; the released-list intent in
     * onClick puts the literal 2 instead.
     */
    private int houseType = 2;
    /**
     * Stays empty unless the launching Intent carries the id key; it is used for fetching,
     * deleting, tracking and share events, and is parsed to a long for the released-list page.
     */
    private String houseId = "";
    /**
     * Last alpha written to the title background, from 0 to 255; each new title animation starts
     * from it, so a reversal continues from the current alpha instead of jumping.
     */
    private int curValue = 0;
    /**
     * True while the title bar is in its photo-overlay look: gray circle buttons, hidden title.
     * Starting true lets the first standardTitleBar call apply; each switch method acts only when
     * this flag says the bar is in the other state.
     */
    private boolean titleDismiss = true;
    /**
     * Null until useModel runs; getQQShareMap and getWxShareMap read from it.
     */
    private Map<String, Object> shareMap;
    /**
     * When true, useModel has flagged the listing as incomplete and enterNextActivity refuses
     * release and re-release with a toast.
     */
    private boolean needImprove;
    private AlertDialog delDialog;

    /**
     * Set by recordOnViewLog for status 1 or 2 only and passed to IntentFactory.createIntent; any
     * other status leaves its earlier value, null on first load.
     */
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // houseId must be read here, before onResume fires getData.
        getPreviousData();
        setContentView(R.layout.activity_bat_release_house_rent);
        SocialShare.init(this);
        // initView and addFragmemt must both run before matchControllerWithView, which hands
        // scrollContent the fragment and this listener.
        initView();
        addFragmemt();
        matchControllerWithView();
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        // Without the extra, houseId stays "" and the request is still sent with it.
        if (intent.hasExtra("QunFaXiangQingIdKey")) {
            houseId = intent.getStringExtra("QunFaXiangQingIdKey");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so returning from the edit page shows fresh data; useModel
        // therefore runs again, which is why initDeviceInfo clears old tags.
        getData();
    }

    /**
     * Starts this page with the id under the same key getPreviousData reads.
     */
    public static void sendIntentData(Context from, String houseId) {
        Intent intent = new Intent(from, BatReleaseHouseRentDetailsActivity.class);
        intent.putExtra("QunFaXiangQingIdKey", houseId);
        from.startActivity(intent);
    }

    /**
     * Links the scroll view with the photo fragment and with this class, which receives photo
     * callbacks, and turns head scroll-out events into title bar changes.
     */
    private void matchControllerWithView() {
        scrollContent.setmPhotoViewFragment(photoViewFragment);
        scrollContent.setControllerListener(this);
        //当展示图片区域滑出头之后，动态修改返回按钮和更多按钮背景
        scrollContent.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void outScrollViewHead(boolean isOut) {
                titleBartoNormal(isOut);
            }
        });
    }

    /**
     * isOut true selects normalTitleBar, which shows the circle buttons and hides the title; false
     * selects standardTitleBar.
     */
    public void titleBartoNormal(boolean isOut) {
        if (isOut) {
            normalTitleBar();
        } else {
            standardTitleBar();
        }
    }

    /**
     * Fades the bar background in to alpha 255, shows the title and sets transparent buttons; the
     * titleDismiss check makes repeated scroll events with the same state do nothing.
     */
    public void standardTitleBar() {
        if (titleDismiss) {
            titleDismiss = false;
            //消失
            back_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_l);
            changeTitleBgAnim(false);
            titleTv.setVisibility(View.VISIBLE);
            menu_show_ibtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            menu_show_ibtn.setImageResource(R.drawable.icon_nav_more);
        }
    }

    /**
     * Reverse of standardTitleBar: fades the background to alpha 0, hides the title and puts the
     * buttons on gray circles, again only on a real state change.
     */
    public void normalTitleBar() {
        if (!titleDismiss) {
            titleDismiss = true;
            //出现
            back_btn.setBackgroundResource(R.drawable.circle_gray_bg);
            back_btn.setImageResource(R.drawable.icon_nav_arrow_wh);
            changeTitleBgAnim(true);
            titleTv.setVisibility(View.GONE);
            menu_show_ibtn.setBackgroundResource(R.drawable.circle_gray_bg);
            menu_show_ibtn.setImageResource(R.drawable.icon_more_white);
        }
    }

    /**
     * A running animation is ended first; ValueAnimator.end() jumps it to its end value and runs
     * the update listener, so curValue holds that value. For example, a fade-in stopped at 120 is
     * ended at 255 and the new fade-out then runs 255 to 0 over 500 ms.
     */
    private void changeTitleBgAnim(boolean hideTitleBg) {
        if (!hideTitleBg) {
            if (titleAnim != null) {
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
                // Each frame stores the alpha in curValue and reassigns the same drawable to the
                // title layout so the new alpha is drawn.
                curValue = (int) animation.getAnimatedValue();
                titleBg.setAlpha(curValue);
                top_title_rl.setBackgroundDrawable(titleBg);
            }
        });
        titleAnim.start();
    }

    private void addFragmemt() {
        // The fragment is declared in the layout under this id, so it exists only after
        // setContentView.
        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoViewFragment.setPhotoViewOnClickListener(this);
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

        title_indicator_tv = (TextView) findViewById(R.id.title_indicator_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        houseTitleTv = (TextView) findViewById(R.id.house_title_tv);
        rentRoomTv = (TextViewDealNull) findViewById(R.id.rent_room_tv);
        renterTv = (TextViewDealNull) findViewById(R.id.renter_tv);
        top_title_rl = (RelativeLayout) findViewById(R.id.top_title_rl);

        titleBg = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        menu_show_ibtn = (ImageButton) findViewById(R.id.menu_show_ibtn);
        // The menu stays disabled until useModel enables it after a successful load, so popup
        // actions never run before shareMap and releaseStatus are set.
        menu_show_ibtn.setEnabled(false);
        menu_show_ibtn.setVisibility(View.VISIBLE);

        back_btn.setOnClickListener(this);
        menu_show_ibtn.setOnClickListener(this);

        layout = (WordWrapView) findViewById(R.id.wordWrapView);

        alternativeLl = (LinearLayout) findViewById(R.id.alternative_ll);
        releasedListLl = (RelativeLayout) findViewById(R.id.released_list_ll);
        releasedListLl.setOnClickListener(this);
        // Enabled only in judgeShowReleasedListEnterence for status 2.
        releasedListLl.setEnabled(false);

        releasedLl = (LinearLayout) findViewById(R.id.released_ll);
        releasingLl = (LinearLayout) findViewById(R.id.releasing_ll);
        reReleaseLl = (LinearLayout) findViewById(R.id.rerelease_ll);
        deleteLl = (LinearLayout) findViewById(R.id.delete_ll);

        reReleaseLl.setOnClickListener(this);
        deleteLl.setOnClickListener(this);
        releasingLl.setOnClickListener(this);
        // These three bottom buttons are likewise enabled in useModel once data has arrived.
        reReleaseLl.setEnabled(false);
        deleteLl.setEnabled(false);
        releasingLl.setEnabled(false);

        scrollContent = (DetailScrollView) findViewById(R.id.content_scroll);
    }


    /**
     * Requests the listing with the session's user id and token; the answer arrives in the
     * callback below.
     */
    private void getData() {
        HouseApi.getRentHouseDetails(UserSession.getUserId(),
                houseId,
                UserSession.getToken(),
                createGetRentHouseDetailsListener());
    }

    private ResponseCallback<BatReleaseRentHouseDetailsResult> createGetRentHouseDetailsListener() {
        return new HttpCallback(this, true) {

            @Override
            public void onResponse(BaseResult baseResult) {
                // The response is cast to the detail result type and handed to onDetailResult.
                onDetailResult((BatReleaseRentHouseDetailsResult) baseResult);
            }

            public void onDetailResult(final BatReleaseRentHouseDetailsResult result) {
                // The base handling runs before this page reads the result.
                super.onResponse(result);
                // A failed result or a missing house object both show the not-found toast and
                // close the page; there is no retry.
                if (result.isSuccess()) {
                    BatReleaseRentHouseDetails details = result.getData().getHouse();
                    if (details != null) {
                        useModel(details);
                    } else {
                        ToastUtil.showToast(R.string.rent_house_detail_not_found_house);
                        BatReleaseHouseRentDetailsActivity.this.finish();
                    }
                } else {
                    ToastUtil.showToast(R.string.rent_house_detail_not_found_house);
                    BatReleaseHouseRentDetailsActivity.this.finish();
                }
            }

            @Override
            public void onErrorResponse() {
                // Any network error also closes the page after the base handling and a toast.
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
                BatReleaseHouseRentDetailsActivity.this.finish();
            }
        };
    }

    private void useModel(final BatReleaseRentHouseDetails details) {
        // Status and needImprove are stored first, since the tracking, bottom-bar and later click
        // code all read them.
        releaseStatus = details.getStatus();
        needImprove = details.isNeed_improve();
        menu_show_ibtn.setEnabled(true);
        reReleaseLl.setEnabled(true);
        deleteLl.setEnabled(true);
        releasingLl.setEnabled(true);

        // A page view is tracked on each load, so once per resume.
        recordOnViewLog(releaseStatus);

        judgeShowBottomView(releaseStatus);
        judgeShowReleasedListEnterence(releaseStatus);

        // The picture list goes to the photo fragment before the texts are filled.
        fragmentSetPics(details.getPics());
        //匹配文字
        matchText(details);
        initDeviceInfo(details.getEquipment());
        judgeShowAlternativeLl(details.getRent_type());

        // The share map is built last; an empty picture list gives an empty image url.
        getShareMapParams(details);

    }

    private void getShareMapParams(final BatReleaseRentHouseDetails details) {
        shareMap = new HashMap<>();
        shareMap.put("text", details.getDescription());
        // Joins community name, property type and area with spaces, for example parts A, B and 80
        // give "A B 80㎡".
        shareMap.put("title", details.getCommunity_name() + " " + details.getProperty_type() + " " + details.getArea() + "㎡");
        shareMap.put("imageUrl", details.getPics().isEmpty() ? "" : ((HouseImageUploaded) details.getPics().get(0)).getSrc());
        shareMap.put("titleUrl", details.getShare_url());
        // This shareType value is the same one getQQShareMap and getWxShareMap put directly.
        shareMap.put("shareType", 8197);
    }

    /**
     * Status 1 tracks the unreleased view and status 2 the released view, each with the house id
     * as "vpid"; other statuses track nothing.
     */
    private void recordOnViewLog(int status) {

        Map<String, Object> map = new HashMap<>();
        map.put("vpid", houseId);

        switch (status) {
            case 1:
                EventTracker.trackPageView(TrackEvents.UNRELEASED_RENT_DETAIL_VIEW, getBp(), map);
                pageId = TrackEvents.UNRELEASED_RENT_DETAIL_PAGE;
                break;
            case 2:
                EventTracker.trackPageView(TrackEvents.RELEASED_RENT_DETAIL_VIEW, getBp(), map);
                pageId = TrackEvents.RELEASED_RENT_DETAIL_PAGE;
                break;
            default:
                break;
        }

    }

    /**
     * Passes the picture list straight to the photo fragment.
     */
    private void fragmentSetPics(List<HouseImageUploaded> list) {
        photoViewFragment.setmPicList(list);
    }

    private void matchText(final BatReleaseRentHouseDetails details) {
        if (details != null) {
            registerTimeTv.setText(HouseConstantUtil.truncateTo14(details.getUpdate_time()));
            numberTv.setText(details.getId());
            rentTv.setText(details.getPrice());
            areaTv.setText(details.getArea());
            // Concatenating with "" hands setText a String, so the text overload is used rather
            // than any numeric one.
            shiTv.setText("" + details.getRoom());
            tingTv.setText("" + details.getHall());
            // The community_58 name is preferred when non-empty; otherwise the plain community
            // name is shown.
            if (TextUtils.isEmpty(details.getCommunity_58_name())) {
                communityTv.setText(details.getCommunity_name());
            } else {
                communityTv.setText(details.getCommunity_58_name());
            }
            addressTv.setText(details.getAddress());
            rentStyleTv.setText(details.getRent_type());
            // Floor 3 of 6 shows as "3/6".
            floorTv.setText(details.getFloor() + "/" + details.getAll_floor());
            orientationsTv.setText(details.getOrientation());
            decorationTv.setText(details.getDecorate());
            houseTypeTv.setText(details.getProperty_type());
            payTypeTv.setText(details.getPay_type());
            // "0" shows the fixed text 随时入住; other values are read as seconds and multiplied by
            // 1000 for Date, so "1500000000" becomes 1500000000000 ms, formatted as yyyy-MM-dd in
            // the device's default time zone.
            if (details.getCheck_in_time().equals("0")) {
                enterTimeTv.setText("随时入住");
            } else {
                Date date = new Date(Long.parseLong(details.getCheck_in_time()) * 1000);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                enterTimeTv.setText(formatter.format(date));
            }
            companyPropTv.setText(details.getCompanyPropId());
            renterTv.setText(details.getShare_sex());
            rentRoomTv.setText(details.getShare_type());
            houseTitleTv.setText(details.getTitle());
            descriptionTv.setText(details.getDescription());
        }
    }
    //匹配房源设置信息

    private void initDeviceInfo(String[] device) {
        if (device != null) {
            // The old tags are replaced because this runs again on every resume. A null list
            // leaves the layout as it was.
            // 每次 onResume 都会重新加载数据，先清掉旧标签
            layout.removeAllViews();
            // Each equipment string becomes one tag; an empty array shows a single tag with the
            // text 暂无 in a different color and background.
            if (device.length > 0) {
                for (String eq : device) {
                    TextView button = initDeviceTextView(eq);
                    layout.addView(button);
                }
            } else {
                //没有设置信息
                TextView nothing = initDeviceTextView("暂无");
                nothing.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
                nothing.setBackgroundResource(R.drawable.white_color_bg);
                layout.addView(nothing);
            }
        }
    }
    //设置标签默认属性

    private TextView initDeviceTextView(String content) {
        TextView button = new TextView(this);
        button.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        button.setText(content);
        button.setBackgroundResource(R.drawable.textview_gray_stroke);
        button.setPadding(10, 2, 10, 2);
        return button;
    }

    /**
     * Only 合租 shows the extra block and 整租 hides it; null or any other value leaves its visibility
     * unchanged.
     */
    private void judgeShowAlternativeLl(String rentType) {
        if (rentType != null) {
            if (rentType.equals("合租")) {
                alternativeLl.setVisibility(View.VISIBLE);
            } else if (rentType.equals("整租")) {
                alternativeLl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Status 2 shows the released bar and hides the releasing bar; every other status does the
     * reverse.
     */
    private void judgeShowBottomView(int status) {
        if (status == 2) {
            releasedLl.setVisibility(View.VISIBLE);
            releasingLl.setVisibility(View.GONE);
        } else {
            releasedLl.setVisibility(View.GONE);
            releasingLl.setVisibility(View.VISIBLE);
        }
    }

    private void judgeShowReleasedListEnterence(int status) {
        // Display metrics are initialised here because dip2px below depends on them.
        DisplayUtil.initDisplayMetrics(getWindowManager());
        if (status == 2) {
            releasedListLl.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) descriptionTv.getLayoutParams();
            tvLayoutParams.setMargins(0, 0, 0, 0);
            descriptionTv.setLayoutParams(tvLayoutParams);
            releasedListLl.setEnabled(true);
        } else {
            releasedListLl.setVisibility(View.GONE);
            LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) descriptionTv.getLayoutParams();
            // Non-released listings hide the released-list entry and give the description a 60 dp
            // bottom margin, converted to pixels.
            tvLayoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(60));
            descriptionTv.setLayoutParams(tvLayoutParams);
        }
    }

    @Override
    public void onClickPhotoView() {
        switch (releaseStatus) {
            case 1:
                EventTracker.trackEvent(TrackEvents.UNRELEASED_RENT_DETAIL_PHOTO_CLICK);
                break;
            case 2:
                EventTracker.trackEvent(TrackEvents.RELEASED_RENT_DETAIL_PHOTO_CLICK);
                break;
            default:
                break;
        }
        if (scrollContent.isAtMinHeight()) {
            scrollContent.animateHeight(false);
        } else {
            scrollContent.animateHeight(true);
        }
    }

    @Override
    public void photoToBottom(int curPos, int totalPic) {
        releasedLl.setVisibility(View.GONE);
        releasingLl.setVisibility(View.GONE);
        title_indicator_tv.setVisibility(View.VISIBLE);
        title_indicator_tv.setText((curPos + 1) + "/" + totalPic);
        if (releaseStatus == 1) {
            EventTracker.trackEvent(TrackEvents.UNRELEASED_RENT_DETAIL_PHOTO_EXPAND);
        } else {
            EventTracker.trackEvent(TrackEvents.RELEASED_RENT_DETAIL_PHOTO_EXPAND);
        }

    }

    @Override
    public void photoToTop() {
    }

    @Override
    public void photoToMiddle() {
        title_indicator_tv.setVisibility(View.GONE);
        judgeShowBottomView(releaseStatus);
    }

    @Override
    public void photoAnimUp() {

    }

    @Override
    public void photoAnimOnLoad() {

    }

    @Override
    public void ChangeIndicator(int curPos, int totalPic) {
        title_indicator_tv.setText((curPos + 1) + "/" + totalPic);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.released_list_ll:
                EventTracker.trackEvent(TrackEvents.RELEASED_RENT_DETAIL_RELEASED_LIST_CLICK);
                Intent intent = IntentFactory.createIntent(TrackEvents.RELEASED_RENT_DETAIL_PAGE);
                intent.setClass(this, BatReleaseSelectedWebActivity.class);
                intent.putExtra("batReleaseHouseType", 2);
                // houseId is sent as a long here, unlike the string and string-array id extras
                // used elsewhere.
                intent.putExtra("QunFaXiangQingIdKey", Long.parseLong(houseId));
                startActivity(intent);
                break;
            case R.id.rerelease_ll:
            case R.id.delete_ll:
            case R.id.releasing_ll:
                enterNextActivity(id);
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.detail_menu_op_edit_house_ll:
                // morePopWin exists here, since the menu rows are clickable only after
                // showPopMoreWin has built it.
                morePopWin.dismissWindow();
                if (releaseStatus == 1) {
                    EventTracker.trackEvent(TrackEvents.UNRELEASED_RENT_DETAIL_EDIT_CLICK);
                } else {
                    EventTracker.trackEvent(TrackEvents.RELEASED_RENT_DETAIL_EDIT_CLICK);
                }
                Intent intentRent = IntentFactory.createIntent(TrackEvents.RENT_HOUSE_EDIT_PAGE);
                intentRent.putExtra("THIS_IS_HOUSE_ID", houseId);
                intentRent.setClass(this, RentHouseRegisterActivity.class);
                startActivity(intentRent);
                break;
            case R.id.detail_menu_op_del_house_ll:
                morePopWin.dismissWindow();
                // This row is wired only when status is not 2, so the delete event is logged under
                // the unreleased name.
                EventTracker.trackEvent(TrackEvents.UNRELEASED_RENT_DETAIL_DELETE_CLICK);
                showDelWin();
                break;
            case R.id.detail_menu_op_share_house_ll:
                morePopWin.dismissWindow();
                if (releaseStatus == 1) {
                    EventTracker.trackEventWithId(TrackEvents.UNRELEASED_RENT_DETAIL_SHARE_CLICK, houseId);
                } else {
                    EventTracker.trackEventWithId(TrackEvents.RELEASED_RENT_DETAIL_SHARE_CLICK, houseId);
                }
                new ShareInfoBySocialAppDialog(this, this).show();
                break;
            case R.id.menu_show_ibtn:
                if (releaseStatus == 1) {
                    EventTracker.trackEvent(TrackEvents.UNRELEASED_RENT_DETAIL_MORE_CLICK);
                } else {
                    EventTracker.trackEvent(TrackEvents.RELEASED_RENT_DETAIL_MORE_CLICK);
                }
                showPopMoreWin();
                break;
            case R.id.confirm_btn:
                // The delete request is sent before the dialog closes; its outcome is handled in
                // the delete callback.
                callDeleteRentHouseApi();
                delDialog.dismiss();
                break;
            case R.id.cancel_btn:
                delDialog.dismiss();
                break;
        }
    }

    private void callDeleteRentHouseApi() {
        // Deletes only this listing, sent as a one-element id array.
        HouseApi.deleteRentHouses(UserSession.getUserId(), UserSession.getToken(), new String[]{houseId}, createDeleteRentHouseListener());
    }

    private ResponseCallback<BaseResult> createDeleteRentHouseListener() {
        return new HttpCallback<BaseResult>(this, true) {

            @Override
            public void onResponse(final BaseResult result) {
                super.onResponse(result);
                // Success shows a toast; the existing comment covers the close. A failing code
                // keeps the page open with a short error toast.
                if (HouseConstantUtil.isSuccessStatus(result.getCode())) {
                    ToastUtil.showToast(R.string.request_submited_to_server);
                    // A successful delete closes the page directly, even when photos are expanded.
                    BatReleaseHouseRentDetailsActivity.this.finish();
                } else {
                    ToastUtil.showShortToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showShortToast(R.string.request_submited_to_server_error);
            }
        };
    }

    private void showDelWin() {
        // Any earlier dialog is dismissed so confirmations don't stack.
        if (delDialog != null) {
            delDialog.dismiss();
        }
        delDialog = new AlertDialog.Builder(this).create();
        Window window = delDialog.getWindow();
        // The dialog is shown first and its window content is then replaced by the inflated
        // layout, whose two buttons call back into onClick.
        delDialog.show();
        View root = getLayoutInflater().inflate(R.layout.dialog_bat_release_delete_confirm_window,
                null);
        root.findViewById(R.id.confirm_btn).setOnClickListener(this);
        root.findViewById(R.id.cancel_btn).setOnClickListener(this);
        window.setContentView(root);
    }

    /**
     * Builds the next-page intent from pageId with the house type and a one-element id array, then
     * picks the target by the clicked view.
     */
    private void enterNextActivity(int id) {
        new IntentFactory();
        Intent intent = IntentFactory.createIntent(pageId);
        intent.putExtra("batReleaseHouseType", houseType);
        intent.putExtra("SelectedIdsSplitedByComma", new String[]{houseId});
        switch (id) {
            case R.id.rerelease_ll:
                // Both release paths stop with a toast and no navigation while needImprove is set;
                // unpublishing is not checked.
                if (needImprove) {
                    ToastUtil.showToast(R.string.bat_release_need_complete_info);
                    return;
                } else {
                    intent.setClass(this, BatReleaseSelectWebActivity.class);
                    EventTracker.trackEvent(TrackEvents.RELEASED_RENT_DETAIL_RERELEASE_CLICK);
                }
                break;
            case R.id.delete_ll:
                intent.setClass(this, BatReleaseUnPublishSelectWebActivity.class);
                EventTracker.trackEvent(TrackEvents.RELEASED_RENT_DETAIL_UNPUBLISH_CLICK);
                break;
            case R.id.releasing_ll:
                if (needImprove) {
                    ToastUtil.showToast(R.string.bat_release_need_complete_info);
                    return;
                } else {
                    intent.setClass(this, BatReleaseSelectWebActivity.class);
                    EventTracker.trackEvent(TrackEvents.UNRELEASED_RENT_DETAIL_RELEASE_CLICK);
                }
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A visible page indicator means the photos are expanded, so Back collapses them instead
        // of leaving the page.
        if (title_indicator_tv.getVisibility() == View.VISIBLE) {
            scrollContent.animateHeight(true);
        } else {
            super.onBackPressed();
        }
    }

    private void showPopMoreWin() {
        // The popup is created once and reused; a second tap on the menu button closes it.
        if (morePopWin == null) {
            morePopWin = new MorePopWindow(this);
        }
        if (morePopWin.isWindowShowing()) {
            morePopWin.dismissWindow();
        } else {
            // The menu view is inflated anew on each opening; the delete row is made visible and
            // wired only when status is not 2.
            View view = LayoutInflater.from(this).inflate(R.layout.bat_release_detail_more_ll, null, false);
            view.findViewById(R.id.detail_menu_op_edit_house_ll)
                    .setOnClickListener(this);
            view.findViewById(R.id.detail_menu_op_share_house_ll)
                    .setOnClickListener(this);
            if (releaseStatus != 2) {
                view.findViewById(R.id.detail_menu_op_del_house_ll)
                        .setOnClickListener(this);
                view.findViewById(R.id.detail_menu_op_del_house_ll)
                        .setVisibility(View.VISIBLE);
            }
            morePopWin.setContent(view, 100);
            morePopWin.showBelow(menu_show_ibtn);
        }
    }

    /**
     * 点击照片回到页面正确地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 311 returns a photo index under "showNumthKey", defaulting to 0, and the pager
        // jumps there without animation.
        switch (requestCode) {
            case 311:
                int position = data.getIntExtra("showNumthKey", 0);
                photoViewFragment.getmViewPager().setCurrentItem(position, false);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void qqFriendShare() {
        if (releaseStatus == 1) {
            EventTracker.trackEventWithId(TrackEvents.UNRELEASED_RENT_DETAIL_QQ_SHARE, houseId);
        } else {
            EventTracker.trackEventWithId(TrackEvents.RELEASED_RENT_DETAIL_QQ_SHARE, houseId);
        }
    }

    @Override
    public void wxFriendShare() {
        if (releaseStatus == 1) {
            EventTracker.trackEventWithId(TrackEvents.UNRELEASED_RENT_DETAIL_WX_FRIEND_SHARE, houseId);
        } else {
            EventTracker.trackEventWithId(TrackEvents.RELEASED_RENT_DETAIL_WX_FRIEND_SHARE, houseId);
        }

    }

    @Override
    public void wxSpaceShare() {
        if (releaseStatus == 1) {
            EventTracker.trackEventWithId(TrackEvents.UNRELEASED_RENT_DETAIL_WX_MOMENTS_SHARE, houseId);
        } else {
            EventTracker.trackEventWithId(TrackEvents.RELEASED_RENT_DETAIL_WX_MOMENTS_SHARE, houseId);
        }

    }

    @Override
    public HashMap<String, Object> getQQShareMap() {
        HashMap<String, Object> qqMap = new HashMap<>();
        qqMap.put(getString(R.string.bat_release_share_qq_text), shareMap.get("text"));
        qqMap.put(getString(R.string.bat_release_share_qq_title), shareMap.get("title"));
        qqMap.put(getString(R.string.bat_release_share_qq_image_url), shareMap.get("imageUrl"));
        qqMap.put(getString(R.string.bat_release_share_qq_title_url), shareMap.get("titleUrl"));
        qqMap.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        return qqMap;
    }

    @Override
    public HashMap<String, Object> getWxShareMap() {
        // Same as the qq map but with the wx key resources.
        HashMap<String, Object> wxMap = new HashMap<>();
        wxMap.put(getString(R.string.bat_release_share_wx_text), shareMap.get("text"));
        wxMap.put(getString(R.string.bat_release_share_wx_title), shareMap.get("title"));
        wxMap.put(getString(R.string.bat_release_share_wx_image_url), shareMap.get("imageUrl"));
        wxMap.put(getString(R.string.bat_release_share_wx_title_url), shareMap.get("titleUrl"));
        wxMap.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        return wxMap;
    }

    @Override
    public HashMap<String, Object> getPyqShareMap() {
        // The pyq share reuses the wx map unchanged.
        return getWxShareMap();
    }

}
