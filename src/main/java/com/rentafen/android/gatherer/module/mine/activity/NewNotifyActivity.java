/*
 * Shows the user's three notification switches, a main switch plus collection and publish
 * switches, as loaded from the server, and sends one update request for each user toggle. Each
 * update callback knows which switch and which new state it belongs to. On failure the switch is
 * set back to its previous state; on success for the main switch, the two sub-rows are shown or
 * hidden and push is bound or unbound for the account. The loaded main switch value likewise
 * drives push binding when the screen opens.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.SettingData;
import com.rentafen.android.gatherer.http.result.SettingResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.dortefen.wbpush.Push;

public class NewNotifyActivity extends AppBarActivity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Integer values the server uses for off and on; updates send the same states as the strings
	 * "0" and "1".
	 */
	private static int OFF = 0;
	private static int ON = 1;

	/**
	 * Setting names sent to updatePersonalSetting to say which switch changed.
	 */
	private static String mainSwitch = "notification_main_switch";
	private static String collectionSwitch = "notification_collection_switch";
	private static String publishSwitch = "notification_publish_switch";
	private ToggleButton newNotifyTbtn;
	private ToggleButton collectTbtn;
	private ToggleButton releaseResultTbtn;
	private RelativeLayout collectRl;
	private RelativeLayout releasedResultRl;

	/**
	 * Switch values from the last settings load; any value other than ON is displayed as off.
	 */
	private int notification_main_switch;
	private int notification_collection_switch;
	private int notification_publish_switch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLogParams(TrackEvents.NEW_NOTIFY_PAGE, TrackEvents.NEW_NOTIFY_ONVIEW);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newnotify);

		initView();
		loadData();
	}

	private void loadData() {
		HouseApi.getPersonalSetting(UserSession.getAccountId(),  createRequestPersonalSettingListener());
	}

	private com.rentafen.android.framework.network.callback.ResponseCallback<SettingResult> createRequestPersonalSettingListener() {
		// The overridden onResponse hands off to handleSettingResult, which calls HttpCallback's
		// own onResponse first and then applies the settings.
		return new HttpCallback(this, true) {

			@Override
			public void onResponse(BaseResult result) {
				handleSettingResult((SettingResult) result);
			}

			public void handleSettingResult(SettingResult settingResult) {
				super.onResponse(settingResult);
				if (settingResult.isSuccess()) {

					SettingData data = settingResult.getData();

					notification_main_switch = data.getNotificationSetting()
							.getNotificationMainSwitch();

					notification_collection_switch = data
							.getNotificationSetting()
							.getNotificationCollectionSwitch();

					notification_publish_switch = data
							.getNotificationSetting()
							.getNotificationPublishSwitch();

					switchImage(newNotifyTbtn, notification_main_switch);
					switchImage(collectTbtn, notification_collection_switch);
					switchImage(releaseResultTbtn, notification_publish_switch);

					// When the main switch is off, the two sub-rows are hidden and push is
					// unbound; otherwise push is bound to the account id as a decimal string.
					if (notification_main_switch == OFF) {
						swichControl(false);
						// 关闭推送
						Push.getInstance().binderUserID("");
					} else {
						// 打开推送
						Push.getInstance().binderUserID(
								UserSession.getAccountId() + "");
					}

				}

			}

			@Override
			public void onErrorResponse() {
				super.onErrorResponse();
			}
		};
	}

	private void initView() {
		setTitle(getString(R.string.newnotify_title));
		newNotifyTbtn = (ToggleButton) findViewById(R.id.newnotify_tbtn);
		collectTbtn = (ToggleButton) findViewById(R.id.collect_tbtn);
		releaseResultTbtn = (ToggleButton) findViewById(R.id.releaseresult_tbtn);
		collectRl = (RelativeLayout) findViewById(R.id.collect_rl);
		releasedResultRl = (RelativeLayout) findViewById(R.id.releasedresult_rl);
		newNotifyTbtn.setOnCheckedChangeListener(this);
		collectTbtn.setOnCheckedChangeListener(this);
		releaseResultTbtn.setOnCheckedChangeListener(this);
	}

	/**
	 * 初始化开关状态
	 * 
	 * @param tbtn
	 * @param swich
	 */
	public void switchImage(ToggleButton tbtn, int swich) {
		// Any value but ON, such as 0 or an unexpected 2, leaves the button unchecked.
		if (swich == ON) {
			tbtn.setChecked(true);
		} else {
			tbtn.setChecked(false);
		}
	}

	/**
	 * 当总开关处于开启或关闭状态时处理界面显示变化(收藏和发布房签按钮)
	 * 
	 * @param isVisible
	 */
	private void swichControl(boolean isVisible) {
		if (!isVisible) {
			collectRl.setVisibility(View.GONE);
			releasedResultRl.setVisibility(View.GONE);
			return;
		}
		collectRl.setVisibility(View.VISIBLE);
		releasedResultRl.setVisibility(View.VISIBLE);
	}

	private com.rentafen.android.framework.network.callback.ResponseCallback<BaseResult> createOnStateChangeListener(
			final int viewId, final boolean checked) {
		// viewId and checked are captured so the reply can be matched to the switch and to the
		// state the user asked for.
		return new HttpCallback<BaseResult>(this, true) {

			@Override
			public void onResponse(BaseResult result) {
				super.onResponse(result);
				if (result.isSuccess()) {
					// Only the main switch has side effects on success, because the sub-switches
					// already show the new state from the user's tap.
					if (viewId == R.id.newnotify_tbtn) {
						swichControl(checked);
						Push.getInstance().binderUserID(
								checked ? UserSession.getAccountId() + "" : "");
					}
				} else {
					ToastUtil.showMessage(R.string.newnotify_failed_toast);
					// Reverting sets the button to !checked, undoing the tap; this setChecked does
					// not resend a request because onCheckedChanged ignores changes made while the
					// button is not pressed.
					updataReuestFailedUI(viewId, checked);
				}
			}

			@Override
			public void onErrorResponse() {
				super.onErrorResponse();
				updataReuestFailedUI(viewId, checked);
				ToastUtil.showMessage(R.string.newnotify_failed_toast);
			}
		};
	}

	/**
	 * 请求成功后更改开关状态
	 * 
	 * @param viewId
	 * @param checked
	 */
	private void updataReuestSuccessUI(int viewId, boolean checked) {
		switch (viewId) {
		case R.id.newnotify_tbtn:
			newNotifyTbtn.setChecked(checked);
			break;
		case R.id.collect_tbtn:
			collectTbtn.setChecked(checked);
			break;
		case R.id.releaseresult_tbtn:
			releaseResultTbtn.setChecked(checked);
			break;
		}
	}

	/**
	 * 请求失败后刷新UI显示
	 * 
	 * @param viewId
	 * @param checked
	 */
	private void updataReuestFailedUI(int viewId, boolean checked) {
		switch (viewId) {
		case R.id.newnotify_tbtn:
			newNotifyTbtn.setChecked(!checked);
			break;
		case R.id.collect_tbtn:
			collectTbtn.setChecked(!checked);
			break;
		case R.id.releaseresult_tbtn:
			releaseResultTbtn.setChecked(!checked);
			break;
		}
	}

	private void sendChangeStateRequest(int viewId, boolean isChecked) {
		String onOff = "";
		String switchName = "";
		// Each switch logs its own on or off event and picks its setting name; the same isChecked
		// value becomes "1" or "0" for the request.
		switch (viewId) {
		case R.id.newnotify_tbtn:
			if (isChecked) {
				EventTracker.onEvent(TrackEvents.NEW_NOTIFY_MAIN_ON);
			} else {
				EventTracker.onEvent(TrackEvents.NEW_NOTIFY_MAIN_OFF);
			}
			switchName = mainSwitch;
			break;
		case R.id.collect_tbtn:
			if (isChecked) {
				EventTracker.onEvent(TrackEvents.NEW_NOTIFY_COLLECT_ON);
			} else {
				EventTracker.onEvent(TrackEvents.NEW_NOTIFY_COLLECT_OFF);
			}
			switchName = collectionSwitch;
			break;
		case R.id.releaseresult_tbtn:
			if (isChecked) {
				EventTracker.onEvent(TrackEvents.NEW_NOTIFY_PUBLISH_ON);
			} else {
				EventTracker.onEvent(TrackEvents.NEW_NOTIFY_PUBLISH_OFF);
			}
			switchName = publishSwitch;
			break;
		}
		onOff = isChecked ? "1" : "0";
		HouseApi.updatePersonalSetting(UserSession.getAccountId(), switchName, onOff, createOnStateChangeListener(viewId, isChecked));
	}

	@Override
	public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
		switch (toggleButton.getId()) {
		case R.id.newnotify_tbtn:
		case R.id.collect_tbtn:
		case R.id.releaseresult_tbtn:
			// isPressed is true only for a user's tap, so setChecked calls from switchImage and
			// updataReuestFailedUI update the UI without sending another update.
			if (toggleButton.isPressed()) {
				sendChangeStateRequest(toggleButton.getId(), isChecked);
			}
			break;
		}
	}
}
