/*
 * Lets the user turn the gesture lock on or off and change it, by chaining child screens through
 * startActivityForResult and reacting to their results in onActivityResult. Turning the lock on
 * goes straight to gesture creation. Turning it off or modifying it first asks for the current
 * gesture, and if that fails or the user switches away, it falls back to account verification. The
 * field actionCode remembers which of the two pending operations to finish once account
 * verification returns. setViewStatus redraws the toggle and the modify row from the cached
 * GestureLockInfo after each outcome.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.data.model.GestureLockInfo;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.result.ThirdAuthLinkResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;
import com.rentafen.android.gatherer.module.login.activity.GestureCreateActivity;
import com.rentafen.android.gatherer.module.login.activity.WebLoginActivity;
import com.rentafen.android.gatherer.utils.GesturePasswordStore;

/**
 * 手势密码管理界面
 *
 */
public class GestureManageActivity extends AppBarActivity implements View.OnClickListener {

	/**
	 * Toggle whose checked state shows whether the gesture lock is on; a click has already flipped
	 * it by the time onClick reads it.
	 */
	private ToggleButton switchButton;

	/**
	 * Row that opens the modify flow; it is shown only while the gesture lock is on.
	 */
	private RelativeLayout modifyGestureRelative;

	/**
	 * Cached gesture record for the logged-in account, read in onCreate, reloaded after creation
	 * and patched by turnOffGesture.
	 */
	private GestureLockInfo gesture;

	/**
	 * 保存当前的操作，验证成功后根据保存的动作做 调用不同的方法使手势密码关闭或者跳转到修改手势密码界面
	 */
	private static final String SAVE_ACTION = "saveAction";

	/**
	 * Pending operation to complete after account verification, either REQUEST_CODE_GESTURE_OFF or
	 * REQUEST_CODE_GESTURE_MODIFY; it stays 0 until a verify path fails or the user switches to
	 * account verification.
	 */
	private int actionCode;

	/**
	 * Request codes tell onActivityResult which child screen returned, so each must stay distinct;
	 * the off and modify codes also serve as actionCode values.
	 */
	private static final int REQUEST_CODE_CREATE_GESTURE = 0x65;
	private static final int REQUEST_CODE_GESTURE_OFF = 0x66;
	private static final int REQUEST_CODE_WEB_VERIFY = 0x67;
	private static final int REQUEST_CODE_GESTURE_MODIFY = 0x68;
	private static final int REQUEST_CODE_ACCOUNT_VERIFY = 0x69;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logging parameters are set before super.onCreate so they are in place when the base
		// activity's onCreate runs.
		setLogParams(TrackEvents.GESTURE_MANAGE_PAGE, TrackEvents.GESTURE_MANAGE_ONVIEW);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gestureoff);

		gesture = GesturePasswordStore.getGesture(UserSession.getAccountId());

		initView();
		setViewStatus();
	}

	private void initView() {
		setTitle(getString(R.string.gestureoff_title));

		modifyGestureRelative = (RelativeLayout) findViewById(R.id.changegesture_rl);

		switchButton = (ToggleButton) findViewById(R.id.off_tbtn);
		switchButton.setOnClickListener(this);
		modifyGestureRelative.setOnClickListener(this);
	}

	/**
	 * 依据手势密码开启状态设置界面状态
	 */
	private void setViewStatus() {
		switchButton.setChecked(GesturePasswordStore.isGestureOn(gesture));
		modifyGestureRelative.setVisibility(GesturePasswordStore.isGestureOn(gesture) ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.changegesture_rl:
			EventTracker.onEvent(TrackEvents.GESTURE_MANAGE_MODIFY);
			jumpToGestureVerifyActivity(REQUEST_CODE_GESTURE_MODIFY);
			break;

		case R.id.off_tbtn:
			// isChecked here is the new state. Checked means the user is turning the lock on,
			// which needs only a new gesture; unchecked means turning it off, which needs the
			// current gesture first.
			if (switchButton.isChecked()) {
				EventTracker.onEvent(TrackEvents.GESTURE_MANAGE_TURN_ON);
				jumpToGestureCreateActivity();
			} else {
				EventTracker.onEvent(TrackEvents.GESTURE_MANAGE_TURN_OFF);
				jumpToGestureVerifyActivity(REQUEST_CODE_GESTURE_OFF);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved because the activity may be recreated while a verification screen is in front;
		// without it actionCode would come back as 0 and a successful account verification would
		// do nothing.
		outState.putInt(SAVE_ACTION, actionCode);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this before delivering onActivityResult, so the restored action is ready
		// when the verification result arrives.
		actionCode = savedInstanceState.getInt(SAVE_ACTION);
	}

	/**
	 * @param requestCode
	 * @param resultCode
	 *            1.resultCode为-1表示手势密码验证/输入完成手势密码正确，可以开启/关闭手势密码或者跳转到修改界面
	 *            2.resultCode为RESULT_VERIFY_FAILED表示手势密码验证失败 3.resultCode为
	 *            RESULT_VERIFY_SWITCH表示切换到账号密码验证 4.resultCode为0表示取消
	 *            5.账号密码验证时resultCode为-1表示账号密码验证成功
	 *            6.resultCode为333表示账号密码验证失败
	 * @param date
	 *            表示post回来的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent date) {
		super.onActivityResult(requestCode, resultCode, date);

		// Reloads from the store whatever the result code, so the toggle reflects what
		// GestureCreateActivity actually saved, whether it finished or was cancelled.
		if (requestCode == REQUEST_CODE_CREATE_GESTURE) {
			gesture = GesturePasswordStore.getGesture(UserSession.getAccountId());
			setViewStatus();
		} else if (requestCode == REQUEST_CODE_GESTURE_OFF) {
			// -1 is Activity.RESULT_OK, which GestureVerifyActivity sets when the drawn pattern
			// matches.
			if (resultCode == -1) {
				turnOffGesture();
			} else if (resultCode == GestureVerifyActivity.RESULT_VERIFY_FAILED) {
				ToastUtil.showText(R.string.gestureManage_gestureVerifyFailed);
				actionCode = REQUEST_CODE_GESTURE_OFF;
				doAccountVerify();

			} else if (resultCode == GestureVerifyActivity.RESULT_VERIFY_SWITCH) {
				actionCode = REQUEST_CODE_GESTURE_OFF;
				doAccountVerify();
			} else if (resultCode == 0) {
				ToastUtil.showText(R.string.gestureManage_actionCancel);
				setViewStatus();
			}
		} else if (requestCode == REQUEST_CODE_GESTURE_MODIFY) {
			// A matching gesture in the modify flow leads straight to creating the replacement
			// gesture.
			if (resultCode == -1) {
				jumpToGestureCreateActivity();
			} else if (resultCode == GestureVerifyActivity.RESULT_VERIFY_FAILED) {
				ToastUtil.showText(R.string.gestureManage_gestureVerifyFailed);
				actionCode = REQUEST_CODE_GESTURE_MODIFY;
				doAccountVerify();
			} else if (resultCode == GestureVerifyActivity.RESULT_VERIFY_SWITCH) {
				actionCode = REQUEST_CODE_GESTURE_MODIFY;
				doAccountVerify();
			} else if (resultCode == 0) {
				ToastUtil.showText(R.string.gestureManage_actionCancel);
				setViewStatus();
			}
		} else if (requestCode == REQUEST_CODE_WEB_VERIFY) {
			if (resultCode == -1) {
				// The verified account id defaults to 0 when the extra is absent and must equal
				// the logged-in account before the pending action runs; a different account only
				// gets a toast and a UI reset.
				long accountId = date.getLongExtra("accountId",
						0);
				if (UserSession.getAccountId() == accountId) {
					if (actionCode == REQUEST_CODE_GESTURE_OFF) {
						turnOffGesture();
					} else if (actionCode == REQUEST_CODE_GESTURE_MODIFY) {
						jumpToGestureCreateActivity();
					}
				} else {
					ToastUtil.showText("该账号与当前登录账号不一致");
					setViewStatus();
				}
			} else {
				ToastUtil.showText(R.string.gestureManage_actionCancel);
				setViewStatus();
			}
		} else if (requestCode == REQUEST_CODE_ACCOUNT_VERIFY) {
			if (resultCode == -1) {
				if (actionCode == REQUEST_CODE_GESTURE_OFF) {
					turnOffGesture();
				} else if (REQUEST_CODE_GESTURE_MODIFY == actionCode) {
					jumpToGestureCreateActivity();
				}
			} else if (resultCode == 333) {
				ToastUtil.showText("验证失败");
				setViewStatus();
			} else {
				ToastUtil.showText(R.string.gestureManage_actionCancel);
				setViewStatus();
			}
		}
	}

	private void doAccountVerify() {
		// The login screen is opened in verify mode for the site stored in SharedPrefs, and its
		// result comes back under REQUEST_CODE_ACCOUNT_VERIFY.
		int site = SharedPrefs.getSite();
		Intent intent = new Intent(this, CombineLoginActivity.class);
		intent.putExtra("intentAction",
				"actionVerify");
		intent.putExtra("intentSite", site);
		startActivityForResult(intent, REQUEST_CODE_ACCOUNT_VERIFY);
	}

	/**
	 * 关闭手势密码
	 */
	private void turnOffGesture() {
		// Persists the off state with no password; the cached record and the view are updated only
		// if the store reports success.
		boolean result = GesturePasswordStore.saveGestureState(UserSession.getAccountId(), false, null);
		if (result) {
			ToastUtil.showText(R.string.gestureManage_alreadyOff);
			// Updating the cached copy keeps setViewStatus consistent without rereading the store.
			gesture.setOpen(false);
			setViewStatus();
		}
	}

	private void requestThirdAuthLink(final int site) {
		HouseApi.getThirdAuthLink(0, "entering", site,
				new com.rentafen.android.framework.network.callback.ResponseCallback() {

					@Override
					public void onResponse(BaseResult result) {
						handleThirdAuthResult((ThirdAuthLinkResult) result);
					}

					@Override
					public void onErrorResponse() {

					}

					public void handleThirdAuthResult(
							ThirdAuthLinkResult thirdAuthLink) {
						if (thirdAuthLink.isSuccess()) {
							ThirdAuthLinkResult.ThirdAuthLinkData data = thirdAuthLink.getData();
							if (data != null) {
								String target = data.getTarget();
								Intent intent = new Intent(
										GestureManageActivity.this,
										WebLoginActivity.class);
								intent.putExtra("keyUrl",
										target);
								intent.putExtra("keySite", site);
								intent.putExtra(
										"keyAction",
										"webVerify");
								startActivityForResult(intent,
										REQUEST_CODE_WEB_VERIFY);
							}
						}
					}
				});
	}

	/**
	 * 手势密码验证界面
	 */
	private void jumpToGestureVerifyActivity(int actionCode) {
		// The request code passed in decides which branch of onActivityResult handles the verify
		// screen's result; this parameter shadows the actionCode field and leaves it unchanged.
		Intent intent = IntentFactory.createIntent(TrackEvents.GESTURE_MANAGE_PAGE);
		intent.setClass(GestureManageActivity.this,
				GestureVerifyActivity.class);
		startActivityForResult(intent, actionCode);
	}

	/**
	 * 手势密码设置界面
	 */
	private void jumpToGestureCreateActivity() {
		Intent intent = IntentFactory.createIntent(TrackEvents.GESTURE_MANAGE_PAGE);
		intent.setClass(GestureManageActivity.this,
				GestureCreateActivity.class);
		// ACTION_TYPE is passed as 22 for both turning the lock on and modifying it, and the
		// result always returns under REQUEST_CODE_CREATE_GESTURE.
		intent.putExtra("ACTION_TYPE",
				22);
		startActivityForResult(intent, REQUEST_CODE_CREATE_GESTURE);
	}
}
