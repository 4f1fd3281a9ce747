/*
 * An Android form screen for registering a house's main details: community, the dong/danyuan/shi
 * levels, owner name, sex, phones and identities. Picking a community opens a search screen, and
 * its result sets BUILDING_TYPE, which decides which of the three levels show and must be filled.
 * Touches on the level fields are routed to their select layouts, whose clicks either show the
 * preloaded lists or fetch options from HouseApi. A text watcher per field resets the lower levels
 * and their parent parameters when a higher level changes. onPrepareData then turns the form into
 * request and verify maps, or into a stored model when the operation type is 2.
 */
package com.rentafen.android.gatherer.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.CompanyHouseRegisterMainInfoBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.BuildingSelectModel;
import com.rentafen.android.gatherer.http.data.BuildingUnitRoomBean;
import com.rentafen.android.gatherer.http.data.CompanyHouseMainInfoData;
import com.rentafen.android.gatherer.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.gatherer.http.data.MapModel;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.http.result.CompanyHouseRegisterBuildingDataResult;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanyCommunitySearchActivity;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.EditTextWithCheck;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyHouseRegisterMainInfoActivity extends BaseCompanyResourceRegisterActivity
        implements View.OnClickListener, View.OnTouchListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener, EditTextWithCheck.OnTextEditedListener {

    /**
     * Static, so its value is shared by every instance of this screen; initBuildingInputAuthority
     * fills it, and every isBuildingInputAllowed check reads it.
     */
    public static boolean buildingInputAuthority = false;

    private CompanyHouseRegisterMainInfoBinding binding;

    private List<SelectModel> sexList;

    private List<SelectModel> identityList;

    /**
     * communityId starts empty so the equals checks in onActivityResult and the request maps never
     * see null; it is replaced by the picked community's id or by the loaded record's id.
     */
    private String communityId = "", districtId, blockId;

    /**
     * Id, source and type of each level as read from a loaded record in applyBuildingRooms, taken
     * by list position for the current BUILDING_TYPE.
     */
    private String dongId = "", danyuanId = "", shiId = "";

    private String dongFromSource = "", danyuanFromSource = "", shiFromSource = "";

    private String dongType = "", danyuanType = "", shiType = "";

    /**
     * Parent id, source and type passed as father_id, from_source and type when
     * loadBuildingOptions fetches that level's options. The top visible level gets empty strings;
     * each lower level is filled from the level above.
     */
    private String dongParentId = "", danyuanParentId = "", shiParentId = "";

    private String dongOrigin = "", danyuanOrigin = "", shiOrigin = "";

    private String dongKind = "", danyuanKind = "", shiKind = "";

    /**
     * Options from the most recent loadBuildingOptions response, each stamped with the response's
     * building type before it is shown.
     */
    private List<BuildingSelectModel> buildingModels;

    /**
     * Last trimmed text each watcher acted on; a change event with identical text returns early,
     * so re-setting the same value does not clear lower levels or repeat requests.
     */
    private String lastCommunityText = "";

    private String lastDongText = "";

    private String lastDanyuanText = "";

    private String lastShiText = "";

    public String[] buildingRuleArray = {};

    private boolean dirty = false;

    /**
     * Set by applyRuleFlags from the loaded record; if either is true, onGotHouseMainInfoData
     * clears the stored seat, number and room and warns the user.
     */
    private boolean dongRuleDisabled = false;
    private boolean danyuanRuleDisabled = false;

    /**
     * Stays false until a loaded record has been bound. This keeps the watchers from clearing
     * lower levels while the binding itself writes the saved values into the fields.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls after this use binding, so inflaterLayout must already have run by this point.
        super.onCreate(savedInstanceState);
        lockCommunityInput();
        bindEditTextListeners();
        bindCommunitySearch();
        // Registers for the taskSaveRegisterInfo event handled by saveBack; onDestroy unregisters
        // it.
        RxBus.get().register(this);
    }

    @Override
    protected void inflaterLayout() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_company_house_register_main_info, getFrameContent(), false);
        setContentView(binding.getRoot());
        bindListeners();
    }

    private void bindListeners() {
        // The touch listeners send touches on the three level fields through onTouch. That is
        // where input is blocked and where the touch is forwarded to the matching select layout.
        binding.zhuangEt.setOnTouchListener(this);
        binding.danyuanEt.setOnTouchListener(this);
        binding.shiEt.setOnTouchListener(this);
        // A single watcher class serves all four fields and branches on the field id. The shi
        // field has no branch, so its changes only feed the shared checks.
        binding.communityEt.addTextChangedListener(new BuildingTextWatcher(binding.communityEt));
        binding.zhuangEt.addTextChangedListener(new BuildingTextWatcher(binding.zhuangEt));
        binding.danyuanEt.addTextChangedListener(new BuildingTextWatcher(binding.danyuanEt));
        binding.shiEt.addTextChangedListener(new BuildingTextWatcher(binding.shiEt));
        // When building input is allowed, all three level fields start by asking for a community
        // first, since nothing can be picked before one is chosen.
        if (isBuildingInputAllowed()){
            showCommunityRequiredErrors();
        }
    }

    /**
     * Runs after each community change. When input is allowed, it adds the select indicators, the
     * required hint and the click listeners that onClick needs. It then shows only the levels used
     * by BUILDING_TYPE and keeps the required-field list in line with them.
     */
    private void updateFieldVisibility() {
        //显示隐藏字段
        if (isBuildingInputAllowed()){
            binding.dongSelectIndicator.setVisibility(View.VISIBLE);
            binding.danyuanSelectIndicator.setVisibility(View.VISIBLE);
            binding.shiSelectIndicator.setVisibility(View.VISIBLE);

            binding.zhuangEt.setHint("必选");
            binding.danyuanEt.setHint("必选");
            binding.shiEt.setHint("必选");

            binding.dongSelectLayout.setOnClickListener(this);
            binding.danyuanSelectLayout.setOnClickListener(this);
            binding.shiSelectLayout.setOnClickListener(this);
        }

        // Types 0 and 1 show all three levels, 2 drops danyuan, 3 drops dong, and 4 keeps only
        // shi. Any other value leaves visibility as it was.
        switch (currentBuildingType()) {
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
        updateMustFillList();
    }

    /**
     * Keeps editTextMustList, the list of fields that must be filled, matching the visible levels.
     * The contains checks stop a field from being added twice when the community changes again.
     * For type 2, dong and shi are added and danyuan is removed, even if an earlier type 1 had
     * added it.
     */
    private void updateMustFillList() {
        switch (currentBuildingType()) {

            case 0:
            case 1:
                if (!editTextMustList.contains(binding.zhuangEt)) {
                    editTextMustList.add(binding.zhuangEt);
                }
                if (!editTextMustList.contains(binding.danyuanEt)) {
                    editTextMustList.add(binding.danyuanEt);
                }
                if (!editTextMustList.contains(binding.shiEt)) {
                    editTextMustList.add(binding.shiEt);
                }
                break;

            case 2:
                if (!editTextMustList.contains(binding.zhuangEt)) {
                    editTextMustList.add(binding.zhuangEt);
                }
                if (editTextMustList.contains(binding.danyuanEt)) {
                    editTextMustList.remove(binding.danyuanEt);
                }
                if (!editTextMustList.contains(binding.shiEt)) {
                    editTextMustList.add(binding.shiEt);
                }
                break;

            case 3:
                if (editTextMustList.contains(binding.zhuangEt)) {
                    editTextMustList.remove(binding.zhuangEt);
                }
                if (!editTextMustList.contains(binding.danyuanEt)) {
                    editTextMustList.add(binding.danyuanEt);
                }
                if (!editTextMustList.contains(binding.shiEt)) {
                    editTextMustList.add(binding.shiEt);
                }
                break;

            case 4:
                if (editTextMustList.contains(binding.zhuangEt)) {
                    editTextMustList.remove(binding.zhuangEt);
                }
                if (editTextMustList.contains(binding.danyuanEt)) {
                    editTextMustList.remove(binding.danyuanEt);
                }
                if (!editTextMustList.contains(binding.shiEt)) {
                    editTextMustList.add(binding.shiEt);
                }
                break;
        }
    }

    /**
     * Returns the inherited BUILDING_TYPE, which resolveBuildingType or onActivityResult set.
     */
    private int currentBuildingType() {
        return (BUILDING_TYPE);
    }

    private boolean isBuildingInputAllowed(){
        return buildingInputAuthority;
    }

    /**
     * Uses setError1 rather than setError, so these messages go through the field's own error
     * display.
     */
    private void showCommunityRequiredErrors() {
        binding.zhuangEt.setError1("请先选择小区");
        binding.danyuanEt.setError1("请先选择小区");
        binding.shiEt.setError1("请先选择小区");
    }

    /**
     * Rebuilds the prompts after any level changes. It clears the errors first, then chains them:
     * a level whose parent is empty asks for that parent, and the next level asks for its own
     * value. For type 1 with dong filled and danyuan empty, danyuan asks for its value and shi
     * asks for danyuan first.
     */
    private void showBuildingErrors() {
        // The plain errors are cleared first so that an error left by onTouch does not stay on
        // screen next to the new prompts.
        binding.zhuangEt.setError(null);
        binding.danyuanEt.setError(null);
        binding.shiEt.setError(null);
        binding.zhuangEt.setError1("请选择幢号信息");
        switch (BUILDING_TYPE) {
            case 0:
            case 1:
                if (TextUtils.isEmpty(binding.zhuangEt.getText().toString().trim())) {
                    binding.danyuanEt.setError1("请先选择幢号");
                    binding.shiEt.setError1("请先选择幢号");
                } else {
                    binding.danyuanEt.setError1("请选择单元信息");
                    if (TextUtils.isEmpty(binding.danyuanEt.getText().toString().trim())) {
                        binding.shiEt.setError1("请先选择单元");
                    } else {
                        binding.shiEt.setError1("请选择室号信息");
                    }
                }

                break;

            case 2:
                if (TextUtils.isEmpty(binding.zhuangEt.getText().toString().trim())) {
                    binding.shiEt.setError1("请先选择幢号");
                } else {
                    binding.shiEt.setError1("请选择室号信息");
                }

                break;

            case 3:
                binding.danyuanEt.setError1("请选择单元信息");
                if (TextUtils.isEmpty(binding.danyuanEt.getText().toString().trim())) {
                    binding.shiEt.setError1("请先选择单元");
                } else {
                    binding.shiEt.setError1("请选择室号信息");
                }
                break;

            case 4:
                binding.shiEt.setError1("请选择室号信息");
                break;
        }

    }


    @Override
    public void onClick(View v) {

        // The three role rows open choice windows on the sex and identity lists that
        // initProperties loaded. The level layouts respond only once the click listeners from
        // updateFieldVisibility are set.
        switch (v.getId()) {
            case R.id.name_role_ll:
                showChoiceWindow(binding.sexTv, sexList, 0);
                break;
            case R.id.tel_role_ll:
                showChoiceWindow(binding.identityTv, identityList, 0);
                break;
            case R.id.alternate_tel_role_ll:
                showChoiceWindow(binding.alternateIdentityTv, identityList, 0);
                break;
            case R.id.dong_select_layout:
                if (isBuildingInputAllowed()){
                    // Under operation type 2, the level lists already fetched for the community
                    // are shown directly. Otherwise options are fetched with this level's parent
                    // parameters, and the message shown when the result is empty is passed in.
                    if (getOperationType() == 2) {
                        if (dongList.isEmpty()) {
                            ToastUtil.show(R.string.please_contact_manager_to_add_zhuang);
                        } else {
                            showBuildingChoiceWindow(binding.zhuangEt, dongList, 0);
                        }
                    } else {
                        loadBuildingOptions(binding.zhuangEt, dongParentId, dongOrigin, dongKind, getString(R.string.please_contact_manager_to_add_zhuang));
                    }
                }

                break;
            case R.id.danyuan_select_layout:
                if (isBuildingInputAllowed()){
                    if (BUILDING_TYPE == 1 || BUILDING_TYPE == 0) {
                        // If the parent level is empty, a synthetic touch is sent to the danyuan
                        // field instead. Its onTouch branch then shows the "pick dong first" error
                        // rather than opening a list.
                        if (TextUtils.isEmpty(binding.zhuangEt.getText())) {
                            simulateClick(binding.danyuanEt);
                        } else {
                            if (getOperationType() == 2) {
                                if (danyuanList.isEmpty()) {
                                    ToastUtil.show(R.string.please_contact_manager_to_add_danyaun);
                                } else {
                                    showBuildingChoiceWindow(binding.danyuanEt, danyuanList, 0);
                                }
                            } else {
                                loadBuildingOptions(binding.danyuanEt, danyuanParentId, danyuanOrigin, danyuanKind, getString(R.string.please_contact_manager_to_add_danyaun));
                            }
                        }
                    } else if (BUILDING_TYPE == 3) {
                        if (getOperationType() == 2) {
                            if (danyuanList.isEmpty()) {
                                ToastUtil.show(R.string.please_contact_manager_to_add_danyaun);
                            } else {
                                showBuildingChoiceWindow(binding.danyuanEt, danyuanList, 0);
                            }
                        } else {
                            loadBuildingOptions(binding.danyuanEt, danyuanParentId, danyuanOrigin, danyuanKind, getString(R.string.please_contact_manager_to_add_danyaun));
                        }
                    }
                }

                break;
            case R.id.shi_select_layout:
                if (isBuildingInputAllowed()){
                    if (BUILDING_TYPE == 1 || BUILDING_TYPE == 0) {
                        // For types 0 and 1, shi needs both dong and danyuan; if either is empty,
                        // the synthetic touch brings up the matching error in onTouch.
                        if (TextUtils.isEmpty(binding.zhuangEt.getText()) || TextUtils.isEmpty(binding.danyuanEt.getText())) {
                            simulateClick(binding.shiEt);
                        } else {
                            if (getOperationType() == 2) {
                                if (shiList.isEmpty()) {
                                    ToastUtil.show(R.string.please_contact_manager_to_add_shi);
                                } else {
                                    showBuildingChoiceWindow(binding.shiEt, shiList, 0);
                                }
                            } else {
                                loadBuildingOptions(binding.shiEt, shiParentId, shiOrigin, shiKind, getString(R.string.please_contact_manager_to_add_shi));
                            }
                        }
                    } else if (BUILDING_TYPE == 2) {
                        if (TextUtils.isEmpty(binding.zhuangEt.getText())) {
                            simulateClick(binding.shiEt);
                        } else {
                            if (getOperationType() == 2) {
                                if (shiList.isEmpty()) {
                                    ToastUtil.show(R.string.please_contact_manager_to_add_shi);
                                } else {
                                    showBuildingChoiceWindow(binding.shiEt, shiList, 0);
                                }
                            } else {
                                loadBuildingOptions(binding.shiEt, shiParentId, shiOrigin, shiKind, getString(R.string.please_contact_manager_to_add_shi));
                            }
                        }
                    } else if (BUILDING_TYPE == 3) {
                        if (TextUtils.isEmpty(binding.danyuanEt.getText())) {
                            simulateClick(binding.shiEt);
                        } else {
                            if (getOperationType() == 2) {
                                if (shiList.isEmpty()) {
                                    ToastUtil.show(R.string.please_contact_manager_to_add_shi);
                                } else {
                                    showBuildingChoiceWindow(binding.shiEt, shiList, 0);
                                }
                            } else {
                                loadBuildingOptions(binding.shiEt, shiParentId, shiOrigin, shiKind, getString(R.string.please_contact_manager_to_add_shi));
                            }
                        }
                    } else if (BUILDING_TYPE == 4) {
                        if (getOperationType() == 2) {
                            if (shiList.isEmpty()) {
                                ToastUtil.show(R.string.please_contact_manager_to_add_shi);
                            } else {
                                showBuildingChoiceWindow(binding.shiEt, shiList, 0);
                            }
                        } else {
                            loadBuildingOptions(binding.shiEt, shiParentId, shiOrigin, shiKind, getString(R.string.please_contact_manager_to_add_shi));
                        }
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Clears buildingModels first, then asks for the options under a parent. The result is stored
     * in the inherited buildingAddressData and shown for tv. On success with no options,
     * emptyString is shown as a toast. The two codes handled below each get their own message; any
     * other failure code shows nothing beyond what HttpCallback does.
     */
    private void loadBuildingOptions(final TextView tv, String father_id, String from_source, String type, final String emptyString) {
        buildingModels = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", UserSession.getAccountId());
        map.put("community_id", communityId);
        map.put("father_id", father_id);
        map.put("type", type);
        map.put("from_source", from_source);
        HouseApi.getCompanyHouseRegisterBuildingData(map, new HttpCallback<CompanyHouseRegisterBuildingDataResult>(this, true) {
            @Override
            public void onResponse(CompanyHouseRegisterBuildingDataResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    buildingAddressData = result.getData();
                    buildingModels = buildingAddressData.getBuildingList();
                    // Each option is stamped with the response's building type, so it goes into
                    // the choice window along with its own entry.
                    for (BuildingSelectModel buildingSelectModel : buildingModels) {
                        buildingSelectModel.setBuildingType(buildingAddressData.getBuildingType());
                    }
                    if (buildingModels.isEmpty()) {
                        ToastUtil.showText(emptyString);
                    } else {
                        showBuildingChoiceWindow(tv, buildingModels, 0);
                    }
                } else if (result.getCode() == 20109) {
                    ToastUtil.show(R.string.not_existed_in_community_square);
                } else if (result.getCode() == 20112) {
                    ToastUtil.show(R.string.no_building_type);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Always returns true, so this listener consumes every event. The touch is still handed to the
     * field through v.onTouchEvent, and when the needed parents are filled it also goes to the
     * select layout. The layout's click listener then fires through its normal touch handling.
     * Without input authority, the touch only reaches the field.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.zhuang_et:
                if (isBuildingInputAllowed()){
                    if (TextUtils.isEmpty(binding.communityEt.getText())) {
                        binding.zhuangEt.setError("请先选择小区");
                        // Input is switched off so a touch on the empty-community case cannot
                        // bring up a keyboard.
                        setEditTextMode((EditTextWithCheck) v, false);
                    } else if (isBuildingInputAllowed()) {
                        setEditTextMode((EditTextWithCheck) v, false);
                        binding.dongSelectLayout.onTouchEvent(event);
                    } else {
                        setEditTextMode((EditTextWithCheck) v, true);
                    }
                }

                v.onTouchEvent(event);
                break;
            case R.id.danyuan_et:
                if (isBuildingInputAllowed()){
                    if (TextUtils.isEmpty(binding.communityEt.getText())) {
                        binding.danyuanEt.setError("请先选择小区");
                        setEditTextMode((EditTextWithCheck) v, false);
                    } else if (isBuildingInputAllowed()) {
                        // Types 0 to 2 require dong before danyuan. Type 3 has no dong level, so
                        // the touch goes straight to the danyuan layout.
                        switch (BUILDING_TYPE) {
                            case 0:
                            case 1:
                            case 2:
                                if (TextUtils.isEmpty(binding.zhuangEt.getText())) {
                                    binding.danyuanEt.setError("请先选择幢号");
                                } else {
                                    binding.danyuanSelectLayout.onTouchEvent(event);
                                }
                                break;
                            case 3:
                                binding.danyuanSelectLayout.onTouchEvent(event);
                                break;
                        }

                        setEditTextMode((EditTextWithCheck) v, false);
                    } else {
                        setEditTextMode((EditTextWithCheck) v, true);
                    }
                }

                v.onTouchEvent(event);
                break;
            case R.id.shi_et:
                if (isBuildingInputAllowed()){
                    if (TextUtils.isEmpty(binding.communityEt.getText())) {
                        binding.shiEt.setError("请先选择小区");
                        setEditTextMode((EditTextWithCheck) v, false);
                    } else if (isBuildingInputAllowed()) {
                        switch (BUILDING_TYPE) {
                            case 0:
                            case 1:
                                if (TextUtils.isEmpty(binding.zhuangEt.getText())) {
                                    binding.shiEt.setError("请先选择幢号");
                                } else if (TextUtils.isEmpty(binding.danyuanEt.getText())) {
                                    binding.shiEt.setError("请先选择单元");
                                } else {
                                    binding.shiSelectLayout.onTouchEvent(event);
                                }
                                break;
                            case 2:
                                if (TextUtils.isEmpty(binding.zhuangEt.getText())) {
                                    binding.shiEt.setError("请先选择幢号");
                                } else {
                                    binding.shiSelectLayout.onTouchEvent(event);
                                }
                                break;
                            case 3:
                                if (TextUtils.isEmpty(binding.danyuanEt.getText())) {
                                    binding.shiEt.setError("请先选择单元");
                                } else {
                                    binding.shiSelectLayout.onTouchEvent(event);
                                }
                                break;
                            case 4:
                                binding.shiSelectLayout.onTouchEvent(event);
                                break;
                        }
                        setEditTextMode((EditTextWithCheck) v, false);
                    } else {
                        setEditTextMode((EditTextWithCheck) v, true);
                    }
                }
                v.onTouchEvent(event);
                break;
        }
        return true;
    }

    /**
     * Enabling makes the field typeable again and registers this screen for edit callbacks.
     * Disabling sets TYPE_NULL and hides the cursor, which stops keyboard input but leaves
     * focusable and clickable as they were.
     */
    private void setEditTextMode(final EditTextWithCheck et, boolean enable) {
        if (enable) {
            et.setFocusableInTouchMode(true);
            et.setClickable(true);
            et.setInputType(InputType.TYPE_CLASS_TEXT);
            et.setCursorVisible(true);
            et.setListener(this);
        } else {
            et.setInputType(InputType.TYPE_NULL);
            et.setCursorVisible(false);
        }
    }

    private void lockCommunityInput() {
        // Under operation type 1, the community cannot be changed.
        if (getOperationType() == 1){
            binding.communityEt.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Clears the saved register model so it is not reused once this screen is gone.
        SharedPrefs.put("registerModel", (Object) null);
    }

    @Override
    public void onGotHouseMainInfoData(CompanyHouseMainInfoData data) {
        //解析房屋规则
        resolveBuildingType(data.getRuleArray());
        //解析房屋是否有规则
        applyRuleFlags(data.getMeetBuildingRule(), data.getMeetDic());

        // Either flag being set means the stored address levels no longer fit the community's
        // rules, so seat, number and room are blanked before binding. A dialog with a single
        // button is shown, and that button only dismisses it.
        if (danyuanRuleDisabled || dongRuleDisabled) {
            //如果有规则缺失，清空之前的数据
            data.setAddressSeat("");
            data.setAddressNumber("");
            data.setAddressRoom("");

            final MessageDialog2 dialog = new MessageDialog2(this);
            dialog.setMessage(HouseConstantUtil.getString(R.string.building_type_is_changed));
            dialog.setCancelable(true);
            dialog.setPositiveButton(HouseConstantUtil.getString(R.string.known), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        communityId = data.getId();
        applyBuildingRooms(data.getBuildingUnitRoom());
        //设置基本信息
        binding.setVariable(24, data);
        binding.executePendingBindings();
        dataLoaded = true;
    }

    /**
     * Reads the list by position for the current BUILDING_TYPE. Types 0 and 1 need three entries
     * (building, unit, room), types 2 and 3 need two, and type 4 needs one; missing trailing
     * entries are read as empty. Each level's parent id, source and type are copied from the level
     * above, and the top level gets empty strings. For example, type 2 takes entry 0 as the
     * building and entry 1 as the room, and the room's parent comes from the building.
     */
    private void applyBuildingRooms(List<BuildingUnitRoomBean> buildingUnitRoomBeen) {
        // Worked count: type 4 needs 1 entry, types 2 and 3 need 2, and every other value needs 3.
        // So an empty list under type 2 is padded with two empty beans.
        int needed = BUILDING_TYPE == 4 ? 1 : (BUILDING_TYPE == 2 || BUILDING_TYPE == 3) ? 2 : 3;
        // The list is copied before padding, so the caller's list, which may belong to the record,
        // does not grow.
        buildingUnitRoomBeen = new ArrayList<>(buildingUnitRoomBeen);
        while (buildingUnitRoomBeen.size() < needed) {
            buildingUnitRoomBeen.add(new BuildingUnitRoomBean("", "", "", ""));
        }
        switch (BUILDING_TYPE) {
            case 0:
            case 1:
                dongId = buildingUnitRoomBeen.get(0).getBuildingId();
                dongFromSource = buildingUnitRoomBeen.get(0).getFromSource();
                dongType = buildingUnitRoomBeen.get(0).getType();

                danyuanId = buildingUnitRoomBeen.get(1).getBuildingId();
                danyuanFromSource = buildingUnitRoomBeen.get(1).getFromSource();
                danyuanType = buildingUnitRoomBeen.get(1).getType();

                shiId = buildingUnitRoomBeen.get(2).getBuildingId();
                shiFromSource = buildingUnitRoomBeen.get(2).getFromSource();
                shiType = buildingUnitRoomBeen.get(2).getType();

                dongParentId = "";
                dongOrigin = "";
                dongKind = "";

                danyuanParentId = dongId;
                danyuanOrigin = dongFromSource;
                danyuanKind = dongType;

                shiParentId = danyuanId;
                shiOrigin = danyuanFromSource;
                shiKind = danyuanType;
                break;

            case 2:
                dongId = buildingUnitRoomBeen.get(0).getBuildingId();
                dongFromSource = buildingUnitRoomBeen.get(0).getFromSource();
                dongType = buildingUnitRoomBeen.get(0).getType();

                shiId = buildingUnitRoomBeen.get(1).getBuildingId();
                shiFromSource = buildingUnitRoomBeen.get(1).getFromSource();
                shiType = buildingUnitRoomBeen.get(1).getType();

                dongParentId = "";
                dongOrigin = "";
                dongKind = "";


                shiParentId = dongId;
                shiOrigin = dongFromSource;
                shiKind = dongType;

                break;

            case 3:
                danyuanId = buildingUnitRoomBeen.get(0).getBuildingId();
                danyuanFromSource = buildingUnitRoomBeen.get(0).getFromSource();
                danyuanType = buildingUnitRoomBeen.get(0).getType();

                shiId = buildingUnitRoomBeen.get(1).getBuildingId();
                shiFromSource = buildingUnitRoomBeen.get(1).getFromSource();
                shiType = buildingUnitRoomBeen.get(1).getType();

                danyuanParentId = "";
                danyuanOrigin = "";
                danyuanKind = "";

                shiParentId = danyuanId;
                shiOrigin = danyuanFromSource;
                shiKind = danyuanType;
                break;

            case 4:
                shiId = buildingUnitRoomBeen.get(0).getBuildingId();
                shiFromSource = buildingUnitRoomBeen.get(0).getFromSource();
                shiType = buildingUnitRoomBeen.get(0).getType();

                shiParentId = "";
                shiOrigin = "";
                shiKind = "";
                break;
        }
    }

    /**
     * Maps the rule list's size to BUILDING_TYPE. Three entries give 1 and one entry gives 4. Two
     * entries give 2 when the first is "幢" and 3 otherwise. Any other size, including an empty
     * list, gives 0. For example, two entries starting with a different label resolve to 3.
     */
    private void resolveBuildingType(List<String> buildList) {
        if (buildList.size() == 3) {
            BUILDING_TYPE = 1;
        } else if (buildList.size() == 1) {
            BUILDING_TYPE = 4;
        } else if (buildList.size() == 2) {
            if (buildList.get(0).equals("幢")) {
                BUILDING_TYPE = 2;
            } else {
                BUILDING_TYPE = 3;
            }
        } else {
            BUILDING_TYPE = 0;
        }
    }

    /**
     * "1" clears the flag and "0" sets it. Any other value leaves the flag as it was, so an
     * earlier result can carry over.
     */
    private void applyRuleFlags(String meetBuildingRule, String meetDGRule) {

        if (meetBuildingRule.equals("1")) {
            dongRuleDisabled = false;
        } else if (meetBuildingRule.equals("0")) {
            dongRuleDisabled = true;
        }

        if (meetDGRule.equals("1")) {
            danyuanRuleDisabled = false;
        } else if (meetDGRule.equals("0")) {
            danyuanRuleDisabled = true;
        }
    }


    @Override
    public void initProperties() {
        // Register type 1 reads sex and identity choices from the second-house properties; every
        // other value uses the rent-house properties.
        if (getRegisterType() == 1) {
            sexList = getSecondHouseProperties().getSex();
            identityList = getSecondHouseProperties().getIdentity();
        } else {
            sexList = getRentHouseProperties().getSex();
            identityList = getRentHouseProperties().getIdentity();
        }
    }

    @Override
    public void initBuildingInputAuthority() {
        buildingInputAuthority = getBuildingInputAuthrity();
    }

    /**
     * Fires on the main thread when the taskSaveRegisterInfo event is posted; the payload is
     * ignored and this screen finishes.
     */
    @Subscribe(
            tags = {@Tag("taskSaveRegisterInfo")},
            thread = EventThread.MAIN_THREAD
    )
    public void saveBack(NullModel model) {
        finish();
    }

    private void bindCommunitySearch() {
        // The community field acts as a button. On ACTION_UP it starts the search screen with
        // request code 1111, which onActivityResult handles. Returning true consumes every event,
        // so the field never gets the touch.
        binding.communityEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = IntentFactory.createIntent("");
                    intent.putExtra("communityType", 1);
                    intent.setClass(CompanyHouseRegisterMainInfoActivity.this, CompanyCommunitySearchActivity.class);
                    startActivityForResult(intent, 1111);
                }
                return true;
            }
        });
        // A null key listener blocks typing into the community field, so its text can change only
        // through setText from the search result or the binding.
        binding.communityEt.setKeyListener(null);
        binding.nameRoleLl.setOnClickListener(this);
        binding.telRoleLl.setOnClickListener(this);
        binding.alternateTelRoleLl.setOnClickListener(this);
    }

    private void bindEditTextListeners(){
        binding.nameEt.setListener(this);
        binding.telEt.setListener(this);
        binding.alternateTelEt.setListener(this);

        // Visibility is checked once, here in onCreate. A level shown later by
        // updateFieldVisibility gets its listener only when setEditTextMode enables it.
        if (binding.dongSelectLayout.getVisibility() == View.VISIBLE) {
            binding.zhuangEt.setListener(this);
        }
        if (binding.danyuanSelectLayout.getVisibility() == View.VISIBLE) {
            binding.danyuanEt.setListener(this);
        }
        if (binding.shiSelectLayout.getVisibility() == View.VISIBLE) {
            binding.shiEt.setListener(this);
        }
    }

    /**
     * Text longer than 30 characters after trimming is flagged through setOff2. For example, 31
     * characters is flagged and exactly 30 is not. The flag is never cleared here.
     */
    private void markOverLengthInput(EditTextWithCheck editText) {
        String content = editText.getText().toString().trim();
        if (content.length() > 30) {
            editText.setOff2(true);
        }
    }

    @Override
    public void addEdiText(List<EditTextWithCheck> singlesCheckName, List<EditTextWithCheck> checkTelSize) {
        singlesCheckName.add(binding.communityEt);
        singlesCheckName.add(binding.zhuangEt);
        singlesCheckName.add(binding.danyuanEt);
        singlesCheckName.add(binding.shiEt);
        singlesCheckName.add(binding.nameEt);
        singlesCheckName.add(binding.telEt);
        checkTelSize.add(binding.alternateTelEt);

        binding.communityEt.setTag(0);
        binding.zhuangEt.setTag(1);
        binding.danyuanEt.setTag(2);
        binding.shiEt.setTag(3);
        binding.nameEt.setTag(4);
        binding.telEt.setTag(5);
        binding.alternateTelEt.setTag(6);
    }

    @Override
    public void editFinished(Editable s, int tag) {
        String text = s.toString().trim();
        switch (tag) {
            case R.id.zhuang_et:
                markOverLengthInput(binding.zhuangEt);
                break;

            case R.id.danyuan_et:
                markOverLengthInput(binding.danyuanEt);
                break;

            case R.id.shi_et:
                markOverLengthInput(binding.shiEt);
                break;

            case R.id.name_et:
                // The name uses the raw length, not the trimmed text, so surrounding spaces count
                // toward the limit of 10.
                if (s.length() > 10) {
                    binding.nameEt.setOff2(true);
                }
                break;

            case R.id.tel_et:
                if (!text.matches("\\d{3}-\\d{8}||\\d{4}-\\d{7}||\\d{11}||\\d{3}-\\d{7}||\\d{4}-\\d{8}")) {
                    binding.telEt.setOff2(true);
                }
                break;

            case R.id.alternate_tel_et:
                if (!text.matches("\\d{3}-\\d{8}||\\d{4}-\\d{7}||\\d{11}||\\d{3}-\\d{7}||\\d{4}-\\d{8}")) {
                    binding.alternateTelEt.setOff2(true);
                }
                break;
        }
    }




    /**
     * All four fields share this class and branch on the id of the field they were built with. The
     * lastXText checks keep programmatic setText calls with the same value from acting twice.
     */
    private class BuildingTextWatcher implements TextWatcher {
        private EditText editText;

        public BuildingTextWatcher(EditText editText) {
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
            switch (editText.getId()) {
                case R.id.community_et:
                    //判断输入的值，如果值相同，不进行动作
                    if (binding.communityEt.getText().toString().trim().equals(lastCommunityText)) {
                        return;
                    }

                    //每次输入都要清空以前的数据，重新获取
                    dongList = new ArrayList<>();
                    danyuanList = new ArrayList<>();
                    shiList = new ArrayList<>();

                    lastCommunityText = binding.communityEt.getText().toString().trim();

                    if (getOperationType() == 2){
                        // Clearing the level fields fires their own watchers. Under operation type
                        // 2, those watchers send a fresh level request each time the text really
                        // changes.
                        binding.zhuangEt.setText("");
                        binding.danyuanEt.setText("");
                        binding.shiEt.setText("");
                    }

                    //根据栋座规则显示各个字段
                    updateFieldVisibility();
                    //请求房屋栋信息接口
                    if (isBuildingInputAllowed()){
                        // The inherited parent values and buildingAddressData are reset, so later
                        // level lookups start from the new community's top level.
                        setFatherId("", "", "");
                        buildingAddressData = new CompanyHouseRegisterBuildingDataResult.RegisterBuildingBody();

                        if (getOperationType() == 2) {
                            sendCompanyHouseBuildingDataRequest(communityId, "");
                        }
                        showBuildingErrors();
                    }
                    break;
                case R.id.zhuang_et:
                    if (isBuildingInputAllowed()) {
                        //判断输入的值，如果值相同，不进行动作
                        if (binding.zhuangEt.getText().toString().trim().equals(lastDongText)) {
                            return;
                        }

                        lastDongText = binding.zhuangEt.getText().toString().trim();
                        showBuildingErrors();
                        if (getOperationType() == 2) {
                            binding.danyuanEt.setText("");
                            binding.shiEt.setText("");
                            // Under operation type 2, a dong change clears danyuan and shi and
                            // sends the next-level request with level code "1"; the danyuan branch
                            // below does the same with "2".
                            sendCompanyHouseBuildingDataRequest(communityId, "1");
                        } else {
                            // For other operation types, lower levels are reset only after a
                            // record has been bound. The next level's parent parameters then come
                            // from the inherited getFatherId, getSource and getType. Type 1
                            // updates danyuan and type 2 updates shi, since danyuan is hidden
                            // there.
                            if (dataLoaded) {
                                binding.danyuanEt.setText("");
                                binding.shiEt.setText("");
                                switch (BUILDING_TYPE) {
                                    case 0:
                                    case 1:
                                        danyuanParentId = getFatherId();
                                        danyuanOrigin = getSource();
                                        danyuanKind = getType();
                                        break;

                                    case 2:
                                        shiParentId = getFatherId();
                                        shiOrigin = getSource();
                                        shiKind = getType();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }
                    }



                    break;
                case R.id.danyuan_et:
                    if (isBuildingInputAllowed()){
                        if (binding.danyuanEt.getText().toString().trim().equals(lastDanyuanText)) {
                            return;
                        }

                        lastDanyuanText = binding.danyuanEt.getText().toString().trim();
                        showBuildingErrors();
                        if (getOperationType() == 2) {
                            binding.shiEt.setText("");
                            sendCompanyHouseBuildingDataRequest(communityId, "2");
                        } else {
                            if (dataLoaded) {
                                binding.shiEt.setText("");
                                shiParentId = getFatherId();
                                shiOrigin = getSource();
                                shiKind = getType();
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 模拟点击事件，用于联动下拉操作
     *
     * @param view 被操作的View对象
     */
    private void simulateClick(View view) {
        MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, view.getLeft() + 5, view.getTop() + 5, 0);
        view.dispatchTouchEvent(downEvent);
        MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getLeft() + 5, view.getTop() + 5, 0);
        view.dispatchTouchEvent(upEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the community search result with RESULT_OK is handled. A cancel leaves the form as
        // it was.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            CompanyRegisterCommunityData.CommunityBean bean = (CompanyRegisterCommunityData.CommunityBean) data.getSerializableExtra("result");
            if (!communityId.equals(bean.getCommunityId())) {
                communityId = bean.getCommunityId();
                MapModel hashMap = SharedPrefs.get("registerModel", MapModel.class);

                // If a saved register model exists, its community name and id are updated and
                // written back, so the stored model matches the new pick.
                if (hashMap != null) {
                    Map<String, Object> map = hashMap.getMap();
                    map.put("community_name", bean.getCommunityName());
                    map.put("community_id", communityId);
                    hashMap.setMap(map);
                    SharedPrefs.put("registerModel", hashMap);
                }
            }
            // BUILDING_TYPE and communityId are set before setText on the next lines. setText
            // fires the community watcher, which calls updateFieldVisibility and may send a
            // request, and both of these read those values. The building rule is parsed with
            // Integer.parseInt, so it must be a numeric string.
            BUILDING_TYPE = Integer.parseInt(bean.getBuildingRule());
            buildingRuleArray = bean.getBuildingRuleArray();
            binding.communityEt.setText(bean.getCommunityName());
            binding.communityEt.setError(null);
            districtId = bean.getDistrictId();
            blockId = bean.getBlockId();
            String address = joinAddress(bean.getDistrictName(), bean.getBlockName(), bean.getAddress());
            binding.addressTv.setText(address);
        }

    }

    /**
     * 拼接地址
     */
    public static String joinAddress(String district, String block, String address) {
        String addrStr = district == null ? "" : district;
        if (!TextUtils.isEmpty(block)) {
            if (!TextUtils.isEmpty(addrStr)) {
                addrStr += "-";
            }

            addrStr += block;
        }
        if (!TextUtils.isEmpty(address)) {
            if (!TextUtils.isEmpty(addrStr)) {
                addrStr += "-";
            }

            addrStr += address;
        }
        return TextUtils.isEmpty(addrStr) ? "空" : addrStr;
    }

    @Override
    public void onPrepareData(Map<String, Object> requestMap, Map<String, Object> verifyMap) {

        requestMap.putAll(getBaseRequestMap());
        requestMap.put("owner", binding.nameEt.getText().toString().trim());
        requestMap.put("sex", binding.sexTv.getText().toString().trim());
        requestMap.put("mobile", binding.telEt.getText().toString().trim());
        requestMap.put("identity", binding.identityTv.getText().toString().trim());
        requestMap.put("mobile_spare", binding.alternateTelEt.getText().toString().trim());
        requestMap.put("identity_spare", binding.alternateIdentityTv.getText().toString().trim());
        requestMap.put("community_id", communityId);

        List<BuildingUnitRoomBean> buildingUnitRoomBeen = new ArrayList<>();

        if (!TextUtils.isEmpty(binding.zhuangEt.getText().toString().trim())) {
            buildingUnitRoomBeen.add(new BuildingUnitRoomBean(binding.zhuangEt.getText().toString(), dongFatherId, "1", dongSource));
        }
        if (!TextUtils.isEmpty(binding.danyuanEt.getText().toString().trim())) {
            buildingUnitRoomBeen.add(new BuildingUnitRoomBean(binding.danyuanEt.getText().toString(), danyuanFatherId, "2", danyuanSource));
        }
        if (!TextUtils.isEmpty(binding.shiEt.getText().toString().trim())) {
            buildingUnitRoomBeen.add(new BuildingUnitRoomBean(binding.shiEt.getText().toString(), shiFatherId, "4", shiSource));
        }

        // Only operation type 1 sends house_id and the building list in the save request.
        if (getOperationType() == 1) {
            requestMap.put("house_id", getId());
            requestMap.put("building_unit_room", HouseConstantUtil.toJson(buildingUnitRoomBeen));
        }

        // Under operation type 2, the form is copied into a CompanyHouseMainInfoData and stored in
        // the extra bundle under "mainInfo". The same building list goes into it.
        if (getOperationType() == 2) {
            CompanyHouseMainInfoData model = new CompanyHouseMainInfoData();
            model.setOwnerName(binding.nameEt.getText().toString().trim());
            model.setSex(binding.sexTv.getText().toString().trim());
            model.setTelephone(binding.telEt.getText().toString().trim());
            model.setOwnerType(binding.identityTv.getText().toString().trim());
            model.setAlternateTelephone(binding.alternateTelEt.getText().toString().trim());
            model.setAlternateTelephoneIdentity(binding.alternateIdentityTv.getText().toString().trim());
            model.setAddressSeat(binding.zhuangEt.getText().toString().trim());
            model.setAddressNumber(binding.danyuanEt.getText().toString().trim());
            model.setAddressRoom(binding.shiEt.getText().toString().trim());
            model.setBuildingUnitRoom(buildingUnitRoomBeen);
            model.setAddress(binding.addressTv.getText().toString().trim());
            model.setCommName(binding.communityEt.getText().toString().trim());
            model.setId(communityId);
            model.setDistrictId(districtId);
            model.setBlockId(blockId);
            getExtraBundle().putSerializable("mainInfo", model);
        }

        verifyMap.putAll(getBaseRequestMap());
        verifyMap.put("community_id", communityId);
        // A null id becomes an empty string, so the verify map always has a house_id key.
        verifyMap.put("house_id", getId()==null?"":getId());
        verifyMap.put("building_unit_room", HouseConstantUtil.toJson(buildingUnitRoomBeen));
        verifyMap.put("mobile", binding.telEt.getText().toString().trim());
    }
}
