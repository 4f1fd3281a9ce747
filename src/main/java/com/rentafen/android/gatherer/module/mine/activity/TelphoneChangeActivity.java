/*
 * Shows the phone number currently bound to the session and offers a button that opens
 * ChangeTelApplyActivity. The number is read from UserSession once before the views are set up,
 * and again on every resume. Resuming refreshes the label, so a number changed while another
 * screen was on top appears when the user returns. The button logs a click event and starts the
 * next screen with an intent built by IntentFactory.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;

/**
 *   更换已绑定手机
 */
public class TelphoneChangeActivity extends AppBarActivity implements View.OnClickListener{
    /**
     * Label holding the bound number; both initView and onResume write to it.
     */
    public TextView currentTelTv;
    private Button changeBtn;
    /**
     * Last number read from UserSession.
     */
    public String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.TELPHONE_CHANGE_PAGE,TrackEvents.TELPHONE_CHANGE_PAGE_SHOW);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telphonechange);
        // initView calls tel.equals, so tel must be loaded before it runs.
        getTel();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read here rather than reused from onCreate, so the label follows any change made in
        // the apply flow.
        tel = UserSession.getTelephone();
        currentTelTv.setText(tel);
    }

    private void initView() {
        setTitle(getString(R.string.telphonechange_title));
        currentTelTv = (TextView) findViewById(R.id.currenttel_tv);
        changeBtn = (Button) findViewById(R.id.change_btn);
        changeBtn.setOnClickListener(this);
        if(!tel.equals("")){
            currentTelTv.setText(tel);
        }
    }

    //获取已绑定的手机号
    public void getTel(){
        tel = UserSession.getTelephone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_btn :
                EventTracker.trackEvent(TrackEvents.TELPHONE_CHANGE_CLICK);
                // The intent comes from IntentFactory tagged with this page's event, and setClass
                // then points it at ChangeTelApplyActivity.
                Intent intent = IntentFactory.createIntent(TrackEvents.TELPHONE_CHANGE_PAGE);
                intent.setClass(TelphoneChangeActivity.this,ChangeTelApplyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
