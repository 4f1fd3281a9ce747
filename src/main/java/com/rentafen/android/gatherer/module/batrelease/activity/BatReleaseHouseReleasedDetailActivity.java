/*
 * Shows the details of one batch-release house fetched by its id and lets the user publish,
 * republish, unpublish, edit, delete or share it. requestData runs on every resume and hands the
 * reply to processResponse, which fills the bound text views, rebuilds the extra-info rows in
 * processExtra and stores the bean that later clicks, share callbacks and photo callbacks read.
 * The house status decides which bottom bar shows and which tracking event each action sends, with
 * status 1 tracked as unreleased and 2 as released. The scroll view reports photo expansion
 * through the PhotoViewControllerListener callbacks, and reports head visibility through
 * titleBartoNormal, which fades the header background alpha.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.BatReleasedHouseDetailSecondBean;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseDetailSecondResult;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.module.base.share.SocialShare;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayoutSelf;
import com.rentafen.android.gatherer.view.customtitle.RadioTagFlowLayout;
import com.rentafen.android.gatherer.view.customtitle.RadioTagForFlowLayout;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.view.dialog.ShareInfoBySocialAppDialog;
import com.rentafen.android.gatherer.view.photoview.DetailScrollView;
import com.rentafen.android.gatherer.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.gatherer.view.photoview.PhotoViewControllerListener;
import com.rentafen.android.gatherer.view.selectbar.MorePopWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量发布二手房源详情页
 */

public class BatReleaseHouseReleasedDetailActivity extends BaseActivity
        implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener, ShareInfoBySocialAppDialog.ShareDialogListener, PhotoViewControllerListener {

    @Bind(R.id.main_content_ll)
    RelativeLayout topView;

    //显示发布网站
    @Bind(R.id.show_release_site_rl)
    RelativeLayout show_release_site_rl;
    @Bind(R.id.less_info_ll)
    LinearLayout less_info_ll;
    @Bind(R.id.more_info_ll)
    LinearLayout more_info_ll;

    /**
     * Not bound by ButterKnife: onCreate takes it from the fragment manager using the same ID as
     * the picture container, and the scroll view and processResponse both drive it.
     */
    PhotoViewEndLessFragment photoViewFragment;

    @Bind(R.id.bottom_op_ll)
    LinearLayout bottom_op_ll;

    @Bind(R.id.login_time_tv)
    TextView login_time_tv;
    @Bind(R.id.house_no_tv)
    TextView house_no_tv;
    @Bind(R.id.house_price_tv)
    TextView house_price_tv;
    @Bind(R.id.house_area_tv)
    TextView house_area_tv;
    @Bind(R.id.house_huxing_tv)
    TextView house_huxing_tv;
    @Bind(R.id.house_address_tv)
    TextView house_address_tv;
    @Bind(R.id.house_xq_tv)
    TextView house_xq_tv;

    @Bind(R.id.house_unit_price_tv)
    TextView house_unit_price_tv;
    @Bind(R.id.house_floor_tv)
    TextView house_floor_tv;
    @Bind(R.id.house_orientation_tv)
    TextView house_orientation_tv;
    @Bind(R.id.house_deco_tv)
    TextView house_deco_tv;
    @Bind(R.id.house_create_time_tv)
    TextView house_create_time_tv;
    @Bind(R.id.house_type_tv)
    TextView house_type_tv;
    @Bind(R.id.house_property_type_tv)
    TextView house_property_type_tv;
    @Bind(R.id.house_limit_age_tv)
    TextView house_limit_age_tv;
    @Bind(R.id.house_is_only_tv)
    TextView house_is_only_tv;
    @Bind(R.id.house_match_two_tv)
    TextView house_match_two_tv;

    @Bind(R.id.house_title_tv)
    TextView house_title_tv;
    @Bind(R.id.house_desc_tv)
    TextView house_desc_tv;

    @Bind(R.id.house_match_five_tv)
    TextView house_match_five_tv;
    @Bind(R.id.house_compnayhouseid_tv)
    TextView house_compnayhouseid_tv;

    private Dialog shareDialog;
    @Bind(R.id.more_info_wrapper_ll2)
    LinearLayout more_info_wrapper_ll2;
    @Bind(R.id.content_scrollview)
    DetailScrollView content_scrollview;
    @Bind(R.id.bottom_op_unrelease_ll)
    LinearLayout bottom_op_unrelease_ll;
    @Bind(R.id.more_info_wrapper_ll)
    LinearLayout more_info_wrapper_ll;

    /**
     * Stays null until the first successful detail reply; onClick uses that null to block every
     * action except back until data has arrived.
     */
    private BatReleasedHouseDetailSecondBean batReleasedHouseDetailSecondBean;

    /**
     * Read from the intent extra "QunFaXiangQingIdKey" in onCreate and sent as house_id; the same
     * string is passed on to the edit and complete-info screens and parsed as a long for the
     * release-site screen.
     */
    private String houseId = "";
    /**
     * Copied from the bean on each reply; the value 2 selects the released bottom bar and the
     * release-site row, and any other value selects the unreleased bar.
     */
    private int houseStatus = 1;
    /**
     * Kept so a second delete confirmation first dismisses the previous dialog, and so the confirm
     * and cancel branches of onClick can close it.
     */
    private AlertDialog delDialog;

    @Bind(R.id.back_btn)
    ImageView back_btn;
    @Bind(R.id.top_title_rl)
    RelativeLayout top_title_rl;
    @Bind(R.id.title_indicator_tv)
    TextView title_indicator_tv;
    /**
     * A single drawable instance whose alpha changeTitleBgAnim animates and then applies again as
     * the header background.
     */
    private Drawable titleBg;
    @Bind(R.id.menu_show_ibtn)
    ImageButton menu_show_ibtn;
    @Bind(R.id.title_tv)
    TextView title_tv;

    /**
     * Created lazily on the first menu tap and reused, so the popup state persists across taps and
     * onDestroy can dismiss it.
     */
    private MorePopWindow morePopWin;
    /**
     * Filled from the bean on each reply and placed in both share maps as the link target; it
     * stays empty until data loads.
     */
    private String shareUrl = "";
    /**
     * Never reassigned in this class, so every screen launched from here receives 1 as
     * batReleaseHouseType.
     */
    private int houseType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_house_released_detail);
        // The fragment lookup comes before setPhotoViewOnClickListener, so the layout must contain
        // the fragment at house_show_pics_rl or this line fails.
        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager()
                .findFragmentById(R.id.house_show_pics_rl);
        photoViewFragment.setPhotoViewOnClickListener(this);
        // Assumes the launching intent carries extras; getExtras() is dereferenced directly, and a
        // missing key leaves houseId null.
        houseId = getIntent().getExtras().getString("QunFaXiangQingIdKey");
        // Binding must come before init, because init reads menu_show_ibtn and content_scrollview,
        // which are null until ButterKnife fills them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, not only on create, so changes made in the edit,
        // complete-info or publish screens appear when the user returns.
        requestData();
    }

    /**
     * On success this is the only place the bean, houseStatus and shareUrl are set; on failure it
     * shows a not-found toast and closes the screen.
     */
    private void processResponse(BatReleasedHouseDetailSecondResult batReleasedHouseDetailSecondResult) {
        if (batReleasedHouseDetailSecondResult.isSuccess()) {
            batReleasedHouseDetailSecondBean = batReleasedHouseDetailSecondResult.getData().getHouse();
            // The small-text spans cover fixed positions 1 and 3, which land on the room and hall
            // characters when both counts have one digit: room 3, hall 2 gives "3室2厅" with the two
            // units at indexes 1 and 3.
            SpannableString spannableString = new SpannableString(batReleasedHouseDetailSecondBean.getRoom() + "室" + batReleasedHouseDetailSecondBean.getHall() + "厅");
            spannableString.setSpan(new RelativeSizeSpan(0.75F), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.75F), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            house_huxing_tv.setText(spannableString);

            // The area is cut to an int before formatting, so 89.6 shows as "89平米"; separator is
            // the digit count, 2, and the span from 2 to 4 shrinks only the unit.
            String area = (int) batReleasedHouseDetailSecondBean.getArea() + "平米";
            spannableString = new SpannableString(area);
            int separator = ("" + (int) batReleasedHouseDetailSecondBean.getArea()).length();
            spannableString.setSpan(new RelativeSizeSpan(0.75F), separator, area.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            house_area_tv.setText(spannableString);


            // Pictures are handed over only while the fragment is attached, since a detached
            // fragment cannot update its pager.
            if (photoViewFragment.isAdded()) {
                photoViewFragment.setmPicList(batReleasedHouseDetailSecondBean.getPics());
            }

            // houseStatus must be set before showBottom and disableElseBottom, because both branch
            // on it to pick the bar to show and the bar to hide.
            houseStatus = batReleasedHouseDetailSecondBean.getStatus();
            //show底部
            showBottom(View.VISIBLE);
            // showBottom only turns on the bar for the current status, so this call hides the
            // other bar that an earlier reply with a different status may have left visible.
            disableElseBottom();
            login_time_tv.setText(HouseConstantUtil.formatElapsedTime(batReleasedHouseDetailSecondBean.getUpdateTime()));

            house_no_tv.setText("" + batReleasedHouseDetailSecondBean.getId());
            // Same cut and shrink as the area: a price of 350.8 becomes "350万" with separator 3,
            // so only the unit character is drawn at 0.75 size.
            String wanyuan = (int) batReleasedHouseDetailSecondBean.getPrice() + "万";
            spannableString = new SpannableString(wanyuan);
            separator = ("" + (int) batReleasedHouseDetailSecondBean.getPrice()).length();
            spannableString.setSpan(new RelativeSizeSpan(0.75F), separator, wanyuan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            house_price_tv.setText(spannableString);
            house_xq_tv.setText(HouseConstantUtil.orNoData(batReleasedHouseDetailSecondBean.getCommunityName()));
            house_address_tv.setText(HouseConstantUtil.orNoData(batReleasedHouseDetailSecondBean.getAddress()));
            // Unit price, floor and build time go through format strings, so the resource strings
            // must keep matching placeholders for these arguments.
            house_unit_price_tv.setText(getString(R.string.bat_release_detail_unit_price, batReleasedHouseDetailSecondBean.getUnitPrice()));
            //floor
            house_floor_tv.setText(getString(R.string.bat_release_detail_floor_ratio, batReleasedHouseDetailSecondBean.getFloor(), batReleasedHouseDetailSecondBean.getAllFloor()));
            house_orientation_tv.setText(HouseConstantUtil.orNoData(batReleasedHouseDetailSecondBean.getOrientation()));
            house_deco_tv.setText(HouseConstantUtil.orNoData(batReleasedHouseDetailSecondBean.getFitment()));
            house_type_tv.setText(HouseConstantUtil.orNoData(batReleasedHouseDetailSecondBean.getHouseType()));

            house_create_time_tv.setText(getString(R.string.bat_release_detail_build_time, batReleasedHouseDetailSecondBean.getBuildTime()));

            house_property_type_tv.setText(HouseConstantUtil.orNoData(batReleasedHouseDetailSecondBean.getPropertyType()));
            house_limit_age_tv.setText(HouseConstantUtil.orNoData(batReleasedHouseDetailSecondBean.getUseLimit()));

            if (batReleasedHouseDetailSecondBean.isUnique()) {
                house_is_only_tv.setText(getString(R.string.bat_release_detail_YES));
            } else {
                house_is_only_tv.setText(getString(R.string.bat_release_detail_NO));
            }

            if (batReleasedHouseDetailSecondBean.isIsFullTwo()) {
                house_match_two_tv.setText(getString(R.string.bat_release_detail_YES));
            } else {
                house_match_two_tv.setText(getString(R.string.bat_release_detail_NO));
            }
            if (batReleasedHouseDetailSecondBean.isIsFullFive()) {
                house_match_five_tv.setText(getString(R.string.bat_release_detail_YES));
            } else {
                house_match_five_tv.setText(getString(R.string.bat_release_detail_NO));
            }

            house_title_tv.setText(getString(R.string.bat_release_detail_house_title, batReleasedHouseDetailSecondBean.getTitle()));

            // Each present section adds a coloured header, a blank line, its body and a newline,
            // and every section after the first also starts with a newline to leave a blank line
            // between sections; a house with only a description and a service text yields
            // "H1\n\nD\n\nH4\n\nS\n".
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString left = new SpannableString(getString(R.string.bat_release_detail_house_desc));
            if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getDescription())) {
                left.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 0, left.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(left);
                ssb.append("\n\n");
                ssb.append(batReleasedHouseDetailSecondBean.getDescription());
                ssb.append("\n");
            }
            // The header text is loaded before the emptiness check and simply dropped when the
            // section is skipped.
            left = new SpannableString(getString(R.string.bat_release_detail_house_desc_mind));
            if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getOwnerMind())) {
                ssb.append("\n");
                left.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 0, left.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(left);
                ssb.append("\n\n");
                ssb.append(batReleasedHouseDetailSecondBean.getOwnerMind());
                ssb.append("\n");
            }
            left = new SpannableString(getString(R.string.bat_release_detail_house_desc_support));
            if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getCommSupporting())) {
                ssb.append("\n");
                left.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 0, left.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(left);
                ssb.append("\n\n");
                ssb.append(batReleasedHouseDetailSecondBean.getCommSupporting());
                ssb.append("\n");
            }
            left = new SpannableString(getString(R.string.bat_release_detail_house_desc_service));
            if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getServiceIntroduce())) {
                ssb.append("\n");
                left.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 0, left.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(left);
                ssb.append("\n\n");
                ssb.append(batReleasedHouseDetailSecondBean.getServiceIntroduce());
                ssb.append("\n");
            }

            house_desc_tv.setText(ssb);

            // Stored here so the share maps built later, after the dialog opens, use the link from
            // the latest reply.
            shareUrl = batReleasedHouseDetailSecondBean.getShareUrl();

            // processExtra reads the bean field directly, so it must run only after the bean has
            // been assigned above.
            processExtra();

            Map<String, String> trackMap = new HashMap<>();
            trackMap.put("vpid", batReleasedHouseDetailSecondBean.getId() + "");
            // Only statuses 1 and 2 send a view event; any other status is shown but not tracked.
            switch (batReleasedHouseDetailSecondBean.getStatus()) {
                case 1:
                    EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_SHOW, IntentFactory.getSource(getIntent()), trackMap);
                    break;
                case 2:
                    EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_SHOW, IntentFactory.getSource(getIntent()), trackMap);
                    break;
            }
        } else {
            ToastUtil.show(R.string.second_house_detail_not_found_house);
            finish();
        }
    }

    public void requestData() {
        // The shared base parameters are extended with house_id only; the reply and any error both
        // come back through the callback below.
        Map<String, Object> map = HouseConstantUtil.getBaseParams();
        map.put("house_id", houseId);

        HouseApi.getBatReleasedHouseDetail(map, new HttpCallback<BatReleasedHouseDetailSecondResult>(this, true) {
            @Override
            public void onResponse(BatReleasedHouseDetailSecondResult response) {
                super.onResponse(response);
                processResponse(response);
            }

            @Override
            public void onErrorResponse() {
                // A network error closes the screen after the toast, so the activity is never left
                // open without data.
                super.onErrorResponse();
                ToastUtil.showMessage(R.string.request_submited_to_server_error);
                finish();
            }
        });
    }

    /**
     * Rebuilds the company id field and the dynamic info rows from the bean. The container is
     * cleared first because requestData runs on every resume, and without this each return to the
     * screen would append another copy of every row.
     */
    private void processExtra() {
        //更多信息
        more_info_wrapper_ll2.removeAllViews();
        //公司房源编号
        String noDataStr = getString(R.string.new_house_distribution_no_data_default);
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getIntranetPropId())) {
            house_compnayhouseid_tv.setText(batReleasedHouseDetailSecondBean.getIntranetPropId());
        } else {
            house_compnayhouseid_tv.setText(noDataStr);
        }

        //处理基本信息项
        //使用面积 建筑结构 首付 月供 电梯
        int i = 0;
        LinearLayout linearLayout = null;
        // The map holds label-to-value pairs, while the list keeps display order, since HashMap
        // iteration order does not follow insertion order.
        Map<String, String> keyValueMap = new HashMap<>();
        List<String> keys = new ArrayList<>();
        String key;
        LinearLayout.LayoutParams param;

        String usedAreaStr = getString(R.string.second_house_register_content_usedarea_title);
        // Only a positive usable area is shown with its unit; zero or negative falls back to the
        // no-data text.
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getUsableArea() + "") && batReleasedHouseDetailSecondBean.getUsableArea() > 0) {
            keyValueMap.put(usedAreaStr + "：", batReleasedHouseDetailSecondBean.getUsableArea() + "㎡");
        } else {
            keyValueMap.put(usedAreaStr + "：", noDataStr);
        }
        keys.add(usedAreaStr + "：");

        String houseStructure = getString(R.string.second_house_register_content_contruct_title);
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getBuildingStructure())) {
            keyValueMap.put(houseStructure + "：", batReleasedHouseDetailSecondBean.getBuildingStructure() + "");
        } else {
            keyValueMap.put(houseStructure + "：", noDataStr);
        }
        keys.add(houseStructure + "：");

        //首付
        String downPaymentStr = getString(R.string.second_house_register_content_firstpay_title);
        // The down payment is checked as text, so any non-empty value is shown with the
        // ten-thousand-yuan unit appended as is.
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getDownPayment())) {
            keyValueMap.put(downPaymentStr + "：", batReleasedHouseDetailSecondBean.getDownPayment() + "万元");
        } else {
            keyValueMap.put(downPaymentStr + "：", noDataStr);
        }
        keys.add(downPaymentStr + "：");

        //月供
        String monthPayStr = getString(R.string.second_house_register_content_monthpay_title);

        // As with the usable area, only a positive monthly payment is shown; zero shows the
        // no-data text.
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getMonthly() + "") && batReleasedHouseDetailSecondBean.getMonthly() > 0) {
            keyValueMap.put(monthPayStr + "：", batReleasedHouseDetailSecondBean.getMonthly() + "元");
        } else {
            keyValueMap.put(monthPayStr + "：", noDataStr);
        }
        keys.add(monthPayStr + "：");

        String hasEleStr = getString(R.string.second_house_register_content_elevator_title);
        // The elevator entry always has a value, produced by yesOrNo from the boolean, so it never
        // shows the no-data text.
        keyValueMap.put(hasEleStr + "：", HouseConstantUtil.yesOrNo(batReleasedHouseDetailSecondBean.isHasElevator()));
        keys.add(hasEleStr + "：");

        //构造半个item布局，每行两项
        for (String tag : keys) {
            // Five entries give three rows: usable area with structure, down payment with monthly
            // payment, and the elevator entry alone in the last row.
            if (i == 0) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the bottom margin changes, keeping the default left, top and right margins,
                // so the spacing appears between stacked rows.
                param.setMargins(param.leftMargin, param.topMargin, param.rightMargin, (int) getResources().getDimension(R.dimen.new_house_distribution_title_margin12));
                linearLayout.setLayoutParams(param);

                more_info_wrapper_ll2.addView(linearLayout);
            }
            linearLayout.addView(getHalfItemLinearLayout(tag, keyValueMap.get(tag)));

            // Toggles between 0 and 1, so every third item starts a fresh row again.
            if (i < 1) {
                i++;
            } else {
                i = 0;
            }
        }

        //58属性
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getFacilities58())) {
            key = getString(R.string.second_house_register_content_58att_title) + "：";
            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            linearLayout.addView(getItemTitleTextView(key));
            linearLayout.addView(getRTFLByString(batReleasedHouseDetailSecondBean.getFacilities58()));

            more_info_wrapper_ll2.addView(linearLayout);
        }

        //58特色
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getFeature58())) {
            key = getString(R.string.second_house_register_content_58feature_title) + "：";
            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            linearLayout.addView(getItemTitleTextView(key));
            linearLayout.addView(getRTFLByString(batReleasedHouseDetailSecondBean.getFeature58()));

            more_info_wrapper_ll2.addView(linearLayout);
        }

        //安居客特色
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getFeatureAjk())) {
            key = getString(R.string.second_house_register_content_ajkfeature_title) + "：";
            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            linearLayout.addView(getItemTitleTextView(key));
            linearLayout.addView(getRTFLByString(batReleasedHouseDetailSecondBean.getFeatureAjk()));

            more_info_wrapper_ll2.addView(linearLayout);
        }

        //赶集特色
        if (!TextUtils.isEmpty(batReleasedHouseDetailSecondBean.getFeatureGj())) {
            key = getString(R.string.second_house_register_content_gjfeature_title) + "：";
            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            linearLayout.addView(getItemTitleTextView(key));
            linearLayout.addView(getRTFLByString(batReleasedHouseDetailSecondBean.getFeatureGj()));

            more_info_wrapper_ll2.addView(linearLayout);
        }
    }

    //构造占半行的标题+内容项
    private LinearLayout getHalfItemLinearLayout(String title, String content) {
        // Width MATCH_PARENT with weight 1 inside a horizontal row makes two halves share the row
        // equally, while a lone item in the last row takes the whole width.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(param);

        linearLayout.addView(getItemTitleTextView(title));
        linearLayout.addView(getItemContentTextView(content));

        return linearLayout;
    }

    //处理title属性
    private TextView getItemTitleTextView(String title) {
        // The 11dp left margin indents every title, in both the half rows and the tag rows, by the
        // same amount.
        TextView title_tv = new TextView(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.leftMargin = HouseConstantUtil.dpToPx(this, 11);

        title_tv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        title_tv.setLayoutParams(param);
        title_tv.setText(title);

        return title_tv;
    }

    //处理内容属性
    private TextView getItemContentTextView(String content) {
        TextView content_tv = new TextView(this);
        content_tv.setTextColor(getResources().getColor(R.color.jkjH7GYColor));
        content_tv.setText(content);

        return content_tv;
    }

    /**
     * Splits the comma-separated source into read-only tags: "a,b,c" gives three tags with index
     * and value 0, 1 and 2, all unselected. Empty pieces from consecutive commas still become
     * empty tags, because split keeps inner empty strings.
     */
    private RadioTagFlowLayout getRTFLByString(String source) {
        RadioTagFlowLayout rtfl = new RadioTagFlowLayout(this);
        rtfl.setFlowType(RadioTagFlowLayout.FlowType.ORIGIN_TYPE);
        String[] arrays = source.split(",");
        List<RadioTagForFlowLayout.TagData> tagDatas = new ArrayList<>();
        RadioTagForFlowLayout.TagData tagData;

        for (int index = 0; index < arrays.length; index++) {
            tagData = new RadioTagForFlowLayout.TagData<>();
            tagData.setText2(arrays[index]);
            tagData.setIndex(index);
            tagData.setSelected2(false);
            tagData.setValue(index);
            tagDatas.add(tagData);

            RadioTagForFlowLayout rTL = new RadioTagForFlowLayout(this);
            rTL.setmData(tagData);
            // No state listener and setEnabled(false) make the tags display-only, so tapping them
            // cannot toggle the multi-check state.
            rTL.setOnRadioStateChangeListener(null);
            rTL.setSelected(tagData.isSelected());
            rTL.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            rTL.setPadding((int) HouseConstantUtil.dipToPx(this, 10), (int) HouseConstantUtil.dipToPx(this, 5), (int) HouseConstantUtil.dipToPx(this, 10), (int) HouseConstantUtil.dipToPx(this, 5));
            rTL.setRadioType(RadioTabFlowLayoutSelf.RadioTabType.MULTI_CHECK);
            rTL.setEnabled(false);
            rTL.setGravity(Gravity.CENTER);

            RadioTagFlowLayout.LayoutParams lp = new RadioTagFlowLayout.LayoutParams(RadioTagFlowLayout.LayoutParams.WRAP_CONTENT, RadioTagFlowLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = HouseConstantUtil.dpToPx(this, 3);
            // The right margin is a fixed 3dp and the bottom margin reuses a dimension resource,
            // so changing that resource also changes tag spacing here.
            lp.bottomMargin = (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);

            rTL.setLayoutParams(lp);
            rtfl.addView(rTL);
        }

        return rtfl;
    }


    private void initLayout() {
        // The menu button is made visible in code, so the layout can keep it hidden by default.
        menu_show_ibtn.setVisibility(View.VISIBLE);
        titleBg = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
    }

    private void init() {
        initLayout();
        SocialShare.init(this);
        // The scroll view needs the fragment to resize the picture area, and this activity as both
        // controller listener and scroll listener so it receives photo callbacks and
        // head-visibility changes.
        content_scrollview.setmPhotoViewFragment(photoViewFragment);
        content_scrollview.setControllerListener(this);
        content_scrollview.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void outScrollViewHead(boolean modeFlag) {
                titleBartoNormal(modeFlag);
            }
        });
    }

    /**
     * Any earlier dialog is closed first, so repeated menu taps never stack confirmations.
     */
    private void showDelWin() {
        if (delDialog != null) {
            delDialog.dismiss();
        }

        delDialog = new AlertDialog.Builder(BatReleaseHouseReleasedDetailActivity.this).create();
        Window window = delDialog.getWindow();
        // show() runs before setContentView because the dialog installs its own layout when first
        // shown; setting the content afterwards replaces it with the custom confirm layout.
        delDialog.show();

        View view = getLayoutInflater().inflate(R.layout.dialog_bat_release_delete_confirm_window, null);
        // Both buttons call back into this activity's onClick, where the confirm and cancel IDs
        // are handled.
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        window.setContentView(view);
    }

    public List<SimpleDraweeView> initDate() {
        List<SimpleDraweeView> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SimpleDraweeView img = new SimpleDraweeView(this);
            img.setBackgroundResource(R.drawable.g1);
            list.add(img);
        }
        return list;
    }

    @OnClick({R.id.more_info_ll, R.id.less_info_ll, R.id.show_release_site_rl, R.id.publish_house_btn,
            R.id.republish_house_btn, R.id.unpublish_house_btn, R.id.back_btn, R.id.menu_show_ibtn,
            R.id.house_show_pics_rl})
    @Override
    public void onClick(View v) {
        // Before the first successful reply only the back button works; every other tap shows a
        // no-data toast instead of reaching code that reads the bean.
        if (batReleasedHouseDetailSecondBean != null || v.getId() == R.id.back_btn) {
            switch (v.getId()) {
                case R.id.more_info_ll:
                    more_info_ll.setVisibility(View.GONE);
                    more_info_wrapper_ll.setVisibility(View.VISIBLE);
                    break;
                case R.id.less_info_ll:
                    more_info_wrapper_ll.setVisibility(View.GONE);
                    more_info_ll.setVisibility(View.VISIBLE);
                    break;
                case R.id.show_release_site_rl:
                    EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_SITE_CLICK);
                    Intent showReleaseSiteIntent = IntentFactory.create(TrackEvents.DETAIL_RELEASED_PAGE);
                    showReleaseSiteIntent.setClass(this, BatReleaseSelectedWebActivity.class);
                    showReleaseSiteIntent.putExtra("batReleaseHouseType", houseType);
                    // Long.parseLong needs houseId to be a numeric string; a null or non-numeric
                    // id throws here.
                    showReleaseSiteIntent.putExtra("QunFaXiangQingIdKey", Long.parseLong(houseId));
                    startActivity(showReleaseSiteIntent);
                    break;
                case R.id.publish_house_btn:
                    // A house flagged as needing more information opens the complete-info dialog
                    // instead of the publish flow; republish checks the same flag.
                    if (batReleasedHouseDetailSecondBean.isNeedImprove()) {
                        showOneCompleteDialog();
                    } else {
                        EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_PUBLISH_CLICK);
                        Intent publishHouseIntent = IntentFactory.create(TrackEvents.DETAIL_UNRELEASED_PAGE);
                        publishHouseIntent.setClass(this, BatReleaseSelectWebActivity.class);
                        publishHouseIntent.putExtra("batReleaseHouseType", houseType);
                        publishHouseIntent.putExtra("operation_type_key", 101);
                        // The target screen takes an array of ids, so this single house is wrapped
                        // in a one-element array.
                        publishHouseIntent.putExtra("SelectedIdsSplitedByComma", new String[]{batReleasedHouseDetailSecondBean.getId() + ""});
                        startActivity(publishHouseIntent);
                    }
                    break;
                case R.id.republish_house_btn:
                    if (batReleasedHouseDetailSecondBean.isNeedImprove()) {
                        showOneCompleteDialog();
                    } else {
                        EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_REPUBLISH_CLICK);
                        Intent rePublishHouseIntent = IntentFactory.create(TrackEvents.DETAIL_RELEASED_PAGE);
                        rePublishHouseIntent.setClass(this, BatReleaseSelectWebActivity.class);
                        rePublishHouseIntent.putExtra("batReleaseHouseType", houseType);
                        rePublishHouseIntent.putExtra("operation_type_key", 101);
                        rePublishHouseIntent.putExtra("SelectedIdsSplitedByComma", new String[]{batReleasedHouseDetailSecondBean.getId() + ""});
                        startActivity(rePublishHouseIntent);
                    }
                    break;
                case R.id.unpublish_house_btn:
                    EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_UNPUBLISH_CLICK);
                    Intent unpublishHouseIntent = IntentFactory.create(TrackEvents.DETAIL_RELEASED_PAGE);
                    unpublishHouseIntent.setClass(this, BatReleaseUnPublishSelectWebActivity.class);
                    unpublishHouseIntent.putExtra("batReleaseHouseType", houseType);
                    unpublishHouseIntent.putExtra("operation_type_key", 121);
                    unpublishHouseIntent.putExtra("SelectedIdsSplitedByComma", new String[]{batReleasedHouseDetailSecondBean.getId() + ""});
                    // Started for a result with request code 1, which onActivityResult here leaves
                    // to the base class.
                    startActivityForResult(unpublishHouseIntent, 1);
                    break;
                case R.id.back_btn:
                    onBackPressed();
                    break;
                // The menu and delete-dialog IDs below are not part of the @OnClick set; they
                // arrive because showPopMoreWin and showDelWin register this activity as their
                // views' click listener.
                case R.id.detail_menu_op_edit_house_ll:
                    morePopWin.dismiss();
                    // Starts with the unreleased page source, and is replaced with the released
                    // page source only for status 2.
                    Intent editHouseIntent = IntentFactory.create(TrackEvents.DETAIL_UNRELEASED_PAGE);
                    switch (batReleasedHouseDetailSecondBean.getStatus()) {
                        case 1:
                            EventTracker.trackEvent(TrackEvents.DETAIL_UNRELEASED_EDIT_CLICK, IntentFactory.getSource(getIntent()));
                            break;
                        case 2:
                            EventTracker.trackEvent(TrackEvents.DETAIL_RELEASED_EDIT_CLICK, IntentFactory.getSource(getIntent()));
                            editHouseIntent = IntentFactory.create(TrackEvents.DETAIL_RELEASED_PAGE);
                            break;
                    }
                    editHouseIntent.putExtra("THIS_IS_HOUSE_ID", houseId + "");
                    //编辑时将房源id传到二手房登记页面
                    editHouseIntent.setClass(this, SecondHouseRegisterActivity.class);
                    startActivity(editHouseIntent);
                    break;
                case R.id.detail_menu_op_del_house_ll:
                    morePopWin.dismiss();
                    showDelWin();
                    break;
                case R.id.detail_menu_op_share_house_ll:
                    morePopWin.dismiss();
                    switch (batReleasedHouseDetailSecondBean.getStatus()) {
                        case 1:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_SHARE_CLICK);
                            break;
                        case 2:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_SHARE_CLICK);
                            break;
                    }
                    new ShareInfoBySocialAppDialog(this, this).show();
                    break;
                // The menu tap is tracked by status and then toggles the popup, so a second tap
                // closes it.
                case R.id.menu_show_ibtn:
                    switch (batReleasedHouseDetailSecondBean.getStatus()) {
                        case 1:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_MORE_CLICK);
                            break;
                        case 2:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_MORE_CLICK);
                            break;
                    }
                    showPopMoreWin();
                    break;
                case R.id.confirm_btn:
                    EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_DELETE_CONFIRM);
                    // The delete request is sent before the dialog closes; a successful reply
                    // leaves the screen through onBackPressed.
                    requestDelHouses(new String[]{batReleasedHouseDetailSecondBean.getId() + ""});
                    delDialog.dismiss();
                    break;
                case R.id.cancel_btn:
                    delDialog.dismiss();
                    break;
            }
        } else {
            ToastUtil.showMessage(R.string.no_house_data_for_detail_and_list);
        }
    }

    /**
     * Sends the ids as an array under house_ids; success is decided by the reply code, not only by
     * getting a reply, so a served failure shows the error toast and stays on the screen.
     */
    private void requestDelHouses(String[] selectedHouseIds) {
        Map<String, Object> map = HouseConstantUtil.getBaseParams();
        map.put("house_ids", selectedHouseIds);

        HouseApi.deleteBatReleasedHouses(map, new HttpCallback<BatReleasedHouseListSecondDeleteResult>(this, true) {
            @Override
            public void onResponse(BatReleasedHouseListSecondDeleteResult response) {
                super.onResponse(response);
                if (HouseConstantUtil.isSuccessStatus(response.getCode())) {
                    ToastUtil.showMessage(R.string.request_submited_to_server);
                    onBackPressed();
                } else {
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

    @Override
    public void onBackPressed() {
        // While a photo is shown full screen, the indicator is visible and back collapses the
        // photo area instead of leaving.
        if (title_indicator_tv.getVisibility() == View.VISIBLE) {
            content_scrollview.animateHeight(true);
        } else {
            super.onBackPressed();
        }
    }

    private void showPopMoreWin() {
        // The popup is built once and reused; its content view is inflated again each time it
        // opens.
        if (morePopWin == null) {
            morePopWin = new MorePopWindow(this);
        }


        if (morePopWin.isShowing()) {
            morePopWin.dismiss();
        } else {
            View view = LayoutInflater.from(BatReleaseHouseReleasedDetailActivity.this).inflate(R.layout.bat_release_detail_more_ll, null, false);

            view.findViewById(R.id.detail_menu_op_edit_house_ll).setOnClickListener(this);
            // The delete entry is wired and made visible only when status is not 2, so a released
            // house offers edit and share only.
            if (batReleasedHouseDetailSecondBean.getStatus() != 2) {
                view.findViewById(R.id.detail_menu_op_del_house_ll).setOnClickListener(this);
                view.findViewById(R.id.detail_menu_op_del_house_ll).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.detail_menu_op_share_house_ll).setOnClickListener(this);
            // The popup is anchored to the menu button so it opens next to it.
            morePopWin.setContent(view, 100);
            morePopWin.show(menu_show_ibtn);
        }
    }

    @Override
    public void qqFriendShare() {
        // Only records which channel was chosen, tagged by status and house id; the share itself
        // uses the maps from the getters below.
        switch (batReleasedHouseDetailSecondBean.getStatus()) {
            case 1:
                EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_SHARE_QQ, batReleasedHouseDetailSecondBean.getId() + "");
                break;
            case 2:
                EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_SHARE_QQ, batReleasedHouseDetailSecondBean.getId() + "");
                break;
        }
    }

    @Override
    public void wxFriendShare() {
        switch (batReleasedHouseDetailSecondBean.getStatus()) {
            case 1:
                EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_SHARE_WX_FRIEND, batReleasedHouseDetailSecondBean.getId() + "");
                break;
            case 2:
                EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_SHARE_WX_FRIEND, batReleasedHouseDetailSecondBean.getId() + "");
                break;
        }
    }

    @Override
    public void wxSpaceShare() {
        switch (batReleasedHouseDetailSecondBean.getStatus()) {
            case 1:
                EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_SHARE_WX_MOMENTS, batReleasedHouseDetailSecondBean.getId() + "");
                break;
            case 2:
                EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_SHARE_WX_MOMENTS, batReleasedHouseDetailSecondBean.getId() + "");
                break;
        }
    }

    @Override
    public HashMap<String, Object> getQQShareMap() {
        HashMap<String, Object> qqMap = new HashMap<>();
        // The map keys come from string resources, so they must match the keys the share dialog
        // reads. The title is formatted from the community name, house type and area.
        qqMap.put(getString(R.string.bat_release_share_qq_text), batReleasedHouseDetailSecondBean.getDescription());
        qqMap.put(getString(R.string.bat_release_share_qq_title), getString(R.string.bat_release_compose_share_title, batReleasedHouseDetailSecondBean.getCommunityName(), batReleasedHouseDetailSecondBean.getHouseType(), batReleasedHouseDetailSecondBean.getArea()));
        // The share channels read every key, so a house without pictures sends an empty image URL.
        qqMap.put(getString(R.string.bat_release_share_qq_image_url), CollectionUtil.isEmpty(batReleasedHouseDetailSecondBean.getPics()) ? "" : batReleasedHouseDetailSecondBean.getPics().get(0).getSrc());
        qqMap.put(getString(R.string.bat_release_share_qq_title_url), shareUrl);
        qqMap.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        return qqMap;
    }

    @Override
    public HashMap<String, Object> getWxShareMap() {
        HashMap<String, Object> wxMap = new HashMap<>();
        wxMap.put(getString(R.string.bat_release_share_wx_text), batReleasedHouseDetailSecondBean.getDescription());
        wxMap.put(getString(R.string.bat_release_share_wx_title), getString(R.string.bat_release_compose_share_title, batReleasedHouseDetailSecondBean.getCommunityName(), batReleasedHouseDetailSecondBean.getHouseType(), batReleasedHouseDetailSecondBean.getArea()));
        wxMap.put(getString(R.string.bat_release_share_wx_image_url), CollectionUtil.isEmpty(batReleasedHouseDetailSecondBean.getPics()) ? "" : batReleasedHouseDetailSecondBean.getPics().get(0).getSrc());
        wxMap.put(getString(R.string.bat_release_share_wx_title_url), shareUrl);
        wxMap.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        return wxMap;
    }

    /**
     * Moments sharing reuses the same map as friend sharing.
     */
    @Override
    public HashMap<String, Object> getPyqShareMap() {
        return getWxShareMap();
    }

    private void showBottom(int visibility) {
        // Changes only the controls for the current status, so photoToBottom and photoToMiddle
        // hide and restore just that set.
        if (houseStatus == 2) {
            show_release_site_rl.setVisibility(visibility);
            bottom_op_ll.setVisibility(visibility);
        } else {
            bottom_op_unrelease_ll.setVisibility(visibility);
        }
    }

    private void disableElseBottom() {
        // Hides the controls that belong to the other status, so together with showBottom only one
        // bottom bar is on screen.
        if (houseStatus == 2) {
            bottom_op_unrelease_ll.setVisibility(View.GONE);
        } else {
            show_release_site_rl.setVisibility(View.GONE);
            bottom_op_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickPhotoView() {

        // Reads the bean without a null check, so it relies on the detail data having loaded
        // before the photo area is tapped.
        switch (batReleasedHouseDetailSecondBean.getStatus()) {
            case 1:
                EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_PHOTO_CLICK);
                break;
            case 2:
                EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_PHOTO_CLICK);
                break;
        }

        // Toggles the picture area: from its minimum height it expands, otherwise it collapses.
        if (content_scrollview.isAtMinHeight()) {
            content_scrollview.animateHeight(false);
        } else {
            content_scrollview.animateHeight(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 311:
                // Request 311 returns a picture position under showNumthKey, defaulting to 0, and
                // the pager jumps there without animation.
                int position = data.getIntExtra("showNumthKey", 0);
                photoViewFragment.getmViewPager().setCurrentItem(position, false);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void photoToBottom(int current, int total) {
        // Entering full-screen photo mode hides the status bar and shows a one-based counter:
        // current 0 of total 5 shows "1/5".
        showBottom(View.GONE);
        title_indicator_tv.setVisibility(View.VISIBLE);
        title_indicator_tv.setText((current + 1) + "/" + total);

        // Unlike the other photo callbacks, this one checks the bean, so the counter still updates
        // before data arrives and only the tracking is skipped.
        if (batReleasedHouseDetailSecondBean != null) {
            switch (batReleasedHouseDetailSecondBean.getStatus()) {
                case 1:
                    EventTracker.trackEvent(TrackEvents.DETAIL_UNRELEASED_PHOTO_FULL_SCREEN, houseId + "");
                    break;
                case 2:
                    EventTracker.trackEvent(TrackEvents.DETAIL_RELEASED_PHOTO_FULL_SCREEN, houseId + "");
                    break;
            }
        }
    }

    @Override
    public void photoToTop() {

    }

    @Override
    public void photoToMiddle() {
        // Leaving full-screen mode restores the status bar; hiding the indicator also makes back
        // leave the screen again.
        showBottom(View.VISIBLE);
        title_indicator_tv.setVisibility(View.GONE);
    }

    @Override
    public void photoAnimUp() {

    }

    @Override
    public void photoAnimOnLoad() {

    }

    @Override
    public void ChangeIndicator(int position, int lastPosition) {
        // The label is one-based over lastPosition, and the picture's category (1, 2 or 3) chooses
        // the tracked event, split again by status.
        title_indicator_tv.setText((position + 1) + "/" + lastPosition);

        List<HouseImageUploaded> picList = batReleasedHouseDetailSecondBean.getPics();
        if (!CollectionUtil.isEmpty(picList) && picList.size() >= position - 1) {
            HouseImageUploaded picBean = picList.get(position);
            int tag = picBean.getCategory();
            switch (batReleasedHouseDetailSecondBean.getStatus()) {
                case 1:
                    switch (tag) {
                        case 1:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_PHOTO_CATEGORY_ONE);
                            break;
                        case 2:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_PHOTO_CATEGORY_TWO);
                            break;
                        case 3:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_UNRELEASED_PHOTO_CATEGORY_THREE);
                            break;
                    }
                    break;
                case 2:
                    switch (tag) {
                        case 1:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_PHOTO_CATEGORY_ONE);
                            break;
                        case 2:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_PHOTO_CATEGORY_TWO);
                            break;
                        case 3:
                            EventTracker.getInstance().track(TrackEvents.DETAIL_RELEASED_PHOTO_CATEGORY_THREE);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {

        // A popup still showing when the activity is destroyed is dismissed so its window does not
        // outlive the activity.
        if (morePopWin != null && morePopWin.isShowing()) {
            morePopWin.dismiss();
        }
        super.onDestroy();
    }

    private void showOneCompleteDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(HouseConstantUtil.getFormattedString(R.string.bat_release_need_complete_tip));
        dialog.setNegativeButton(HouseConstantUtil.getFormattedString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The positive button opens the register screen with the current houseId, so the user can
        // fill in the missing fields before publishing.
        dialog.setPositiveButton("去完善", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = IntentFactory.create(TrackEvents.HOUSE_INFO_COMPLETE);
                intent.setClass(BatReleaseHouseReleasedDetailActivity.this, SecondHouseRegisterActivity.class);
                intent.putExtra("THIS_IS_HOUSE_ID", houseId);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    public void titleBartoNormal(boolean modeFlag) {
        //标题渐变
        if (modeFlag) {
            normalTitleBar();
        } else {
            standardTitleBar();
        }
    }

    /**
     * Starts true, matching the gray header, and makes each style switch run once per change
     * rather than on every scroll report.
     */
    private boolean titleDismiss = true;

    //白色标准模式
    public void standardTitleBar() {
        // Runs only when switching from the gray style, fading the header background in and giving
        // the buttons transparent backgrounds and dark icons.
        if (titleDismiss) {
            titleDismiss = false;
            changeTitleBgAnim(false);

            back_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_l);
            menu_show_ibtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            menu_show_ibtn.setImageResource(R.drawable.icon_nav_more);
            title_tv.setVisibility(View.VISIBLE);
        }
    }

    //灰色大图查看模式
    public void normalTitleBar() {
        // Runs only when switching from the white style, fading the background out and putting
        // white icons on gray circles.
        if (!titleDismiss) {
            titleDismiss = true;
            changeTitleBgAnim(true);

            back_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_wh);
            menu_show_ibtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            menu_show_ibtn.setImageResource(R.drawable.icon_more_white);

            title_tv.setVisibility(View.GONE);
        }
    }

    private ValueAnimator titleAnim;
    /**
     * Holds the alpha last applied, 0 to 255, so a new fade starts from where the header currently
     * is.
     */
    private int curValue = 0;

    /**
     * Any running fade is ended first; end() jumps it to its final value and sets curValue there.
     * A fade-in stopped at 120 therefore jumps to 255, and the new fade-out runs from 255 to 0
     * over 500 ms.
     */
    private void changeTitleBgAnim(boolean isDismissTitle) {
        if (!isDismissTitle) {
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
        //改变顶部标题背景透明度
        titleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                curValue = (int) valueAnimator.getAnimatedValue();
                titleBg.setAlpha(curValue);
                // The same drawable is applied again after each alpha change so the header picks
                // up the new alpha.
                top_title_rl.setBackgroundDrawable(titleBg);
            }
        });
        titleAnim.start();
    }
}
