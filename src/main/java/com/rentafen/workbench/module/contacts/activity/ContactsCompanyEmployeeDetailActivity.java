/*
 * Shows one colleague's contact details. start() puts the employee id into a page-id intent;
 * onCreate inflates the layout, and init reads the id back, relabels three reused rows, requests
 * the detail from the server and attaches the dial handler. The fetched bean is kept in a field
 * that both the success callback and the click listener read, so dialing does nothing until a load
 * has succeeded and returned data.
 */
package com.rentafen.workbench.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.BundleUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityContactsCompanyEmployeeDetailBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeDetailResult;
import com.rentafen.workbench.util.TelephoneUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

public class ContactsCompanyEmployeeDetailActivity extends AppBarActivity {

    private ActivityContactsCompanyEmployeeDetailBinding binding;

    private ContactsEmployeeBean employee;
    private String employeeId;

    public static void start(Context context, String logCode, String employeeId) {
        Intent intent = LogUtils.createPageIdIntent(logCode);
        Bundle bundle = new Bundle();
        bundle.putString(BundleUtil.KEY_EMPLOYEE_ID, employeeId);
        intent.putExtras(bundle);
        intent.setClass(context, ContactsCompanyEmployeeDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_contacts_company_employee_detail, getFrameContent(), false);
        setContentView(binding.getRoot());
        init();
    }

    private void init() {
        // getExtras() is null if the activity is started without extras; start always attaches a
        // bundle.
        employeeId = getIntent().getExtras().getString(BundleUtil.KEY_EMPLOYEE_ID);
        // The three rows reuse one item layout whose ids read email, phone and wechat; here they
        // are relabelled as telephone, department and position, and only the first gets its phone
        // button made visible.
        binding.emailItem.titleTextView.setText("联系电话");
        binding.emailItem.phoneLayout.setVisibility(View.VISIBLE);
        binding.phoneItem.titleTextView.setText("所属部门");
        binding.wechatItem.titleTextView.setText("职位");
        loadEmployeeDetail();
        bindClickListeners();
        UserUtil.trackPageWithBp(LogAction.logCode14140001, LogUtils.getPageId(getIntent()));
    }

    private void bindClickListeners() {
        binding.emailItem.phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // employee stays null until a request succeeds with data, so taps before that, or
                // after an empty response, are ignored.
                if (employee != null) {
                    UserUtil.trackPageView(LogAction.logCode14140002);
                    // Dials the stored telephone and records the call against this employee id.
                    TelephoneUtil.dialAndSaveRecord(ContactsCompanyEmployeeDetailActivity.this, employee.getEmployeeId(), employee.getTelephone(), "1");
                }
            }
        });
    }

    private void loadEmployeeDetail() {
        Map<String, Object> paramsMap = HouseConstantUtil.createParamMap();
        paramsMap.put("employee_id", employeeId);
        // The request sends the common parameter map plus employee_id; success fills the title,
        // the bound bean and the three rows, and failure only shows a toast.
        WorkbenchApi.getContactsEmployeeDetail(paramsMap, new RequestLoadingCallback<ContactsEmployeeDetailResult>(this, false) {
            @Override
            public void onSuccess(ContactsEmployeeDetailResult result) {
                super.onSuccess(result);
                // A null data payload leaves only the static labels on screen and keeps dialing
                // disabled.
                employee = result.getData();
                if (employee != null) {
                    setTitle(employee.getEmployeeName());
                    binding.setEmployee(employee);
                    binding.emailItem.contentTextView.setText(employee.getTelephone());
                    binding.phoneItem.contentTextView.setText(employee.getDepartmentName());
                    binding.wechatItem.contentTextView.setText(employee.getEmployeePosition());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // The error toast is the only feedback; the rows keep their labels with empty
                // contents.
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

}
