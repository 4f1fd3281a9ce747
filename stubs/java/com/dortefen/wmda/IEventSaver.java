// Stand-in for the analytics vendor SDK's IEventSaver binder interface: another process hands the
// main process an event's bytes through it.
package com.dortefen.wmda;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEventSaver extends IInterface {

    void saveEvent(int saveType, byte[] data) throws RemoteException;

    abstract class EventSaverStub extends Binder implements IEventSaver {
        private static final String DESCRIPTOR = "com.dortefen.wmda.IEventSaver";
        static final int TRANSACTION_saveEvent = IBinder.FIRST_CALL_TRANSACTION;

        public EventSaverStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventSaver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEventSaver) {
                return (IEventSaver) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_saveEvent) {
                data.enforceInterface(DESCRIPTOR);
                saveEvent(data.readInt(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEventSaver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void saveEvent(int saveType, byte[] data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeInt(saveType);
                    request.writeByteArray(data);
                    remote.transact(TRANSACTION_saveEvent, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }
    }
}
