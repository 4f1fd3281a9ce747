// Stand-in for the analytics vendor SDK's WMDA entry class: after init it records events, stamped
// with the app, channel and user information it was given, into the in-memory EventStorage. It
// sends nothing.
package com.dortefen.wmda.api;

import com.dortefen.wmda.data.EventProto;
import com.dortefen.wmda.log.Logger;
import com.dortefen.wmda.storage.EventStorage;

import java.util.LinkedHashMap;
import java.util.Map;

public class WMDA {
    private static volatile WMDAConfig sConfig;
    private static String sUserId = "";
    private static final Map<String, String> sUserSlots = new LinkedHashMap<>();

    public static void init(WMDAConfig config) {
        if (config == null || config.context == null) {
            Logger.error("WMDA", "init: config or context is null");
            return;
        }
        sConfig = config;
        Logger.info("WMDA", "init appId=" + config.appId + " channel=" + config.channelId);
    }

    public static synchronized void setUserID(String userId) {
        sUserId = userId == null ? "" : userId;
    }

    public static void setUS1(String key, String value) {
        setUserSlot("us1", key, value);
    }

    public static void setUS2(String key, String value) {
        setUserSlot("us2", key, value);
    }

    public static void setUS3(String key, String value) {
        setUserSlot("us3", key, value);
    }

    public static void setUS4(String key, String value) {
        setUserSlot("us4", key, value);
    }

    private static synchronized void setUserSlot(String slot, String key, String value) {
        sUserSlots.put(slot, key + "=" + value);
    }

    /** Stamps the event and stores it; events before init are dropped, as the SDK does. */
    public static void trackEvent(EventProto.Event event) {
        WMDAConfig config = sConfig;
        if (config == null) {
            return;
        }
        synchronized (WMDA.class) {
            event.attributes.put("app_id", String.valueOf(config.appId));
            event.attributes.put("channel", String.valueOf(config.channelId));
            event.attributes.put("user_id", sUserId);
            event.attributes.putAll(sUserSlots);
        }
        EventStorage.getInstance().saveEvent(EventStorage.SAVE_TYPE_NORMAL, event);
    }
}
