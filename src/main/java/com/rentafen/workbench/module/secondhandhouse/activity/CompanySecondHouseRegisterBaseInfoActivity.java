/*
 * Runs the form for registering or editing a store's second-hand house listing. It fills the
 * fields from launch extras, cached registration data or loaded house details, checks inputs as
 * they are edited, and turns the form back into a parameter map for saving. The base activity
 * supplies registerData, the cache and edit flags, the input lists and the load callbacks that
 * this class answers. Values travel through view text and view tags: switches and option rows keep
 * their display text in tags, onPrepareSave copies texts and tags into the result under API keys,
 * and buildRequestParams replaces display text with enum ids, flags and timestamps. The five
 * option rows exist only after onPropertiesLoaded, so filling and saving check the row count
 * first.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyHouseMainInfoData;
import com.rentafen.android.framework.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.framework.http.data.RegisterSecondHousePropertiesData;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.android.framework.view.customitemview.model.StrcutedHouseDesc;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCompanySecondHouseRegisterBaseInfoBinding;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.workbench.module.batrelease.activity.ExtraEditorForRegisterActivity;
import com.rentafen.workbench.view.dialog.SelectDateThreeWheelDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店登记 二手房登记的基本信息页面
 */
public class CompanySecondHouseRegisterBaseInfoActivity extends BaseCompanyResourceRegisterActivity
        implements View.OnClickListener, EditTextWithCheck.OnTextEditedListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener {
    private ActivityCompanySecondHouseRegisterBaseInfoBinding binding;
    /**
     * Option lists for the selectors, filled from the loaded second-hand house properties in
     * onPropertiesLoaded. buildRequestParams also uses them to turn chosen text back into enum
     * ids, so they stay null until the properties arrive.
     */
    private List<SelectModel> levelList;
    private List<SelectModel> heatingList;
    private List<SelectModel> checkingWayList;
    private List<SelectModel> purchaseAgeLimitList;
    private List<SelectModel> houseTypeList;                // 房屋类型
    private List<SelectModel> decorateList;                 // 装修情况
    private List<SelectModel> houseSituationList;           // 房屋现状
    private List<SelectModel> orientationList;              // 房屋朝向
    private List<SelectModel> propertyTypeList;             // 产权类型
    private List<SelectModel> periodList;                   // 产权年限
    /**
     * Details shown through data binding. Launch extras, edit data, loaded details or a restored
     * cache replace this, and whichever runs last wins; fillDetailsToView and bindHouseOptionViews
     * read it.
     */
    private CompanySecondHouseDetailsData data;
    /**
     * Set from data in fillDetailsToView or from the extra editor's result; onPrepareSave sends
     * only its non-empty parts.
     */
    StrcutedHouseDesc houseDesc;                            // 房源描述、业主心态、服务介绍
    private boolean edited = false;

    /**
     * Bounds read from the first two broker-age property entries. brokerAgeMax is the character
     * limit checked for the net_number_et field, and both fall back to 0 and 20 when the entries
     * cannot be parsed.
     */
    private int brokerAgeMin = 0;
    private int brokerAgeMax = 20;

    /**
     * The binding must already exist when super.onCreate returns, because every later step here
     * touches it, and initFormViews is the only place that sets it. bindEditTextListeners reads
     * primaryInputs and secondaryInputs, so those lists must already be filled by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwitchTags();
        setupExpandToggle();
        updateSecondaryVisibility();
        getPreviousData();
        bindEditTextListeners();
        bindFieldListeners();
    }

    @Override
    protected void initFormViews() {
        // Inflates into getFrameContent() without attaching (false), then makes the root the
        // content view; this is the only assignment of binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_company_second_house_register_base_info, getFrameContent(), false);
        setContentView(binding.getRoot());
    }

    /**
     * Three fields act as launchers instead of text inputs. Each touch listener returns true,
     * which consumes every event so the field never handles touches itself, and only ACTION_UP
     * opens the editor. The replies come back through onActivityResult under request codes 273 and
     * 102.
     */
    private void bindFieldListeners() {
        binding.noteEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Notes open RemarksActivity seeded with the current text; onActivityResult
                    // matches request code 273.
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode8200000);
                    intent.setClass(CompanySecondHouseRegisterBaseInfoActivity.this, RemarksActivity.class);
                    intent.putExtra("current_remarks",
                            binding.noteEdit.getText().toString());
                    startActivityForResult(intent, 273);
                }
                return true;
            }
        });

        binding.roomEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Extra 1022 asks the shared editor for the plain-text title. The reply
                    // arrives with result code 1022 and fills roomEdit, whose text onPrepareSave
                    // sends as house_title.
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                    intent.setClass(CompanySecondHouseRegisterBaseInfoActivity.this, ExtraEditorForRegisterActivity.class);
                    intent.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1022);
                    intent.putExtra("is_sec_house", true);
                    intent.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT", binding.roomEdit.getText().toString().trim());
                    startActivityForResult(intent, 102);
                }
                return true;
            }
        });

        binding.maxFloorEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Extra 1021 hands the editor the current houseDesc, which is still null if
                    // nothing has filled it. The reply with result code 1021 replaces houseDesc
                    // and shows its description in this field.
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                    intent.setClass(CompanySecondHouseRegisterBaseInfoActivity.this, ExtraEditorForRegisterActivity.class);
                    intent.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1021);
                    intent.putExtra("REQUEST_EXTRA_OBJ_FOR_EXTRA_FRAGMENT", houseDesc);
                    intent.putExtra("is_sec_house", true);
                    startActivityForResult(intent, 102);
                }
                return true;
            }
        });

        // These rows forward to onClick, which dispatches on the clicked view's id.
        binding.roomRow.setOnClickListener(this);
        binding.areaRow.setOnClickListener(this);
        binding.floorRow.setOnClickListener(this);
        binding.priceRow.setOnClickListener(this);
        binding.ownerRow.setOnClickListener(this);


    }

    /**
     * 选择项和日期项的点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Each selector id opens showSelector with a list loaded in onPropertiesLoaded and the
        // TextView that receives the choice. onPrepareSave later reads that text, and
        // buildRequestParams maps it to an enum id.
        int id = v.getId();
        if (id == R.id.basic_info_level) {
            showSelector(binding.roomValue, levelList, 0);
        } else if (id == R.id.basic_info_house_property_card_registration_date) {
            // The date dialog starts from the field's current yyyy-MM-dd value, or from today when
            // the field is empty or does not parse.
            Calendar date = null;
            if (!TextUtils.isEmpty(binding.areaValue.getText())) {
                date = DateUtils.parseToCalendar(binding.areaValue.getText().toString(), "yyyy-MM-dd");
            }
            if (date == null) {
                date = Calendar.getInstance();
            }
            new SelectDateThreeWheelDialog(this, date, 70, 0,
                    new SelectDateThreeWheelDialog.DateChangedListener() {
                        @Override
                        public boolean onDateSelected(int year, int month, int day) {
                            // Month and day are zero-padded to two digits, so month 3 and day 7
                            // give "-03-07". This keeps the text matching the yyyy-MM-dd pattern
                            // used to parse it back here and in buildRequestParams.
                            binding.areaValue.setText(String.format("%1$d-%2$02d-%3$02d", year, month, day));
                            return true;
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling clears the date instead of keeping the old one, so the
                            // saved value becomes an empty string.
                            binding.areaValue.setText("");
                        }
                    }).show();
        } else if (id == R.id.basic_info_heating) {
            showSelector(binding.floorValue, heatingList, 0);
        } else if (id == R.id.basic_info_purchase_age_limit) {
            showSelector(binding.ownerValue, purchaseAgeLimitList, 0);
        } else if (id == R.id.basic_info_checking_way) {
            showSelector(binding.checkingWayValue, checkingWayList, 0);
        }
    }

    /**
     * 设置展开补充信息view点击监听
     */
    private void setupExpandToggle() {
        binding.communityLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The section's visibility is the only state; each click resets the label text and
                // arrow to match the new visibility.
                if (binding.communityLayout.getVisibility() == View.GONE) {
                    binding.communityLayout.setVisibility(View.VISIBLE);
                    binding.communityLabel.setText("收起");
                    binding.communityLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow_og_solid), null);
                } else {
                    binding.communityLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow_og_solid), null);
                    binding.communityLayout.setVisibility(View.GONE);
                    binding.communityLabel.setText("补充信息");
                }
            }
        });
    }

    /**
     * 绑定公私盘选择控件
     *
     * @param propertyType 私盘公盘属性
     */
    @Override
    public void onPropertyLoaded(String propertyType) {
        bindPublicRadioGroup();
        // propertyType must be non-null. Type "1" keeps both choices and defaults is_public to 公盘
        // only when nothing is set yet, so a restored or chosen value survives. Type "3" locks the
        // form to the public choice (payMonthRadio); any other value locks it to the private
        // choice (payFullRadio). Both locked cases overwrite is_public.
        if (propertyType.equals("1")) {
            if (registerData.get("is_public") == null) {
                registerData.put("is_public", "公盘");
            }
        } else if (propertyType.equals("3")) {
            binding.payMonthRadio.setChecked(true);
            binding.payFullRadio.setVisibility(View.GONE);
            registerData.put("is_public", "公盘");
        } else {
            binding.payFullRadio.setChecked(true);
            binding.payMonthRadio.setVisibility(View.GONE);
            registerData.put("is_public", "私盘");
        }
    }

    /**
     * 二手房属性加载完成,添加选择行,如果有缓存或编辑数据则进行数据回填
     */
    @Override
    public void onPropertiesLoaded() {

        // Every option list is cached before rows are built, because addOptionRows and the
        // selectors read these fields.
        RegisterSecondHousePropertiesData properties = getSecondHouseProperties();
        houseTypeList = properties.getHouseType();
        decorateList = properties.getDecorate();
        orientationList = properties.getOrientation();
        propertyTypeList = properties.getPropertyType();
        periodList = properties.getPeriod();
        houseSituationList = properties.getHouseCurrentSituation();
        levelList = properties.getLevel();
        heatingList = properties.getHeating();
        checkingWayList = properties.getCheckingWay();
        purchaseAgeLimitList = properties.getPurchaseAgeLimit();

        // Only the first two entries are read, as minimum and maximum. A non-numeric value or a
        // single-entry list throws into the catch, which restores both defaults. For example,
        // entries "0" and "abc" give 0 and 20.
        if (properties.getBrokerAgePropId() != null && properties.getBrokerAgePropId().size() > 0) {
            try {
                brokerAgeMin = Integer.parseInt(properties.getBrokerAgePropId().get(0).getEnumValue());
                brokerAgeMax = Integer.parseInt(properties.getBrokerAgePropId().get(1).getEnumValue());
            } catch (Exception e) {
                brokerAgeMin = 0;
                brokerAgeMax = 20;
            }
        }
        // Rows are added before any fill, since bindHouseOptionViews indexes them. A cached
        // registration wins over edit data, so unsaved input is restored ahead of the edit values.
        addOptionRows();
        if (hasRegisterModelCache) {
            restoreFromMap(registerData);
        } else if (hasEditData) {
            fillDetailsToView();
        }
    }

    private void bindEditTextListeners() {
        // Merges both input groups so that every checked field reports to onTextEdited; a field
        // added to either list after this call gets no listener.
        List<EditTextWithCheck> lists = new ArrayList<>();
        lists.addAll(primaryInputs);
        lists.addAll(secondaryInputs);
        for (EditTextWithCheck v : lists) {
            v.setListener(this);
        }
    }

    @Override
    public void onSecondHouseDetailsLoaded(CompanySecondHouseDetailsData result) {
        // A null result is ignored. Removing is_public lets the loaded state decide again, and a
        // later onPropertyLoaded with type "1" re-applies its 公盘 default.
        if (result != null) {
            data = result;
            registerData.remove("is_public");
            fillDetailsToView();
        }
    }

    private void fillDetailsToView() {
        // Pushes data into the layout and rebuilds houseDesc from it, so a description chosen
        // earlier in the extra editor is replaced by data's values.
        binding.setHouseDetails(data);
        // 房源描述、业主心态、服务介绍
        houseDesc = new StrcutedHouseDesc();
        houseDesc.setDescription(data.getHouseDetails());
        houseDesc.setMind(data.getOwnerMind());
        houseDesc.setService(data.getServiceIntroduce());
        // Forces the bound values into the views now, so the steps below see the filled text and
        // not the previous content.
        binding.executePendingBindings();

        // Option rows exist only after onPropertiesLoaded. When this runs earlier, from
        // getPreviousData, the rows are skipped.
        if (binding.communityGroupLayout.getChildCount() > 0) {
            bindHouseOptionViews();
        }
        // Unit price is price / area * 10000, with price in 万 and area in 平方米: price "300" and
        // area "100" show 30000.0. A missing or non-numeric value throws and leaves the label
        // unchanged. An area of 0 gives Infinity without throwing.
        String areaStr = data.getArea();
        String priceStr = data.getPrice();
        try {
            float area = Float.valueOf(areaStr);
            float price = Float.valueOf(priceStr);
            float unitPrice = price / area * 10000;
            binding.unitLabel.setText(unitPrice + "");
        } catch (Exception e) {

        }

        // 清除第一个输入框的错误信息
        if (binding.minFloorEdit.isValid()) {
            binding.minFloorEdit.setError(null);
        }
    }

    private void bindHouseOptionViews() {
        // Depends on the order set in addOptionRows: 0 house type, 1 decorate, 2 orientation, 3
        // property type, 4 period. onPrepareSave reads the tags back by the same indexes, so all
        // three places must change together.
        setOptionLayout((RelativeLayout) binding.communityGroupLayout.getChildAt(0), data.getHouseType());
        setOptionLayout((RelativeLayout) binding.communityGroupLayout.getChildAt(1), data.getDecorate());
        setOptionLayout((RelativeLayout) binding.communityGroupLayout.getChildAt(2), data.getOrientation());
        setOptionLayout((RelativeLayout) binding.communityGroupLayout.getChildAt(3), data.getPropertyType());
        setOptionLayout((RelativeLayout) binding.communityGroupLayout.getChildAt(4), data.getPeriod());
    }

    /**
     * 获取启动登记页面传进来的数据, 此数据封装了二手房的基本信息,如果编辑则封装了已经填写好的二手房各个字段的信息
     * 绑定二手房登记数据
     */
    private void getPreviousData() {
        // The extraParams bundle carries an optional mainInfo and an optional editData. mainInfo
        // seeds registerData with community, owner and contact fields, plus a data holder with
        // only address and community name. That holder is shown at once unless a cached
        // registration will be restored. editData then replaces data and maintainer_id, so its
        // values win when both are present; it is shown by later fills, not here.
        Intent intent = getIntent();
        if (intent.hasExtra("extraParams")) {
            Bundle bundle = intent.getBundleExtra("extraParams");
            if (bundle != null) {
                CompanyHouseMainInfoData mainInfoData = (CompanyHouseMainInfoData) bundle
                        .getSerializable("mainInfo");
                if (mainInfoData != null) {
                    registerData.put("community_name", mainInfoData.getCommName());  // 小区名称
                    registerData.put("community_id", mainInfoData.getId());  // 小区id
                    registerData.put("district_id", mainInfoData.getDistrictId());  // 行政区id
                    registerData.put("block_id", mainInfoData.getBlockId()); // 商圈id
                    registerData.put("community_address", mainInfoData.getAddress()); // 小区地址
                    // The building-unit-room object is stored as a JSON string, not as the object.
                    registerData.put("building_unit_room", HouseConstantUtil.toJsonString(mainInfoData.getBuildingUnitRoom())); // 楼栋单元
                    registerData.put("owner", mainInfoData.getOwnerName());  // 业主姓名
                    registerData.put("sex", mainInfoData.getSex());  // 业主性别
                    registerData.put("mobile", mainInfoData.getTelephone());  // 电话
                    registerData.put("identity", mainInfoData.getOwnerType()); // 身份
                    registerData.put("mobile_spare", mainInfoData.getAlternateTelephone()); //备用电话
                    registerData.put("identity_spare", mainInfoData.getAlternateTelephoneIdentity()); // 备用电话身份
                    data = new CompanySecondHouseDetailsData();
                    data.setAddress(mainInfoData.getAddress());
                    data.setCommunityName(mainInfoData.getCommName());
                    registerData.put("maintainer_id", mainInfoData.getMaintainerId()); // 维护人id
                    registerData.put("alternate_telephone_list", mainInfoData.getAlternateTelephoneList());  // 备用电话列表对象
                    if (!hasRegisterModelCache) {
                        fillDetailsToView();
                    }
                }

                CompanySecondHouseDetailsData editData = (CompanySecondHouseDetailsData) bundle
                        .getSerializable("editData");
                if (editData != null) {
                    registerData.put("maintainer_id", editData.getMaintainerId());  // 维护人id
                    data = editData;
                }

            }

        }
    }

    // 根据操作类型显示或隐藏 payTypeRow
    private void updateSecondaryVisibility() {
        // Operation type 1 hides the public/private row; the same type makes onPrepareSave add
        // house_id.
        if (getOperationType() == 1) {
            binding.payTypeRow.setVisibility(View.GONE);
        } else {
            binding.payTypeRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选择行的值, 同时写入tag
     *
     * @param layout 布局 relativeLayout
     * @param value  字符串
     */
    private void setOptionLayout(RelativeLayout layout, String value) {
        // The row's second child must be the TextView. The tag keeps the value that onPrepareSave
        // sends, while the text only displays it.
        TextView tv = (TextView) layout.getChildAt(1);
        layout.setTag(value);
        tv.setText(value);
    }

    /**
     * 开关按钮的选中状态以文本（是/否、有/无）写入tag
     */
    private void initSwitchTags() {
        // Switch states are saved through tags, not isChecked: the lift and parking-space switches
        // use 有/无, and every other switch uses 是/否.
        CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (buttonView.getId() == R.id.basic_info_lift_tbn || buttonView.getId() == R.id.basic_info_parking_space_tbn) {
                        buttonView.setTag("有");
                    } else {
                        buttonView.setTag("是");
                    }

                } else {
                    if (buttonView.getId() == R.id.basic_info_lift_tbn || buttonView.getId() == R.id.basic_info_parking_space_tbn) {
                        buttonView.setTag("无");
                    } else {
                        buttonView.setTag("否");
                    }

                }
            }
        };

        // Initial tags match the unchecked state, so a switch that is never touched still yields 否
        // or 无. They are set before the listener is attached.
        binding.toggleOther.setTag("否");
        binding.togglePrivate.setTag("否");
        binding.toggleYes.setTag("无");
        binding.toggleNo.setTag("无");
        binding.toggleOther.setOnCheckedChangeListener(switchListener);
        binding.togglePrivate.setOnCheckedChangeListener(switchListener);
        binding.toggleYes.setOnCheckedChangeListener(switchListener);
        binding.toggleNo.setOnCheckedChangeListener(switchListener);
    }

    /**
     * 操作类型为2时监听公盘私盘选择
     */
    private void bindPublicRadioGroup() {
        // Only operation type 2 tracks this group; for other types, picking a radio here writes
        // nothing to registerData.
        if (getOperationType() == 2) {
            binding.payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.type_yes) {
                        registerData.put("is_public", "公盘");
                    } else if (checkedId == R.id.type_no) {
                        registerData.put("is_public", "私盘");
                    }
                }
            });
        }
    }

    /**
     * 添加二手房 房屋类型,装修情况,房屋朝向,产权类型,产权年限的选择行到容器布局
     */
    private void addOptionRows() {
        // Each call appends five rows in this fixed order, which bindHouseOptionViews and
        // onPrepareSave rely on as indexes 0 to 4.
        binding.communityGroupLayout.addView(createSelectorRow("房屋类型", houseTypeList));
        binding.communityGroupLayout.addView(createSelectorRow("装修情况", decorateList));
        binding.communityGroupLayout.addView(createSelectorRow("房屋朝向", orientationList));
        binding.communityGroupLayout.addView(createSelectorRow("产权类型", propertyTypeList));
        binding.communityGroupLayout.addView(createSelectorRow("产权年限", periodList));
    }

    /**
     * 收集校验用的输入框并设置序号tag
     * @param primaryInputs   第一组输入框
     * @param secondaryInputs 第二组输入框
     */
    @Override
    public void bindInputFields(List<EditTextWithCheck> primaryInputs, List<EditTextWithCheck> secondaryInputs) {
        // Each field gets an integer tag equal to its position across both lists: primary first (0
        // to 4), then secondary (5 to 13). Reordering either list without renumbering the tags
        // breaks that match.
        primaryInputs.add(binding.minFloorEdit);
        primaryInputs.add(binding.minAreaEdit);
        primaryInputs.add(binding.remarkEdit);
        primaryInputs.add(binding.titleEdit);
        primaryInputs.add(binding.minPriceEdit);

        secondaryInputs.add(binding.communityEdit);
        secondaryInputs.add(binding.phoneEdit);
        secondaryInputs.add(binding.minRoomEdit);
        secondaryInputs.add(binding.maxAreaEdit);
        secondaryInputs.add(binding.regionEdit);
        secondaryInputs.add(binding.ownerEdit);
        secondaryInputs.add(binding.noteEdit);
        secondaryInputs.add(binding.maxPriceEdit);
        secondaryInputs.add(binding.roomEdit);

        binding.minFloorEdit.setTag(0);
        binding.minAreaEdit.setTag(1);
        binding.remarkEdit.setTag(2);
        binding.titleEdit.setTag(3);
        binding.minPriceEdit.setTag(4);
        binding.communityEdit.setTag(5);
        binding.phoneEdit.setTag(6);
        binding.minRoomEdit.setTag(7);
        binding.maxAreaEdit.setTag(8);
        binding.regionEdit.setTag(9);
        binding.ownerEdit.setTag(10);
        binding.noteEdit.setTag(11);
        binding.maxPriceEdit.setTag(12);
        binding.roomEdit.setTag(13);
    }

    /**
     * 用已保存的登记数据回填界面
     *
     * @param result
     */
    public void restoreFromMap(Map<String, Object> result) {

        // Rebuilds data from the string values stored under the registration keys, then reuses
        // fillDetailsToView. Missing keys become null fields, and every value is cast to String,
        // so an entry of another type throws ClassCastException.
        data = new CompanySecondHouseDetailsData();
        data.setCommunityName((String) result.get("community_name"));
        data.setAddress((String) result.get("community_address"));
        data.setRoom((String) result.get("room"));
        data.setHall((String) result.get("hall"));
        data.setToilet((String) result.get("toilet"));
        data.setArea((String) result.get("area"));
        data.setAreaUnit((String) result.get("area_unit"));
        data.setPrice((String) result.get("price"));
        data.setPriceUnit((String) result.get("price_unit"));
        data.setLowPriceNounit((String) result.get("low_price"));
        data.setCurrentFloor((String) result.get("current_floor"));
        data.setTotalFloor((String) result.get("total_floor"));
        data.setSingleLadder((String) result.get("single_ladder"));
        data.setSingleRoom((String) result.get("single_room"));
        data.setNote((String) result.get("note"));
        data.setBuildingYear((String) result.get("building_year"));
        data.setHouseType((String) result.get("house_type"));
        data.setDecorate((String) result.get("decorate"));
        data.setOrientation((String) result.get("orientation"));
        data.setPropertyType((String) result.get("property_type"));
        data.setPeriod((String) result.get("period"));
        data.setHouseCurrentSituation((String) result.get("house_current_situation"));
        data.setIsFullTwo((String) result.get("is_full_two"));
        data.setIsFullFive((String) result.get("is_full_five"));
        data.setOnlyTenement((String) result.get("only_house"));
        data.setBesideStreet((String) result.get("beside_street"));
        data.setLevel((String) result.get("level"));
        data.setHousePropertyCardRegistrationDate((String) result.get("house_property_card_registration_date"));
        data.setParkingSpace((String) result.get("parking_space"));
        data.setHeating((String) result.get("heating"));
        data.setLift((String) result.get("lift"));
        data.setCheckingWay((String) result.get("checking_way"));
        data.setPurchaseAgeLimit((String) result.get("purchase_age_limit"));
        fillDetailsToView();

        // A missing or unrecognised is_public restores the public choice (payMonthRadio); only 私盘
        // selects payFullRadio.
        if (result.get("is_public") != null && result.get("is_public").equals("私盘"))
            binding.payFullRadio.setChecked(true);
        else
            binding.payMonthRadio.setChecked(true);
    }

    /**
     * 保存前调用该方法,收集页面填写的数据
     *
     * @param result
     * @param tracker
     */
    @Override
    public void onPrepareSave(final Map<String, Object> result, Map<String, Object> tracker) {
        // Common parameters go in first, so any key also written below is overwritten by this
        // page's value. Text fields are trimmed, and empty fields are sent as empty strings rather
        // than left out.
        result.putAll(buildCommonParams());
        result.put("room", binding.minFloorEdit.getText().toString().trim());
        result.put("hall", binding.minAreaEdit.getText().toString().trim());
        result.put("toilet", binding.remarkEdit.getText().toString().trim());
        result.put("area", binding.titleEdit.getText().toString().trim());
        result.put("area_unit", "平方米");
        result.put("price", binding.minPriceEdit.getText().toString().trim());
        result.put("price_unit", "万");
        result.put("low_price", binding.communityEdit.getText().toString().trim());
        result.put("current_floor", binding.phoneEdit.getText().toString().trim());
        result.put("total_floor", binding.minRoomEdit.getText().toString().trim());
        result.put("single_ladder", binding.maxAreaEdit.getText().toString().trim());
        result.put("single_room", binding.regionEdit.getText().toString().trim());
        result.put("building_year", binding.ownerEdit.getText().toString().trim());

        // Option values come from the row tags in addOptionRows order. When properties have not
        // loaded and no rows exist, these keys are omitted.
        if (binding.communityGroupLayout.getChildCount() > 0) {
            result.put("house_type", binding.communityGroupLayout.getChildAt(0).getTag());
            result.put("decorate", binding.communityGroupLayout.getChildAt(1).getTag());
            result.put("orientation", binding.communityGroupLayout.getChildAt(2).getTag());
            result.put("property_type", binding.communityGroupLayout.getChildAt(3).getTag());
            result.put("period", binding.communityGroupLayout.getChildAt(4).getTag());
        }

        // Switches contribute their 是/否 or 有/无 tags; buildRequestParams later turns lift and
        // parking_space into 1 or 0.
        result.put("only_house", binding.toggleOther.getTag());
        result.put("beside_street", binding.togglePrivate.getTag());
        result.put("note", binding.noteEdit.getText().toString().trim());
        // Selector and date values are sent as displayed text here; they become ids or a timestamp
        // only in buildRequestParams.
        result.put("level", binding.roomValue.getText().toString().trim());
        result.put("house_property_card_registration_date", binding.areaValue.getText().toString().trim());
        result.put("parking_space", binding.toggleNo.getTag());
        result.put("heating", binding.floorValue.getText().toString().trim());
        result.put("lift", binding.toggleYes.getTag());
        result.put("checking_way", binding.checkingWayValue.getText().toString().trim());
        result.put("purchase_age_limit", binding.ownerValue.getText().toString().trim());
        // broker_age_propId takes the maxPriceEdit text, whose length onTextEdited limits to
        // brokerAgeMax.
        result.put("broker_age_propId", binding.maxPriceEdit.getText().toString().trim());

        result.put("house_title", binding.roomEdit.getText().toString().trim()); // 房源亮点: 最多30个字符,调用的是另一个界面进行填写..

        // Each description part is added only when non-empty, so an empty part leaves any value
        // already in result untouched.
        if (houseDesc != null) {
            if (!TextUtils.isEmpty(houseDesc.getDescription())) {
                result.put("house_details", houseDesc.getDescription()); // 房源描述
            }
            if (!TextUtils.isEmpty(houseDesc.getMind())) {
                result.put("owner_mind", houseDesc.getMind()); // 业主心态
            }
            if (!TextUtils.isEmpty(houseDesc.getService())) {
                result.put("service_introduce", houseDesc.getService());  // 经纪人服务介绍
            }
        }

        // Operation type 1 also sends the id from getId().
        if (getOperationType() == 1) {
            result.put("house_id", getId());
        }
    }

    /**
     * 输入框内容校验
     */
    @Override
    public void onTextEdited(Editable editable, int tag) {
        // Each branch matches the reported tag against a field id. On a failing value it flags the
        // corresponding binding field with setOff2, setOff3 or setOff4; a passing value sets no
        // flag in this method.
        String text = editable.toString().trim();

        // Room, hall and toilet counts accept a single character each: room 1 to 9, hall and
        // toilet 0 to 9, so "10" or an empty field is flagged.
        if (tag == R.id.shi_et) {
            if (!text.matches("[1-9]")) {
                binding.minFloorEdit.setOff2(true);
            }
        } else if (tag == R.id.ting_et) {
            if (!text.matches("[0-9]")) {
                binding.minAreaEdit.setOff2(true);
            }
        } else if (tag == R.id.wei_et) {
            if (!text.matches("[0-9]")) {
                binding.remarkEdit.setOff2(true);
            }
        } else if (tag == R.id.area_et) {
            // Area must parse, lie strictly between 10 and 2000 and have at most two decimal
            // places. "85.5" passes, "10" and "2000" fail the range, and "85.555" fails the
            // pattern. A passing area recomputes the unit price against the current price, keeping
            // the old label if the price is not numeric.
            try {
                float area = Float.valueOf(text);
                if (!(area >= 2000) && !(area <= 10) && text.matches("[0-9]+(.[0-9]{1,2})?")) {
                    try {
                        float area2 = Float.valueOf(text);
                        float price2 = Float.valueOf(binding.minPriceEdit.getText().toString().trim());
                        float unitPrice = price2 / area2 * 10000;
                        binding.unitLabel.setText(unitPrice + "");
                    } catch (Exception e) {

                    }
                } else {
                    binding.titleEdit.setOff2(true);
                }
            } catch (Exception e) {
                binding.titleEdit.setOff2(true);
            }
        } else if (tag == R.id.price_et) {
            // Price follows the same pattern, with a range strictly between 10 and 100000. A valid
            // price rewrites the low-price field's own text while it holds focus, so that field's
            // check against the price runs again. Focus then returns to the price field before the
            // unit price is updated.
            try {
                float price = Float.valueOf(text);
                if (!(price >= 100000) && !(price <= 10) && text.matches("[0-9]+(.[0-9]{1,2})?")) {
                    try {
                        String contentStr = binding.communityEdit.getText().toString().trim();
                        binding.communityEdit.requestFocus();
                        binding.communityEdit.setText("");
                        binding.communityEdit.setText(contentStr);
                        binding.minPriceEdit.requestFocus();
                    } catch (Exception e) {
                    }
                    try {
                        float area = Float.valueOf(binding.titleEdit.getText().toString().trim());
                        float unitPrice = Float.valueOf(text) / area * 10000;
                        binding.unitLabel.setText(unitPrice + "");
                    } catch (Exception e) {
                    }
                } else {
                    binding.minPriceEdit.setOff2(true);
                }
            } catch (Exception e) {
                binding.minPriceEdit.setOff2(true);
            }
        } else if (tag == R.id.floor_price_et) {
            // The low price must pass the price rules and not exceed the current price: price 300
            // with low price 320 flags setOff3. If the price field does not parse, the price field
            // is the one flagged.
            try {
                float lowPrice = Float.valueOf(text);
                if (!(lowPrice >= 100000) && !(lowPrice <= 10) && text.matches("[0-9]+(.[0-9]{1,2})?")) {
                    try {
                        float price = Float.valueOf(binding.minPriceEdit.getText().toString().trim());
                        if (price < lowPrice) {
                            binding.communityEdit.setOff3(true);
                        }
                    } catch (Exception e) {
                        binding.minPriceEdit.setOff2(true);
                    }
                } else {
                    binding.communityEdit.setOff2(true);
                }
            } catch (Exception e) {
                binding.communityEdit.setOff2(true);
            }
        } else if (tag == R.id.current_floor_et) {
            // Current floor accepts -3 to -1 or a positive whole number without a leading zero,
            // and the number must be at most 99. "0" and "05" fail the pattern, and 100 fails the
            // range. A valid floor re-sets the total-floor text so that field's check against it
            // runs again.
            if (text.matches("-2||-3||-1") || text.matches("[1-9][0-9]*")) {
                try {
                    int currentFloor = Integer.valueOf(text);
                    if (!(currentFloor > 99) && !(currentFloor < -3)) {
                        try {
                            String contentStr = binding.minRoomEdit.getText().toString().trim();
                            binding.minRoomEdit.requestFocus();
                            binding.minRoomEdit.setText("");
                            binding.minRoomEdit.setText(contentStr);
                            binding.phoneEdit.requestFocus();
                        } catch (Exception e) {
                        }
                    } else {
                        binding.phoneEdit.setOff2(true);
                    }
                } catch (Exception e) {
                    binding.phoneEdit.setOff2(true);
                }
            } else {
                binding.phoneEdit.setOff2(true);
            }
        } else if (tag == R.id.total_floor_et) {
            // The pattern of text.length() digits means every character is a digit. Empty text
            // matches, then fails to parse and is flagged. Totals from 1 to 99 pass unless the
            // current floor is higher: current 12 over total 8 flags setOff3.
            if (text.matches("[0-9]{" + text.length() + "}")) {

                try {
                    int totalFloor = Integer.valueOf(text);
                    if (!(totalFloor > 99) && !(totalFloor < 1)) {
                        try {
                            int currentFloor = Integer.valueOf(binding.phoneEdit.getText().toString().trim());
                            if (currentFloor > totalFloor) {
                                binding.minRoomEdit.setOff3(true);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        binding.minRoomEdit.setOff2(true);
                    }
                } catch (Exception e) {
                    binding.minRoomEdit.setOff2(true);
                }

            } else {
                binding.minRoomEdit.setOff2(true);
            }
        } else if (tag == R.id.ti_et) {
            // The single_ladder field must be all digits and from 0 to 20.
            if (text.matches("[0-9]{" + text.length() + "}")) {
                try {
                    int ti = Integer.valueOf(text);
                    if (ti > 20 || ti < 0) {
                        binding.maxAreaEdit.setOff2(true);
                    }
                } catch (Exception e) {
                    binding.maxAreaEdit.setOff2(true);
                }
            } else {
                binding.maxAreaEdit.setOff2(true);
            }
        } else if (tag == R.id.hu_et) {
            // The single_room field must be all digits and from 1 to 49.
            if (text.matches("[0-9]{" + text.length() + "}")) {
                try {
                    int hu = Integer.valueOf(text);
                    if (hu > 49 || hu < 1) {
                        binding.regionEdit.setOff2(true);
                    }
                } catch (Exception e) {
                    binding.regionEdit.setOff2(true);
                }
            } else {
                binding.regionEdit.setOff2(true);
            }
        } else if (tag == R.id.build_time_et) {
            // Building year must be all digits, at least 1900 and no later than the current
            // calendar year. Below 1900 gives setOff2 and a future year gives setOff3. Non-digits,
            // empty text or a value too large for int give setOff4.
            if (text.matches("[0-9]{" + text.length() + "}")) {
                try {
                    int buildTime = Integer.valueOf(text);
                    if (buildTime < 1900) {
                        binding.ownerEdit.setOff2(true);
                    } else if (buildTime > Calendar.getInstance().get(Calendar.YEAR)) {
                        binding.ownerEdit.setOff3(true);
                    }
                } catch (Exception e) {
                    binding.ownerEdit.setOff4(true);
                }
            } else {
                binding.ownerEdit.setOff4(true);
            }
        } else if (tag == R.id.note_et) {
            // Length limits count characters after trimming: notes over 100, the broker-age text
            // over brokerAgeMax (20 by default) and the title over 30 are flagged.
            if (text.length() > 100) {
                binding.noteEdit.setOff2(true);
            }
        } else if (tag == R.id.net_number_et) {
            if (text.length() > brokerAgeMax) {
                binding.maxPriceEdit.setOff2(true);
            }
        } else if (tag == R.id.title_tv) {
            if (text.length() > 30) {
                binding.roomEdit.setOff2(true);
            }
        }
    }

    /**
     * 请求码102为附加信息编辑页返回(结果码1021为描述对象,1022为标题文字),273为备注页返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both 102 replies come from ExtraEditorForRegisterActivity and are told apart by result
        // code; any other result code changes nothing. Case 273 falls through to default, which
        // only breaks.
        switch (requestCode) {
            case 102:
                if (resultCode == 1021) {
                    // A reply without a StrcutedHouseDesc parcel keeps the current houseDesc and
                    // field text.
                    StrcutedHouseDesc houseDesc = null;
                    if (data.hasExtra("RESPONSE_RESULT_OBJ_FROM_EXTRA_FRAGMENT")) {
                        Parcelable result = data.getParcelableExtra("RESPONSE_RESULT_OBJ_FROM_EXTRA_FRAGMENT");
                        if (result instanceof StrcutedHouseDesc) {
                            houseDesc = (StrcutedHouseDesc) result;
                        }
                    }
                    if (houseDesc != null) {
                        this.houseDesc = houseDesc;
                        binding.maxFloorEdit.setText(this.houseDesc.getDescription());
                    }

                } else if (resultCode == 1022) {
                    String tips = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    binding.roomEdit.setText(tips);
                }
                break;
            case 273:
                if (resultCode == RESULT_OK) {
                    String tips = data.getStringExtra(RemarksActivity.REMARKS_DATA_KEY);
                    binding.noteEdit.setText(tips);
                }
            default:
                break;
        }
    }

    /**
     * 把界面上的文本值转换为接口需要的参数值
     *
     * @param map
     * @return
     */
    @Override
    protected Map<String, Object> buildRequestParams(Map<String, Object> map) {
        // Works on a copy, so the caller's map keeps the display text. The selector lists must
        // already be loaded whenever their keys are present, since each lookup iterates them. Text
        // matching no entry's enumValue is sent unchanged.
        Map<String, Object> localMap = new HashMap<>(map);

        if (localMap.containsKey("level")) {
            String level = (String) localMap.get("level");
            for (SelectModel model : levelList) {
                if (TextUtils.equals(level, model.getEnumValue())) {
                    localMap.put("level", model.getEnumId());
                    break;
                }
            }
        }

        if (localMap.containsKey("house_property_card_registration_date")) {
            // The yyyy-MM-dd text becomes epoch milliseconds from Calendar; an empty or unparsable
            // date stays as the original string.
            Calendar date = DateUtils.parseToCalendar((String) localMap.get("house_property_card_registration_date"),
                    "yyyy-MM-dd");
            if (date != null) {
                localMap.put("house_property_card_registration_date", date.getTimeInMillis());
            }
        }

        if (localMap.containsKey("parking_space")) {
            // Only 有 maps to "1"; 无, any other text or a null value maps to "0".
            if (TextUtils.equals((String) localMap.get("parking_space"), "有")) {
                localMap.put("parking_space", "1");
            } else {
                localMap.put("parking_space", "0");
            }
        }

        if (localMap.containsKey("heating")) {
            String heating = (String) localMap.get("heating");
            for (SelectModel model : heatingList) {
                if (TextUtils.equals(heating, model.getEnumValue())) {
                    localMap.put("heating", model.getEnumId());
                    break;
                }
            }
        }

        if (localMap.containsKey("lift")) {
            if (TextUtils.equals((String) localMap.get("lift"), "有")) {
                localMap.put("lift", "1");
            } else {
                localMap.put("lift", "0");
            }
        }

        if (localMap.containsKey("checking_way")) {
            String checkingWay = (String) localMap.get("checking_way");
            for (SelectModel model : checkingWayList) {
                if (TextUtils.equals(checkingWay, model.getEnumValue())) {
                    localMap.put("checking_way", model.getEnumId());
                    break;
                }
            }
        }

        if (localMap.containsKey("purchase_age_limit")) {
            String purchaseAgeLimit = (String) localMap.get("purchase_age_limit");
            for (SelectModel model : purchaseAgeLimitList) {
                if (TextUtils.equals(purchaseAgeLimit, model.getEnumValue())) {
                    localMap.put("purchase_age_limit", model.getEnumId());
                    break;
                }
            }
        }
        return localMap;
    }
}
