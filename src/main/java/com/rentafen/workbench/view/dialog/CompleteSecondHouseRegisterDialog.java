/*
 * Shows a two-button prompt after a listing has been saved to the pending list, asking whether to
 * publish it now. Both buttons dismiss the dialog before calling the matching
 * CompleteRegisterDialogListener method. Any dismissal, by button or otherwise, finishes the
 * Activity, so the context passed in must be an Activity.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CompleteSecondHouseRegisterDialog {
    private Dialog dialog;
    private Context context;
    private View rootView;
    private CompleteRegisterDialogListener listener;
    public CompleteSecondHouseRegisterDialog(final Context context, CompleteRegisterDialogListener completeRegisterDialogListener) {
        this.context = context;
        // initView must run before the builder because it creates rootView and the button
        // handlers. Those handlers read listener only when clicked, so assigning it below is still
        // in time.
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setView(rootView);
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((Activity) context).finish();
            }
        });
        this.listener = completeRegisterDialogListener;
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_complete_real_name_wran_window, null);
        // 暂不发布
        rootView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
                // The listener is called without a null check, so a null listener fails on the
                // first button tap.
                listener.onLaterPublish();
            }
        });
        // 立即发布
        rootView.findViewById(R.id.complete_name_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
                listener.onPublishNow();
            }
        });
        // Texts set here replace whatever the layout defines for the title, the subtitle and the
        // two buttons.
        TextView subTitle = (TextView)rootView.findViewById(R.id.booking_subtitle_tv);
        subTitle.setVisibility(View.VISIBLE);
        TextView title = (TextView)rootView.findViewById(R.id.booking_title_tv);
        title.setText("房源已保存至待发布列表");
        subTitle.setText("是否现在去发布?");

        Button acceptBtn = (Button)rootView.findViewById(R.id.complete_name_btn);
        acceptBtn.setText("立即发布");

        Button cancelBtn = (Button) rootView.findViewById(R.id.cancel_btn);
        cancelBtn.setText("暂不发布");
    }

    public void show() {
        dialog.show();
    }

    public interface CompleteRegisterDialogListener {
        public void onLaterPublish();
        public void onPublishNow();
    }
}
