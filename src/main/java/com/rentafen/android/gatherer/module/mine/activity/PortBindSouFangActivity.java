/*
 * Binds an account on another service to the current user: it reads an account and password,
 * checks both are non-empty after trimming, and sends a bind request with the user id. The
 * isRequest flag stops a second submit while one is in flight, and both callbacks clear it. On
 * success the screen finishes with RESULT_OK for its caller. Otherwise the server message is shown
 * as a toast.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.HouseApi;

public class PortBindSouFangActivity extends AppBarActivity implements View.OnClickListener {

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button submitButton;
    /**
     * True from request start until either callback runs; while it is set, submit taps do nothing.
     */
    private boolean isRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_bind_soufang);
        initViews();
    }

    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.accountEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitButton:
                // Ignoring taps during a request keeps repeated presses from sending duplicate
                // bind requests.
                if (!isRequest) {
                    requestBindSouFang();
                }
                break;
        }
    }

    /**
     * 绑定搜房帮帐号
     */
    private void requestBindSouFang() {
        String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入搜房账号");
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        // Set only after both fields pass validation, so an early return on empty input never
        // leaves the button locked.
        isRequest = true;
        HouseApi.bindSouFang(UserSession.getUserId(), account, password, "", new HttpCallback<BaseResult>(this, true) {
            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                isRequest = false;
            }

            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                // Cleared before the result is checked, so a failed bind lets the user correct the
                // input and submit again.
                isRequest = false;
                if (result.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                } else if (result.getStatus() == 422 && result.getCode() == 20038) {
                    ToastUtil.showToast(result.getMessage());
                } else {
                    ToastUtil.showToast(result.getMessage());
                }
            }
        });
    }

}
