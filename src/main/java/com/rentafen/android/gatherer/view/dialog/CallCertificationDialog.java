/*
 * Shows a dialog with the signed-in user's phone number and buttons to cancel, change the number
 * or place a call. The constructor sets the listener only when the activity is a
 * HouseCollectionDetailsActivity; other callers pass one through setListener. Cancel closes the
 * dialog here. The change-number and call buttons only notify the listener and leave the dialog
 * open, so the listener decides when to call dismissIfShowing.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.framework.log.DialogLayoutUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.CallCertificationBinding;
import com.rentafen.android.gatherer.module.collecthouse.activity.HouseCollectionDetailsActivity;

public class CallCertificationDialog implements View.OnClickListener {

    private CallCertificationBinding mBinding;
    private Dialog mDialog;

    private OnCertificationDialogClickListener listener;

    public CallCertificationDialog(Activity activity) {

        if(activity instanceof HouseCollectionDetailsActivity) {
            // Casting assumes that this activity type implements the click listener interface.
            listener = (OnCertificationDialogClickListener) activity;
        }

        DisplayUtil.init(activity.getWindowManager());
        mDialog = new Dialog(activity);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),R.layout.dialog_call_cerification,null,false);
        String phone = UserSession.getPhoneNumber();
        // Splits the number into groups of 3, 4 and 4 characters separated by two spaces, so it
        // needs at least 11 characters; 12345678901 shows as "123  4567  8901".
        mBinding.phoneTv.setText(phone.substring(0,3) + "  " + phone.substring(3,7) + "  " + phone.substring(7,11));

        mBinding.cancelTv.setOnClickListener(this);
        mBinding.changeTelTv.setOnClickListener(this);
        mBinding.callTv.setOnClickListener(this);

        mDialog.setContentView(mBinding.getRoot());

        DialogLayoutUtil.setWindowLayout(mDialog, Gravity.CENTER, 25, 0, -1,
                -2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                mDialog.dismiss();
                break;

            case R.id.change_tel_tv:
                // These two cases call the listener directly, so a listener must be in place
                // before either button is pressed.
                listener.onChangeTel();
                break;

            case R.id.call_tv:
                listener.onCall();
                break;
        }
    }

    public void setListener(OnCertificationDialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if(null != mDialog) {
            mDialog.show();
        }
    }

    public void dismissIfShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnCertificationDialogClickListener {
        void onCall();
        void onChangeTel();
    }

}
