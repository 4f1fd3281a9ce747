/*
 * Lets the user pick a company, then a department within it, and send a join request. The company
 * picker opens through a router path and the department picker through DepartmentSelectActivity;
 * both results arrive in onActivityResult, which stores them and re-checks the join button. The
 * current choice lives in the name, id and status fields, filled from saved state first, else from
 * the launch intent's extras, and saved again in onSaveInstanceState. Submitting sends the
 * account, company and department ids through ProfileProvider; success shows ApplySuccessDialog,
 * and its back callback, the no-argument onClick, finishes the screen.
 */
package com.rentafen.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.profile.R;
import com.rentafen.profile.activity.view.ApplySuccessDialog;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.data.Department;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 增加用户信息中的公司
 * 先选取公司，再在本公司下选取部门
 */

public class AddCompanyActivity extends AppBarActivity implements View.OnClickListener, ApplySuccessDialog.OnBackListener {

    /**
     * The two request codes tell the picker results apart in onActivityResult, so they must
     * differ.
     */
    private static final int COMPANY_REQUEST_CODE = 0x111;
    private static final int DEPANTMENT_REQUEST_CODE = 0x222;

    /**
     * Public so the injector class can assign it; submitApply reads the account id from it.
     */
    public AccountManager mAccountManager;

    // 将选取的company 和 department存入bundle
    public static String companyNameKey = "personalInfo_companyName";
    /**
     * The same keys serve the saved state bundle and the launch intent extras; being public, code
     * that starts this screen can use them too.
     */
    public static String departmentNameKey = "personalInfo_departmentName";
    public static String companyIdKey = "personalInfo_companyId";
    public static String departmentIdKey = "personalInfo_departmentId";
    public static String applyStatusKey = "personalInfo_apply_status";

    private RelativeLayout companyRl;
    private RelativeLayout departmentRl;
    private TextView departmentTv;
    private TextView companyTv;
    private Button joinBtn;

    private String companyName;
    private String departmentName;
    /**
     * Zero means no company or department has been chosen yet.
     */
    private long companyId = 0;
    private long departmentId = 0;
    /**
     * Set only when a saved bundle was present, and it keeps getPreviousData from overwriting the
     * restored values with the intent's older ones.
     */
    private boolean restoredState;
    private ImageView departmentIv;
    private ImageView companyIv;

    /**
     * Apply status, passed along only as a string with the join click's tracking event.
     */
    private int status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //pageId
        setLogParams(LogAction.logCode5260000, LogAction.logCode5260001);
        super.onCreate(savedInstanceState);
        // Injection must finish before any click can reach submitApply, which uses
        // mAccountManager.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_addcompany);

        // Saved state, when there is some, holds the latest choice, so getPreviousData, called
        // from initView, then leaves the intent's extras unread.
        if(savedInstanceState != null) {
            companyName = savedInstanceState.getString(companyNameKey);
            departmentName = savedInstanceState.getString(departmentNameKey);
            companyId = savedInstanceState.getLong(companyIdKey);
            departmentId = savedInstanceState.getLong(departmentIdKey);
            status = savedInstanceState.getInt(applyStatusKey);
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

        // Loads the intent data before the labels are filled, so the labels below show it.
        getPreviousData();

        //为空时为第一次申请，不显示公司部门名称
        if(!TextUtils.isEmpty(companyName)) {
            companyTv.setText(companyName);
            joinBtn.setText("再次申请");
        } else {
            joinBtn.setText(getString(R.string.addcompany_join));
        }

        if(!TextUtils.isEmpty(departmentName)) {
            departmentTv.setText(departmentName);
        }

        // The button state is judged from label text, so it must run after the labels are set.
        updateJoinButton();
    }

    /**
     * 是否能够点击申请按钮
     */
    private void updateJoinButton() {
        // Reads the visible labels, not the ids: with a company shown and the department label
        // empty, the button is disabled with a plain color background.
        if(TextUtils.isEmpty(companyTv.getText()) || TextUtils.isEmpty(departmentTv.getText())) {
            joinBtn.setEnabled(false);
            joinBtn.setBackgroundResource(R.color.jkjH4GYColor);
        } else {
            joinBtn.setEnabled(true);
            joinBtn.setBackgroundResource(R.drawable.shape_bt_resetpwd);
        }
    }

    /**
     * 得到上一次存储的个人信息
     */
    private void getPreviousData() {

        Intent intent = getIntent();
        // 判断是否传值
        if (!restoredState && intent.hasExtra(companyIdKey) && intent.hasExtra(companyNameKey) && intent.hasExtra(departmentNameKey)) {

            companyName = intent.getStringExtra(companyNameKey);
            departmentName = intent.getStringExtra(departmentNameKey);
            companyId = intent.getLongExtra(companyIdKey, 0);
            departmentId = intent.getLongExtra(departmentIdKey, 0);
            status = intent.getIntExtra(applyStatusKey, 0);
        }
    }

    //保存数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All five values are saved, so onCreate can restore the choice after the activity is
        // recreated.
        outState.putString(companyNameKey, companyName);
        outState.putString(departmentNameKey, departmentName);
        outState.putLong(companyIdKey, companyId);
        outState.putLong(departmentIdKey, departmentId);
        outState.putInt(applyStatusKey, status);
    }

    private void openDepartmentSelect() {
        // A department is chosen only within a company, so without company text only a toast is
        // shown.
        if (TextUtils.isEmpty(companyTv.getText())) {
            PopupUtils.showShortToast("请选择公司");
        } else {
            Intent intent = new Intent(this, DepartmentSelectActivity.class);
            // The picker gets the company id so it can list that company's departments.
            intent.putExtra(companyIdKey, companyId);
            startActivityForResult(intent, DEPANTMENT_REQUEST_CODE);
        }
    }

    private void submitApply() {
        // The request is sent when at least one id is non-zero; with both at 0 nothing happens and
        // nothing is shown.
        if(companyId != 0 || departmentId != 0) {
            ProfileProvider.joinCompany(mAccountManager.getAccountId(), companyId, departmentId, createApplyCallback());
        }
    }

    private RequestCallback<BaseResult> createApplyCallback() {
        // Each override calls super first so the loading callback's own handling runs before the
        // dialog or the error tip.
        return new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                // This activity implements the dialog's OnBackListener, whose callback is the
                // no-argument onClick at the end.
                new ApplySuccessDialog(AddCompanyActivity.this).show();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        };
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.company_rl) {
            // Started for a result, so the chosen company comes back to onActivityResult under
            // COMPANY_REQUEST_CODE.
            ARouter.getInstance().build("/gather/company_select")
                    .navigation(this, COMPANY_REQUEST_CODE);
        } else if (id == R.id.department_rl) {
            openDepartmentSelect();
        } else if (id == R.id.join_btn) {
            // The int status travels as text, e.g. 2 becomes "2".
            UserUtil.trackPageWithVpid(LogAction.logCode5260002, status + "");
            submitApply();
        }
    }

    //接收选择公司、部门的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == COMPANY_REQUEST_CODE) {
            // Only a RESULT_OK reply that carries the "resultCompany" extra changes anything; a
            // cancelled picker keeps the current choice.
            if (Activity.RESULT_OK == resultCode && data.hasExtra("resultCompany")) {
                Company company = (Company) data.getSerializableExtra("resultCompany");
                // A department belongs to one company, so another company clears it.
                if (company.getCompanyId() != companyId) {
                    departmentId = 0;
                    departmentName = null;
                    departmentTv.setText("");
                }
                // The comparison above must run before this overwrite: re-picking company 5 while
                // 5 is chosen keeps the department, picking 7 clears it.
                companyId = company.getCompanyId();
                companyName = company.getCompanyName();
                companyTv.setText(company.getCompanyName());
                updateJoinButton();
            }
        } else if (requestCode == DEPANTMENT_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode && data.hasExtra("resultDepartment")) {
                Department department = (Department) data.getSerializableExtra("resultDepartment");
                // The department's store id and store name become the department id and name.
                departmentId = department.getStoreId();
                departmentName = department.getStoreName();
                departmentTv.setText(department.getStoreName());
                updateJoinButton();
            }
        }
    }

    @Override
    public void onClick() {
        finish();
    }
}
