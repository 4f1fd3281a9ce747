/*
 * Shows a dialog about a missing permission with two choices: open this app's system settings
 * page, or cancel. Either choice dismisses the dialog and, when the caller asks, also finishes the
 * activity, so a screen that cannot work without the permission closes in both cases.
 */
package com.rentafen.android.framework.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.rentafen.android.framework.R;

public final class PermissionUtils {

    public static void showPermissionDialog(final Activity activity, String message, boolean shouldFinishActivityIfDenied) {
        // Because the dialog is not cancelable, back presses and outside touches do not close it;
        // only the two buttons do.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(message)
                .setTitle(activity.getString(R.string.permission))
                .setPositiveButton(activity.getString(R.string.permission_setting), (dialog, which) -> openAppSettings(activity, shouldFinishActivityIfDenied, dialog, which))
                .setNegativeButton(activity.getString(R.string.penner_cancel), (dialog, which) -> dismissDialog(shouldFinishActivityIfDenied, activity, dialog, which)).show();
    }

    private static void openAppSettings(Activity activity, boolean shouldFinishActivityIfDenied, DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        dialog.dismiss();
        // The activity finishes right after settings opens, so the user comes back to the screen
        // below it.
        if (shouldFinishActivityIfDenied) {
            activity.finish();
        }
    }

    private static void dismissDialog(boolean shouldFinishActivityIfDenied, Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (shouldFinishActivityIfDenied) {
            activity.finish();
        }
    }


}
