/*
 * Reports whether this app is in the foreground. From Lollipop on, it looks for a running process
 * of foreground importance whose package list holds this package. Earlier versions compare the
 * package of the top activity in the most recent task. A missing service or process list yields
 * false.
 */
package com.rentafen.android.framework.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class TaskUtils {
    /**
     * 检查自己是否在前台界面
     * note：需要 <uses-permission android:name="android.permission.GET_TASKS"/>
     *
     * @param context context
     * @return 是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        boolean isForegound = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = null;
            // A security exception here is swallowed, which leaves the list null and the result
            // false.
            try {
                procInfos = activityManager.getRunningAppProcesses();
            } catch (Exception e) {
                //ignore Security exception
            }
            if (procInfos == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isForegound = true;
                            // This break leaves only the inner package loop; the outer loop keeps
                            // scanning, but a true result cannot be reset.
                            break;
                        }
                    }
                }
            }

        } else {
            // Only the most recent task is requested, so the top activity of entry 0 decides the
            // result.
            List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);
            ComponentName componentInfo = task.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isForegound = true;
            }
        }
        return isForegound;
    }
}
