/*
 * Drives the screen where a rental listing's basic details are entered or edited, and gathers them
 * into request maps for saving. On create it copies main-info extras from the launching intent
 * into handMap and a fresh data object, then wires listeners on the bound layout. When
 * initProperties runs with the option lists, it builds four select rows and the feature labels. It
 * then refills the form from handMap on re-entry, or from data when arriving from details.
 * editFinished checks each numeric field as it is edited, and onPrepareData reads every widget
 * back into the parameter map. The data field and the inherited handMap and editTextMustList are
 * the state these steps share.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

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

import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.android.gatherer.binding.RentHouseBaseInfoBinding;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.http.data.CompanyHouseMainInfoData;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.RegisterRentHousePropertiesData;
import com.rentafen.android.gatherer.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondHouseRegisterBannerAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.RemarksActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.view.EditTextWithCheck;
import com.rentafen.android.gatherer.view.dialog.SelectDateThreeWheelDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 组盘出租-房源录入-基本信息界面
 */
public class CompanyRentHouseRegisterBaseInfoActivity extends BaseCompanyResourceRegisterActivity
        implements View.OnClickListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener , EditTextWithCheck.OnTextEditedListener{
    /**
     * Role codes compared in onPublicOrPersonalAuthorityGot; the values "1" and "2" are also
     * reused as rent type codes (1 whole, 2 shared) in reloadLayout and getPreviousData.
     */
    public static final String SETABLE  = "1";
    public static final String SI_PAN = "2";
    public static final String GONG_PAN = "3";

    /**
     * Request code for the image upload screen; the remarks screen uses the literal 273 instead.
     */
    private static final int REQUEST_EDIT_IMAGE = 0x5555;

    /**
     * Display values stored under is_public and rent_type in handMap; onReEnterBaseRegister reads
     * them back by comparing against these same strings.
     */
    private static final String GONG = "公盘";
    private static final String SI = "私盘";
    private static final String ZHENG_ZU ="整租";
    private static final String HE_ZU ="合租";
    /**
     * 特色（支持的设施）
     */
    private String facilities;
    /**
     * 所有特色（支持的设施）
     */
    private List<TextView> facilitiesText;
    private RentHouseBaseInfoBinding dataBinding;
    /**
     * Form model bound to the layout; replaced by getPreviousData, onGotRentHouseBaseInfoData and
     * onReEnterBaseRegister before each reloadLayout.
     */
    private CompanyRentHouseDetailsData data;
    private boolean picChanged = false;
    private SecondHouseRegisterBannerAdapter bannerAdapter;
    //所有Select数据
    /**房间*/
    private List<SelectModel> roomList;
    /**朝向*/
    private List<SelectModel> orientationList;
    /**付款方式*/
    private List<SelectModel> payTypeList;
    /**租期*/
    private List<SelectModel> rentTimeList;
    /**出租对象*/
    private List<SelectModel> RenterList;
    /**房屋类型(额外)*/
    private List<SelectModel> houseTypeList;
    /**装修情况(额外)*/
    private List<SelectModel> decorateList;
    /**房屋现状(额外)*/
    private List<SelectModel> houseCurrentSituationList;
    /**
     * Tag values for the beside-street checkbox; the tag, not the checked state, is what goes into
     * the request.
     */
    private final String  YES = "是";
    private final String NO = "否";

    /**
     * Order matters: getPreviousData must fill handMap and data first, and the edit listeners must
     * be attached before any field text is set by later reloads.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When launched with main info and not re-entering, this already calls reloadLayout; the
        // select rows and feature labels do not exist yet at that point.
        getPreviousData();
        initCheckRule();
        initClickEvent();
        hideViewWhenEdit();
        extraButtonEvent();
        toggleCheckEvent();
        radioSelectEvent();

        initClickListener();
    }

    /**
     * Inflates into the base frame container without attaching, then makes the binding root the
     * content view, so dataBinding is ready before onCreate's setup calls run.
     */
    @Override protected void inflaterLayout(){
        dataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(CompanyRentHouseRegisterBaseInfoActivity.this)
                        , R.layout.activity_company_rent_house_register_base_info, getFrameContent(), false);
        setContentView(dataBinding.getRoot());
    }



    /**
     * The remarks field is not typed into directly; touches open a separate remarks editor and the
     * result comes back through onActivityResult.
     */
    private void initClickListener(){
        //备注
        dataBinding.noteEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only on ACTION_UP so a single tap launches the editor once instead of on
                // every touch event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = IntentFactory.createIntent(TrackEvents.op);
                    intent.setClass(CompanyRentHouseRegisterBaseInfoActivity.this, RemarksActivity.class);
                    // Passes the current note so the editor starts with it; request code 273 is
                    // matched in onActivityResult.
                    intent.putExtra("current_remarks", dataBinding.noteEt.getText().toString());
                    startActivityForResult(intent, 273);
                }
                // Returning true consumes every touch, which keeps the field from taking focus or
                // opening the keyboard.
                return true;
            }
        });

    }




    /**
     * 添加特色标签
     */
    private void addMultiLayout() {
        // Requires facilities to be set by initProperties; for example "a,b,c" yields three labels
        // added in that order.
        String [] facilitiesStr = facilities.split(",");
        facilitiesText = new ArrayList<>();
        for (final String s : facilitiesStr) {
            final TextView facilityView = new TextView(this);
            facilityView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
            facilityView.setTextSize(14);
            facilityView.setPadding(DisplayUtil.dp2px(8)
                    , DisplayUtil.dp2px(4) , DisplayUtil.dp2px(8)
                    , DisplayUtil.dp2px(4));
            facilityView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
            facilityView.setText(s);
            // Every label starts unselected; the Boolean tag is the only record of selection and
            // is toggled on each click.
            facilityView.setTag(false);
            facilityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the old flag, stores its inverse, then picks the selected or plain
                    // style from the old value.
                    boolean isActive = (boolean) view.getTag();
                    facilityView.setTag(!isActive);
                    if (!isActive) {
                        facilityView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                        facilityView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    } else {
                        facilityView.setBackgroundResource(R.drawable.company_second_house_details_feature_label_bg);
                        facilityView.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    }
                }
            });
            facilitiesText.add(facilityView);
            dataBinding.facilitiesLayout.addView(facilityView);
        }

    }

    /**
     * Marks as selected each label whose trimmed text equals a name in the list. Labels not named
     * keep whatever state they already have, so this only ever adds selections.
     */
    private void setSelectedTextView(List<String> supportFacilities){
        if (CollectionUtil.isEmpty(supportFacilities)) return;
        for (TextView facilityView : facilitiesText){
            for (String s : supportFacilities){
                if (s.equals(facilityView.getText().toString().trim())){
                    facilityView.setTag(true);
                    facilityView.setBackgroundResource(R.drawable.select_bar_more_choice_selected_bg);
                    facilityView.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    // Stops at the first match; duplicate names in the list change nothing
                    // further.
                    break;
                }
            }
        }
    }

    private void hideViewWhenEdit() {
        // Operation type 1 is the edit case (onPrepareData adds house_id for it), and the
        // public/private choice is hidden there.
        if (getOperationType() == 1) {
            dataBinding.publicTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * role 1 keeps the user's choice and only defaults to 公盘 when nothing is stored yet. Role 3
     * forces public and hides the private option. Any other role forces private and hides the
     * public option.
     */
    @Override public void onPublicOrPersonalAuthorityGot(String roleType) {

        if (roleType.equals(CompanyRentHouseRegisterBaseInfoActivity.SETABLE)){//个人可变
            if(handMap.get("is_public")==null){
                handMap.put("is_public",GONG);
            }
        }else if(roleType.equals(CompanyRentHouseRegisterBaseInfoActivity.GONG_PAN)){//可管理公盘
            dataBinding.typeYes.setChecked(true);
            handMap.put("is_public",GONG);
            dataBinding.typeNo.setVisibility(View.GONE);
        }else{//可管理私盘
            dataBinding.typeNo.setChecked(true);
            handMap.put("is_public",SI);
            dataBinding.typeYes.setVisibility(View.GONE);
        }
    }

    /**
     * 补充按钮事件
     */
    private void extraButtonEvent() {
        // Toggles the extra-info section; the button text and arrow icon are switched together so
        // they always match the section's visibility.
        dataBinding.extraInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( dataBinding.extraInfoLayout.getVisibility() == View.GONE){
                    dataBinding.extraInfoLayout.setVisibility(View.VISIBLE);
                    dataBinding.extraInfoButton.setText("收起");
                    dataBinding.extraInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.up_arrow_og_solid),null);
                }else{
                    dataBinding.extraInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.down_arrow_og_solid),null);
                    dataBinding.extraInfoLayout.setVisibility(View.GONE);
                    dataBinding.extraInfoButton.setText("补充信息");
                }
            }
        });

    }

    /**
     * radiobutton 选择
     */
    private void radioSelectEvent() {
        // Keeps handMap's is_public in step with the radio choice; checking a button from code
        // also runs this listener.
        dataBinding.publicTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id){
                    case R.id.type_yes:
                        handMap.put("is_public", GONG);
                        break;
                    case R.id.type_no:
                        handMap.put("is_public", SI);
                        break;
                }
            }
        });

        // Choosing whole rent hides the room and room-orientation rows and drops room orientation
        // from the required fields. Choosing shared rent shows them and makes room orientation
        // required.
        dataBinding.rentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rent_type_zheng:
                        handMap.put("rent_type", ZHENG_ZU);
                        dataBinding.rentRoomRl.setVisibility(View.GONE);
                        dataBinding.roomOrientationLayout.setVisibility(View.GONE);
                        // The contains checks keep the required list free of duplicates when the
                        // same choice is made repeatedly.
                        if (editTextMustList.contains(dataBinding.roomOrientationEt)){
                            editTextMustList.remove(dataBinding.roomOrientationEt);
                        }
                        break;
                    case R.id.rent_type_he:
                        handMap.put("rent_type", HE_ZU);
                        dataBinding.rentRoomRl.setVisibility(View.VISIBLE);
                        dataBinding.roomOrientationLayout.setVisibility(View.VISIBLE);
                        if (!editTextMustList.contains(dataBinding.roomOrientationEt)){
                            editTextMustList.add(dataBinding.roomOrientationEt);
                        }
                        break;
                }
            }
        });


    }


    /**
     * Ignores a null result. Clearing is_public first means a later role 1 authority callback will
     * store the default 公盘 again.
     */
    @Override public void onGotRentHouseBaseInfoData(CompanyRentHouseDetailsData data) {
        if (data == null) return;
        handMap.remove("is_public");
        this.data = data;
        reloadLayout();
    }



    private void reloadLayout(){
        // Binds the current data to the layout variable; executePendingBindings applies it at
        // once, so the field values checked below are already updated.
        dataBinding.setVariable(20,this.data);
        dataBinding.executePendingBindings();
        // Clears leftover error markers on fields that now hold valid bound values.
        if (dataBinding.shiEt.isValid()) {
            dataBinding.shiEt.setError(null);
        }
        if(dataBinding.roomOrientationEt.isValid()) {
            dataBinding.roomOrientationEt.setError(null);
        }
        // Room orientation is copied only when present, so an empty value leaves the field's
        // existing text in place.
        if (!TextUtils.isEmpty(data.getRoomOrientation())){
            dataBinding.roomOrientationEt.setText(data.getRoomOrientation());
        }
        // The four select rows exist only after initProperties, so this is skipped on an early
        // reload from getPreviousData.
        if (dataBinding.selectExtraLayout.getChildCount() > 0){
            setSelectTextAll();
        }
        setSelectedTextView(data.getSupportFacilities());
        // Rent type "1" selects whole rent and "2" selects shared rent; any other value leaves the
        // radio group, handMap and row visibility unchanged.
        if (data.getRentType().equals(SETABLE)){
            handMap.put("rent_type", ZHENG_ZU);
            dataBinding.rentTypeZheng.setChecked(true);
            dataBinding.rentRoomRl.setVisibility(View.GONE);
            dataBinding.roomOrientationLayout.setVisibility(View.GONE);
        }else if(data.getRentType().equals(SI_PAN)){
            handMap.put("rent_type",HE_ZU);
            dataBinding.rentTypeHe.setChecked(true);
            dataBinding.rentRoomRl.setVisibility(View.VISIBLE);
            dataBinding.roomOrientationLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 重新构造图片信息
     * @param data
     */
    private void reConstructImageData(CompanyRentHouseDetailsData data){
        List<HouseImageUploaded> picDetailList = new ArrayList<>();
        List<HouseImageUploaded> roomPics = data.getRoomPic();
        List<HouseImageUploaded> modelPics = data.getModelPic();
        List<HouseImageUploaded> outsidePics = data.getOutsidePic();
        for (HouseImageUploaded image : roomPics){
            image.setCategory(1);
        }
        for (HouseImageUploaded image : modelPics){
            image.setCategory(2);
        }
        for (HouseImageUploaded image : outsidePics){
            image.setCategory(3);
        }
        picDetailList.addAll(roomPics);
        picDetailList.addAll(modelPics);
        picDetailList.addAll(outsidePics);
        showCoverOfPicList(picDetailList);
        data.setImages(picDetailList);
    }

    /**
     * 更新select控件选项
     */
    private void setSelectTextAll() {
        setSelectText((RelativeLayout) dataBinding.selectExtraLayout.getChildAt(0),data.getHouseType());
        setSelectText((RelativeLayout) dataBinding.selectExtraLayout.getChildAt(1),data.getDecorate());
        setSelectText((RelativeLayout) dataBinding.selectExtraLayout.getChildAt(2),data.getOrientation());
        setSelectText((RelativeLayout) dataBinding.selectExtraLayout.getChildAt(3),data.getHouseCurrentSituation());
    }


    /**
     * Expects the row's second child to be its value TextView. The row's tag holds the chosen
     * value, which is what onPrepareData sends, while the TextView only shows it.
     */
    private void setSelectText(RelativeLayout relativeLayout, String text) {
        TextView textView = (TextView) relativeLayout.getChildAt(1);
        relativeLayout.setTag(text);
        textView.setText(text);
    }

    /**
     * Reads the bundle under extraParams. Main info seeds handMap with community, address and
     * owner contact fields and starts data as a whole-rent listing.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        if(intent.hasExtra("extraParams")){
            Bundle bun = intent.getBundleExtra("extraParams");
            if(bun!=null) {
                CompanyHouseMainInfoData mainInfoData = (CompanyHouseMainInfoData) bun.getSerializable("mainInfo");
                if (mainInfoData != null) {
                    handMap.put("community_name", mainInfoData.getCommName());
                    handMap.put("community_id", mainInfoData.getId());
                    handMap.put("district_id", mainInfoData.getDistrictId());
                    handMap.put("block_id", mainInfoData.getBlockId());
                    handMap.put("community_address", mainInfoData.getAddress());
                    handMap.put("building_unit_room", HouseConstantUtil.formatBuildingUnitRoom(mainInfoData.getBuildingUnitRoom()));
                    handMap.put("owner", mainInfoData.getOwnerName());
                    handMap.put("sex", mainInfoData.getSex());
                    handMap.put("mobile", mainInfoData.getTelephone());
                    handMap.put("identity", mainInfoData.getOwnerType());
                    handMap.put("mobile_spare", mainInfoData.getAlternateTelephone());
                    handMap.put("identity_spare", mainInfoData.getAlternateTelephoneIdentity());

                    // A new data object holds only address, community name and rent type "1", so a
                    // first reload shows those and the whole-rent choice.
                    data = new CompanyRentHouseDetailsData();
                    data.setAddress(mainInfoData.getAddress());
                    data.setCommunityName(mainInfoData.getCommName());
                    data.setRentType(SETABLE);
					if (!ifReEnterBaseRegister) {
                        reloadLayout();
                    }
                }
                // Edit data, when present, replaces the seeded object; it is applied later by
                // initProperties when arriving from details, not here.
                CompanyRentHouseDetailsData rentHouseDetailsData = (CompanyRentHouseDetailsData) bun.getSerializable("editData");
                if (rentHouseDetailsData != null) {
                    data = rentHouseDetailsData;
                }
            }
        }

    }
    /**
     * 初始化所有Select数据
     */
    @Override public void initProperties() {
        // Option lists stay null when no properties are available; the choice windows then have
        // nothing to show.
        RegisterRentHousePropertiesData data = getRentHouseProperties();
        if (data != null){
            roomList = data.getRentRoom();
            orientationList = data.getOrientation();
            payTypeList = data.getPayType();
            rentTimeList = data.getLimitType();
            RenterList = data.getRenterType();
            houseTypeList = data.getHouseType();
            decorateList = data.getDecorate();
            houseCurrentSituationList = data.getHouseCurrentSituation();
            //支持设施
            facilities = ((SelectModel) data.getSupportFacilities().get(0)).getEnumValue();
        }

        // Rows and labels must be built before refilling the form, because reloadLayout writes
        // into the select rows and feature labels created here.
        addSelectExtraLayout();
        addMultiLayout();
        // Re-entry takes priority: values already in handMap win over data loaded for the details
        // case.
        if (ifReEnterBaseRegister) {
            onReEnterBaseRegister(handMap);
        } else if (ifFromDetailsActivity) {
            reloadLayout();
        }
    }

    /**
     * 重新进入基本信息录入时,根据已填数据重新赋值
     * @param params 所有需要填充数据类型生成的Map
     */
    public void onReEnterBaseRegister(Map<String, Object> params) {
        data = new CompanyRentHouseDetailsData();
        data.setCommunityName((String) params.get("community_name"));
        data.setAddress((String) params.get("community_address"));
        data.setRoom((String) params.get("room"));
        data.setHall((String) params.get("hall"));
        data.setToilet((String) params.get("toilet"));
        data.setArea((String) params.get("area"));
        data.setPrice((String) params.get("price"));
        data.setLowPriceNounit((String) params.get("low_price"));
        data.setCurrentFloor((String) params.get("current_floor"));
        data.setTotalFloor((String) params.get("total_floor"));
        data.setNote((String) params.get("note"));
        data.setOrientation((String) params.get("orientation"));
        data.setRoomOrientation((String) params.get("room_orientation"));
        data.setHouseType((String) params.get("house_type"));
        // A stored 整租 maps back to rent type "1"; any other stored value becomes "2", which
        // reloadLayout shows as shared rent.
        data.setRentType(params.get("rent_type").equals(ZHENG_ZU) ? "1" : "2");
        data.setDecorate((String) params.get("decorate"));
        data.setLimitType((String) params.get("limit_type"));
        data.setPayType((String) params.get("pay_type"));
        data.setHouseCurrentSituation((String) params.get("house_current_situation"));
        data.setRenterType((String) params.get("renter_type"));
        data.setCheckInTime((String) params.get("check_in_time"));
        data.setBesideStreet((String) params.get("beside_street"));
        // Restored as a list of names for setSelectedTextView to match against the labels.
        data.setSupportFacilities((List<String>) params.get("support_facilities"));
        // Only an explicit 私盘 checks the private button; a missing or any other value checks
        // public. Either way the radio listener rewrites is_public.
        if (params.get("is_public") != null && params.get("is_public").equals(SI)){
            dataBinding.typeNo.setChecked(true);
        }else{
            dataBinding.typeYes.setChecked(true);
        }
        reloadLayout();
    }

    private void initClickEvent() {

        dataBinding.rentRoomRl.setOnClickListener(this);
        // TYPE_NULL stops the keyboard from appearing, so room orientation can only be set through
        // the choice window.
        dataBinding.roomOrientationEt.setInputType(InputType.TYPE_NULL);
        dataBinding.roomOrientationEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                // Gaining focus opens the orientation choices when the list is loaded. Losing
                // focus runs checkRule so an empty field shows its error.
                if (b) {
                    if (orientationList != null)
                        showChoiceWindow(dataBinding.roomOrientationEt, orientationList, 0);
                } else {
                    checkRule();
                }
            }
        });
        dataBinding.roomOrientationEt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A click also opens the window, which covers taps while the field already has
                // focus and so gets no focus change.
                showChoiceWindow(dataBinding.roomOrientationEt, orientationList, 0);
            }
        });

        dataBinding.payTypeRl.setOnClickListener(this);
        dataBinding.rentTimeRl.setOnClickListener(this);
        dataBinding.renterRl.setOnClickListener(this);
        dataBinding.earlyTimeRl.setOnClickListener(this);

    }

    /**
     * Only sets an error when the field is empty and has a message from getError1; a non-empty
     * field always has its error cleared.
     */
    private void checkRule() {
        if (TextUtils.isEmpty(dataBinding.roomOrientationEt.getText())){
            if (!TextUtils.isEmpty(dataBinding.roomOrientationEt.getError1())){
                dataBinding.roomOrientationEt.setError(dataBinding.roomOrientationEt.getError1());
            }
        }else {
            dataBinding.roomOrientationEt.setError(null);
        }
    }

    /**
     * Registers this activity for edit callbacks on the eight numeric fields; they come back
     * through editFinished keyed by view id.
     */
    private void initCheckRule(){
        dataBinding.shiEt.setListener(this);
        dataBinding.tingEt.setListener(this);
        dataBinding.weiEt.setListener(this);
        dataBinding.areaEt.setListener(this);
        dataBinding.priceEt.setListener(this);
        dataBinding.floorPriceEt.setListener(this);
        dataBinding.currentFloorEt.setListener(this);
        dataBinding.totalFloorEt.setListener(this);

    }

    /**
     * 添加额外布局
     */
    private void addSelectExtraLayout(){
        // Label order fixes child indexes 0 house type, 1 decorate, 2 orientation and 3 current
        // situation, which setSelectTextAll and onPrepareData rely on.
        dataBinding.selectExtraLayout.addView(initOneSelectLayout("房屋类型",houseTypeList));
        dataBinding.selectExtraLayout.addView(initOneSelectLayout("装修情况",decorateList));
        dataBinding.selectExtraLayout.addView(initOneSelectLayout("房屋朝向",orientationList));
        dataBinding.selectExtraLayout.addView(initOneSelectLayout("房屋现状",houseCurrentSituationList));

    }

    @Override
    public void addEdiText(List<EditTextWithCheck> editTextMustList, List<EditTextWithCheck> editTextNotMustList) {
        // Rooms, halls, toilets, area and price are required. Floor price, floors and note are
        // optional. Room orientation joins the required list only for shared rent, through the
        // rent type listener.
        editTextMustList.add(dataBinding.shiEt);
        editTextMustList.add(dataBinding.tingEt);
        editTextMustList.add(dataBinding.weiEt);
        editTextMustList.add(dataBinding.areaEt);
        editTextMustList.add(dataBinding.priceEt);
        editTextNotMustList.add(dataBinding.floorPriceEt);
        editTextNotMustList.add(dataBinding.currentFloorEt);
        editTextNotMustList.add(dataBinding.totalFloorEt);
        editTextNotMustList.add(dataBinding.noteEt);

        // Each check field gets a distinct integer tag from 0 to 9 in screen order, starting with
        // room orientation.
        dataBinding.roomOrientationEt.setTag(0);
        dataBinding.shiEt.setTag(1);
        dataBinding.tingEt.setTag(2);
        dataBinding.weiEt.setTag(3);
        dataBinding.areaEt.setTag(4);
        dataBinding.priceEt.setTag(5);
        dataBinding.floorPriceEt.setTag(6);
        dataBinding.currentFloorEt.setTag(7);
        dataBinding.totalFloorEt.setTag(8);
        dataBinding.noteEt.setTag(9);

    }

    @Override
    public void editFinished(Editable editable, int id) {

        // Validates the trimmed text per field. setOff2 marks a value out of its format or range,
        // and setOff3 marks the other failures each case chooses.
        String inputText = editable.toString().trim();

        switch (id){
            case R.id.shi_et: {
                // The pattern allows only digits, since its count equals the text length. An empty
                // string passes the pattern but then fails Integer.valueOf and is flagged in the
                // catch. Rooms must be 1 to 9: "3" passes, "0" and "12" get setOff2, and "a" gets
                // setOff3.
                if (inputText.matches("[0-9]{" + inputText.length() + "}")) {
                    try {
                        int num = Integer.valueOf(inputText);
                        if (num > 9 || num < 1) {
                            dataBinding.shiEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.shiEt.setOff2(true);
                    }
                } else {
                    dataBinding.shiEt.setOff3(true);
                }

                break;
            }case R.id.ting_et:{
                // Halls, like toilets below, allow 0 to 9, so "0" passes here although it fails
                // for rooms.
                if (inputText.matches("[0-9]{" + inputText.length() + "}")) {
                    try {
                        int num = Integer.valueOf(inputText);
                        if (num > 9 || num < 0) {
                            dataBinding.tingEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.tingEt.setOff2(true);
                    }
                } else {
                    dataBinding.tingEt.setOff3(true);
                }
                break;
            }
            case R.id.wei_et:{
                if (inputText.matches("[0-9]{" + inputText.length() + "}")) {
                    try {
                        int num = Integer.valueOf(inputText);
                        if (num > 9 || num < 0) {
                            dataBinding.weiEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.weiEt.setOff2(true);
                    }
                } else {
                    dataBinding.weiEt.setOff3(true);
                }
                break;
            }
            case R.id.area_et: {
                try {
                    float num = Float.valueOf(inputText);
                    // Area must lie strictly between 10 and 2000 with at most two decimals: "85.5"
                    // passes, while "10" and "2000" are flagged. Text that is not a number fails
                    // Float.valueOf and is flagged in the catch.
                    if (num>=2000||num<=10||!inputText.matches("[0-9]+(.[0-9]{1,2})?")) {
                        dataBinding.areaEt.setOff2(true);
                    }

                } catch (Exception e) {
                    dataBinding.areaEt.setOff2(true);
                }
                break;
            }
            case R.id.price_et:{
                //确定输入数字有效
                try {
                    // Integer.valueOf rejects decimals, so "3000.5" lands in the catch and gets
                    // setOff2; accepted prices run from 100 to 400000 inclusive.
                    float num = Integer.valueOf(inputText);
                    if (num>400000||num<100||!inputText.matches("[0-9]{" + inputText.length() + "}")){
                        dataBinding.priceEt.setOff2(true);
                    }else{
                        //重新触发最低价的检查.因为出租的最低价是由基本价格来决定的.所以每次基本价格改变就要来模拟点击一下
                        try {
                            // The floor price is saved before being cleared, because setText("")
                            // would lose it. Restoring it re-runs its check against the new price,
                            // then focus goes back to the price field.
                            String loPrice = dataBinding.floorPriceEt.getText().toString().trim();
                            dataBinding.floorPriceEt.requestFocus();
                            dataBinding.floorPriceEt.setText("");
                            dataBinding.floorPriceEt.setText(loPrice);
                            dataBinding.priceEt.requestFocus();

                        }catch (Exception e){

                        }

                    }
                }catch (Exception e){
                    dataBinding.priceEt.setOff2(true);
                }
                break;
            }
            case R.id.floor_price_et:{
                //出租房源的最低价只需要考虑其不大于价格
                try {
                    float num = Integer.valueOf(inputText);
                    // Same 100 to 400000 whole-number range as the price, checked first.
                    if (num>400000||num<100||!inputText.matches("[0-9]{" + inputText.length() + "}")){
                        dataBinding.floorPriceEt.setOff2(true);
                    }else{
                        //针对最低价进行对应的特异检查
                        try {
                        //基础检查规则
                        float basPrice = Float.valueOf(dataBinding.priceEt.getText().toString().trim());

                            // For example price 3000 with floor price 3500 gives setOff3, while a
                            // floor price of 3000 or less passes. An empty or non-numeric price
                            // makes the parse fail, and the catch flags the price field instead.
                            if (basPrice<num){//不满足限制条件的,需要重点进行检查
                                dataBinding.floorPriceEt.setOff3(true);
                            }
                        }catch (Exception e){
                            dataBinding.priceEt.setOff2(true);
                        }
                    }
                }catch (Exception e){
                    dataBinding.floorPriceEt.setOff2(true);
                }

                break;
            }
            case R.id.current_floor_et:{
                //当前楼层,需要输入正负数;
                if (!inputText.matches("-2||-3||-1")&&!inputText.matches("[1-9][0-9]*")){
                        dataBinding.currentFloorEt.setOff2(true);
                }else{
                    try {
                        int crrFloor = Integer.valueOf(inputText);
                        // The range check caps the floor at 99, so "120" matches the pattern but
                        // is still flagged.
                        if(crrFloor>99||crrFloor<-3){
                            dataBinding.currentFloorEt.setOff2(true);
                        }else{
                            //重新触发总楼层的检查.因为出租的总楼层是由当前楼层来决定的.所以每次当前楼层改变就要来模拟点击一下
                            try {
                                // Re-sets the total floor text the same way as the floor price, so
                                // total floors are checked again against the new current floor.
                                String toaFloor = dataBinding.totalFloorEt.getText().toString().trim();
                                dataBinding.totalFloorEt.requestFocus();
                                dataBinding.totalFloorEt.setText("");
                                dataBinding.totalFloorEt.setText(toaFloor);
                                dataBinding.currentFloorEt.requestFocus();

                            }catch (Exception e){

                            }
                        }

                    }catch (Exception e){
                        dataBinding.currentFloorEt.setOff2(true);
                    }
                }
                break;
            }
            case R.id.total_floor_et:{
                if (inputText.matches("[0-9]{" + inputText.length() + "}")) {
                    try {
                        int num = Integer.valueOf(inputText);
                        // Total floors must be 1 to 99 in digits only.
                        if (num > 99 || num < 1) {
                            dataBinding.totalFloorEt.setOff2(true);
                        }else{
                            //针对与当前楼层相匹配的情况
                            try {
                                //基础检查规则
                                int currentFloor = Integer.valueOf(dataBinding.currentFloorEt.getText().toString().trim());
                                // For example current floor 12 with total 10 gives setOff3. A
                                // current floor that does not parse makes the catch flag the
                                // current-floor field.
                                if (currentFloor>num){//不满足限制条件的,需要重点进行检查
                                    dataBinding.totalFloorEt.setOff3(true);
                                }
                            }catch (Exception e){
                                dataBinding.currentFloorEt.setOff2(true);
                            }
                        }
                    } catch (Exception e) {
                        dataBinding.totalFloorEt.setOff2(true);
                    }
                } else {
                    dataBinding.totalFloorEt.setOff2(true);
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * One listener keeps the checkbox tag as 是 or 否. The tag starts at 否, so beside_street has a
     * value even if the box is never touched.
     */
    private void toggleCheckEvent() {
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    compoundButton.setTag(YES);
                } else {
                    compoundButton.setTag(NO);
                }
            }
        };
        dataBinding.besideStreetCb.setTag(NO);
        dataBinding.besideStreetCb.setOnCheckedChangeListener(checkedChangeListener);

    }

    /**
     * Each row opens a choice window for its own text view and option list; the early check-in row
     * opens a date wheel instead.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rent_room_rl: {
                showChoiceWindow(dataBinding.rentRoomTv, roomList, 0);
                break;
            }
            case R.id.pay_type_rl: {
                showChoiceWindow(dataBinding.payTypeTv, payTypeList, 0);
                break;
            }
            case R.id.rent_time_rl: {
                showChoiceWindow(dataBinding.rentTimeTv, rentTimeList, 0);
                break;
            }
            case R.id.renter_rl: {
                showChoiceWindow(dataBinding.renterTv, RenterList, 0);
                break;
            }
            case R.id.early_time_rl: {
                //随时入住的初始化
                long checkTime = HouseConstantUtil.parseLong(dataBinding.earlyTimeTv.getText() + "000");
                if (checkTime <= 0) {
                    checkTime = DateUtil.parseDateAtNoon(dataBinding.earlyTimeTv.getText().toString().trim());
                }
                Calendar calendar = DateUtils.getNow();
                if (checkTime > 0) {
                    calendar = DateUtils.fromMillis(checkTime);
                }

                new SelectDateThreeWheelDialog(this, calendar, 2, new SelectDateThreeWheelDialog.DateChangedListener() {

                    @Override
                    public boolean onDateChanged(int year, int monthOfYear, int dayOfMonth) {
                        // Month and day are zero-padded to two digits, so 3 and 5 become "03" and
                        // "05".
                        dataBinding.earlyTimeTv
                                .setText(String.format("%1$d-%2$02d-%3$02d", year, monthOfYear, dayOfMonth));

                        return true;
                    }

                    @Override
                    public void cancelListener() {
                        // Cancelling resets the field to 随时入住, which the next open cannot parse,
                        // so the wheel starts at the current time again.
                        dataBinding.earlyTimeTv.setText("随时入住");
                    }
                }).show();
                break;
            }
        }
    }



    /**
     * Starts from the base request map and then overwrites or adds this screen's fields; every
     * value is read from the widgets at save time.
     */
    @Override public void onPrepareData(Map<String, Object> handleParams, Map<String, Object> picParams) {
        handleParams.putAll(getBaseRequestMap());
        handleParams.put("room_orientation", dataBinding.roomOrientationEt.getText().toString().trim());
        handleParams.put("rent_room", dataBinding.rentRoomTv.getText().toString().trim());
        handleParams.put("room",  dataBinding.shiEt.getText().toString().trim());
        handleParams.put("hall",  dataBinding.tingEt.getText().toString().trim());
        handleParams.put("toilet",  dataBinding.weiEt.getText().toString().trim());
        handleParams.put("area",dataBinding.areaEt.getText().toString().trim());
        handleParams.put("price",dataBinding.priceEt.getText().toString().trim());
        handleParams.put("low_price",dataBinding.floorPriceEt.getText().toString().trim());
        //补充数据
        handleParams.put("pay_type",dataBinding.payTypeTv.getText().toString().trim());
        handleParams.put("limit_type",dataBinding.rentTimeTv.getText().toString().trim());
        handleParams.put("renter_type",dataBinding.renterTv.getText().toString().trim());
        handleParams.put("current_floor",dataBinding.currentFloorEt.getText().toString().trim());
        handleParams.put("total_floor",dataBinding.totalFloorEt.getText().toString().trim());
        // The checkbox tag 是 or 否 is sent, not a boolean.
        handleParams.put("beside_street",dataBinding.besideStreetCb.getTag());
        handleParams.put("check_in_time",dataBinding.earlyTimeTv.getText().toString().trim());
        handleParams.put("note",dataBinding.noteEt.getText().toString().trim());
        //多标签控件
        handleParams.put("house_type",dataBinding.selectExtraLayout.getChildAt(0).getTag());
        handleParams.put("decorate",dataBinding.selectExtraLayout.getChildAt(1).getTag());
        handleParams.put("orientation",dataBinding.selectExtraLayout.getChildAt(2).getTag());
        handleParams.put("house_current_situation", dataBinding.selectExtraLayout.getChildAt(3).getTag());
        List<String> addFacilities = new ArrayList<String>();
        //特色标签,根据Tag是true或者false进行筛选
        for (TextView facilityView : facilitiesText) {
            // Only labels whose Boolean tag is true are sent, in label order; the names are passed
            // as an array.
            boolean isClick = (boolean) facilityView.getTag();
            if (isClick){
                addFacilities.add(facilityView.getText().toString());
            }
        }
        handleParams.put("support_facilities",addFacilities.toArray());
        // Only the edit case sends house_id; in other cases the save request carries no id.
        if (getOperationType() == 1) {//编辑时直接赋值这个id
            handleParams.put("house_id", getId());
        }

    }

    /**
     * 跳转到图片上传页面
     */
    private void jumpToImageUpLoadActivity() {
        // Sends the per-category image limits and a new list holding data's images, and asks the
        // upload screen to limit image size.
        Intent intent = IntentFactory.createIntent(TrackEvents.op);
        intent.setClass(CompanyRentHouseRegisterBaseInfoActivity.this, HouseImageUploadActivity.class);
        intent.putExtra("maxIndoor", MAX_INDOOR_IMAGE);
        intent.putExtra("maxLayout", MAX_TYPE_IMAGE);
        intent.putExtra("maxOutdoor", MAX_OUTDOOR_IMAGE);
        intent.putParcelableArrayListExtra("intentImages"
                , new ArrayList(data.getImages()));
        intent.putExtra("isLimitSize", true);
        startActivityForResult(intent, REQUEST_EDIT_IMAGE);

    }

    /**
     * 页面返回结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param intent 返回数据
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The image request has no handling. Remarks come back under request 273 and replace the
        // note only when the result is RESULT_OK.
        switch (requestCode) {
            case REQUEST_EDIT_IMAGE: {
                break;
            }
            case 273:{
                if (resultCode == RESULT_OK) {
                    String remark = intent.getStringExtra(RemarksActivity.REMARKS_DATA);
                    dataBinding.noteEt.setText(remark);
                }
                break;
            }
            default:
                break;
        }
    }

    //返回需要生成的图片数据列表
    private Map<String,Object> getPicMapForSubmit() {
        Map<String, Object> subPicMap = new HashMap<>();
        List<SecondHouseRegisterPicBean> roomList = new ArrayList<SecondHouseRegisterPicBean>();
        List<SecondHouseRegisterPicBean> modelList = new ArrayList<SecondHouseRegisterPicBean>();
        List<SecondHouseRegisterPicBean> outsideList = new ArrayList<SecondHouseRegisterPicBean>();
        for (HouseImageUploaded pic : data.getImages()){
            SecondHouseRegisterPicBean picBean = new SecondHouseRegisterPicBean();
            picBean.setHost(pic.getHost());
            picBean.setIs_cover(pic.getIs_cover());
            picBean.setWidth(pic.getWidth());
            picBean.setHeight(pic.getHeight());
            picBean.setHash(pic.getHash());
            picBean.setExif(pic.getExif());
            switch (pic.getCategory()){
                case 1://室内
                    roomList.add(picBean);
                    break;
                case 2://户型
                    modelList.add(picBean);
                    break;
                case 3://外景
                    outsideList.add(picBean);
                    break;
                default:
                    break;

            }
        }

        if (roomList.size() < 1){
            return null;
        }else{
            subPicMap.put("room_pic",HouseConstantUtil.toJson(roomList));
            subPicMap.put("model_pic",HouseConstantUtil.toJson(modelList));
            subPicMap.put("outside_pic",HouseConstantUtil.toJson(outsideList));
        }
        return subPicMap;
    }


    /**
     * Moves the first image flagged is_cover == 1 to the front and keeps the others in order: [A,
     * B(cover), C] becomes [B, A, C]. Removing through the iterator avoids changing the list
     * during iteration, and with no cover the list is unchanged.
     */
    private void showCoverOfPicList(List<HouseImageUploaded> pictures) {
        HouseImageUploaded coverPic = null;
        for (ListIterator<HouseImageUploaded> iterator = pictures.listIterator(); iterator.hasNext(); ) {
            HouseImageUploaded pic = iterator.next();
            if (pic.getIs_cover() == 1) {
                coverPic = pic;
                iterator.remove();
                break;
            }
        }
        if (coverPic != null) {
            pictures.add(0, coverPic);
        }
    }


}
