/*
 * Shows a fixed notice, centered and sized 310 by 179 dp, saying an application was sent and the
 * user will be notified once it is approved, with a single acknowledge button. The context becomes
 * the back listener when it implements OnBackListener. The button notifies that listener and then
 * closes the dialog.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogLayoutUtil;
import com.rentafen.android.gatherer.R;

/**
 * 申请发送成功的提示弹窗
 */
public class ApplySuccessDialog implements View.OnClickListener{
    private View contentView;
    private Dialog dialog;
    private Context context;
    private OnBackListener backListener;

    public ApplySuccessDialog(Context context) {
        this.context = context;
        if (context instanceof OnBackListener) {
            this.backListener = (OnBackListener)context;
        }

        // Fills contentView, so it has to run before the Dialog is created and given that view.
        initView();
        dialog = new Dialog(context, R.style.dialog_login_error);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        DialogLayoutUtil.setWindowLayout(dialog,
                Gravity.CENTER,
                0,
                0,
                dpToPx(context,310),
                dpToPx(context,179));
    }

    /**
     * Rounds to the nearest pixel: 310 dp at density 2.0 is 620, plus 0.5 is 620.5, truncated to
     * 620 px.
     */
    public static int dpToPx(Context context,float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_with_onebutton_layout, null);
        TextView okTv = (TextView) contentView.findViewById(R.id.ok_tv);
        TextView contentTv = (TextView) contentView.findViewById(R.id.content_tv);
        contentTv.setText("申请已发送成功。审核通过后，将会通知您。");
        okTv.setText("知道了");
        okTv.setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                // The listener runs while the dialog is still showing. Without an implementing
                // context the button only closes the dialog.
                if (backListener != null) {
                    backListener.onClick();
                }
                dismiss();
                break;
        }
    }

    public interface OnBackListener {
        void onClick();
    }
}
