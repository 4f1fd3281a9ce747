/*
 * Shows the account and security screen: the account name and phone number from an AccountManager
 * supplied by router injection, plus rows for changing the phone number and for gesture settings.
 * onCreate injects first, because loadAccountInfo reads mAccountManager, and loads before
 * initView, which displays the loaded values. onResume reads the phone number again, so a number
 * changed on the next screen shows on return. An empty value shows a placeholder string instead.
 */
package com.rentafen.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.profile.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 账号和安全
 */

public class AccountSafeActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Not private, so the injector class in this package can assign it; null until inject runs in
     * onCreate.
     */
    AccountManager mAccountManager;

    private RelativeLayout telRl;
    private RelativeLayout gestureRl;

    private String accountName;
    private TextView accountTv;
    private String telephone;
    private TextView telTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //pageId
        setLogParams(LogAction.logCode5180000, LogAction.logCode5180001);
        super.onCreate(savedInstanceState);
        // Must come before loadAccountInfo and onResume, which both call mAccountManager.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_accountsafe);
        loadAccountInfo();
        initView();
    }

    /**
     * 根据传入的text，设置对应的view，为空时显示默认提示
     */
    public void setInfoText(TextView textView, String text) {
        // Both null and "" count as empty and show the placeholder.
        if (TextUtils.isEmpty(text)) {
            textView.setText(this.getString(R.string.personalinfo_nullinfo));
        } else {
            textView.setText(text);
        }
    }

    public void initView() {
        setTitle(getString(R.string.safe_title));
        telRl = (RelativeLayout) findViewById(R.id.tel_rl);
        gestureRl = (RelativeLayout) findViewById(R.id.gesture_rl);
        accountTv = (TextView) findViewById(R.id.account_tv);
        telTv = (TextView) findViewById(R.id.tel_tv);
        setInfoText(accountTv, accountName);
        setInfoText(telTv, telephone);
        telRl.setOnClickListener(this);
        gestureRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.tel_rl) {
            UserUtil.trackPageView(LogAction.logCode5180002);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode5180000);
            // The stored flag picks the screen: 1, also the default when nothing is stored, opens
            // TelphoneChangeActivity; 0 opens ChangeTelApplyActivity.
            int tag = Preference.getInt("telExistTag", 1);
            if (1 == tag) {
                intent.setClass(this, TelphoneChangeActivity.class);
            } else if (0 == tag) {
                intent.setClass(this, ChangeTelApplyActivity.class);
            }
            startActivity(intent);
        } else if (id == R.id.gesture_rl) {
            UserUtil.trackPageView(LogAction.logCode5180003);
            // Gesture settings live behind a router path; only this page's id is passed.
            ARouter.getInstance().build("/gather/gesture_manager")
                    .withString("pageId", LogAction.logCode5180000)
                    .navigation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first display the phone number is read
        // twice; later calls pick up a number changed elsewhere.
        telephone = mAccountManager.getTelephone();
        setInfoText(telTv, telephone);
    }

    /**
     * Caches both values in fields for initView to display.
     */
    private void loadAccountInfo() {
        telephone = mAccountManager.getTelephone();
        accountName = mAccountManager.getAccountName();
    }
}
