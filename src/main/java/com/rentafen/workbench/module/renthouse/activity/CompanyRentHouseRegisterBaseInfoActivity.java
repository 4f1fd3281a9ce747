/*
 * Drives the base-information step of registering or editing a company rental listing, turning
 * form widgets into the shared registerData map and back. Data arrives in three ways: from the
 * previous screen's intent extras (getPreviousData), from the property lists loaded by the base
 * class (onPropertiesLoaded, which builds the selector rows and feature labels), and from a cached
 * map or loaded details, which are copied into a CompanyRentHouseDetailsData and pushed through
 * data binding by fillFormFromData. While the user types, onTextEdited checks each numeric field's
 * range and its links to other fields. On save, onPrepareSave writes every field back into
 * registerData, and buildRequestParams swaps the level and checking-way display names for their
 * enum ids.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyHouseMainInfoData;
import com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.framework.http.data.RegisterRentHousePropertiesData;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCompanyRentHouseRegisterBaseInfoBinding;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.RemarksActivity;
import com.rentafen.workbench.view.dialog.SelectDateThreeWheelDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基本信息 表单
 */
public class CompanyRentHouseRegisterBaseInfoActivity extends BaseCompanyResourceRegisterActivity
        implements View.OnClickListener, EditTextWithCheck.OnTextEditedListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener {
    /**
     * Inflated in initFormViews; every other method reads widgets through it, so it must exist
     * before any form-filling step runs.
     */
    private ActivityCompanyRentHouseRegisterBaseInfoBinding binding;
    /**
     * Option lists come from onPropertiesLoaded and stay null until then, so the selectors opened
     * from onClick rely on properties having loaded first.
     */
    private List<SelectModel> rentRoomOptions;
    private List<SelectModel> orientationOptions;
    private List<SelectModel> payTypeOptions;
    private List<SelectModel> limitTypeOptions;
    private List<SelectModel> renterTypeOptions;
    private List<SelectModel> houseTypeOptions;
    private List<SelectModel> decorateOptions;
    private List<SelectModel> houseSituationOptions;
    /**
     * Comma-separated facility names taken from the first support-facilities entry;
     * buildFeatureLabels splits it into one label per name.
     */
    private String supportFacilitiesText;
    /**
     * The same TextViews added to featureLabelLayout; each one's tag is a Boolean holding its
     * selected state, which onPrepareSave reads when building support_facilities.
     */
    private List<TextView> featureLabelViews;
    /**
     * The details shown through data binding; it is replaced by intent data, loaded details or a
     * rebuilt cache, depending on which arrives.
     */
    private CompanyRentHouseDetailsData data;

    private boolean dataReady = false;
    /**
     * The two tag values the beside-street checkbox can hold; onPrepareSave sends the tag as
     * beside_street.
     */
    private final String yesValue = "是";
    private final String noValue = "否";
    /**
     * Defaults used when the broker-age properties are missing or cannot be parsed;
     * brokerAgeMaxLength caps the net-number text length in onTextEdited.
     */
    private int brokerAgeMin = 0;
    private int brokerAgeMaxLength = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below all use binding, so the view must already be inflated. getPreviousData
        // runs before the listeners are attached, so values it fills in are not reported as user
        // edits.
        getPreviousData();
        bindEditListeners();
        bindClickListeners();
        hideForMode();
        toggleExtraInfoSection();
        bindBesideStreetCheck();
        bindRadioListeners();
        initRemarksEditor();
    }

    @Override
    protected void initFormViews() {
      binding = DataBindingUtil.inflate(LayoutInflater.from(this),
              R.layout.activity_company_rent_house_register_base_info, getFrameContent(), false);
        setContentView(binding.getRoot());
    }

    private void initRemarksEditor() {
        // The remarks field never takes typing here: the touch listener always returns true, so
        // the event is consumed, and on finger-up it opens RemarksActivity with the current text
        // instead.
        binding.remarksEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = LogUtils.createPageIdIntent(LogAction.RENT_BASE_INFO_REMARKS);
                    intent.setClass(CompanyRentHouseRegisterBaseInfoActivity.this, RemarksActivity.class);
                    intent.putExtra("current_remarks", binding.remarksEt.getText().toString());
                    // Request code 0x111 must match the check in onActivityResult, which writes
                    // the returned remarks back into this field.
                    startActivityForResult(intent, 0x111);
                }
                return true;
            }
        });
    }

    /**
     * Each call appends new labels to featureLabelLayout and replaces featureLabelViews. For
     * example, facilities text "A,B" yields two labels, both tagged false, meaning not selected.
     */
    private void buildFeatureLabels() {
        String[] labels = supportFacilitiesText.split(",");
        featureLabelViews = new ArrayList<TextView>();
        for (String label : labels) {
            TextView textView = new TextView(CompanyRentHouseRegisterBaseInfoActivity.this);
            textView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
            textView.setTextSize(14);
            textView.setPadding(UIUtils.dip2px(8), UIUtils.dip2px(4), UIUtils.dip2px(8), UIUtils.dip2px(4));
            textView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
            textView.setText(label);
            textView.setTag(false);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // The view's Boolean tag is the only selection state. A click flips it and
                    // swaps the background and text color, so the look always follows the tag.
                    boolean selected = (boolean) v.getTag();
                    textView.setTag(!selected);
                    if (!selected) {
                        textView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                        textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    } else {
                        textView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                        textView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    }
                }
            });
            featureLabelViews.add(textView);
            binding.featureLabelLayout.addView(textView);
        }
    }

    /**
     * Marks labels whose trimmed text equals one of the given names and leaves the others
     * unchanged. The inner break stops at the first match, so a duplicate name in the list has no
     * further effect.
     */
    private void selectFeatureLabels(List<String> labels) {
        if (ListUtils.isEmpty(labels)) {
            return;
        }
        for (TextView textView : featureLabelViews) {
            for (String label : labels) {
                if (label.equals(textView.getText().toString().trim())) {
                    textView.setTag(true);
                    textView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                    textView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    break;
                }
            }
        }
    }

    private void hideForMode() {
        //编辑时不显示该部分
        if (getOperationType() == 1) {
            binding.newHouseOnlyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the public/private choice from the key. With "1", 公盘 is used only when nothing was
     * chosen yet. With "3", 公盘 is forced and the 私盘 option is hidden. Any other key forces 私盘 and
     * hides the 公盘 option.
     */
    @Override
    public void onPropertyLoaded(String key) {
        if (key.equals("1")) {
            //默认是公盘
            if (registerData.get("is_public") == null) {
                registerData.put("is_public", "公盘");
            }
        } else if (key.equals("3")) {
            binding.typeYes.setChecked(true);
            registerData.put("is_public", "公盘");
            binding.typeNo.setVisibility(View.GONE);
        } else {
            binding.typeNo.setChecked(true);
            registerData.put("is_public", "私盘");
            binding.typeYes.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the extra-information section; the toggle's text and arrow icon are switched in the
     * same branch as the visibility, so they always match the section's state.
     */
    private void toggleExtraInfoSection() {
        binding.extraInfoToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (binding.extraInfoLayout.getVisibility() == View.GONE) {
                    binding.extraInfoLayout.setVisibility(View.VISIBLE);
                    binding.extraInfoToggle.setText("收起");
                    binding.extraInfoToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow_og_solid), null);

                } else {
                    binding.extraInfoToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow_og_solid), null);
                    binding.extraInfoLayout.setVisibility(View.GONE);
                    binding.extraInfoToggle.setText("补充信息");
                }
            }
        });
    }

    private void bindRadioListeners() {
        // Keeps registerData's is_public in step with the radio buttons, including checks made in
        // code by onPropertyLoaded and buildDataFromMap.
        binding.publicTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.type_yes) {
                    registerData.put("is_public", "公盘");
                } else if (checkedId == R.id.type_no) {
                    registerData.put("is_public", "私盘");
                }
            }
        });
        // Whole rent (整租) hides the rent-room and room-orientation rows and takes the
        // room-orientation field out of primaryInputs, so it is not required. Shared rent (合租)
        // shows them again and adds the field back. The contains checks keep the list free of
        // duplicates when the same button is checked again.
        binding.rentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rent_type_zheng) {
                    registerData.put("rent_type", "整租");
                    binding.rentRoomRl.setVisibility(View.GONE);
                    binding.roomOrientationLayout.setVisibility(View.GONE);
                    if (primaryInputs.contains(binding.roomOrientationEt)) {
                        primaryInputs.remove(binding.roomOrientationEt);
                    }
                } else if (checkedId == R.id.rent_type_he) {
                    registerData.put("rent_type", "合租");
                    binding.rentRoomRl.setVisibility(View.VISIBLE);
                    binding.roomOrientationLayout.setVisibility(View.VISIBLE);
                    if (!primaryInputs.contains(binding.roomOrientationEt)) {
                        primaryInputs.add(binding.roomOrientationEt);
                    }
                }
            }
        });
    }

    @Override
    public void onRentHouseDetailsLoaded(CompanyRentHouseDetailsData data) {
        // is_public is removed before filling so the loaded details decide it, instead of a
        // default that onPropertyLoaded may already have set. A null details object leaves the
        // form as it is.
        if (data != null) {
            registerData.remove("is_public");
            CompanyRentHouseRegisterBaseInfoActivity.this.data = data;
            fillFormFromData();
        }
    }

    private void fillFormFromData() {
        // Pushes the details into the layout's binding variable. executePendingBindings applies
        // them at once, so the validity checks that follow see the new text.
        binding.setVariable(BR.details, data);
        binding.executePendingBindings();
        // After a programmatic fill, errors left on a field that is now valid are cleared, so it
        // does not keep showing an old message.
        if (binding.shiEt.isValid()) {
            binding.shiEt.setError(null);
        }
        if (binding.roomOrientationEt.isValid()) {
            binding.roomOrientationEt.setError(null);
        }
        if (!TextUtils.isEmpty(data.getRoomOrientation())) {
            binding.roomOrientationEt.setText(data.getRoomOrientation());
        }
        //对房屋详情里面的内容单独处理
        if (binding.houseDetailLayout.getChildCount() > 0) {
            fillDetailRows();
        }
        //填充支持设施
        selectFeatureLabels(data.getSupportFacilities());
        //整租还是合租
        if (data.getRentType().equals("1")) {
            registerData.put("rent_type", "整租");
            binding.rentTypeZheng.setChecked(true);
            binding.rentRoomRl.setVisibility(View.GONE);
            binding.roomOrientationLayout.setVisibility(View.GONE);
        } else if (data.getRentType().equals("2")) {
            registerData.put("rent_type", "合租");
            binding.rentTypeHe.setChecked(true);
            binding.rentRoomRl.setVisibility(View.VISIBLE);
            binding.roomOrientationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Child indexes follow the order in which addDetailRows adds the rows: 0 house type, 1
     * decoration, 2 orientation, 3 current situation. onPrepareSave reads the tags back by the
     * same indexes.
     */
    private void fillDetailRows() {
        //房屋类型
        setDetailRowValue((RelativeLayout) binding.houseDetailLayout.getChildAt(0), data.getHouseType());
        //装修情况
        setDetailRowValue((RelativeLayout) binding.houseDetailLayout.getChildAt(1), data.getDecorate());
        //房屋朝向
        setDetailRowValue((RelativeLayout) binding.houseDetailLayout.getChildAt(2), data.getOrientation());
        //房屋现状
        setDetailRowValue((RelativeLayout) binding.houseDetailLayout.getChildAt(3), data.getHouseCurrentSituation());
    }

    /**
     * Child 1 of each selector row is taken as its value TextView. The row's tag holds the same
     * value, and onPrepareSave reads that tag, not the text.
     */
    private void setDetailRowValue(RelativeLayout row, String value) {
        TextView valueView = (TextView) row.getChildAt(1);
        row.setTag(value);
        valueView.setText(value);
    }


    /**
     * 获取上一页传过来的数据
     */
    private void getPreviousData() {
        // Fills registerData from the previous screen's main info: community, owner and contact
        // fields. It also starts a fresh details object set to whole rent ("1"), which is shown
        // now only when no cached form exists. A cache is restored later in onPropertiesLoaded.
        Intent intent = getIntent();
        if (intent.hasExtra("extraParams")) {
            Bundle bundle = intent.getBundleExtra("extraParams");
            if (bundle != null) {
                CompanyHouseMainInfoData mainInfo = (CompanyHouseMainInfoData) bundle.getSerializable("mainInfo");
                if (mainInfo != null) {
                    registerData.put("community_name", mainInfo.getCommName());
                    registerData.put("community_id", mainInfo.getId());
                    registerData.put("district_id", mainInfo.getDistrictId());
                    registerData.put("block_id", mainInfo.getBlockId());
                    registerData.put("community_address", mainInfo.getAddress());
                    registerData.put("building_unit_room", HouseConstantUtil.toJsonString(mainInfo.getBuildingUnitRoom()));
                    registerData.put("owner", mainInfo.getOwnerName());
                    registerData.put("sex", mainInfo.getSex());
                    registerData.put("mobile", mainInfo.getTelephone());
                    registerData.put("identity", mainInfo.getOwnerType());
                    registerData.put("mobile_spare", mainInfo.getAlternateTelephone());
                    registerData.put("identity_spare", mainInfo.getAlternateTelephoneIdentity());
                    registerData.put("maintainer_id", mainInfo.getMaintainerId());
                    registerData.put("alternate_telephone_list", mainInfo.getAlternateTelephoneList());
                    data = new CompanyRentHouseDetailsData();
                    data.setAddress(mainInfo.getAddress());
                    data.setCommunityName(mainInfo.getCommName());
                    data.setRentType("1");
                    if (!hasRegisterModelCache) {
                        fillFormFromData();
                    }
                }

                // Edit data only replaces the details object and sets maintainer_id. Showing it
                // waits until onPropertiesLoaded, when the selector rows exist.
                CompanyRentHouseDetailsData editData = (CompanyRentHouseDetailsData) bundle.getSerializable("editData");
                if (editData != null) {
                    registerData.put("maintainer_id", editData.getMaintainerId());
                    data = editData;
                }
            }
        }
    }

    @Override
    public void onPropertiesLoaded() {
        RegisterRentHousePropertiesData properties = getRentHouseProperties();
        if (properties != null) {
            //填充下拉框选项
            rentRoomOptions = properties.getRentRoom();//出租房间
            orientationOptions = properties.getOrientation();//房屋朝向
            payTypeOptions = properties.getPayType();//支付方式
            limitTypeOptions = properties.getLimitType();//最少租期
            renterTypeOptions = properties.getRenterType();//限制租客
            //详情
            houseTypeOptions = properties.getHouseType();//房屋类型
            decorateOptions = properties.getDecorate();//装修情况
            houseSituationOptions = properties.getHouseCurrentSituation();//房屋现状
            // Only the first support-facilities entry is read; its enum value is the
            // comma-separated list used by buildFeatureLabels.
            supportFacilitiesText = properties.getSupportFacilities().get(0).getEnumValue();//配套设施
            levelOptions = properties.getLevel();
            checkingWayOptions = properties.getCheckingWay();
            // Entry 0 is read as the minimum and entry 1 as the maximum net-number length. If
            // there is only one entry, get(1) throws, or if either value is not a number, both
            // values fall back to 0 and 20 together.
            if (properties.getBrokerAgePropId() != null && properties.getBrokerAgePropId().size() > 0) {
                try {
                    brokerAgeMin = Integer.parseInt(properties.getBrokerAgePropId().get(0).getEnumValue());
                    brokerAgeMaxLength = Integer.parseInt(properties.getBrokerAgePropId().get(1).getEnumValue());
                } catch (Exception e) {
                    brokerAgeMin = 0;
                    brokerAgeMaxLength = 20;
                }
            }

        }
        // Rows and labels are built before any filling, because fillDetailRows and
        // selectFeatureLabels write into them. A cached form wins over edit data.
        addDetailRows();
        buildFeatureLabels();
        //判断是否有缓存
        if (hasRegisterModelCache) {
            buildDataFromMap(registerData);
        } else if (hasEditData) {
            fillFormFromData();
        }
    }

    /**
     * Rebuilds the details object from a registerData-style map, so a restored draft goes through
     * the same binding path as loaded details. The display name 整租 becomes "1", and any other
     * rent_type becomes "2".
     */
    public void buildDataFromMap(Map<String, Object> map) {
        data = new CompanyRentHouseDetailsData();
        data.setCommunityName((String) map.get("community_name"));
        data.setAddress((String) map.get("community_address"));
        data.setRoom((String) map.get("room"));
        data.setHall((String) map.get("hall"));
        data.setToilet((String) map.get("toilet"));
        data.setArea((String) map.get("area"));
        data.setPrice((String) map.get("price"));
        data.setLowPriceNounit((String) map.get("low_price"));
        data.setCurrentFloor((String) map.get("current_floor"));
        data.setTotalFloor((String) map.get("total_floor"));
        data.setNote((String) map.get("note"));
        data.setOrientation((String) map.get("orientation"));
        data.setRoomOrientation((String) map.get("room_orientation"));
        data.setHouseType((String) map.get("house_type"));
        data.setRentType(map.get("rent_type").equals("整租") ? "1" : "2");
        data.setDecorate((String) map.get("decorate"));
        data.setLimitType((String) map.get("limit_type"));
        data.setPayType((String) map.get("pay_type"));
        data.setHouseCurrentSituation((String) map.get("house_current_situation"));
        data.setRenterType((String) map.get("renter_type"));
        data.setCheckInTime((String) map.get("check_in_time"));
        data.setBesideStreet((String) map.get("beside_street"));
        data.setSupportFacilities((List<String>) map.get("support_facilities"));
        data.setLevel((String) map.get("level"));
        data.setCheckingWay((String) map.get("checking_way"));
        data.setBrokerAgePropId((String) map.get("broker_age_propId"));
        // The radio reflects the cached choice: 私盘 checks typeNo, while any other value or a
        // missing value checks typeYes. Checking a radio also rewrites is_public through the group
        // listener.
        if (map.get("is_public") != null) {
            if (map.get("is_public").equals("私盘")) {
                binding.typeNo.setChecked(true);
            } else {
                binding.typeYes.setChecked(true);
            }
        } else {
            binding.typeYes.setChecked(true);
        }
        fillFormFromData();
    }


    private void bindClickListeners() {
        binding.rentRoomRl.setOnClickListener(this);
        // TYPE_NULL keeps the keyboard from opening, so room orientation can only be set by
        // picking from the orientation options.
        binding.roomOrientationEt.setInputType(InputType.TYPE_NULL);
        binding.roomOrientationEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                showSelector(binding.roomOrientationEt, orientationOptions, 0);
            }
        });
        binding.payTypeRl.setOnClickListener(this);
        binding.rentTimeRl.setOnClickListener(this);
        binding.renterRl.setOnClickListener(this);
        binding.earlyTimeRl.setOnClickListener(this);
        binding.baseInfoLevel.setOnClickListener(this);
        binding.baseInfoCheckingWay.setOnClickListener(this);
    }

    private void bindEditListeners() {
        // The activity listens to each checked field; onTextEdited tells them apart by view id.
        binding.shiEt.setListener(this);
        binding.tingEt.setListener(this);
        binding.weiEt.setListener(this);
        binding.areaEt.setListener(this);
        binding.priceEt.setListener(this);
        binding.floorPriceEt.setListener(this);
        binding.currentFloorEt.setListener(this);
        binding.totalFloorEt.setListener(this);
        binding.netNumberEt.setListener(this);
    }

    /**
     * 添加房屋详情中的选择行
     */
    private void addDetailRows() {
        // Add order sets the child indexes used by fillDetailRows and onPrepareSave. Orientation
        // shares orientationOptions with the room-orientation picker.
        binding.houseDetailLayout.addView(createSelectorRow("房屋类型", houseTypeOptions));
        binding.houseDetailLayout.addView(createSelectorRow("装修情况", decorateOptions));
        binding.houseDetailLayout.addView(createSelectorRow("房屋朝向", orientationOptions));
        binding.houseDetailLayout.addView(createSelectorRow("房屋现状", houseSituationOptions));
    }

    @Override
    public void bindInputFields(List<EditTextWithCheck> primaryInputs, List<EditTextWithCheck> optionalInputs) {
        // Room, hall, bathroom, area and rent go to primaryInputs; the rest go to optionalInputs.
        // Room orientation is in neither list here and is added only when shared rent is chosen.
        primaryInputs.add(binding.shiEt);
        primaryInputs.add(binding.tingEt);
        primaryInputs.add(binding.weiEt);
        primaryInputs.add(binding.areaEt);
        primaryInputs.add(binding.priceEt);
        optionalInputs.add(binding.floorPriceEt);
        optionalInputs.add(binding.currentFloorEt);
        optionalInputs.add(binding.totalFloorEt);
        optionalInputs.add(binding.remarksEt);
        optionalInputs.add(binding.netNumberEt);


        // Each field gets a fixed integer tag from 0 to 10, starting with room orientation.
        binding.roomOrientationEt.setTag(0);
        binding.shiEt.setTag(1);
        binding.tingEt.setTag(2);
        binding.weiEt.setTag(3);
        binding.areaEt.setTag(4);
        binding.priceEt.setTag(5);
        binding.floorPriceEt.setTag(6);
        binding.currentFloorEt.setTag(7);
        binding.totalFloorEt.setTag(8);
        binding.remarksEt.setTag(9);
        binding.netNumberEt.setTag(10);
    }

    @Override
    public void onTextEdited(Editable s, int viewId) {
        // Each branch validates one field and flags it through setOff2 or setOff3. No branch
        // clears a flag here. Input is trimmed first, so surrounding spaces never cause a failure.
        String value = s.toString().trim();
        if (viewId == R.id.shi_et) {//室
            // The pattern asks for exactly as many digits as the text has characters, so it
            // matches only all-digit text. Empty text matches too, but Integer.valueOf("") then
            // throws and the catch flags it. For example, "0" is flagged because rooms must be
            // 1-9.
            if (value.matches("[0-9]{" + value.length() + "}")) {
                try {
                    int shi = Integer.valueOf(value);
                    if (shi > 9 || shi < 1) {
                        binding.shiEt.setOff2(true);//1-9
                    }
                } catch (Exception e) {
                    binding.shiEt.setOff2(true);
                }
            } else {
                binding.shiEt.setOff3(true);
            }
        } else if (viewId == R.id.ting_et) {
            if (value.matches("[0-9]{" + value.length() + "}")) {
                try {
                    int ting = Integer.valueOf(value);
                    if (ting > 9 || ting < 0) {
                        binding.tingEt.setOff2(true);//0-9
                    }
                } catch (Exception e) {
                    binding.tingEt.setOff2(true);
                }
            } else {
                binding.tingEt.setOff3(true);
            }
        } else if (viewId == R.id.wei_et) {
            if (value.matches("[0-9]{" + value.length() + "}")) {
                try {
                    int wei = Integer.valueOf(value);
                    if (wei > 9 || wei < 0) {
                        binding.weiEt.setOff2(true);//0-9
                    }
                } catch (Exception e) {
                    binding.weiEt.setOff2(true);
                }
            } else {
                binding.weiEt.setOff3(true);
            }
        } else if (viewId == R.id.area_et) {
            try {
                // Area must lie strictly between 10 and 2000 and have at most two decimals. For
                // example, "85.5" passes, while "10" and "2000" are flagged; text that is not a
                // number fails to parse and is flagged.
                float area = Float.valueOf(value);
                if (area >= 2000f || area <= 10f || !value.matches("[0-9]+(.[0-9]{1,2})?")) {//10-2000 小数点后两位
                    binding.areaEt.setOff2(true);
                }
            } catch (Exception e) {
                binding.areaEt.setOff2(true);
            }
        } else if (viewId == R.id.price_et) {
            try {
                // Rent must be a whole number from 100 to 400000 inclusive. "3000" passes, while
                // "99" or "3000.5" end in setOff2.
                int price = Integer.valueOf(value);
                if (price > 400000 || price < 100 || !value.matches("[0-9]{" + value.length() + "}")) {//100-400000
                    binding.priceEt.setOff2(true);
                } else {
                    try {//验证最低租金
                        // The low-rent field gets focus, is cleared and then refilled with its own
                        // text, and focus returns to the rent field. The user's low-rent value
                        // stays the same, and the low-rent branch below, which compares it with
                        // rent, gets another pass.
                        String lowPrice = binding.floorPriceEt.getText().toString().trim();
                        binding.floorPriceEt.requestFocus();
                        binding.floorPriceEt.setText("");
                        binding.floorPriceEt.setText(lowPrice);
                        binding.priceEt.requestFocus();
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                binding.priceEt.setOff2(true);
            }
        } else if (viewId == R.id.floor_price_et) {//最低租金
            try {
                // Low rent has the same 100-400000 whole-number range as rent and must not exceed
                // it. With rent 3000, a low rent of 3500 is flagged with setOff3, while 2800
                // passes.
                int floorPrice = Integer.valueOf(value);
                if (floorPrice > 400000 || floorPrice < 100 || !value.matches("[0-9]{" + value.length() + "}")) {
                    binding.floorPriceEt.setOff2(true);
                } else {
                    try {
                        float rentPrice = Float.valueOf(binding.priceEt.getText().toString().trim());
                        //最低价格不能大于租金
                        if (rentPrice < floorPrice) {
                            binding.floorPriceEt.setOff3(true);
                        }
                    } catch (Exception e) {
                        binding.priceEt.setOff2(true);
                    }
                }
            } catch (Exception e) {
                binding.floorPriceEt.setOff2(true);
            }
        } else if (viewId == R.id.current_floor_et) {//当前楼层
            // Only the listed negative floors or a positive number without a leading zero pass
            // this check. For example, "05" is flagged, while "-1" and "12" go on to the range
            // check.
            if (!value.matches("-2||-3||-1") && !value.matches("[1-9][0-9]*")) {//不能以零开头
                binding.currentFloorEt.setOff2(true);
            } else {
                try {
                    int floor = Integer.valueOf(value);
                    // The allowed range is -3 to 99. A valid current floor then refreshes the
                    // total-floor text the same way rent refreshes low rent, so the total-floor
                    // check below runs against it again.
                    if (floor > 99 || floor < -3) {//-3-99
                        binding.currentFloorEt.setOff2(true);
                    } else {
                        //验证总楼层
                        try {
                            String totalFloor = binding.totalFloorEt.getText().toString().trim();
                            binding.totalFloorEt.requestFocus();
                            binding.totalFloorEt.setText("");
                            binding.totalFloorEt.setText(totalFloor);
                            binding.currentFloorEt.requestFocus();
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {
                    binding.currentFloorEt.setOff2(true);
                }
            }
        } else if (viewId == R.id.total_floor_et) {//总楼层
            if (value.matches("[0-9]{" + value.length() + "}")) {
                try {
                    int floor = Integer.valueOf(value);
                    // Total floor must be 1-99 and not below the current floor. With current floor
                    // 12, a total of 10 gets setOff3. If the current floor cannot be parsed, that
                    // field is flagged instead.
                    if (floor > 99 || floor < 1) {//1-99
                        binding.totalFloorEt.setOff2(true);
                    } else {
                        //验证当前楼层
                        try {
                            int currentFloor = Integer.valueOf(binding.currentFloorEt.getText().toString().trim());
                            //总楼层不能小于当前楼层
                            if (currentFloor > floor) {
                                binding.totalFloorEt.setOff3(true);
                            }
                        } catch (Exception e) {
                            binding.currentFloorEt.setOff2(true);
                        }
                    }
                } catch (Exception e) {
                    binding.totalFloorEt.setOff2(true);
                }
            } else {
                binding.totalFloorEt.setOff2(true);
            }
        } else if (viewId == R.id.net_number_et) {
            // Only length is checked, against the maximum from the broker-age properties, 20 by
            // default. Content and the minimum are not checked.
            if (value.length() > brokerAgeMaxLength) {
                binding.netNumberEt.setOff2(true);
            }
        }
    }

    private void bindBesideStreetCheck() {
        // The tag always mirrors the checked state as 是 or 否, so onPrepareSave can send it
        // directly.
        CompoundButton.OnCheckedChangeListener beScrewedCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton checkbox, boolean flag) {
                if (flag) {
                    checkbox.setTag(yesValue);
                } else {
                    checkbox.setTag(noValue);
                }
            }
        };
        // The initial 否 tag is set before the listener, because the listener only runs on a change
        // and an untouched box must still have a value.
        binding.besideStreetCb.setTag(noValue);
        binding.besideStreetCb.setOnCheckedChangeListener(beScrewedCheckedChangeListener);
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int viewId = view.getId();
        // Each row opens the shared selector for its text view with the matching option list and
        // index 0; these lists stay null until onPropertiesLoaded.
        if (viewId == R.id.rent_room_rl) {//出租房间
            showSelector(binding.rentRoomTv, rentRoomOptions, 0);
        } else if (viewId == R.id.pay_type_rl) {//支付方式
            showSelector(binding.payTypeTv, payTypeOptions, 0);
        } else if (viewId == R.id.rent_time_rl) {//最短租期
            showSelector(binding.rentTimeTv, limitTypeOptions, 0);
        } else if (viewId == R.id.renter_rl) {//限制租客
            showSelector(binding.renterTv, renterTypeOptions, 0);
        } else if (viewId == R.id.early_time_rl) {//随时入住
            // The text is read as seconds, and "000" is appended to make milliseconds; for
            // example, "1700000000" becomes 1700000000000. Otherwise a picked "yyyy-MM-dd" date is
            // read. Only a positive result replaces the current date as the dialog's start.
            long d = HouseConstantUtil.parseLongOrZero(binding.earlyTimeTv.getText() + "000");
            if (d == 0) {
                d = DateUtil.parseDateAtNoon(binding.earlyTimeTv.getText().toString().trim());
            }
            // The clamped current time is the dialog's default start; a parsed value from the
            // field replaces it only when it is positive.
            Calendar c = DateUtil.getClampedNow();
            if (d > 0) {
                c = DateUtil.toCalendar(d);
            }
            SelectDateThreeWheelDialog dialog = new SelectDateThreeWheelDialog(this, c, 2, new SelectDateThreeWheelDialog.DateChangedListener() {
                @Override
                public boolean onDateSelected(int year, int month, int day) {
                    // The chosen date is written as year-month-day, with month and day padded to
                    // two digits. Returning true accepts the selection.
                    binding.earlyTimeTv.setText(String.format("%1$d-%2$02d-%3$02d",year,month,day));
                    return true;
                }

                @Override
                public void onCancel() {
                    // Cancelling puts the "随时入住" text back instead of keeping the earlier date.
                    binding.earlyTimeTv.setText("随时入住");
                }

            });
            dialog.show();
        } else if (viewId == R.id.base_info_level) {
            showSelector(binding.levelTv, levelOptions, 0);
        } else if (viewId == R.id.base_info_checking_way) {
            showSelector(binding.checkingWayTv, checkingWayOptions, 0);
        }
    }

    /**
     * Level and checking-way options are filled in onPropertiesLoaded and used both by the
     * selectors and by buildRequestParams to map names to enum ids.
     */
    private List<SelectModel> levelOptions;
    private List<SelectModel> checkingWayOptions;

    @Override
    public void onPrepareSave(Map<String, Object> registerData, Map<String, Object> editData) {
        // Common parameters go in first, so the form fields written after them override any shared
        // keys. Selector values are saved as their displayed text, while detail rows are saved as
        // their tags.
        registerData.putAll(buildCommonParams());
        //房屋朝向
        registerData.put("room_orientation", binding.roomOrientationEt.getText().toString().trim());
        //出租房间
        registerData.put("rent_room", binding.rentRoomTv.getText().toString().trim());
        //室
        registerData.put("room", binding.shiEt.getText().toString().trim());
        //厅
        registerData.put("hall", binding.tingEt.getText().toString().trim());
        //卫
        registerData.put("toilet", binding.weiEt.getText().toString().trim());
        //面积
        registerData.put("area", binding.areaEt.getText().toString().trim());
        //租金
        registerData.put("price", binding.priceEt.getText().toString().trim());
        //最低租金
        registerData.put("low_price", binding.floorPriceEt.getText().toString().trim());
        //支付方式
        registerData.put("pay_type", binding.payTypeTv.getText().toString().trim());
        //最短租期
        registerData.put("limit_type", binding.rentTimeTv.getText().toString().trim());
        //限制租客
        registerData.put("renter_type", binding.renterTv.getText().toString().trim());
        //当前楼层
        registerData.put("current_floor", binding.currentFloorEt.getText().toString().trim());
        //总楼层
        registerData.put("total_floor", binding.totalFloorEt.getText().toString().trim());
        //临街
        registerData.put("beside_street", binding.besideStreetCb.getTag());
        //入住时间
        registerData.put("check_in_time", binding.earlyTimeTv.getText().toString().trim());
        //备注
        registerData.put("note", binding.remarksEt.getText().toString().trim());
        //房屋详情各行的选择值
        registerData.put("house_type", binding.houseDetailLayout.getChildAt(0).getTag());
        // These tags were set by setDetailRowValue or by the selector rows; a row never filled
        // gives whatever tag it currently holds.
        registerData.put("decorate", binding.houseDetailLayout.getChildAt(1).getTag());
        registerData.put("orientation", binding.houseDetailLayout.getChildAt(2).getTag());
        registerData.put("house_current_situation", binding.houseDetailLayout.getChildAt(3).getTag());

        registerData.put("level", binding.levelTv.getText().toString().trim());
        registerData.put("checking_way", binding.checkingWayTv.getText().toString().trim());
        registerData.put("broker_age_propId", binding.netNumberEt.getText().toString().trim());
        //支持设施
        List<String> supportFacilities = new ArrayList<>();
        // Only labels whose Boolean tag is true are sent, in layout order. The list is stored as
        // an Object array, while buildDataFromMap reads support_facilities back as a List.
        for (TextView textView : featureLabelViews) {
            if ((boolean) textView.getTag()) {
                supportFacilities.add(textView.getText().toString());
            }
        }
        registerData.put("support_facilities", supportFacilities.toArray());
        // Operation type 1 is the same mode that hideForMode treats as editing; only then is the
        // existing house id added.
        if (getOperationType() == 1) {
            registerData.put("house_id", getId());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the remarks request with an OK result is handled, and the returned text replaces
        // the remarks field completely.
        if (requestCode == 0x111 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra(RemarksActivity.REMARKS_DATA_KEY);
            binding.remarksEt.setText(result);
        }
    }


    @Override
    protected Map<String, Object> buildRequestParams(Map<String, Object> registerData) {
        // Works on a copy, so registerData keeps the display names the form shows. Only the
        // request map gets the ids.
        Map<String, Object> map = new HashMap<>(registerData);
        if (map.containsKey("level")) {
            String levelName = (String) map.get("level");
            // Replaces the level name with the id of the first option whose value equals it. For
            // example, if the chosen option's value matches, its enum id is sent; if nothing
            // matches, the name is sent unchanged.
            for (SelectModel option : levelOptions) {
                if (TextUtils.equals(option.getEnumValue(), levelName)) {
                    map.put("level", option.getEnumId());
                    break;
                }
            }
        }
        if (map.containsKey("checking_way")) {
            String checkingWayName = (String) map.get("checking_way");
            // Checking way is mapped the same way as level, falling back to the display name when
            // no option matches.
            for (SelectModel option : checkingWayOptions) {
                if (TextUtils.equals(option.getEnumValue(), checkingWayName)) {
                    map.put("checking_way", option.getEnumId());
                    break;
                }
            }
        }
        return map;
    }

}
