/*
 * Shows one batch-release house's details, loaded by id each time the screen resumes, and offers
 * publish, republish, unpublish, edit, delete and share actions that depend on the house's status.
 * loadHouseDetail fetches the record. fillHouseDetail stores it in houseDetail and fills the text
 * views, and fillExtraInfo builds the extra-info rows at runtime. houseDetail stays null until the
 * first load succeeds, so onClick refuses every action except back until then. A photo fragment
 * and a DetailScrollView drive an expandable picture header: its controller callbacks swap the
 * bottom bars for a page counter, and its scroll listener switches the title bar style through an
 * alpha animation. Status 1 selects the unreleased-page log actions and status 2 the released-page
 * ones throughout.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.http.result.BatReleasedHouseDetailSecondResult;
import com.rentafen.android.framework.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.batrelease.BatReleasedHouseDetailSecondBean;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.module.share.SocialShare;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.FormatUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.ShareInfoBySocialAppDialog;
import com.rentafen.android.framework.view.customtitle.RadioTabFlowLayoutSelf;
import com.rentafen.android.framework.view.customtitle.RadioTagFlowLayout;
import com.rentafen.android.framework.view.customtitle.RadioTagForFlowLayout;
import com.rentafen.android.framework.view.dialog.BatReleaseCommonAlertDialog;
import com.rentafen.android.framework.view.photoview.DetailScrollView;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.framework.view.photoview.PhotoViewControllerListener;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.view.selectbar.SearchBarMorePopWindow;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registered under this router path so other modules can open it by path; the caller must put the
 * house id in the QunFaXiangQingIdKey extra, which onCreate reads.
 */
@Route(path = "/workbench/bat_release_house_relaseled_detail")
public class BatReleaseHouseReleasedDetailActivity extends BaseActivity implements View.OnClickListener,
        PhotoViewEndLessFragment.PhotoViewOnClickListener,
        ShareInfoBySocialAppDialog.ShareDialogListener,
        PhotoViewControllerListener {

    /**
     * These view references are bound in initView, so they are null until init() runs from
     * onCreate.
     */
    ImageView backButton;
    TextView titleText;
    RelativeLayout titleBarLayout;
    RelativeLayout mainContentLayout;
    View picsLayout;
    RelativeLayout releaseSiteLayout;
    LinearLayout bottomOpLayout;
    DetailScrollView detailScrollView;
    View unpublishButton;
    View republishButton;
    View publishButton;
    LinearLayout lessInfoLayout;
    LinearLayout moreInfoLayout;
    LinearLayout moreInfoWrapper;
    ImageButton menuButton;
    LinearLayout unreleasedBottomLayout;
    /**
     * 更多信息布局
     */
    LinearLayout moreInfoContainer;
    TextView pageIndicatorText;
    // 顶部信息
    TextView loginTimeText;
    TextView houseNoText;
    TextView priceText;
    TextView areaText;
    TextView layoutText;
    // 简要信息
    TextView addressText;
    TextView communityText;
    TextView unitPriceText;
    TextView floorText;
    TextView orientationText;
    TextView fitmentText;
    TextView houseTypeText;
    // 详细信息
    TextView createTimeText;
    TextView propertyTypeText;
    TextView useLimitText;
    TextView uniqueText;
    TextView fullTwoText;
    TextView houseTitleText;
    TextView descText;
    TextView fullFiveText;
    TextView intranetIdText;

    /**
     * The last loaded record; it is null until the first successful loadHouseDetail and is
     * replaced on every reload from onResume.
     */
    private BatReleasedHouseDetailSecondBean houseDetail;
    /**
     * Id read from the launching intent. It is sent as house_id to the detail request and to the
     * edit page, and it is parsed with Long.parseLong for the release-site page, so it must hold a
     * decimal number there.
     */
    private String houseId = "";
    /**
     * Copied from houseDetail on each load; 2 selects the released bottom bars and any other value
     * selects the unreleased bar.
     */
    private int houseStatus = 1;
    /**
     * Created on first use in showMoreMenu and reused after that.
     */
    private SearchBarMorePopWindow moreMenuWindow;
    /**
     * Share link from the last load, used as the title URL in both share maps.
     */
    private String shareUrl = "";
    /**
     * 批量发布的房源类型
     */
    private int batReleaseType = 1;
    /**
     * 删除确认框
     */
    private AlertDialog deleteDialog;
    /**
     * Current alpha of the title shadow, from 0 to 255. Each animation frame writes it, so the
     * next animation starts from the value the last one reached.
     */
    private int titleAlpha = 0;
    /**
     * 标题是否位于照片之上
     */
    private boolean titleBarOverPhoto = true;
    /**
     * Loaded in initTitleBarShadow. The animator changes its alpha and sets it again as the title
     * bar background, so it must be loaded before any animation runs.
     */
    private Drawable titleShadowDrawable;
    /**
     * The most recent title animation; it is ended before a new one is created.
     */
    private ValueAnimator titleAnimator;

    /**
     * Found by id in onCreate. It receives the pictures on each load, and onActivityResult moves
     * its pager.
     */
    PhotoViewEndLessFragment photoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_house_released_detail);
        // The fragment and picsLayout share the id house_show_pics_rl. Its click branch in onClick
        // does nothing, because photo taps come through onPhotoClicked. The listener is set before
        // init() wires the scroll view to this fragment.
        photoFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoFragment.setClickListener(this);
        // The launching intent must carry extras with this key; the value becomes houseId.
        Bundle bundle = getIntent().getExtras();
        houseId = bundle.getString("QunFaXiangQingIdKey");
        // init() only binds views and listeners; the data request waits for onResume, which runs
        // after onCreate.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the record on every resume, so returning from the edit, unpublish or publish
        // pages shows fresh data; each success refills the whole screen.
        loadHouseDetail();
    }

    /**
     * Runs on every successful load, so each step overwrites what the last load showed: text is
     * set again, and fillExtraInfo clears its container before adding rows.
     */
    private void fillHouseDetail(BatReleasedHouseDetailSecondResult result) {
        houseDetail = result.getData().getHouse();
        // 显示详情
        // 顶部户型
        String roomCountText = houseDetail.getRoom() + "室" + houseDetail.getHall() + "厅";
        SpannableString spanString = new SpannableString(roomCountText);
        spanString.setSpan(new RelativeSizeSpan(0.75f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(0.75f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        layoutText.setText(spanString);
        // 顶部面积
        String houseAreaText = houseDetail.getArea() + "平米";
        SpannableString areaSpanText = new SpannableString(houseAreaText);
        int areaStart = houseDetail.getArea().length();
        int areaEnd = houseAreaText.length();
        areaSpanText.setSpan(new RelativeSizeSpan(0.75f), areaStart, areaEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        areaText.setText(areaSpanText);
        // The fragment may not be attached yet; in that case this load skips the pictures.
        if (photoFragment.isAdded()) {
            photoFragment.setHouseImages(houseDetail.getPics());
        }

        // houseStatus must be set before the two calls below, because both choose bars by it.
        houseStatus = houseDetail.getStatus();
        // Shows the bars for the current status and then hides the other status's bars, so only
        // one set stays visible whatever the layout defaults or an earlier load left.
        setBottomBarVisibility(View.VISIBLE);
        hideBottomBars();
        loginTimeText.setText(HouseConstantUtil.formatRelativeTime(houseDetail.getUpdateTime()));
        houseNoText.setText("" + houseDetail.getId());
        // For price "320" the text is "320万", with start 3 and end 4, so only the unit shrinks to
        // 75%.
        String totalPriceText = houseDetail.getPrice() + "万";
        SpannableString spanTotalPrice = new SpannableString(totalPriceText);
        int priceStart = houseDetail.getPrice().length();
        int priceEnd = totalPriceText.length();
        spanTotalPrice.setSpan(new RelativeSizeSpan(0.75f), priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spanTotalPrice);
        // Text fields pass through emptyToNoData, while unit price, floor and build time go
        // through format string resources.
        communityText.setText(HouseConstantUtil.emptyToNoData(houseDetail.getCommunityName()));
        addressText.setText(HouseConstantUtil.emptyToNoData(houseDetail.getAddress()));
        unitPriceText.setText(getString(R.string.bat_release_detail_unit_price, houseDetail.getUnitPrice()));
        floorText.setText(getString(R.string.bat_release_detail_floor_ratio, houseDetail.getFloor(),
                houseDetail.getAllFloor()));
        orientationText.setText(HouseConstantUtil.emptyToNoData(houseDetail.getOrientation()));
        fitmentText.setText(HouseConstantUtil.emptyToNoData(houseDetail.getFitment()));
        houseTypeText.setText(HouseConstantUtil.emptyToNoData(houseDetail.getHouseType()));
        createTimeText.setText(getString(R.string.bat_release_detail_build_time, houseDetail.getBuildTime()));
        propertyTypeText.setText(HouseConstantUtil.emptyToNoData(houseDetail.getPropertyType()));
        useLimitText.setText(HouseConstantUtil.emptyToNoData(houseDetail.getUseLimit()));
        // Each of the three flags maps to the shared YES or NO string.
        if (houseDetail.isUnique()) {
            uniqueText.setText(getString(R.string.bat_release_detail_YES));
        } else {
            uniqueText.setText(getString(R.string.bat_release_detail_NO));
        }
        if (houseDetail.isIsFullTwo()) {
            fullTwoText.setText(getString(R.string.bat_release_detail_YES));
        } else {
            fullTwoText.setText(getString(R.string.bat_release_detail_NO));
        }
        if (houseDetail.isIsFullFive()) {
            fullFiveText.setText(getString(R.string.bat_release_detail_YES));
        } else {
            fullFiveText.setText(getString(R.string.bat_release_detail_NO));
        }
        houseTitleText.setText(getString(R.string.bat_release_detail_house_title, houseDetail.getTitle()));
        // 文本描述相关
        SpannableStringBuilder descSsb = new SpannableStringBuilder();
        SpannableString descSpan = new SpannableString(getString(R.string.bat_release_detail_house_desc));
        if (!TextUtils.isEmpty(houseDetail.getDescription())) {
            // The color span covers only the heading characters, and appending the SpannableString
            // carries the span into the builder.
            descSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 0,
                    descSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            descSsb.append(descSpan);
            descSsb.append("\n\n");
            descSsb.append(houseDetail.getDescription());
            descSsb.append("\n");
        }

        SpannableString ownerMindSpan = new SpannableString(getString(R.string.bat_release_detail_house_desc_mind));
        if (!TextUtils.isEmpty(houseDetail.getOwnerMind())) {
            descSsb.append("\n");
            ownerMindSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 0,
                    ownerMindSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            descSsb.append(ownerMindSpan);
            descSsb.append("\n\n");
            descSsb.append(houseDetail.getOwnerMind());
            descSsb.append("\n");
        }

        SpannableString supportingSpan = new SpannableString(getString(R.string.bat_release_detail_house_desc_support));
        if (!TextUtils.isEmpty(houseDetail.getCommSupporting())) {
            descSsb.append("\n");
            supportingSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 0,
                    supportingSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            descSsb.append(supportingSpan);
            descSsb.append("\n\n");
            descSsb.append(houseDetail.getCommSupporting());
            descSsb.append("\n");
        }

        SpannableString serviceIntroSpan = new SpannableString(getString(R.string.bat_release_detail_house_desc_service));
        if (!TextUtils.isEmpty(houseDetail.getServiceIntroduce())) {
            descSsb.append("\n");
            serviceIntroSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), 0,
                    serviceIntroSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            descSsb.append(serviceIntroSpan);
            descSsb.append("\n\n");
            descSsb.append(houseDetail.getServiceIntroduce());
            descSsb.append("\n");
        }

        descText.setText(descSsb);
        // 分享相关
        shareUrl = houseDetail.getShareUrl();
        // Runs after houseDetail is assigned, since it reads every extra field from it.
        fillExtraInfo();
        // 页面埋点
        Map<String, String> pageParamsMap = new HashMap<>();
        pageParamsMap.put("vpid", "" + houseDetail.getId());
        int status = houseDetail.getStatus();
        if (status == 1) {
            UserUtil.getInstance();
            UserUtil.logPageView(LogAction.UNRELEASED_DETAIL_PAGE_VIEW, LogUtils.getFrom(getIntent()), pageParamsMap);
        } else if (status == 2) {
            UserUtil.getInstance();
            UserUtil.logPageView(LogAction.RELEASED_DETAIL_PAGE_VIEW, LogUtils.getFrom(getIntent()), pageParamsMap);
        }
    }

    /**
     * Builds the account parameters, adds house_id and requests the detail from WorkbenchApi. The
     * callback is built with this activity and true, and both overrides call super first so the
     * callback base class can do its own handling.
     */
    public void loadHouseDetail() {
        Map<String, Object> paramsMap = HouseConstantUtil.createAccountParams();
        paramsMap.put("house_id", houseId);
        WorkbenchApi.getBatReleaseHouseDetail(paramsMap,
                new RequestLoadingCallback<BatReleasedHouseDetailSecondResult>(this, true) {
            @Override
            public void onSuccess(BatReleasedHouseDetailSecondResult result) {
                super.onSuccess(result);
                fillHouseDetail(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // On failure the message is shown and the screen closes, since it has nothing to
                // display without the record.
                NetErrorTip.showError(errorInfo.getErrorMsg());
                BatReleaseHouseReleasedDetailActivity.this.finish();
            }
        });
    }

    /**
     * Clears and rebuilds the extra-info container on every load and also fills the fixed
     * intranet-id view. Five label and value pairs always appear, with the no-data string for
     * missing values. They are followed by one tag row for each non-empty feature string.
     */
    private void fillExtraInfo() {
        moreInfoContainer.removeAllViews();
        String noInfo = getString(R.string.new_house_distribution_no_data_default);
        LinearLayout subWrapperLayout = null;

        // 内部房源编号
        if (!TextUtils.isEmpty(houseDetail.getIntranetPropId())) {
            intranetIdText.setText(houseDetail.getIntranetPropId());
        } else {
            intranetIdText.setText(noInfo);
        }

        // The HashMap maps label to value but keeps no order, so orderedKeys records the display
        // order and the row loop walks that list. Each key is the label text plus a full-width
        // colon, so put and add must build it the same way.
        Map<String, String> extraInfoMap = new HashMap<>();
        List<String> orderedKeys = new ArrayList<>();
        // 使用面积
        String usedAreaInfo = houseDetail.getUsableArea();
        // Used area shows only when the text is non-empty and FormatUtil.parseNumber gives more
        // than zero, so "85" shows as "85㎡". "0" or any value parsed to zero or less shows the
        // no-data text.
        if (!TextUtils.isEmpty(usedAreaInfo) && FormatUtil.parseNumber(usedAreaInfo) > 0) {
            extraInfoMap.put(getString(R.string.second_house_register_content_usedarea_title) + "：",
                    usedAreaInfo + "㎡");
        } else {
            extraInfoMap.put(getString(R.string.second_house_register_content_usedarea_title) + "：",
                    noInfo);
        }
        orderedKeys.add(getString(R.string.second_house_register_content_usedarea_title) + "：");

        // 建筑结构
        if (!TextUtils.isEmpty(houseDetail.getBuildingStructure())) {
            extraInfoMap.put(getString(R.string.second_house_register_content_contruct_title) + "：",
                    houseDetail.getBuildingStructure() + "");
        } else {
            extraInfoMap.put(getString(R.string.second_house_register_content_contruct_title) + "：",
                    noInfo);
        }
        orderedKeys.add(getString(R.string.second_house_register_content_contruct_title) + "：");

        // 首付
        if (!TextUtils.isEmpty(houseDetail.getDownPayment())) {
            extraInfoMap.put(getString(R.string.second_house_register_content_firstpay_title) + "：",
                    houseDetail.getDownPayment() + "万元");
        } else {
            extraInfoMap.put(getString(R.string.second_house_register_content_firstpay_title) + "：",
                    noInfo);
        }
        orderedKeys.add(getString(R.string.second_house_register_content_firstpay_title) + "：");

        // 月供
        if (!TextUtils.isEmpty(houseDetail.getMonthly() + "") && houseDetail.getMonthly() > 0) {
            extraInfoMap.put(getString(R.string.second_house_register_content_monthpay_title) + "：",
                    houseDetail.getMonthly() + "元");
        } else {
            extraInfoMap.put(getString(R.string.second_house_register_content_monthpay_title) + "：",
                    noInfo);
        }
        orderedKeys.add(getString(R.string.second_house_register_content_monthpay_title) + "：");

        // 电梯
        extraInfoMap.put(getString(R.string.second_house_register_content_elevator_title) + "：",
                HouseConstantUtil.booleanToYesNo(houseDetail.isHasElevator()));
        orderedKeys.add(getString(R.string.second_house_register_content_elevator_title) + "：");
        // 每行放两项
        Iterator iterator = orderedKeys.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (index == 0) {
                subWrapperLayout = new LinearLayout(this);
                subWrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int dd12 = (int) getResources().getDimension(R.dimen.new_house_distribution_title_margin12);
                // Only the bottom margin changes; the other margins keep their values from the new
                // params.
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, dd12);
                subWrapperLayout.setLayoutParams(params);
                moreInfoContainer.addView(subWrapperLayout);
            }
            subWrapperLayout.addView(createInfoRow(key, extraInfoMap.get(key)));
            if (index < 1) {
                index++;
            } else {
                index = 0;
            }
        }

        // Each non-empty feature string gets its own full-width row: a label, then a tag flow
        // built from its comma-separated items. These rows get no bottom margin, unlike the pair
        // rows above.
        if (!TextUtils.isEmpty(houseDetail.getFacilities58())) {
            subWrapperLayout = new LinearLayout(this);
            subWrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
            subWrapperLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            subWrapperLayout.addView(createLabelView(getString(R.string.second_house_register_content_58att_title) + "："));
            subWrapperLayout.addView(createTagLayout(houseDetail.getFacilities58()));
            moreInfoContainer.addView(subWrapperLayout);
        }

        if (!TextUtils.isEmpty(houseDetail.getFeature58())) {
            subWrapperLayout = new LinearLayout(this);
            subWrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
            subWrapperLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            subWrapperLayout.addView(createLabelView(getString(R.string.second_house_register_content_58feature_title) + "："));
            subWrapperLayout.addView(createTagLayout(houseDetail.getFeature58()));
            moreInfoContainer.addView(subWrapperLayout);
        }

        if (!TextUtils.isEmpty(houseDetail.getFeatureAjk())) {
            subWrapperLayout = new LinearLayout(this);
            subWrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
            subWrapperLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            subWrapperLayout.addView(createLabelView(getString(R.string.second_house_register_content_ajkfeature_title) + "："));
            subWrapperLayout.addView(createTagLayout(houseDetail.getFeatureAjk()));
            moreInfoContainer.addView(subWrapperLayout);
        }

        if (!TextUtils.isEmpty(houseDetail.getFeatureGj())) {
            subWrapperLayout = new LinearLayout(this);
            subWrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
            subWrapperLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            subWrapperLayout.addView(createLabelView(getString(R.string.second_house_register_content_gjfeature_title) + "："));
            subWrapperLayout.addView(createTagLayout(houseDetail.getFeatureGj()));
            moreInfoContainer.addView(subWrapperLayout);
        }

    }

    /**
     * Puts a label and a value side by side. Weight 1 with match-parent width lets two rows in one
     * horizontal wrapper share its width equally, while a single row takes all of it.
     */
    private LinearLayout createInfoRow(String labelText, String valueText) {
        LinearLayout infoRow = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setLayoutParams(params);
        infoRow.addView(createLabelView(labelText));
        infoRow.addView(createValueView(valueText));
        return infoRow;
    }

    /**
     * Label with an 11dp left margin and the jkjH3GYColor text color; it is also used for the
     * headings of the feature rows.
     */
    private TextView createLabelView(String text) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = HouseConstantUtil.dpToPxInActivity(this, 11);
        textView.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
        textView.setLayoutParams(params);
        textView.setText(text);
        return textView;
    }

    /**
     * Value text added without layout params, so its horizontal LinearLayout parent gives it
     * wrap-content size.
     */
    private TextView createValueView(String text) {
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.jkjH7GYColor));
        textView.setText(text);
        return textView;
    }

    /**
     * Splits the string on commas and adds one disabled, unselected tag per item, with tag index
     * and data both set to the item's position: "a,b,c" gives tags 0, 1 and 2. No state listener
     * is set, so the tags only display. split drops trailing empty items, but an empty item
     * between two commas still becomes a tag.
     */
    private RadioTagFlowLayout createTagLayout(String dataWithQuot) {
        RadioTagFlowLayout tagFlowLayout = new RadioTagFlowLayout(this);
        tagFlowLayout.setFlowType(RadioTagFlowLayout.FlowType.ORIGIN_TYPE);
        String[] dataWithOutQuot = dataWithQuot.split(",");
        List<RadioTagForFlowLayout.RadioTagDataModel> tagDataModels = new ArrayList<>();
        for (int i = 0; i < dataWithOutQuot.length; i++) {
            RadioTagForFlowLayout.RadioTagDataModel dataModel = new RadioTagForFlowLayout.RadioTagDataModel();
            String data = dataWithOutQuot[i];
            dataModel.setText(data);
            dataModel.setTagIndex(i);
            dataModel.setSelected(false);
            dataModel.setData(i);
            tagDataModels.add(dataModel);
            RadioTagForFlowLayout tage = new RadioTagForFlowLayout(this);
            tage.setmData(dataModel);
            tage.setOnRadioStateChangeListener(null);
            tage.setSelected(dataModel.isSelected());
            // Tags use 11sp text, 10dp by 5dp padding, a 3dp right margin and a bottom margin from
            // a shared dimension, which spaces them as they wrap onto new lines.
            tage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tage.setPadding((int) HouseConstantUtil.dpToPx(this, 10),
                    (int) HouseConstantUtil.dpToPx(this, 5),
                    (int) HouseConstantUtil.dpToPx(this, 10),
                    (int) HouseConstantUtil.dpToPx(this, 5));
            tage.setRadioType(RadioTabFlowLayoutSelf.RadioTabType.MULTI_CHECK);
            tage.setEnabled(false);
            tage.setGravity(Gravity.CENTER);
            RadioTagFlowLayout.LayoutParams p = new RadioTagFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.rightMargin = HouseConstantUtil.dpToPxInActivity(this, 3);
            p.bottomMargin = (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
            tage.setLayoutParams(p);
            tagFlowLayout.addView(tage);
        }
        return tagFlowLayout;
    }

    /**
     * Shows the menu button and loads the shadow drawable that animateTitleBarAlpha fades later;
     * it must run before the scroll listener can trigger a title change.
     */
    private void initTitleBarShadow() {
        menuButton.setVisibility(View.VISIBLE);
        titleShadowDrawable = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
    }

    /**
     * Order matters here. initView binds the views the later calls use, and the shadow must exist
     * before any title animation runs. The scroll view also needs the fragment and this activity
     * as controller listener before it reports expand, collapse or position changes.
     */
    private void init() {
        initView();
        initTitleBarShadow();
        SocialShare.init(this);
        detailScrollView.setmPhotoViewFragment(photoFragment);
        detailScrollView.setControllerListener(this);
        detailScrollView.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean headShowUp) {
                updateTitleBarStyle(headShowUp);
            }
        });
    }

    /**
     * Binds every view by id and routes clicks to onClick. The layout must contain each id, and
     * each cast assumes the view type given here.
     */
    private void initView() {
        mainContentLayout = (RelativeLayout) findViewById(R.id.main_content_ll);
        releaseSiteLayout = (RelativeLayout) findViewById(R.id.show_release_site_rl);
        unpublishButton = findViewById(R.id.unpublish_house_btn);
        republishButton = findViewById(R.id.republish_house_btn);
        publishButton = findViewById(R.id.publish_house_btn);
        picsLayout = findViewById(R.id.house_show_pics_rl);
        lessInfoLayout = (LinearLayout) findViewById(R.id.less_info_ll);
        moreInfoLayout = (LinearLayout) findViewById(R.id.more_info_ll);
        bottomOpLayout = (LinearLayout) findViewById(R.id.bottom_op_ll);

        // 顶部信息
        loginTimeText = (TextView) findViewById(R.id.login_time_tv);
        houseNoText = (TextView) findViewById(R.id.house_no_tv);
        priceText = (TextView) findViewById(R.id.house_price_tv);
        areaText = (TextView) findViewById(R.id.house_area_tv);
        layoutText = (TextView) findViewById(R.id.house_huxing_tv);
        // 简要信息
        addressText = (TextView) findViewById(R.id.house_address_tv);
        communityText = (TextView) findViewById(R.id.house_xq_tv);
        unitPriceText = (TextView) findViewById(R.id.house_unit_price_tv);
        floorText = (TextView) findViewById(R.id.house_floor_tv);
        orientationText = (TextView) findViewById(R.id.house_orientation_tv);
        fitmentText = (TextView) findViewById(R.id.house_deco_tv);
        createTimeText = (TextView) findViewById(R.id.house_create_time_tv);
        houseTypeText = (TextView) findViewById(R.id.house_type_tv);
        // 详细信息
        propertyTypeText = (TextView) findViewById(R.id.house_property_type_tv);
        useLimitText = (TextView) findViewById(R.id.house_limit_age_tv);
        uniqueText = (TextView) findViewById(R.id.house_is_only_tv);
        fullTwoText = (TextView) findViewById(R.id.house_match_two_tv);
        houseTitleText = (TextView) findViewById(R.id.house_title_tv);
        descText = (TextView) findViewById(R.id.house_desc_tv);
        fullFiveText = (TextView) findViewById(R.id.house_match_five_tv);
        intranetIdText = (TextView) findViewById(R.id.house_compnayhouseid_tv);
        detailScrollView = (DetailScrollView) findViewById(R.id.content_scrollview);
        unreleasedBottomLayout = (LinearLayout) findViewById(R.id.bottom_op_unrelease_ll);
        moreInfoWrapper = (LinearLayout) findViewById(R.id.more_info_wrapper_ll);
        moreInfoContainer = (LinearLayout) findViewById(R.id.more_info_wrapper_ll2);
        backButton = (ImageView) findViewById(R.id.back_btn);
        titleBarLayout = (RelativeLayout) findViewById(R.id.top_title_rl);
        pageIndicatorText = (TextView) findViewById(R.id.title_indicator_tv);
        menuButton = (ImageButton) findViewById(R.id.menu_show_ibtn);
        titleText = (TextView) findViewById(R.id.title_tv);
        // 监听
        backButton.setOnClickListener(this);
        releaseSiteLayout.setOnClickListener(this);
        unpublishButton.setOnClickListener(this);
        republishButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        picsLayout.setOnClickListener(this);
        moreInfoLayout.setOnClickListener(this);
        lessInfoLayout.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    /**
     * Dismisses any earlier dialog before building a new one, so only one confirm dialog stays
     * open. The custom layout is placed on the dialog window after show(). Its confirm and cancel
     * buttons send clicks to onClick, which either deletes or just dismisses.
     */
    private void showDeleteConfirmDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        deleteDialog = new AlertDialog.Builder(this).create();
        Window window = deleteDialog.getWindow();
        deleteDialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_bat_release_delete_confirm_window, null);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        window.setContentView(view);
    }

    /**
     * Every click is reported to WmdaAgent first. While houseDetail is null, every id except back
     * shows a no-data toast and returns, so the branches below can read houseDetail.
     */
    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (houseDetail == null && id != R.id.back_btn) {
            PopupUtils.showShortToast(R.string.no_house_data_for_detail_and_list);
            return;
        }
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.show_release_site_rl) {
            UserUtil.getInstance();
            UserUtil.logAction(LogAction.RELEASED_DETAIL_CLICK_RELEASE_SITE);
            Intent intent = LogUtils.createLogIntent(LogAction.RELEASED_DETAIL_PAGE);
            intent.setClass(this, BatReleaseSelectedWebActivity.class);
            intent.putExtra("batReleaseHouseType", batReleaseType);
            intent.putExtra("QunFaXiangQingIdKey", Long.parseLong(houseId));
            startActivity(intent);
        } else if (id == R.id.unpublish_house_btn) {
            UserUtil.getInstance();
            UserUtil.logAction(LogAction.RELEASED_DETAIL_CLICK_UNPUBLISH);
            Intent intent = LogUtils.createLogIntent(LogAction.RELEASED_DETAIL_PAGE);
            intent.setClass(this, BatReleaseUnPublishSelectWebActivity.class);
            intent.putExtra("batReleaseHouseType", batReleaseType);
            intent.putExtra("operation_type_key", 121);
            intent.putExtra("SelectedIdsSplitedByComma", new String[]{"" + houseDetail.getId()});
            startActivityForResult(intent, 1);
        } else if (id == R.id.republish_house_btn) {
            // Both publish and republish stop at the need-improve dialog when the record is
            // flagged, before any log entry or launch.
            if (houseDetail.isNeedImprove()) {
                showNeedImproveDialog();
                return;
            }
            UserUtil.getInstance();
            UserUtil.logAction(LogAction.RELEASED_DETAIL_CLICK_REPUBLISH);
            Intent intent = LogUtils.createLogIntent(LogAction.RELEASED_DETAIL_PAGE);
            intent.setClass(this, BatReleaseSelectWebActivity.class);
            intent.putExtra("batReleaseHouseType", batReleaseType);
            intent.putExtra("operation_type_key", 101);
            intent.putExtra("SelectedIdsSplitedByComma", new String[]{"" + houseDetail.getId()});
            startActivity(intent);
        } else if (id == R.id.publish_house_btn) {
            if (houseDetail.isNeedImprove()) {
                showNeedImproveDialog();
                return;
            }
            UserUtil.getInstance();
            UserUtil.logAction(LogAction.UNRELEASED_DETAIL_CLICK_PUBLISH);
            Intent intent = LogUtils.createLogIntent(LogAction.UNRELEASED_DETAIL_PAGE);
            intent.setClass(this, BatReleaseSelectWebActivity.class);
            intent.putExtra("batReleaseHouseType", batReleaseType);
            intent.putExtra("operation_type_key", 101);
            intent.putExtra("SelectedIdsSplitedByComma", new String[]{"" + houseDetail.getId()});
            startActivity(intent);
        } else if (id == R.id.menu_show_ibtn) {
            int status = houseDetail.getStatus();
            if (status == 1) {
                UserUtil.getInstance();
                UserUtil.logAction(LogAction.UNRELEASED_DETAIL_CLICK_MORE);
            } else if (status == 2) {
                UserUtil.getInstance();
                UserUtil.logAction(LogAction.RELEASED_DETAIL_CLICK_MORE);
            }
            showMoreMenu();
        } else if (id == R.id.detail_menu_op_edit_house_ll) {
            moreMenuWindow.hide();
            Intent intent = LogUtils.createLogIntent(LogAction.UNRELEASED_DETAIL_PAGE);
            int status = houseDetail.getStatus();
            if (status == 1) {
                UserUtil.logWithExtra(LogAction.UNRELEASED_DETAIL_CLICK_EDIT, LogUtils.getFrom(getIntent()));
            } else if (status == 2) {
                UserUtil.logWithExtra(LogAction.RELEASED_DETAIL_CLICK_EDIT, LogUtils.getFrom(getIntent()));
                intent = LogUtils.createLogIntent(LogAction.RELEASED_DETAIL_PAGE);
            }
            intent.putExtra("house_id", "" + houseId);
            intent.setClass(this, SecondHouseRegisterActivity.class);
            startActivity(intent);
        } else if (id == R.id.detail_menu_op_del_house_ll) {
            moreMenuWindow.hide();
            showDeleteConfirmDialog();
        } else if (id == R.id.detail_menu_op_share_house_ll) {
            moreMenuWindow.hide();
            int status = houseDetail.getStatus();
            if (status == 1) {
                UserUtil.getInstance();
                UserUtil.logAction(LogAction.UNRELEASED_DETAIL_CLICK_SHARE);
            } else if (status == 2) {
                UserUtil.getInstance();
                UserUtil.logAction(LogAction.RELEASED_DETAIL_CLICK_SHARE);
            }
            // This activity implements ShareInfoBySocialAppDialog.ShareDialogListener and is
            // passed as both arguments, so the share-parameter and shared callbacks below serve
            // this dialog.
            new ShareInfoBySocialAppDialog(this, this).show();
        } else if (id == R.id.house_show_pics_rl) {
            // 图片区域的点击不在此处理
        } else if (id == R.id.more_info_ll) {
            // Expanding hides the more button and shows the wrapper, and the less button reverses
            // that, so after any tap one of the two is visible.
            moreInfoLayout.setVisibility(View.GONE);
            moreInfoWrapper.setVisibility(View.VISIBLE);
        } else if (id == R.id.less_info_ll) {
            moreInfoWrapper.setVisibility(View.GONE);
            moreInfoLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.confirm_btn) {
            // 执行删除操作
            UserUtil.getInstance();
            UserUtil.logAction(LogAction.UNRELEASED_DETAIL_CONFIRM_DELETE);
            // Deletes only this house, sent as a one-element id array, and closes the dialog
            // without waiting for the reply.
            deleteHouses(new String[]{"" + houseDetail.getId()});
            deleteDialog.dismiss();
        } else if (id == R.id.cancel_btn) {
            deleteDialog.dismiss();
        }
    }

    /**
     * Sends the ids as house_ids. On success it shows a toast and leaves through onBackPressed, so
     * an expanded photo view collapses instead of closing the screen. On error it only shows a
     * toast and stays.
     */
    private void deleteHouses(String[] houseIds) {
        Map<String, Object> paramsMap = HouseConstantUtil.createAccountParams();
        paramsMap.put("house_ids", houseIds);
        CommonApi.deleteBatReleasingHouse(paramsMap,
                new RequestLoadingCallback<BatReleasedHouseListSecondDeleteResult>(this, true) {
                    @Override
                    public void onSuccess(BatReleasedHouseListSecondDeleteResult result) {
                        super.onSuccess(result);
                        PopupUtils.showShortToast(R.string.request_submited_to_server);
                        BatReleaseHouseReleasedDetailActivity.this.onBackPressed();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The page counter is visible only between onExpanded and onCollapsed. Back therefore
        // first collapses the photo view through animateTo(true), and it closes the screen only
        // when the view is already collapsed.
        if (pageIndicatorText.getVisibility() == View.VISIBLE) {
            detailScrollView.animateTo(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Toggles the popup, so a second tap on the menu button hides it. Each show inflates a fresh
     * menu: edit and share are always wired, while delete is wired and made visible only when
     * status is not 2.
     */
    private void showMoreMenu() {
        if (moreMenuWindow == null) {
            moreMenuWindow = new SearchBarMorePopWindow(this);
        }
        if (moreMenuWindow.isShowing()) {
            moreMenuWindow.hide();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View menuContent = inflater.inflate(R.layout.bat_release_detail_more_ll, null, false);
            menuContent.findViewById(R.id.detail_menu_op_edit_house_ll).setOnClickListener(this);
            if (houseDetail.getStatus() != 2) {
                menuContent.findViewById(R.id.detail_menu_op_del_house_ll).setOnClickListener(this);
                menuContent.findViewById(R.id.detail_menu_op_del_house_ll).setVisibility(View.VISIBLE);
            }
            menuContent.findViewById(R.id.detail_menu_op_share_house_ll).setOnClickListener(this);
            moreMenuWindow.setContent(menuContent, 100);
            moreMenuWindow.showAt(menuButton);
        }
    }

    /**
     * Logs a share with the house id as vpid and picks the action by status; other statuses log
     * nothing. The WeChat and Moments callbacks below follow the same pattern.
     */
    @Override
    public void onQqShared() {
        int status = houseDetail.getStatus();
        if (status == 1) {
            UserUtil.getInstance();
            UserUtil.logWithVpid(LogAction.UNRELEASED_DETAIL_SHARE_QQ, "" + houseDetail.getId());
        } else if (status == 2) {
            UserUtil.getInstance();
            UserUtil.logWithVpid(LogAction.RELEASED_DETAIL_SHARE_QQ, "" + houseDetail.getId());
        }
    }

    @Override
    public void onWxShared() {
        int status = houseDetail.getStatus();
        if (status == 1) {
            UserUtil.getInstance();
            UserUtil.logWithVpid(LogAction.UNRELEASED_DETAIL_SHARE_WX, "" + houseDetail.getId());
        } else if (status == 2) {
            UserUtil.getInstance();
            UserUtil.logWithVpid(LogAction.RELEASED_DETAIL_SHARE_WX, "" + houseDetail.getId());
        }
    }

    @Override
    public void onPyqShared() {
        int status = houseDetail.getStatus();
        if (status == 1) {
            UserUtil.getInstance();
            UserUtil.logWithVpid(LogAction.UNRELEASED_DETAIL_SHARE_PYQ, "" + houseDetail.getId());
        } else if (status == 2) {
            UserUtil.getInstance();
            UserUtil.logWithVpid(LogAction.RELEASED_DETAIL_SHARE_PYQ, "" + houseDetail.getId());
        }
    }

    /**
     * Builds a map keyed by string resources. It holds the description as text, a title composed
     * from community, house type and area, the first picture's src, the share URL and a fixed
     * share-type value.
     */
    @Override
    public HashMap<String, Object> getQqShareParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(getString(R.string.bat_release_share_qq_text), houseDetail.getDescription());
        map.put(getString(R.string.bat_release_share_qq_title),
                getString(R.string.bat_release_compose_share_title,
                        houseDetail.getCommunityName(),
                        houseDetail.getHouseType(),
                        houseDetail.getArea()));
        // Takes the first picture; the share channels read every key, so a house without pictures
        // sends an empty image URL.
        map.put(getString(R.string.bat_release_share_qq_image_url),
                ListUtils.isEmpty(houseDetail.getPics()) ? "" : houseDetail.getPics().get(0).getSrc());
        map.put(getString(R.string.bat_release_share_qq_title_url),
                shareUrl);
        map.put(getString(R.string.bat_release_share_qq_share_type),
                8197);
        return map;
    }

    /**
     * Holds the same fields as the QQ map, under the WeChat key strings.
     */
    @Override
    public HashMap<String, Object> getWxShareParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(getString(R.string.bat_release_share_wx_text),
                houseDetail.getDescription());
        map.put(getString(R.string.bat_release_share_wx_title),
                getString(R.string.bat_release_compose_share_title,
                        houseDetail.getCommunityName(),
                        houseDetail.getHouseType(),
                        houseDetail.getArea()));
        map.put(getString(R.string.bat_release_share_wx_image_url),
                ListUtils.isEmpty(houseDetail.getPics()) ? "" : houseDetail.getPics().get(0).getSrc());
        map.put(getString(R.string.bat_release_share_wx_title_url),
                shareUrl);
        map.put(getString(R.string.bat_release_share_wx_share_type),
                8197);
        return map;
    }

    /**
     * Moments gets the WeChat map unchanged, built fresh on each call.
     */
    @Override
    public HashMap<String, Object> getPyqShareParams() {
        return getWxShareParams();
    }

    /**
     * Applies the visibility only to the bars that belong to the current status: the release-site
     * row and the bottom buttons for status 2, the unreleased bar otherwise. onExpanded and
     * onCollapsed use it to hide and restore them.
     */
    private void setBottomBarVisibility(int visibility) {
        if (houseStatus == 2) {
            releaseSiteLayout.setVisibility(visibility);
            bottomOpLayout.setVisibility(visibility);
        } else {
            unreleasedBottomLayout.setVisibility(visibility);
        }
    }

    /**
     * Uses the reverse pairing and hides the other status's bars, so after fillHouseDetail only
     * the set for houseStatus can be visible.
     */
    private void hideBottomBars() {
        if (houseStatus == 2) {
            unreleasedBottomLayout.setVisibility(View.GONE);
        } else {
            releaseSiteLayout.setVisibility(View.GONE);
            bottomOpLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotoClicked() {
        int status = houseDetail.getStatus();
        if (status == 1) {
            UserUtil.getInstance();
            UserUtil.logAction(LogAction.UNRELEASED_DETAIL_CLICK_PHOTO);
        } else if (status == 2) {
            UserUtil.getInstance();
            UserUtil.logAction(LogAction.RELEASED_DETAIL_CLICK_PHOTO);
        }
        if (detailScrollView.isAtMinHeight()) {
            detailScrollView.animateTo(false);
        } else {
            detailScrollView.animateTo(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 311, the showNumthKey index from the result (default 0) is applied to the
        // fragment's pager without animation.
        if (requestCode == 311) {
            int currentNum = data.getIntExtra("showNumthKey", 0);
            photoFragment.getViewPager().setCurrentItem(currentNum, false);
        }
        // The base call runs for every request, including 311.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onExpanded(int num, int totalNum) {
        setBottomBarVisibility(View.GONE);
        pageIndicatorText.setVisibility(View.VISIBLE);
        pageIndicatorText.setText((num + 1) + "/" + totalNum);
        // 埋点
        if (houseDetail != null) {
            int status = houseDetail.getStatus();
            if (status == 1) {
                UserUtil.logWithExtra(LogAction.UNRELEASED_DETAIL_VIEW_BIG_PHOTO, "" + houseId);
            } else if (status == 2) {
                UserUtil.logWithExtra(LogAction.RELEASED_DETAIL_VIEW_BIG_PHOTO, "" + houseId);
            }
        }
    }

    @Override
    public void onCollapsed() {
        setBottomBarVisibility(View.VISIBLE);
        pageIndicatorText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollPositionChanged(int currentPosition, int totalNum) {
        pageIndicatorText.setText((currentPosition + 1) + "/" + totalNum);
        // 切换大图页面
        List<HouseImage> images = houseDetail.getPics();
        if (ListUtils.isEmpty(images) || images.size() < currentPosition - 1) {
            return;
        }
        int category = images.get(currentPosition).getCategory();
        int status = houseDetail.getStatus();
        if (status == 1) {
            switch (category) {
                case 1:
                    UserUtil.getInstance();
                    UserUtil.logAction(LogAction.UNRELEASED_DETAIL_VIEW_PHOTO_CATEGORY1);
                    break;
                case 2:
                    UserUtil.getInstance();
                    UserUtil.logAction(LogAction.UNRELEASED_DETAIL_VIEW_PHOTO_CATEGORY2);
                    break;
                case 3:
                    UserUtil.getInstance();
                    UserUtil.logAction(LogAction.UNRELEASED_DETAIL_VIEW_PHOTO_CATEGORY3);
                    break;
            }
        } else if (status == 2) {
            switch (category) {
                case 1:
                    UserUtil.getInstance();
                    UserUtil.logAction(LogAction.RELEASED_DETAIL_VIEW_PHOTO_CATEGORY1);
                    break;
                case 2:
                    UserUtil.getInstance();
                    UserUtil.logAction(LogAction.RELEASED_DETAIL_VIEW_PHOTO_CATEGORY2);
                    break;
                case 3:
                    UserUtil.getInstance();
                    UserUtil.logAction(LogAction.RELEASED_DETAIL_VIEW_PHOTO_CATEGORY3);
                    break;
            }
        }
    }

    /**
     * Hides an open popup before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (moreMenuWindow != null && moreMenuWindow.isShowing()) {
            moreMenuWindow.hide();
        }
        super.onDestroy();
    }

    /**
     * Shows a dialog with a fixed message and one right button. Touching outside the dialog or
     * pressing the button dismisses it, and nothing else follows.
     */
    private void showNeedImproveDialog() {
        final BatReleaseCommonAlertDialog alertDialog = new BatReleaseCommonAlertDialog(this, 11000);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOpText(getString(R.string.bat_release_upgrade1_single_info_complete));
        alertDialog.setRightButton(getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * 根据需要更新titleBar的样式
     */
    public void updateTitleBarStyle(boolean overPhoto) {
        // Both targets return early when the bar is already in that state, so repeated scroll
        // callbacks with the same flag do nothing.
        if (overPhoto) {
            setTitleBarOpaque();
        } else {
            setTitleBarTransparent();
        }
    }

    /**
     * Acts only while the flag is true. It clears the flag, animates the shadow alpha toward 255,
     * switches to plain back and more icons on transparent backgrounds, and shows the title.
     */
    public void setTitleBarTransparent() {
        if (!titleBarOverPhoto) {
            return;
        }
        titleBarOverPhoto = false;
        animateTitleBarAlpha(false);
        backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        backButton.setImageResource(R.drawable.tool_bar_back);
        menuButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        menuButton.setImageResource(R.drawable.icon_nav_more);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only while the flag is false. It sets the flag, animates the shadow alpha toward 0,
     * puts the buttons on gray circles with white icons, and hides the title.
     */
    public void setTitleBarOpaque() {
        if (titleBarOverPhoto) {
            return;
        }
        titleBarOverPhoto = true;
        animateTitleBarAlpha(true);
        backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
        backButton.setImageResource(R.drawable.icon_nav_arrow_wh);
        menuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
        menuButton.setImageResource(R.drawable.icon_more_white);
        titleText.setVisibility(View.GONE);
    }

    /**
     * With show false, the shadow alpha animates from its current value to 255; with show true, it
     * animates to 0; either way the animation takes 500 ms. Ending the previous animator first
     * jumps it to its final value and fires its listener, so titleAlpha holds that end value when
     * the new range is read. For example, a fade toward 255 stopped at 120 and then reversed runs
     * from 255 down to 0.
     */
    private void animateTitleBarAlpha(boolean show) {
        if (!show) {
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
                // Each frame stores the value, applies it to the shared drawable and sets the
                // drawable again as the title bar background.
                titleAlpha = (Integer) animation.getAnimatedValue();
                titleShadowDrawable.setAlpha(titleAlpha);
                titleBarLayout.setBackgroundDrawable(titleShadowDrawable);
            }
        });
        titleAnimator.start();
    }
}
