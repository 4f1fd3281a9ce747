/*
 * Screen where the user turns notification switches on or off. After the activity is created, it
 * loads the current settings from the server and shows them on three toggles. A user tap sends one
 * key/value update. The update's callback either applies the main-switch effects or flips the
 * toggle back. The main switch also controls whether the two sub-setting rows are shown and which
 * user id the push client is bound to.
 */
package com.rentafen.profile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.profile.R;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.data.SettingData;
import com.rentafen.profile.http.result.SettingResult;
import com.dortefen.wbpush.Push;

/**
 * 新消息通知.
 */
public class NewNotifyActivity extends AppBarActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Server encoding of a switch; submitSwitch sends the same values as the strings "1" and "0".
     */
    private static int onValue = 1;
    private static int offValue = 0;

    /**
     * Setting keys passed to updateSetting, chosen in submitSwitch from the tapped button's id.
     */
    private static String mainSwitchKey = "notification_main_switch";
    private static String collectionSwitchKey = "notification_collection_switch";
    private static String publishSwitchKey = "notification_publish_switch";

    private ToggleButton mainToggle, collectToggle, publishToggle;
    private RelativeLayout collectLayout, publishLayout;

    /**
     * Last values received from requestSetting; only the settings callback writes them, so a
     * successful toggle update does not change them.
     */
    private int mainSwitch, collectionSwitch, publishSwitch;

    /**
     * Package-visible so the generated ARouter injector can assign it; it is null until inject
     * runs.
     */
    AccountManager mAccountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode5210000, LogAction.logCode5210001);
        super.onCreate(savedInstanceState);
        // Must run before loadData, which reads the account id from mAccountManager.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.activity_newnotify);
        // Views are looked up before the request starts, because the settings callback writes to
        // the toggles and rows.
        initView();

        loadData();
    }

    private void loadData() {
        ProfileProvider.requestSetting(mAccountManager.getAccountId(), createSettingCallback());
    }

    private RequestCallback<SettingResult> createSettingCallback() {
        return new RequestLoadingCallback<SettingResult>(this, true) {
            @Override
            public void onSuccess(SettingResult result) {
                super.onSuccess(result);

                SettingData data = result.getData();
                mainSwitch = data.getNotificationSetting().getNotificationMainSwitch();
                collectionSwitch = data.getNotificationSetting().getNotificationCollectionSwitch();
                publishSwitch = data.getNotificationSetting().getNotificationPublishSwitch();

                // These setChecked calls also fire onCheckedChanged, but the buttons are not
                // pressed, so no update request is sent back.
                setToggleState(mainToggle, mainSwitch);
                setToggleState(collectToggle, collectionSwitch);
                setToggleState(publishToggle, publishSwitch);

                // With the main switch off, both sub-setting rows are hidden and push is bound to
                // an empty id. Otherwise push is bound to the account id as a string.
                if (mainSwitch == offValue) {
                    setLayoutsVisible(false);
                    Push.getInstance().bindUser("");
                } else {
                    Push.getInstance().bindUser("" + mAccountManager.getAccountId());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }
        };
    }

    private void initView() {
        setTitle(getString(R.string.newnotify_title));

        mainToggle = (ToggleButton) findViewById(R.id.newnotify_tbtn);
        collectToggle = (ToggleButton) findViewById(R.id.collect_tbtn);
        publishToggle = (ToggleButton) findViewById(R.id.releaseresult_tbtn);

        collectLayout = (RelativeLayout) findViewById(R.id.collect_rl);
        publishLayout = (RelativeLayout) findViewById(R.id.releasedresult_rl);

        mainToggle.setOnCheckedChangeListener(this);
        collectToggle.setOnCheckedChangeListener(this);
        publishToggle.setOnCheckedChangeListener(this);
    }

    /**
     * Only exactly onValue (1) counts as checked; any other value, such as 2 or -1, leaves the
     * toggle unchecked.
     */
    public void setToggleState(ToggleButton toggleButton, int status) {
        if (status == onValue) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
    }

    /**
     * GONE, not INVISIBLE, so hidden rows take up no space in the layout.
     */
    private void setLayoutsVisible(boolean visible) {
        if (!visible) {
            collectLayout.setVisibility(View.GONE);
            publishLayout.setVisibility(View.GONE);
        } else {
            collectLayout.setVisibility(View.VISIBLE);
            publishLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * buttonViewChecked is the state the user just chose. On success only the main switch changes
     * row visibility and the push binding. On error the toggle is flipped back to the opposite state.
     */
    private RequestCallback<BaseResult> createSwitchCallback(final int switchId, final boolean buttonViewChecked) {
        return new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (switchId == R.id.newnotify_tbtn) {
                    setLayoutsVisible(buttonViewChecked);
                    Push.getInstance().bindUser(buttonViewChecked ? "" + mAccountManager.getAccountId() : "");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                revertSwitch(switchId, buttonViewChecked);
                PopupUtils.showShortToast(R.string.newnotify_failed_toast);
            }
        };
    }

    /**
     * Restores the state before the tap by setting the opposite of the requested state. For
     * example, a failed request to turn on collection sets collectToggle back to unchecked.
     * Because this is a programmatic change, the isPressed guard in onCheckedChanged stops it from
     * sending another update.
     */
    private void revertSwitch(int buttonId, boolean isClicked) {
        if (buttonId == R.id.newnotify_tbtn) {
            mainToggle.setChecked(!isClicked);
        } else if (buttonId == R.id.collect_tbtn) {
            collectToggle.setChecked(!isClicked);
        } else if (buttonId == R.id.releaseresult_tbtn) {
            publishToggle.setChecked(!isClicked);
        }
    }

    /**
     * Records a checked or unchecked tracking event for each of the three buttons, then sends one
     * setting update. The key comes from the button id and the value from the new state ("1" for
     * checked, "0" for unchecked).
     */
    private void submitSwitch(int buttonId, boolean clickBtn) {

        // Stays empty only for an id other than the three toggles that are registered as
        // listeners.
        String key = "";

        if (buttonId == R.id.newnotify_tbtn) {
            if (clickBtn) {
                UserUtil.trackPageView(LogAction.logCode5210002);
            } else {
                UserUtil.trackPageView(LogAction.logCode5210003);
            }

            key = mainSwitchKey;
        } else if (buttonId == R.id.collect_tbtn) {
            if (clickBtn) {
                UserUtil.trackPageView(LogAction.logCode5210004);
            } else {
                UserUtil.trackPageView(LogAction.logCode5210005);
            }

            key = collectionSwitchKey;
        } else if (buttonId == R.id.releaseresult_tbtn) {
            if (clickBtn) {
                UserUtil.trackPageView(LogAction.logCode5210006);
            } else {
                UserUtil.trackPageView(LogAction.logCode5210007);
            }

            key = publishSwitchKey;
        }

        String value = clickBtn ? "1" : "0";

        // The callback gets the button id and the requested state so it can apply the main-switch
        // effects or revert the toggle.
        ProfileProvider.updateSetting(mAccountManager.getAccountId(), key, value, createSwitchCallback(buttonId, clickBtn));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only user presses submit. Changes made by setToggleState and revertSwitch pass through
        // here while the button is not pressed and are ignored, which prevents request loops.
        if (!compoundButton.isPressed()) {
            return;
        }
        submitSwitch(compoundButton.getId(), b);
    }
}
