/*
 * Records a new gesture password in two draws. The first draw must use at least MIN_GESTURE_POINT
 * points; it becomes the answer of the big grid and is marked on the small preview grid. The
 * second draw must match that answer, and on a match the pattern is saved for the current user and
 * RESULT_OK is returned. gestureNum holds the stage (0 for the first draw, 1 for confirming) and
 * decides the label of the right title button, which skips or resets. Skipping saves a disabled
 * gesture and returns RESULT_CANCELED.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.utils.GesturePasswordStore;
import com.rentafen.android.gatherer.view.GestureLockView;
import com.rentafen.android.gatherer.view.GestureLockViewGroup;
import com.rentafen.android.gatherer.view.LittleGestureLockGroupView;

import java.util.ArrayList;
import java.util.List;

public class GestureCreateActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Action types arrive in the intent extra. A missing extra reads as 0, and every check
     * compares against ACTION_TYPE_NEW_CREATE, so 0 behaves like ACTION_TYPE_MODIFY.
     */
    public static final int ACTION_TYPE_NEW_CREATE = 11;
    public static final int ACTION_TYPE_MODIFY = 22;
    public static final String INTENT_KEY_ACTION_TYPE = "ACTION_TYPE";
    private TextView remindText;
    private TextView errorText;
    private LittleGestureLockGroupView littleGesture;
    private GestureLockViewGroup bigGesture;
    private ImageView titleBackImage;
    private TextView skipText;
    private List<Integer> password;
    private int gestureNum = 0;//手势密码设置次集
    /**
     * Count passed in by the grid's listener; tracking reports 5 minus it, for example 2 gives
     * "3".
     */
    private int tryTimes = 0;
    private int actionType;
    private Handler handler;

    private static final int MIN_GESTURE_POINT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.GESTURE_CREATE_PAGE_ID, TrackEvents.GESTURE_CREATE_PAGE_PARAM);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesturecreate);
        initData();
        initView();
        bindListener();
    }

    private void initData() {
        handler = new Handler();
        actionType = getIntent().getIntExtra(INTENT_KEY_ACTION_TYPE, 0);
    }

    public void initView() {
        showTitleBar(false);
        littleGesture = (LittleGestureLockGroupView) findViewById(R.id.little_glvg);
        remindText = (TextView) findViewById(R.id.remind_tv);
        errorText = (TextView) findViewById(R.id.error_tv);
        skipText = (TextView) findViewById(R.id.skip_tv);
        titleBackImage = (ImageView) findViewById(R.id.titleBackImage);

        bigGesture = (GestureLockViewGroup) findViewById(R.id.big_glvg);
        bigGesture.initCreateMode();
        // In new-create mode the back arrow is hidden and unclickable, so the user can leave only
        // by skipping, either with the button or with the back key.
        titleBackImage.setVisibility(actionType == ACTION_TYPE_NEW_CREATE ? View.GONE : View.VISIBLE);
        titleBackImage.setOnClickListener(actionType == ACTION_TYPE_NEW_CREATE ? null : GestureCreateActivity.this);
        setTitleRightButton();
        skipText.setOnClickListener(GestureCreateActivity.this);
    }

    /**
     * The skip label appears only in new-create mode at stage 0, while the reset label appears at
     * stage 1 in both modes.
     */
    private void setTitleRightButton() {
        if (gestureNum == 0) {
            skipText.setText(getString(R.string.gesture_create_skip));
            skipText.setVisibility(actionType == ACTION_TYPE_NEW_CREATE ? View.VISIBLE : View.GONE);
        } else if (gestureNum == 1) {
            skipText.setText(getString(R.string.gesture_create_reset));
            skipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackImage:
                finish();
                break;

            case R.id.skip_tv:
                // The same view skips at stage 0 and resets at stage 1.
                if (gestureNum == 0) {
                    EventTracker.track(TrackEvents.GESTURE_CREATE_SKIP);
                    onSkipGesture();
                } else if (gestureNum == 1) {
                    onResetGesture();
                    EventTracker.trackWithValue(TrackEvents.GESTURE_CREATE_RESET, "" + (5 - tryTimes));
                }
                break;
        }

    }

    public void bindListener() {
        bigGesture.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            @Override
            public void onGestureEvent(boolean matched, int tryTimes) {
                GestureCreateActivity.this.tryTimes = tryTimes;
                // Read on every gesture event, so password always holds the latest draw.
                password = bigGesture.getChoose();
                if (gestureNum == 0) {//第一次输入密码
                    if (password.size() >= MIN_GESTURE_POINT) {
                        EventTracker.track(TrackEvents.GESTURE_CREATE_FIRST_DRAW);
                        // Stores a copy as the answer, so later changes to password do not alter
                        // the answer.
                        bigGesture.setAnswer(new ArrayList<Integer>(password));
                        gestureNum = 1;
                        GestureLockView[] views = littleGesture.getmGestureLockViews();
                        for (Integer i : password) {
                            // Grid points are numbered from 1, so point 1 marks views[0] on the
                            // preview.
                            views[i - 1].setMode(GestureLockView.Mode.STATUS_FINGER_UP);
                        }
                        clearGestureView();
                        errorText.setVisibility(View.INVISIBLE);
                        remindText.setText(getString(R.string.gesture_create_setting_again));
                        setTitleRightButton();
                    } else {
                        clearGestureView();
                        errorText.setVisibility(View.VISIBLE);
                        // A draw of fewer than 4 points keeps the stage at 0, and the user draws
                        // again.
                        errorText.setText(getString(R.string.gestureCreateNumError, MIN_GESTURE_POINT));
                    }
                } else if (gestureNum == 1) {//第二次输入密码
                    if (matched) {
                        EventTracker.trackWithValue(TrackEvents.GESTURE_CREATE_CONFIRM, "" + (5 - tryTimes));
                        errorText.setVisibility(View.INVISIBLE);
                        ToastUtil.showToastRes(R.string.gesture_create_setting_success);
                        // Saves the pattern with its enabled flag set; a skip saves the flag
                        // cleared with no pattern.
                        GesturePasswordStore.saveGesture(UserSession.getCurrentUserId(), true, password);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.gesture_create_different_remind));
                        clearGestureView();
                    }
                }
            }

            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onfinishGesture() {
            }

            @Override
            public void onUnmatchedExceedBoundary() {
            }
        });
    }

    /**
     * After 800 ms, dispatches a synthetic ACTION_DOWN at (50, 300) to the big grid, as a new
     * touch would, so the last drawing stays visible until then. The event goes back to the pool
     * after dispatch.
     */
    private void clearGestureView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long downTime = SystemClock.uptimeMillis();
                MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                        MotionEvent.ACTION_DOWN, 50, 300, 0);
                bigGesture.dispatchTouchEvent(downEvent);
                downEvent.recycle();
            }
        }, 800);

    }

    /**
     * Returns to stage 0 and clears the preview marks and the stored draw. The grid's answer is
     * not cleared here; the next accepted first draw replaces it.
     */
    private void onResetGesture() {
        gestureNum = 0;
        GestureLockView[] views = littleGesture.getmGestureLockViews();
        for (GestureLockView v : views) {
            v.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
        }
        // password is non-null here, because reset is reachable only at stage 1, which is set
        // after a draw has been read.
        password.clear();
        errorText.setVisibility(View.INVISIBLE);
        remindText.setText(getString(R.string.gesture_create));
        setTitleRightButton();
    }

    private void onSkipGesture() {
        GesturePasswordStore.saveGesture(UserSession.getCurrentUserId(), false, null);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Back is always consumed. In new-create mode it skips, and in other modes it does nothing,
     * leaving the title arrow as the way out.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (actionType == ACTION_TYPE_NEW_CREATE) {
                    onSkipGesture();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
