/*
 * Opens system screens for dialing and for writing an SMS, and puts text on the clipboard. Each
 * screen only comes up prefilled; nothing is dialed or sent here. Only the clipboard uses the
 * shared GatherHelper context; the other methods need a caller's context.
 */
package com.rentafen.android.framework.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rentafen.android.framework.helper.GatherHelper;

public class CallSysIntentUtil {

    /**
     * 启动系统拨号界面  不拨打
     *
     * @param context
     * @param phoneNumber
     */
    public static void callPhone(Context context, String phoneNumber) {
        try {
            // ACTION_DIAL only shows the number in the dialer, so no call permission is needed.
            // Only SecurityException is caught, so a device with no dialer still throws.
            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNumber));
            context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动系统Sms界面  不发送
     *
     * @param context 上下文
     * @param body    Sms内容
     */
    public static void sendSms(Context context, String body) {
        // An empty phone gives the URI "smsto:" with no recipient filled in.
        sendSmsTo(context, body, "");
    }

    /**
     * 启动系统Sms界面
     *
     * @param context 上下文
     * @param body    sms
     */
    public static void sendSmsTo(Context context, String body , String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO , Uri.parse("smsto:" + phone));
            // The text travels in the "sms_body" extra, which the messaging app reads to prefill
            // the message.
            intent.putExtra("sms_body" , body);
            context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制到剪切板
     *
     */
    public static void copyToClipboard(String content) {
        // Uses the android.content ClipboardManager, whose setText stores plain text.
        ClipboardManager cmb = (ClipboardManager) GatherHelper.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setText(content);
    }
}
