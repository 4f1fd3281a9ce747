/*
 * Wraps an AlertDialog built from one shared layout, where the alertType given to the constructor
 * chooses which of its text views and buttons stay visible. Only the three type values in the
 * switch build a dialog. Any other value leaves the dialog and all view fields null, so show and
 * dismiss do nothing and the setters cannot be used. Callers chain the setters to fill in the
 * texts and button listeners, then call show.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;

public class BatReleaseCommonAlertDialog {
    private Context mContext;
    private Dialog mDialog;

    private TextView opDataText;
    private TextView infoDataText;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Read only by initViews during construction; changing it later has no effect.
     */
    private int alertType;



    public BatReleaseCommonAlertDialog(Context context, int alertType) {
        super();

        mContext = context;
        this.alertType = alertType;

        initViews();
    }

    /** 根据传入的alertType决定对话框显示哪些控件 */
    private void initViews(){
        // All three cases inflate the same layout and differ only in which views they hide.
        switch(alertType){
            case 11000: {
                // 单按钮，无说明文本
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_bat_release_alert_common, null);
                opDataText = (TextView) inflate.findViewById(R.id.op_data_tv);
                infoDataText = (TextView) inflate.findViewById(R.id.info_data_tv);
                // Hidden views are still kept in their fields, so setInfoText or setLeftButton set
                // text on an invisible view without failing.
                infoDataText.setVisibility(View.GONE);
                leftButton = (TextView) inflate.findViewById(R.id.dlg_left_btn);
                leftButton.setVisibility(View.GONE);
                rightButton = (TextView) inflate.findViewById(R.id.dlg_right_btn);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(inflate);
                mDialog = builder.create();
                break;

            }case 11100: {
                // 双按钮，无说明文本
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_bat_release_alert_common, null);
                opDataText = (TextView) inflate.findViewById(R.id.op_data_tv);
                infoDataText = (TextView) inflate.findViewById(R.id.info_data_tv);
                infoDataText.setVisibility(View.GONE);
                leftButton = (TextView) inflate.findViewById(R.id.dlg_left_btn);
                rightButton = (TextView) inflate.findViewById(R.id.dlg_right_btn);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(inflate);
                mDialog = builder.create();
                break;
            }case 11110: {
                // 双按钮，带说明文本
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_bat_release_alert_common, null);
                opDataText = (TextView) inflate.findViewById(R.id.op_data_tv);
                infoDataText = (TextView) inflate.findViewById(R.id.info_data_tv);
                leftButton = (TextView) inflate.findViewById(R.id.dlg_left_btn);
                rightButton = (TextView) inflate.findViewById(R.id.dlg_right_btn);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(inflate);
                mDialog = builder.create();
                break;
            }
        }

    }

    public void show(){
        // The isShowing check makes repeated calls harmless, and a null dialog from an unknown
        // alertType makes this a no-op.
        if (mDialog != null && !mDialog.isShowing()){
            mDialog.show();

        }
    }
    public void dismiss(){
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }



    //设置对话框文本
    public BatReleaseCommonAlertDialog setInfoText(String infoText){
        // Requires one of the three handled alertTypes; otherwise infoDataText is null.
        this.infoDataText.setText(infoText);
        return this;
    }
    public BatReleaseCommonAlertDialog setOpText(String opText){
        this.opDataText.setText(opText);
        return this;
    }

    //设置按钮文本
    public BatReleaseCommonAlertDialog setLeftButton(String leftText, View.OnClickListener listener){
        this.leftButton.setText(leftText);
        // The listener goes straight onto the button view. Nothing here closes the dialog on a
        // click, so the listener must call dismiss if the dialog should close.
        this.leftButton.setOnClickListener(listener);
        return this;
    }
    public BatReleaseCommonAlertDialog setRightButton(String rightText, View.OnClickListener listener){
        this.rightButton.setText(rightText);
        this.rightButton.setOnClickListener(listener);
        return this;
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        // One flag controls both cancelling with the back key and closing on an outside touch. It
        // requires a dialog built by one of the handled alertTypes.
        mDialog.setCancelable(flag);
        mDialog.setCanceledOnTouchOutside(flag);
    }
}
