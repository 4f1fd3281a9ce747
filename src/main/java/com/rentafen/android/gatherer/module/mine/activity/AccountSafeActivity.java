/*
 * Shows the account name and phone number held in UserSession, with rows that open the
 * phone-change screens and gesture management. getData reads both values before initView fills the
 * text views. onResume reads the phone again every time the screen returns, so a change made in
 * the phone screens appears. checkText replaces null or empty values with a placeholder string.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;

/**
 * 账号安全 界面
 */
public class AccountSafeActivity extends AppBarActivity implements View.OnClickListener {
    private RelativeLayout telRl;
    private RelativeLayout gestureRl;
    private TextView accountTv;
    private TextView telTv;
    private String tel;
    private String accountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.ACCOUNT_SAFE_PAGE,
                TrackEvents.ACCOUNT_SAFE_ON_VIEW);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsafe);

        getData();
        initView();
    }

    /**
     * 判断输出的信息是否为空
     */
    public void checkText(TextView myTextView, String data) {
        // The placeholder comes from resources and is used for both null and empty data.
        String backData = getString(R.string.personalinfo_nullinfo);
        if (TextUtils.isEmpty(data)) {
            myTextView.setText(backData);
        } else {
            myTextView.setText(data);
        }
    }

    public void initView() {
        setTitle(getString(R.string.safe_title));

        telRl = (RelativeLayout) findViewById(R.id.tel_rl);
        gestureRl = (RelativeLayout) findViewById(R.id.gesture_rl);
        accountTv = (TextView) findViewById(R.id.account_tv);
        telTv = (TextView) findViewById(R.id.tel_tv);

        // Both values were loaded by getData in onCreate before this runs.
        checkText(accountTv, accountName);
        checkText(telTv, tel);

        telRl.setOnClickListener(this);
        gestureRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_rl:
                EventTracker.track(TrackEvents.ACCOUNT_SAFE_CLICK_TEL);
                Intent telIntent = IntentFactory.createIntent(TrackEvents.ACCOUNT_SAFE_PAGE);
                // The flag defaults to 1 when it was never stored. A value of 1 opens
                // TelphoneChangeActivity, and a value of 0 opens ChangeTelApplyActivity.
                int telExistFlag = SharedPrefs.getInt("telExistTag", 1);
                if (telExistFlag == 1) {
                    telIntent.setClass(AccountSafeActivity.this, TelphoneChangeActivity.class);
                } else if (telExistFlag == 0) {
                    telIntent.setClass(AccountSafeActivity.this, ChangeTelApplyActivity.class);
                }
                startActivity(telIntent);
                break;
            case R.id.gesture_rl:
                EventTracker.track(TrackEvents.ACCOUNT_SAFE_CLICK_GESTURE);
                Intent gestureIntent = IntentFactory.createIntent(TrackEvents.ACCOUNT_SAFE_PAGE);
                gestureIntent.setClass(AccountSafeActivity.this, GestureManageActivity.class);
                startActivity(gestureIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Also runs right after onCreate, so on first display the phone is read twice. Only the phone
     * is refreshed; the account name keeps the value read in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tel = UserSession.getTelephone();
        checkText(telTv, tel);
    }

    private void getData() {
        tel = UserSession.getTelephone();
        accountName = UserSession.getAccountName();
    }

}
