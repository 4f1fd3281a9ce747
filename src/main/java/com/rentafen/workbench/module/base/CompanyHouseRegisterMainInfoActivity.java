/*
 * Runs the main-info step of registering or editing a company house: picking a community, entering
 * the building, unit and room either in three typed fields or through a wheel picker, the owner's
 * name and phone, up to six spare phones, and the maintainer. getOperationType() and mainInfoType
 * decide which sections are shown, listened to and saved, and selectPara decides whether the
 * address is typed or picked. Results come back by two routes: onActivityResult carries the
 * community and wheel picks, and RxBus carries the chosen maintainer and the save-finished event.
 * Before saving, canSaveNow checks phones and the room number. onPrepareSave then fills two
 * parameter maps from the views and from shared fields such as communityId, communityType,
 * roomNumberRule, buildingUnitRooms and the base-class sequenceCounter, which holds the building
 * type.
 */
package com.rentafen.workbench.module.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.data.AlternateTelephone;
import com.rentafen.android.framework.http.data.BuildingUnitRoomBean;
import com.rentafen.android.framework.http.data.CompanyHouseMainInfoData;
import com.rentafen.android.framework.http.data.CompanyHouseNumInfo;
import com.rentafen.android.framework.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.framework.http.data.MapModel;
import com.rentafen.android.framework.http.data.PhoneParams;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.HttpResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCompanyHouseRegisterMainInfoBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.model.BuildingInfoParam;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanyCommunitySearchActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpPersonSearchActivity;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.workbench.module.secondhandhouse.listener.FollowUpAddDataWidgetListener;
import com.rentafen.workbench.module.secondhandhouse.model.CompanyEmployee;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpAddDataWidgetModel;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Also acts as its own touch, click and text-edit listener and its own save-preparation listener,
 * so the callbacks below are reached from the views and from the base class.
 */
public class CompanyHouseRegisterMainInfoActivity extends BaseCompanyResourceRegisterActivity implements View.OnClickListener, View.OnTouchListener, EditTextWithCheck.OnTextEditedListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener {

    /**
     * Static, so it is shared by every instance and keeps its last value into the next one. It is
     * set from getCanInputValue in onAuthorityLoaded; 0 or 2 select the wheel picker, and the
     * default 1 keeps the typed fields until then.
     */
    public static int selectPara = 1;
    /**
     * Starts empty rather than null, so the equals check in handleCommunityResult treats the first
     * pick as a change of community.
     */
    private String communityId = "";
    /**
     * Set only by a community pick; sent in postParams and stamped on each BuildingUnitRoomBean
     * built from the typed fields.
     */
    private String communityType = "";
    /**
     * Both lists stay null until onPropertiesLoaded; until then the selectors have nothing to show
     * and findEnumId returns "".
     */
    private List<SelectModel> sexList;
    private List<SelectModel> identityList;
    /**
     * districtId and blockId come from the community pick and are only copied into the mainInfo
     * object for operation type 2.
     */
    private String districtId;
    private String blockId;
    /**
     * MyTextWatcher compares the trimmed community text with this value, so setting the same name
     * again does not reset the address fields.
     */
    private String lastCommunityName = "";
    public String[] buildingRuleArray = new String[0];
    private ActivityCompanyHouseRegisterMainInfoBinding binding;
    /**
     * Holds the wheel selection in edit mode; in typed mode onPrepareSave rebuilds it from the
     * three fields. Either way it is sent as JSON under building_unit_room.
     */
    private List<BuildingUnitRoomBean> buildingUnitRooms = new ArrayList<>();
    /**
     * Set by parseRules from the server's "0"/"1" flags; if either is true, onRoomNumInfoLoaded
     * blanks the loaded address and shows a notice.
     */
    private boolean seatRuleDisabled = false;
    private boolean numberRuleDisabled = false;
    private boolean dataLoaded = false;
    /**
     * Default rule "2" means four digits (see validateRoomNumber). A server load or a community
     * pick replaces it only with a non-empty value.
     */
    private String roomNumberRule = "2";
    /** The door number loaded for editing, shown in the wheel once the input setting allows it. */
    private CompanyHouseNumInfo roomNumInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is assigned in initFormViews, and applyVisibility and initView already read it,
        // so it must be set by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Visibility goes first because bindListeners attaches edit listeners only to rows that
        // are visible at that moment.
        applyVisibility();
        initView();
        initData();
        // Paired with the unregister in onDestroy; without it the saveBack and getPersonCallBack
        // subscribers are never called.
        RxBus.get().register(this);
    }
    /**
     * Community-only mode has no address fields to wire, and building-unit mode has no owner or
     * maintainer widgets.
     */
    private void initView() {
        if (!isCommunityOnlyMode()) {
            bindListeners();
        }
        if (!isBuildingUnitMode()) {
            setupFollowUpWidgets();
        }
    }

    /**
     * Operation type 1 with mainInfoType 1: only the door-number section is shown and saved; the
     * phone section is hidden.
     */
    private boolean isBuildingUnitMode() {
        return getOperationType() == 1 && mainInfoType == 1;
    }

    /**
     * Operation type 1 with mainInfoType 2: only the phone section is shown and saved, with no
     * address fields.
     */
    private boolean isCommunityOnlyMode() {
        return getOperationType() == 1 && mainInfoType == 2;
    }

    private void bindListeners() {
        // These three touch listeners go to onTouch, which blocks typing until a community has
        // been chosen.
        binding.addressSeat.setOnTouchListener(this);
        binding.addressNumber.setOnTouchListener(this);
        binding.addressRoom.setOnTouchListener(this);
        binding.communityName.addTextChangedListener(new MyTextWatcher(binding.communityName));
        // Rows hidden at this point get no listener here, but setEditable attaches it on the first
        // touch that finds a community chosen.
        if (binding.dongSelectLayout.getVisibility() == View.VISIBLE) {
            binding.addressSeat.setListener(CompanyHouseRegisterMainInfoActivity.this);
        }
        if (binding.danyuanSelectLayout.getVisibility() == View.VISIBLE) {
            binding.addressNumber.setListener(CompanyHouseRegisterMainInfoActivity.this);
        }
        if (binding.shiSelectLayout.getVisibility() == View.VISIBLE) {
            binding.addressRoom.setListener(CompanyHouseRegisterMainInfoActivity.this);
        }
        // The community field is never typed into: the touch opens the community search, returning
        // true swallows every event, and the null key listener set below blocks keyboard input.
        // Acting only on ACTION_UP launches one search per tap; request code 17 is matched in
        // onActivityResult.
        binding.communityName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = LogUtils.createPageIdIntent("");
                    intent.putExtra("communityType", 1);
                    intent.setClass(CompanyHouseRegisterMainInfoActivity.this,
                            CompanyCommunitySearchActivity.class);
                    startActivityForResult(intent, 17);
                }
                return true;
            }
        });
        // The wheel field also swallows all touches, so no keyboard appears; only the picker
        // opened on ACTION_UP can fill it.
        binding.wheelBuildingInfoInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openBuildingWheel();
                }
                return true;
            }
        });
        binding.communityName.setKeyListener(null);
        // The room field runs validateRoomNumber against the current roomNumberRule through this
        // callback.
        binding.addressRoom.setOnCheckNumberRuleListener(s -> showRoomNumberError(s));
    }

    /**
     * Sets an error only when the text fails the rule; a valid entry does not clear an error that
     * is already shown.
     */
    private void showRoomNumberError(String s) {
        String error = validateRoomNumber(s);
        if (!TextUtils.isEmpty(error)) {
            binding.addressRoom.setError(error);
        }
    }

    /**
     * Returns an error message when the text breaks the current rule, or null when it passes.
     * Pattern.matches must match the whole string. Rule "2" accepts "0301" but rejects "301"; rule
     * "1" accepts "03A"; rule "3" accepts either form; any other rule value accepts everything.
     */
    private String validateRoomNumber(String s) {
        switch (roomNumberRule) {
            case "2":
                if (!Pattern.matches("[0-9]{4}", s)) {
                    return "请输入楼层（2位数字）+房间号（2位数字）";
                }
                break;
            case "1":
                if (!Pattern.matches("[0-9]{2}[a-zA-Z]", s)) {
                    return "请输入楼层（2位数字）+房间号（1位字母）";
                }
                break;
            case "3":
                if (!Pattern.matches("[0-9]{4}", s) && !Pattern.matches("[0-9]{2}[a-zA-Z]", s)) {
                    return "请输入楼层（2位数字）+房间号（1位字母或者2位数字）";
                }
                break;
            default:
                break;
        }
        return null;
    }

    private void openBuildingWheel() {
        // Without a community there is no communityId to look buildings up by, so the error is
        // shown on the wheel field and the picker stays closed.
        if (TextUtils.isEmpty(binding.communityName.getText())) {
            binding.wheelBuildingInfoInput.requestFocus();
            binding.wheelBuildingInfoInput.setError("请先选择小区");
            return;
        }
        // The picker gets the community, the building type from sequenceCounter, selectPara and
        // the room rule; its result comes back under request code 18.
        BuildingInfoParam build = new BuildingInfoParam();
        build.setCommunityId(communityId);
        build.setCommunityType(communityType);
        build.setBulidingType(String.valueOf(getBuildingType()));
        build.setSelectPara(String.valueOf(selectPara));
        build.setRoomNumberRule(roomNumberRule);
        WheelBuildingInfoActivity.start(this, build, 18);
    }

    /**
     * The maintainer widget starts with the current user's name and cannot be typed into. A click
     * opens the person search, whose pick comes back over RxBus to getPersonCallBack.
     */
    private void setupFollowUpWidgets() {
        FollowUpAddDataWidgetModel vindicator = new FollowUpAddDataWidgetModel("维护人",
                "", "", 2);
        binding.vindicatorWidget.setData(vindicator);
        binding.vindicatorWidget.setRightText(GatherHelper.getTrueName());
        binding.vindicatorWidget.setCanEdit(false);
        binding.vindicatorWidget.setFollowUpAddDataWidgetListener(new FollowUpAddDataWidgetListener() {
            @Override
            public void onClick() {
                openMaintainerSearch();
            }
        });
        binding.ownerName.setListener(this);
        binding.telephone.setListener(this);
        binding.nameRoleLayout.setOnClickListener(this);
        binding.telRoleLayout.setOnClickListener(this);
        binding.addSpareTelLayout.setOnClickListener(this);
    }

    /**
     * Only operation type 1 changes the layout here; every other operation type keeps the layout's
     * default visibility and an enabled community field.
     */
    private void applyVisibility() {
        if (getOperationType() == 1) {
            binding.communityName.setEnabled(false);
            if (mainInfoType == 1) {
                binding.houseNumContainer.setVisibility(View.VISIBLE);
                binding.phoneInfoContainer.setVisibility(View.GONE);
            } else if (mainInfoType == 2) {
                binding.houseNumContainer.setVisibility(View.GONE);
                binding.phoneInfoContainer.setVisibility(View.VISIBLE);
                binding.vindicatorWidget.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For a new registration (operation type 2) the maintainer defaults to the current account,
     * matching the name that setupFollowUpWidgets shows. In the other branch it comes from the
     * loaded details instead.
     */
    private void initData() {
        if (getOperationType() == 2) {
            registerData.put("maintainer_id",
                    String.valueOf(GatherHelper.getAccountId()));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        if (viewId == R.id.zhuang_et || viewId == R.id.danyuan_et || viewId == R.id.shi_et) {
            EditTextWithCheck editText = (EditTextWithCheck) v;
            if (TextUtils.isEmpty(binding.communityName.getText())) {
                ScreenUtil.hideSoftInput(this, v);
                editText.setError("请先选择小区");
                setEditable(editText, false);
            } else {
                setEditable(editText, true);
            }
        }
        v.onTouchEvent(event);
        return true;
    }

    /**
     * Enabling restores text input and re-attaches the length listener. Disabling only nulls the
     * input type and hides the cursor, so the field can still take focus but accepts no keys.
     */
    private void setEditable(EditTextWithCheck editText, boolean enable) {
        if (enable) {
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setCursorVisible(true);
            editText.setListener(CompanyHouseRegisterMainInfoActivity.this);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
            editText.setCursorVisible(false);
        }
    }

    @Override
    protected void initFormViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.activity_company_house_register_main_info, getFrameContent(), false);
        setContentView(binding.getRoot());
    }


    /**
     * The person search reports back through the "follow_up_search_person" RxBus tag, not through
     * onActivityResult.
     */
    private void openMaintainerSearch() {
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", 4);
        bundle.putInt("type", 1);
        FollowUpPersonSearchActivity.start(CompanyHouseRegisterMainInfoActivity.this, bundle);
    }

    /**
     * Maps the building type to visible rows: 0 or 1 shows seat, number and room; 2 shows seat and
     * room; 3 shows number and room; 4 shows room only. Any other value leaves visibility
     * unchanged but still refreshes the field states.
     */
    private void updateBuildingTypeVisibility() {
        switch (getBuildingType()) {
            case 0:
            case 1:
                binding.dongSelectLayout.setVisibility(View.VISIBLE);
                binding.danyuanSelectLayout.setVisibility(View.VISIBLE);
                binding.shiSelectLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.dongSelectLayout.setVisibility(View.VISIBLE);
                binding.shiSelectLayout.setVisibility(View.VISIBLE);
                binding.danyuanSelectLayout.setVisibility(View.GONE);
                break;
            case 3:
                binding.danyuanSelectLayout.setVisibility(View.VISIBLE);
                binding.shiSelectLayout.setVisibility(View.VISIBLE);
                binding.dongSelectLayout.setVisibility(View.GONE);
                break;
            case 4:
                binding.shiSelectLayout.setVisibility(View.VISIBLE);
                binding.danyuanSelectLayout.setVisibility(View.GONE);
                binding.dongSelectLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        updateFieldStates();
    }

    /**
     * Keeps primaryInputs in line with what the user can fill in. In wheel mode only the wheel
     * field is in the list. In typed mode the wheel field is taken out and the rows follow the
     * building type, so type 2 adds seat and room and removes number. An unknown type leaves the
     * typed rows as they were.
     */
    private void updateFieldStates() {
        if (isEditMode()) {
            removeRequiredCheck(binding.addressSeat);
            removeRequiredCheck(binding.addressNumber);
            removeRequiredCheck(binding.addressRoom);
            addRequiredCheck(binding.wheelBuildingInfoInput);
        } else {
            removeRequiredCheck(binding.wheelBuildingInfoInput);
            switch (getBuildingType()) {
                case 0:
                case 1:
                    addRequiredCheck(binding.addressSeat);
                    addRequiredCheck(binding.addressNumber);
                    addRequiredCheck(binding.addressRoom);
                    break;
                case 2:
                    addRequiredCheck(binding.addressSeat);
                    removeRequiredCheck(binding.addressNumber);
                    addRequiredCheck(binding.addressRoom);
                    break;
                case 3:
                    removeRequiredCheck(binding.addressSeat);
                    addRequiredCheck(binding.addressNumber);
                    addRequiredCheck(binding.addressRoom);
                    break;
                case 4:
                    removeRequiredCheck(binding.addressSeat);
                    removeRequiredCheck(binding.addressNumber);
                    addRequiredCheck(binding.addressRoom);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The contains check stops duplicates, since this runs again on every community change.
     */
    private void addRequiredCheck(EditTextWithCheck editTextWithCheck) {
        if (!primaryInputs.contains(editTextWithCheck)) {
            primaryInputs.add(editTextWithCheck);
        }
    }

    private void removeRequiredCheck(EditTextWithCheck editTextWithCheck) {
        if (primaryInputs.contains(editTextWithCheck)) {
            primaryInputs.remove(editTextWithCheck);
        }
    }

    /**
     * The base-class field sequenceCounter holds the building type. setBuildingType fills it from
     * a loaded rule list, and handleCommunityResult fills it from the picked community.
     */
    private int getBuildingType() {
        return sequenceCounter;
    }

    /**
     * True selects the wheel picker for the address; any other selectPara value selects the typed
     * fields.
     */
    private boolean isEditMode() {
        return selectPara == 0 || selectPara == 2;
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int viewId = v.getId();
        // The owner's sex and identity are picked from the lists loaded in onPropertiesLoaded
        // rather than typed.
        if (viewId == R.id.name_role_ll) {
            showSelector(binding.ownerSexValue, sexList, 0);
        } else if (viewId == R.id.tel_role_ll) {
            showSelector(binding.ownerType, identityList, 0);
        } else if (viewId == R.id.add_spare_tel_rl) {
            addSpareTelephone(null);
        }
    }

    /**
     * The check on child count caps spare rows at six; a seventh attempt only shows a toast. A
     * null tel adds an empty row, and a non-null one fills the row from loaded data.
     */
    private void addSpareTelephone(AlternateTelephone tel) {
        if (binding.spareTelLayout.getChildCount() < 6) {
            View telForm = View.inflate(CompanyHouseRegisterMainInfoActivity.this, R.layout.item_add_spare_tel, null);
            // Each lambda captures its own row's views, so delete and role selection act only on
            // the row they belong to.
            telForm.findViewById(R.id.del_iv).setOnClickListener(v -> removeSpareTelephone(telForm, v));
            TextView telRoleTv = telForm.findViewById(R.id.tel_role_tv);
            telForm.findViewById(R.id.tel_role_ll).setOnClickListener(v -> selectTelephoneRole(telRoleTv, v));
            EditTextWithCheck nameTv = telForm.findViewById(R.id.tel_name);
            EditTextWithCheck telTv = telForm.findViewById(R.id.tel_et);
            // Spare numbers use the same format rule as the main phone; a failing number sets the
            // field's off flag.
            telTv.setListener(new EditTextWithCheck.OnTextEditedListener() {
                @Override
                public void onTextEdited(Editable editable, int sequenceCounter) {
                    String phoneNumber = editable.toString().trim();
                    if (!isValidPhone(phoneNumber)) {
                        telTv.setOff2(true);
                    }
                }
            });
            if (tel != null) {
                telTv.setText(tel.getTelephone());
                telRoleTv.setText(tel.getIdentity());
                nameTv.setText(tel.getName());
            }
            binding.spareTelLayout.addView(telForm);
        } else {
            PopupUtils.showShortToast("最多只能添加6个备用电话哦");
        }
    }

    private void removeSpareTelephone(View form, View v) {
        // Removing a row frees a place under the six-row cap.
        binding.spareTelLayout.removeView(form);
    }

    private void selectTelephoneRole(TextView telRoleTv, View v) {
        showSelector(telRoleTv, identityList, 0);
    }

    @Override
    protected void onDestroy() {
        // Clears the cached "registerModel" that handleCommunityResult updates, so a later screen
        // does not pick up this session's community.
        super.onDestroy();
        RxBus.get().unregister(this);
        Preference.putObject("registerModel", null);
    }

    @Override
    protected void loadCustomerDetails() {
        Map<String, Object> params = buildCommonParams();
        params.put("house_id", getId());//房源id
        params.put("type", String.valueOf(companyMainInfoType));
        if (companyMainInfoType == 1 || companyMainInfoType == 2) {
            if (mainInfoType == 1) {
                WorkbenchApi.getDoorAddressForEdit(params, new RequestCallback<HttpResult<CompanyHouseNumInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<CompanyHouseNumInfo> result) {
                        super.onSuccess(result);
                        CompanyHouseNumInfo resultData = result.getData();
                        // The rule is updated before onRoomNumInfoLoaded runs, so the room
                        // validation that follows already uses the server's rule.
                        if (resultData != null && !TextUtils.isEmpty(resultData.getRoomNumberRule())) {
                            roomNumberRule = resultData.getRoomNumberRule();
                        }
                        if (resultData != null) {
                            onRoomNumInfoLoaded(resultData);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo ex) {
                        super.onError(ex);
                        NetErrorTip.showError(ex.getErrorMsg());
                    }
                });
            } else {
                WorkbenchApi.getPhoneInfoForEdit(params, new RequestCallback<HttpResult<PhoneInfoData>>() {
                    @Override
                    public void onSuccess(HttpResult<PhoneInfoData> result) {
                        super.onSuccess(result);
                        PhoneInfoData resultData = result.getData();
                        onPhoneInfoLoaded(resultData);
                    }

                    @Override
                    public void onError(ErrorInfo ex) {
                        super.onError(ex);
                        NetErrorTip.showError(ex.getErrorMsg());
                    }
                });
            }
        }
    }

    /**
     * Binds the phone data at once with executePendingBindings, then adds one spare row per loaded
     * telephone through addSpareTelephone. Entries beyond six are dropped, each with the limit
     * toast.
     */
    private void onPhoneInfoLoaded(PhoneInfoData data) {
        communityId = data.getCommunityId();
        registerData.put("maintainer_id", data.getMaintainerId());
        binding.setVariable(BR.phoneInfo, data);
        binding.executePendingBindings();
        List<AlternateTelephone> alternateTelephoneList = data.getSpareTelephoneList();
        for (AlternateTelephone alternateTelephone : alternateTelephoneList) {
            addSpareTelephone(alternateTelephone);
        }
        dataLoaded = true;
    }

    /**
     * The building type is set from the rule list before the flags are checked. If either rule is
     * disabled, the seat, number and room are blanked in the data before binding, so the fields
     * show empty and a dialog explains why. The data is kept in roomNumInfo so onAuthorityLoaded
     * can fill the wheel if its setting arrives later.
     */
    public void onRoomNumInfoLoaded(CompanyHouseNumInfo data) {
        setBuildingType(data.getRuleArray());
        parseRules(data.getMeetBuildingRule(), data.getMeetDic());
        if (numberRuleDisabled || seatRuleDisabled) {
            data.setAddressSeat("");
            data.setAddressNumber("");
            data.setAddressRoom("");
            CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(this);
            dialog.setContent(HouseConstantUtil.getString(R.string.building_type_is_changed));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setLeftButton(HouseConstantUtil.getString(R.string.known), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        communityId = data.getCommunityId();
        registerData.put("maintainer_id", data.getMaintainerId());
        binding.setVariable(BR.companyHouseNumInfo, data);
        binding.executePendingBindings();
        dataLoaded = true;
        roomNumInfo = data;
        showWheelAddress(data);
    }

    /**
     * Builds the wheel text from the loaded parts, skipping empty ones. Seat "3", number "2" and
     * room "0301" give "3幢2单元0301室", and a missing number gives "3幢0301室". Only the wheel
     * (edit mode) shows it.
     */
    private void showWheelAddress(CompanyHouseNumInfo data) {
        if(isEditMode()){
            String addressSeat = "";
            String addressNumber = "";
            String addressRoom = "";
            if (!TextUtils.isEmpty(data.getAddressSeat())) {
                addressSeat = data.getAddressSeat() + "幢";
            }


            if (!TextUtils.isEmpty(data.getAddressNumber())) {
                addressNumber = data.getAddressNumber() + "单元";
            }

            if (!TextUtils.isEmpty(data.getAddressRoom())) {
                addressRoom = data.getAddressRoom() + "室";
            }
            binding.wheelBuildingInfoInput.setText(addressSeat + addressNumber + addressRoom);
        }
    }

    /**
     * Derives the building type from how many address parts the rules list has. Three parts give 1
     * and one part gives 4. Two parts give 2 when the first is "幢", as in ["幢","室"], and 3
     * otherwise, as in ["单元","室"]. Any other size, including an empty list, gives 0.
     */
    private void setBuildingType(List<String> rules) {
        int type;
        if (rules.size() == 3) {
            type = 1;
        } else if (rules.size() == 1) {
            type = 4;
        } else if (rules.size() == 2) {
            if (rules.get(0).equals("幢")) {
                type = 2;
            } else {
                type = 3;
            }
        } else{
            type = 0;
        }
        sequenceCounter = type;
    }

    /**
     * "1" clears a flag and "0" sets it; any other value leaves the flag as it was. Both arguments
     * must be non-null because equals is called on them.
     */
    private void parseRules(String seat, String dic) {
        if (seat.equals("1")) {
            seatRuleDisabled = false;
        } else if (seat.equals("0")) {
            seatRuleDisabled = true;
        }
        if (dic.equals("1")) {
            numberRuleDisabled = false;

        } else if (dic.equals("0")) {
            numberRuleDisabled = true;
        }
    }

    @Override
    public void onPropertiesLoaded() {
        // Type 1 takes its sex and identity options from the second-house properties, and every
        // other type from the rent-house properties.
        if (getCompanyMainInfoType() == 1) {
            sexList = getSecondHouseProperties().getSex();
            identityList = getSecondHouseProperties().getIdentity();
        } else {
            sexList = getRentHouseProperties().getSex();
            identityList = getRentHouseProperties().getIdentity();
        }
    }

    @Override
    public void onAuthorityLoaded() {
        // The wheel field is made untypeable in edit mode. Exactly one of the wheel layout and the
        // typed layout is shown, chosen by the new selectPara.
        selectPara = getCanInputValue();
        if (isEditMode()) {
            binding.wheelBuildingInfoInput.setInputType(InputType.TYPE_NULL);
            binding.wheelBuildingInfoInput.setCursorVisible(false);
        }
        binding.buildingInfoWheelLayout.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        binding.buildingInfoInputLayout.setVisibility(isEditMode() ? View.GONE : View.VISIBLE);
        // a door number that came before this setting goes into the wheel now
        if (roomNumInfo != null) {
            showWheelAddress(roomNumInfo);
        }
    }


    @Subscribe(
            tags = {@Tag("taskSaveRegisterInfo")},
            thread = EventThread.MAIN_THREAD
    )
    public void saveBack(NullModel model) {
        finish();
    }

    @Subscribe(
            tags = {@Tag("follow_up_search_person")},
            thread = EventThread.MAIN_THREAD
    )
    public void getPersonCallBack(CompanyEmployee model) {
        if (model != null&&!model.isEmpty()) {
            binding.vindicatorWidget.setRightText(model.getTrueName());
            registerData.put("maintainer_id", model.getAccountId());
        }
    }

    //判断房产详址是否超过30个字符
    private void checkAddressLength(EditTextWithCheck addressText) {
        // The text is trimmed first, so a 31-character entry sets the off flag; a shorter one
        // leaves any earlier flag as it is.
        String address = addressText.getText().toString().trim();
        if (address.length() > 30) {
            addressText.setOff2(true);
        }
    }

    @Override
    public void bindInputFields(List<EditTextWithCheck> textFields, List<EditTextWithCheck> optionalTextChecks) {
        if (!isCommunityOnlyMode()) {
            textFields.add(binding.communityName);
            textFields.add(binding.addressSeat);
            textFields.add(binding.addressNumber);
            textFields.add(binding.addressRoom);
            binding.communityName.setTag(0);
            binding.addressSeat.setTag(1);
            binding.addressNumber.setTag(2);
            binding.addressRoom.setTag(3);
            binding.wheelBuildingInfoInput.setTag(4);
        }
        if (!isBuildingUnitMode()) {
            textFields.add(binding.ownerName);
            textFields.add(binding.telephone);
            binding.ownerName.setTag(5);
            binding.telephone.setTag(6);
        }
    }

    @Override
    public void onTextEdited(Editable editable, int currentID) {
        String inputText = editable.toString().trim();
        if (currentID == R.id.name_et) {
            if (editable.length() > 10) {
                binding.ownerName.setOff2(true);
            }
        } else if (currentID == R.id.tel_et) {
            if (!isValidPhone(inputText)) {
                binding.telephone.setOff2(true);
            }
        } else if (currentID == R.id.zhuang_et) {
            checkAddressLength(binding.addressSeat);

        } else if (currentID == R.id.danyuan_et) {
            checkAddressLength(binding.addressNumber);

        } else if (currentID == R.id.shi_et) {
            checkAddressLength(binding.addressRoom);

        }
    }

    private boolean isValidPhone(String phoneNumber) {
        // String.matches needs the whole string to match one alternative: 3+8 or 4+7 digits with a
        // hyphen, 11 plain digits, or 3+7 or 4+8 with a hyphen, for example "010-12345678" or
        // "13800000000".
        return phoneNumber.matches("\\d{3}-\\d{8}||\\d{4}-\\d{7}||\\d{11}||\\d{3}-\\d{7}||\\d{4}-\\d{8}");
    }

    /**
     * Watches only the community field. A real change of name resets the address for a new
     * registration and re-applies building-type visibility and field states.
     */
    private class MyTextWatcher implements TextWatcher {

        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getId() == R.id.community_et) {
                if (!binding.communityName.getText().toString().trim().equals(lastCommunityName)) {
                    lastCommunityName = binding.communityName.getText().toString().trim();
                    // Only a new registration clears the typed and wheel address, since the old
                    // address no longer belongs to the new community.
                    if (getOperationType() == 2) {
                        binding.addressSeat.setText("");
                        binding.addressNumber.setText("");
                        binding.addressRoom.setText("");
                        binding.wheelBuildingInfoInput.setText("");
                    }
                    updateBuildingTypeVisibility();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                handleCommunityResult(data);
            } else if (requestCode == 18) {
                handleBuildingUnitResult(data);
            }
        }
    }

    private void handleBuildingUnitResult(Intent data) {
        ArrayList<BuildingUnitRoomBean> buildingInfos = data.getParcelableArrayListExtra("building_unit_room");
        // A missing or empty list keeps the previous selection rather than clearing it.
        if (ListUtils.isEmpty(buildingInfos)) {
            return;
        }
        buildingUnitRooms.clear();
        buildingUnitRooms.addAll(buildingInfos);
        binding.wheelBuildingInfoInput.requestFocus();
        binding.wheelBuildingInfoInput.setText(buildRoomText());
    }

    /**
     * Joins each item's building and type text with no separator. For example, if two items carry
     * "3" with "幢" and "2" with "单元", the result is "3幢2单元".
     */
    private String buildRoomText() {
        if (ListUtils.isEmpty(buildingUnitRooms)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (BuildingUnitRoomBean model : buildingUnitRooms) {
            sb.append(model.getBuilding());
            sb.append(model.getTypeStr());
        }
        return sb.toString();
    }

    private void handleCommunityResult(Intent data) {
        CompanyRegisterCommunityData.CommunityBean model = (CompanyRegisterCommunityData.CommunityBean) data.getSerializableExtra("result");
        // An empty rule from the search keeps the current rule.
        if (!TextUtils.isEmpty(model.getRoomNumberRule())) {
            roomNumberRule = model.getRoomNumberRule();
        }
        // The cached registerModel is updated only when the community id changes, and only if a
        // cached model exists.
        if (!communityId.equals(model.getCommunityId())) {
            communityId = model.getCommunityId();
            communityType = model.getCommunityType();
            MapModel mapModel = Preference.getObject("registerModel", MapModel.class);
            if (mapModel != null) {
                Map<String, Object> map = mapModel.getMap();
                map.put("community_name", model.getCommunityName());
                map.put("community_id", communityId);
                mapModel.setMap(map);
                Preference.putObject("registerModel", mapModel);
            }
        }
        // Integer.parseInt throws on a non-numeric rule. The value is set before the name text
        // below, because that setText fires MyTextWatcher, which reads the building type.
        sequenceCounter = Integer.parseInt(model.getBuildingRule());
        buildingRuleArray = model.getBuildingRuleArray();
        binding.communityName.setText(model.getCommunityName());
        binding.communityName.setError(null);//当选择小区后去除报错提示
        districtId = model.getDistrictId();
        blockId = model.getBlockId();
        String district = model.getDistrictName();
        String block = model.getBlockName();
        String address = model.getAddress();
        binding.addressValue.setText(joinAddress(district, block, address));
    }

    public static String joinAddress(String district, String block, String address) {
        // A null district counts as empty; parts are joined with "-" only between non-empty
        // pieces. ("A","B","C") gives "A-B-C", (null,"B","") gives "B", and all-empty input gives
        // "空".
        String value = district == null ? "" : district;
        // 显示地址: 区域-板块-地址
        // 板块不为空时显示板块
        if (!TextUtils.isEmpty(block)) {
            // 区域不为空时需要显示 - 分隔
            if (!TextUtils.isEmpty(value)) {
                value += "-";
            }
            value += block;
        }
        // 地址不为空时显示地址
        if (!TextUtils.isEmpty(address)) {
            // 如果之前不为空需要显示 - 分隔
            if (!TextUtils.isEmpty(value)) {
                value += "-";
            }
            value += address;
        }
        if (TextUtils.isEmpty(value)) {
            value = "空";
        }
        return value;
    }

    @Override
    protected boolean canSaveNow() {
        if (hasDuplicatePhone()) {
            PopupUtils.showShortToast("电话有重复");
            return false;
        }
        if (hasInvalidSparePhone()) {
            return false;
        }
        if ((!isEditMode() && !isCommunityOnlyMode()) && !TextUtils.isEmpty(validateRoomNumber(binding.addressRoom.getText().toString().trim()))) {
            binding.addressRoom.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Stops at the first spare row that fails its optional checks and moves focus there.
     */
    private boolean hasInvalidSparePhone() {
        for (int i = 0; i < binding.spareTelLayout.getChildCount(); i++) {
            View spareTel = binding.spareTelLayout.getChildAt(i);
            EditTextWithCheck spareTelTv = spareTel.findViewById(R.id.tel_et);
            if (!spareTelTv.isOptionalChecksPassed()) {
                spareTelTv.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Empty numbers are left out, so blank spare rows never count as duplicates. A spare row equal
     * to the main phone, such as "13800000000" in both, returns true.
     */
    private boolean hasDuplicatePhone() {
        List<String> telList = new ArrayList<>();
        for (int i = 0; i < binding.spareTelLayout.getChildCount(); i++) {
            View spareTel = binding.spareTelLayout.getChildAt(i);
            EditText spareTelTv = spareTel.findViewById(R.id.tel_et);
            if (spareTelTv != null) {
                String num = spareTelTv.getText().toString().trim();
                if (!TextUtils.isEmpty(num)) {
                    telList.add(num);
                }
            }
        }
        String phone = binding.telephone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            telList.add(phone);
        }
        return ListUtils.containsDuplicate(telList);
    }

    @Override
    public void onPrepareSave(Map<String, Object> params, Map<String, Object> postParams) {
        params.putAll(buildCommonParams());
        params.put("community_id", communityId);
        // Building-unit mode has no owner section, so none of its fields are read.
        if (!isBuildingUnitMode()) {
            params.put("mobile", binding.telephone.getText().toString().trim());
            params.put("owner", binding.ownerName.getText().toString().trim());
            params.put("sex", binding.ownerSexValue.getText().toString().trim());
            params.put("identity", binding.ownerType.getText().toString().trim());
        }
        // In typed mode the wheel selection is replaced by one entry per non-empty field, with
        // code "1" for seat, "2" for number and "4" for room; in edit mode the wheel's list is
        // kept.
        if (!isEditMode()) {
            buildingUnitRooms.clear();
            if (!TextUtils.isEmpty(binding.addressSeat.getText().toString().trim())) {
                buildingUnitRooms.add(new BuildingUnitRoomBean(binding.addressSeat.getText().toString(), "", "1", communityType));
            }
            if (!TextUtils.isEmpty(binding.addressNumber.getText().toString().trim())) {
                buildingUnitRooms.add(new BuildingUnitRoomBean(binding.addressNumber.getText().toString(), "", "2", communityType));
            }
            if (!TextUtils.isEmpty(binding.addressRoom.getText().toString().trim())) {
                buildingUnitRooms.add(new BuildingUnitRoomBean(binding.addressRoom.getText().toString(), "", "4", communityType));
            }
        }
        // Operation type 1 sends only its visible section: the building list in building-unit
        // mode, and otherwise the sex and identity ids plus the spare phones as JSON.
        if (getOperationType() == 1) {
            params.put("house_id", getId());
            params.put("type", String.valueOf(companyMainInfoType));
            if (isBuildingUnitMode()) {
                params.put("building_unit_room", HouseConstantUtil.toJsonString(buildingUnitRooms));
            } else {
                params.put("sex_id", getSexId(binding.ownerSexValue.getText().toString().trim()));
                params.put("identity_id", getIdentityId(binding.ownerType.getText().toString().trim()));
                params.put("alternate_telephone_list", getSparePhoneJson());
            }
        }
        if (getOperationType() == 2) {
            CompanyHouseMainInfoData mainInfo = new CompanyHouseMainInfoData();
            mainInfo.setOwnerName(binding.ownerName.getText().toString().trim());
            mainInfo.setSex(binding.ownerSexValue.getText().toString().trim());
            mainInfo.setTelephone(binding.telephone.getText().toString().trim());
            mainInfo.setOwnerType(binding.ownerType.getText().toString().trim());
            // maintainer_id is read back from params, so it must already be in that map by the
            // time this runs, or the field is left null.
            mainInfo.setMaintainerId((String) params.get("maintainer_id"));
            mainInfo.setAlternateTelephoneList(getSparePhoneJson());
            mainInfo.setAddressSeat(binding.addressSeat.getText().toString().trim());
            mainInfo.setAddressNumber(binding.addressNumber.getText().toString().trim());
            mainInfo.setAddressRoom(binding.addressRoom.getText().toString().trim());
            mainInfo.setBuildingUnitRoom(buildingUnitRooms);
            mainInfo.setAddress(binding.addressValue.getText().toString().trim());
            mainInfo.setCommName(binding.communityName.getText().toString().trim());
            mainInfo.setId(communityId);
            mainInfo.setDistrictId(districtId);
            mainInfo.setBlockId(blockId);
            getExtraParams().putSerializable("mainInfo", mainInfo);

            params.put("community_type", communityType);
        }
        postParams.putAll(buildCommonParams());
        postParams.put("community_id", communityId);
        postParams.put("community_type", communityType);
        // A null house id is sent as "".
        postParams.put("house_id", getId() != null ? getId() : "");
        if (!isCommunityOnlyMode()) {
            postParams.put("building_unit_room", HouseConstantUtil.toJsonString(buildingUnitRooms));
        }
        if (!isBuildingUnitMode()) {
            postParams.put("mobile", binding.telephone.getText().toString().trim());
        }
        if (isBuildingUnitMode() || isCommunityOnlyMode()) {
            postParams.put("type", String.valueOf(companyMainInfoType));
        }
        // The maintainer is copied from params, so both maps carry the same value.
        postParams.put("maintainer_id", params.get("maintainer_id"));
    }

    private String getSparePhoneJson() {
        // fastjson turns the list into a JSON array string, which is "[]" when no spare phone has
        // a number.
        ArrayList<PhoneParams> phoneList = collectSparePhones();
        return JSON.toJSONString(phoneList);
    }

    /**
     * Rows with an empty number are skipped. The type is the identity's enum id, or "" when the
     * role text matches no option.
     */
    private ArrayList<PhoneParams> collectSparePhones() {
        ArrayList<PhoneParams> phoneList = new ArrayList<>();
        for (int i = 0; i < binding.spareTelLayout.getChildCount(); i++) {
            View spareTel = binding.spareTelLayout.getChildAt(i);
            EditText spareTelTv = spareTel.findViewById(R.id.tel_et);
            EditText spareTelName = spareTel.findViewById(R.id.tel_name);
            TextView spareTelIdentity = spareTel.findViewById(R.id.tel_role_tv);
            if (spareTelTv != null && spareTelIdentity != null) {
                String tel = spareTelTv.getText().toString().trim();
                String identity = spareTelIdentity.getText().toString().trim();
                String name = spareTelName.getText().toString().trim();
                if (!TextUtils.isEmpty(tel)) {
                    PhoneParams phone = new PhoneParams();
                    phone.setPhone(tel);
                    phone.setType(getIdentityId(identity));
                    phone.setName(name);
                    phoneList.add(phone);
                }
            }
        }
        return phoneList;
    }

    private String getSexId(String value) {
        return findEnumId(sexList, value);
    }

    private String getIdentityId(String value) {
        return findEnumId(identityList, value);
    }

    /**
     * Linear search by display value. A null or empty list, or no match, gives "". If the list
     * holds id "1" with value "男", the value "男" gives "1".
     */
    private String findEnumId(List<SelectModel> list, String value) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        for (SelectModel model : list) {
            if (TextUtils.equals(model.getEnumValue(), value)) {
                return model.getEnumId();
            }
        }
        return "";
    }
}
