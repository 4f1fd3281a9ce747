/*
 * Bound service that exposes an IEventSaver binder; each saveEvent call parses the byte array into
 * an EventProto.Event and passes it with its save type to EventStorage, logging instead of
 * throwing when parsing or storing fails.
 */
package com.dortefen.wmda.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dortefen.wmda.IEventSaver;
import com.dortefen.wmda.data.EventProto;
import com.dortefen.wmda.storage.EventStorage;
import com.dortefen.wmda.log.Logger;

public class MainProcessConnectService extends Service {

    /**
     * A single binder instance, handed to every client that binds.
     */
    IEventSaver.EventSaverStub binder = new IEventSaver.EventSaverStub() {
        @Override
        public void saveEvent(int saveType, byte[] data) throws RemoteException {
            try {
                EventProto.Event event = EventProto.Event.parseFrom(data);
                EventStorage.getInstance().saveEvent(saveType, event);
            } catch (Exception e) {
                Logger.info("MainProcessConnectService", e.toString());
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
