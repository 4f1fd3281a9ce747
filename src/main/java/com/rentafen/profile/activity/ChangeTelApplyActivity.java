/*
 * Screen for changing or binding the account's phone number from an 11-character number and a
 * verification code. A send tap asks ProfileProvider for a code, and on success the activity, as a
 * Runnable on its Handler, counts down 60 seconds before the send link can be used again.
 * Submitting sends the account id, number and code, and on success stores the number in the
 * AccountManager and closes. The watchers, the countdown and the callbacks share phoneLength,
 * verifyLength and countdownState to decide whether the send link and submit button are enabled. A
 * keyboard listener resizes phoneLayout using heights measured once in onCreate.
 */
package com.rentafen.profile.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.profile.R;
import com.rentafen.profile.activity.view.listener.SoftKeyBoardListener;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.result.ChangeTelphoneResult;
import com.rentafen.profile.http.result.SendVerifyAfterLoginResult;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ChangeTelApplyActivity extends AppBarActivity implements View.OnClickListener, Runnable {

	private EditText newTelEdit;
	private EditText verifyEdit;
	private RelativeLayout newTelLayout;
	private RelativeLayout verifyLayout;
	private Button submitButton;
	private TextView resendText;
	private ImageView phoneImage;
	/**
	 * Read from the "telExistTag" preference in updateTitle; 1 selects the change title and any
	 * other value selects the bind title.
	 */
	private int telExistFlag = 1;
	/**
	 * Seconds left before the send link re-enables; set to 60 on each successful send and
	 * decremented once per tick in run().
	 */
	private int countdownSeconds = 60;
	private static int COUNTDOWN_RUNNING = 1;
	private static int COUNTDOWN_IDLE = 0;
	/**
	 * Created together with the activity, so ticks are posted to the main looper and run() can
	 * update views directly.
	 */
	private Handler handler = new Handler();
	private int countdownState = COUNTDOWN_IDLE; //默认为非运行状态
	/**
	 * Only moves from RESEND_IDLE to RESEND_SENT, on the first send tap; nothing here sets it
	 * back, so later taps log the other code.
	 */
	private int resendState = RESEND_IDLE;
	private static int RESEND_IDLE = 0;
	private static int RESEND_SENT = 1;
	/**
	 * Current length of the new-number field; 11 is the only length that enables sending a code or
	 * submitting.
	 */
	private int phoneLength;
	private int verifyLength;
	private long accountId;
	/**
	 * Public because the generated injector class assigns it directly; it is null until ARouter
	 * inject runs.
	 */
	public AccountManager mAccountManager;
	private int screenHeight;
	private int actionBarHeight;
	private RelativeLayout phoneLayout;
	/**
	 * Height taken by the views above the resizable area, computed in measureLayouts and
	 * subtracted in adjustLayoutForKeyboard.
	 */
	private int keyboardOffsetBase;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Log parameters are set before super.onCreate so the base activity already has them
		// during its own creation.
		setLogParams(LogAction.logCode5140000, LogAction.logCode5140001);
		super.onCreate(savedInstanceState);
		// Injection must run before any click calls fetchAccountId, which dereferences
		// mAccountManager.
		ARouter.getInstance().inject(this);
		setContentView(R.layout.activity_changetelapply);
		initView();
		// Needs the views found by initView, so it must come after it and before the keyboard
		// listener can fire.
		measureLayouts();
		bindListener();
		updateTitle();
	}

	private void updateTitle() {
		telExistFlag = Preference.getInt("telExistTag", 1);
		if (telExistFlag == 1) {
			//修改
			setTitle(getString(R.string.telphonechange_change));
		} else {
			//绑定
			setTitle(getString(R.string.telphonechange_bind));
		}
	}

	private int getActionBarHeight() {
		// During onCreate the action bar has usually not been laid out, so its height is 0; the
		// theme's actionBarSize attribute is then resolved to pixels instead. If the attribute is
		// not found, 0 is returned.
		int it = getSupportActionBar().getHeight();
		if (it == 0) {
			TypedValue tv = new TypedValue();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
					it = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				}
			} else {
				if (getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, tv, true)) {
					it = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				}
			}
		}
		return it;

	}


	/**
	 * Measures the new-number row and the submit button with UNSPECIFIED specs to get their
	 * natural heights before any layout pass has run.
	 */
	public void measureLayouts() {
		int statusHeight = getStatusBarHeight();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		newTelLayout.measure(w, h);
		submitButton.measure(w, h);
		actionBarHeight = getActionBarHeight();
		int newtelLinearHeight = newTelLayout.getMeasuredHeight();
		int buttonHeight = submitButton.getMeasuredHeight();
		// For example, a 150 px row, a 168 px action bar and a 75 px status bar give 150 * 2 + 168
		// + 75 = 543 px.
		keyboardOffsetBase = newtelLinearHeight * 2 + actionBarHeight + statusHeight;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

	}

	private int getStatusBarHeight() {
		try {
			// Reads the resource id of the platform's status_bar_height dimension by reflection,
			// then resolves that id to pixels.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
			return getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any reflection or resource failure lands here, so the method never throws and returns 75
		// instead.
		return 75;
	}

	private void initView() {
		resendText = (TextView) findViewById(R.id.resend_tv);
		newTelEdit = (EditText) findViewById(R.id.newtel_et);
		verifyEdit = (EditText) findViewById(R.id.verify_et);
		newTelLayout = (RelativeLayout) findViewById(R.id.newtel_rl);
		verifyLayout = (RelativeLayout) findViewById(R.id.verify_rl);
		submitButton = (Button) findViewById(R.id.hand_btn);
		phoneImage = (ImageView) findViewById(R.id.phone_iv);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_rl);
		//禁用及禁用的颜色
		submitButton.setEnabled(false);
		// Submit starts disabled and grey; only the two text watchers enable it.
		submitButton.setBackgroundResource(R.color.jkjH4GYColor);

		// Keyboard showing shrinks phoneLayout to the space left; hiding restores its fixed
		// height.
		SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void onKeyboardShow(int height) {
				adjustLayoutForKeyboard(height);
			}

			@Override
			public void onKeyboardHide(int height) {
				resetPhoneLayout();
			}
		});

	}


	public void fetchAccountId() {
		// Read at submit time rather than in onCreate, so the id is whatever the AccountManager
		// holds at that moment.
		accountId = mAccountManager.getAccountId();
	}


	private void bindListener() {
		resendText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		newTelLayout.setOnClickListener(this);
		verifyLayout.setOnClickListener(this);
		newTelEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				phoneLength = s.length();
				// An 11-character number enables the send link only when no countdown is running,
				// so typing cannot cut a countdown short. Any other length disables both the link
				// and submit.
				if (phoneLength == 11) {
					if (countdownState == COUNTDOWN_IDLE ) {
						resendText.setTextColor(getResources().getColor(R.color.jkjOGColor));
						resendText.setEnabled(true);
					}
					//若两者都有有值，按钮可点击
					if ( verifyLength > 0) {
						submitButton.setEnabled(true);
						submitButton.setBackgroundResource(R.color.jkjOGColor);
					}
				} else {
					submitButton.setEnabled(false);
					submitButton.setBackgroundResource(R.color.jkjH4GYColor);
					resendText.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
					resendText.setEnabled(false);


				}
			}
		});
		verifyEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recorded so the number watcher can tell whether a code has been entered.
				verifyLength = s.length();
				if (verifyLength > 0 && phoneLength == 11) {
					submitButton.setEnabled(true);
					submitButton.setBackgroundResource(R.color.jkjOGColor);
				} else {
					submitButton.setEnabled(false);
					submitButton.setBackgroundResource(R.color.jkjH4GYColor);
				}
			}
		});


	}

	@Override
	public void onClick(View v) {
		WmdaAgent.onViewClick(v);
		//监测点击的组件的ID，并跟点击事件做绑定
		int id = v.getId();
		if (id == R.id.hand_btn) {
			// 提交按钮
			UserUtil.trackPageView(LogAction.logCode5140004);
			// Refreshes accountId just before it is sent with the request.
			fetchAccountId();
			ProfileProvider.changeTelephone(accountId, newTelEdit.getText().toString(), verifyEdit.getText().toString()
					, createChangeTelCallback());
		} else if (id == R.id.newtel_rl) {
			// 输入新手机号
			newTelEdit.requestFocus();
			InputMethodManager phone = (InputMethodManager) newTelEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput shows the keyboard when it is hidden, after focus has moved to the
			// tapped row's field.
			phone.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (id == R.id.verify_rl) {
			// 输入验证码
			verifyEdit.requestFocus();
			InputMethodManager verify = (InputMethodManager) verifyEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
			verify.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (id == R.id.resend_tv) {
			// 重新发送验证码
			if (resendState == RESEND_IDLE) {
				UserUtil.trackPageView(LogAction.logCode5140002);
				resendState = RESEND_SENT;
			} else {
				UserUtil.trackPageView(LogAction.logCode5140003);
			}
			// Disabled at once so a second tap cannot send again before the reply arrives. If the
			// request fails, the link is enabled again if the number is still complete.
			resendText.setEnabled(false);
			ProfileProvider.getVerifyAfterLogin(newTelEdit.getText().toString(), createSendVerifyCallback());
		}
	}

	private RequestCallback<ChangeTelphoneResult> createChangeTelCallback() {
		// Captured when the request is made, so edits typed while it is pending do not change the
		// number stored on success.
		final String submittedTelphone = newTelEdit.getText().toString();
		return new RequestCallback<ChangeTelphoneResult>() {
			@Override
			public void onError(ErrorInfo error) {
				super.onError(error);
				PopupUtils.showShortToast(error.getErrorMsg());
			}

			@Override
			public void onSuccess(ChangeTelphoneResult result) {
				Toast.makeText(BaseApplication.getContext(), "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
				// The new number is stored only after the server accepts the change; on error the
				// toast shows the server's message and the screen stays open.
				mAccountManager.setTelephone(submittedTelphone);
				finish();
			}
		};
	}

	/**
	 * 发送验证码的回调
	 */
	private RequestCallback<SendVerifyAfterLoginResult> createSendVerifyCallback() {
		return new RequestCallback<SendVerifyAfterLoginResult>() {
			@Override
			public void onError(ErrorInfo error) {
				super.onError(error);
				// Restores the link only if the field still holds 11 characters, matching the rule
				// the number watcher applies.
				resendText.setEnabled(phoneLength == 11);
				PopupUtils.showShortToast(error.getErrorMsg());
			}

			@Override
			public void onSuccess(SendVerifyAfterLoginResult result) {
				Toast.makeText(BaseApplication.getContext(), "\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
				resendText.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
				resendText.setEnabled(false);
				countdownSeconds = 60;
				countdownState = COUNTDOWN_RUNNING;
				//60秒倒计时开始
				handler.removeCallbacks(ChangeTelApplyActivity.this);
				handler.postDelayed(ChangeTelApplyActivity.this, 1000);
			}

		};

	}

	/**
	 * Rounds to the nearest pixel: 271 dp at density 1.5 gives 406.5 + 0.5 = 407 px.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void adjustLayoutForKeyboard(int keyboardHeight) {
		// The height is whatever is left of the screen: for a 1920 px screen, an 800 px keyboard
		// and a 543 px offset, 1920 - 800 - 543 = 577 px.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - keyboardHeight - keyboardOffsetBase);
		params.setMargins(0, 0, 0, 0);
		// The LinearLayout.LayoutParams copy constructor keeps the zero margins set above.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(params);
		phoneLayout.setLayoutParams(linearParams);

	}

	public void resetPhoneLayout() {
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(BaseApplication.getContext(), 271));
		params.setMargins(0, 0, 0, 0);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(params);
		phoneLayout.setLayoutParams(linearParams);

	}

	/**
	 * 验证码重发的秒级倒计时，每秒执行一次
	 */

	@Override
	public void run() {
		// Starting from 60, the first tick shows 59 and the 60th shows 0 and posts once more; that
		// 61st run takes the else branch, so the link resets about 61 seconds after the send. The
		// link turns orange and enabled only if the number is still 11 characters; otherwise the
		// number watcher does it later.
		if (countdownSeconds > 0) {
			countdownSeconds--;
			resendText.setText(countdownSeconds + getString(R.string.resend_resetpwd_btn_after_click));
			handler.postDelayed(this, 1000);
		} else {
			resendText.setText(getString(R.string.resend_resetpwd_btn_normal));
			countdownState = COUNTDOWN_IDLE;
			if (phoneLength == 11) {
				resendText.setTextColor(getResources().getColor(R.color.jkjOGColor));
				resendText.setEnabled(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a pending tick so run() cannot touch views after destruction and the handler queue
		// no longer holds this activity.
		handler.removeCallbacks(this);
		super.onDestroy();
	}
}
