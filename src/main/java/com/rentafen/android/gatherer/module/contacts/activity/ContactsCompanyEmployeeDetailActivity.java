/*
 * Shows one employee's details. The id comes from the intent extras, one server request fetches
 * that employee, and a successful reply fills the title, the binding and the telephone, department
 * and position rows. The call action is visible from the start but ignores taps until employeeInfo
 * has been set, and then it dials the stored telephone through PhoneNumberFormatter.
 */
package com.rentafen.android.gatherer.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.binding.ActivityContactsCompanyEmployeeDetailBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.contacts.model.ContactsEmployeeBean;
import com.rentafen.android.gatherer.module.contacts.model.ContactsEmployeeDetailResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.IntentExtras;
import com.rentafen.android.gatherer.utils.PhoneNumberFormatter;

import java.util.Map;

/**
 * 员工详情
 */

public class ContactsCompanyEmployeeDetailActivity extends AppBarActivity {

    private ActivityContactsCompanyEmployeeDetailBinding activityContactsCompanyEmployeeDetailBinding;

    private String employeeId;

    /**
     * Stays null until a successful response with data arrives, and the call listener checks it.
     */
    private ContactsEmployeeBean employeeInfo;

    /**
     * The intentEvent value seeds the intent through IntentFactory and is read back in init as the
     * page-view source event.
     */
    public static void start(Context context, String intentEvent, String employeeId) {
        final Intent i = IntentFactory.newIntent(intentEvent);
        Bundle b = new Bundle();
        b.putString(IntentExtras.EMPLOYEE_ID, employeeId);
        i.putExtras(b);
        i.setClass(context, ContactsCompanyEmployeeDetailActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContactsCompanyEmployeeDetailBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_contacts_company_employee_detail, getFrameContent(), false);
        setContentView(activityContactsCompanyEmployeeDetailBinding.getRoot());
        init();
    }

    private void init() {
        // getExtras returns null for an intent without extras, which throws here, so the screen
        // must be launched through start or another intent that carries extras.
        employeeId = getIntent().getExtras().getString(IntentExtras.EMPLOYEE_ID);

        // Static labels are set before the request so the rows show their captions while loading.
        activityContactsCompanyEmployeeDetailBinding.telephoneItem.labelTextView.setText("联系电话");
        activityContactsCompanyEmployeeDetailBinding.telephoneItem.actionView.setVisibility(View.VISIBLE);
        activityContactsCompanyEmployeeDetailBinding.departmentItem.labelTextView.setText("所属部门");
        activityContactsCompanyEmployeeDetailBinding.positionItem.labelTextView.setText("职位");
        getData();
        addListener();
        // The page view is tracked on creation, whether or not the detail request later succeeds.
        EventTracker.trackPageView(TrackEvents.CONTACTS_EMPLOYEE_DETAIL_PAGE_VIEW,IntentFactory.getSourceEvent(getIntent()));
    }

    private void addListener() {
        activityContactsCompanyEmployeeDetailBinding.telephoneItem.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (employeeInfo != null) {
                    EventTracker.trackClick(TrackEvents.CONTACTS_EMPLOYEE_DETAIL_CALL_CLICK);
                    // Uses the telephone from the last successful response.
                    PhoneNumberFormatter.call(ContactsCompanyEmployeeDetailActivity.this, employeeInfo.getEmployeeId(), employeeInfo.getTelephone(), "1");
                }
            }
        });
    }

    private void getData() {
        Map<String, Object> params = HouseConstantUtil.newParamMap();
        params.put("employee_id", employeeId);

        HouseApi.getEmployeeDetail(params, new HttpCallback(this, false) {
            @Override
            public void onResponse(BaseResult result) {
                // The cast assumes getEmployeeDetail always delivers a
                // ContactsEmployeeDetailResult; any other result type throws ClassCastException
                // here.
                handleEmployeeDetailResult((ContactsEmployeeDetailResult) result);
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }

            public void handleEmployeeDetailResult(ContactsEmployeeDetailResult result) {
                // The base callback handling runs first, for failed results too.
                super.onResponse(result);
                if (result.isSuccess()) {
                    employeeInfo = result.getData();

                    // A success with no data leaves only the labels, and the call action stays
                    // inactive.
                    if (employeeInfo != null) {
                        setTitle(employeeInfo.getEmployeeName());
                        activityContactsCompanyEmployeeDetailBinding.setEmployee(employeeInfo);
                        activityContactsCompanyEmployeeDetailBinding.telephoneItem.valueTextView.setText(employeeInfo.getTelephone());
                        activityContactsCompanyEmployeeDetailBinding.departmentItem.valueTextView.setText(employeeInfo.getDepartmentName());
                        activityContactsCompanyEmployeeDetailBinding.positionItem.valueTextView.setText(employeeInfo.getEmployeePosition());

                    }
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }


            }

        });

    }

    /**
     * Fills the same views from a serializable "employeeInfo" intent extra instead of a request; a
     * missing extra leaves the screen unchanged.
     */
    private void testData() {
        employeeInfo = (ContactsEmployeeBean) getIntent().getSerializableExtra("employeeInfo");

        if (employeeInfo != null) {
            setTitle(employeeInfo.getEmployeeName());
            activityContactsCompanyEmployeeDetailBinding.setEmployee(employeeInfo);
            activityContactsCompanyEmployeeDetailBinding.telephoneItem.valueTextView.setText(employeeInfo.getTelephone());
            activityContactsCompanyEmployeeDetailBinding.departmentItem.valueTextView.setText(employeeInfo.getDepartmentName());
            activityContactsCompanyEmployeeDetailBinding.positionItem.valueTextView.setText(employeeInfo.getEmployeePosition());

        }
    }
}
