/*
 * Logs the user out through the gesture-forget path: it sends ACTION_FORGET_GESTURE locally, which
 * UserReceiver handles by resetting the gesture and clearing user data. It then starts
 * CombineLoginActivity as a new, cleared task, with a page id for logging.
 */
package com.rentafen.android.gatherer.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;

public class UserTool {

    public static void forgetGestureAndLogin(Context context) {
        Intent forgetGestureIntent = new Intent();
        forgetGestureIntent.setAction("ACTION_FORGET_GESTURE");
        LocalBroadcastManager.getInstance(GatherApp.getInstance()).sendBroadcast(forgetGestureIntent);

        Intent intentNew = LogUtils.createPageIdIntent(LogAction.logCode1140000);
        intentNew.setClass(context, CombineLoginActivity.class);
        intentNew.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentNew);
    }
}
