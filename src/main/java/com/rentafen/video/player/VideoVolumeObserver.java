/*
 * Compares each music-stream volume reading with the previous one and posts MUTE or UNMUTE to the
 * handler only when the volume crosses zero. The observer must be registered with a content
 * resolver by its user to get onChange calls.
 */
package com.rentafen.video.player;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

/**
 * 观察媒体音量变化，静音和取消静音时通知 handler
 */
public class VideoVolumeObserver extends ContentObserver {
    public static final int MUTE = 0;
    public static final int UNMUTE = 1;

    private Handler handler;
    private Context context;
    /**
     * Stays -1 when context is null, but onChange then returns before using it.
     */
    private int lastVolume = -1;

    public VideoVolumeObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
        this.handler = handler;

        if (context != null) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            lastVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (context == null || handler == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        Message msg = new Message();
        // For example, 3 then 0 sends MUTE, 0 then 2 sends UNMUTE, and 3 then 5 sends nothing;
        // lastVolume is updated in every case.
        if (lastVolume == 0 && currentVolume >= 1) {
            msg.what = UNMUTE;
            handler.sendMessage(msg);
        } else if (lastVolume >= 1 && currentVolume == 0) {
            msg.what = MUTE;
            handler.sendMessage(msg);
        }
        lastVolume = currentVolume;
    }
}
