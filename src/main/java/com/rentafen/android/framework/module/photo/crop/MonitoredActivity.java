/*
 * Extends Activity so that registered listeners hear of its create, start, stop and destroy
 * callbacks, each delivered after the framework's own handling via super and in registration
 * order. A listener registered after a callback has already run does not receive that event.
 */
package com.rentafen.android.framework.module.photo.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Activity with the ability to monitor its state.
 */
abstract class MonitoredActivity extends Activity {

    private final ArrayList<LifeCycleListener> lifeCycleListeners = new ArrayList<LifeCycleListener>();

    /**
     * Duplicates, judged by equals, are ignored, so each listener gets one call per event;
     * unregistering removes the first equal entry.
     */
    public void registerListener(LifeCycleListener listener) {
        if (lifeCycleListeners.contains(listener))
            return;
        lifeCycleListeners.add(listener);
    }

    public void unregisterListener(LifeCycleListener listener) {
        lifeCycleListeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners should not register or unregister from inside a callback, since changing the
        // ArrayList during this for-each loop can throw ConcurrentModificationException.
        for (LifeCycleListener listener : lifeCycleListeners) {
            listener.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifeCycleListener listener : lifeCycleListeners) {
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifeCycleListener listener : lifeCycleListeners) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleListener listener : lifeCycleListeners) {
            listener.onActivityStopped(this);
        }
    }

    public interface LifeCycleListener {
        public void onActivityCreated(MonitoredActivity activity);

        public void onActivityDestroyed(MonitoredActivity activity);

        public void onActivityStarted(MonitoredActivity activity);

        public void onActivityStopped(MonitoredActivity activity);
    }

    /**
     * Empty implementations of every callback, so a listener can extend this and override only the
     * events it needs.
     */
    public static class LifeCycleAdapter implements LifeCycleListener {
        @Override
        public void onActivityCreated(MonitoredActivity activity) {
        }

        @Override
        public void onActivityDestroyed(MonitoredActivity activity) {
        }

        @Override
        public void onActivityStarted(MonitoredActivity activity) {
        }

        @Override
        public void onActivityStopped(MonitoredActivity activity) {
        }
    }
}
