/*
 * Writes queued video frames and audio samples into a recorder on a pool thread, and completes the
 * clip when asked. start() runs a WriteTask loop that takes at most one frame and one audio sample
 * per pass. Once finishRecording() has set the finish flag and both queues are empty, the loop
 * stops the recorder, rotates the file for a nonzero orientation, reads the duration back from the
 * file and passes the clip to the listener. release() ends the loop and runs a ReleaseTask, which
 * waits for the worker and then frees the recorder, the queued data and the bitmaps.
 */
package com.zenvelor.recorder.video;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.zenvelor.core.other.ThreadPoolHelper;
import com.zenvelor.core.recorder.BaseRecorder;
import com.zenvelor.core.util.VideoFileUtil;
import com.zenvelor.muxer.MP4ParserUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ClipRecorder {
    /**
     * Filled by producers and drained by the worker; every frame polled, whether recorded or
     * skipped, has its data released, and ReleaseTask releases whatever is left.
     */
    public final ConcurrentLinkedQueue<PendingFrame> frameQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<AudioSample> audioQueue = new ConcurrentLinkedQueue<>();
    public String clipPath;
    public String outputDir;
    public String fileName;
    /**
     * Set from each recorded video frame's timestamp, then replaced by the file's metadata
     * duration in milliseconds when a saved clip is finished.
     */
    public long lastTimestamp;
    public BaseRecorder recorder;
    public long startTime;
    public byte[] audioBufferA;
    public byte[] audioBufferB;
    public Clip clip;
    private ClipFinishedListener clipListener;
    private volatile boolean finishRequested = false;
    private volatile boolean saveClip = true;
    private volatile boolean released = false;
    private volatile boolean workerRunning = false;
    private boolean composeBusy = false;
    private boolean finalizeBusy = false;

    public ClipRecorder(ClipFinishedListener clipListener) {
        this.clipListener = clipListener;
    }

    public void start() {
        finishRequested = false;
        ThreadPoolHelper.getThreadPool().execute(new WriteTask());
    }

    public void finishRecording(boolean saveClip) {
        finishRequested = true;
        this.saveClip = saveClip;
        // Without saving, the recorder is stopped here on the caller's thread, and finishClip
        // later does nothing because it acts only when saveClip is true.
        if (!saveClip) recorder.stopRecording();
    }

    public void release() {
        released = true;
        ThreadPoolHelper.getThreadPool().execute(new ReleaseTask());
    }

    private void finishClip() {
        if (clip != null) {
            if (saveClip) {
                recorder.stopRecording();
                // Rotation runs after stopRecording so the source file is complete; it may replace
                // clipPath, which is why filePath is assigned afterwards.
                rotateClip();
                recorder = null;
                clip.filePath = clipPath;

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                File file = new File(clip.filePath);
                // The listener is told only when the final file exists and is non-empty; otherwise
                // the clip's state is left unchanged.
                if (file.exists() && file.length() != 0) {
                    try {
                        mmr.setDataSource(clip.filePath);
                        // extractMetadata gives the duration as a millisecond string; a missing
                        // value makes parseInt throw into the catch below.
                        clip.duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        lastTimestamp = clip.duration;
                    } catch (Exception e) {
                        // The clip keeps the duration counted while recording.
                        Log.e("ClipDebug", "clip duration unavailable", e);
                    }
                    releaseRetriever(mmr);
                    clip.state = 3;

                    Log.e("ClipDebug", "clip finish mmr duration=" + clip.duration);

                    if (clipListener != null) {
                        clipListener.onClipFinished(clip);
                    }
                }
            }
        }

    }

    /**
     * release() declares IOException from API 29 on.
     */
    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (IOException ignored) {
        }
    }

    /**
     * With a nonzero orientation, writes a rotated copy to outputDir/fileName.mp4, deletes the
     * original and points clipPath at the copy; outputDir "/v" and fileName "c1" give "/v/c1.mp4".
     */
    private void rotateClip() {
        if (clip.orientation != 0) {
            String targetVideo = outputDir + "/" + fileName + ".mp4";
            MP4ParserUtil.rotateVideo(clipPath, targetVideo, clip.orientation);
            VideoFileUtil.deleteFile(clipPath);
            clipPath = targetVideo;
            Log.d("ClipDebug", "clipPath=" + clipPath + " targetVideo" + targetVideo);
        }
    }

    public interface ClipFinishedListener {
        void onClipFinished(Clip clip);
    }

    private class WriteTask implements Runnable {
        @Override
        public void run() {
            workerRunning = true;
            android.os.Process.setThreadPriority(1);
            while (!released) {
                // The finish test comes before polling, so the clip ends only once both queues are
                // empty; items queued after that are left for ReleaseTask.
                if (frameQueue.isEmpty()
                        && audioQueue.isEmpty() && finishRequested) {
                    finishClip();
                    break;
                }
                PendingFrame frame = frameQueue.poll();
                if (frame != null) {
                    // Frames older than the recorder's current timestamp are skipped, so written
                    // timestamps never go backwards: with the recorder at 500, a frame at 480 is
                    // not written but is still released.
                    if (recorder != null && recorder.getTimeStamp() <= frame.timestamp) {
                        if (!released) {
                            if (frame.frame.hasVideoFrame()) {
                                lastTimestamp = frame.timestamp;

                                recorder.setTimeStamp(lastTimestamp);
                                recorder.recordVideoFrame(frame.frame);
                            }
                        }
                    }
                    //don't forget release the frame data
                    frame.frame.release();
                }
                AudioSample audio = audioQueue.poll();
                if (audio != null && recorder != null) {
                    // Short samples take precedence, so a sample carrying both arrays writes only
                    // its shorts.
                    if (audio.shortSamples != null) {
                        recorder.recordAudioSample(audio.shortSamples, 1, audio.count);
                    } else if (audio.byteSamples != null) {
                        recorder.recordAudioSample(audio.byteSamples, 1, audio.count);
                    }
                }
                // Sleeps 10 ms only when both queues gave nothing, so busy queues drain without
                // pauses.
                if (frame == null && audio == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            workerRunning = false;
        }
    }

    private class ReleaseTask implements Runnable {
        @Override
        public void run() {
            int waitTime = 0;
            final int maxTime = 5000;
            // Polls every 50 ms for at most 5000 ms, which is 100 checks, then cleans up even if
            // the worker is still running.
            while ((workerRunning || composeBusy || finalizeBusy) && waitTime < maxTime) {
                waitTime += 50;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            VideoFileUtil.cleanupFileAsync(clipPath);
            try {
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                PendingFrame frame;
                while ((frame = frameQueue.poll()) != null) {
                    frame.frame.release();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                audioQueue.clear();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                // A null clip throws here and is caught, so the references below are still
                // cleared.
                if (clip.coverBitmap != null) clip.coverBitmap.recycle();

                if (clip.thumbnailBitmap != null) clip.thumbnailBitmap.recycle();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            clip = null;
            clipListener = null;
            audioBufferA = null;
            audioBufferB = null;
        }
    }

}
