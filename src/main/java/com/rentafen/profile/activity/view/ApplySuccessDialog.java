/*
 * Shows a fixed-size centered dialog with a fixed message and a single acknowledging button.
 * Tapping that button notifies the hosting context, if it implements OnBackListener, and then
 * closes the dialog. The constructor inflates the layout before wrapping it in a Dialog and sizing
 * it, so show and dismiss are usable only after construction.
 */
package com.rentafen.profile.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.profile.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ApplySuccessDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private View rootView;
    private OnBackListener backListener;

    public ApplySuccessDialog(Context context) {
        this.context = context;
        // The listener is optional; a context that does not implement OnBackListener still gets
        // the dialog closed on tap.
        if (context instanceof OnBackListener) {
            backListener = (OnBackListener) context;
        }
        initView();
        dialog = new Dialog(context, R.style.dialog_error);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 0, 0, dpToPx(context, 310.0f), dpToPx(context, 179.0f));
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 1.5, 179 dp gives 268.5 + 0.5 = 269 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_with_onebutton_layout, null);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.ok_tv);
        TextView content = (TextView) rootView.findViewById(R.id.content_tv);
        content.setText("申请已发送成功。审核通过后，将会通知您。");
        tvCancel.setText("知道了");
        tvCancel.setOnClickListener(this);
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
        // The listener runs before dismiss, so the host reacts while the dialog is still showing.
        if (v.getId() == R.id.ok_tv) {
            if (backListener != null) {
                backListener.onClick();
            }
            dismiss();
        }
    }

    public interface OnBackListener {
        void onClick();
    }
}
