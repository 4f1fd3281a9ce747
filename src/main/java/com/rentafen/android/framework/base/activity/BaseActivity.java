/*
 * Base for the app's activities, covering a loading dialog, Umeng page analytics, page-tracking
 * ids, navigation helpers and foreground tracking for gesture unlock. onStop marks the app as in
 * the background through GatherHelper and stores the time once no activity of the app is in the
 * foreground. When the app comes back, onResume sets the flag again if a user exists. It then
 * sends a LAUNCH_GESTURE_ACTIVITY broadcast, limited to this package, when gestureLogin is on and
 * GestureTool asks for verification. Toolbar home and system back both call doOnHomeUpClicked
 * before leaving.
 */
package com.rentafen.android.framework.base.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.LogUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.TaskUtils;
import com.rentafen.android.framework.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录子Activity都继承于该类，包含一些统一处理
 *
 */
public class BaseActivity extends AbsBaseActivity {

	public final String TAG = getClass().getName();

	private LoadingDialog loadingDialog;

	/**
	 * Subclasses set this to false so that resuming them never triggers the gesture broadcast; the
	 * foreground flag is still updated.
	 */
	protected boolean gestureLogin = true;

	/**
	 * className must be the full class name, and the component is always looked up in this app's
	 * own package.
	 */
	public void start(String className, Bundle bundle) {
		Intent intent_activity = new Intent();
		// 第一个参数：包名，第二个参数：类名
		intent_activity.setComponent(new ComponentName(getPackageName(),
				className));
		if (bundle != null) {
			intent_activity.putExtras(bundle);
		}
		startActivity(intent_activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogTool.w("Dust", TAG + " onCreate() / task : " + getTaskId());
        // bp must be read from the intent before addLogActivityShow uses it; visibleActionId is
        // only set if a subclass calls setLogParams before super.onCreate, otherwise no tracking
        // happens here.
        initIntentBP();
        addLogActivityShow();
        LogTool.d("zouhecan", this.getClass().getSimpleName());
	}

	/**
	 * 显示loading的Dialog
	 */
	public void showLoading() {
		if (isFinishing()) {
			return;
		}
		// The dialog is created on first use and reused afterwards; an activity that is finishing
		// never shows one.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 隐藏loading的Dialog
	 */
	public void dismissLoading() {
		if (loadingDialog == null) {
			return;
		}
		// Dismissing on a destroyed or finishing activity is skipped; onDestroy dismisses it
		// instead.
		if (isDestroyedOrFinishing()) {
			return;
		}
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogTool.w("Dust", TAG + " onResume() / task : " + getTaskId());
		MobclickAgent.onResume(this);

        // 已登录且App从后台回到前台时，按需发送手势解锁广播
        if (GatherHelper.hasAppUser()) {
            // The flag is cleared only in onStop when the whole app leaves the foreground, so
            // moving between this app's activities does not trigger the gesture check.
            if (!GatherHelper.isForeground()) {
                GatherHelper.setForeground(true);
                if(gestureLogin && GestureTool.needsGestureVerification(GatherHelper.getAccountId())) {
                    Intent i = new Intent();
                    i.setAction("LAUNCH_GESTURE_ACTIVITY");
                    // Limiting the broadcast to this package keeps other apps from receiving it.
                    i.setPackage(getPackageName());
                    sendBroadcast(i);
                }

            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // 设置stop记录，将app转入后台
        if (!TaskUtils.isAppForeground(this)) {
            GatherHelper.setForeground(false);
            PreferenceHelper.setAppBackgroundTime();
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
		LogTool.w("Dust", TAG + " onDestroy() / task : " + getTaskId());
	}
	/********************************
	 * 埋点相关内容开始
	 ********************************/

    /**
     * pageId
     */
    private String pageId;
    /**
     * visibleActionId
     */
    private String visibleActionId;
    /**
     * 导致View展示的操作ID,从跳转页面传递
     */
    private String bp;

    /**
     * 选则日志的PageId，执行本页面的VisibleAction埋点的方法。
     *
     * @param pageId
     *            pageId
     * @param visibleActionId
     *            visibleActionId
     */
    public void setLogParams(String pageId, String visibleActionId) {
        this.pageId = pageId;
        this.visibleActionId = visibleActionId;
    }

	public String getBp() {
		return bp;
	}

	public String getPageId() {
		return pageId;
	}

	public String getVisibleActionId() {
		return visibleActionId;
	}

	/**
	 * 设置PageId 适配AppStart Activity
	 *
	 * @param pageId
	 *            pageId
	 */
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
     * 向避免有些对象初始化在埋点之前
     */
    private void initIntentBP() {
        if (getIntent() != null) {
            bp = LogUtils.getPageId(getIntent());
        }
    }

    /**
     * 自动添加页面VisibleAction
     */
    private void addLogActivityShow() {
        if (!TextUtils.isEmpty(visibleActionId) && !TextUtils.isEmpty(bp)) {
            UserUtil.trackPageWithBp(visibleActionId, bp);
        }
    }

    /********************************
     * 埋点相关内容结束
     ********************************/

    /**
     * Toast显示
     *
     * @param msg
     *            msg
     */
    public void toast(String msg) {
        if (isDestroyedOrFinishing()) {
            return;
        }
        PopupUtils.showShortToast(msg);
    }

	/**
	 * 跳转至其他窗口，有结果返回
	 * 
	 * @param cls
	 *            需要跳转到的窗口类
	 * @param requestCode
	 *            请求码
	 */
	protected void gotoActivityForResult(Class<? extends Activity> cls,
			int requestCode) {
		Intent intent = new Intent(BaseActivity.this, cls);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转至其他窗口
	 * 
	 * @param cls
	 *            需要跳转到的窗口类
	 */
	protected void gotoActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(BaseActivity.this, cls);
		startActivity(intent);
	}

	/**
	 * 跳转至其他窗口
	 * 
	 * @param cls
	 *            需要跳转到的窗口类
	 * @param isFinished
	 *            是否结束当前窗口
	 */
	protected void gotoActivity(Class<? extends Activity> cls,
			boolean isFinished) {
		startActivity(new Intent(BaseActivity.this, cls));
		if (isFinished) {
			finish();
		}
	}

	/**
	 * 检查Activity是否已经销毁
	 *
	 * @return true已经销毁，否则为false
	 */
	public boolean isDestroyedOrFinishing() {

		if (getSupportFragmentManager().isDestroyed())
			return true;

		if (isFinishing())
			return true;

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home runs backBtnClick, which finishes the activity, and then still falls through to
			// the default handler and returns its result.
			backBtnClick();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 子类可重写该方法以实现左上角返回按钮功能
	 */
	protected void backBtnClick() {
		doOnHomeUpClicked();
		finish();
	}

	protected void doOnHomeUpClicked() {
		// do nothing,子类实现
	}

	/**
	 * 设置状态栏透明
	 */
	protected void setStatusBarTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Android 5.0以上，设置状态栏灰色
	 */
	protected void setStatusBarGrayWhenLollipop() {
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
			getWindow().setStatusBarColor(Color.GRAY);
		}
	}

	@Override
	public void onBackPressed() {
		// Runs the same subclass hook as the toolbar home button, so both exits share one place
		// for cleanup.
		doOnHomeUpClicked();
		// Marks the fragment state as not saved before the default back handling runs.
		onStateNotSaved();
		super.onBackPressed();

	}

}
