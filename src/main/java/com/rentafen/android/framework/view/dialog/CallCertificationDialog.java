/*
 * Shows a centered confirmation dialog with the user's phone number split into groups of 3, 4 and
 * 4 digits. It offers buttons to call, to change the number, or to cancel. Call and change are
 * forwarded to a listener set with setClickListener, and cancel only closes the dialog.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.databinding.DialogCallCerificationBinding;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.UIUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 拨打电话确认对话框
 */
public class CallCertificationDialog implements View.OnClickListener {
    private Dialog dialog;
    private DialogCallCerificationBinding binding;
    private OnCertificationDialogClickListener clickListener;

    public CallCertificationDialog(Activity activity) {
        UIUtils.initScreenSize(activity.getWindowManager());
        dialog = new Dialog(activity);
        // The layout is inflated without a parent, and the root is later attached with
        // setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_call_cerification, null, false);

        String telephone = AppUserUtil.getTelephone();
        // The number must have at least 11 characters, or substring throws. "12345678901" is shown
        // as "123  4567  8901". Characters after the eleventh are dropped.
        binding.telTv.setText(telephone.substring(0, 3) + "  " + telephone.substring(3, 7) + "  " + telephone.substring(7, 11));

        binding.cancelTv.setOnClickListener(this);
        binding.callTv.setOnClickListener(this);
        binding.changeTelTv.setOnClickListener(this);

        dialog.setContentView(binding.getRoot());
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 25, 0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // All three buttons share this handler, and the branch is chosen by view id.
        int i = v.getId();
        if (i == R.id.call_tv) {
            // The listener must be set before the call or change button is clicked. The dialog
            // stays open unless the listener dismisses it.
            clickListener.onCallClick();

        } else if (i == R.id.cancel_tv) {
            dialog.dismiss();

        } else if (i == R.id.change_tel_tv) {
            clickListener.onChangeTelClick();

        }

    }

    public void setClickListener(OnCertificationDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        // Unlike dismiss, this does not check isShowing before calling show.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnCertificationDialogClickListener {

        void onCallClick();

        void onChangeTelClick();

    }

}
