/*
 * Settings screen that turns the gesture password on or off and lets the user change it. Clicks
 * start either the creation screen or the verification screen, each with its own request code, and
 * onActivityResult uses that code to decide the next step. A successful check turns the gesture
 * off or goes on to creating a new one. Too many wrong tries, or the user giving up on the
 * gesture, sends the flow to account verification through the combined login route. actionCode
 * remembers which action to finish once that returns, and it survives activity recreation. After
 * each outcome, setViewStatus redraws the switch and the modify row from the gesture record.
 */
package com.rentafen.android.gatherer.module.gesture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.database.entity.Gesture;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.gatherer.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 手势密码设置页面
 */
@Route(path = "/gather/gesture_manager")
public class GestureManageActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * These request codes let onActivityResult tell which launched screen is returning. The codes
     * 102 and 104 are also stored in actionCode to mark the action still waiting for account
     * verification.
     */
    private static final int REQUEST_CODE_CREATE_GESTURE = 101;
    private static final int REQUEST_CODE_GESTURE_OFF = 102;
    private static final int REQUEST_CODE_WEB_VERIFY = 103;
    private static final int REQUEST_CODE_GESTURE_MODIFY = 104;
    private static final int REQUEST_CODE_ACCOUNT_VERIFY = 105;

    private static final String SAVE_ACTION = "saveAction";

    /**
     * Result the account verification screen can return, checked only in the
     * REQUEST_CODE_ACCOUNT_VERIFY branch. It is distinct from
     * GestureVerifyActivity.RESULT_VERIFY_FAILED (4369), which is used for the gesture check.
     */
    public static final int RESULT_VERIFY_FAILED = 333;

    // 账号验证通过后要继续执行的操作
    private int actionCode;

    /**
     * Loaded in onCreate and reloaded when the creation screen returns. turnOffGesture changes it
     * in place instead of reloading it.
     */
    private Gesture gesture;//用户的手势密码记录

    private ToggleButton switchButton;

    private RelativeLayout modifyGestureRelative;

    /**
     * Package-private so the injector can assign it. It stays null until ARouter inject runs in
     * onCreate.
     */
    AccountManager mAccountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode5190000, LogAction.logCode5190001);
        super.onCreate(savedInstanceState);
        // Must run before getGesture below, because that call needs mAccountManager.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gestureoff);

        gesture = GestureTool.getGesture(mAccountManager.getAccountId());
        initView();
        setViewStatus();
    }

    private void initView() {
        setTitle(getString(R.string.gestureoff_title));
        modifyGestureRelative = findViewById(R.id.changegesture_rl);
        switchButton = findViewById(R.id.off_tbtn);
        switchButton.setOnClickListener(this);
        modifyGestureRelative.setOnClickListener(this);
    }

    /**
     * Called after every outcome to resync the switch, because the ToggleButton has already
     * flipped itself on click. For example, if turning off is cancelled, the switch goes back to
     * checked while the gesture stays active.
     */
    private void setViewStatus() {
        // 开关状态随是否设置过手势密码而变化
        switchButton.setChecked(GestureTool.hasActiveGesture(gesture));

        // 修改手势密码入口根据开关选项变化
        modifyGestureRelative.setVisibility(GestureTool.hasActiveGesture(gesture) ? View.VISIBLE : View.GONE);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.changegesture_rl:
                // 修改手势密码
                UserUtil.trackPageView(LogAction.logCode5190004);
                jumpToGestureVerifyActivity(REQUEST_CODE_GESTURE_MODIFY);
                break;

            // 开关
            case R.id.off_tbtn:
                // The ToggleButton's state has already changed when onClick runs, so checked means
                // the user is switching the gesture on.
                if (switchButton.isChecked()) {

                    UserUtil.trackPageView(LogAction.logCode5190002);

                    // 创建设置手势密码
                    jumpToGestureCreateActivity();
                } else {

                    UserUtil.trackPageView(LogAction.logCode5190003);

                    // close手势密码功能，请先验证老的手势密码
                    jumpToGestureVerifyActivity(REQUEST_CODE_GESTURE_OFF);
                }
                break;
        }
    }

    //保存待继续的操作
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_ACTION, actionCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring actionCode lets an account verification result that arrives after recreation
        // still be matched to the pending action.
        actionCode = savedInstanceState.getInt(SAVE_ACTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked here. The record is always reloaded, so a cancelled
        // creation leaves the switch off again if no active gesture was saved.
        if (requestCode == REQUEST_CODE_CREATE_GESTURE) {
            // 设置新手势密码返回的数据
            gesture = GestureTool.getGesture(mAccountManager.getAccountId());
            setViewStatus();
        } else if (requestCode == REQUEST_CODE_GESTURE_OFF) {
            // 关闭手势密码返回数据
            if (resultCode == RESULT_OK) {
                // 手势密码验证成功。
                turnOffGesture();
            } else if (resultCode == GestureVerifyActivity.RESULT_VERIFY_FAILED) {
                //手势密码输错多次，需要验证账号
                PopupUtils.showLongToast(R.string.gestureManage_gestureVerifyFailed);
                // Remembered so that a later RESULT_OK from account verification turns the gesture
                // off.
                actionCode = REQUEST_CODE_GESTURE_OFF;
                doAccountVerify();
            } else if (resultCode == GestureVerifyActivity.RESULT_VERIFY_SWITCH) {
                //忘记手势密码，需要去验证账号登陆
                actionCode = REQUEST_CODE_GESTURE_OFF;
                doAccountVerify();
            } else if (resultCode == RESULT_CANCELED) {
                PopupUtils.showLongToast(R.string.gestureManage_actionCancel);
                setViewStatus();
            }
        } else if (requestCode == REQUEST_CODE_GESTURE_MODIFY) {
            // 更新手势密码返回数据
            if (resultCode == RESULT_OK) {
                // 验证通过，重新设置手势密码
                jumpToGestureCreateActivity();
            } else if (resultCode == GestureVerifyActivity.RESULT_VERIFY_FAILED) {
                //手势密码输错多次，需要验证账号
                PopupUtils.showLongToast(R.string.gestureManage_gestureVerifyFailed);
                // Remembered so that a later RESULT_OK from account verification goes back to
                // creating a new gesture.
                actionCode = REQUEST_CODE_GESTURE_MODIFY;
                doAccountVerify();
            } else if (resultCode == GestureVerifyActivity.RESULT_VERIFY_SWITCH) {
                //忘记手势密码，需要去验证账号登陆
                actionCode = REQUEST_CODE_GESTURE_MODIFY;
                doAccountVerify();
            } else if (resultCode == RESULT_CANCELED) {
                PopupUtils.showLongToast(R.string.gestureManage_actionCancel);
                setViewStatus();
            }

        } else if (requestCode == REQUEST_CODE_ACCOUNT_VERIFY) {
            if (resultCode == RESULT_OK) {
                // With any other actionCode, such as the default 0, a RESULT_OK leaves the screen
                // as it is.
                if (actionCode == REQUEST_CODE_GESTURE_OFF) {
                    // 账号验证成功，关闭手势密码
                    turnOffGesture();
                } else if (actionCode == REQUEST_CODE_GESTURE_MODIFY) {
                    // 账号验证成功，重新设置手势密码
                    jumpToGestureCreateActivity();
                }
            } else if (resultCode == RESULT_VERIFY_FAILED) {
                PopupUtils.showLongToast("验证失败");
                setViewStatus();
            } else {
                PopupUtils.showLongToast(R.string.gestureManage_actionCancel);
                setViewStatus();
            }
        }
    }

    /**
     * Opens the combined login route in verify mode, passing the stored login site. Its result
     * comes back under REQUEST_CODE_ACCOUNT_VERIFY.
     */
    private void doAccountVerify() {
        int site = Preference.getLoginSite();
        ARouter.getInstance().build("/gather/combine_login")
                .withString("intentAction", "actionVerify")
                .withInt("intentSite", site)
                .navigation(this, REQUEST_CODE_ACCOUNT_VERIFY);
    }

    // 关闭手势密码,toast 提示
    private void turnOffGesture() {
        // 已验证手势密码，移除手势密码保存结果
        if (GestureTool.saveGesturePattern(mAccountManager.getAccountId(), false, null)) {
            // Runs only when saveGesturePattern reports success. The in-memory record is then
            // marked disabled, so setViewStatus hides the modify row without reloading the record.
            PopupUtils.showLongToast(R.string.gestureManage_alreadyOff);
            gesture.setEnable(false);
            setViewStatus();
        }
    }

    /**
     * Turning off and modifying share one verification screen, and the request code passed in
     * decides which action follows a successful check.
     */
    private void jumpToGestureVerifyActivity(int requestCode) {
        // The intent carries this page's log code.
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode5190000);
        intent.setClass(GestureManageActivity.this, GestureVerifyActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void jumpToGestureCreateActivity() {
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode5190000);
        intent.setClass(GestureManageActivity.this, GestureCreateActivity.class);
        // Both first-time setup and changing an existing gesture pass ACTION_TYPE_MODIFY, and both
        // return under REQUEST_CODE_CREATE_GESTURE.
        intent.putExtra(GestureCreateActivity.INTENT_KEY_ACTION_TYPE, GestureCreateActivity.ACTION_TYPE_MODIFY);
        startActivityForResult(intent, REQUEST_CODE_CREATE_GESTURE);
    }
}
