/*
 * Screen that asks the server to send a verification code for a chosen company and account, then
 * hands off to ResetActivity. The company comes from CompanySelectActivity through
 * onActivityResult, and the account is typed in. Two text watchers keep the verify button enabled
 * only while both fields are non-empty. On success, the company, account and returned verify data
 * go to ResetActivity for a result; when that result is OK, this page returns the company and
 * account to its caller and finishes.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.http.data.SendVerifyData;
import com.rentafen.android.framework.http.result.SendVerifyResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.dortefen.wmda.autobury.WmdaAgent;

public class RequestVerifyActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Extra keys used three ways: to read prefilled values, to pass data to ResetActivity, and to
     * return data to the caller.
     */
    public static final String INTENT_DATA_COMPANY = "dataCompany";
    public static final String INTENT_DATA_ACCOUNT = "dataAccount";


    private static final int REQUEST_CODE_COMPANY = 0x111;
    private static final int REQUEST_CODE_RESET = 0x222;

    private TextView companyText;
    private EditText accountEt;
    private Button verifyButton;

    private Company company;

    /**
     * Both flags start true, so the button stays disabled until a watcher sees text in each field.
     */
    boolean isCompanyTextEmpty = true;
    boolean isAccountTextEmpty = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode5250000, LogAction.logCode5250001);
        super.onCreate(savedInstanceState);
        gestureLogin = false;
        setContentView(R.layout.activity_requestverify);
        setTitle(getString(R.string.request_verify_title));

        initView();
        initViewsEvent();
        // Runs after the watchers are attached, so prefilled company and account text updates the
        // flags and can enable the button.
        initData();
    }

    private void initData() {
        Intent i = getIntent();
        if (i.hasExtra(INTENT_DATA_COMPANY)) {
            company = (Company) i.getSerializableExtra(INTENT_DATA_COMPANY);
            setCompanyText();
        }
        if (i.hasExtra(INTENT_DATA_ACCOUNT)) {
            accountEt.setText(i.getStringExtra(INTENT_DATA_ACCOUNT));
        }
    }

    private void initView() {
        companyText = (TextView) findViewById(R.id.companies_tv);
        accountEt = (EditText) findViewById(R.id.account_et);
        verifyButton = (Button) findViewById(R.id.verify_btn);
    }

    private void initViewsEvent() {
        companyText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        companyText.addTextChangedListener(new TextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // Fired also when setCompanyText sets null, which marks the company as empty and
                // disables the button.
                isCompanyTextEmpty = TextUtils.isEmpty(s);
                setButtonState();
            }
        });
        accountEt.addTextChangedListener(new TextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                isAccountTextEmpty = TextUtils.isEmpty(s);
                setButtonState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.companies_tv:
                // The chosen company returns through onActivityResult under REQUEST_CODE_COMPANY.
                startActivityForResult(new Intent(this, CompanySelectActivity.class), REQUEST_CODE_COMPANY);
                break;
            case R.id.verify_btn:
                requestSendVerifyCode();
                // The request is asynchronous, so this logs the failure count from before this
                // attempt.
                LogTool.d("verify2", "" + errorTime);
                break;
        }
    }

    /**
     * Fills in the two unused TextWatcher methods, so each watcher only implements
     * afterTextChanged.
     */
    abstract class TextChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            //Empty
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            //Empty
        }

    }

    /**
     * Failed send attempts during this page's life; sent with logCode5250002 after each failure
     * and after a success.
     */
    private int errorTime;

    private void requestSendVerifyCode() {
        // company is non-null here: the button is enabled only while the company text is
        // non-empty, and that text is set only from company.
        GathererApis.sendCompanyVerify(company.getCompanyId(), company.getCompanyName(), getAccount(), new RequestLoadingCallback<SendVerifyResult>(this, false) {

            @Override
            public void onSuccess(SendVerifyResult response) {
                super.onSuccess(response);
                SendVerifyData data = response.getData();
                Intent i = LogUtils.createPageIdIntent(LogAction.logCode5250000);
                i.setClass(RequestVerifyActivity.this, ResetActivity.class);
                i.putExtra(INTENT_DATA_COMPANY, company);
                i.putExtra(INTENT_DATA_ACCOUNT, getAccount());
                i.putExtra("dataVerify", data);
                // ResetActivity's OK result is handled under REQUEST_CODE_RESET and closes this
                // page as well.
                startActivityForResult(i, REQUEST_CODE_RESET);
                UserUtil.trackPageWithVpid(LogAction.logCode5250002, "" + errorTime);
                LogTool.d("verify", "" + errorTime);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(errorInfo.getErrorMsg());
                // Counts the failure before reporting it, so the first error is tracked as 1.
                errorTime++;
                UserUtil.trackPageWithVpid(LogAction.logCode5250002, "" + errorTime);
            }
        });
    }

    private void setCompanyText() {
        companyText.setText(company == null ? null : company.getCompanyName());
    }

    final void setButtonState() {
        // Requires both fields to be non-empty; the verify request depends on this.
        verifyButton.setEnabled(!isCompanyTextEmpty && !isAccountTextEmpty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMPANY) {
            if (resultCode == RESULT_OK) {
                // Any result other than OK clears the company, and its text becomes empty so the
                // button is disabled again.
                company = (Company) data.getSerializableExtra("resultCompany");
            } else {
                company = null;
            }
            setCompanyText();
        } else if (requestCode == REQUEST_CODE_RESET) {
            // The current company and trimmed account are passed back to the caller; other results
            // leave this page open.
            if (resultCode == RESULT_OK) {
                Intent i = new Intent();
                i.putExtra(INTENT_DATA_COMPANY, company);
                i.putExtra(INTENT_DATA_ACCOUNT, getAccount());
                setResult(RESULT_OK, i);
                finish();
                return;
            }
        }
    }

    private String getAccount() {
        // Surrounding whitespace is removed from the account wherever it is sent or returned.
        return accountEt.getText().toString().trim();
    }
}
