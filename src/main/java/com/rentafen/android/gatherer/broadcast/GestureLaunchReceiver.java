/*
 * Handles only the "LAUNCH_GESTURE_ACTIVITY" action and opens GestureLoginActivity with the extra
 * keyGestureAction set to "gestureUnlock"; any other action is ignored.
 */
package com.rentafen.android.gatherer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentafen.android.gatherer.module.login.activity.GestureLoginActivity;

public class GestureLaunchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("LAUNCH_GESTURE_ACTIVITY")) {
            Intent gestureIntent = new Intent(context, GestureLoginActivity.class);
            // NEW_TASK is required because a receiver's context is not an Activity; NO_ANIMATION
            // suppresses the transition.
            gestureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            gestureIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            gestureIntent.putExtra("keyGestureAction", "gestureUnlock");
            context.startActivity(gestureIntent);
        }
    }
}
