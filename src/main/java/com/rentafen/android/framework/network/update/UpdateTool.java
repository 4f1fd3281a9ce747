/*
 * Offers an app update in a dialog and, once the user accepts, downloads it while a progress
 * dialog is shown. showUpdateDialog builds a prompt that the back key cannot close, filled from
 * NewVersionData. The force flag hides that prompt's cancel button, keeps the prompt open after
 * the update button is pressed, and is passed on to startPatchDownload. There, force decides the
 * progress dialog's buttons. Without force, it gets a cancel button that asks for confirmation
 * before stopping the PatchDowner. With force, its button row is hidden. The caller's Context is
 * used for every dialog and for the downloader.
 */
package com.rentafen.android.framework.network.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.PatchDowner;
import com.rentafen.android.framework.view.CommonSimpleDialog;
import com.rentafen.android.framework.view.UnDismissProgressDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

public class UpdateTool {

    public static void showUpdateDialog(final Context context, final NewVersionData version, final boolean force) {
        // Each prompt's button listeners dismiss the dialog they were created with.
        final AlertDialog updateDialog = new AlertDialog.Builder(context).create();

        // The back key cannot close the prompt. In forced mode no button dismisses it either, so
        // it stays behind the progress dialog.
        updateDialog.setCancelable(false);

        View updateView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_update, null);
        TextView updateTitleView = (TextView) updateView.findViewById(R.id.updateTitleText);
        TextView updateContentView = (TextView) updateView.findViewById(R.id.updateContentText);
        Button updateButton = (Button) updateView.findViewById(R.id.updateButton);
        Button cancelButton = (Button) updateView.findViewById(R.id.cancelButton);

        if (force) {
            cancelButton.setVisibility(View.GONE);//隐藏
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Only the optional prompt is closed before the download starts. A forced prompt
                // stays showing.
                if (!force) {
                    updateDialog.dismiss();
                }

                startPatchDownload(context, version, force);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                updateDialog.dismiss();
            }
        });

        updateTitleView.setText(context.getString(R.string.appUpdateTitle, version.getVersion()));
        updateContentView.setText(version.getDescription());
        updateDialog.setView(updateView);
        updateDialog.show();
    }

    /**
     * Builds a new downloader and progress dialog on each call, so pressing update twice starts
     * two downloads.
     */
    private static void startPatchDownload(final Context context, final NewVersionData version, final boolean force) {
        final PatchDowner downloader = new PatchDowner(context);

        final UnDismissProgressDialog progressDialog = new UnDismissProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(UnDismissProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("版本更新中");
        progressDialog.setCancelable(false);

        // Dismissal stays off until onConfirm turns it back on just before calling dismiss(). The
        // progress dialog is closed here only through the confirmation dialog.
        if (!force) {
            progressDialog.setDismissable(false);
            progressDialog.setButton(UnDismissProgressDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WmdaAgent.onDialogClick(dialog, which);
                    new CommonSimpleDialog(context)
                            .setContent("正在下载安装包，确定终止？")
                            .setOnButtonClickListener(new CommonSimpleDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirm() {
                                    // Skipped when the downloader already reports it is cancelled,
                                    // so confirming a second time does not cancel it again.
                                    if (null != downloader && !downloader.isCancelled()) {
                                        downloader.cancel(false);
                                    }

                                    progressDialog.setDismissable(true);
                                    progressDialog.dismiss();
                                }

                                // Declining leaves the download running and the progress dialog
                                // open.
                                @Override
                                public void onCancel() {

                                }
                            })
                            .show();
                }
            });
        } else {
            // Hides the LinearLayout two levels above the negative button, which holds the
            // dialog's buttons. If that button does not exist, nothing is hidden. If the parent is
            // not a LinearLayout, the cast throws ClassCastException.
            if (null != progressDialog.getButton(UnDismissProgressDialog.BUTTON_NEGATIVE)) {
                ((LinearLayout) progressDialog.getButton(UnDismissProgressDialog.BUTTON_NEGATIVE).getParent()
                        .getParent()).setVisibility(View.GONE);
            }
        }

        downloader.setProgressDialog(progressDialog);
        downloader.execute(version);
    }
}
