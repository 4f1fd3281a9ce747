/*
 * Confirms logout. OK sends a logout request for the stored accountId. On success it signs the
 * analytics profile off, broadcasts a local logout action, routes to the login page in a cleared
 * task, rebinds the push user and closes the dialog. On failure it shows the error message and
 * closes the dialog. Cancel only closes it. OK does not dismiss anything itself, so the dialog
 * stays on screen while the request is pending.
 */
package com.rentafen.profile.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.profile.R;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.result.LogoutResult;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.wbpush.Push;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ExitDialog implements View.OnClickListener {
    private Activity activity;
    /**
     * The account id is fixed at construction and sent with the logout request.
     */
    private long accountId;
    private Dialog dialog;
    private View rootView;

    public ExitDialog(Activity activity, long accountId) {
        this.activity = activity;
        this.accountId = accountId;
        initView();
        dialog = new Dialog(activity, R.style.dialog_error);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 0, 0, dpToPx(activity, 310.0f), dpToPx(activity, 179.0f));
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 3.0, 310 dp gives 930 + 0.5 = 930.5, which truncates to 930 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);
        TextView ok = (TextView) rootView.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) rootView.findViewById(R.id.cancel_tv);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        if (i == R.id.ok_tv) {
            // The dialog is closed only by the callback, on either outcome.
            ProfileProvider.logout(accountId, createLogoutCallback());

        } else if (i == R.id.cancel_tv) {
            dismiss();

        }
    }

    private RequestCallback<LogoutResult> createLogoutCallback() {
        return new RequestCallback<LogoutResult>() {
            @Override
            public void onError(ErrorInfo error) {
                // The base error handler runs first, then the message carried in ErrorInfo is
                // shown.
                super.onError(error);
                NetErrorTip.showError(error.getErrorMsg());
                ExitDialog.this.dismiss();
            }

            @Override
            public void onSuccess(LogoutResult result) {
                // The analytics sign-off, the broadcast and the navigation all happen before the
                // push binding changes and the dialog closes.
                MobclickAgent.onProfileSignOff();
                ExitDialog.this.logoutAndNavigate(ExitDialog.this.activity);
                Push.getInstance().bindUser("");
                ExitDialog.this.dismiss();
            }
        };
    }

    /**
     * 发送登出广播并跳转到登录页。
     */
    public void logoutAndNavigate(Context context) {
        // The broadcast is local, so only receivers registered with LocalBroadcastManager in this
        // process get ACTION_LOGOUT_USER.
        Intent intent = new Intent();
        intent.setAction("ACTION_LOGOUT_USER");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // NEW_TASK combined with CLEAR_TASK removes every existing activity in the task, so the
        // login page is left alone and back cannot return to the earlier screens.
        ARouter.getInstance().build("/gather/combine_login")
                .withString("pageId", LogAction.LOGIN_PAGE_ID)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

}
