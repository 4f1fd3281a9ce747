/*
 * Shows a centered two-button prompt. OK closes it and finishes the host activity; cancel only
 * closes it. The context is used for inflation and for the Dialog, and OK casts it to Activity, so
 * it must be an Activity for that branch.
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
import com.dortefen.wmda.autobury.WmdaAgent;

public class SuggestionDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private View rootView;

    public SuggestionDialog(Context context) {
        this.context = context;
        initView();
        dialog = new Dialog(context, R.style.dialog_error);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 0, 0, dpToPx(context, 310.0f), dpToPx(context, 179.0f));
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 179 dp gives 492.25 + 0.5 = 492.75, which
        // truncates to 492 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_suggestion, null);
        TextView ok = (TextView) rootView.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) rootView.findViewById(R.id.cancel_tv);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        if (i == R.id.ok_tv) {
            // The dialog window is removed before the activity that owns it finishes.
            dismissDialog();
            ((Activity) context).finish();

        } else if (i == R.id.cancel_tv) {
            dismissDialog();

        }
    }
}
