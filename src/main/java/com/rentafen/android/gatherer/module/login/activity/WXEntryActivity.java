/*
 * Handles two WeChat SDK message callbacks. A get-message request relaunches this app through its
 * own launcher intent. A show-message request toasts the extInfo text, but only when the payload
 * is an app-extend object.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.Intent;
import android.widget.Toast;

import com.rentafen.android.gatherer.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WXEntryActivity extends BaseActivity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
