/*
 * Phone helpers: place a call directly, with or without a CALL_PHONE permission check, and test a
 * string against a fixed mobile number pattern.
 */
package com.rentafen.android.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
    /**
     * 直接拨打电话，无权限时先申请权限
     */
    public static void callPhone(Activity activity, String phone, int requestCode) {
        // Without the permission nothing is dialed; the result arrives in the activity's
        // onRequestPermissionsResult with requestCode, and the caller has to call again to place
        // the call.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }

    /**
     * 直接拨打电话，不检查权限
     */
    public static void dialPhone(Activity activity, String phone) {
        // ACTION_CALL needs CALL_PHONE, and without it startActivity throws SecurityException.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public static boolean isMobileNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // The whole string must be 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more.
        // For example, 13812345678 matches, while 16612345678 and +8613812345678 do not.
        Pattern p = Pattern.compile("[1][34578]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
