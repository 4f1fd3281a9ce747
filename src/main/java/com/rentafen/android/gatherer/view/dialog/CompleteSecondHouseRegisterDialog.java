/*
 * After a second-hand listing is saved to the unpublished list, asks whether to publish it now. It
 * reuses the real-name reminder layout and replaces its title, subtitle and button texts. An
 * AlertDialog is built around that view, and any dismissal finishes the hosting activity. Each
 * button dismisses and then calls the listener: complete_name_btn leads to goToComplete and
 * cancel_btn to cancelComplete.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;

/**
 * 二手房 添加房源 完成dialog
 */

public class CompleteSecondHouseRegisterDialog {

    private View contentView;
    private Dialog dialog;
    private Context context;
    private CompleteRegisterDialogListener listener;

    /**
     * The context has to be an Activity, because the dismiss listener casts it; any other context
     * makes the first dismissal throw ClassCastException.
     */
    public CompleteSecondHouseRegisterDialog(Context context, CompleteRegisterDialogListener listener) {
        this.context = context;
        initView();
        AlertDialog.Builder alBuilder =new AlertDialog.Builder(this.context);
        alBuilder.setView(contentView);
        dialog = alBuilder.create();
        // Set on the dialog itself, so it runs after a button press and after any other way the
        // dialog is closed, and each of these finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((Activity) CompleteSecondHouseRegisterDialog.this.context).finish();
            }
        });
        this.listener = listener;
    }

    private void initView() {

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_complete_real_name_wran_window, null);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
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
        TextView tvSubTitle = (TextView) contentView.findViewById(R.id.booking_subtitle_tv);
        // Made visible so the publish question appears under the title.
        tvSubTitle.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.booking_title_tv);
        tvTitle.setText("房源已保存至待发布列表");
        // The buttons keep their ids from the reused layout, so the publish button is still
        // complete_name_btn.
        tvSubTitle.setText("是否现在去发布?");
        ((Button)contentView.findViewById(R.id.complete_name_btn)).setText("立即发布");
        ((Button)contentView.findViewById(R.id.cancel_btn)).setText("暂不发布");
    }


    public void show() {
        dialog.show();
    }

    public interface CompleteRegisterDialogListener {
        public void cancelComplete();
        public void goToComplete();
    }
}
