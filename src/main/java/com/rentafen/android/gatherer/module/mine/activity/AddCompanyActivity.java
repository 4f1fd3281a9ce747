/*
 * Lets the user choose a company, then a department, and send a request to join. The selection
 * comes from the saved instance state after recreation, otherwise from the intent extras, and
 * onSaveInstanceState stores it again. onActivityResult updates it from the picker screens. The
 * join button is enabled only while both the company and department texts are non-empty. A tap
 * sends HouseApi.joinCompany, and on success an ApplySuccessDialog opens; its back callback
 * finishes the activity.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constant.ExtraKeys;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.Company;
import com.rentafen.android.gatherer.http.data.Department;
import com.rentafen.android.gatherer.module.login.activity.CompanySelectActivity;
import com.rentafen.android.gatherer.view.dialog.ApplySuccessDialog;

public class AddCompanyActivity extends AppBarActivity implements View.OnClickListener,
        ApplySuccessDialog.OnBackListener {
    private RelativeLayout companyRl;
    private RelativeLayout departmentRl;
    private TextView companyTv;
    private TextView departmentTv;
    private Button joinBtn;
    private ImageView departmentIv;
    private ImageView companyIv;

    private String companyName;
    private String departmentName;
    /**
     * Company and department ids of 0 mean nothing has been chosen; onButtonClick compares against
     * 0.
     */
    private long companyId;
    private long departmentId;
    private int status;
    /**
     * Set when onCreate receives saved state, so getPreviousData skips the intent extras and does
     * not overwrite choices made before recreation.
     */
    private boolean restoredState;

    /**
     * onActivityResult matches results against these codes; judgeDepartmentEnable starts the
     * department picker with REQUEST_DEPARTMENT.
     */
    public static final int REQUEST_COMPANY = 0x111;
    public static final int REQUEST_DEPARTMENT = 0x222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.ADD_COMPANY_PAGE,
                TrackEvents.ADD_COMPANY_ON_VIEW);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcompany);

        // 从恢复状态的保存信息中取出数据
        if (savedInstanceState != null) {
            companyName = savedInstanceState.getString(ExtraKeys.COMPANY_NAME);
            departmentName = savedInstanceState.getString(ExtraKeys.DEPARTMENT_NAME);
            companyId = savedInstanceState.getLong(ExtraKeys.COMPANY_ID);
            departmentId = savedInstanceState.getLong(ExtraKeys.DEPARTMENT_ID);
            status = savedInstanceState.getInt(ExtraKeys.STATUS);
            restoredState = true;
        }

        initView();
    }

    private void initView() {
        setTitle(R.string.addcompany_company_text);

        companyRl = (RelativeLayout) findViewById(R.id.company_rl);
        departmentRl = (RelativeLayout) findViewById(R.id.department_rl);
        companyTv = (TextView) findViewById(R.id.company_tv);
        departmentTv = (TextView) findViewById(R.id.department_tv);
        joinBtn = (Button) findViewById(R.id.join_btn);
        departmentIv = (ImageView) findViewById(R.id.department_iv);
        companyIv = (ImageView) findViewById(R.id.company_iv);

        companyRl.setOnClickListener(this);
        departmentRl.setOnClickListener(this);
        joinBtn.setOnClickListener(this);

        // Runs after the saved-state restore in onCreate, and before the texts and button state
        // are set from the loaded fields.
        getPreviousData();

        if (!TextUtils.isEmpty(companyName)) {
            companyTv.setText(companyName);
            // A company already filled in switches the button to an "apply again" label instead of
            // the join resource text.
            joinBtn.setText("再次申请");
        } else {
            joinBtn.setText(getString(R.string.addcompany_join));
        }
        if (!TextUtils.isEmpty(departmentName)) {
            departmentTv.setText(departmentName);
        }

        judgeButtonEnable();
    }

    /**
     * 判断按钮是否可以点击
     */
    private void judgeButtonEnable() {
        // Checks the displayed texts rather than the ids, so clearing departmentTv after a company
        // change disables the button.
        if (TextUtils.isEmpty(companyTv.getText()) || TextUtils.isEmpty(departmentTv.getText())) {
            joinBtn.setEnabled(false);
            joinBtn.setBackgroundResource(R.color.jkjH4GYColor);
        } else {
            joinBtn.setEnabled(true);
            joinBtn.setBackgroundResource(R.drawable.shape_bt_resetpwd);
        }
    }

    private void getPreviousData() {
        Intent intent = getIntent();

        // The intent is used only when it has all three of COMPANY_ID, COMPANY_NAME and
        // DEPARTMENT_NAME. DEPARTMENT_ID and STATUS default to 0 when absent.
        if (!restoredState && intent.hasExtra(ExtraKeys.COMPANY_ID)
                && intent.hasExtra(ExtraKeys.COMPANY_NAME)
                && intent.hasExtra(ExtraKeys.DEPARTMENT_NAME)) {
            companyName = intent.getStringExtra(ExtraKeys.COMPANY_NAME);
            departmentName = intent.getStringExtra(ExtraKeys.DEPARTMENT_NAME);
            companyId = intent.getLongExtra(ExtraKeys.COMPANY_ID, 0);
            departmentId = intent.getLongExtra(ExtraKeys.DEPARTMENT_ID, 0);
            status = intent.getIntExtra(ExtraKeys.STATUS, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // All five fields are saved so that onCreate can restore them and set restoredState.
        outState.putString(ExtraKeys.COMPANY_NAME, companyName);
        outState.putString(ExtraKeys.DEPARTMENT_NAME, departmentName);
        outState.putLong(ExtraKeys.COMPANY_ID, companyId);
        outState.putLong(ExtraKeys.DEPARTMENT_ID, departmentId);
        outState.putInt(ExtraKeys.STATUS, status);
    }

    /**
     * 判断部门选择点击是否可用
     */
    private void judgeDepartmentEnable() {
        // The department picker opens only once a company is shown, and receives companyId as an
        // extra.
        if (TextUtils.isEmpty(companyTv.getText())) {
            ToastUtil.show("请选择公司");
        } else {
            Intent intent = new Intent(AddCompanyActivity.this, DepartmentSelectActivity.class);
            intent.putExtra(ExtraKeys.COMPANY_ID, companyId);
            startActivityForResult(intent, REQUEST_DEPARTMENT);
        }
    }

    private void judgeIfJoined() {
    }

    /**
     * 已加入经纪公司状态
     */
    private void hasJoined() {
        companyIv.setVisibility(View.GONE);
        departmentIv.setVisibility(View.GONE);
        joinBtn.setText(R.string.addcompany_quite);
    }

    /**
     * 未加入经纪公司状态
     */
    private void noJoined() {
        companyIv.setVisibility(View.VISIBLE);
        departmentIv.setVisibility(View.VISIBLE);
        joinBtn.setText(R.string.addcompany_join);
    }

    private void onButtonClick() {
        // 如果id不为系统的默认值，则请求加入公司的接口
        if (companyId != 0 || departmentId != 0) {
            HouseApi.joinCompany(UserSession.getAccountId(), companyId, departmentId,
                    createJoinCompanyListener());
        }
    }

    /**
     * 网络请求加入经纪公司
     */
    private ResponseCallback<BaseResult> createJoinCompanyListener() {
        return new HttpCallback<BaseResult>(AddCompanyActivity.this, true) {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);

                // A failed result and a network error show the same toast; only success opens the
                // dialog.
                if (result.isSuccess()) {
                    new ApplySuccessDialog(AddCompanyActivity.this).show();
                } else {
                    ToastUtil.show("网络开小差了，请稍后重试");
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();

                ToastUtil.show("网络开小差了，请稍后重试");
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_rl:
                CompanySelectActivity.start(AddCompanyActivity.this);
                break;
            case R.id.department_rl:
                judgeDepartmentEnable();
                break;
            case R.id.join_btn:
                // status is the value restored or passed in, and is 0 when neither provided it.
                EventTracker.trackWithValue(TrackEvents.ADD_COMPANY_CLICK_JOIN, "" + status);
                onButtonClick();
                break;
            default:
                break;
        }

    }

    /**
     * activity跳转后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_COMPANY) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("resultCompany")) {
                    Company company = (Company) data.getSerializableExtra("resultCompany");
                    // Choosing a different company clears the department id, name and text. For
                    // example, switching from company 5 to 7 resets departmentId to 0, and
                    // judgeButtonEnable disables the button until a department of the new company
                    // is picked.
                    if (company.getCompanyId() != companyId) {
                        departmentId = 0;
                        departmentName = null;
                        departmentTv.setText("");
                    }
                    companyId = company.getCompanyId();
                    companyName = company.getCompanyName();
                    companyTv.setText(company.getCompanyName());
                    judgeButtonEnable();
                }
            }
        } else if (requestCode == REQUEST_DEPARTMENT) {
            if (resultCode == RESULT_OK && data.hasExtra("resultDepartment")) {
                Department department = (Department) data.getSerializableExtra("resultDepartment");
                // The department's store id and store name become the department id and name sent
                // with the join request.
                departmentId = department.getStoreId();
                departmentName = department.getStoreName();
                departmentTv.setText(department.getStoreName());

                judgeButtonEnable();
            }
        }
    }

    /**
     * No-argument callback from ApplySuccessDialog.OnBackListener, separate from
     * View.OnClickListener's onClick(View); it closes this screen.
     */
    @Override
    public void onClick() {
        finish();
    }

}
