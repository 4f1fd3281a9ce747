/*
 * Shows the account's current phone number and opens ChangeTelApplyActivity from its button; it is
 * reachable through the ARouter path "/profile/change_tel". The number comes from the injected
 * AccountManager. onCreate loads it into telephone before initView fills the text view. onResume
 * reads it again, so a number changed on the next screen is shown on return.
 */
package com.rentafen.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.profile.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 更换手机号码
 */
@Route(path = "/profile/change_tel")
public class TelphoneChangeActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Filled by ARouter inject in onCreate, which must run before loadTelephone reads from it.
     */
    public AccountManager mAccountManager;

    private Button changeButton;
    public String telephone;
    public TextView currentTelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(
                LogAction.logCode5130000,
                LogAction.logCode5130001
        );
        super.onCreate(savedInstanceState);
        //依赖注入
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_telphonechange);
        // Must precede initView, which reads telephone when deciding whether to set the text.
        loadTelephone();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        telephone = mAccountManager.getTelephone();
        // onResume follows onCreate, so this overwrites whatever initView set, even with an empty
        // number.
        currentTelText.setText(telephone);
    }

    /**
     * 初始化
     */
    private void initView() {
        setTitle(getString(R.string.telphonechange_title));
        currentTelText = (TextView) findViewById(R.id.currenttel_tv);
        changeButton = (Button) findViewById(R.id.change_btn);
        changeButton.setOnClickListener(this);
        // An empty number leaves the layout's default text in place; telephone must not be null
        // here because equals is called on it.
        if (!telephone.equals("")) {
            currentTelText.setText(telephone);
        }
    }

    public void loadTelephone() {
        telephone = mAccountManager.getTelephone();
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        if (view.getId() == R.id.change_btn) {
            UserUtil.trackPageView(
                    LogAction.logCode5130002
            );
            Intent intent = LogUtils.createPageIdIntent(
                    LogAction.logCode5130000
            );
            intent.setClass(TelphoneChangeActivity.this, ChangeTelApplyActivity.class);
            startActivity(intent);
        }
    }
}
