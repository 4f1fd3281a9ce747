// Stand-in for the video player SDK's WPlayerVideoView. Nothing is decoded: the view is a black
// placeholder showing the play position, and "playing" advances that position by the clock (every
// 100 ms) up to the video's length. The length and picture size come from the header line of the
// stand-in recorder's files ("duration=... width=... height=..."), else from the media metadata,
// else 15 s and 1280x720 (as for any network url). setVideoPath prepares after 200 ms and calls
// the prepared listener; start() plays (at once, or when prepared) and reports info 3 (first
// frame); the end calls the completion listener. A local file that does not exist reports error
// (1, -1004). Listeners are called on the main thread.
package com.dortefen.wplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dortefen.wplayer.player.IMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WPlayerVideoView extends View {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private static final long TICK_MS = 100;
    private static final long PREPARE_MS = 200;
    private static final int DEFAULT_DURATION = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public int getVideoWidth() {
            return videoWidth;
        }

        @Override
        public int getVideoHeight() {
            return videoHeight;
        }
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    private String path;
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;
    private boolean firstFrameReported;
    private int duration;
    private int position;
    private int pendingSeek = -1;
    private int videoWidth;
    private int videoHeight;
    private long lastTick;
    private boolean live;
    private boolean useBuffering;
    private long bufferSize;
    private int playerType;
    private boolean mediaCodec;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            prepare();
        }
    };

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position = (int) Math.min(duration, position + now - lastTick);
            lastTick = now;
            invalidate();
            if (position >= duration) {
                state = STATE_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player);
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public WPlayerVideoView(Context context) {
        this(context, null);
    }

    public WPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setVideoPath(String path) {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(playTick);
        this.path = path;
        state = STATE_PREPARING;
        position = 0;
        firstFrameReported = false;
        handler.postDelayed(prepareTask, PREPARE_MS);
    }

    private void prepare() {
        if (state != STATE_PREPARING) {
            return;
        }
        String localPath = localPath(path);
        if (localPath != null && !new File(localPath).isFile()) {
            state = STATE_ERROR;
            startWhenPrepared = false;
            if (onErrorListener != null) {
                onErrorListener.onError(player, 1, -1004);
            }
            return;
        }
        readMediaInfo(localPath);
        state = STATE_PREPARED;
        if (pendingSeek >= 0) {
            position = Math.min(pendingSeek, duration);
            pendingSeek = -1;
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(player);
        }
        if (startWhenPrepared && state == STATE_PREPARED) {
            start();
        }
        invalidate();
    }

    /**
     * The file path for a local path or file: uri, null for a network url.
     */
    private static String localPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path.contains("://") ? null : path;
    }

    private void readMediaInfo(String localPath) {
        duration = DEFAULT_DURATION;
        videoWidth = 1280;
        videoHeight = 720;
        if (localPath == null) {
            return;
        }
        String header = readHeader(localPath);
        Matcher m = Pattern.compile("duration=(\\d+) width=(\\d+) height=(\\d+)").matcher(header);
        if (m.find()) {
            duration = Integer.parseInt(m.group(1));
            if (Integer.parseInt(m.group(2)) > 0 && Integer.parseInt(m.group(3)) > 0) {
                videoWidth = Integer.parseInt(m.group(2));
                videoHeight = Integer.parseInt(m.group(3));
            }
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = Integer.parseInt(value);
            }
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                videoWidth = Integer.parseInt(width);
                videoHeight = Integer.parseInt(height);
            }
        } catch (RuntimeException e) {
            // keeps the defaults
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }

    private static String readHeader(String localPath) {
        byte[] head = new byte[512];
        try (InputStream in = new FileInputStream(localPath)) {
            int read = in.read(head);
            return read > 0 ? new String(head, 0, read, Charset.forName("US-ASCII")) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public void start() {
        if (state == STATE_PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (!isInPlaybackState() || state == STATE_PLAYING) {
            return;
        }
        if (state == STATE_COMPLETED) {
            position = 0;
        }
        state = STATE_PLAYING;
        startWhenPrepared = false;
        lastTick = SystemClock.uptimeMillis();
        if (!firstFrameReported) {
            firstFrameReported = true;
            if (onInfoListener != null) {
                onInfoListener.onInfo(player, 3, 0);
            }
        }
        handler.postDelayed(playTick, TICK_MS);
        invalidate();
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == STATE_PLAYING) {
            handler.removeCallbacks(playTick);
            state = STATE_PAUSED;
            invalidate();
        }
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            position = Math.max(0, Math.min(msec, duration));
            if (state == STATE_COMPLETED) {
                state = STATE_PAUSED;
            }
            invalidate();
        } else {
            pendingSeek = msec;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED
                || state == STATE_COMPLETED;
    }

    public boolean canPause() {
        return isInPlaybackState();
    }

    public boolean canSeekForward() {
        return isInPlaybackState();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? position : 0;
    }

    /**
     * Length in milliseconds, -1 until prepared.
     */
    public int getDuration() {
        return isInPlaybackState() ? duration : -1;
    }

    public void stopPlayback() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(playTick);
        state = STATE_IDLE;
        startWhenPrepared = false;
        position = 0;
    }

    public void release(boolean clearTargetState) {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(playTick);
        state = STATE_IDLE;
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    public void stopBackgroundPlay() {
    }

    public void setIsLive(boolean live) {
        this.live = live;
    }

    public void setIsUseBuffing(boolean useBuffering, long bufferSize) {
        this.useBuffering = useBuffering;
        this.bufferSize = bufferSize;
    }

    public void setPlayer(int playerType) {
        this.playerType = playerType;
    }

    public void setUserMeidacodec(boolean mediaCodec) {
        this.mediaCodec = mediaCodec;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        String text = state == STATE_ERROR ? "视频无法播放"
                : (isPlaying() ? "▶ " : "") + format(getCurrentPosition()) + " / "
                + format(Math.max(getDuration(), 0));
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    private static String format(int milliseconds) {
        int seconds = milliseconds / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
