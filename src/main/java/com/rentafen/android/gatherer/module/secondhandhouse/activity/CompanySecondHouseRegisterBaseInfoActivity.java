/*
 * Drives the base-information step of registering a second-hand house: room counts, area, price,
 * floors, six drop-down selections, four yes/no toggles and a note. The base register activity
 * supplies the shared handMap and the property lists, and calls back into this class to register
 * its fields, report public/private permission, deliver server details and collect request data.
 * Each path (intent extras, a server callback, or handMap on re-entry) ends by building or
 * replacing the data field and pushing it into the layout through reloadLayout. Each field is
 * checked as editing finishes. On save, values are read back from views and their tags into the
 * request map.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.android.gatherer.binding.CompanySecondHouseRegisterBaseInfoBinding;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.CompanyHouseMainInfoData;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.RegisterSecondHousePropertiesData;
import com.rentafen.android.gatherer.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondHouseRegisterBannerAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.EditTextWithCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Receives OnPrepareSaveListener callbacks from the base class and gets each finished edit from
 * its checked text fields through OnTextEditedListener.
 */
public class CompanySecondHouseRegisterBaseInfoActivity extends BaseCompanyResourceRegisterActivity implements BaseCompanyResourceRegisterActivity.OnPrepareSaveListener,
        EditTextWithCheck.OnTextEditedListener {

    /**
     * NO and YES are the tags on the four toggle buttons, and onPrepareData sends those tags
     * as-is; SI and GONG are the only values written to handMap under "is_public".
     */
    private static final String NO = "否";
    private static final String YES = "是";
    private static final String SI = "私盘";
    private static final String GONG = "公盘";
    /**
     * GONG_PAN and SETABLE are compared against the permission code passed to
     * onPublicOrPersonalAuthorityGot.
     */
    private static final String GONG_PAN = "3";
    private static final String SI_PAN = "2";
    private static final String SETABLE = "1";
    private static final String ZAN_HUAN = "2";
    private static final String YOU_XIAO = "1";

    private CompanySecondHouseRegisterBaseInfoBinding dataBinding;

    /**
     * Option lists for the six selection rows, filled in initProperties before
     * addSelectExtraLayout uses them.
     */
    private List<SelectModel> houseTypeList;
    private List<SelectModel> decorateList;
    private List<SelectModel> orientationList;
    private List<SelectModel> propertyTypeList;
    private List<SelectModel> periodList;
    private List<SelectModel> houseCurrentSituationList;

    private boolean picChanged = false;
    private SecondHouseRegisterBannerAdapter bannerAdapter;

    /**
     * House model bound to the layout. It is rebuilt or replaced by getPreviousData,
     * onGotSecondHouseBaseInfoData and onReEnterBaseRegister, and is null until one of them runs.
     */
    private CompanySecondHouseDetailsData data;

    /**
     * The toggle listeners and their starting NO tags are in place before getPreviousData may bind
     * data. Any checked state the binding applies therefore updates the tags too. Field listeners
     * are attached only after the lists built by addEdiText exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toggleCheckEvent();
        extraButtonEvent();
        hideViewWhenEdit();
        getPreviousData();
        initCheckRule();
        initClickListener();
    }

    /**
     * Inflates against getFrameContent() only for layout parameters (attachToRoot is false), then
     * makes the binding root the whole content view.
     */
    @Override
    protected void inflaterLayout() {
        dataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_company_second_house_register_base_info, getFrameContent(), false);
        setContentView(dataBinding.getRoot());
    }

    /**
     * The note field is not typed into directly: touches open RemarksActivity with the current
     * text, and the result comes back in onActivityResult under request code 273.
     */
    private void initClickListener() {
        dataBinding.noteEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = IntentFactory.createIntent(TrackEvents.SECOND_HOUSE_REGISTER);
                    intent.setClass(CompanySecondHouseRegisterBaseInfoActivity.this, RemarksActivity.class);
                    intent.putExtra("current_remarks", dataBinding.noteEt.getText().toString());
                    startActivityForResult(intent, 273);
                }
                // Returning true consumes every touch on the note field, including down and move
                // events, so the field never handles touches itself.
                return true;
            }
        });
    }

    /**
     * Toggles the extra-info section: the button's label and arrow icon switch between the
     * expanded and collapsed states.
     */
    private void extraButtonEvent() {
        dataBinding.extraInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBinding.extraInfoLayout.getVisibility() == View.GONE) {
                    dataBinding.extraInfoLayout.setVisibility(View.VISIBLE);
                    dataBinding.extraInfoBtn.setText("收起");
                    dataBinding.extraInfoBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow_og_solid), null);
                } else {
                    dataBinding.extraInfoBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow_og_solid), null);
                    dataBinding.extraInfoLayout.setVisibility(View.GONE);
                    dataBinding.extraInfoBtn.setText("补充信息");
                }
            }
        });
    }

    /**
     * Permission code handling: SETABLE leaves both radio options visible and defaults "is_public"
     * to GONG only if nothing is stored yet. GONG_PAN forces the first option and hides the
     * second. Any other code forces the second option and hides the first.
     */
    @Override
    public void onPublicOrPersonalAuthorityGot(String isPublic) {
        radioSelectEvent();
        // The null check keeps an "is_public" choice restored from handMap (for example on
        // re-entry) from being overwritten by the default.
        if (isPublic.equals(SETABLE)) {
            if (handMap.get("is_public") == null) {
                handMap.put("is_public", GONG);
            }
        } else if (isPublic.equals(GONG_PAN)) {
            dataBinding.typeYes.setChecked(true);
            dataBinding.typeNo.setVisibility(View.GONE);
            handMap.put("is_public", GONG);

        } else {
            dataBinding.typeNo.setChecked(true);
            dataBinding.typeYes.setVisibility(View.GONE);
            handMap.put("is_public", SI);
        }
    }

    /**
     * Runs once the base class has the second-house property lists. It builds the six selection
     * rows and then fills the form from handMap on re-entry, or from data when coming from the
     * details screen.
     */
    @Override
    public void initProperties() {
        RegisterSecondHousePropertiesData properties = getSecondHouseProperties();
        houseTypeList = properties.getHouseType();
        decorateList = properties.getDecorate();
        orientationList = properties.getOrientation();
        propertyTypeList = properties.getPropertyType();
        periodList = properties.getPeriod();
        houseCurrentSituationList = properties.getHouseCurrentSituation();

        // The rows must exist before onReEnterBaseRegister or reloadLayout run, because
        // setSelectTextAll only fills them when selectContainer already has children.
        addSelectExtraLayout();

        if (ifReEnterBaseRegister) {
            onReEnterBaseRegister(handMap);
        } else if (ifFromDetailsActivity) {
            reloadLayout();
        }
    }

    /**
     * Every field in both lists reports finished edits to editFinished. A field added to either
     * list after this call gets no listener.
     */
    private void initCheckRule() {
        List<EditTextWithCheck> list = new ArrayList<>();
        list.addAll(editTextMustList);
        list.addAll(editTextMightList);
        for (EditTextWithCheck editText : list) {
            editText.setListener(this);
        }

    }

    /**
     * A null result is ignored and the form keeps its current contents. Otherwise the stored
     * "is_public" choice is dropped before the server data is shown.
     */
    @Override
    public void onGotSecondHouseBaseInfoData(CompanySecondHouseDetailsData data) {
        if (data != null) {

            this.data = data;
            handMap.remove("is_public");
            reloadLayout();
        }
    }

    /**
     * Gives each server image a category (1 room, 2 layout, 3 outdoor), joins them in that order,
     * moves the cover image to the front and stores the list on data. These category numbers are
     * the ones getPicMapForSubmit sorts on.
     */
    private void reConstructImageData(CompanySecondHouseDetailsData data) {
        List<HouseImageUploaded> imageList = new ArrayList<>();

        List<HouseImageUploaded> room = data.getRoomPic();
        List<HouseImageUploaded> layout = data.getModelPic();
        List<HouseImageUploaded> outdoor = data.getOutsidePic();

        for (HouseImageUploaded image : room) {
            image.setCategory(1);
        }
        for (HouseImageUploaded image : layout) {
            image.setCategory(2);
        }
        for (HouseImageUploaded image : outdoor) {
            image.setCategory(3);
        }

        // Example: two room, one layout and one outdoor image give a list of four with categories
        // 1, 1, 2, 3, before the cover is moved.
        imageList.addAll(room);
        imageList.addAll(layout);
        imageList.addAll(outdoor);
        showCoverOfPicList(imageList);
        data.setImages(imageList);
    }

    /**
     * Pushes data into the bound layout and forces the binding to run now. The lines after it read
     * and fix up views, so they need the bound values in place first.
     */
    private void reloadLayout() {
        dataBinding.setData(data);
        dataBinding.executePendingBindings();

        // This can run from getPreviousData before initProperties has added the selection rows.
        // The child count guard skips the rows in that case.
        if (dataBinding.selectContainer.getChildCount() > 0) {
            setSelectTextAll();
        }

        // Unit price is computed here instead of by the binding. If area or price is missing or
        // not a number, the exception is swallowed and the unit-price text keeps whatever it
        // showed before.
        String area = data.getArea();
        String price = data.getPrice();
        float f;
        try {
            float buildingArea = Float.valueOf(area);
            float totalPrice = Float.valueOf(price);
            // Price is in units of 万 (see onPrepareData), so it is scaled by 10000: price 300,
            // area 100 gives 300 / 100 * 10000 = 30000.0, shown as "30000.0".
            f = totalPrice / buildingArea * 10000;
            dataBinding.unitPriceTv.setText("" + f);
        } catch (Exception e) {

        }

        // Clears an error left on the room field once the bound value passes its check.
        if (dataBinding.shiEt.isValid()) {
            dataBinding.shiEt.setError(null);
        }
    }

    /**
     * Child indices 0–5 follow the order addSelectExtraLayout adds the rows. This method and
     * onPrepareData both depend on that order.
     */
    private void setSelectTextAll() {
        setSelectedText((RelativeLayout) dataBinding.selectContainer.getChildAt(0), data.getHouseType());
        setSelectedText((RelativeLayout) dataBinding.selectContainer.getChildAt(1), data.getDecorate());
        setSelectedText((RelativeLayout) dataBinding.selectContainer.getChildAt(2), data.getOrientation());
        setSelectedText((RelativeLayout) dataBinding.selectContainer.getChildAt(3), data.getPropertyType());
        setSelectedText((RelativeLayout) dataBinding.selectContainer.getChildAt(4), data.getPeriod());
        setSelectedText((RelativeLayout) dataBinding.selectContainer.getChildAt(5), data.getHouseCurrentSituation());

    }

    /**
     * Reads the "extraParams" bundle. "mainInfo" copies owner and community fields into handMap
     * and starts a new data with address and community name. "editData", when present, then
     * replaces data.
     */
    private void getPreviousData() {

        Intent intent = getIntent();
        if (intent.hasExtra("extraParams")) {
            Bundle bundle = intent.getBundleExtra("extraParams");
            if (bundle != null) {
                CompanyHouseMainInfoData previousData = (CompanyHouseMainInfoData) bundle.getSerializable("mainInfo");
                if (previousData != null) {

                    // key -- value
                    handMap.put("community_name", previousData.getCommName());
                    handMap.put("community_id", previousData.getId());
                    handMap.put("district_id", previousData.getDistrictId());
                    handMap.put("block_id", previousData.getBlockId());
                    handMap.put("community_address", previousData.getAddress());
                    handMap.put("building_unit_room", previousData.getBuildingUnitRoom());
                    handMap.put("owner", previousData.getOwnerName());
                    handMap.put("sex", previousData.getSex());
                    handMap.put("mobile", previousData.getTelephone());
                    handMap.put("identity", previousData.getOwnerType());
                    handMap.put("mobile_spare", previousData.getAlternateTelephone());
                    handMap.put("identity_spare", previousData.getAlternateTelephoneIdentity());

                    // data
                    data = new CompanySecondHouseDetailsData();
                    // Only address and community name are set here, so every other bound field
                    // starts empty.
                    data.setAddress(previousData.getAddress());
                    data.setCommunityName(previousData.getCommName());

                    // On re-entry, initProperties later rebuilds data from handMap through
                    // onReEnterBaseRegister, so the layout is not refreshed here.
                    if (!ifReEnterBaseRegister) {
                        reloadLayout();
                    }
                }

                // The edit data replaces the model without a reload. It appears on screen only
                // when reloadLayout next runs.
                CompanySecondHouseDetailsData editData = (CompanySecondHouseDetailsData) bundle.getSerializable("editData");

                if (editData != null) {
                    data = editData;
                }
            }
        }
    }

    /**
     * Operation type 1 hides the hideWhenEditLayout section. onPrepareData also sends house_id
     * only for that type.
     */
    private void hideViewWhenEdit() {
        if (getOperationType() == 1) {
            dataBinding.hideWhenEditLayout.setVisibility(View.GONE);
        } else {
            dataBinding.hideWhenEditLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each selection row keeps its value in two places: the row's tag, which onPrepareData sends,
     * and its second child, which must be a TextView, for display.
     */
    private void setSelectedText(RelativeLayout relativeLayout, String text) {
        TextView textView = (TextView) relativeLayout.getChildAt(1);
        relativeLayout.setTag(text);
        textView.setText(text);
    }

    /**
     * The tags, not isChecked, are what get submitted. Checking man_wu also checks man_er, and
     * unchecking man_er also unchecks man_wu, so man_wu can only be YES while man_er is YES.
     */
    private void toggleCheckEvent() {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTag(YES);
                    if (buttonView.getId() == R.id.man_wu_tbtn) {
                        dataBinding.manErTbtn.setChecked(true);
                    }
                } else {
                    buttonView.setTag(NO);
                    if (buttonView.getId() == R.id.man_er_tbtn) {
                        dataBinding.manWuTbtn.setChecked(false);
                    }
                }
            }
        };

        // A listener fires only on a change, so buttons that are never touched would otherwise
        // have no tag to submit.
        dataBinding.manErTbtn.setTag(NO);
        dataBinding.manWuTbtn.setTag(NO);
        dataBinding.onlyHouseTbtn.setTag(NO);
        dataBinding.besideStreetTbtn.setTag(NO);

        dataBinding.manErTbtn.setOnCheckedChangeListener(listener);
        dataBinding.manWuTbtn.setOnCheckedChangeListener(listener);
        dataBinding.onlyHouseTbtn.setOnCheckedChangeListener(listener);
        dataBinding.besideStreetTbtn.setOnCheckedChangeListener(listener);
    }

    /**
     * The radio listener is attached only for operation type 2. For other types, "is_public"
     * changes only through onPublicOrPersonalAuthorityGot.
     */
    private void radioSelectEvent() {
        if (getOperationType() == 2) {
            dataBinding.publicTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.type_yes:
                            handMap.put("is_public", GONG);
                            break;
                        case R.id.type_no:
                            handMap.put("is_public", SI);
                            break;
                    }
                }
            });
        }
    }

    /**
     * The rows are added in a fixed order. setSelectTextAll and onPrepareData address them by
     * index 0–5, so the order must match in all three places.
     */
    private void addSelectExtraLayout() {
        dataBinding.selectContainer.addView(initOneSelectLayout("房屋类型", houseTypeList));
        dataBinding.selectContainer.addView(initOneSelectLayout("装修情况", decorateList));
        dataBinding.selectContainer.addView(initOneSelectLayout("房屋朝向", orientationList));
        dataBinding.selectContainer.addView(initOneSelectLayout("产权类型", propertyTypeList));
        dataBinding.selectContainer.addView(initOneSelectLayout("产权年限", periodList));
        dataBinding.selectContainer.addView(initOneSelectLayout("房屋现状", houseCurrentSituationList));
    }

    /**
     * Called by the base class to collect required and optional fields. Each field also gets an
     * integer tag: 0–4 for the required fields and 5–11 for the optional ones, in list order.
     */
    @Override
    public void addEdiText(List<EditTextWithCheck> mustList, List<EditTextWithCheck> mightList) {
        mustList.add(dataBinding.shiEt);
        mustList.add(dataBinding.tingEt);
        mustList.add(dataBinding.weiEt);
        mustList.add(dataBinding.areaEt);
        mustList.add(dataBinding.priceEt);

        mightList.add(dataBinding.floorPriceEt);
        mightList.add(dataBinding.currentFloorEt);
        mightList.add(dataBinding.totalFloorEt);
        mightList.add(dataBinding.tiEt);
        mightList.add(dataBinding.huEt);
        mightList.add(dataBinding.buildTimeEt);
        mightList.add(dataBinding.noteEt);

        dataBinding.shiEt.setTag(0);
        dataBinding.tingEt.setTag(1);
        dataBinding.weiEt.setTag(2);
        dataBinding.areaEt.setTag(3);
        dataBinding.priceEt.setTag(4);

        dataBinding.floorPriceEt.setTag(5);
        dataBinding.currentFloorEt.setTag(6);
        dataBinding.totalFloorEt.setTag(7);
        dataBinding.tiEt.setTag(8);
        dataBinding.huEt.setTag(9);
        dataBinding.buildTimeEt.setTag(10);
        dataBinding.noteEt.setTag(11);

    }

    /**
     * Rebuilds data from the handMap keys that onPrepareData writes, so a form saved earlier comes
     * back as it was. Each value is cast to String, so a non-String value under one of these keys
     * throws ClassCastException.
     */
    public void onReEnterBaseRegister(Map<String, Object> map) {

        data = new CompanySecondHouseDetailsData();
        data.setCommunityName((String) map.get("community_name"));
        data.setAddress((String) map.get("community_address"));
        data.setRoom((String) map.get("room"));
        data.setHall((String) map.get("hall"));
        data.setToilet((String) map.get("toilet"));

        data.setArea((String) map.get("area"));
        data.setAreaUnit((String) map.get("area_unit"));
        data.setPrice((String) map.get("price"));
        data.setPriceUnit((String) map.get("price_unit"));
        data.setLowPriceNounit((String) map.get("low_price"));

        data.setCurrentFloor((String) map.get("current_floor"));
        data.setTotalFloor((String) map.get("total_floor"));
        data.setSingleLadder((String) map.get("single_ladder"));
        data.setSingleRoom((String) map.get("single_room"));
        data.setNote((String) map.get("note"));
        data.setBuildingYear((String) map.get("building_year"));

        data.setHouseType((String) map.get("house_type"));
        data.setDecorate((String) map.get("decorate"));
        data.setOrientation((String) map.get("orientation"));
        data.setPropertyType((String) map.get("property_type"));

        data.setPeriod((String) map.get("period"));
        data.setHouseCurrentSituation((String) map.get("house_current_situation"));

        data.setIsFullTwo((String) map.get("is_full_two"));
        data.setIsFullFive((String) map.get("is_full_five"));
        data.setOnlyTenement((String) map.get("only_house"));
        data.setBesideStreet((String) map.get("beside_street"));

        // The radio button is set after reloadLayout. The stored "is_public" decides it: only a
        // stored SI checks type_no, and any other value or a missing value checks type_yes.
        reloadLayout();

        if (!(map.get("is_public") == null || !map.get("is_public").equals(SI))) {
            dataBinding.typeNo.setChecked(true);
        } else {
            dataBinding.typeYes.setChecked(true);
        }
    }

    /**
     * The base request map goes in first, so any key that also appears below is overwritten by the
     * value read here. Area and price units are fixed strings, not read from the form.
     */
    @Override
    public void onPrepareData(Map<String, Object> requestMap, Map<String, Object> reEnterData) {
        requestMap.putAll(getBaseRequestMap());

        requestMap.put("room", dataBinding.shiEt.getText().toString().trim());
        requestMap.put("hall", dataBinding.tingEt.getText().toString().trim());
        requestMap.put("toilet", dataBinding.weiEt.getText().toString().trim());

        requestMap.put("area", dataBinding.areaEt.getText().toString().trim());
        requestMap.put("area_unit", "平方米");
        requestMap.put("price", dataBinding.priceEt.getText().toString().trim());
        requestMap.put("price_unit", "万");
        requestMap.put("low_price", dataBinding.floorPriceEt.getText().toString().trim());

        requestMap.put("current_floor", dataBinding.currentFloorEt.getText().toString().trim());
        requestMap.put("total_floor", dataBinding.totalFloorEt.getText().toString().trim());
        requestMap.put("single_ladder", dataBinding.tiEt.getText().toString().trim());
        requestMap.put("single_room", dataBinding.huEt.getText().toString().trim());
        requestMap.put("building_year", dataBinding.buildTimeEt.getText().toString().trim());

        // Each selection value comes from the row's tag, as set by setSelectedText, not from its
        // displayed text.
        if (dataBinding.selectContainer.getChildCount() > 0) {

            requestMap.put("house_type", dataBinding.selectContainer.getChildAt(0).getTag());
            requestMap.put("decorate", dataBinding.selectContainer.getChildAt(1).getTag());
            requestMap.put("orientation", dataBinding.selectContainer.getChildAt(2).getTag());
            requestMap.put("property_type", dataBinding.selectContainer.getChildAt(3).getTag());
            requestMap.put("period", dataBinding.selectContainer.getChildAt(4).getTag());
            requestMap.put("house_current_situation", dataBinding.selectContainer.getChildAt(5).getTag());
        }

        // Toggle values are the YES/NO tags maintained by toggleCheckEvent.
        requestMap.put("is_full_two", dataBinding.manErTbtn.getTag());
        requestMap.put("is_full_five", dataBinding.manWuTbtn.getTag());
        requestMap.put("only_house", dataBinding.onlyHouseTbtn.getTag());
        requestMap.put("beside_street", dataBinding.besideStreetTbtn.getTag());
        requestMap.put("note", dataBinding.noteEt.getText().toString().trim());

        // house_id is added only for operation type 1, the same type for which hideViewWhenEdit
        // hides part of the form.
        if (getOperationType() == 1) {
            requestMap.put("house_id", getId());
        }
    }

    /**
     * Checks one field when editing finishes, using viewId to pick the field. A failure only flags
     * the field through setOff2, setOff3 or setOff4. Passing input sets nothing here, and break
     * leaves the switch as soon as a field is flagged.
     */
    @Override
    public void editFinished(Editable s, int viewId) {

        String text = s.toString().trim();

        switch (viewId) {
            case R.id.shi_et:
                // Room count must be one digit from 1 to 9, so "10" and "0" are both flagged.
                if (!text.matches("[1-9]")) {
                    dataBinding.shiEt.setOff2(true);
                }
                break;
            case R.id.ting_et:
                // Hall and toilet counts allow exactly one digit from 0 to 9.
                if (!text.matches("[0-9]")) {
                    dataBinding.tingEt.setOff2(true);
                }
                break;
            case R.id.wei_et:
                if (!text.matches("[0-9]")) {
                    dataBinding.weiEt.setOff2(true);
                }
                break;
            // Area must parse as a float, lie strictly between 10 and 2000, and match the pattern.
            // "85.5" passes, while "10" and "2000" fail the strict bounds.
            case R.id.area_et:
                float f;
                try {
                    f = Float.valueOf(text);
                    if (f < 2000 && f > 10 && text.matches("[0-9]+(.[0-9]{1,2})?")) {

                    } else {
                        dataBinding.areaEt.setOff2(true);
                        break;
                    }
                } catch (Exception e) {
                    dataBinding.areaEt.setOff2(true);
                    break;
                }
                // 重新计算单价
                try {
                    // Once area is valid, the unit price is recomputed against the current total
                    // price. If the price field does not parse, the unit price is left as it was.
                    float area = Float.valueOf(text);
                    float totalPrise = Float.valueOf(dataBinding.priceEt.getText().toString().trim());
                    f = totalPrise / area * 10000;
                    dataBinding.unitPriceTv.setText("" + f);
                } catch (Exception e) {
                    break;
                }
                break;
            // Total price is checked the same way as area, with bounds 10 < price < 100000. A
            // valid price then makes the floor price re-checked and the unit price recomputed.
            case R.id.price_et:
                try {
                    f = Float.valueOf(text);
                } catch (Exception e) {
                    dataBinding.priceEt.setOff2(true);
                    break;
                }

                if (f < 100000 && f > 10 && text.matches("[0-9]+(.[0-9]{1,2})?")) {

                } else {
                    dataBinding.priceEt.setOff2(true);
                    break;
                }
                // 重新校验最低价
                try {

                    // The floor price field is focused, cleared and given back its own text, then
                    // focus returns to the price field. This gives the floor price field a fresh
                    // text change while the new total price is in place.
                    String price = dataBinding.floorPriceEt.getText().toString().trim();
                    dataBinding.floorPriceEt.requestFocus();
                    dataBinding.floorPriceEt.setText("");

                    dataBinding.floorPriceEt.setText(price);
                    dataBinding.priceEt.requestFocus();

                } catch (Exception e) {
                }

                // 重新计算单价
                try {
                    // Example: area 120 and price 360 give 360 / 120 * 10000 = 30000.0.
                    float area = Float.valueOf(dataBinding.areaEt.getText().toString().trim());
                    float totalPrise = Float.valueOf(text);
                    f = totalPrise / area * 10000;
                    dataBinding.unitPriceTv.setText("" + f);
                } catch (Exception e) {
                    break;
                }

                break;

            // The floor price uses the same format and bounds as the total price, and must not
            // exceed the total price. Price 300 with floor 320 flags the floor through setOff3.
            case R.id.floor_price_et:
                try {
                    f = Float.valueOf(text);
                    if (f < 100000 && f > 10 && text.matches("[0-9]+(.[0-9]{1,2})?")) {
                        // 检查 低价是否大于 成交价
                        float prize;
                        try {
                            prize = Float.valueOf(dataBinding.priceEt.getText().toString().trim());
                            if (prize < f) {
                                dataBinding.floorPriceEt.setOff3(true);
                            }
                        } catch (Exception e) {
                            // If the total price itself does not parse, the flag goes on the price
                            // field instead of the floor field.
                            dataBinding.priceEt.setOff2(true);
                            break;
                        }
                    } else {
                        dataBinding.floorPriceEt.setOff2(true);
                    }
                } catch (Exception e) {
                    dataBinding.floorPriceEt.setOff2(true);
                }
                break;
            // Current floor allows -1, -2, -3 or a positive integer with no leading zero, and must
            // lie in -3..99. A valid value makes the total-floor field be re-checked.
            case R.id.current_floor_et:

                if (text.matches("-2||-3||-1") || text.matches("[1-9][0-9]*")) {
                    try {
                        int value = Integer.valueOf(text);
                        // Example: "120" matches the pattern but is over 99, so it is flagged.
                        if (value > 99 || value < -3) {
                            dataBinding.currentFloorEt.setOff2(true);
                            break;
                        }
                    } catch (Exception e) {
                        dataBinding.currentFloorEt.setOff2(true);
                        break;
                    }

                    // Same clear-and-restore step as for the floor price, so the total-floor
                    // comparison runs again against the new current floor.
                    try {
                        String totalFloor = dataBinding.totalFloorEt.getText().toString().trim();
                        dataBinding.totalFloorEt.requestFocus();
                        dataBinding.totalFloorEt.setText("");

                        dataBinding.totalFloorEt.setText(totalFloor);
                        dataBinding.currentFloorEt.requestFocus();
                    } catch (Exception e) {
                        break;
                    }

                } else {
                    dataBinding.currentFloorEt.setOff2(true);
                }

                break;
            // The pattern is built from the text's own length, so "[0-9]{3}" for "120" accepts
            // only all-digit text. Total floor must then lie in 1..99 and be at least the current
            // floor: current 12 with total 10 flags the total through setOff3.
            case R.id.total_floor_et:

                //0-9的正则只会匹配单个数字
                if (text.matches("[0-9]{" + text.length() + "}")) {
                    int totalFloorValue;
                    try {
                        totalFloorValue = Integer.valueOf(text);
                        if (totalFloorValue > 99 || totalFloorValue < 1) {
                            dataBinding.totalFloorEt.setOff2(true);
                            break;
                        }
                    } catch (Exception e1) {
                        dataBinding.totalFloorEt.setOff2(true);
                        break;
                    }

                    //总楼层与现楼层的比较
                    try {
                        // If the current floor is empty or not a number, the comparison is skipped
                        // and the total floor stays unflagged.
                        int currentFloorValue = Integer.valueOf(dataBinding.currentFloorEt.getText().toString().trim());
                        if (currentFloorValue > totalFloorValue) {
                            dataBinding.totalFloorEt.setOff3(true);
                        }
                    } catch (Exception e) {
                        break;
                    }
                } else {
                    dataBinding.totalFloorEt.setOff2(true);
                }
                break;
            // Ladder count: digits only, 0–20 inclusive. Text too long for an int fails to parse
            // and is flagged.
            case R.id.ti_et:
                if (text.matches("[0-9]{" + text.length() + "}")) {
                    try {
                        int value = Integer.valueOf(text);
                        if (value <= 20 && value >= 0) {

                        } else {
                            dataBinding.tiEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.tiEt.setOff2(true);
                    }
                } else {
                    dataBinding.tiEt.setOff2(true);
                }
                break;
            // Units count: digits only, 1–49 inclusive.
            case R.id.hu_et:
                if (text.matches("[0-9]{" + text.length() + "}")) {
                    try {
                        int value = Integer.valueOf(text);
                        if (value <= 49 && value >= 1) {

                        } else {
                            dataBinding.huEt.setOff2(true);
                        }
                    } catch (Exception e) {
                        dataBinding.huEt.setOff2(true);
                    }
                } else {
                    dataBinding.huEt.setOff2(true);
                }
                break;
            // Build year: digits only. Below 1900 sets setOff2, after the device's current
            // calendar year sets setOff3, and non-digit or unparsable text sets setOff4.
            case R.id.build_time_et:
                if (text.matches("[0-9]{" + text.length() + "}")) {
                    try {
                        int value = Integer.valueOf(text);
                        if (value < 1900) {
                            dataBinding.buildTimeEt.setOff2(true);
                        } else if (value > Calendar.getInstance().get(Calendar.YEAR)) {
                            dataBinding.buildTimeEt.setOff3(true);
                        }
                    } catch (Exception e) {
                        dataBinding.buildTimeEt.setOff4(true);
                    }
                } else {
                    dataBinding.buildTimeEt.setOff4(true);
                }
                break;
            // The note is limited to 100 characters after trimming.
            case R.id.note_et:
                if (text.length() > 100) {
                    dataBinding.noteEt.setOff2(true);
                }
                break;
        }
    }

    /**
     * Opens HouseImageUploadActivity with the three per-category image limits and the current
     * images. A copy into an ArrayList is made because putParcelableArrayListExtra takes an
     * ArrayList.
     */
    private void jumpToImageUpLoadActivity() {
        Intent intent = IntentFactory.createIntent(TrackEvents.SECOND_HOUSE_REGISTER);
        intent.setClass(this, HouseImageUploadActivity.class);

        intent.putExtra("maxIndoor", MAX_INDOOR_IMAGE);
        intent.putExtra("maxLayout", MAX_TYPE_IMAGE);
        intent.putExtra("maxOutdoor", MAX_OUTDOOR_IMAGE);

        intent.putParcelableArrayListExtra("intentImages", new ArrayList<>(data.getImages()));

        intent.putExtra("isLimitSize", true);

        startActivityForResult(intent, 21845);

    }

    /**
     * Only the remarks request (273) with RESULT_OK is handled. The returned text replaces the
     * note field and is read again on save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 273:
                if (resultCode == RESULT_OK) {
                    String remarks = intent.getStringExtra(RemarksActivity.REMARKS_DATA);
                    dataBinding.noteEt.setText(remarks);
                }
                break;
        }
    }

    /**
     * Groups data's images into room, layout and outdoor beans by category 1, 2 and 3, dropping
     * any other category. Returns null when there is no room image. Otherwise each group goes
     * under its own key, serialized with HouseConstantUtil.toJsonString.
     */
    private Map<String, Object> getPicMapForSubmit() {

        Map<String, Object> requestMap = new HashMap<>();

        List<SecondHouseRegisterPicBean> room = new ArrayList<>();
        List<SecondHouseRegisterPicBean> model = new ArrayList<>();
        List<SecondHouseRegisterPicBean> outdoor = new ArrayList<>();

        if (data != null) {
            List<HouseImageUploaded> picList = data.getImages();
            if (picList != null) {

                for (HouseImageUploaded image : picList) {
                    SecondHouseRegisterPicBean bean = new SecondHouseRegisterPicBean();
                    bean.setHost(image.getHost());
                    bean.setIs_cover(image.getIs_cover());
                    bean.setWidth(image.getWidth());
                    bean.setHeight(image.getHeight());
                    bean.setHash(image.getHash());
                    bean.setExif(image.getExif());
                    // Only the upload fields copied above reach the beans, and category decides
                    // which list gets each bean.
                    switch (image.getCategory()) {
                        case 1:
                            room.add(bean);
                            break;
                        case 2:
                            model.add(bean);
                            break;
                        case 3:
                            outdoor.add(bean);
                            break;
                    }
                }
            }
        }

        // A null result means no room picture. An empty layout or outdoor list is still sent under
        // its key.
        if (room.size() < 1) {
            requestMap = null;
        } else {
            requestMap.put("room_pic", HouseConstantUtil.toJsonString(room));
            requestMap.put("model_pic", HouseConstantUtil.toJsonString(model));
            requestMap.put("outside_pic", HouseConstantUtil.toJsonString(outdoor));
        }
        return requestMap;
    }

    /**
     * Moves the first image whose is_cover is 1 to index 0. The list is changed in place and the
     * other images keep their order: [a, b(cover), c] becomes [b, a, c].
     */
    private void showCoverOfPicList(List<HouseImageUploaded> images) {
        ListIterator<HouseImageUploaded> iterator = images.listIterator();
        HouseImageUploaded topImage = null;
        while (iterator.hasNext()) {
            HouseImageUploaded image = iterator.next();
            // Only the first cover found is moved; the loop stops there, and later images with
            // is_cover 1 stay where they are.
            if (image.getIs_cover() == 1) {
                iterator.remove();
                topImage = image;
                break;
            }
        }

        // With no cover image the list is left unchanged.
        if (topImage != null) {
            images.add(0, topImage);
        }
    }

}
