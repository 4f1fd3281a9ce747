package com.rentafen.android.framework.listener;

/**
 * Receives the horizontal distance of a swipe as it progresses: the start X minus the current X,
 * so a positive value is a swipe to the left.
 */
public interface GestureListener {

    void onGestureProgress(float diff);
}
