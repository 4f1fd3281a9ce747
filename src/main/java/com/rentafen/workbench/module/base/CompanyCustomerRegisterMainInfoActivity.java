/*
 * Lets the user enter or edit a company customer's main details (name, sex, mobile, identity,
 * spare mobile and spare identity) within the shared register flow of its base activity. start
 * stores the incoming MapModel in Preference under "registerModel", and onCreate reads it back to
 * fill the data binding. The base activity calls the overridden hooks: onPropertiesLoaded picks
 * the option lists, bindInputFields registers the fields to check, and onPrepareSave fills the
 * request maps. A "taskSaveRegisterInfo" bus event closes the screen, and onDestroy clears the
 * stored map and unregisters from the bus.
 */
package com.rentafen.workbench.module.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.http.data.CompanyCustomerMainInfoData;
import com.rentafen.android.framework.http.data.MapModel;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCompanyCustomerRegisterMainInfoBinding;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

public class CompanyCustomerRegisterMainInfoActivity extends BaseCompanyResourceRegisterActivity implements View.OnClickListener, EditTextWithCheck.OnTextEditedListener, BaseCompanyResourceRegisterActivity.OnPrepareSaveListener {

    private ActivityCompanyCustomerRegisterMainInfoBinding binding;

    private List<SelectModel> sexOptions;
    private List<SelectModel> identityOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These calls use binding, so super.onCreate must already have run initFormViews;
        // otherwise they throw NullPointerException.
        bindClickListeners();
        bindEditListeners();
        getPreviousData();

        // rxbus
        RxBus.get().register(this);
    }

    @Override
    protected void initFormViews() {
        // 主体信息
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_company_customer_register_main_info, getFrameContent(), false);
        setContentView(binding.getRoot());
    }

    private void bindEditListeners() {
        binding.customerNameField.setListener(this);
        binding.mobileField.setListener(this);
        binding.mobileSpareField.setListener(this);//extra
    }

    private void getPreviousData() {
        // Restores the map that start stored under "registerModel". A missing key gives null for
        // that field, and a value that is not a String throws ClassCastException.
        MapModel mapModel = Preference.getObject("registerModel", MapModel.class);
        if (mapModel != null) {
            CompanyCustomerMainInfoData data = new CompanyCustomerMainInfoData();
            Map<String,Object> map = mapModel.getMap();
            data.setIdentitySpare((String )map.get("identity_spare"));
            data.setIdentity((String )map.get("identity"));
            data.setMobileSpare((String )map.get("customer_mobile_spare"));
            data.setMobile((String )map.get("customer_mobile"));
            data.setCustomerName((String )map.get("name"));
            data.setSex((String )map.get("sex"));
            // Fields absent from the map stay null in the bound data.
            onCustomerMainInfoLoaded(data);
        }
    }


    @Override
    public void onCustomerMainInfoLoaded(CompanyCustomerMainInfoData companyCustomerMainInfoData) {
        binding.setVariable(BR.mainInfo, companyCustomerMainInfoData);
        binding.executePendingBindings();
    }

    @Override
    public void onPropertiesLoaded() {
        // Type 3 reads the second-customer properties and type 4 the rent-customer properties; any
        // other type leaves both lists null, and onClick passes them to showSelector as they are.
        if (getCompanyMainInfoType() == 3) {
            sexOptions = getSecondCustomerProperties().getSex();
            identityOptions = getSecondCustomerProperties().getIdentity();
        } else if (getCompanyMainInfoType() == 4) {
            sexOptions = getRentCustomerProperties().getSex();
            identityOptions = getRentCustomerProperties().getIdentity();
        }
    }

    public static void start(Context context, String pageId, MapModel mapModel,int operationType,int companyMainInfoActivityType,int activityKind) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.putExtra("operationType", operationType);
        intent.putExtra("companyMainInfoActivityType", companyMainInfoActivityType);
        // The id extra is always empty from this entry point, so onPrepareSave's duplicate-check
        // params get "" for customer_id unless getId returns something else.
        intent.putExtra("id", "");
        intent.putExtra("activityKind", activityKind);
        // The map goes through Preference rather than the Intent; getPreviousData reads it back
        // and onDestroy clears it.
        Preference.putObject("registerModel", mapModel);
        intent.setClass(context, CompanyCustomerRegisterMainInfoActivity.class);
        context.startActivity(intent);
    }

    private void bindClickListeners() {
        binding.nameRoleLayout.setOnClickListener(this);
        binding.telRoleLayout.setOnClickListener(this);
        binding.alternateTelRoleLayout.setOnClickListener(this);
    }

    @Override
    public void bindInputFields(List<EditTextWithCheck> requiredInputFields, List<EditTextWithCheck> extraInputFields) {
        requiredInputFields.add(binding.customerNameField);
        requiredInputFields.add(binding.mobileField);
        extraInputFields.add(binding.mobileSpareField);
        // The tags number the fields 0, 1 and 2 in the order the two lists are filled.
        binding.customerNameField.setTag(0);
        binding.mobileField.setTag(1);
        binding.mobileSpareField.setTag(2);
    }

    /**
     * Every post on this tag finishes the screen, whatever the payload.
     */
    @Subscribe(tags = {@Tag("taskSaveRegisterInfo")}, thread = EventThread.MAIN_THREAD)
    public void saveBack(NullModel mModels) {
        finish();
    }

    @Override
    public void onPrepareSave(Map<String, Object> params, Map<String, Object> extraParams) {
        // 主要信息参数
        params.putAll(buildCommonParams());
        // Both maps start from the same common params, but only the main request drops role_id,
        // while the duplicate check also drops city_id.
        params.remove("role_id");
        // Sex and identity come from the label text set by the selectors, not from option ids.
        params.put("name", binding.customerNameField.getText().toString().trim());
        params.put("sex", binding.sexLabel.getText().toString().trim());
        params.put("customer_mobile", binding.mobileField.getText().toString().trim());
        params.put("identity", binding.identityLabel.getText().toString().trim());
        params.put("customer_mobile_spare", binding.mobileSpareField.getText().toString().trim());
        params.put("identity_spare", binding.identitySpareLabel.getText().toString().trim());
        // 更新时候:客户ID
        if (getOperationType() == 1) {
            params.put("customer_id", getId());
        }

        // With operation type 2 the current form values go into the base's extra bundle under
        // "mainInfo"; the comment says this is for refreshing, and nothing here sends them.
        if (getOperationType() == 2) {
            // 传递当前数据用以刷新
            CompanyCustomerMainInfoData companyCustomerMainInfoData = new CompanyCustomerMainInfoData();
            companyCustomerMainInfoData.setCustomerName(binding.customerNameField.getText().toString().trim());
            companyCustomerMainInfoData.setSex(binding.sexLabel.getText().toString().trim());
            companyCustomerMainInfoData.setMobile(binding.mobileField.getText().toString().trim());
            companyCustomerMainInfoData.setIdentity(binding.identityLabel.getText().toString().trim());
            companyCustomerMainInfoData.setMobileSpare(binding.mobileSpareField.getText().toString().trim());
            companyCustomerMainInfoData.setIdentitySpare(binding.identitySpareLabel.getText().toString().trim());
            getExtraParams().putSerializable("mainInfo", companyCustomerMainInfoData);
        }

        // 联系电话重复的参数
        extraParams.putAll(buildCommonParams());
        extraParams.remove("role_id");
        extraParams.remove("city_id");
        // An empty or null id becomes "", so the map never holds null for customer_id.
        extraParams.put("customer_id", TextUtils.isEmpty(getId()) ? "" : getId());
        extraParams.put("mobile", binding.mobileField.getText().toString().trim());

    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int viewId = view.getId();
        // The name row's layout opens the sex selector, the telephone row opens identity, and the
        // spare telephone row opens spare identity. Both identity labels draw on the same
        // identityOptions list.
        if (viewId == R.id.name_role_ll) {
            showSelector(binding.sexLabel, sexOptions, 0);
        } else if (viewId == R.id.tel_role_ll) {
            showSelector(binding.identityLabel, identityOptions, 0);
        } else if (viewId == R.id.alternate_tel_role_ll) {
            showSelector(binding.identitySpareLabel, identityOptions, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the stored map keeps a later start with a different model from restoring these
        // stale values.
        Preference.putObject("registerModel", null);

        RxBus.get().unregister(this);
    }

    @Override
    public void onTextEdited(Editable editable, int id) {
        String str = editable.toString().trim();
        if (id == R.id.name_et) {
            // The name check uses the untrimmed length, so 11 characters including spaces flag it.
            // This method only ever sets the flag to true.
            if (editable.length() > 10) {
                binding.customerNameField.setOff2(true);
            }

        } else if (id == R.id.tel_et) {
            // Accepts 3-8, 4-7, 3-7 and 4-8 digit groups joined by a hyphen, or 11 plain digits.
            // For example, "010-12345678" passes as 3-8, but the 10-digit "1381234567" fails and
            // flags the field. The trimmed text is checked here.
            if (!str.matches("\\d{3}-\\d{8}||\\d{4}-\\d{7}||\\d{11}||\\d{3}-\\d{7}||\\d{4}-\\d{8}")) {
                binding.mobileField.setOff2(true);
            }

        } else if (id == R.id.alternate_tel_et) {
            // Same pattern as the main mobile, applied to the spare field.
            if (!str.matches("\\d{3}-\\d{8}||\\d{4}-\\d{7}||\\d{11}||\\d{3}-\\d{7}||\\d{4}-\\d{8}")) {
                binding.mobileSpareField.setOff2(true);
            }
        }
    }
}
