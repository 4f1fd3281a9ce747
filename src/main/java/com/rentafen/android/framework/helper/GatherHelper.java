/*
 * Holds process-wide state in static fields: the Application given to init, the signed-in User and
 * a foreground flag that callers set. The user accessors read through the shared User and return
 * 0, an empty string or false when no user is set, so callers need no null check. init must run
 * before getContext returns a non-null Context, and setUser replaces the user without touching the
 * Application.
 */
package com.rentafen.android.framework.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.rentafen.android.framework.anjukelib.PhoneInfo;
import com.rentafen.android.framework.model.User;

public class GatherHelper {
    /**
     * Stays null until init runs, and getContext hands it out as a plain Context.
     */
    private static Application application;
    /**
     * Every user accessor below reads this field, and null means no signed-in user.
     */
    private static User user;
    private static boolean isForeground;

    public static void init(Application application, User aUser) {
        GatherHelper.application = application;
        user = aUser;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        GatherHelper.user = user;
    }

    public static void setForeground(boolean isForeground) {
        GatherHelper.isForeground = isForeground;
    }

    public static boolean isForeground() {
        return isForeground;
    }

    public static boolean hasAppUser() {
        if (user != null) {
            return true;
        }
        return false;
    }


    public static long getAccountId() {
        return user == null ? 0 : user.getAccountId();
    }

    public static String getTrueName() {
        return user == null ? "" : user.getTrueName();
    }

    public static long getCompanyId() {
        return user == null ? 0 : user.getCompanyId();
    }

    public static long getDepartmentId() {
        return user == null ? 0 : user.getDepartmentId();
    }

    public static int getCityId() {
        return user == null ? 0 : user.getCityId();
    }

    public static long getRoleId() {
        return user == null ? 0 : user.getRoleId();
    }

    //账号类型为 "2" 的用户
    public static boolean isUserV2() {
        // TextUtils.equals accepts a null account type and returns false for it.
        return user != null && TextUtils.equals(user.getAccountType(), "2");
    }

    //判断专业版 ( 值为2) , 未设置时默认写入 "1"
    public static boolean isProfessionalVersion() {
        // Writing the default changes the shared User, so later reads of getJkjVersion see "1"
        // instead of null.
        if (user == null) return false;
        if (user.getJkjVersion() == null) {
            user.setJkjVersion("1");
        }
        return TextUtils.equals("2", user.getJkjVersion());
    }


    public static Context getContext() {
        return application;
    }

    public static boolean isJkjApp() {
        // Putting the constant first means a null appName gives false instead of throwing.
        return "a-jkj".equals(PhoneInfo.appName);
    }

}
