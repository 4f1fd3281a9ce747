// Stand-in for the push vendor SDK's Push client. There is no push server here: the client keeps
// its configuration and bound user, and the host hands it messages through deliverMessage(), which
// passes them on the main thread to the registered listeners (arrival, then a notification tap
// when asked), as the SDK does for a message from its server.
package com.dortefen.wbpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Push {
    private static final String TAG = "WPush";

    public enum MessageType {
        Notify, PassThrough
    }

    public static class PushMessage {
        public String messageID;
        public String messageContent;
        public MessageType messageType;
        public String messageContentType;
        public Map<String, String> messageInfos;

        public PushMessage() {
        }

        public PushMessage(String messageID, String messageContent, MessageType messageType) {
            this.messageID = messageID;
            this.messageContent = messageContent;
            this.messageType = messageType;
        }
    }

    public interface WPushListener {
        void onMessageArrived(PushMessage pushMessage);

        void onNotificationClicked(PushMessage pushMessage);

        void onRequiredPermissions(String[] permissions);

        void onError(int errorCode, String errorString);

        void onDeviceIDAvailable(String deviceID);
    }

    private static final Push INSTANCE = new Push();

    private final List<WPushListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private PushConfig config;
    private String deviceId;
    private String userId = "";

    public static Push getInstance() {
        return INSTANCE;
    }

    public void initPush(Context context, PushConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        log("initPush appId=" + config.appId + " pn=" + config.appPn);
    }

    public void addPushListener(final WPushListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (deviceId != null) {
            main().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeviceIDAvailable(deviceId);
                }
            });
        }
    }

    /** Connects to the push service; once connected the device id is known and announced. */
    public void connectService(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        if (deviceId != null) {
            return;
        }
        deviceId = UUID.randomUUID().toString().replace("-", "");
        final String id = deviceId;
        main().post(new Runnable() {
            @Override
            public void run() {
                for (WPushListener listener : listeners) {
                    listener.onDeviceIDAvailable(id);
                }
            }
        });
    }

    /** Binds the device to a user; an empty id unbinds it. */
    public void bindUser(String userId) {
        this.userId = userId == null ? "" : userId;
        log("bindUser " + this.userId);
    }

    /**
     * Delivers a message to the registered listeners on the main thread: onMessageArrived, then,
     * when {@code clicked} is true (the user tapped its notification), onNotificationClicked.
     */
    public void deliverMessage(final PushMessage message, final boolean clicked) {
        main().post(new Runnable() {
            @Override
            public void run() {
                for (WPushListener listener : listeners) {
                    listener.onMessageArrived(message);
                }
                if (clicked) {
                    for (WPushListener listener : listeners) {
                        listener.onNotificationClicked(message);
                    }
                }
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private void log(String message) {
        if (config != null && config.enableLog) {
            Log.d(TAG, message);
        }
    }
}
