/*
 * Asks the user to redraw the stored gesture and reports the outcome to the calling screen through
 * its result code. It returns RESULT_OK on a match, RESULT_VERIFY_FAILED once no retries remain,
 * and RESULT_VERIFY_SWITCH when the user chooses account verification instead. The expected
 * pattern is loaded for the current account in initData and handed to GestureLockViewGroup, which
 * reports each finished attempt through its listener.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.data.model.GestureLockInfo;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.utils.GesturePasswordStore;
import com.rentafen.android.gatherer.view.GestureLockViewGroup;

/**
 * 手势密码验证界面 处理手势验证窗口的绘制与逻辑
 *
 */
public class GestureVerifyActivity extends AppBarActivity implements
		View.OnClickListener {

	/**
	 * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), that the caller
	 * tests for.
	 */
	public static final int RESULT_VERIFY_FAILED = 0x1111;

	public static final int RESULT_VERIFY_SWITCH = 0x2222;

	private Handler handler;

	private TextView errorText;
	
	private TextView accountVerifyText;
	
	private GestureLockViewGroup gestureView;
	
	private GestureLockInfo gesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLogParams(TrackEvents.GESTURE_VERIFY_PAGE, TrackEvents.GESTURE_VERIFY_ONVIEW);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);

		initData();
		initViews();
		initViewEvent();
	}

	/**
	 * 窗口出现时，对逻辑数据初始化
	 */
	private void initData() {
		handler = new Handler();
		gesture = GesturePasswordStore.getGesture(UserSession.getAccountId());
	}

	private void initViews() {
		showTitleBar(false);
		
		errorText = (TextView) findViewById(R.id.errorText);
		
		accountVerifyText = (TextView) findViewById(R.id.accountVerifyText);
		gestureView = (GestureLockViewGroup) findViewById(R.id.verifyGestureView);
		
		// initData must run before this line, since the answer comes from the gesture loaded
		// there.
		gestureView.setAnswer(gesture.getPassword());
		
		accountVerifyText.setOnClickListener(this);
	}

	private void initViewEvent() {
		// 手指滑动事件
		gestureView
				.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

					@Override
					public void onUnmatchedExceedBoundary() {
					}

					@Override
					public void onfinishGesture() {
					}

					@Override
					public void onGestureEvent(boolean matched, int n) {
						if (matched) {
							setResult(RESULT_OK);
							finish();
						} else if (n > 0) {
							clearGestureView();
							errorText.setVisibility(View.VISIBLE);
							errorText.setText(getString(
									R.string.gesture_login_try_headpart, n));
						} else {
							setResult(RESULT_VERIFY_FAILED);
							finish();
						}
					}

					@Override
					public void onBlockSelected(int blockId) {
					}
				});
		
	}

	/**
	 * 清空密码盘所有密码圈选状态
	 */
	private void clearGestureView() {
		// The reset is delayed 800 ms so the wrong pattern stays visible briefly. It works by
		// dispatching a synthetic ACTION_DOWN at (50, 300) stamped with the current uptime, and
		// the pooled MotionEvent is recycled after dispatch.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				MotionEvent ev = MotionEvent.obtain(now, now,
						MotionEvent.ACTION_DOWN, 50, 300, 0);
				gestureView.dispatchTouchEvent(ev);
				ev.recycle();
			}
		}, 800);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.accountVerifyText:
			EventTracker.onEvent(TrackEvents.GESTURE_VERIFY_ACCOUNT_VERIFY);
			setResult(GestureVerifyActivity.RESULT_VERIFY_SWITCH);
			finish();
			break;
		}
		
	}

}
