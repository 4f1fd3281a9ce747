/*
 * Shows a centered reminder that the user's real name is not filled in, with cancel and complete
 * buttons. The listener is passed in the constructor. Each button dismisses the dialog and then
 * calls the matching listener method. Only show is exposed, so the dialog closes through its
 * buttons or a touch outside.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.log.DialogLayoutUtil;
import com.rentafen.android.gatherer.R;

/**
 * 未完成真实姓名的提醒dialog
 */

public class CompleteRealNameDialog {

    private View contentView;
    private Dialog dialog;
    private Context context;
    private CompleteRealNameDialogListener listener;

    public CompleteRealNameDialog(Context context,CompleteRealNameDialogListener listener) {
        this.context = context;
        // Runs before dialog and listener are assigned. This works because the click handlers read
        // both fields only when tapped, after the constructor has finished.
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        this.listener = listener;
        DialogLayoutUtil.setWindowLayout(dialog,
                Gravity.CENTER,
                0,
                0,
                -2,
                -2);
    }

    private void initView() {

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_complete_real_name_wran_window, null);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing by a touch outside calls neither listener method.
                listener.cancelComplete();
            }
        });
        contentView.findViewById(R.id.complete_name_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.goToComplete();
            }
        });
    }


    public void show() {
        dialog.show();
    }

    public interface CompleteRealNameDialogListener {
        public void cancelComplete();
        public void goToComplete();
    }
}
