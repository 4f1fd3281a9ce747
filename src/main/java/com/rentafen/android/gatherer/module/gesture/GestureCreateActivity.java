/*
 * Screen where the user draws an unlock pattern twice. gestureNum is the step: at 0 a drawing with
 * at least MIN_GESTURE_POINT points becomes the view's answer and is shown on the small preview;
 * at 1 the drawing must match it. A match saves the pattern for the account and finishes with
 * RESULT_OK. Skipping saves "no gesture" and finishes with RESULT_CANCELED; this is offered at
 * step 0 in new-create mode and also runs on back in that mode. At step 1 the same button resets
 * to step 0.
 */
package com.rentafen.android.gatherer.module.gesture;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.GestureLockView;
import com.rentafen.android.framework.view.GestureLockViewGroup;
import com.rentafen.android.framework.view.LittleGestureLockGroupView;
import com.rentafen.android.gatherer.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码设置界面
 */
public class GestureCreateActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Supplies the account id under which GestureTool stores either the pattern or the skip.
     */
    AccountManager mAccountManager;
    public static final String INTENT_KEY_ACTION_TYPE = "ACTION_TYPE";
    /**
     * With ACTION_TYPE_NEW_CREATE the back icon is hidden, skip is offered and the back key skips.
     * Any other value, including the default 0 when the extra is absent, shows the back icon and
     * no skip text, and the back key does nothing.
     */
    public static final int ACTION_TYPE_NEW_CREATE = 11;
    public static final int ACTION_TYPE_MODIFY = 22;

    private Handler handler;

    private TextView remindText;
    private TextView errorText;
    private TextView skipText;
    private ImageView titleBackImage;

    /**
     * gestureNum is 0 while drawing the first pattern and 1 while confirming it. tryTimes is
     * copied from the view callback; the tracking value is 5 - tryTimes, so tryTimes 2 logs "3".
     */
    private int gestureNum = 0;
    private int tryTimes = 0;
    private LittleGestureLockGroupView littleGesture;
    private GestureLockViewGroup bigGesture;

    private int actionType;

    private List<Integer> password;
    /**
     * 手势密码最少点数
     */
    private static final int MIN_GESTURE_POINT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Log params are set before super.onCreate so they are in place when the base class's
        // onCreate runs.
        setLogParams(LogAction.logCode1150000, LogAction.logCode1150001);
        super.onCreate(savedInstanceState);

        // Injection runs before any other set-up, so routed fields are filled before
        // mAccountManager is read.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gesture_create);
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

        bigGesture.init();

        titleBackImage.setVisibility(actionType == ACTION_TYPE_NEW_CREATE ? View.GONE : View.VISIBLE);
        titleBackImage.setOnClickListener(actionType == ACTION_TYPE_NEW_CREATE ? null : this);

        setTitleRightButton();
        skipText.setOnClickListener(this);
    }

    private void setTitleRightButton() {
        // At step 0 the button reads "skip" and shows only in new-create mode; at step 1 it reads
        // "reset" and always shows.
        if (gestureNum == 0) {
            skipText.setText(getString(R.string.gesture_create_skip));
            skipText.setVisibility(actionType == ACTION_TYPE_NEW_CREATE ? View.VISIBLE : View.GONE);
        } else if (gestureNum == 1) {
            skipText.setText(getString(R.string.gesture_create_reset));
            skipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        // One button with two roles: skip at step 0, reset at step 1.
        if (i == R.id.skip_tv) {
            if (gestureNum == 0) {
                UserUtil.trackPageView(LogAction.logCode1150005);
                onSkipGesture();
            } else if (gestureNum == 1) {
                onResetGesture();
                UserUtil.trackPageWithVpid(LogAction.logCode1150004, 5 - tryTimes + "");
            }
        } else if (i == R.id.titleBackImage) {
            finish();
        }
    }

    public void bindListener() {
        bigGesture.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onGestureEvent(boolean isMatched, int tryTimes) {
                GestureCreateActivity.this.tryTimes = tryTimes;
                password = bigGesture.getChoose();
                if (gestureNum == 0) {
                    // For example, 3 points shows the minimum-4 error, clears the view and stays
                    // at step 0. Four or more points become the answer and move to step 1.
                    if (password.size() >= MIN_GESTURE_POINT) {
                        UserUtil.trackPageView(LogAction.logCode1150002);
                        // A copy is passed so that clearing password in onResetGesture does not
                        // empty the answer held by bigGesture.
                        bigGesture.setAnswer(new ArrayList<>(password));
                        gestureNum = 1;
                        GestureLockView[] arrGestureView = littleGesture.getmGestureLockViews();
                        for (Integer aPassword : password) {
                            // Point numbers are 1-based, so point 5 lights preview cell index 4.
                            arrGestureView[aPassword - 1].setMode(GestureLockView.Mode.STATUS_FINGER_UP);
                        }
                        clearGestureView();
                        errorText.setVisibility(View.INVISIBLE);
                        remindText.setText(getString(R.string.gesture_create_setting_again));
                        setTitleRightButton();
                    } else {
                        clearGestureView();
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.gestureCreateNumError, MIN_GESTURE_POINT));
                    }
                } else if (gestureNum == 1) {
                    // isMatched compares the second drawing with the answer set at step 0; a
                    // mismatch keeps step 1 and clears the view.
                    if (isMatched) {
                        UserUtil.trackPageWithVpid(LogAction.logCode1150003, 5 - tryTimes + "");
                        errorText.setVisibility(View.INVISIBLE);
                        PopupUtils.showLongToast(R.string.gesture_create_setting_success);
                        GestureTool.saveGesturePattern(mAccountManager.getAccountId(), true, password);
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
            public void onBlockSelected(int type) {
            }

            @Override
            public void onGestureStart() {
            }

            @Override
            public void onGestureEnd() {
            }
        });
    }

    private void clearGestureView() {
        // The drawn pattern stays visible for 800 ms. Then a synthetic ACTION_DOWN at (50, 300) is
        // dispatched to bigGesture to begin a fresh touch sequence, and the event is recycled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long downTime = SystemClock.uptimeMillis();
                MotionEvent me = MotionEvent.obtain(downTime, downTime,
                        MotionEvent.ACTION_DOWN, 50, 300, 0);//按下时间、事件时间、action动作、x,y坐标、metaState
                bigGesture.dispatchTouchEvent(me);
                me.recycle();
            }
        }, 800);
    }

    private void onResetGesture() {
        // Back to step 0: all preview cells are reset and the first pattern is cleared. The old
        // answer stays in bigGesture until the next valid first drawing replaces it through
        // setAnswer.
        gestureNum = 0;
        GestureLockView[] arrGestureView = littleGesture.getmGestureLockViews();
        for (GestureLockView gestureLockView : arrGestureView) {
            gestureLockView.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
        }
        password.clear();
        errorText.setVisibility(View.INVISIBLE);
        remindText.setText(getString(R.string.gesture_create));
        setTitleRightButton();
    }

    private void onSkipGesture() {
        // The false flag with a null pattern records that the account chose no gesture.
        GestureTool.saveGesturePattern(mAccountManager.getAccountId(), false, null);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Only in new-create mode does it skip and finish; in
        // other modes it does nothing, and the title back icon is the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actionType == ACTION_TYPE_NEW_CREATE) {
                onSkipGesture();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
