/*
 * Shows a centered prompt with two buttons, one to complete the real name and one to cancel. Each
 * button closes the dialog first and then notifies the listener given to the constructor. Closing
 * by an outside touch notifies no one.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.DialogUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 完善真实姓名弹窗
 */
public class CompleteRealNameDialog {

    private Context context;
    private Dialog dialog;
    private View contentView;

    private CompleteRealNameDialogListener listener;


    public interface CompleteRealNameDialogListener{
        void onCompleteClick();
        void onCancelClick();
    }

    public CompleteRealNameDialog(Context context, CompleteRealNameDialogListener listener){
        this.context = context;
        // initView must run before the Dialog is built, because setContentView below needs
        // contentView. The click handlers read dialog and listener only when clicked, so both
        // fields are set by then.
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        // An outside touch closes the dialog without calling either listener method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        this.listener = listener;
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 0, 0, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initView(){
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_complete_real_name_wran_window,null);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                    dialog.dismiss();
                    // The listener is called after the dialog is dismissed, and it must not be
                    // null.
                    listener.onCancelClick();
            }
        });
        contentView.findViewById(R.id.complete_name_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
                listener.onCompleteClick();
            }
        });

    }

    public void show(){
        dialog.show();
    }
}
