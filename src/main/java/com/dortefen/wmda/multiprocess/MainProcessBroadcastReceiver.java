/*
 * Receives the save broadcast and, when its "code" extra is 1, rebuilds the EventProto.Event from
 * the "save_event" bytes and stores it under its "save_type" through EventStorage; any failure is
 * only logged, so a bad broadcast is dropped.
 */
package com.dortefen.wmda.multiprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortefen.wmda.data.EventProto;
import com.dortefen.wmda.storage.EventStorage;
import com.dortefen.wmda.log.Logger;

public class MainProcessBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("MainProcessBroadcastReceiver", "已接收多进程广播");
        try {
            // A missing "code" extra reads as 0, and the intent is then ignored.
            int code = intent.getIntExtra("code", 0);
            if (code == 1) {
                Logger.info("MainProcessBroadcastReceiver", "收到广播，进行事件存储");
                int saveType = intent.getIntExtra("save_type", 1);
                byte[] data = intent.getByteArrayExtra("save_event");
                EventProto.Event event = EventProto.Event.parseFrom(data);
                EventStorage.getInstance().saveEvent(saveType, event);
            }
        } catch (Exception e) {
            Logger.info("MainProcessBroadcastReceiver", "多进程广播异常：" + e.toString());
        }
    }
}
