/*
 * Lets the user choose an avatar source from a centered dialog offering capture and gallery.
 * Choosing the gallery logs a page view, tells the listener and closes the dialog. Choosing
 * capture logs a page view and then requests the camera permission through RxPermissions. When the
 * permission is granted the listener is told and the dialog closes; when it is refused a
 * permission explanation is shown and the dialog stays open. The host activity must implement
 * ImageChooseListener and be a FragmentActivity, since both casts are unconditional.
 */
package com.rentafen.profile.activity.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.PermissionUtils;
import com.rentafen.profile.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 功能：选择照片dialog
 */
public class HeadIconDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private View rootView;
    private ImageChooseListener listener;

    public HeadIconDialog(Activity activity) {
        this.activity = activity;
        // The cast has no check, so a host activity that does not implement ImageChooseListener
        // throws ClassCastException here.
        listener = (ImageChooseListener) activity;
        initView();
        dialog = new Dialog(activity, R.style.dialog_error);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        // The size comes from dimension resources that are already in pixels, so no dp conversion
        // is needed.
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 0, 0,
                activity.getResources().getDimensionPixelSize(R.dimen.head_icon_dialog_width),
                activity.getResources().getDimensionPixelSize(R.dimen.head_icon_dialog_height));
    }

    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_head_icon, null);
        rootView.findViewById(R.id.captureImage).setOnClickListener(this);
        rootView.findViewById(R.id.galleryImage).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.captureImage) {
            UserUtil.trackPageView(LogAction.HEAD_ICON_CAPTURE);
            // The dialog stays open until the permission result arrives.
            requestCameraPermission();

        } else if (id == R.id.galleryImage) {
            UserUtil.trackPageView(LogAction.HEAD_ICON_GALLERY);
            listener.onPickFromGallery();
            dismiss();

        }
    }

    private void requestCameraPermission() {
        // This cast requires the activity to be a FragmentActivity.
        RxPermissions rxPermissions = new RxPermissions(((FragmentActivity) activity));
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> handleCameraPermission(granted));
    }

    private void handleCameraPermission(Boolean granted) throws Exception {
        if (granted) {
            listener.onCameraGranted();
            dismiss();

        } else {
            // The prompt is built from the permission_tips format, filled with the app name and
            // the camera permission label.
            String content = activity.getString(R.string.permission_tips, activity.getString(R.string.app_name), activity.getString(R.string.permission_camera));
            // The dialog is not dismissed on refusal, so both options remain available.
            PermissionUtils.showPermissionDialog(activity, content, false);
        }
    }

    public interface ImageChooseListener {
        void onCameraGranted();

        void onPickFromGallery();
    }


}
