/*
 * Reports whether a given activity class is the root activity of one of the running tasks.
 */
package com.rentafen.android.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActivityUtil {

    public static boolean isActivityRunning(Context context, Class<? extends Activity> cls) {
        // resolveActivity gives null when the class matches no activity of the package, and the
        // method then returns false without querying any tasks.
        ComponentName activity = new Intent(context, cls).resolveActivity(context.getPackageManager());
        if (activity != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 10 tasks are checked, and only each task's base activity is compared, so an
            // activity stacked above another root is not found.
            List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.equals(activity)) {
                    return true;
                }
            }
        }

        return false;
    }
}
