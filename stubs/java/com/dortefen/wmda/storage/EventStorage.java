// Stand-in for the analytics vendor SDK's EventStorage: keeps the events in memory (the SDK would
// store them and upload them later; this one sends nothing).
package com.dortefen.wmda.storage;

import com.dortefen.wmda.data.EventProto;
import com.dortefen.wmda.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class EventStorage {
    public static final int SAVE_TYPE_NORMAL = 1;

    private static final EventStorage INSTANCE = new EventStorage();

    private final List<EventProto.Event> events = new ArrayList<>();

    public static EventStorage getInstance() {
        return INSTANCE;
    }

    public synchronized void saveEvent(int saveType, EventProto.Event event) {
        if (event == null) {
            return;
        }
        events.add(event);
        Logger.info("EventStorage", "saved(" + saveType + "): " + event);
    }

    public synchronized List<EventProto.Event> getEvents() {
        return new ArrayList<>(events);
    }
}
