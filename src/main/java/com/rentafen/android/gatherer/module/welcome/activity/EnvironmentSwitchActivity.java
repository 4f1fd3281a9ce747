/*
 * Provides a settings screen that picks the API host environment, switches a mock-position
 * setting, and shows app and device identifiers. onCreate binds the views and their listeners,
 * reads the UMENG_APPKEY manifest metadata, then checks the radio that matches the stored
 * apiHostId and fills the info labels, and finally restores the mock radios. Picking an
 * environment radio only updates newApiHostId; the confirm button saves it and switches
 * ApiHostUtil only if it differs from the value loaded at start. A mock position is picked on a
 * routed map screen, and the result comes back through onActivityResult.
 */
package com.rentafen.android.gatherer.module.welcome.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.rentafen.android.framework.anjukelib.PhoneInfo;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.GatherApp;
import com.dortefen.wmda.autobury.WmdaAgent;

public class EnvironmentSwitchActivity extends AppBarActivity implements View.OnClickListener {

    private RadioGroup  apiRadioGroup;
    private RadioButton apiProductButton;
    private RadioButton apiBetaButton;
    private RadioButton apiTestButton;
    private Button      confirmButton;
    private TextView    umengTv;
    /**
     * Static, so it is filled by the static initThirdPartKey and lasts beyond this activity
     * instance.
     */
    private static String  umengKey = "";
    private static String  fabricKey = "";
    private TextView    fabricTv;
    private TextView    appNameTv;
    private TextView    appVersionTv;
    private TextView    loadWayTv;
    private TextView    tokenTv;
    private TextView    macidTv;
    private TextView    uuidTv;
    private TextView    deviceTv;
    private TextView    positionTv;
    private LinearLayout positionLl;
    private RadioButton selectRadio;
    private RadioButton closeRadio;
    private RadioGroup  mockRadioGroup;
    /**
     * Request code shared by both map-picker navigations and checked in onActivityResult;
     * MOCK_POSITION is the extra key that holds the returned LatLng.
     */
    public static int REQUEST_POSITION = 0x1;
    public static String MOCK_POSITION = "mockPosition";

    /**
     * newApiHostId holds the pending choice, and originApiHostId holds the value read from
     * Preference when the screen opened; confirm compares the two.
     */
    private int         newApiHostId;
    private int         originApiHostId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_switch);

        initViews();
        initThirdPartKey();
        initApiCheckStatus();
        // initMockOffStatus runs after the listeners are attached, so checking select_radio fires
        // its handler. That handler stores true again and opens the map picker if no longitude is
        // saved yet.
        initMockOffStatus();
    }

    private static void initThirdPartKey() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = GatherApp.getInstance().getPackageManager()
                    .getApplicationInfo(GatherApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // The cast requires that the metadata value is a String.
            umengKey = (String) appInfo.metaData.get("UMENG_APPKEY");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        apiRadioGroup = (RadioGroup) findViewById(R.id.apiRadioGroup);
        apiProductButton = (RadioButton) findViewById(R.id.apiProductButton);
        apiBetaButton = (RadioButton) findViewById(R.id.apiBetaButton);
        apiTestButton = (RadioButton) findViewById(R.id.apiTestButton);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        fabricTv = (TextView) findViewById(R.id.fabric_tv);
        umengTv = (TextView) findViewById(R.id.umeng_tv);
        appVersionTv = (TextView) findViewById(R.id.app_version_tv);
        loadWayTv = (TextView) findViewById(R.id.loadway_tv);
        tokenTv = (TextView) findViewById(R.id.token_tv);
        macidTv = (TextView) findViewById(R.id.macid_tv);
        uuidTv = (TextView) findViewById(R.id.uuid_tv);
        deviceTv = (TextView) findViewById(R.id.device_tv);
        appNameTv = (TextView) findViewById(R.id.appname_tv);
        positionTv = (TextView) findViewById(R.id.position);
        positionLl = (LinearLayout) findViewById(R.id.position_ll);
        mockRadioGroup = (RadioGroup) findViewById(R.id.mock_group);
        selectRadio = (RadioButton) findViewById(R.id.select_radio);
        closeRadio = (RadioButton) findViewById(R.id.close_radio);

        positionLl.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        apiRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.apiProductButton:
                        // These are the same ids that initApiCheckStatus switches on and that
                        // confirm stores under apiHostId.
                        newApiHostId = 69905;
                        break;
                    case R.id.apiBetaButton:
                        newApiHostId = 139810;
                        break;
                    case R.id.apiTestButton:
                        newApiHostId = 209715;
                        break;
                }
            }
        });

        mockRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.select_radio:
                        // Selecting this radio stores mockOff as true. The map picker opens only
                        // when no mock longitude is saved yet; otherwise the saved coordinates are
                        // reused.
                        Preference.putBoolean("mockOff",true);
                        if(TextUtils.isEmpty(Preference.getString("mockLatlngLongtitude"))){
                            ARouter.getInstance().build("/workbench/switch_map_position").navigation(EnvironmentSwitchActivity.this, REQUEST_POSITION);
                        }
                        break;
                    case R.id.close_radio:
                        Preference.putBoolean("mockOff",false);
                        break;
                }
            }
        });
        // The coordinate label is filled only when both latitude and longitude are non-empty.
        String mockPositionLatitude= Preference.getString("mockLatlngLatitude");
        String mockPositionLongtitude= Preference.getString("mockLatlngLongtitude");
        if(!TextUtils.isEmpty(mockPositionLatitude)&&!TextUtils.isEmpty(mockPositionLongtitude)){
            positionTv.setText("经纬度：("+mockPositionLatitude+","+mockPositionLongtitude+")");
        }
    }

    private void initMockOffStatus() {
        selectRadio.setChecked(Preference.getBoolean("mockOff",false));
        closeRadio.setChecked(!Preference.getBoolean("mockOff",false));
    }

    private void initApiCheckStatus() {
        // With nothing stored, the result is -1. That matches no case, so no radio is checked and
        // newApiHostId stays -1 until the user picks one.
        originApiHostId = Preference.getInt("apiHostId", -1);
        newApiHostId = originApiHostId;
        switch (originApiHostId) {
            case 209715:
                apiTestButton.setChecked(true);
                break;
            case 139810:
                apiBetaButton.setChecked(true);
                break;
            case 69905:
                apiProductButton.setChecked(true);
                break;
        }
        // Shows only the last six characters of the key; a 24-character key shows indexes 18 to
        // 23. This needs the key to be at least six characters long, or substring gets a negative
        // start.
        umengTv.setText(umengKey.substring(umengKey.length() - 6));
        appVersionTv.setText(PhoneInfo.versionName);
        uuidTv.setText(PhoneInfo.uuid);
        loadWayTv.setText(PhoneInfo.channelCode);
        appNameTv.setText(PhoneInfo.appName);
        deviceTv.setText(PhoneInfo.deviceId);
        macidTv.setText(PhoneInfo.newId);
        // A placeholder string is shown when no access token is saved.
        if (TextUtils.isEmpty(Preference.getAccessToken())) {
            tokenTv.setText("未获取");
        } else {
            tokenTv.setText(Preference.getAccessToken());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for REQUEST_POSITION are handled. This updates the label only
        // and writes nothing to Preference.
        if (requestCode == REQUEST_POSITION && resultCode == RESULT_OK) {
            LatLng position = (LatLng)data.getExtras().get(MOCK_POSITION);
            positionTv.setText("经纬度：("+position.latitude+","+position.longitude+")");
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to WmdaAgent before it is handled.
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.confirmButton:
                // For example, if the screen loaded with 69905 and the user picked beta, 139810
                // differs, so it is saved, applied and toasted. Picking the original value again
                // writes nothing. The screen finishes in both cases.
                if (originApiHostId != newApiHostId) {
                    Preference.putInt("apiHostId", newApiHostId);
                    ApiHostUtil.setEnvironment(newApiHostId);
                    PopupUtils.showLongToast("已切换为" + ApiHostUtil.getEnvironmentName(newApiHostId) + "环境");
                }
                finish();

                break;
            case R.id.position_ll:
                // The position row always opens the picker, even when coordinates are already
                // saved.
                ARouter.getInstance().build("/workbench/switch_map_position").navigation(EnvironmentSwitchActivity.this, REQUEST_POSITION);
        }

    }
}
