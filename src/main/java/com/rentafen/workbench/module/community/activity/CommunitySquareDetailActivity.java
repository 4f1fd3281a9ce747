/*
 * Shows one company community's detail page. init reads the community id from the launching
 * intent. onCreate then starts two independent requests: one for the detail and one for the user's
 * edit permission. When the detail arrives, bindDetail rewrites the fields of the returned model
 * into display strings, hands the model to the data-binding layout and builds the average-price
 * chart. The scroll view's callbacks drive two things: the title bar changes style as the content
 * reaches or leaves the top, and the photo gallery shows a position indicator while expanded,
 * which also changes what back does. An RxBus event reloads the detail.
 */
package com.rentafen.workbench.module.community.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.http.data.ParameterChoiceBean;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.community.CommunitySquareRegConf;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.CallSysIntentUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.photoview.DetailScrollView;
import com.rentafen.android.framework.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.framework.view.photoview.PhotoViewControllerListener;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCommunitySquareDetailBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.community.model.http.CommunitySquareDetail;
import com.rentafen.workbench.module.community.model.http.CommunitySquareDetailResult;
import com.rentafen.workbench.module.community.model.http.EditPermissionResult;
import com.rentafen.workbench.module.community.view.ChartView;
import com.rentafen.workbench.module.community.view.CommunitySquareRegisterController;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsMapActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.HousingEstateActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.RentHousingEstateActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.SecondHousingEstateActivity;
import com.rentafen.workbench.module.task.model.NullModel;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the back and menu buttons, the gallery's photo-click listener
 * and the scroll controller's expand/collapse listener.
 */
public class CommunitySquareDetailActivity extends BaseActivity implements View.OnClickListener,
        PhotoViewEndLessFragment.PhotoViewOnClickListener, PhotoViewControllerListener {
    /**
     * Intent extra key. start writes it and init reads it into communityId.
     */
    public static String communityIdExtra = "the_id_of_community";
    /**
     * Looked up from the layout in onCreate. bindDetail passes pictures to it only when it is
     * added.
     */
    PhotoViewEndLessFragment photoViewFragment;
    RelativeLayout topTitleLayout;
    /**
     * Its alpha is animated and it is reassigned as the title layout's background on every
     * animation frame.
     */
    private Drawable titleBarShadow;
    ImageButton menuButton;
    /**
     * The alpha animation currently running, if any. It is ended before a replacement starts, so
     * two animators never write titleAlpha at the same time.
     */
    private ValueAnimator alphaAnimator;
    TextView titleIndicator;
    DetailScrollView contentScrollView;
    ImageView backButton;
    TextView titleView;
    /**
     * Null until the first successful load. onClick refuses everything but back while it is null.
     * bindDetail overwrites its fields in place with display text, so after binding its getters no
     * longer return raw server values.
     */
    private CommunitySquareDetail detail;
    private ActivityCommunitySquareDetailBinding binding;
    /**
     * Captured from the layout on the first bind, before any clearing. This lets a later bind
     * restore the phone icons after an empty phone removed them.
     */
    private Drawable[] phoneDrawables;
    /**
     * Cloned before any formatting. In this class only its room number is written afterwards.
     */
    private CommunitySquareDetail detailCopy;
    /**
     * Parsed from the stored configuration JSON in init and passed through ensureConf in
     * bindDetail. It supplies the id-to-value lists used to translate type ids.
     */
    private CommunitySquareRegConf regConf;
    /**
     * The last alpha written to the shadow, in the range 0 to 255. It is the start value of the
     * next animation.
     */
    private int titleAlpha = 0;
    /**
     * Starts true to match the style set by initTitleBar. The two style setters act only when this
     * flag actually flips.
     */
    private boolean isOpaque = true;
    /**
     * Stays empty if the intent carries no id. It is sent in both requests and passed to every
     * page opened from here.
     */
    private String communityId = "";

    /**
     * Becomes true only on a successful permission response. Until then onBuildingClick ignores
     * taps, and after a failed request they stay ignored.
     */
    private boolean permissionLoaded = false;
    /**
     * Set to 1 when the building unit maps to a non-empty value. Nothing here sets it back to 0 on
     * reload.
     */
    public int hasBuildingUnit = 0;
    private boolean canEdit = false;

    /**
     * The order matters. The binding must be the content view before the fragment and view
     * lookups, and init must run before either request because it fills communityId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityCommunitySquareDetailBinding) DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.activity_community_square_detail, null, false);
        setContentView(binding.getRoot());

        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id
                .house_show_pics_rl);
        photoViewFragment.setClickListener(this);
        // Starts the gallery with an empty list so it has images before any data arrives.
        photoViewFragment.setHouseImages(new ArrayList<>());

        // Needed for refresh to receive events. onDestroy unregisters it.
        RxBus.get().register(this);

        init();

        // The two requests run concurrently with no ordering between them. onBuildingClick copes
        // with permission arriving late by doing nothing.
        checkEditPermission();
        loadDetail();
    }

    /**
     * Runs on the main thread when the tag is posted and reloads the whole page. bindDetail then
     * rebinds from the fresh result.
     */
    @Subscribe(tags = {@Tag("company_community_detail_data_added_or_edited")}, thread = EventThread.MAIN_THREAD)
    public void refresh(NullModel nullModel) {
        loadDetail();
    }

    /**
     * Formats each field of the new result and binds it. Many later steps test a field before it
     * is replaced, so moving steps can change both what is shown and which views are enabled.
     */
    private void bindDetail(CommunitySquareDetailResult result) {
        regConf = CommunitySquareRegisterController.ensureConf(regConf);
        detail = result.getData();
        // Cloned before the in-place rewrites below, so the copy is taken before any formatting.
        detailCopy = detail.clone();
        binding.setBindingClickListener(new BindingClickListener());
        if (photoViewFragment.isAdded()) {
            if (detail.getPics() != null) {
                photoViewFragment.setHouseImages(detail.getPics());
            }
        }

        // The rate is multiplied by 100 and rounded, then its sign picks the display. For example,
        // a value that parses to 0.052 gives 5.2, which shows a red up icon and the text "5.2%". A
        // value of -0.035 gives a green down icon and "3.5%".
        if (!TextUtils.isEmpty(detail.getRingGrowth())) {
            float ringGrowth = HouseConstantUtil.parseFloatOrZero(detail
                    .getRingGrowth()) * 100;
            ringGrowth = HouseConstantUtil.parseRoundedFloat(ringGrowth + "");
            if (ringGrowth > 0) {
                Drawable topDrawable = getResources().getDrawable(R.drawable.icon_page_ss);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                binding.ringGrowthText.setCompoundDrawables(topDrawable, null, null, null);
                binding.ringGrowthText.setTextColor(getResources().getColor(R.color.item_red_h1));
                // The absolute value is used because the icon already shows the direction.
                detail.setRingGrowth(Math.abs(ringGrowth) + "%");
            } else if (ringGrowth < 0) {
                Drawable topDrawable = getResources().getDrawable(R.drawable.icon_page_xj);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                binding.ringGrowthText.setCompoundDrawables(topDrawable, null, null, null);
                binding.ringGrowthText.setTextColor(getResources().getColor(R.color.item_green_h1));
                detail.setRingGrowth(Math.abs(ringGrowth) + "%");
            } else {
                binding.ringGrowthText.setCompoundDrawables(null, null, null, null);
                binding.ringGrowthText.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
                // A rate that rounds to zero reads "持平" (flat). A missing rate reads "暂无" (none).
                detail.setRingGrowth("持平");
            }
        } else {
            binding.ringGrowthText.setCompoundDrawables(null, null, null, null);
            binding.ringGrowthText.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
            detail.setRingGrowth("暂无");
        }

        if (TextUtils.isEmpty(detail.getAveragePrice())) {
            binding.averagePriceText.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
            detail.setAveragePrice("暂无");
        } else {
            binding.averagePriceText.setTextColor(getResources().getColor(R.color.jkjOGColor));
        }

        // The copy receives the raw room number before the original is rewritten.
        detailCopy.setRoomNum(detail.getRoomNum());
        if (TextUtils.isEmpty(detail.getRoomNum())) {
            binding.roomNumText.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
            detailCopy.setRoomNum("暂无");
        } else {
            binding.roomNumText.setTextColor(getResources().getColor(R.color.jkjOGColor));
        }
        // Captured only once, so repeated binds keep the layout's original icons.
        if (phoneDrawables == null) {
            phoneDrawables = binding.propertyPhoneText.getCompoundDrawables();
        }
        // An empty phone removes the icon and disables the view.
        if (TextUtils.isEmpty(detail.getPropertyPhone())) {
            binding.propertyPhoneText.setCompoundDrawables(null, null, null, null);
            binding.propertyPhoneText.setEnabled(false);
        } else {
            binding.propertyPhoneText.setCompoundDrawables(phoneDrawables[0], phoneDrawables[1], phoneDrawables[2], phoneDrawables[3]);
            binding.propertyPhoneText.setEnabled(true);
        }
        if (!TextUtils.isEmpty(detail.getAlias())) {
            detail.setAlias("(" + detail.getAlias() + ")");
        }
        // The zero-or-empty check below must see the bare count before it is wrapped into a label.
        // For example, "12" becomes "在售房源(12)". An empty or "0" count greys the entry and disables
        // it.
        detail.setResoldHouseNum(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getResoldHouseNum()));
        if (TextUtils.isEmpty(detail.getResoldHouseNum()) || detail.getResoldHouseNum().equals("0")) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_page_cs_h);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            binding.resoldHouseText.setCompoundDrawables(null, topDrawable, null, null);
            binding.resoldHouseText.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
            binding.resoldHouseText.setEnabled(false);
        } else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_page_cs);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            binding.resoldHouseText.setCompoundDrawables(null, topDrawable, null, null);
            binding.resoldHouseText.setTextColor(getResources().getColor(R.color.jkjOGColor));
            binding.resoldHouseText.setEnabled(true);
        }
        detail.setResoldHouseNum("在售房源(" + HouseConstantUtil.emptyToZero(detail.getResoldHouseNum()) + ")");

        // The same steps as the for-sale count: the icon and enabled state are chosen from the
        // bare number, then the number is wrapped as "在租房源(n)".
        detail.setRentHouseNum(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getRentHouseNum()));
        binding.rentHouseNumText.setEnabled(true);
        if (TextUtils.isEmpty(detail.getRentHouseNum()) || detail.getRentHouseNum().equals("0")) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_page_zf_h);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            binding.rentHouseNumText.setCompoundDrawables(null, topDrawable, null, null);
            binding.rentHouseNumText.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
            binding.rentHouseNumText.setEnabled(false);
        } else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_page_zf);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            binding.rentHouseNumText.setCompoundDrawables(null, topDrawable, null, null);
            binding.rentHouseNumText.setTextColor(getResources().getColor(R.color.jkjOGColor));
            binding.rentHouseNumText.setEnabled(true);
        }
        detail.setRentHouseNum("在租房源(" + HouseConstantUtil.emptyToZero(detail.getRentHouseNum()) + ")");

        // The unit is substituted into a string resource to form the price title.
        detail.setAveragePriceUnit(getString(R.string.community_average_price_title, detail.getAveragePriceUnit()));
        detail.setRoomNum(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getRoomNum()));
        detail.setRoomNum(HouseConstantUtil.emptyToNoData(detail.getRoomNum()));
        detail.setUnitNum(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getUnitNum()));
        detail.setUnitNum(HouseConstantUtil.emptyToNoData(HouseConstantUtil.appendIfNotEmpty(detail.getUnitNum(), detail
                .getUnitNumUnit())));
        detail.setPeriod(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getPeriod()));
        detail.setPeriod(HouseConstantUtil.emptyToNoData(detail.getPeriod()));
        detail.setPropertyPrice(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getPropertyPrice()));
        detail.setPropertyPrice(HouseConstantUtil.emptyToNoData(HouseConstantUtil
                .appendIfNotEmpty(detail.getPropertyPrice(), detail.getPropertyPriceUnit())));
        detail.setGreenRate(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getGreenRate()));
        detail.setGreenRate(HouseConstantUtil.emptyToNoData(detail.getGreenRate()));
        detail.setPlotRatio(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getPlotRatio()));
        detail.setPlotRatio(HouseConstantUtil.emptyToNoData(detail.getPlotRatio()));
        // Areas are joined to their units directly, with no empty handling.
        detail.setBuildingArea(detail.getBuildingArea() + detail.getBuildingAreaUnit());
        detail.setLandArea(detail.getLandArea() + detail.getLandAreaUnit());
        detail.setLandUseAgeLimit(HouseConstantUtil.emptyToNoData(detail.getLandUseAgeLimit()));
        detail.setDevelopers(HouseConstantUtil.emptyToNoData(detail.getDevelopers()));
        detail.setPropertyCompany(HouseConstantUtil.emptyToNoData(detail.getPropertyCompany()));
        detail.setPropertyPhone(HouseConstantUtil.emptyToNoData(detail.getPropertyPhone()));
        detail.setParkingSpace(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getParkingSpace()));
        detail.setDownstairParkingSpace(CommunitySquareRegisterController.nonNegativeOrEmpty(detail.getDownstairParkingSpace()));

        // This combined address is the one passed to the map page in onOpenMap.
        detail.setAddress(detail.getDistrictName() + detail.getBlockName() + detail.getAddress()
        );
        // Ground and underground spaces are summed into one count when either is present. For
        // example, "100" and "50" give "150".
        if (!TextUtils.isEmpty(detail.getParkingSpace()) || !TextUtils.isEmpty(detail.getDownstairParkingSpace())) {
            int base = HouseConstantUtil.parseIntOrZero(detail.getParkingSpace());
            int upstair = base + HouseConstantUtil.parseIntOrZero(detail.getDownstairParkingSpace());
            detail.setParkingSpace(upstair + "");
        }
        // Appends the proportion in brackets when present. For example, "150" with "1:1.2" gives
        // "150(1:1.2)".
        if (TextUtils.isEmpty(detail.getParkingSpace()) && TextUtils.isEmpty(detail.getParkingProportion())) {
            detail.setParkingSpace("暂无");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(detail.getParkingSpace());
            if (!TextUtils.isEmpty(detail.getParkingProportion())) {
                sb.append("(" + detail.getParkingProportion() + ")");
            }
            detail.setParkingSpace(sb.toString());
        }
        // Combines the two fees. Ground "300" with underground "500" gives "地面300/地下500", and only
        // an underground fee of "500" gives "地下500".
        if (TextUtils.isEmpty(detail.getGroundParkingFee()) && TextUtils.isEmpty(detail.getDownstairParkingFee())) {
            detail.setGroundParkingFee("暂无");
        } else {
            StringBuilder parkingFeeBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(detail.getGroundParkingFee())) {
                parkingFeeBuilder.append("地面" + detail.getGroundParkingFee());
            }
            if (!TextUtils.isEmpty(parkingFeeBuilder.toString()) && !TextUtils.isEmpty(detail
                    .getDownstairParkingFee())) {
                parkingFeeBuilder.append("/地下" + detail.getDownstairParkingFee());
            } else if (!TextUtils.isEmpty(detail.getDownstairParkingFee())) {
                parkingFeeBuilder.append("地下" + detail.getDownstairParkingFee());
            }
            detail.setGroundParkingFee(parkingFeeBuilder.toString());
        }
        // The building type ids arrive as a comma-separated string. Each configured type whose id
        // appears is appended and joined with "、". The output order follows the configuration
        // list, not the id string, and an id repeated in the string is appended twice.
        StringBuilder buildingTypeBuilder = new StringBuilder();
        String[] types = detail.getBuildingTypeId().split(",");
        for (ParameterChoiceBean keyValue : regConf.getBuildingType()) {
            for (int i = 0; i < types.length; i++) {
                if (keyValue.getEnumId().equals(types[i])) {
                    if (!TextUtils.isEmpty(buildingTypeBuilder)) {
                        buildingTypeBuilder.append("、");
                    }
                    buildingTypeBuilder.append(keyValue.getEnumValue());
                }
            }
        }

        detail.setBuildingTypeId(buildingTypeBuilder.toString());
        detail.setBuildingTypeId(HouseConstantUtil.emptyToNoData(detail.getBuildingTypeId()));
        // A single property type id is mapped through enumIdToValue. Ownership, which may hold
        // several ids, goes through idsToValues.
        detail.setPropertyTypeId(CommunitySquareRegisterController.enumIdToValue(detail.getPropertyTypeId(), regConf
                .getPropertyType()));
        detail.setPropertyTypeId(HouseConstantUtil.emptyToNoData(detail.getPropertyTypeId()));
        detail.setOwnershipTypeId(CommunitySquareRegisterController.idsToValues(detail.getOwnershipTypeId(), regConf
                .getOwnerShipType()));
        detail.setOwnershipTypeId(HouseConstantUtil.emptyToNoData(detail.getOwnershipTypeId()));
        detail.setBuildingUnit(CommunitySquareRegisterController.enumIdToValue(detail.getBuildingUnit(), regConf
                .getBuildingUnit()));
        // Tested on the mapped value, before emptyToNoData rewrites the field.
        if (!TextUtils.isEmpty(detail.getBuildingUnit())) {
            hasBuildingUnit = 1;
        }
        detail.setBuildingUnit(HouseConstantUtil.emptyToNoData(detail.getBuildingUnit()));
        detail.setLandUseAgeLimit(CommunitySquareRegisterController.enumIdToValue(detail.getLandUseAgeLimit(), regConf
                .getLandUseAgeLimit()));
        detail.setLandUseAgeLimit(HouseConstantUtil.emptyToNoData(detail.getLandUseAgeLimit()));

        // Parking and fee are passed through emptyToNoData only now, after the combined strings
        // above are built.
        detail.setParkingSpace(HouseConstantUtil.emptyToNoData(detail.getParkingSpace()));
        detail.setGroundParkingFee(HouseConstantUtil.emptyToNoData(detail.getGroundParkingFee()));

        // Bound only after every rewrite, so the layout reads the final display strings.
        binding.setCommunitySquareDetail(detail);

        ChartView.ChartData data = null;
        // No chart data means an empty list, or a list where buildPriceChartData found no positive
        // price. In either case the no-price text replaces the chart.
        if (!ListUtils.isEmpty(detail.getAveragePrices())) {
            data = buildPriceChartData(detail.getAveragePrices(), "万");
        }
        if (data == null) {
            binding.noPriceText.setVisibility(View.VISIBLE);
            binding.priceChartView.setVisibility(View.GONE);
        } else {
            binding.noPriceText.setVisibility(View.GONE);
            binding.priceChartView.setVisibility(View.VISIBLE);
            binding.priceChartView.setChartData(data);
        }
    }

    /**
     * Builds a single series keyed by the community name, so detail must already be set. It sorts
     * the caller's list in place by period. Periods longer than four characters keep only what
     * follows the first four, so "202403" becomes the label "03月". Prices that are zero, negative
     * or parse to zero are drawn as 0. Prices are divided by 10000 to match the "万" unit, so 52000
     * becomes 5.2. It returns null when no price is positive.
     */
    public ChartView.ChartData buildPriceChartData(List<CommunitySquareDetail.AveragePricesBean>
                                                           averagePricesBeanList, String unit) {
        ChartView.ChartData data = new ChartView.ChartData();
        List<String> labels = new ArrayList<>();
        Map<String, List<Float>> series = new HashMap<>();
        List<Float> seriesData = new ArrayList<>();
        Collections.sort(averagePricesBeanList, new PriceComparator());
        boolean isClean = true;
        for (CommunitySquareDetail.AveragePricesBean item : averagePricesBeanList) {
            String period = item.getPeriod();
            if (period.length() > 4) {
                period = period.substring(4, period.length());
            }

            labels.add(period + "月");
            float value = HouseConstantUtil.parseFloatOrZero(item.getAveragePrice());
            if (value > 0) {
                isClean = false;
            } else {
                value = 0;
            }
            seriesData.add(value / 10000);
        }
        series.put(detail.getCommunityName(), seriesData);
        data.setLabels(labels);
        data.setUnit(unit);
        data.setSeries(series);

        if (isClean) {
            return null;
        }
        return data;
    }

    /**
     * Sends the organisation parameters plus community_id under a loading callback. Any error
     * shows a toast and finishes the activity, and that includes a failed reload triggered by
     * refresh.
     */
    public void loadDetail() {
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        params.put("community_id", communityId);
        WorkbenchApi.getCommunitySquareDetail(this, params, new RequestLoadingCallback(this, true) {
            @Override
            public void onSuccess(BaseResult result) {
                handleDetailResult((CommunitySquareDetailResult) result);
            }

            // Calls the parent success handling before binding the cast result.
            public void handleDetailResult(CommunitySquareDetailResult detailSecondHouseResult) {
                super.onSuccess(detailSecondHouseResult);
                bindDetail(detailSecondHouseResult);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(R.string.second_house_detail_not_found_house);
                CommunitySquareDetailActivity.this.finish();
            }
        });
    }

    /**
     * Wires the title views, reads the community id, records the page view with that id under
     * xqid, hooks the scroll callbacks and parses the configuration.
     */
    private void init() {
        contentScrollView = (DetailScrollView) findViewById(R.id.content_scrollview);
        backButton = (ImageView) findViewById(R.id.back_btn);
        topTitleLayout = (RelativeLayout) findViewById(R.id.top_title_rl);
        titleIndicator = (TextView) findViewById(R.id.title_indicator_tv);
        menuButton = (ImageButton) findViewById(R.id.menu_show_ibtn);
        titleView = (TextView) findViewById(R.id.title_tv);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(communityIdExtra)) {
            communityId = bundle.getString(communityIdExtra);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("xqid", communityId);
        UserUtil.trackPageWithParams(LogAction.logCode15120001, LogUtils.getPageId(getIntent()), params);

        initTitleBar();
        contentScrollView.setmPhotoViewFragment(photoViewFragment);
        // Each change of the at-top state switches the title bar between its two styles.
        contentScrollView.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void onAtTopChanged(boolean atTop) {
                updateTitleBarStyle(atTop);
            }
        });
        contentScrollView.setControllerListener(this);

        regConf = new Gson().fromJson(HouseConstantUtil.getCommunitySquareConfiguration(),
                CommunitySquareRegConf.class);
    }

    /**
     * Sets the same icon that setTitleBarOpaque restores, which matches isOpaque starting true.
     */
    private void initTitleBar() {
        titleBarShadow = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        titleView.setText("小区详情");
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setImageResource(R.drawable.icon_nav_bj);
    }

    /**
     * The back button always works. Every other click needs a loaded detail. The menu records a
     * click and opens the register page for this community.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int viewId = v.getId();
        if (viewId != R.id.back_btn && detail == null) {
            PopupUtils.showShortToast(R.string.no_house_data_for_detail_and_list);
            return;
        }
        if (viewId == R.id.back_btn) {
            onBackPressed();
        } else if (viewId == R.id.menu_show_ibtn) {
            UserUtil.trackPageView(LogAction.logCode15120002);
            CommunitySquareRegisterActivity.startForHouse(this, LogAction.logCode15120000, communityId);
        }
    }

    /**
     * While the gallery indicator is shown, back animates the scroll view with true instead of
     * leaving. This is the same call a photo tap makes when the view is not at its minimum height.
     */
    @Override
    public void onBackPressed() {
        if (titleIndicator.getVisibility() == View.VISIBLE) {
            contentScrollView.animateTo(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Toggles the scroll view: false when it is at its minimum height, otherwise true.
     */
    @Override
    public void onPhotoClicked() {
        if (contentScrollView.isAtMinHeight()) {
            contentScrollView.animateTo(false);
        } else {
            contentScrollView.animateTo(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * The position arrives zero-based and is shown one-based. For example, position 0 of 5 shows
     * "1/5".
     */
    @Override
    public void onExpanded(int position, int count) {
        titleIndicator.setVisibility(View.VISIBLE);
        titleIndicator.setText((position + 1) + "/" + count);
    }

    @Override
    public void onCollapsed() {
        titleIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onScrollPositionChanged(int position, int count) {
        titleIndicator.setText((position + 1) + "/" + count);
    }

    /**
     * Reaching the top selects the opaque style, and leaving it selects the transparent one.
     */
    public void updateTitleBarStyle(boolean atTop) {
        if (atTop) {
            setTitleBarOpaque();
        } else {
            setTitleBarTransparent();
        }
    }

    /**
     * Acts only when the style flips. It animates the shadow toward alpha 255, switches both
     * buttons to plain icons on a transparent background and shows the title text.
     */
    public void setTitleBarTransparent() {
        if (isOpaque) {
            isOpaque = false;
            animateTitleBarAlpha(false);
            backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            backButton.setImageResource(R.drawable.tool_bar_back);
            menuButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            menuButton.setImageResource(R.drawable.icon_nav_bj_y);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of setTitleBarTransparent. It animates the shadow toward 0, puts the buttons on
     * grey circles and hides the title text.
     */
    public void setTitleBarOpaque() {
        if (!isOpaque) {
            isOpaque = true;
            animateTitleBarAlpha(true);
            backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            backButton.setImageResource(R.drawable.icon_nav_arrow_wh);
            menuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            menuButton.setImageResource(R.drawable.icon_nav_bj);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * end() jumps a running animator to its final value, so titleAlpha already holds that value
     * when the new 500 ms animation starts from it. Each frame stores the alpha, applies it to the
     * shadow and resets the background.
     */
    private void animateTitleBarAlpha(boolean opaque) {
        if (!opaque) {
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
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                titleAlpha = (Integer) animation.getAnimatedValue();
                titleBarShadow.setAlpha(titleAlpha);
                topTitleLayout.setBackgroundDrawable(titleBarShadow);
            }
        });
        alphaAnimator.start();
    }

    /**
     * Builds a page-id intent and stores the community id under communityIdExtra, which init reads
     * back.
     */
    public static void start(Context context, String pageId, String communityId) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.setClass(context, CommunitySquareDetailActivity.class);
        intent.putExtra(CommunitySquareDetailActivity.communityIdExtra, communityId);
        context.startActivity(intent);
    }


    /**
     * Confirmation dialog. Cancel only dismisses it. Add opens the register page for this
     * community at "building_unit" and then dismisses the dialog.
     */
    public void showAddBuildingTypeDialog() {
        final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
        dialog.setContent(HouseConstantUtil.getString(R.string.add_building_type));
        dialog.setLeftButton(HouseConstantUtil.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
        dialog.setRightButton(HouseConstantUtil.getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                CommunitySquareRegisterActivity.startForHouseAt(CommunitySquareDetailActivity.this, LogAction
                        .logCode15120000, communityId, "building_unit");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Orders price entries by comparing their period strings as text. This gives chronological
     * order only while periods share a fixed-width format such as "202312" before "202401".
     */
    public static class PriceComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {
            return compareByPeriod((CommunitySquareDetail.AveragePricesBean) object1, (CommunitySquareDetail
                    .AveragePricesBean) object2);
        }

        public int compareByPeriod(CommunitySquareDetail.AveragePricesBean o1, CommunitySquareDetail
                .AveragePricesBean o2) {
            return o1.getPeriod().compareTo(o2.getPeriod());
        }

    }

    /**
     * Sends the city, company, community and account ids. A permission of "1" enables editing. On
     * error only a toast is shown, and permissionLoaded stays false.
     */
    public void checkEditPermission() {
        long userId = AppUserUtil.getAccountId();
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", AppUserUtil.getCityId());
        params.put("company_id", AppUserUtil.getCompanyId());
        params.put("company_community_id", communityId);
        params.put(ApiParamsKey.ACCOUNT_ID, userId);
        WorkbenchApi.getEditPermission(params, new RequestCallback<EditPermissionResult>() {
            @Override
            public void onSuccess(EditPermissionResult result) {
                super.onSuccess(result);
                if (result.getResult().getPermission().equals("1")) {
                    canEdit = true;
                }
                permissionLoaded = true;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Set on the binding in bindDetail, so the layout's handlers exist only after the first load.
     * Each of these handlers reads the formatted detail.
     */
    public class BindingClickListener {
        public void onCallPhone() {
            UserUtil.trackPageView(LogAction.logCode15120004);
            // By now the phone field holds the display text. The view is disabled when the raw
            // phone was empty.
            CallSysIntentUtil.callPhone(CommunitySquareDetailActivity.this, detail.getPropertyPhone());
        }

        public void onOpenMap() {
            UserUtil.trackPageView(LogAction.logCode15120003);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode15120000);
            intent.setClass(CommunitySquareDetailActivity.this, CompanySecondHouseDetailsMapActivity.class);
            // Passes the combined district, block and street address built in bindDetail.
            intent.putExtra("houseType", 2);
            intent.putExtra("houseId", communityId);
            intent.putExtra("endLatitude", detail.getLatitude());
            intent.putExtra("endLongitude", detail.getLongitude());
            intent.putExtra("address", detail.getAddress());
            intent.putExtra("communityName", detail.getCommunityName());
            startActivity(intent);
        }

        /**
         * Uses the community name and id from the loaded detail, not the intent's id.
         */
        public void onRentHouseClick() {
            UserUtil.trackPageView(LogAction.logCode15120006);
            RentHousingEstateActivity.startRentHousingEstate(CommunitySquareDetailActivity.this, "", HousingEstateActivity
                            .RENT_HOUSE_TYPE, detail.getCommunityName(),
                    detail.getCommunityId(), "");
        }

        public void onSecondHouseClick() {
            UserUtil.trackPageView(LogAction.logCode15120005);
            SecondHousingEstateActivity.startSecondHousingEstate(CommunitySquareDetailActivity.this, "", HousingEstateActivity
                            .SECOND_HOUSE_TYPE, detail.getCommunityName(),
                    detail.getCommunityId(), "");
        }

        /**
         * Hides the right frame and shows the more-info wrapper. hideDetailLoading reverses this.
         */
        public void showDetailLoading() {
            binding.rightFrame.setVisibility(View.GONE);
            binding.moreInfoWrapper.setVisibility(View.VISIBLE);
        }

        public void hideDetailLoading() {
            binding.rightFrame.setVisibility(View.VISIBLE);
            binding.moreInfoWrapper.setVisibility(View.GONE);
        }

        /**
         * Does nothing until the permission response has succeeded. An editor of a community with
         * no building unit gets the add dialog. Everyone else goes to the building list, which
         * receives canEdit.
         */
        public void onBuildingClick() {
            UserUtil.trackPageView(LogAction.logCode15120007);
            if (permissionLoaded) {
                if (canEdit) {
                    if (hasBuildingUnit == 0) {
                        showAddBuildingTypeDialog();
                    } else {
                        BuildingListActivity.start(CommunitySquareDetailActivity.this, communityId, canEdit,
                                "", LogAction.logCode15120000, "", "");
                    }
                } else {
                    BuildingListActivity.start(CommunitySquareDetailActivity.this, communityId, canEdit,
                            "", LogAction.logCode15120000, "", "");
                }
            }
        }
    }
}
