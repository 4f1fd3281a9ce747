/*
 * Callbacks for push messages, errors, a device ID becoming available and clicked notifications.
 */
package com.rentafen.android.gatherer.listener;

import com.dortefen.wbpush.Push;

public interface MyPushListener {
    void OnMessage(Push.PushMessage pushMessage);

    void onError(int i, String s);

    void onDeviceIDAvalible(String s);

    void onNotificationClicked(String s);

}
