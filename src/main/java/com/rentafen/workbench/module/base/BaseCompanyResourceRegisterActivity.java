/*
 * Drives a shared form screen for registering or editing company house and customer listings,
 * leaving subclasses to build the fields and prefill them. onCreate fixes the order: it requests
 * input authority, lets the subclass build views, reads the mode from the intent, requests the
 * field-options config, binds the input lists, builds the title bar and, when editing, loads the
 * existing record. The save button validates both input lists and lets a listener subclass fill
 * registerData and registerExtraData. Depending on activityKind and operationType, it then runs a
 * duplicate check or a save request. The canSubmit flag blocks a second request until a callback
 * clears it; the "registerModel" preference carries an unsaved basic-info form between visits.
 */
package com.rentafen.workbench.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.CompanyCustomerMainInfoData;
import com.rentafen.android.framework.http.data.CompanyCustomerRepeatCheckData;
import com.rentafen.android.framework.http.data.CompanyHouseRepeatCheckData;
import com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData;
import com.rentafen.android.framework.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.framework.http.data.MapModel;
import com.rentafen.android.framework.http.data.RegisterRentCustomerPropertiesData;
import com.rentafen.android.framework.http.data.RegisterRentHousePropertiesData;
import com.rentafen.android.framework.http.data.RegisterSecondCustomerPropertiesData;
import com.rentafen.android.framework.http.data.RegisterSecondHousePropertiesData;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.http.result.BuildingInputAuthorityResult;
import com.rentafen.android.framework.http.result.CompanyCustomerMainInfoResult;
import com.rentafen.android.framework.http.result.CompanyCustomerRegisterResult;
import com.rentafen.android.framework.http.result.CompanyCustomerRepeatCheckResult;
import com.rentafen.android.framework.http.result.CompanyHouseRegisterResult;
import com.rentafen.android.framework.http.result.CompanyHouseRepeatCheckResult;
import com.rentafen.android.framework.http.result.CompanyRentHouseCustomerDetailsResult;
import com.rentafen.android.framework.http.result.CompanyRentHouseDetailsResult;
import com.rentafen.android.framework.http.result.CompanySecondHouseCustomerDetailsResult;
import com.rentafen.android.framework.http.result.CompanySecondHouseDetailsResult;
import com.rentafen.android.framework.http.result.PublicOrPersonResult;
import com.rentafen.android.framework.http.result.RegisterRentCustomerPropertiesResult;
import com.rentafen.android.framework.http.result.RegisterRentHousePropertiesResult;
import com.rentafen.android.framework.http.result.RegisterSecondCustomerPropertiesResult;
import com.rentafen.android.framework.http.result.RegisterSecondHousePropertiesResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.android.framework.view.NoDoubleClickListener;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityBaseRegisterTitleBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentCustomerRegisterBaseInfoActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseRegisterBaseInfoActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondCustomerRegisterBaseInfoActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseCustomerDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseRegisterBaseInfoActivity;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.view.dialog.RegisterSelectorListDialog;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础信息编辑/登记Activity基类
 */

public abstract class BaseCompanyResourceRegisterActivity extends AppBarActivity {
    public static int pageSize = 20;
    public static int maxRetryCount = 10;
    public static int loadPageSize = 20;
    public static int sequenceCounter = 0;

    /**
     * Custom title bar inflated in initTitle; its rightTv is the save/next button and titleTv the
     * title, so setTitleText only works after initTitle has run.
     */
    private ActivityBaseRegisterTitleBinding titleBinding;
    /**
     * Activity类型
     */
    public int activityKind;

    /**
     * 产品线类型
     */
    protected int companyMainInfoType;

    public int getCompanyMainInfoType() {
        return companyMainInfoType;
    }

    /**
     * Mode read from the intent: 1 is edit and 2 is register, as the branches in readIntentExtras
     * and initTitle show. It stays 0 when the extra is absent, and then no mode-specific branch
     * runs.
     */
    private int operationType;

    public int getOperationType() {
        return operationType;
    }

    public String getId() {
        return id;
    }

    /**
     * Record id from the intent, read only in edit mode; it is forwarded to the next register
     * screen and logged as vpid/khid, with null logged as an empty string.
     */
    protected String id;


    public Bundle getExtraParams() {
        return extraParamsBundle;
    }

    /**
     * Starts as an empty bundle, so getExtraParams never returns null unless the intent's
     * "extraParams" extra replaces it in edit mode.
     */
    private Bundle extraParamsBundle = new Bundle();

    /**
     * True when the intent's extra bundle carries a non-null "editData", in which case
     * loadEditData skips fetching house details for the basic-info page.
     */
    protected boolean hasEditData;
    /**
     * Set when readIntentExtras restored registerData from the "registerModel" preference, telling
     * subclasses the form map already holds earlier input.
     */
    protected boolean hasRegisterModelCache = false;

    private RegisterSelectorListDialog selectorDialog;

    protected CommonDoubleButtonDialog leaveConfirmDialog;

    /**
     * Field values collected by the subclass in onPrepareSave; it is sent to the save and update
     * requests. It may be replaced wholesale by the cached map in readIntentExtras.
     */
    protected Map<String, Object> registerData;
    /**
     * Second map filled in onPrepareSave and sent only to the duplicate-check requests, not to the
     * save requests.
     */
    protected Map<String, Object> registerExtraData;
    private RequestCallback publicOrPersonCallback;
    private RequestCallback propertiesCallback;
    private RequestLoadingCallback houseSaveCallback;
    private RequestLoadingCallback houseRegisterCallback;
    private RequestLoadingCallback customerRegisterCallback;
    private RequestLoadingCallback customerRepeatCallback;
    private RequestLoadingCallback updateCallback;
    private RequestLoadingCallback saveCallback;
    /**
     * Version string of the cached field-options config, sent with the config request; it is an
     * empty string when nothing was cached for this type.
     */
    private String propertiesVersion;
    /**
     * Field-options config for the current type, first read from the preference cache and later
     * replaced by a response that carries a version; read through the four typed getters.
     */
    private BaseData propertiesData;


    /**
     * Fields checked with isValid on save; only the invalid one with the lowest tag is reported
     * and can take focus.
     */
    protected List<EditTextWithCheck> primaryInputs;
    /**
     * Fields checked with isOptionalChecksPassed on save; every failing one is reported, and the
     * first in list order competes for focus.
     */
    protected List<EditTextWithCheck> secondaryInputs;
    private Activity activity;
    /**
     * Comma-joined errors of the fields that failed the last save attempt, rebuilt on each attempt
     * and logged for basic-info pages.
     */
    private String error = "";
    /**
     * Guards against a second request while one is pending: validateAndSave clears it before
     * sending, and the callbacks set it back on error or when a duplicate check returns. Success
     * paths that close the page leave it false.
     */
    private boolean canSubmit = true;
    /**
     * Set in onCreate only when the concrete activity itself implements OnPrepareSaveListener;
     * otherwise save sends the maps as they stand.
     */
    private OnPrepareSaveListener prepareSaveListener;
    /**
     * Starts as an empty bean so getCanInputValue has something to read before the authority
     * request answers; the request's data replaces it.
     */
    private BuildingInputAuthorityResult.DataBean inputAuthority = new BuildingInputAuthorityResult.DataBean();

    /**
     * Hook that lets a subclass copy its field values into both maps just before the duplicate
     * check or save request goes out.
     */
    public interface OnPrepareSaveListener {
        void onPrepareSave(Map<String, Object> registerData, Map<String, Object> registerExtraData);
    }

    /**
     * Read from "main_info_type" only on core-info edits; during the house duplicate check, 1
     * selects the house-number check and 2 the phone-number check. The two-argument start sends 0.
     */
    protected int mainInfoType;

    /**
     * The call order matters: initFormViews runs before readIntentExtras, so the mode, type and id
     * fields still hold their defaults while the subclass builds views. fetchPropertiesConfig
     * needs the callback that readIntentExtras creates, and initTitle needs the mode it reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        if (!NetworkUtil.isNetworkAvailable(this)) {
            finish();
            TipUtil.showToast("没有网络连接，请连接后重试");
        }
        if (activity instanceof OnPrepareSaveListener) {
            prepareSaveListener = (OnPrepareSaveListener) activity;
        }
        // Maps and lists are created before readIntentExtras, which may swap registerData for the
        // cached map, and before bindInputFields, which fills the lists.
        registerData = new HashMap<>();
        registerExtraData = new HashMap<>();
        primaryInputs = new ArrayList<>();
        secondaryInputs = new ArrayList<>();

        // Started first; on error it closes the page, and on success it stores the bean and calls
        // onAuthorityLoaded.
        loadBuildingInputAuthority();

        initFormViews();
        readIntentExtras();
        // Sends both the authority and the config requests with companyMainInfoType and
        // propertiesCallback, so it must follow readIntentExtras.
        fetchPropertiesConfig();
        bindInputFields(primaryInputs, secondaryInputs);

        initTitle();
        customTitleBarHome(R.drawable.tool_bar_back, new TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem item) {
                handleBack();
            }
        });
        // Runs last, so detail callbacks that prefill fields find the views and input lists ready.
        loadEditData();

    }

    /**
     * 加载编辑数据
     */
    private void loadEditData() {
        // Only edit mode loads data. Core-info pages (kind 1) fetch the customer main info, which
        // covers customer types 3 and 4 only. Basic-info pages fetch full details unless the
        // intent already supplied editData.
        if (operationType == 1) {
            if (activityKind == 1) {
                loadCustomerDetails();
            } else {
                if (!hasEditData) {
                    loadHouseDetails();
                }
            }
        }
    }


    /**
     * 编辑情况下，获取房源或客源详情
     */
    private void loadHouseDetails() {
        // Picks the details request by type: types 1 and 2 send the id as house_id, and types 3
        // and 4 send it as customer_id. Each success hands the data to the matching onXxxLoaded
        // hook, and an unmatched type sends nothing.
        Map<String, Object> params = buildCommonParams();
        switch (companyMainInfoType) {
            case 1:
                params.put("house_id", id);
                WorkbenchApi.requestCompanySecondHouseDetails(params, new RequestCallback<CompanySecondHouseDetailsResult>() {
                    @Override
                    public void onSuccess(CompanySecondHouseDetailsResult companySecondHouseDetailsResult) {
                        super.onSuccess(companySecondHouseDetailsResult);
                        CompanySecondHouseDetailsData data = companySecondHouseDetailsResult.getData();
                        onSecondHouseDetailsLoaded(data);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                });
                break;
            case 2:
                params.put("house_id", id);
                WorkbenchApi.requestCompanyRentHouseDetails(params, new RequestCallback<CompanyRentHouseDetailsResult>() {
                    @Override
                    public void onSuccess(CompanyRentHouseDetailsResult companyRentHouseDetailsResult) {
                        super.onSuccess(companyRentHouseDetailsResult);
                        CompanyRentHouseDetailsData data = companyRentHouseDetailsResult.getData();
                        onRentHouseDetailsLoaded(data);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                });
                break;
            case 3:
                params.put("customer_id", id);
                // 获取二手房客源详情
                WorkbenchApi.requestCompanySecondCustomerDetails(params, new RequestCallback<CompanySecondHouseCustomerDetailsResult>() {
                    @Override
                    public void onSuccess(CompanySecondHouseCustomerDetailsResult response) {
                        super.onSuccess(response);
                        CompanySecondHouseCustomerDetailsData data = response.getData();
                        onSecondCustomerDetailsLoaded(data);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                });
                break;
            case 4:
                // 获取出租客源详情
                params.put("customer_id", id);
                WorkbenchApi.requestCompanyRentCustomerDetails(params, new RequestCallback<CompanyRentHouseCustomerDetailsResult>() {
                    @Override
                    public void onSuccess(CompanyRentHouseCustomerDetailsResult response) {
                        super.onSuccess(response);
                        CompanyRentHouseCustomerDetailsData data = response.getData();
                        onRentCustomerDetailsLoaded(data);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                });
                break;
        }
    }

    /**
     * 已登记客源编辑情况下，获取客源详情
     */
    protected void loadCustomerDetails() {
        Map<String, Object> params = buildCommonParams();

        // House types (1, 2) fall through this switch, so a core-info edit of a house loads
        // nothing here.
        switch (companyMainInfoType) {
            case 3:
            case 4:
                params.put("customer_id", id);
                WorkbenchApi.requestCompanyCustomerMainInfo(params, companyMainInfoType, new RequestCallback<CompanyCustomerMainInfoResult>() {
                    @Override
                    public void onSuccess(CompanyCustomerMainInfoResult companyCustomerMainInfoResult) {
                        super.onSuccess(companyCustomerMainInfoResult);
                        CompanyCustomerMainInfoData data = companyCustomerMainInfoResult.getData();
                        onCustomerMainInfoLoaded(data);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                });
                break;
        }
    }

    /**
     * Identity fields of the signed-in user, each turned into a string by concatenation; callers
     * add the record id to this map.
     */
    public Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", AppUserUtil.getCityId() + "");
        params.put("account_id", AppUserUtil.getAccountId() + "");
        params.put("company_id", AppUserUtil.getCompanyId() + "");
        params.put("department_id", AppUserUtil.getDepartmentId() + "");
        params.put("role_id", AppUserUtil.getRoleId() + "");
        return params;
    }

    /**
     * Reads the cached config for the type, using its version or an empty string, then asks the
     * server for the config and for the public/personal authority. Both answers arrive
     * asynchronously through callbacks.
     */
    private void fetchPropertiesConfig() {
        switch (companyMainInfoType) {
            case 1:
                propertiesData = Preference.getObject("secondHouseProperties", RegisterSecondHousePropertiesData.class);
                if (propertiesData != null) {
                    propertiesVersion = ((RegisterSecondHousePropertiesData) propertiesData).getVersion();
                } else {
                    propertiesVersion = "";
                }
                break;
            case 2:
                propertiesData = Preference.getObject("rentHouseProperties", RegisterRentHousePropertiesData.class);
                if (propertiesData != null) {
                    propertiesVersion = ((RegisterRentHousePropertiesData) propertiesData).getVersion();
                } else {
                    propertiesVersion = "";
                }
                break;
            case 3:
                propertiesData = Preference.getObject("secondCustomerProperties", RegisterSecondCustomerPropertiesData.class);
                if (propertiesData != null) {
                    propertiesVersion = ((RegisterSecondCustomerPropertiesData) propertiesData).getVersion();
                } else {
                    propertiesVersion = "";
                }
                break;
            case 4:
                propertiesData = Preference.getObject("rentCustomerProperties", RegisterRentCustomerPropertiesData.class);
                if (propertiesData != null) {
                    propertiesVersion = ((RegisterRentCustomerPropertiesData) propertiesData).getVersion();
                } else {
                    propertiesVersion = "";
                }
                break;
        }
        // The callback is built lazily once and reused if this method runs again.
        if (publicOrPersonCallback == null) {
            initPublicOrPersonCallback();
        }
        WorkbenchApi.getPublicOrPersonalAuthority(AppUserUtil.getCompanyId(), companyMainInfoType, publicOrPersonCallback);
        // Each config response that carries a non-null version replaces propertiesData and the
        // cache; otherwise the cached copy stays, and onPropertiesLoaded runs either way.
        WorkbenchApi.requestCompanyRegisterProperties(propertiesVersion, AppUserUtil.getCityId(), companyMainInfoType, propertiesCallback);
    }

    /**
     * Passes the result's model string to onPropertyLoaded, which does nothing unless a subclass
     * overrides it.
     */
    private void initPublicOrPersonCallback() {
        publicOrPersonCallback = new RequestCallback<PublicOrPersonResult>() {

            @Override
            public void onSuccess(PublicOrPersonResult publicOrPersonResult) {
                super.onSuccess(publicOrPersonResult);
                onPropertyLoaded(publicOrPersonResult.getData().getModel());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        };
    }

    /**
     * Called in onCreate after initFormViews and readIntentExtras; the subclass puts its fields
     * into the two lists, and validation and back-press checks read only these lists.
     */
    public abstract void bindInputFields(List<EditTextWithCheck> primaryInputs, List<EditTextWithCheck> secondaryInputs);

    /**
     * 子类初始化界面
     */
    protected abstract void initFormViews();


    /**
     * Builds the custom title bar and picks its labels from activityKind and operationType, which
     * readIntentExtras must already have set. For any other combination the default texts remain.
     */
    private void initTitle() {

        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base_register_title, null, false);
        ActionBar.LayoutParams titleLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCustomTitleView(titleBinding.getRoot(), titleLayoutParams);

        // After a debounced tap the save runs, then the button is disabled for 1000 ms, a further
        // guard alongside canSubmit against repeated taps.
        setSaveClickListener(new NoDoubleClickListener() {
            @Override
            protected void onDebouncedClick(View noDoubleView) {
                validateAndSave();
                titleBinding.rightTv.setEnabled(false);
                titleBinding.rightTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        titleBinding.rightTv.setEnabled(true);
                    }
                }, 1000);
            }
        });

        // Core-info registration says "Next" because a successful duplicate check opens the
        // basic-info page; all other modes say "Save".
        switch (activityKind) {
            case 1:
                switch (operationType) {
                    case 2:
                        titleBinding.rightTv.setText("下一步");
                        setTitleText("核心信息登记");
                        break;
                    case 1:
                        titleBinding.rightTv.setText("保存");
                        setTitleText("核心信息编辑");
                        break;
                }
                break;
            case 2:
                switch (operationType) {
                    case 2:
                        titleBinding.rightTv.setText("保存");
                        setTitleText("基本信息登记");
                        break;
                    case 1:
                        titleBinding.rightTv.setText("保存");
                        setTitleText("基本信息编辑");
                        break;
                }
                break;
        }
    }

    public void setTitleText(String str) {
        titleBinding.titleTv.setText(str);
    }

    private void setSaveClickListener(View.OnClickListener onClickListener) {
        titleBinding.rightTv.setOnClickListener(onClickListener);
    }

    /**
     * 校验并提交登记
     */
    private void validateAndSave() {
        // Collects every invalid field, reports and focuses the first one by on-screen order, logs
        // the attempt, and then stops unless every check passed. A passing form gets its maps
        // filled by the listener and goes to a duplicate check (core info) or straight to a save
        // request (basic info).
        List<EditTextWithCheck> missingFields = new ArrayList<>();
        List<EditTextWithCheck> privateInvalidInputs = new ArrayList<>();
        // Focus is moved onto every field before its check is read, so the previously focused
        // field fires its focus-change listeners, such as the price links below.
        for (EditTextWithCheck edit : primaryInputs) {
            edit.requestFocus();
            if (!edit.isValid()) {
                privateInvalidInputs.add(edit);
            }
        }
        boolean isPrivateChecksPassed = true;
        int pInvalidFirstTag = -1;
        int privateInvalidTopIndex = 0;
        if (privateInvalidInputs.size() > 0) {
            // Tags give an on-screen order shared by both lists. The search starts above every
            // tag, so the invalid field with the lowest tag is the one that gets reported and
            // focused.
            int pInvalidTempFirstIndex = Integer.MAX_VALUE;
            isPrivateChecksPassed = false;
            for (int i = 0; i < privateInvalidInputs.size(); i++) {
                int tag = (int) privateInvalidInputs.get(i).getTag();
                if (pInvalidTempFirstIndex > tag) {
                    pInvalidTempFirstIndex = tag;
                    privateInvalidTopIndex = primaryInputs.indexOf(privateInvalidInputs.get(i));
                }
            }

            pInvalidFirstTag = pInvalidTempFirstIndex;
            missingFields.add(primaryInputs.get(privateInvalidTopIndex));
        }
        boolean isPublicChecksPassed = true;
        int sInvalidFirstTag = -1;
        int publicInvalidTopIndex = 0;
        // Unlike the primary pass, the first failing field in list order is the one kept for
        // focus, and all failing fields are added to missingFields.
        for (EditTextWithCheck field : secondaryInputs) {
            field.requestFocus();
            if (!field.isOptionalChecksPassed()) {
                if (isPublicChecksPassed) {
                    sInvalidFirstTag = (int) field.getTag();
                    publicInvalidTopIndex = secondaryInputs.indexOf(field);
                }
                isPublicChecksPassed = false;
                missingFields.add(field);
            }
        }

        // Example: failing fields with errors "A" and "B" give "A,B,", and reportSaveLog trims the
        // trailing comma for basic-info pages.
        error = "";
        for (EditTextWithCheck item : missingFields) {
            error += item.getError() + ",";
        }

        // Logging happens before the abort checks, so failed attempts are logged too.
        reportSaveLog();

        // Both tags start at -1, meaning that list had no failure. Example: primary tag 3 and
        // secondary tag 4 focus the primary field. With primary -1 and secondary 4, only the last
        // branch matches and focuses the secondary field.
        if (pInvalidFirstTag <= sInvalidFirstTag
                && pInvalidFirstTag >= 0) {
            primaryInputs.get(privateInvalidTopIndex).requestFocus();
        } else if (pInvalidFirstTag > sInvalidFirstTag
                && sInvalidFirstTag >= 0) {
            secondaryInputs.get(publicInvalidTopIndex).requestFocus();
        } else if (pInvalidFirstTag >= 0 && sInvalidFirstTag == -1) {
            primaryInputs.get(privateInvalidTopIndex).requestFocus();
        } else if (pInvalidFirstTag == -1 && sInvalidFirstTag >= 0) {
            secondaryInputs.get(publicInvalidTopIndex).requestFocus();
        }

        // canSaveNow is a subclass veto, checked only after focus and logging.
        if (!canSaveNow() || !isPrivateChecksPassed
                || !isPublicChecksPassed) {
            return;
        }

        // The listener fills the maps here, so registerData and registerExtraData are current only
        // from this point on.
        if (prepareSaveListener != null) {
            prepareSaveListener.onPrepareSave(registerData, registerExtraData);
        }
        if (!canSubmit) {
            return;
        }
        // Cleared before any request is sent; each callback's error path sets it back, so a failed
        // request can be retried.
        canSubmit = false;
        if (activityKind == 1
                && operationType == 1) {
            // 核心信息编辑
            checkRepeatAndSaveCustomer();
        } else if (activityKind == 1
                && operationType == 2) {
            // 核心信息登记
            checkRepeatAndSaveCustomer();
        } else if (activityKind == 2
                && operationType == 1) {
            // 基本信息编辑
            submitRegister(registerData, companyMainInfoType);
        } else if (activityKind == 2
                && operationType == 2) {
            // 基本信息登记
            submitHouse(registerData, companyMainInfoType);
        }

    }

    /**
     * Core-info pages log a per-type event for registration (2) or edit (1). Basic-info pages log
     * one event per type, with the joined error list as vpid.
     */
    private void reportSaveLog() {
        switch (activityKind) {
            case 1:
                switch (operationType) {
                    case 2:
                        switch (companyMainInfoType) {
                            case 1:
                                UserUtil.logAction(LogAction.logCode8190002);
                                break;
                            case 2:
                                UserUtil.logAction(LogAction.logCode10190002);
                                break;
                            case 3:
                                UserUtil.logAction(LogAction.logCode9160002);
                                break;
                            case 4:
                                UserUtil.logAction(LogAction.logCode11160002);
                                break;
                        }
                        break;
                    case 1:
                        switch (companyMainInfoType) {
                            case 1:
                                UserUtil.logAction(LogAction.logCode8190003);
                                break;
                            case 2:
                                UserUtil.logAction(LogAction.logCode10190003);
                                break;
                            case 3:
                                UserUtil.logAction(LogAction.logCode9160003);
                                break;
                            case 4:
                                UserUtil.logAction(LogAction.logCode11160003);
                                break;
                        }
                        break;
                }
                break;
            case 2:
                // Removes the trailing comma added in validateAndSave; an empty string is left as
                // is.
                Map<String, Object> pairMap = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(error)) {
                    error = error.substring(0, error.length() - 1);
                }
                pairMap.put("vpid", error);
                switch (getCompanyMainInfoType()) {
                    case 1:
                        UserUtil.logActionWithParams(LogAction.logCode8200002, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 2:
                        UserUtil.logActionWithParams(LogAction.logCode10200002, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 3:
                        UserUtil.logActionWithParams(LogAction.logCode9170002, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 4:
                        UserUtil.logActionWithParams(LogAction.logCode11170002, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                }
                break;
        }

    }

    /**
     * 核心信息登记/编辑前的房源或客源重复检测
     */
    private void checkRepeatAndSaveCustomer() {
        // Types 1 and 2 go to a house duplicate check and types 3 and 4 to a customer duplicate
        // check. All of them send registerExtraData, and the callback decides whether to save or
        // move on.
        if (companyMainInfoType == 1
                || companyMainInfoType == 2) {
            initHouseRepeatCallback();
            boolean isMainInfoEdit =
                    (activityKind == 1 && operationType == 1);
            // Only a core-info edit narrows the check by mainInfoType; registration and any other
            // mainInfoType use the general house check.
            if (isMainInfoEdit && mainInfoType == 1) {
                WorkbenchApi.checkHouseNumRepeat(registerExtraData, houseSaveCallback);
            } else if (isMainInfoEdit && mainInfoType == 2) {
                WorkbenchApi.checkPhoneNumRepeat(registerExtraData, houseSaveCallback);
            } else {
                WorkbenchApi.checkCompanyHouseRepeat(registerExtraData, companyMainInfoType, houseSaveCallback);
            }
        } else if (companyMainInfoType == 3
                || companyMainInfoType == 4) {
            initCustomerRepeatCallback();
            WorkbenchApi.checkCompanyCustomerRepeat(registerExtraData, companyMainInfoType, customerRepeatCallback);
        }
    }

    /**
     * 客源重复检查回调
     */
    private void initCustomerRepeatCallback() {
        // Built once and reused. "0" in isRepeatMy lets the flow continue. Otherwise a non-empty
        // customerId offers a link to that customer, and an empty one shows the owner from
        // getVindicator.
        if (customerRepeatCallback == null) {
            customerRepeatCallback = new RequestLoadingCallback<CompanyCustomerRepeatCheckResult>(this, true) {
                @Override
                public void onSuccess(CompanyCustomerRepeatCheckResult companyCustomerRepeatCheckResult) {
                    super.onSuccess(companyCustomerRepeatCheckResult);
                    // Reset on every answer, so the user can submit again after any dialog.
                    canSubmit = true;
                    final CompanyCustomerRepeatCheckData data = companyCustomerRepeatCheckResult.getData();
                    // Edit saves right away through updateRegister. Registration opens the
                    // basic-info register page for the same type, passing the id and extra bundle
                    // on.
                    if (data.getIsRepeatMy().equals("0")) {
                        // 编辑不需要校验提示
                        if (operationType == 1) {
                            // 核心信息保存
                            updateRegister(registerData, companyMainInfoType);
                        } else {
                            // 客源登记，跳转登记下一页
                            if (companyMainInfoType == 3) {
                                // Arguments, in start's order, are operationType 2 (register), the
                                // type, and activityKind 2 (basic info).
                                CompanySecondCustomerRegisterBaseInfoActivity.start(BaseCompanyResourceRegisterActivity.this.activity,
                                        LogAction.logCode9160000,
                                        CompanySecondCustomerRegisterBaseInfoActivity.class,
                                        2,
                                        companyMainInfoType, 2, id, extraParamsBundle);
                            } else {
                                CompanyRentCustomerRegisterBaseInfoActivity.start(BaseCompanyResourceRegisterActivity.this.activity,
                                        LogAction.logCode11160000,
                                        CompanyRentCustomerRegisterBaseInfoActivity.class,
                                        2,
                                        companyMainInfoType, 2, id, extraParamsBundle);
                            }

                        }

                    } else if (!TextUtils.isEmpty(data.getCustomerId())) {
                        // 存在客源，跳转客源详情
                        final CommonDoubleButtonDialog doubleDialog = new CommonDoubleButtonDialog(BaseCompanyResourceRegisterActivity.this.activity);
                        doubleDialog.setTitle("提示")
                                .setContent("该客源已存在，请勿重复登记")
                                .setLeftButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WmdaAgent.onViewClick(v);
                                        doubleDialog.dismiss();
                                    }
                                }).setRightButton("查看客源", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);

                                switch (companyMainInfoType) {
                                    case 3:
                                        CompanySecondHouseCustomerDetailsActivity.start(BaseCompanyResourceRegisterActivity.this.activity,
                                                LogAction.logCode9160000, data.getCustomerId());
                                        break;
                                    case 4:
                                        CompanyRentHouseCustomerDetailsActivity.start(BaseCompanyResourceRegisterActivity.this.activity,
                                                LogAction.logCode11160000, data.getCustomerId());
                                        break;
                                }

                                doubleDialog.dismiss();
                            }
                        }).show();
                    } else {
                        // 客源归所有
                        final CommonSingleButtonDialog singleDialog = new CommonSingleButtonDialog(BaseCompanyResourceRegisterActivity.this.activity);
                        singleDialog.setTitle("提示")
                                .setContent("该客源已归[" + data.getVindicator() + "]所有")
                                .setLeftButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WmdaAgent.onViewClick(v);
                                        singleDialog.dismiss();
                                    }
                                }).show();
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    canSubmit = true;
                    NetErrorTip.showError(errorInfo.getErrorMsg());
                }
            };
        }
    }

    /**
     * 房源重复检查回调
     */
    private void initHouseRepeatCallback() {
        // Built once and reused. isRepeat "1" shows either a link to the existing house (no owner
        // given) or the owner's name. "0" saves the edit or opens the basic-info register page;
        // any other value only re-enables submit.
        if (houseSaveCallback == null) {
            houseSaveCallback = new RequestLoadingCallback<CompanyHouseRepeatCheckResult>(this, true) {
                @Override
                public void onSuccess(CompanyHouseRepeatCheckResult companyHouseRepeatCheckResult) {
                    super.onSuccess(companyHouseRepeatCheckResult);
                    canSubmit = true;

                    final CompanyHouseRepeatCheckData data = companyHouseRepeatCheckResult.getData();
                    if (data.getIsRepeat().equals("1")) {
                        // 重复房源
                        if (TextUtils.isEmpty(data.getVindicator())) {
                            final CommonDoubleButtonDialog doubleDialog = new CommonDoubleButtonDialog(BaseCompanyResourceRegisterActivity.this.activity);
                            doubleDialog.setTitle("提示")
                                    .setContent("该房源已存在，请勿重复登记")
                                    .setLeftButton("我知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WmdaAgent.onViewClick(v);
                                            doubleDialog.dismiss();
                                        }
                                    }).setRightButton("查看房源", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);

                                    switch (companyMainInfoType) {
                                        case 1:
                                            CompanySecondHouseDetailsActivity.start(BaseCompanyResourceRegisterActivity.this.activity, LogAction.logCode8190000,
                                                    data.getHouseId());
                                            break;
                                        case 2:
                                            CompanyRentHouseDetailsActivity.start(BaseCompanyResourceRegisterActivity.this.activity, LogAction.logCode10190000,
                                                    data.getHouseId());
                                            break;
                                    }
                                    doubleDialog.dismiss();
                                }
                            }).show();
                        } else {
                            final CommonSingleButtonDialog singleDialog = new CommonSingleButtonDialog(BaseCompanyResourceRegisterActivity.this.activity);
                            singleDialog.setTitle("提示")
                                    .setContent("该房源已归[" + data.getVindicator() + "]所有")
                                    .setLeftButton("我知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WmdaAgent.onViewClick(v);
                                            singleDialog.dismiss();
                                        }
                                    }).show();
                        }
                    } else if (data.getIsRepeat().equals("0")) {
                        // 不重复房源
                        if (operationType == 1) {
                            // 房源编辑
                            updateRegister(registerData, companyMainInfoType);
                        } else {
                            // 房源登记
                            if (companyMainInfoType == 1) {
                                // Opens the basic-info page in register mode (operationType 2,
                                // activityKind 2) with the same id and extra bundle.
                                CompanySecondHouseRegisterBaseInfoActivity.start(BaseCompanyResourceRegisterActivity.this.activity,
                                        LogAction.logCode8190000,
                                        CompanySecondHouseRegisterBaseInfoActivity.class,
                                        2,
                                        companyMainInfoType,
                                        2, id, extraParamsBundle);
                            } else {
                                CompanyRentHouseRegisterBaseInfoActivity.start(BaseCompanyResourceRegisterActivity.this.activity,
                                        LogAction.logCode10190000,
                                        CompanyRentHouseRegisterBaseInfoActivity.class,
                                        2,
                                        companyMainInfoType,
                                        2, id, extraParamsBundle);
                            }

                        }

                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    canSubmit = true;
                    if (errorInfo.getCodeInt() == ResponseCode.HOUSE_IS_NOT_IN_COMMUNITYSQUARE) {
                        PopupUtils.showLongToast(R.string.not_existed_in_community_square);
                    } else if (errorInfo.getCodeInt() == ResponseCode.BUILDING_NUMBER_IS_NOT_EXISTED) {
                        PopupUtils.showLongToast(R.string.building_number_is_not_existed);
                    } else {
                        PopupUtils.showLongToast(errorInfo.getErrorMsg());
                    }

                }
            };
        }
    }

    /**
     * Handles all four types: houses (1, 2) use houseRegisterCallback and customers (3, 4) use
     * customerRegisterCallback. Both callbacks are created lazily, and the map first passes
     * through the buildRequestParams hook.
     */
    private void submitHouse(Map<String, Object> paramMap, int productType) {
        if (houseRegisterCallback == null) {
            initHouseRegisterCallback();
        }
        if (customerRegisterCallback == null) {
            initCustomerRegisterCallback();
        }
        Map<String, Object> params = buildRequestParams(paramMap);
        switch (productType) {
            case 2:
                WorkbenchApi.saveCompanyRentHouseRegister(params, houseRegisterCallback);
                break;
            case 1:
                WorkbenchApi.saveCompanySecondHouseRegister(params, houseRegisterCallback);
                break;
            case 4:
                WorkbenchApi.saveCompanyRentCustomerRegister(params, customerRegisterCallback);
                break;
            case 3:
                WorkbenchApi.saveCompanySecondCustomerRegister(params, customerRegisterCallback);
                break;
        }
    }

    /**
     * 客源登记回调
     */
    private void initCustomerRegisterCallback() {
        // On success it shows a toast, posts three bus refresh events and closes the page. On
        // error it re-enables submit and shows the server message.
        customerRegisterCallback = new RequestLoadingCallback<CompanyCustomerRegisterResult>(this, true) {
            @Override
            public void onSuccess(CompanyCustomerRegisterResult companyCustomerRegisterResult) {
                super.onSuccess(companyCustomerRegisterResult);

                TipUtil.showToast("保存成功");
                // Other screens subscribed to these RxBus tags refresh themselves; the payload
                // carries no data.
                RxBus.get().post("CONTACTS_CALL_LOG_DETAIL_REF", new NullModel());
                RxBus.get().post("taskSaveRegisterInfo", new NullModel());
                RxBus.get().post("refresh_list_for_genjin_ed", new NullModel());

                BaseCompanyResourceRegisterActivity.this.finish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                canSubmit = true;
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        };
    }

    /**
     * 房源登记回调
     */
    private void initHouseRegisterCallback() {
        // The two refresh events are posted on every success, before the review branch decides how
        // the page closes.
        houseRegisterCallback = new RequestLoadingCallback<CompanyHouseRegisterResult>(this, true) {
            @Override
            public void onSuccess(CompanyHouseRegisterResult companyHouseRegisterResult) {
                super.onSuccess(companyHouseRegisterResult);
                RxBus.get().post("CONTACTS_CALL_LOG_DETAIL_REF", new NullModel());
                RxBus.get().post("refresh_list_for_genjin_ed", new NullModel());

                // If needReview is "1", an approval notice is shown, and the page closes, and
                // taskSaveRegisterInfo is posted, only when its button reports -3. Otherwise the
                // new house's details page, if data came back, opens before this page finishes.
                if (companyHouseRegisterResult.getData() != null
                        && TextUtils.equals(companyHouseRegisterResult.getData().getNeedReview(), "1")) {
                    BrokerDialog brokerDialog = new BrokerDialog();
                    brokerDialog.setMessage("保存成功，请等待负责人审批");
                    brokerDialog.setPrimaryText("知道了");
                    brokerDialog.setClickListener(new BrokerDialog.Interface.OnClickListener() {
                        @Override
                        public void onClick(BrokerDialog dialog, int which) {
                            if (which == -3) {
                                RxBus.get().post("taskSaveRegisterInfo", new NullModel());
                                BaseCompanyResourceRegisterActivity.this.finish();
                            }
                        }
                    });
                    brokerDialog.show(BaseCompanyResourceRegisterActivity.this.getFragmentManager(), "");
                } else {
                    TipUtil.showToast("保存成功");
                    RxBus.get().post("taskSaveRegisterInfo", new NullModel());
                    // With null data the switch key falls to 0, so no details page opens and
                    // getHouseId is never read on null; the page still finishes.
                    switch (companyHouseRegisterResult.getData() != null ? companyMainInfoType : 0) {
                        case 1:

                            Intent secondIntent = LogUtils.createPageIdIntent(LogAction.logCode8200000);
                            secondIntent.putExtra("fromBaseInfoActivity", true);
                            secondIntent.putExtra("companyHouseId", companyHouseRegisterResult.getData().getHouseId());
                            secondIntent.setClass(BaseCompanyResourceRegisterActivity.this.activity, CompanySecondHouseDetailsActivity.class);
                            BaseCompanyResourceRegisterActivity.this.startActivity(secondIntent);
                            break;
                        case 2:
                            Intent rentIntent = LogUtils.createPageIdIntent(LogAction.logCode10200000);
                            rentIntent.putExtra("fromBaseInfoActivity", true);
                            rentIntent.putExtra("companyRentHouseId", companyHouseRegisterResult.getData().getHouseId());
                            rentIntent.setClass(BaseCompanyResourceRegisterActivity.this.activity, CompanyRentHouseDetailsActivity.class);
                            BaseCompanyResourceRegisterActivity.this.startActivity(rentIntent);
                            break;
                    }
                    BaseCompanyResourceRegisterActivity.this.finish();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                canSubmit = true;
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        };
    }

    /**
     * Callback for basic-info edits: on success it shows a toast and closes the page. Two error
     * codes map to local messages, and any other code shows the server message.
     */
    private void initSaveCallback() {
        saveCallback = new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                TipUtil.showToast("保存成功");
                //这里是编辑基础信息时的回调
                BaseCompanyResourceRegisterActivity.this.finish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                canSubmit = true;
                // This list maps NO_BUILDING_TYPE, while the update callback maps
                // BUILDING_NUMBER_IS_NOT_EXISTED instead.
                if (errorInfo.getCodeInt() == ResponseCode.HOUSE_IS_NOT_IN_COMMUNITYSQUARE) {
                    PopupUtils.showLongToast(R.string.not_existed_in_community_square);
                } else if (errorInfo.getCodeInt() == ResponseCode.NO_BUILDING_TYPE) {
                    PopupUtils.showLongToast(R.string.no_building_type);
                } else {
                    PopupUtils.showLongToast(errorInfo.getErrorMsg());
                }


            }
        };
    }

    /**
     * Callback for core-info saves reached after a clean duplicate check; on success it shows a
     * toast and closes the page.
     */
    private void initUpdateCallback() {
        updateCallback = new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                TipUtil.showToast("保存成功");
                BaseCompanyResourceRegisterActivity.this.finish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                canSubmit = true;
                if (errorInfo.getCodeInt() == ResponseCode.HOUSE_IS_NOT_IN_COMMUNITYSQUARE) {
                    PopupUtils.showLongToast(R.string.not_existed_in_community_square);
                } else if (errorInfo.getCodeInt() == ResponseCode.BUILDING_NUMBER_IS_NOT_EXISTED) {
                    PopupUtils.showLongToast(R.string.building_number_is_not_existed);
                } else {
                    PopupUtils.showLongToast(errorInfo.getErrorMsg());
                }

            }
        };
    }

    /**
     * 基本信息编辑提交
     */
    private void submitRegister(Map<String, Object> paramMap, int productType) {
        // Sends a basic-info edit for the type after passing registerData through
        // buildRequestParams; an unmatched type sends nothing.
        if (saveCallback == null) {
            initSaveCallback();
        }
        Map<String, Object> params = buildRequestParams(paramMap);
        switch (productType) {
            case 4:
                WorkbenchApi.saveCompanyRentCustomerEdited(params, saveCallback);
                break;
            case 2:
                WorkbenchApi.saveCompanyRentHouseEdited(params, saveCallback);
                break;
            case 3:
                WorkbenchApi.saveCompanySecondCustomerEdited(params, saveCallback);
                break;
            case 1:
                WorkbenchApi.saveCompanySecondHouseEdited(params, saveCallback);
                break;
        }
    }


    /**
     * 核心信息编辑时调用，用于保存编辑的信息
     */

    private void updateRegister(Map<String, Object> params, int productType) {
        if (updateCallback == null) {
            initUpdateCallback();
        }
        // The map goes out as is, without buildRequestParams, and mainInfoType tells the API which
        // core field is being edited.
        WorkbenchApi.saveEditedByType(params, productType, mainInfoType, updateCallback);
    }


    /**
     * Shows the shared selector and writes the chosen name into tv. The chosen id is ignored.
     */
    public void showSelector(final TextView tv, final List<SelectModel> dataList, final int productType) {
        showSelectorDialog(dataList, productType, new RegisterSelectorListDialog.DataChangedListener() {
            @Override
            public void onItemChosen(String name, String id) {
                tv.setText(name);

                // The name is also stored as the tag of tv's parent when it is a RelativeLayout or
                // LinearLayout; any other parent gets no tag.
                if (tv.getParent() instanceof RelativeLayout) {
                    RelativeLayout parent = (RelativeLayout) tv.getParent();
                    parent.setTag(name);
                } else if (tv.getParent() instanceof LinearLayout) {
                    LinearLayout parent = (LinearLayout) tv.getParent();
                    parent.setTag(name);
                }
            }
        });
    }

    /**
     * One dialog is kept per page. productType and the 200 dp size are fixed when it is first
     * built; later calls only swap the data and listener.
     */
    public void showSelectorDialog(List<SelectModel> dataList, int productType, RegisterSelectorListDialog.DataChangedListener listener) {
        if (selectorDialog == null) {
            UIUtils.initScreenSize(getWindowManager());
            selectorDialog = new RegisterSelectorListDialog(this, dataList, productType, listener, UIUtils.dp2px(200));
        } else {
            selectorDialog.setDataChangedListener(listener);
            selectorDialog.setData(dataList);
        }
        selectorDialog.show();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Each field changes only if its extra is present, so the defaults here apply only to a
        // present extra of another type. activityKind is read first because the main_info_type
        // branch below depends on it.
        if (intent.hasExtra("activityKind")) {
            activityKind = intent.getIntExtra("activityKind", 1);
        }
        if (intent.hasExtra("companyMainInfoActivityType")) {
            companyMainInfoType = intent.getIntExtra("companyMainInfoActivityType", 1);
        }
        if (intent.hasExtra("operationType")) {
            operationType = intent.getIntExtra("operationType", 2);
            if (operationType == 1) {
                // 编辑
                if (intent.hasExtra("id")) {
                    id = intent.getStringExtra("id");
                }
                // In edit mode the caller's bundle replaces the empty default, and a non-null
                // "editData" marks the record as already supplied.
                if (intent.hasExtra("extraParams")) {
                    extraParamsBundle = intent.getBundleExtra("extraParams");
                    if (extraParamsBundle.containsKey("editData")
                            && extraParamsBundle.getSerializable("editData") != null) {
                        hasEditData = true;
                    }
                }
                if (intent.hasExtra("main_info_type")) {
                    if (activityKind == 1) {
                        mainInfoType = intent.getIntExtra("main_info_type", 1);
                    }
                }
                // 无网络情况下直接回退
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    TipUtil.showToast("无网络，请检查网络再试");
                    finish();
                }
            } else {
                // 登记
                if (activityKind == 2) {
                    // 基本信息登记
                    MapModel mapModel = Preference.getObject("registerModel", MapModel.class);
                    // A basic-info registration restores the map that handleBack cached, then
                    // clears the cache so it is used only once.
                    if (mapModel != null) {
                        // 从缓存中获取数据
                        registerData = mapModel.getMap();
                        hasRegisterModelCache = true;
                        // 读取后清除缓存
                        Preference.putObject("registerModel", null);
                    }

                }
            }
        }
        // Both run in every mode and need the fields read above; the properties callback must
        // exist before fetchPropertiesConfig sends its request.
        initLoggerReportData();
        initPropertiesCallback();
    }

    /**
     * Requests the account's building input authority; the page cannot work without it, so a
     * failure closes it.
     */
    private void loadBuildingInputAuthority() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty("")) {
            params.put("version", "");
        }
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("company_id", AppUserUtil.getCompanyId());

        WorkbenchApi.getBuildingInputAuthority(params, new RequestLoadingCallback<BuildingInputAuthorityResult>(this, true) {

            @Override
            public void onSuccess(BuildingInputAuthorityResult buildingInputAuthorityResult) {
                super.onSuccess(buildingInputAuthorityResult);
                // If the response has no data, inputAuthority becomes null, and getCanInputValue
                // then falls back to 0.
                inputAuthority = buildingInputAuthorityResult.getData();
                onAuthorityLoaded();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
                BaseCompanyResourceRegisterActivity.this.finish();
            }
        });
    }

    /**
     * Builds the config callback for the current type only; any other type leaves it null. Each
     * branch stores and caches the data only when a version came back, then calls
     * onPropertiesLoaded.
     */
    private void initPropertiesCallback() {
        switch (companyMainInfoType) {
            case 1:
                propertiesCallback = new RequestCallback<RegisterSecondHousePropertiesResult>() {
                    @Override
                    public void onSuccess(RegisterSecondHousePropertiesResult registerSecondHousePropertyResult) {
                        super.onSuccess(registerSecondHousePropertyResult);
                        if (registerSecondHousePropertyResult.getData().getVersion() != null) {
                            propertiesData = registerSecondHousePropertyResult.getData();
                            Preference.putObject("secondHouseProperties", propertiesData);
                        }
                        onPropertiesLoaded();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                };
                break;
            case 2:
                propertiesCallback = new RequestCallback<RegisterRentHousePropertiesResult>() {
                    @Override
                    public void onSuccess(RegisterRentHousePropertiesResult registerRentHousePropertyResult) {
                        super.onSuccess(registerRentHousePropertyResult);
                        if (registerRentHousePropertyResult.getData().getVersion() != null) {
                            propertiesData = registerRentHousePropertyResult.getData();
                            Preference.putObject("rentHouseProperties", propertiesData);
                        }
                        onPropertiesLoaded();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                };
                break;
            case 3:
                propertiesCallback = new RequestCallback<RegisterSecondCustomerPropertiesResult>() {
                    @Override
                    public void onSuccess(RegisterSecondCustomerPropertiesResult registerSecondCustomerPropertyResult) {
                        super.onSuccess(registerSecondCustomerPropertyResult);
                        if (registerSecondCustomerPropertyResult.getData().getVersion() != null) {
                            propertiesData = registerSecondCustomerPropertyResult.getData();
                            Preference.putObject("secondCustomerProperties", propertiesData);
                        }
                        onPropertiesLoaded();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                };
                break;
            case 4:
                propertiesCallback = new RequestCallback<RegisterRentCustomerPropertiesResult>() {
                    @Override
                    public void onSuccess(RegisterRentCustomerPropertiesResult registerRentCustomerPropertyResult) {
                        super.onSuccess(registerRentCustomerPropertyResult);
                        if (registerRentCustomerPropertyResult.getData().getVersion() != null) {
                            propertiesData = registerRentCustomerPropertyResult.getData();
                            Preference.putObject("rentCustomerProperties", propertiesData);
                        }
                        onPropertiesLoaded();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                };
                break;
        }
    }

    /**
     * Each typed getter casts the same field, so callers must pick the one that matches
     * companyMainInfoType: 1 second-hand house, 2 rent house, 3 second-hand customer, 4 rent
     * customer. The result is null when nothing is cached and no config has arrived.
     */
    public RegisterSecondCustomerPropertiesData getSecondCustomerProperties() {
        return (RegisterSecondCustomerPropertiesData) propertiesData;
    }

    public RegisterRentCustomerPropertiesData getRentCustomerProperties() {
        return (RegisterRentCustomerPropertiesData) propertiesData;
    }

    public RegisterSecondHousePropertiesData getSecondHouseProperties() {
        return (RegisterSecondHousePropertiesData) propertiesData;
    }

    public RegisterRentHousePropertiesData getRentHouseProperties() {
        return (RegisterRentHousePropertiesData) propertiesData;
    }

    /**
     * Subclass veto checked after field validation; returning false stops the save with no message
     * from this class.
     */
    protected boolean canSaveNow() {
        return true;
    }

    /**
     * 客源主信息页信息加载完成，重写该方法来预填信息
     *
     * @param data 信息详情
     */
    public void onCustomerMainInfoLoaded(CompanyCustomerMainInfoData data) {

    }

    /**
     * 租房客源详情加载完成，重写该方法来预填信息
     *
     * @param data 信息详情
     */
    public void onRentCustomerDetailsLoaded(CompanyRentHouseCustomerDetailsData data) {

    }

    /**
     * 租房房源详情加载完成，重写该方法来预填信息
     *
     * @param data 信息详情
     */
    public void onRentHouseDetailsLoaded(CompanyRentHouseDetailsData data) {

    }

    /**
     * 二手房客源详情信息加载完成，重写该方法来预填数据
     *
     * @param data 信息详情
     */
    public void onSecondCustomerDetailsLoaded(CompanySecondHouseCustomerDetailsData data) {

    }

    /**
     * 二手房房源详情信息加载完成，重写该方法来预填数据
     *
     * @param data 信息详情
     */
    public void onSecondHouseDetailsLoaded(CompanySecondHouseDetailsData data) {

    }

    /**
     * 返回登记信息
     */
    protected Map<String, Object> buildRequestParams(Map<String, Object> params) {
        // Hook applied to registerData before register and basic-info edit requests; by default it
        // returns the same map.
        return params;
    }

    /**
     * Built once, so the house/customer wording is fixed when it is first shown. "Confirm" clears
     * the cached form and closes the page, while "Cancel" only dismisses.
     */
    public void showLeaveDialog() {
        if (leaveConfirmDialog == null) {
            String type;
            if (getCompanyMainInfoType() == 1
                    || getCompanyMainInfoType() == 2) {
                type = "房";
            } else {
                type = "客";
            }
            leaveConfirmDialog = new CommonDoubleButtonDialog(this);
            leaveConfirmDialog.setTitle("提示")
                    .setContent("登记录入" + type + "源还没保存，确定离开？")
                    .setRightButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            leaveConfirmDialog.dismiss();
                        }
                    }).setLeftButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    leaveConfirmDialog.dismiss();
                    // 清除缓存
                    Preference.putObject("registerModel", null);
                    finish();
                }
            });
        }
        leaveConfirmDialog.show();
    }


    /**
     * Receives the model string from the public/personal authority request; empty unless
     * overridden.
     */
    public void onPropertyLoaded(String model) {

    }

    /**
     * Dismisses the leave dialog so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (leaveConfirmDialog != null) {
            leaveConfirmDialog.dismiss();
        }
    }

    /**
     * Same as the full overload with mainInfoType 0. Note the argument order: operationType, then
     * type, then activityKind.
     */
    public static void start(Context context, String pageId, Class<?> cls, int operationType, int companyMainInfoType, int activityKind, String id, Bundle extra) {
        start(context, pageId, cls, operationType, companyMainInfoType, activityKind, id, 0, extra);
    }

    /**
     * Packs the mode, type, id, kind and mainInfoType into the extras that readIntentExtras reads,
     * plus the bundle under "extraParams" when it is not null.
     */
    public static void start(Context context, String pageId, Class<?> cls, int operationType, int companyMainInfoType, int activityKind, String id, int mainInfoType, Bundle extra) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.putExtra("operationType", operationType);
        intent.putExtra("companyMainInfoActivityType", companyMainInfoType);
        intent.putExtra("id", id);
        intent.putExtra("activityKind", activityKind);
        intent.putExtra("main_info_type", mainInfoType);
        if (extra != null) {
            intent.putExtra("extraParams", extra);
        }
        intent.setClass(context, cls);
        context.startActivity(intent);
    }


    /**
     * The system back key and the toolbar home button both go through handleBack.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Edits ask for confirmation only if a field was changed, and core-info registration only if a
     * field is non-empty. Basic-info registration closes at once and caches the form. Any other
     * combination ignores the back press.
     */
    public void handleBack() {
        switch (activityKind) {
            case 1:
                switch (operationType) {
                    case 1:
                        finishIfNoInput();
                        break;
                    case 2:
                        finishIfNoInputOrConfirm();
                        break;
                }
                break;
            case 2:
                switch (operationType) {
                    // The form is collected after super.onBackPressed and stored under
                    // "registerModel", which readIntentExtras restores the next time a basic-info
                    // registration opens.
                    case 2:
                        super.onBackPressed();
                        prepareSaveListener.onPrepareSave(registerData, registerExtraData);
                        MapModel mapModel = new MapModel();
                        mapModel.setMap(registerData);
                        Preference.putObject("registerModel", mapModel);
                        break;
                    case 1:
                        finishIfNoInput();
                        break;
                }
                break;
        }

    }

    /**
     * 编辑-用户没有修改数据时点击返回键不做弹窗直接离开该页, 若有修改，则弹窗询问是否退出
     */
    private void finishIfNoInput() {
        // Both input lists are checked together, and the first edited field shows the leave
        // dialog. With none, the page closes without touching the cache.
        List<EditTextWithCheck> chFields = new ArrayList<>();
        chFields.addAll(primaryInputs);
        chFields.addAll(secondaryInputs);
        for (EditTextWithCheck field : chFields) {
            if (field.isEdited()) {
                showLeaveDialog();
                return;
            }
        }
        finish();
    }

    /**
     * 登记-有填写内容时弹窗询问是否退出，否则清除缓存后直接离开
     */
    private void finishIfNoInputOrConfirm() {
        // The first non-empty field shows the leave dialog; an empty form also clears the cached
        // register data before closing.
        List<EditTextWithCheck> chFields = new ArrayList<>();
        chFields.addAll(primaryInputs);
        chFields.addAll(secondaryInputs);
        for (EditTextWithCheck field : chFields) {
            if (!field.isEmpty()) {
                showLeaveDialog();
                return;
            }
        }
        // 清除缓存
        Preference.putObject("registerModel", null);
        finish();
    }

    /**
     * 建筑录入权限加载完成后回调，子类可重写
     */
    public void onAuthorityLoaded() {
    }

    /**
     * Parses the canInput string; any failure, including null data or non-numeric text, yields 0.
     */
    public int getCanInputValue() {
        try {
            return Integer.parseInt(inputAuthority.getCanInput());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 登记页面浏览log
     */
    protected void initLoggerReportData() {
        // Logs one page-view event per kind and type, sending the id as vpid for houses (1, 2) and
        // khid for customers (3, 4); a null id is sent as an empty string.
        Map<String, Object> pairMap = new HashMap<String, Object>();
        switch (activityKind) {
            case 1:
                switch (companyMainInfoType) {
                    case 1:
                        pairMap.put("vpid", getId() != null ? getId() : "");
                        UserUtil.logActionWithParams(LogAction.logCode8190001, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 2:
                        pairMap.put("vpid", getId() != null ? getId() : "");
                        UserUtil.logActionWithParams(LogAction.logCode10190001, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 3:
                        pairMap.put("khid", getId() != null ? getId() : "");
                        UserUtil.logActionWithParams(LogAction.logCode9160001, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 4:
                        pairMap.put("khid", getId() != null ? getId() : "");
                        UserUtil.logActionWithParams(LogAction.logCode11160001, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                }
                break;
            case 2:
                switch (companyMainInfoType) {
                    case 1:
                        pairMap.put("vpid", getId() != null ? getId() : "");
                        UserUtil.logActionWithParams(LogAction.logCode8200001, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 2:
                        pairMap.put("vpid", getId() != null ? getId() : "");
                        UserUtil.logActionWithParams(LogAction.logCode10200001, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 3:
                        pairMap.put("khid", getId() != null ? getId() : "");
                        UserUtil.logActionWithParams(LogAction.logCode9170001, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                    case 4:
                        pairMap.put("khid", getId() != null ? getId() : "");
                        UserUtil.logActionWithParams(LogAction.logCode11170001, LogUtils.getPageId(getIntent()), pairMap);
                        break;
                }

                break;
        }
    }

    /**
     * 类似”楼盘名“这种下拉框，用于点击后的页面赋值
     */
    public RelativeLayout createSelectorRow(String label, final List<SelectModel> data) {
        // Builds a 44 dp tappable row with the label on the left, an arrow on the right, the
        // chosen value between them and a 2 px bottom border.
        UIUtils.initScreenSize(getWindowManager());
        RelativeLayout selectorLayout = new RelativeLayout(this);

        TextView labelView = new TextView(this);
        labelView.setId(R.id.register_label_id);
        labelView.setText(label);
        labelView.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
        RelativeLayout.LayoutParams selectorLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        selectorLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        selectorLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        selectorLabelParams.setMargins(UIUtils.dp2px(12), 0, 0, 0);
        labelView.setLayoutParams(selectorLabelParams);

        final ImageView iconView = new ImageView(this);
        iconView.setId(R.id.register_image_id);
        iconView.setBackgroundResource(R.drawable.arrow_left_gray);

        RelativeLayout.LayoutParams selectorIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        selectorIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        selectorIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        selectorIconParams.setMargins(0, 0, UIUtils.dp2px(12), 0);
        iconView.setLayoutParams(selectorIconParams);

        final TextView valueView = new TextView(this);
        valueView.setHint("请选择");
        valueView.setTextColor(getResources().getColor(R.color.jkjH1GYColor));
        valueView.setHintTextColor(getResources().getColor(R.color.jkjH5GYColor));
        RelativeLayout.LayoutParams selectorValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        selectorValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        selectorValueParams.setMargins(UIUtils.dp2px(40), 0, 0, 0);
        // The value view is placed between the label and the arrow by their ids, so those ids must
        // be set before these rules are added.
        selectorValueParams.addRule(RelativeLayout.RIGHT_OF, labelView.getId());
        selectorValueParams.addRule(RelativeLayout.LEFT_OF, iconView.getId());
        valueView.setLayoutParams(selectorValueParams);

        View borderView = new View(this);
        borderView.setBackgroundResource(R.color.jkjH6GYColor);
        RelativeLayout.LayoutParams selectorBorderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        selectorBorderParams.setMargins(UIUtils.dp2px(12), 0, 0, 0);
        selectorBorderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        borderView.setLayoutParams(selectorBorderParams);

        LinearLayout.LayoutParams selectorViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(44));
        selectorLayout.setLayoutParams(selectorViewParams);
        selectorLayout.addView(labelView);
        selectorLayout.addView(valueView);
        selectorLayout.addView(iconView);
        selectorLayout.addView(borderView);

        // A tap opens the selector with productType 0 and writes into valueView. Because
        // valueView's parent is this RelativeLayout, the row is also tagged with the chosen name.
        selectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                showSelector(valueView, data, 0);
            }

        });
        return selectorLayout;
    }

    /**
     * 用于最低价和最高价联动
     */
    public void linkMinMaxFields(final EditTextWithCheck minFields, final EditTextWithCheck maxFields) {
        // Acts when the minimum field loses focus: it validates that field and does nothing unless
        // both fields are valid.
        minFields.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    minFields.validate();
                    if (minFields.isValid() && maxFields.isValid()) {
                        String givenPriceMin = minFields.getText().toString().trim();
                        String givenPriceMax = maxFields.getText().toString().trim();
                        // Text that does not parse as a float is ignored, and both fields are left
                        // unchanged.
                        try {
                            float priceMin = Float.valueOf(givenPriceMin);
                            float priceMax = Float.valueOf(givenPriceMax);
                            if (priceMax > priceMin) {
                                maxFields.setText(givenPriceMin);
                                minFields.setText(givenPriceMax);
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });
    }

    /**
     * 用于最高价和最低价联动
     */
    public void linkMaxMinFields(final EditTextWithCheck maxFields, final EditTextWithCheck minFields) {
        // Mirror of linkMinMaxFields, triggered when the maximum field loses focus; unparsable
        // text is ignored the same way.
        maxFields.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    maxFields.validate();
                    if (maxFields.isValid() && minFields.isValid()) {
                        String givenPriceMax = maxFields.getText().toString().trim();
                        String givenPriceMin = minFields.getText().toString().trim();
                        try {
                            float priceMax = Float.valueOf(givenPriceMax);
                            float priceMin = Float.valueOf(givenPriceMin);
                            if (priceMax > priceMin) {
                                maxFields.setText(givenPriceMin);
                                minFields.setText(givenPriceMax);
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Called after each successful config response, whether or not propertiesData was replaced;
     * the typed getters are ready to read by then.
     */
    public abstract void onPropertiesLoaded();

}
