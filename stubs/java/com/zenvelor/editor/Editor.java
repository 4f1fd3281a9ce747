// Stand-in for the video SDK's Editor, which plays an editing timeline on the preview and exports
// it. No decoding or encoding is done: the timeline is the video registered last with
// ResourceManager. Playback runs by the clock (position reported every 100 ms until the video's
// length, read from the file; see PlaceholderMedia), and export copies that video into the export
// folder. All callbacks arrive on the main thread.
//
// Player states: 16 stopped, 17 playing, 18 paused. Error codes: 0x2001 no video to play or
// export, 0x2002 the export could not be written.
package com.zenvelor.editor;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.util.PlaceholderMedia;
import com.zenvelor.timeline.MediaResource;
import com.zenvelor.timeline.ResourceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Editor {
    private static final int STATE_STOPPED = 16;
    private static final int STATE_PLAYING = 17;
    private static final int STATE_PAUSED = 18;
    private static final long TICK_MS = 100;
    private static final long DEFAULT_DURATION = 10000;

    private final IEditorListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int playerState = STATE_STOPPED;
    private long duration;
    private long position;
    private long lastTick;
    private float videoVolume = 1f;
    private float musicVolume = 1f;
    private boolean exporting;
    private boolean released;

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            if (playerState != STATE_PLAYING) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position = Math.min(duration, position + now - lastTick);
            lastTick = now;
            listener.onPlaying(position);
            if (position >= duration) {
                playerState = STATE_STOPPED;
                position = 0;
                listener.onPlayFinished();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public Editor(Activity activity, CustomGLSurfaceView preview, EditorParameters parameters,
                  IEditorListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the timeline JSON (tag names it) and reports it parsed.
     */
    public boolean loadJson(final JSONObject json, String tag) {
        if (released) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    listener.onJsonParsed(json);
                }
            }
        });
        return true;
    }

    public int getPlayerState() {
        return playerState;
    }

    /**
     * Resumes when paused, otherwise plays the timeline from the start.
     */
    public void play(String id) {
        if (released || playerState == STATE_PLAYING) {
            return;
        }
        if (playerState == STATE_PAUSED) {
            playerState = STATE_PLAYING;
            lastTick = SystemClock.uptimeMillis();
            listener.onPlayResumed();
            handler.postDelayed(playTick, TICK_MS);
            return;
        }
        MediaResource video = ResourceManager.getInstance().getLastVideo();
        if (video == null) {
            listener.onError(0x2001, "没有可播放的视频");
            return;
        }
        duration = durationOf(video.path);
        position = 0;
        listener.onPlayPrepared();
        playerState = STATE_PLAYING;
        lastTick = SystemClock.uptimeMillis();
        listener.onPlayStarted();
        listener.onAudioTrackStarted();
        handler.postDelayed(playTick, TICK_MS);
    }

    public void pause() {
        if (playerState != STATE_PLAYING) {
            return;
        }
        handler.removeCallbacks(playTick);
        playerState = STATE_PAUSED;
        listener.onPlayPaused();
    }

    /**
     * forExport tells a stop before an export from a user stop; both end playback.
     */
    public void stop(boolean forExport) {
        if (playerState == STATE_STOPPED) {
            return;
        }
        handler.removeCallbacks(playTick);
        playerState = STATE_STOPPED;
        position = 0;
        listener.onPlayStopped();
    }

    public void setVideoVolume(float volume) {
        videoVolume = volume;
    }

    public void setMusicVolume(float volume) {
        musicVolume = volume;
    }

    public void export(ExportConfig config) {
        export(config.getVideoSavePath());
    }

    /**
     * Writes the timeline's video into the folder savePath; progress is reported in five steps.
     */
    public void export(final String savePath) {
        if (released || exporting) {
            return;
        }
        final MediaResource video = ResourceManager.getInstance().getLastVideo();
        if (video == null) {
            listener.onError(0x2001, "没有可导出的视频");
            return;
        }
        exporting = true;
        listener.onExportStarted();
        for (int step = 1; step <= 5; step++) {
            final int percent = step * 20;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!exporting) {
                        return;
                    }
                    listener.onExporting(percent);
                    if (percent == 100) {
                        exporting = false;
                        finishExport(video.path, savePath);
                    }
                }
            }, step * TICK_MS);
        }
    }

    private void finishExport(String sourcePath, String savePath) {
        File out = new File(savePath, "editor_" + System.currentTimeMillis() + ".mp4");
        try {
            copy(new File(sourcePath), out);
        } catch (IOException e) {
            listener.onError(0x2002, "视频导出失败：" + out.getAbsolutePath());
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("videoSavePath", out.getAbsolutePath());
        } catch (JSONException e) {
            // not thrown for a string value
        }
        listener.onExportStopped(result);
    }

    public void cancelExport() {
        if (exporting) {
            exporting = false;
            listener.onExportCanceled();
        }
    }

    public void release() {
        released = true;
        exporting = false;
        playerState = STATE_STOPPED;
        handler.removeCallbacksAndMessages(null);
    }

    private static long durationOf(String path) {
        long duration = PlaceholderMedia.readDuration(path, -1);
        if (duration > 0) {
            return duration;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                return Long.parseLong(value);
            }
        } catch (RuntimeException e) {
            // falls back below
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
        return DEFAULT_DURATION;
    }

    private static void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
