/*
 * Binds a SouFang account to the current user. On submit, it checks that the trimmed account and
 * password are non-empty and sends them with the account id. On success it returns RESULT_OK to
 * the caller and closes. A flag blocks further submits while a request is in flight.
 */
package com.rentafen.profile.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.profile.R;
import com.rentafen.profile.http.api.ProfileProvider;
import com.dortefen.wmda.autobury.WmdaAgent;

public class PortBindSouFangActivity extends AppBarActivity implements View.OnClickListener {

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button submitButton;

    /**
     * True from the moment a request is sent until its callback runs; both onError and onSuccess
     * reset it.
     */
    private boolean submitting;

    @Autowired(name = "/gather/account_service")
    AccountManager mAccountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_bind_soufang);
        // Injection runs in onCreate, before any click can reach submitBind, which is the only
        // place mAccountManager is read.
        ARouter.getInstance().inject(this);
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
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.submitButton) {
            if (!submitting) {
                submitBind();
            }
        }
    }

    /**
     * 提交绑定
     */
    private void submitBind() {
        // Both inputs are trimmed, so an entry of only spaces counts as empty, and leading or
        // trailing spaces are never sent, the password included.
        String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            PopupUtils.showLongToast("请输入搜房账号");
            return;
        }

        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            PopupUtils.showLongToast("请输入密码");
            return;
        }

        // The flag is set before the call, so a second tap during the request is ignored by
        // onClick.
        submitting = true;
        ProfileProvider.bindSouFangPort(mAccountManager.getAccountId(),account, password,"",
                new RequestLoadingCallback<BaseResult>(this, true) {
                    @Override
                    public void onError(ErrorInfo errorHandler) {
                        super.onError(errorHandler);
                        submitting = false;
                        // The server's error text is shown as is, and the form stays open for
                        // another try.
                        PopupUtils.showLongToast(errorHandler.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        super.onSuccess(baseResult);
                        submitting = false;

                        // RESULT_OK tells the starting screen that the binding went through.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
