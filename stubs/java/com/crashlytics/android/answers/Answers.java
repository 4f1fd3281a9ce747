// Stand-in for the crash/analytics vendor's Answers: keeps the logged events in memory and sends
// nothing.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    private final List<CustomEvent> events = Collections.synchronizedList(new ArrayList<CustomEvent>());

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        if (event != null) {
            events.add(event);
        }
    }

    public List<CustomEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
