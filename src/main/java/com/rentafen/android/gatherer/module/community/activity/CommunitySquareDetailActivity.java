/*
 * Shows one community's detail page: a photo header inside a resizable scroll view, a price-trend
 * chart, sale and rent counts, and descriptive fields, with entry points for editing and for the
 * building list. onCreate inflates the data-binding layout and binds the views. init then reads
 * the community id and the choice config, and afterwards the edit-permission query and the detail
 * request are both issued without waiting on each other. processResponse rewrites the fetched
 * CommunitySquareDetail into display strings before handing it to the binding, and an RxBus event
 * tagged for added or edited community data runs requestData again. Scroll callbacks from the
 * header switch the title bar between two styles with an alpha fade, and photo callbacks drive the
 * n/count indicator.
 */
package com.rentafen.android.gatherer.module.community.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.AppConstants;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.CommunitySquareDetailBinding;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.ParameterChoiceBean;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareDetail;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareDetailResult;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareRegConf;
import com.rentafen.android.gatherer.module.community.model.http.EditPermissionResult;
import com.rentafen.android.gatherer.module.community.view.ChartView;
import com.rentafen.android.gatherer.module.community.view.CommunitySquareRegisterController;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseDetailsMapActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.HousingEstateActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.RentHousingEstateActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.SecondHousingEstateActivity;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PhoneDialer;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.view.photoview.DetailScrollView;
import com.rentafen.android.gatherer.view.photoview.MyScrollViewForShowPicsController;
import com.rentafen.android.gatherer.view.photoview.PhotoViewControllerListener;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunitySquareDetailActivity extends BaseActivity implements View.OnClickListener, PhotoViewEndLessFragment.PhotoViewOnClickListener, PhotoViewControllerListener {
    /**
     * start puts the community id into the intent under this key and init reads it back, so both
     * sides must use the same value.
     */
    public static String COMMUNITY_ID_KEY = "the_id_of_community";//启动activity的参数key，在建立intent时添加的

    //顶部悬浮bar
    @Bind(R.id.menu_show_ibtn)
    ImageButton menu_show_ibtn;
    @Bind(R.id.title_indicator_tv)
    TextView title_indicator_tv;
    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.top_title_rl)
    RelativeLayout top_title_rl;
    @Bind(R.id.back_btn)
    ImageView back_btn;
    //可变高度的scrollView
    @Bind(R.id.content_scrollview)
    DetailScrollView content_scrollview;
    /**
     * Last alpha (0–255) applied to the title background; each new fade in changeTitleBgAnim
     * starts from this value.
     */
    private int curValue = 0;
    private Drawable titleBg;
    /**
     * Holds the most recent title fade; changeTitleBgAnim ends it before creating the next one, so
     * at most one fade drives the background.
     */
    private ValueAnimator titleAnim;
    /**
     * True while the title bar is in its transparent style; standardTitleBar and normalTitleBar
     * check it, so repeated scroll callbacks with the same flag change nothing.
     */
    private boolean titleDismiss = true;

    //房源公共数据
    private CommunitySquareDetail squareDetail;
    /**
     * Clone taken from the fetched detail before any formatting; of its fields, only the room
     * count is written again in processResponse.
     */
    private CommunitySquareDetail originDetail;
    private CommunitySquareRegConf communitySquareConf;
    private String communitId = "";
    PhotoViewEndLessFragment photoViewFragment;
    private CommunitySquareDetailBinding binding;
    /**
     * The phone view's original compound drawables, captured once so they can be put back after an
     * empty number removed them on an earlier load.
     */
    private Drawable[] phoneDrawables;


    //权限相关的变量
    private boolean queryPermissionFinish = false;
    /**
     * Only processResponse changes it, setting 1 when the building unit id maps to a configured
     * label.
     */
    public int buildingType = 0;  //记录该房源的楼座是否采集过，0为未采集过，非0为已采集

    /**
     * True only when the server returns permission "1"; it is also passed on to
     * BuildingListActivity.
     */
    private boolean editPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注意此处用的是DataBinding的inflate方式，不需要再inflate布局了
        binding = DataBindingUtil.setContentView(this, R.layout.activity_community_square_detail);
        // The fragment is declared in the layout, so it exists once setContentView returns; it
        // starts with an empty list so it can show something before the detail arrives.
        photoViewFragment = (PhotoViewEndLessFragment) getSupportFragmentManager().findFragmentById(R.id.house_show_pics_rl);
        photoViewFragment.setPhotoViewOnClickListener(this);
        photoViewFragment.setmPicList(new ArrayList<>());

        // Registered here and unregistered in onDestroy, so refresh can fire at any point in
        // between.
        RxBus.get().register(this);
        // Views must be bound before init, which uses content_scrollview, title_tv and
        // menu_show_ibtn.
        ButterKnife.bind(this);

        // init must run before both requests because it fills communitId, which each of them
        // sends.
        init();
        queryPermission();
        //取房源详情数据
        requestData();
    }

    /**
     * Delivered on the main thread; the payload is ignored, and the detail is simply fetched and
     * formatted again.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("company_community_detail_data_added_or_edited")
            }
    )
    public void refresh(final NullModel model) {
        requestData();
    }

    /**
     * On failure, shows a not-found toast and closes the screen. On success, it normalizes the
     * config, formats the fields of the fetched detail in place, binds them, then fills or hides
     * the price chart.
     */
    private void processResponse(CommunitySquareDetailResult result) {
        if (result.isSuccess()) {
            // The config passes through checkCommunitySquare before its choice lists are used
            // below to turn ids into labels.
            communitySquareConf = CommunitySquareRegisterController.checkCommunitySquare(communitySquareConf);
            squareDetail = result.getData();
            // Cloned before any of the formatting below, so originDetail keeps the server's
            // values.
            originDetail = squareDetail.clone();

            binding.setClickListener(new BindingClickListener());
            // When the fragment is not attached or the detail has no pictures, the previous list
            // stays in place.
            if (photoViewFragment.isAdded() && squareDetail.getPics() != null) {
                photoViewFragment.setmPicList(squareDetail.getPics());
            }

            if (!TextUtils.isEmpty(squareDetail.getRingGrowth())) {
                // The growth value is a fraction; multiplying by 100 gives a percent, which is
                // then rounded, so "0.05" becomes 5.0 before rounding.
                float ringGrowth = HouseConstantUtil.toRoundedFloat("" + (HouseConstantUtil.stringToFloat(squareDetail.getRingGrowth()) * 100));
                // Positive and negative growth both display the absolute value plus "%", so -3.5
                // shows as "3.5%"; only the icon and the red or green color carry the direction,
                // and exactly zero shows "持平" in gray.
                if (ringGrowth > 0) {

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_page_ss);
                    // TextView.setCompoundDrawables needs drawables whose bounds are already set,
                    // so each icon gets bounds from its minimum size before use.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    binding.ringGrowthTv.setCompoundDrawables(drawable, null, null, null);
                    binding.ringGrowthTv.setTextColor(getResources().getColor(R.color.item_red_h1));
                    squareDetail.setRingGrowth(Math.abs(ringGrowth) + "%");
                } else if (ringGrowth < 0) {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_page_xj);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                            drawable2.getMinimumHeight());
                    binding.ringGrowthTv.setCompoundDrawables(drawable2, null, null, null);
                    binding.ringGrowthTv.setTextColor(getResources().getColor(R.color.item_green_h1));
                    squareDetail.setRingGrowth(Math.abs(ringGrowth) + "%");
                } else {
                    binding.ringGrowthTv.setCompoundDrawables(null, null, null, null);
                    binding.ringGrowthTv.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
                    squareDetail.setRingGrowth("持平");
                }
            } else {
                // A missing growth value shows "暂无" without an icon.
                binding.ringGrowthTv.setCompoundDrawables(null, null, null, null);
                binding.ringGrowthTv.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
                squareDetail.setRingGrowth("暂无");
            }

            // An empty average price gets the gray color and the "暂无" placeholder; a non-empty one
            // keeps its text and gets the highlight color.
            if (TextUtils.isEmpty(squareDetail.getAveragePrice())) {
                binding.averagePriceTv.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
                squareDetail.setAveragePrice("暂无");
            } else {
                binding.averagePriceTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
            }

            // Copies the raw room count into originDetail, substituting "暂无" there when it is
            // empty; only the text color of the view changes here.
            originDetail.setRoomNum(squareDetail.getRoomNum());
            if (TextUtils.isEmpty(squareDetail.getRoomNum())) {
                binding.roomNumTv.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
                originDetail.setRoomNum("暂无");
            } else {
                binding.roomNumTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
            }


            // Captured on the first response only, while the layout's own drawables are still on
            // the view.
            if (phoneDrawables == null) {
                phoneDrawables = binding.propertyPhoneTv.getCompoundDrawables();
            }
            // This test must run before defaultIfEmpty fills the phone field further down; an
            // empty number removes the icon and disables the view, and a non-empty one restores
            // the four captured drawables.
            if (TextUtils.isEmpty(squareDetail.getPropertyPhone())) {
                binding.propertyPhoneTv.setCompoundDrawables(null, null, null, null);
                binding.propertyPhoneTv.setEnabled(false);
            } else {
                binding.propertyPhoneTv.setCompoundDrawables(phoneDrawables[0], phoneDrawables[1], phoneDrawables[2], phoneDrawables[3]);
                binding.propertyPhoneTv.setEnabled(true);
            }


            // Wraps a non-empty alias in parentheses; an empty alias stays as it is.
            if (!TextUtils.isEmpty(squareDetail.getAlias())) {
                squareDetail.setAlias("(" + squareDetail.getAlias() + ")");
            }


            // The count is normalized by checkNumDefault before the test, and an empty or "0"
            // result gets the gray icon and color and a disabled view.
            squareDetail.setResoldHouseNum(CommunitySquareRegisterController.checkNumDefault(squareDetail.getResoldHouseNum()));
            if (TextUtils.isEmpty(squareDetail.getResoldHouseNum()) || squareDetail.getResoldHouseNum().equals("0")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_page_cs_h);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.resoldHouseTv.setCompoundDrawables(null, drawable, null, null);
                binding.resoldHouseTv.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
                binding.resoldHouseTv.setEnabled(false);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_page_cs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.resoldHouseTv.setCompoundDrawables(null, drawable, null, null);
                binding.resoldHouseTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
                binding.resoldHouseTv.setEnabled(true);
            }

            // From here on, the field holds label text such as "在售房源(" plus the formatted count
            // plus ")" rather than a number.
            squareDetail.setResoldHouseNum("在售房源(" + HouseConstantUtil.formatCount(squareDetail.getResoldHouseNum()) + ")");

            squareDetail.setRentHouseNum(CommunitySquareRegisterController.checkNumDefault(squareDetail.getRentHouseNum()));
            binding.rentHouseTv.setEnabled(true);
            if (TextUtils.isEmpty(squareDetail.getRentHouseNum()) || squareDetail.getRentHouseNum().equals("0")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_page_zf_h);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.rentHouseTv.setCompoundDrawables(null, drawable, null, null);
                binding.rentHouseTv.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
                binding.rentHouseTv.setEnabled(false);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_page_zf);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.rentHouseTv.setCompoundDrawables(null, drawable, null, null);
                binding.rentHouseTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
                binding.rentHouseTv.setEnabled(true);
            }
            // Same treatment as the sale count: after this, the field holds the rent label text
            // with the formatted count inside.
            squareDetail.setRentHouseNum("在租房源(" + HouseConstantUtil.formatCount(squareDetail.getRentHouseNum()) + ")");

            // The unit field is replaced by the resource's title string with the original unit as
            // its argument.
            squareDetail.setAveragePriceUnit(getString(R.string.community_average_price_title, squareDetail.getAveragePriceUnit()));
            // The numeric fields below follow one pattern: checkNumDefault, with the unit appended
            // where there is one, then defaultIfEmpty, so empty values all show the same
            // placeholder.
            squareDetail.setRoomNum(CommunitySquareRegisterController.checkNumDefault(squareDetail.getRoomNum()));
            squareDetail.setRoomNum(HouseConstantUtil.defaultIfEmpty(squareDetail.getRoomNum()));

            squareDetail.setUnitNum(CommunitySquareRegisterController.checkNumDefault(squareDetail.getUnitNum()));
            squareDetail.setUnitNum(HouseConstantUtil.defaultIfEmpty(HouseConstantUtil.appendUnit(squareDetail.getUnitNum(), squareDetail.getUnitNumUnit())));
            squareDetail.setPeriod(CommunitySquareRegisterController.checkNumDefault(squareDetail.getPeriod()));
            squareDetail.setPeriod(HouseConstantUtil.defaultIfEmpty(squareDetail.getPeriod()));

            squareDetail.setPropertyPrice(CommunitySquareRegisterController.checkNumDefault(squareDetail.getPropertyPrice()));
            squareDetail.setPropertyPrice(HouseConstantUtil.defaultIfEmpty(HouseConstantUtil.appendUnit(squareDetail.getPropertyPrice(), squareDetail.getPropertyPriceUnit())));
            squareDetail.setGreenRate(CommunitySquareRegisterController.checkNumDefault(squareDetail.getGreenRate()));
            squareDetail.setGreenRate(HouseConstantUtil.defaultIfEmpty(squareDetail.getGreenRate()));

            squareDetail.setPlotRatio(CommunitySquareRegisterController.checkNumDefault(squareDetail.getPlotRatio()));
            squareDetail.setPlotRatio(HouseConstantUtil.defaultIfEmpty(squareDetail.getPlotRatio()));

            squareDetail.setBuildingArea(squareDetail.getBuildingArea() + squareDetail.getBuildingAreaUnit());
            squareDetail.setLandArea(squareDetail.getLandArea() + squareDetail.getLandAreaUnit());
            squareDetail.setLandUseAgeLimit(HouseConstantUtil.defaultIfEmpty(squareDetail.getLandUseAgeLimit()));
            squareDetail.setDevelopers(HouseConstantUtil.defaultIfEmpty(squareDetail.getDevelopers()));
            squareDetail.setPropertyCompany(HouseConstantUtil.defaultIfEmpty(squareDetail.getPropertyCompany()));
            // The placeholder is applied after the enable test above, so the phone view can show
            // placeholder text while it is disabled.
            squareDetail.setPropertyPhone(HouseConstantUtil.defaultIfEmpty(squareDetail.getPropertyPhone()));

            squareDetail.setParkingSpace(CommunitySquareRegisterController.checkNumDefault(squareDetail.getParkingSpace()));
            squareDetail.setDownstairParkingSpace(CommunitySquareRegisterController.checkNumDefault(squareDetail.getDownstairParkingSpace()));

            // District, block and street are joined without separators; the map page receives this
            // combined string.
            squareDetail.setAddress(squareDetail.getDistrictName() +
                    squareDetail.getBlockName() +
                    squareDetail.getAddress());

            // When either parking count is present, the two are summed, so 120 above ground and 80
            // underground become "200".
            if (!TextUtils.isEmpty(squareDetail.getParkingSpace()) || !TextUtils.isEmpty(squareDetail.getDownstairParkingSpace())) {
                int parkingSpace = HouseConstantUtil.stringToInt(squareDetail.getParkingSpace());
                int downStair = HouseConstantUtil.stringToInt(squareDetail.getDownstairParkingSpace());
                parkingSpace += downStair;
                squareDetail.setParkingSpace(parkingSpace + "");
            }

            // The text becomes the total followed by the proportion in parentheses when there is
            // one, so "200" and "1:1.2" give "200(1:1.2)"; with neither a total nor a proportion
            // it is "暂无".
            if (TextUtils.isEmpty(squareDetail.getParkingSpace()) && TextUtils.isEmpty(squareDetail.getParkingProportion())) {
                squareDetail.setParkingSpace("暂无");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(squareDetail.getParkingSpace());

                if (!TextUtils.isEmpty(squareDetail.getParkingProportion())) {
                    String parkingProportion = "(" + squareDetail.getParkingProportion() + ")";
                    builder.append(parkingProportion);
                }
                squareDetail.setParkingSpace(builder.toString());

            }

            // The fee text is "地面x", "地下y", or "地面x/地下y" when both are present, and "暂无" when
            // neither is.
            if (TextUtils.isEmpty(squareDetail.getGroundParkingFee()) && TextUtils.isEmpty(squareDetail.getDownstairParkingFee())) {
                squareDetail.setGroundParkingFee("暂无");
            } else {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(squareDetail.getGroundParkingFee())) {
                    String groundParkingFee = "地面" + squareDetail.getGroundParkingFee();
                    builder.append(groundParkingFee);
                }
                // The slash is added only when a ground fee has already started the text.
                if (!TextUtils.isEmpty(builder.toString()) && !TextUtils.isEmpty(squareDetail.getDownstairParkingFee())) {
                    String parkingFee = "/地下" + squareDetail.getDownstairParkingFee();
                    builder.append(parkingFee);
                } else if (!TextUtils.isEmpty(squareDetail.getDownstairParkingFee())) {
                    String parkingFee = "地下" + squareDetail.getDownstairParkingFee();
                    builder.append(parkingFee);
                }
                squareDetail.setGroundParkingFee(builder.toString());
            }

            // Maps the comma-separated ids to config labels joined by "、" in the config's order,
            // not the ids' order; with ids "3,1" and a config listing 1 before 3, the label for 1
            // comes first. Ids with no match are dropped, and a repeated id yields its label
            // twice.
            StringBuilder key = new StringBuilder();
            String[] k = squareDetail.getBuildingTypeId().split(",");
            for (ParameterChoiceBean bean : communitySquareConf.getBuildingType()) {
                for (int i = 0; i < k.length; i++) {
                    if (bean.getEnumId().equals(k[i])) {
                        if (!TextUtils.isEmpty(key)) {
                            key.append("、");
                        }
                        key.append(bean.getEnumValue());
                    }
                }
            }
            squareDetail.setBuildingTypeId(key.toString());

            squareDetail.setBuildingTypeId(HouseConstantUtil.defaultIfEmpty(squareDetail.getBuildingTypeId()));
            // The property type is a single id looked up among the choices; ownership uses the
            // multi-id variant.
            squareDetail.setPropertyTypeId(CommunitySquareRegisterController.getValByIdfromChoice(squareDetail.getPropertyTypeId(), communitySquareConf.getPropertyType()));
            squareDetail.setPropertyTypeId(HouseConstantUtil.defaultIfEmpty(squareDetail.getPropertyTypeId()));
            squareDetail.setOwnershipTypeId(CommunitySquareRegisterController.getMulValByIdfromChoice(squareDetail.getOwnershipTypeId(), communitySquareConf.getOwnerShipType()));
            squareDetail.setOwnershipTypeId(HouseConstantUtil.defaultIfEmpty(squareDetail.getOwnershipTypeId()));
            // The building unit is mapped before the placeholder is applied; a non-empty label is
            // what marks the building as collected for startBuildingListActivity.
            squareDetail.setBuildingUnit(CommunitySquareRegisterController.getValByIdfromChoice(squareDetail.getBuildingUnit(), communitySquareConf.getBuildingUnit()));

            if (!TextUtils.isEmpty(squareDetail.getBuildingUnit())) {
                buildingType = 1;
            }

            squareDetail.setBuildingUnit(HouseConstantUtil.defaultIfEmpty(squareDetail.getBuildingUnit()));

            squareDetail.setLandUseAgeLimit(CommunitySquareRegisterController.getValByIdfromChoice(squareDetail.getLandUseAgeLimit(), communitySquareConf.getLandUseAgeLimit()));

            squareDetail.setLandUseAgeLimit(HouseConstantUtil.defaultIfEmpty(squareDetail.getLandUseAgeLimit()));
            squareDetail.setParkingSpace(HouseConstantUtil.defaultIfEmpty(squareDetail.getParkingSpace()));
            squareDetail.setGroundParkingFee(HouseConstantUtil.defaultIfEmpty(squareDetail.getGroundParkingFee()));

            // The binding receives the object only after all the formatting above, so the layout
            // never shows raw values.
            binding.setDetail(squareDetail);

            // The chart is hidden in favor of the no-data view when there are no price points, or
            // when convertPrice returns null because no price is above zero.
            ChartView.ChartData data = null;
            if (!CollectionUtil.isEmpty(squareDetail.getAveragePrices())) {
                data = convertPrice(squareDetail.getAveragePrices(), "万");
            }

            if (data == null) {
                binding.noPriceDataView.setVisibility(View.VISIBLE);
                binding.priceChart.setVisibility(View.GONE);

            } else {
                binding.noPriceDataView.setVisibility(View.GONE);
                binding.priceChart.setVisibility(View.VISIBLE);
                binding.priceChart.refreshView(data);

            }


        } else {
            ToastUtil.showToast(R.string.second_house_detail_not_found_house);
            finish();
        }


    }

    /**
     * Sorts the given list in place by period, then builds one series keyed by community name.
     * Each point's label is the month, and its value is the price divided by 10000 in the given
     * unit; for example, period "201805" with price "52000" becomes label "05月" and value 5.2.
     * Returns null when no point is above zero.
     */
    public ChartView.ChartData convertPrice(List<CommunitySquareDetail.AveragePricesBean> priceDetails, String priceUnit) {
        ChartView.ChartData chartData = new ChartView.ChartData();
        List<String> columnTitle = new ArrayList<String>();
        Map<String, List<Float>> data = new HashMap<String, List<Float>>();
        List<Float> price = new ArrayList<Float>();
        boolean allPriceIsZero = true;

        Collections.sort(priceDetails, new PriceComparator());

        for (CommunitySquareDetail.AveragePricesBean priceDetail : priceDetails) {
            String date = priceDetail.getPeriod();
            // Periods longer than four characters keep everything after the first four, so
            // "201805" gives "05"; shorter periods are used whole.
            if (date.length() > 4) {
                date = date.substring(4, date.length());
            }
            columnTitle.add(date + "月");
            float p = HouseConstantUtil.stringToFloat(priceDetail.getAveragePrice());
            // Values that are not above zero are plotted as 0, and only a value above zero makes
            // the chart worth showing.
            if (p > 0) {
                allPriceIsZero = false;
            } else {
                p = 0;
            }
            price.add(p / 10000);
        }

        data.put(squareDetail.getCommunityName(), price);
        chartData.sethLabels(columnTitle);
        chartData.setvUnit(priceUnit);
        chartData.setData(data);


        return allPriceIsZero ? null : chartData;
    }

    /**
     * Fetches the detail for communitId, both at creation and on each refresh event. A response
     * goes to processResponse; a network error shows a toast and closes the screen.
     */
    public void requestData() {


        Map<String, Object> param = HouseConstantUtil.getBaseParams();
        param.put("community_id", communitId);

        HouseApi.getCommunityDetail(this, param, new HttpCallback<CommunitySquareDetailResult>(this, true) {
            @Override
            public void onResponse(CommunitySquareDetailResult result) {
                super.onResponse(result);
                processResponse(result);
            }

            @Override
            public void onErrorResponse(NetworkError networkError) {
                super.onErrorResponse(networkError);
                ToastUtil.showErrorToast(R.string.request_submited_to_server_error);
                finish();
            }
        });
    }

    /**
     * If the extra is missing, communitId stays empty. init logs the page view with the id under
     * "xqid", connects the scroll view to the title bar and the photo callbacks, and parses the
     * community config JSON with Gson. processResponse depends on that config, and init runs
     * before the detail request is issued.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(COMMUNITY_ID_KEY)) {
            communitId = bundle.getString(COMMUNITY_ID_KEY);
        }


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("xqid", communitId);
        EventTracker.track(TrackEvents.PAGE_VIEW, IntentFactory.createIntent(getIntent()), params);

        initLayout();
        content_scrollview.setmPhotoViewFragment(photoViewFragment);
        // The scroll view reports whether the header has been scrolled away, and titleBartoNormal
        // picks the title bar style from that flag.
        content_scrollview.setScrolListener(new MyScrollViewForShowPicsController.WrapperScrollViewListener() {
            @Override
            public void outScrollViewHead(boolean toNormalFlag) {
                titleBartoNormal(toNormalFlag);
            }
        });

        // Routes photo position callbacks (photoToBottom, photoToMiddle, ChangeIndicator) to this
        // activity.
        content_scrollview.setControllerListener(this);

        communitySquareConf = new Gson().fromJson((HouseConstantUtil.getCommunityConfigJson()), CommunitySquareRegConf.class);
    }

    private void initLayout() {
        // Loaded once; changeTitleBgAnim later changes this drawable's alpha in place.
        titleBg = getResources().getDrawable(R.drawable.title_bar_shadow_bg);
        title_tv.setText("小区详情");
        menu_show_ibtn.setVisibility(View.VISIBLE);
        menu_show_ibtn.setImageResource(R.drawable.icon_nav_bj);
    }

    /**
     * Compares periods as plain strings, which is chronological only when every period uses the
     * same fixed-width form such as "201805".
     */
    public static class PriceComparator implements Comparator<CommunitySquareDetail.AveragePricesBean> {
        @Override
        public int compare(CommunitySquareDetail.AveragePricesBean l, CommunitySquareDetail.AveragePricesBean r) {
            return l.getPeriod().compareTo(r.getPeriod());
        }
    }

    @OnClick({
            R.id.back_btn,
            R.id.menu_show_ibtn
    })
    @Override
    public void onClick(View view) {

        // Back works at any time; the edit menu works only once a detail has loaded, and otherwise
        // shows an error toast.
        if (view.getId() == R.id.back_btn || squareDetail != null) {
            switch (view.getId()) {
                case R.id.back_btn:
                    onBackPressed();
                    break;
                case R.id.menu_show_ibtn:
                    EventTracker.track(TrackEvents.EDIT_CLICK);
                    //进入编辑界面
                    CommunitySquareRegisterActivity.startEdit(this, TrackEvents.PAGE_SOURCE, communitId);

                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showErrorToast(R.string.no_house_data_for_detail_and_list);
        }
    }

    @Override
    public void onBackPressed() {

        // A visible photo indicator means the header is in its photo-viewing state, so back first
        // runs the same height animation as tapping a large photo; only a back press with the
        // indicator hidden leaves the screen.
        if (title_indicator_tv.getVisibility() == View.VISIBLE) {
            content_scrollview.animateHeight(true);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClickPhotoView() {
        // Tapping the photo switches the header's height: at minimum height it calls
        // animateHeight(false), and otherwise animateHeight(true).
        if (content_scrollview.isAtMinHeight()) {
            content_scrollview.animateHeight(false);
        } else {
            content_scrollview.animateHeight(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no bus event reaches a destroyed activity.
        RxBus.get().unregister(this);
    }

    @Override
    public void photoToBottom(int positiong, int count) {
        title_indicator_tv.setVisibility(View.VISIBLE);
        // Positions are zero-based and the addition happens before string concatenation, so
        // position 0 of 5 shows "1/5".
        title_indicator_tv.setText(positiong + 1 + "/" + count);
    }

    @Override
    public void photoToTop() {

    }

    @Override
    public void photoToMiddle() {
        // Hiding the indicator also lets onBackPressed leave the screen directly.
        title_indicator_tv.setVisibility(View.GONE);
    }

    @Override
    public void photoAnimUp() {

    }

    @Override
    public void photoAnimOnLoad() {

    }

    @Override
    public void ChangeIndicator(int curItem, int count) {
        // Uses the same zero-based formatting as photoToBottom but leaves the indicator's
        // visibility as it is.
        title_indicator_tv.setText(curItem + 1 + "/" + count);
    }

    /**
     * true switches to the transparent style over the photo, and false to the opaque bar with the
     * title.
     */
    public void titleBartoNormal(boolean flag) {
        if (flag) {
            normalTitleBar();
        } else {
            standardTitleBar();
        }
    }

    /**
     * Fades the background to full opacity, uses the plain icons on a transparent background and
     * shows the title; the titleDismiss guard makes repeated calls do nothing.
     */
    public void standardTitleBar() {
        if (titleDismiss) {
            titleDismiss = false;
            changeTitleBgAnim(false);
            back_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_l);
            menu_show_ibtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            menu_show_ibtn.setImageResource(R.drawable.icon_nav_bj_y);
            title_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses standardTitleBar: fades the background out, puts the icons back on round gray
     * backgrounds and hides the title.
     */
    public void normalTitleBar() {
        if (!titleDismiss) {
            titleDismiss = true;
            changeTitleBgAnim(true);
            back_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            back_btn.setImageResource(R.drawable.icon_nav_arrow_wh);

            menu_show_ibtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_bg));
            menu_show_ibtn.setImageResource(R.drawable.icon_nav_bj);

            title_tv.setVisibility(View.GONE);
        }
    }

    /**
     * down fades the background toward alpha 0 and otherwise toward 255, over 500 ms starting from
     * curValue. end() first jumps a running fade to its final value through the update listener,
     * so curValue holds that target; a fade up stopped halfway therefore snaps to 255, and the
     * next fade down runs from 255 to 0.
     */
    private void changeTitleBgAnim(boolean down) {
        if (!down) {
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
                curValue = (Integer) animation.getAnimatedValue();
                titleBg.setAlpha(curValue);
                // The background is set again on every frame with the updated alpha.
                top_title_rl.setBackgroundDrawable(titleBg);
            }
        });
        titleAnim.start();
    }


    /**
     * Creates the intent through IntentFactory with the given source and stores the id under
     * COMMUNITY_ID_KEY, where init looks for it.
     */
    public static void start(Context context, String source, String communityId) {
        Intent intent = IntentFactory.createIntent(source);
        intent.setClass(context, CommunitySquareDetailActivity.class);
        intent.putExtra(COMMUNITY_ID_KEY, communityId);
        context.startActivity(intent);
    }

    /**
     * Prompts an editor to add building units: cancel only closes the dialog, and add opens the
     * edit page with "building_unit" as an extra argument.
     */
    public void showTipsDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(HouseConstantUtil.getFormattedString(R.string.add_building_type));
        dialog.setLeftButton(HouseConstantUtil.getFormattedString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(HouseConstantUtil.getFormattedString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunitySquareRegisterActivity.startEdit(CommunitySquareDetailActivity.this, TrackEvents.PAGE_SOURCE, communitId, "building_unit");
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /*
        以下为权限控制事件
     */

    public void queryPermission() {
        // Asks the server whether this user may edit the community, keyed by city, company,
        // community id and user id. A failed result or a network error shows a toast and leaves
        // both flags false.
        long userId = UserSession.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("city_id", UserSession.getCityId());
        map.put("company_id", UserSession.getCompanyId());
        map.put("company_community_id", communitId);
        map.put(AppConstants.USER_ID_KEY, userId);
        HouseApi.getEditPermission(map, new ResponseCallback<EditPermissionResult>() {
            @Override
            public void onResponse(EditPermissionResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    // Only "1" grants editing, but any successful response marks the query
                    // finished, so a user without edit rights can still open the building list in
                    // read-only mode.
                    if (result.getResult().getPermission().equals("1")) {
                        editPermission = true;
                    }
                    queryPermissionFinish = true;
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);

            }
        });
    }

    /**
     * Handlers called from the data-binding layout; they are installed only after a detail has
     * loaded, so each of them can rely on squareDetail being set.
     */
    public class BindingClickListener {

        public void phoneClicked() {
            EventTracker.track(TrackEvents.PHONE_CLICK);
            // Dials the formatted phone field; when the number was empty, the phone view was
            // disabled in processResponse.
            PhoneDialer.dial(CommunitySquareDetailActivity.this, squareDetail.getPropertyPhone());
        }

        /**
         * The map page receives the community id with houseType 2, the coordinates and the
         * combined district, block and street address.
         */
        public void mapClicked() {
            EventTracker.track(TrackEvents.MAP_CLICK);
            Intent intent = IntentFactory.createIntent(TrackEvents.PAGE_SOURCE);
            intent.setClass(CommunitySquareDetailActivity.this, CompanySecondHouseDetailsMapActivity.class);
            intent.putExtra("houseType", 2);
            intent.putExtra("houseId", communitId);
            intent.putExtra("endLatitude", squareDetail.getLatitude());
            intent.putExtra("endLongitude", squareDetail.getLongitude());
            intent.putExtra("address", squareDetail.getAddress());
            intent.putExtra("communityName", squareDetail.getCommunityName());
            startActivity(intent);
        }

        public void showRentPage() {
            EventTracker.track(TrackEvents.RENT_CLICK);
            // The rent list and the sale list below are opened by community name rather than by
            // id.
            RentHousingEstateActivity.start(CommunitySquareDetailActivity.this, "", HousingEstateActivity.TYPE_RENT, squareDetail.getCommunityName(), "");

        }

        public void showSecondHousePage() {
            EventTracker.track(TrackEvents.SECOND_HAND_CLICK);
            SecondHousingEstateActivity.start(CommunitySquareDetailActivity.this, "", HousingEstateActivity.TYPE_SELL, squareDetail.getCommunityName(), "");
        }


        public void showMoreClicked() {
            // Shows the extra info section and hides its own expander; showLessClicked does the
            // reverse.
            binding.showMoreLayout.setVisibility(View.GONE);
            binding.moreInfoLayout.setVisibility(View.VISIBLE);
        }


        public void showLessClicked() {
            binding.showMoreLayout.setVisibility(View.VISIBLE);
            binding.moreInfoLayout.setVisibility(View.GONE);
        }

        /**
         * The tap is logged every time, but nothing opens until the permission answer has arrived.
         * An editor of a community with no building unit recorded gets the prompt instead;
         * everyone else opens the list, which receives the edit flag.
         */
        public void startBuildingListActivity() {

            EventTracker.track(TrackEvents.BUILDING_LIST_CLICK);
            if (queryPermissionFinish) {
                if (editPermission) {
                    if (buildingType == 0) {
                        showTipsDialog();
                    } else {
                        BuildingListActivity.startActivity(CommunitySquareDetailActivity.this, communitId, editPermission, "", TrackEvents.PAGE_SOURCE, "", "");
                    }
                } else {
                    BuildingListActivity.startActivity(CommunitySquareDetailActivity.this, communitId, editPermission, "", TrackEvents.PAGE_SOURCE, "", "");

                }
            }
        }
    }
}
