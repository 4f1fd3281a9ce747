/*
 * Turns touch gestures into video controls. Single taps and double taps go to the control
 * listener, with double taps held back by a 500 ms gap. Vertical scrolls change the music volume
 * on the right half of the screen and the brightness on the left half. Horizontal scrolls build up
 * a seek offset that onSeek reports until finishSeek ends it. Scrolls and double taps are ignored
 * while locked, which is the starting state. The control listener is called without null checks,
 * so setControlVideoListener must run before any gesture arrives.
 */
package com.rentafen.video.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.rentafen.android.framework.utils.DpUtils;

public class VideoGestureDetector extends GestureDetector.SimpleOnGestureListener {
    protected String TAG = VideoGestureDetector.class.getSimpleName();

    private onControlVideoListener controlListener;
    private OnScrollVolumeChangeListener scrollVolumeListener;
    private AudioManager audioManager;
    private Context context;

    public VideoGestureDetector(Context context) {
        this.context = context;
        // If the service lookup throws, the error is logged and audioManager stays null.
        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getClass().getSimpleName(), e);
        }
        // The threshold is 4 dp per scroll event for vertical moves, and horizontal moves need
        // half of it. At density 3 this is 12 px, so vertical steps must pass 12 px and horizontal
        // ones 6 px.
        scrollThreshold = DpUtils.dpToPx(4);
    }

    private long lastTime;

    /**
     * Starts true, so scrolls and double taps do nothing until setLocked(false). Single taps reach
     * the listener either way.
     */
    private boolean locked = true;
    private boolean callbackEnabled = true;

    public void setLocked(boolean lock) {
        locked = lock;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Cleared on each new touch and set again at the end of every onScroll call. So the volume
        // and brightness listener callbacks fire only on the first scroll event of a gesture,
        // while the actual adjustment runs on every event that passes the threshold.
        callbackEnabled = false;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.d(TAG, "onSingleTapUp: ");
        controlListener.onSingleTap();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if(locked){
            return false;
        }
        long now = System.currentTimeMillis();
        // onDoubleTapEvent is called for each event inside the second tap, and lastTime is updated
        // on every call. Only an event after a gap of more than 500 ms reports a double tap, so
        // events at 0, 100 and 200 ms give one callback.
        if (now - lastTime > 500) {
            controlListener.onDoubleTap();
        }
        lastTime = now;
        return true;
    }

    //滚动距离超过这个阈值才触发调节（水平方向为一半）
    private int scrollThreshold;
    private boolean seeking;
    private int seekOffset;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (locked || e1 == null) {
            return false;
        }
        // distanceY is the previous position minus the current one, so a positive value means the
        // finger moved up, which raises the level.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            if (e1.getX() > context.getResources().getDisplayMetrics().widthPixels / 2) {
                if (distanceY > scrollThreshold) {
                    if (!callbackEnabled) {
                        controlListener.onVolumeUp(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    }
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                } else if (distanceY < scrollThreshold * -1) {
                    if (!callbackEnabled) {
                        controlListener.onVolumeDown(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    }
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                // Notified on every vertical scroll in the right half, even when the step stayed
                // inside the threshold and no volume change was made.
                if (scrollVolumeListener != null) {
                    scrollVolumeListener.onVolumeChanged();
                }
            } else {
                if (distanceY > scrollThreshold) {
                    if (!callbackEnabled) {
                        controlListener.onBrightnessUp(BrightnessUtils.getBrightness(context));
                    }
                    BrightnessUtils.adjustBrightness(context, true);
                } else if (distanceY < scrollThreshold * -1) {
                    if (!callbackEnabled) {
                        controlListener.onBrightnessDown(BrightnessUtils.getBrightness(context));
                    }
                    BrightnessUtils.adjustBrightness(context, false);
                }
            }
        } else if (distanceX > (scrollThreshold / 2) || distanceX < (scrollThreshold * -1 / 2)) {
            // seekOffset adds up the raw pixel distances, which are positive when the finger moves
            // left. onSeek always receives 1 as its total, and the offset keeps growing until
            // finishSeek.
            seeking = true;
            seekOffset += (int) distanceX;
            controlListener.onSeek(seekOffset, 1);
        }
        callbackEnabled = true;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Reports the summed offset once and then resets it. Does nothing if no horizontal scroll has
     * happened since the last call.
     */
    public void finishSeek() {
        if (seeking) {
            controlListener.onSeekFinished(seekOffset);
            seekOffset = 0;
            seeking = false;
            Log.d(TAG, "onFling: " + seeking);
        }
    }


    public void setScrollVolumeChangeListener(OnScrollVolumeChangeListener listener) {
        scrollVolumeListener = listener;
    }

    public interface OnScrollVolumeChangeListener {
        void onVolumeChanged();
    }

    public void setControlVideoListener(onControlVideoListener listener) {
        controlListener = listener;
    }

    public interface onControlVideoListener {
        void onVolumeUp(int streamVolume);

        void onVolumeDown(int streamVolume);

        void onDoubleTap();

        void onSingleTap();

        void onBrightnessUp(int brightness);

        void onBrightnessDown(int brightness);

        void onSeek(int value, int total);

        void onSeekFinished(int offset);
    }
}
