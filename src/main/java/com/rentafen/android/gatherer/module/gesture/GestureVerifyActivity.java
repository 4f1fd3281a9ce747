/*
 * Screen that checks a drawn gesture against the stored one and reports the outcome to its caller
 * only through result codes. The stored password is loaded in initData and handed to the lock view
 * as its answer. The view's callback then reports whether the gesture matched and how many tries
 * are left. A match returns RESULT_OK, running out of tries returns RESULT_VERIFY_FAILED, and
 * tapping the account text returns RESULT_VERIFY_SWITCH. After a wrong attempt, a delayed
 * synthetic touch clears the pattern.
 */
package com.rentafen.android.gatherer.module.gesture;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.database.entity.Gesture;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.view.GestureLockViewGroup;
import com.rentafen.android.gatherer.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 验证手势密码页面
 */
public class GestureVerifyActivity extends AppBarActivity implements View.OnClickListener {

    // 忘记手势密码，改用账号验证
    public static final int RESULT_VERIFY_SWITCH = 8738;
    // 手势密码输错次数用尽
    public static final int RESULT_VERIFY_FAILED = 4369;
    private GestureLockViewGroup gestureView;
    private TextView errorText;
    private TextView accountVerifyText;
    private Gesture gesture;
    private Handler handler;

    /**
     * Package-private and filled by ARouter inject in onCreate, so initData must run after the
     * inject call.
     */
    AccountManager mAccountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode5200000, LogAction.logCode5200001);// 设置当前页面的PageId
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gesture_verify);

        // initData must come before initViews, because initViews passes the loaded gesture's
        // password to the lock view.
        initData();
        initViews();
        initViewEvent();
    }

    private void initData() {
        handler = new Handler();
        gesture = GestureTool.getGesture(mAccountManager.getAccountId());//获取到就是设置的GesturePwd，也是setAnswer的参数
    }

    private void initViews() {
        showTitleBar(false);
        errorText = findViewById(R.id.errorText);
        accountVerifyText = findViewById(R.id.accountVerifyText);
        gestureView = findViewById(R.id.verifyGestureView);
        gestureView.setAnswer(gesture.getPassWord());
        accountVerifyText.setOnClickListener(this);
    }

    private void initViewEvent() {

        gestureView.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onGestureEvent(boolean matched, int tryTimes) {//当手势放完后回调此方法
                // A tryTimes above zero keeps the screen open and shows the count in the error
                // text. Zero or below ends the screen with RESULT_VERIFY_FAILED, and the caller
                // then asks for account verification.
                if (matched) {
                    //匹配正确
                    setResult(RESULT_OK);
                    finish();
                } else {
                    //匹配错误
                    if (tryTimes > 0) {
                        // The clear is posted 800 ms later, so the wrong pattern stays visible
                        // until then.
                        clearGestureView();
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.gesture_login_try_headpart, tryTimes));
                    } else {
                        setResult(RESULT_VERIFY_FAILED);
                        finish();
                    }
                }
            }

            // The start, block-selected and end callbacks need no handling here.
            @Override
            public void onGestureStart() {

            }

            @Override
            public void onBlockSelected(int paintCount) {

            }

            @Override
            public void onGestureEnd() {

            }
        });
    }


    /**
     * 延时模拟一次按下事件，清除已画的手势
     */
    private void clearGestureView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentMills = SystemClock.uptimeMillis();
                // A synthetic ACTION_DOWN at (50, 300) with current uptime timestamps, dispatched
                // straight to the lock view. The event is recycled afterwards because
                // MotionEvent.obtain takes it from a shared pool.
                MotionEvent upEvent = MotionEvent.obtain(currentMills, currentMills, MotionEvent.ACTION_DOWN, 50, 300, 0);
                gestureView.dispatchTouchEvent(upEvent);
                upEvent.recycle();
            }
        }, 800);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.accountVerifyText) {
            UserUtil.trackPageView(LogAction.logCode5200002);
            // 改用账号验证，不传递任何信息
            setResult(RESULT_VERIFY_SWITCH);
            // No data intent is set. GestureManageActivity handles this result code by starting
            // account verification.
            finish();
        }
    }
}
