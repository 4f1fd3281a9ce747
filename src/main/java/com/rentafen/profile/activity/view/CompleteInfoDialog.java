/*
 * Asks for confirmation in a centered two-button dialog. Confirm calls the host's
 * CompleteListener.onConfirm and then closes the dialog; cancel only closes it. The listener is
 * taken from the activity only when that activity is a PersonalInfoActivity, which is cast to
 * CompleteListener. The layout is inflated before the Dialog wraps it.
 */
package com.rentafen.profile.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.profile.R;
import com.rentafen.profile.activity.PersonalInfoActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CompleteInfoDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private View rootView;
    private CompleteListener listener;

    public CompleteInfoDialog(Activity activity) {
        this.activity = activity;
        initView();
        dialog = new Dialog(activity, R.style.dialog_error);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        if (activity instanceof PersonalInfoActivity) {
            listener = (CompleteListener) activity;
        }
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 0, 0, dpToPx(activity, 310.0f), dpToPx(activity, 179.0f));
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.0, 310 dp becomes 620 + 0.5 = 620.5, which
        // truncates to 620 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_completeinfo, null);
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
        // A view id other than the two buttons falls through with no action.
        int i = v.getId();
        if (i == R.id.ok_tv) {
            listener.onConfirm();
            // Dismissing after onConfirm means the callback runs while the dialog is still on
            // screen.
            dismiss();

        } else if (i == R.id.cancel_tv) {
            dismiss();

        }
    }

    public interface CompleteListener {
        void onConfirm();
    }
}
