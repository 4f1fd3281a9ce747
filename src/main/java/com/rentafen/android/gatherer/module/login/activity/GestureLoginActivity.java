/*
 * Unlocks the app with the gesture pattern stored for the current account, and lets the user
 * forget the pattern or switch account instead. The stored pattern becomes the lock view's answer,
 * and the view reports each attempt along with the number of tries left. A match refreshes the
 * access token. Only after the new token is stored is user info fetched; that user is broadcast
 * locally, MainActivity is opened when the action extra asks for login, and the screen finishes.
 * Wrong attempts show the tries left and reset the view, and a miss that leaves no tries starts
 * the forget-gesture flow.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.database.entity.Gesture;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.result.GetUserInfoResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.RefreshTokenData;
import com.rentafen.android.framework.model.RefreshTokenResult;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.FormatUtil;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.GestureLockViewGroup;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.base.UserTool;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.utils.CheckUpdateUtils;
import com.dortefen.wbpush.Push;
import com.dortefen.wmda.autobury.WmdaAgent;

public class GestureLoginActivity extends AppBarActivity {
    /**
     * Request code for the switch-account login; a RESULT_OK returned for it finishes this screen
     * in onActivityResult.
     */
    private static final int REQUEST_CODE_SWITCH_LOGIN = 0xc9; // 切换登录

    public static final String KEY_GESTURE_ACTION = "keyGestureAction";
    public static final String GESTURE_ACTION_LOGIN = "gestureLogin"; // 手势加载中点击登录
    public static final String GESTURE_ACTION_UNLOCK = "gestureUnlock"; // 手势解锁

    /**
     * Read from KEY_GESTURE_ACTION in initData; only GESTURE_ACTION_LOGIN changes the flow, by
     * opening MainActivity after unlock. A missing extra makes this null, and the equals call in
     * the user-info callback then returns false.
     */
    private String gestureAction = ""; // 手势页面做什么事

    private GestureLockViewGroup gestureView;
    private TextView switchLoginText;
    private TextView forgetPwdText;
    private TextView errorText;

    private Handler handler;
    private Gesture gesture;
    /**
     * Holds the latest leftCount as text and is "0" before any attempt; it is sent with the
     * forget-gesture and switch-account tracking events.
     */
    private String errorTime = "0"; // 手势密码剩余可尝试的次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //手势锁进入，登录成功登录页统计
        setLogParams(LogAction.logCode1140000, LogAction.logCode1140001);
        // Log parameters are set before super.onCreate so they are in place while the base class's
        // onCreate runs; gestureLogin is set only after it.
        super.onCreate(savedInstanceState);
        gestureLogin = false;
        setContentView(R.layout.activity_gesturelogin);
        initData();
        initView();
        bindListener();

        // 检测更新
        CheckUpdateUtils.checkUpdate(this, false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        handler = new Handler();
        gestureAction = getIntent().getStringExtra(KEY_GESTURE_ACTION);
        // May be null if no gesture is stored for the account; initView reads it again and skips
        // setting the answer if it is still missing.
        gesture = GestureTool.getGesture(AppUserUtil.getAccountId());
    }

    /**
     * 初始化视图
     */
    private void initView() {
        showTitleBar(false);
        switchLoginText = (TextView) findViewById(R.id.switchlogin_tv);
        forgetPwdText = (TextView) findViewById(R.id.forgetpwd_tv);
        errorText = (TextView) findViewById(R.id.error_tv);
        gestureView = (GestureLockViewGroup) findViewById(R.id.login_glvg);

        // Any exception while loading or applying the pattern is printed and swallowed, so the
        // screen still opens, but the lock view then has no answer set.
        try {
            if (gesture == null) {
                gesture = GestureTool.getGesture(AppUserUtil.getAccountId());
            }

            if (gesture != null && gesture.getPassWord() != null) {
                gestureView.setAnswer(gesture.getPassWord());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 忘记手势密码
     */
    private void onForgetGesture() {
        UserTool.forgetGestureAndLogin(this);
    }

    /**
     * 清空手势凹点
     */
    private void clearGestureView() {
        // 800 ms after a wrong attempt, this feeds the lock view a synthetic ACTION_DOWN at a
        // fixed point, which is how this screen resets the drawn pattern; the delay leaves the
        // wrong pattern visible briefly first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long time = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(time, time,
                        MotionEvent.ACTION_DOWN, 50, 300, 0);
                gestureView.dispatchTouchEvent(event);
                // The event came from MotionEvent.obtain, so it is recycled back to the pool once
                // it has been dispatched.
                event.recycle();
            }
        }, 800);
    }

    /**
     * 设置事件监听
     */
    public void bindListener() {
        gestureView.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onGestureEvent(boolean matched, int leftCount) {
                errorTime = leftCount + "";

                // Both matches and misses are handled here while tries remain; a miss that leaves
                // zero tries goes to the forget flow instead of showing a count.
                if (leftCount > 0) {
                    if (matched) { //解锁成功
                        errorText.setVisibility(View.INVISIBLE);
                        //统计手势密码解锁成功
                        UserUtil.trackPageWithVpid(LogAction.logCode1140002, (5 - leftCount) + "");
                        // The token refresh starts the unlock chain of refresh followed by user
                        // info; the auth log call runs alongside it and does not wait for it.
                        GathererApis.refreshAccessToken(Preference.getRefreshToken(), createFreshTokenListener());
                        GathererApis.logAuth(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), 0);
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        // Example: a miss that leaves 3 tries formats the message with 3, and the
                        // view is reset 800 ms later.
                        errorText.setText(getString(R.string.gesture_login_try_headpart, leftCount));
                        clearGestureView();
                    }
                } else if (leftCount == 0 && !matched) {
                    onForgetGesture();
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {
            }

            @Override
            public void onGestureStart() {
            }

        });

        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onForgetGesture();
                //统计点击忘记手势
                UserUtil.trackPageWithVpid(LogAction.logCode1140003, errorTime);
            }
        });

        switchLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                //统计点击切换账号
                UserUtil.trackPageWithVpid(LogAction.logCode1140004, errorTime);
                // Started for a result so that a successful login there (RESULT_OK) also closes
                // this screen.
                Intent intent  = LogUtils.createPageIdIntent(LogAction.logCode1140000);
                intent.setClass(GestureLoginActivity.this, CombineLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SWITCH_LOGIN);
            }
        });
    }

    /**
     * 打开登录页切换账号
     */
    private void switchLogin() {
        // Unlike the switch-account button, this uses plain startActivity, so the login's result
        // does not finish this screen.
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode1140000);
        intent.setClass(GestureLoginActivity.this, CombineLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE_SWITCH_LOGIN == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    private RequestCallback<GetUserInfoResult> createGetUserInfoListener() {
        // This is the last step of unlock. When the response holds a user, the user is broadcast
        // as ACTION_UPDATE_USER under KEY_USER, MainActivity is opened only for the login action,
        // and the screen finishes. Missing data or a missing user shows an error toast and keeps
        // the screen open.
        return new RequestLoadingCallback<GetUserInfoResult>(this, true) {
            @Override
            public void onSuccess(GetUserInfoResult response) {
                super.onSuccess(response);
                if (response.getData() != null) {
                    User mUser = response.getData().getUser();
                    if (mUser != null) {
                        PopupUtils.showLongToast(R.string.gesture_login_success);
                        Intent intent = new Intent();
                        intent.setAction("ACTION_UPDATE_USER");
                        intent.putExtra("KEY_USER", mUser);

                        // 通知MainActivity更新用户信息
                        LocalBroadcastManager.getInstance(GatherApp.getInstance()).sendBroadcast(intent);

                        if (GestureLoginActivity.GESTURE_ACTION_LOGIN.equals(gestureAction)) {
                            //打开MainActivity，统计页面（手势锁进入，跳转MainActivity）
                            Intent i = LogUtils.createPageIdIntent(LogAction.logCode1140000);
                            i.setClass(GestureLoginActivity.this, MainActivity.class);
                            startActivity(i);
                        }
                        finish();
                    } else {
                        PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                    }
                } else {
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg());
            }
        };
    }

    private RequestCallback<RefreshTokenResult> createFreshTokenListener() {
        return new RequestLoadingCallback<RefreshTokenResult>(this, true) {

            @Override
            public void onSuccess(RefreshTokenResult response) {
                super.onSuccess(response);
                if (response.getData() != null) {
                    RefreshTokenData mRefreshTokenData = response.getData();
                    // A response without a token stops here: nothing is stored and no user info is
                    // requested.
                    if (!TextUtils.isEmpty(mRefreshTokenData.getAcces_token())) {
                        // 记录用户登录的时间点
                        Preference.putLong("startTime", System.currentTimeMillis());
                        // 存储用户的accessToken
                        Preference.setAccessToken(mRefreshTokenData.getAcces_token());
                        // 存储过期时间
                        Preference.putString("expire", mRefreshTokenData.getExpire());
                        // 通过accessToken获得用户信息
                        CommonApi.getUserInfo(AppUserUtil.getAccountId(), createGetUserInfoListener());
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // Error code 20007 is handled as an expired login: the account's stored gesture is
                // removed and the login page is opened. Any other error only shows its message.
                if (FormatUtil.parseInt(error.getCode()) == 20007) {
                    PopupUtils.showLongToast("登录已过期，请重新登录");
                    GestureTool.removeGesture(GatherHelper.getAccountId());
                    switchLogin();
                } else {
                    PopupUtils.showShortToast(error.getErrorMsg());
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back starts the home screen instead of calling super, so this activity is not finished
        // and stays on top of its task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    public void OnMessage(Push.PushMessage message) {
    }

    public void onNotificationClicked(String message) {
    }

    public void onDeviceIDAvalible(String deviceId) {
    }

    public void onError(int errorCode, String message) {
    }
}
