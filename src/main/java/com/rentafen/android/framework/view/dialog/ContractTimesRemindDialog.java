/*
 * Shows a small dialog near the bottom of the screen with a count text and a close icon. It can
 * also close itself after a delay. dismissAfter posts a runnable that calls dismiss. Every path
 * that closes the dialog removes that pending runnable, so a timer cannot outlive the dialog it
 * was set for.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 底部显示次数提醒的弹窗，可定时自动关闭
 */
public class ContractTimesRemindDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    private TextView numText;
    private Handler handler;
    /**
     * Reused for every timed close, so removeCallbacks can find and cancel the posted instance.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public ContractTimesRemindDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // The styled dialog is the one that receives the content view and position below.
        dialog = new Dialog(context, R.style.dialog_system_resource_contract_times);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_system_resource_contract_times, null);
        ImageView closeTipImage = (ImageView) view.findViewById(R.id.close_tip_imageview);
        numText = (TextView) view.findViewById(R.id.num_tv);
        closeTipImage.setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every kind of close, including outside touch and back key, so a pending
                // auto-close is dropped even when dismiss was not called.
                cancelAutoDismiss();
            }
        });
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, (int) HouseConstantUtil.dpToPx(context, 12), (int) HouseConstantUtil.dpToPx(context, 62), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 倒计时关闭弹窗，单位为秒
     */
    public void dismissAfter(int second){
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The delay is in milliseconds, so 3 seconds becomes 3000. Each call
        // replaces handler, after removing the auto-close still pending on the previous one.
        cancelAutoDismiss();
        handler = new Handler();
        handler.postDelayed(runnable, second * 1000);
    }

    /**
     * 设置提示的次数文本
     */
    public void setNumText(String num){
        // A null or empty value is ignored, and the text shown before stays.
        if (!TextUtils.isEmpty(num)){
            numText.setText(num);
            numText.setGravity(Gravity.CENTER);
        }
    }

    public void dismiss(){
        // The isShowing check makes a timed close that fires after a manual close a no-op.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            cancelAutoDismiss();
        }
    }

    /**
     * Removes the auto-close posted by dismissAfter, if one is still pending.
     */
    private void cancelAutoDismiss() {
        if (handler != null){
            handler.removeCallbacks(runnable);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Only the close icon is registered with this listener.
        if (v.getId() == R.id.close_tip_imageview) {
            dismiss();
        }
    }
}
