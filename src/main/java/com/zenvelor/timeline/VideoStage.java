/*
 * Plays one video file as a timeline stage: it reads duration, size and rotation from the file's
 * metadata, turns the JSON start point and length into a window in source milliseconds, and on
 * each render pulls the next video frame, converts it to a texture and queues the audio that goes
 * with it. In realtime mode the render thread decodes video itself with one grabber. Otherwise a
 * GrabberThread worker decodes ahead, paced by the render time, and hands its latest frame over
 * through threadVideoFrame under frameLock. A separate audio grabber fills the segment's audio
 * queue, and evenly spaced empty frames are queued when the file has no audio stream. onAdded must
 * run before rendering because it rewinds the grabbers and starts the worker, and release is put
 * off while a grab is in progress.
 */
package com.zenvelor.timeline;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IGrabber;
import com.zenvelor.core.codec.YUVToRGBTexture;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderContextHelper;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * Its fields mix parsed JSON settings, file metadata and mutable state that the render thread and
 * the worker share.
 */
public class VideoStage extends BaseStage {
    /**
     * Background decoder used when realtime is false. The render thread drives it only through the
     * volatile flags, which run checks in a fixed priority: a stop request first, then a restart
     * request, then idling while not rendering, and otherwise decoding. Each decoded video frame
     * is copied into the outer threadVideoFrame under frameLock, and the loop paces itself against
     * the outer currentRenderTime.
     */
    private class GrabberThread implements Runnable {
        private IGrabber grabber;
        private volatile boolean rendering;
        private volatile boolean stopRequested;
        private volatile boolean restartRequested;
        private volatile boolean started;
        private volatile boolean released;
        /**
         * Wall-clock time of the previous successful grab; -1 makes the next grab start a fresh
         * measurement, so its interval counts as 0.
         */
        private long lastFrameTimeMs;
        /**
         * Media-time gap between the last two kept video frames, used both as the sleep period and
         * as the unit for dropping frames; 0 until two frames have been seen.
         */
        private long frameIntervalMs;
        /**
         * Previous value of frameIntervalMs, used to tell a real lag from a frame gap that is
         * simply longer.
         */
        private long lastIntervalMs;

        /**
         * Creates and starts the grabber for toTrim only if none exists yet; a second call only
         * clears rendering. On any failure the half-built grabber is released and the error is
         * rethrown as a CodeMessageException, keeping the original exception when it already is
         * one.
         */
        public void initGrabber(String toTrim) throws CodeMessageException {
            EntityGeneratorProtocol.EntityGenerator generator = EntityGeneratorProtocol.getGenerator("FFmpegGrabber");
            if (generator == null) {
                throw new CodeMessageException(197129, "无法找到FFmpegGrabber，请确认已经引用了codec库，并进行了注册");
            }
            if (grabber == null) {
                try {
                    grabber = (IGrabber) generator.generateEntity(new Object[] {toTrim});
                    if (grabber == null) {
                        throw new CodeMessageException(197130, "无法生成FFmpegGrabber对象");
                    }
                    grabber.setImageMode(0);
                    grabber.setAudioChannels(2);
                    grabber.setOrientation(orientation);
                    grabber.setSampleFormat(6);
                    // Same settings as the realtime videoGrabber in createGrabbers; the audio
                    // grabber there uses the reversed flag pair.
                    grabber.setGrabEnable(true, false);
                    grabber.start();
                    started = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (grabber != null) {
                        grabber.release();
                        grabber = null;
                    }
                    throw e instanceof CodeMessageException ? (CodeMessageException) e
                            : new CodeMessageException(197130, "无法生成FFmpegGrabber对象");
                }
            }

            // Leaves the worker idle until restartGrabbers turns rendering on.
            rendering = false;
        }

        /**
         * Resetting lastFrameTimeMs makes the first grab after a pause or resume measure no
         * interval, so the paused time is not read as lag and does not trigger frame dropping.
         */
        public void setRendering(boolean rendering) {
            this.rendering = rendering;
            lastFrameTimeMs = -1;
        }

        /**
         * Prepares a fresh playback pass. The restart and the seek to startOffset are carried out
         * by the worker on its next loop, because restartRequested is handled there.
         * frameIntervalMs is zeroed so the pacing is learned again from the new frames.
         */
        public void resetState() {
            rendering = false;
            stopRequested = false;
            released = false;
            frameIntervalMs = 0;
            lastFrameTimeMs = -1;
            restartRequested = true;
        }

        /**
         * Only sets flags: the worker calls grabber.stop on its next loop and clears the request,
         * and the thread keeps looping until released.
         */
        public void stop() {
            started = false;
            stopRequested = true;
            rendering = false;
            lastFrameTimeMs = -1;
        }

        /**
         * Ends the loop in run; the worker then releases its grabber and the shared frame in its
         * finally block, so this cleanup happens on the worker thread.
         */
        public void release() {
            released = true;
            rendering = false;
            lastFrameTimeMs = -1;
        }

        @Override
        public void run() {
            try {
                // Scratch frame that every grab fills; kept frames are copied from it into
                // threadVideoFrame.
                BaseFrame tempFrame = EntityGeneratorProtocol.generateEntity("Frame", new Object[] {});
                Object[] param = new Object[1];
                boolean grabSuc;
                // Wall-clock ms between the last two successful grabs, including any sleep.
                long interval = 0;
                // Lag built up beyond one frame interval plus 10 ms, paid back by dropping whole
                // frames.
                long intervalBack = 0;
                boolean couldGrabThisFrame = false;
                while (!released) {
                    if (stopRequested) {
                        // Zeroing lastIntervalMs and interval means the first measurements after a
                        // restart cannot trigger catch-up.
                        grabber.stop();
                        lastIntervalMs = 0;
                        stopRequested = false;
                        interval = 0;
                    } else if (restartRequested) {
                        grabber.restart();
                        if (startOffset != 0) {
                            // The seek follows each restart so playback resumes at the start of
                            // the trimmed window.
                            grabber.setTimestamp(startOffset);
                        }
                        started = true;
                        restartRequested = false;
                    } else if (!rendering) {
                        // With no known frame interval, the idle branch loops without sleeping.
                        if (frameIntervalMs > 0) {
                            Thread.sleep(frameIntervalMs);
                        }
                    } else {
                        // Cleared when frames are dropped below, so the next timestamp gap, which
                        // would span the dropped frames, is not taken as the frame interval.
                        couldGrabThisFrame = true;
                        final long currentMs = System.currentTimeMillis();
                        // 渲染落后时丢弃若干帧以追赶渲染时间
                        if (interval > frameIntervalMs + 10 && interval > lastIntervalMs + 10 && frameIntervalMs > 0) {
                            // Example: frameIntervalMs 40, lastIntervalMs 40 and a measured
                            // interval of 100 pass both checks (100 > 50). intervalBack grows by
                            // 100 - 40 - 10 = 50, so 50 / 40 = 1 frame is dropped and 10 ms
                            // carries over to later rounds.
                            intervalBack += interval - frameIntervalMs - 10;
                            int frames = (int) (intervalBack / frameIntervalMs);
                            while (frames > 0 && threadVideoFrame != null) {
                                // Dropping stops once the shared frame is already 100 ms or more
                                // ahead of the render clock, and the backlog is forgotten.
                                if (threadVideoFrame.getTimeStamp() >= currentRenderTime + 100) {
                                    intervalBack = 0;
                                    break;
                                }

                                grabber.grabFrame(tempFrame);
                                intervalBack -= frameIntervalMs;
                                frames--;
                                couldGrabThisFrame = false;
                            }
                        }
                        grabSuc = grabber.grabFrame(tempFrame);
                        if (grabSuc) {
                            if (tempFrame.hasVideoFrame()) {
                                // The frame interval is learned from consecutive kept frames, e.g.
                                // 1040 - 1000 = 40 ms.
                                if (threadVideoFrame != null && couldGrabThisFrame) {
                                    lastIntervalMs = frameIntervalMs;
                                    frameIntervalMs = tempFrame.getTimeStamp() - threadVideoFrame.getTimeStamp();
                                }

                                // grabFrames reads threadVideoFrame under the same lock, so the
                                // copy here and that read do not interleave.
                                synchronized (frameLock) {
                                    if (threadVideoFrame == null) {
                                        param[0] = tempFrame;
                                        // The first kept frame creates the shared frame; later
                                        // frames are copied into it in place.
                                        threadVideoFrame = EntityGeneratorProtocol.generateEntity("Frame", param);
                                    } else {
                                        threadVideoFrame.copyFrame(tempFrame, false);
                                    }
                                }
                            }
                        } else {
                            // On failure the loop waits and retries without touching the timing
                            // state, so lastFrameTimeMs still refers to the last good grab.
                            Log.d("VideoStage", "devuser Stage 抓取失败");
                            Thread.sleep(100);
                            continue;
                        }

                        if (lastFrameTimeMs == -1) {
                            interval = 0;
                        } else {
                            interval = System.currentTimeMillis() - lastFrameTimeMs;
                        }
                        lastFrameTimeMs = System.currentTimeMillis();

                        final long diffMs = (System.currentTimeMillis() - currentMs);
                        // Sleeps off the rest of the frame interval unless the worker is lagging.
                        // It sleeps when this pass took less than frameIntervalMs and either the
                        // interval is within 10 ms of the previous frame gap, no previous gap is
                        // known, or the frame is over 200 ms ahead of render time. Example:
                        // frameIntervalMs 40, diffMs 5, interval 45 and lastIntervalMs 40 give a
                        // 35 ms sleep.
                        if (frameIntervalMs > diffMs && (lastIntervalMs + 10 > interval || lastIntervalMs == 0 || threadVideoFrame.getTimeStamp() > (currentRenderTime + 200))) {
                            Thread.sleep(frameIntervalMs - diffMs);
                        }
                    }
                }
                frameReleaser.release(tempFrame);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block releases the grabber and the shared frame whether the loop
                // ended through release or through an exception.
                grabber.release();
                grabber = null;
                synchronized (frameLock) {
                    frameReleaser.release(threadVideoFrame);
                    threadVideoFrame = null;
                }
            }
        }
    }

    protected String filePath;
    protected long duration = 0;
    /**
     * Start point as written in the JSON: a percentage of duration or a value in milliseconds,
     * depending on startIsPercentage.
     */
    protected double startPointValue;
    protected boolean startIsPercentage = false;
    /**
     * Resolved start of the trimmed window in source milliseconds; source timestamps are shifted
     * by it to reach timeline time.
     */
    protected long startOffset;
    /**
     * After loadMetadata, the trimmed length in whole milliseconds, clamped so the window ends no
     * later than duration.
     */
    protected double lengthValue;
    protected boolean lengthIsPercentage;
    protected boolean fromEnd = false;
    protected int videoWidth = 0;
    protected int videoHeight = 0;
    /**
     * Rotation in degrees, brought into the range 0 to 359 by loadMetadata.
     */
    protected int orientation = 0;

    /**
     * Output texture; computeOutputSize sets its size and orientation, and render fills it
     * whenever a frame is available.
     */
    private final TextureBundle mTextureBundle = new TextureBundle(-1, 0, 0, 0);
    /**
     * True decodes video on the render thread; false uses GrabberThread.
     */
    private boolean realtime;
    private IGrabber videoGrabber;
    private IGrabber audioGrabber;
    private BaseFrame videoFrame; // 用来储存主线程当前帧
    private BaseFrame threadVideoFrame;  // 用来储存线程中返回的帧
    private GrabberThread grabberThread;
    /**
     * True while grabFrames runs; release checks it to put cleanup off.
     */
    private boolean rendering;
    /**
     * Set by release during a grab; grabFrames then frees resources once its pass ends.
     */
    private boolean releasePending;
    private int frameCounter = 1;
    private Object frameLock = new Object();
    private long currentRenderTime; // 使用主线程渲染时间来控制grabber线程，使线程时间和渲染时间处于同一时间线上
    /**
     * Per-render result returned to the caller, carrying the current video frame, the audio queue
     * and the timestamp bookkeeping.
     */
    private FrameSegment frameSegment = new FrameSegment();
    /**
     * Four bytes per pixel of the source size, e.g. 1920 x 1080 gives 8,294,400 bytes.
     */
    private byte[] rgbBuffer;
    /**
     * End of the trimmed window in source milliseconds (startOffset plus the stage length); audio
     * grabbing stops there.
     */
    private long endTime;

    private final FrameReleaser frameReleaser = FrameReleaser.getInstance();

    private final RenderContextHelper renderContextHelper = RenderContextHelper.getInstance(this);

    private YUVToRGBTexture yuvRenderer;

    /**
     * The order matters: loadMetadata fills filePath, size, orientation, startOffset and
     * lengthValue, which parseLength falls back on and which createGrabbers and the YUV renderer
     * need. Failures surface as exceptions, mostly CodeMessageException with a code.
     */
    public VideoStage(JSONObject jsonObject, boolean realtime) throws Exception{
        inputJson = jsonObject;
        this.realtime = realtime;

        parseCommon(jsonObject);
        parseResourceId(inputJson);
        loadMetadata(inputJson);
        // 视频时间线为必填参数
        if (JsonUtil.hasParameter(inputJson, "timeline")) {
            parseBase(inputJson);
        } else {
            throw new CodeMessageException(197134, "Stage没有timeline属性");
        }
        parseStartPoint(inputJson);
        parseLength(inputJson);
        createGrabbers();
        // Converter created with the file's rotation and source size; render feeds it the copied
        // frame data.
        yuvRenderer = new YUVToRGBTexture(true, orientation);
        yuvRenderer.setWidthAndHeight(videoWidth, videoHeight);

        if (rgbBuffer == null) {
            this.rgbBuffer = new byte[videoWidth * videoHeight * 4];
        }

        frameSegment.stageName = stageName;
        frameSegment.stageId = stageId;
    }

    @Override
    protected void parseResourceId(JSONObject json) throws Exception {
        mediaType = "video";
        resourceId = JsonUtil.getParameterFromJson(json, "resource_id", "");
    }

    @Override
    protected void parseLength(JSONObject json) throws Exception {
        String lengthJson = JsonUtil.getParameterFromJson(json.getJSONObject("timeline"), "length", "");
        if (TextUtils.isEmpty(lengthJson)) {
            length = lengthValue;
            isLengthPercentage = false;
            // Example: a 10000 ms file with start_point 2500 and length 5000 gives a length of
            // 5000 and an endTime of 7500.
            setAbsoluteLength((long) length);
        } else {
            PercentageStruct result = JsonUtil.parsePercentage(lengthJson);
            length = result.value;
            isLengthPercentage = result.isPercentage;

            if (length <= 0) {
                throw new CodeMessageException(131333, "Length非法，length = " + length + "无效，其长度或百分比必须大于零。");
            }
        }
    }

    /**
     * Resolves the resource to a file path, reads duration, width, height and rotation through
     * MediaMetadataRetriever, then checks start_point and length against the duration. The
     * retriever is released in finally even when reading fails, and a bad path is reported as a
     * CodeMessageException instead of an IllegalArgumentException.
     */
    private void loadMetadata(JSONObject json) throws Exception{
        MediaResource resource = ResourceManager.getInstance().getResource(resourceId);
        if (resource == null || TextUtils.isEmpty(resource.path)) {
            throw new CodeMessageException(197122, "Video资源或输入路径为空，请检查Json。");
        }
        filePath = resource.path;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(filePath);
            } catch (IllegalArgumentException e) {
                throw new CodeMessageException(197123, "视频输入原路径解析出错：" + filePath);
            }
            duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            orientation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } finally {
            retriever.release();
        }

        // Moves a negative rotation into range, e.g. -90 becomes 270.
        orientation = (orientation + 360) % 360;

        if (duration <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            throw new CodeMessageException(197124,
                    "Video资源解析出错，Duration：" + duration + "，Width：" + videoWidth + "，Height：" + videoHeight);
        }

        totalDuration = duration; // 这个duration在这里不会变
        fromEnd = JsonUtil.getParameterFromJson(json, "from_end", new Boolean(false));

        // 读取Video StartPoint，可能为百分比
        PercentageStruct result = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(json, "start_point", "0"));
        startPointValue = result.value;
        startIsPercentage = result.isPercentage;
        if (startIsPercentage) {
            if (startPointValue < 0 || startPointValue >= 100) {
                throw new CodeMessageException(197125, "videoStartPoint不合法，videoStartPoint：" + startPointValue + "%");
            }
            // Example: duration 10000 and start_point 25% give startOffset 2500. The percentage
            // must stay below 100, so some of the file is always left to play.
            startOffset = (long) (duration * startPointValue / 100);
        } else {
            if (startPointValue < 0 || startPointValue > duration) {
                throw new CodeMessageException(197125, "videoStartPoint不合法，videoStartPoint：" + startPointValue + "，videoDuration：" + duration);
            }
            startOffset = (long) startPointValue;
        }

        // 读取Video Length，可能为百分比
        result = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(json, "length", "0"));
        lengthValue = result.value;
        lengthIsPercentage = result.isPercentage;
        if (lengthValue <= 0) {
            throw new CodeMessageException(197126, "videoLength = " + lengthValue + "，无效，videoLength长度或百分比必须大于零。");
        } else if (lengthIsPercentage){
            if (lengthValue > 100) {
                throw new CodeMessageException(197126, "videoLength = " + lengthValue + "%，无效，videoLength百分比不可超过100%");
            }
            // Example: 50% of a 10000 ms file becomes 5000.
            lengthValue = (long) (lengthValue * duration / 100); // 转换成绝对值
        } else {
            lengthValue = (long) lengthValue;
        }

        if (startOffset + lengthValue > duration) { // 矫正最后访问的长度
            // Example: startOffset 8000 and length 5000 in a 10000 ms file are clamped to 2000.
            lengthValue = duration - startOffset;
        }
    }

    /**
     * Builds the grabbers for filePath through the FFmpegGrabber generator. In realtime mode a
     * video grabber runs on the calling thread; otherwise the worker's grabber is started before
     * its thread, so run finds it ready. The audio grabber is built in both modes and gets a fixed
     * sample rate only in realtime mode. The video and audio grabbers are created only while still
     * null.
     */
    private void createGrabbers() throws Exception{
        EntityGeneratorProtocol.EntityGenerator generator = EntityGeneratorProtocol.getGenerator("FFmpegGrabber");
        if (generator == null) {
            throw new CodeMessageException(197129, "无法找到FFmpegGrabber，请确认已经引用了codec库，并进行了注册");
        }

        // Drops any audio left queued from an earlier pass.
        clearAudioQueue();

        if (realtime) {
            if (videoGrabber == null) {
                videoGrabber = (IGrabber) generator.generateEntity(new Object[] {filePath});
                if (videoGrabber == null) {
                    throw new CodeMessageException(197130, "无法生成FFmpegGrabber对象");
                }

                videoGrabber.setImageMode(0);
                videoGrabber.setAudioChannels(2);
                videoGrabber.setOrientation(orientation);
                videoGrabber.setSampleFormat(6);
                videoGrabber.setGrabEnable(true, false);
                videoGrabber.start();
            }
        } else {
            grabberThread = new GrabberThread();
            grabberThread.initGrabber(filePath);
            Thread timeCheck = new Thread(grabberThread, "grabber_thread");
            timeCheck.start();
        }

        if (audioGrabber == null) {
            audioGrabber = (IGrabber) generator.generateEntity(new Object[] {filePath});
            if (audioGrabber == null) {
                throw new CodeMessageException(197130, "无法生成FFmpegGrabber对象");
            }

            audioGrabber.setImageMode(2);
            audioGrabber.setAudioChannels(2);
            audioGrabber.setOrientation(orientation);
            if (realtime) {
                audioGrabber.setSampleRate(44100);
            }
            audioGrabber.setSampleFormat(6);
            audioGrabber.setGrabEnable(false, true);
            audioGrabber.start();
        }
    }

    @Override
    public void beforeRender(RenderContext context) {

    }

    @Override
    public void onAdded(RenderContext context) {
        computeOutputSize(context);
    }

    @Override
    public FrameSegment render(RenderContext context) {
        grabFrames(context); // 使用主线程来控制Grab进度
        if (frameSegment.videoFrame != null) {
            frameSegment.videoFrame.copyDataToParam(rgbBuffer);
            yuvRenderer.setData(rgbBuffer);
            yuvRenderer.onRender(mTextureBundle, videoWidth, videoHeight);
            renderContextHelper.setTexture(context, "stage", stageId, mTextureBundle);
        }
        frameSegment.frameAbsoluteTimestamp = context.getRenderAbsoluteDur();

        return frameSegment;
    }

    @Override
    public void afterRender(RenderContext context) {

    }

    @Override
    public void pausedRender() {
        if (grabberThread != null) {
            grabberThread.setRendering(false);
        }
    }

    @Override
    public void resumedRender() {
        if (grabberThread != null) {
            grabberThread.setRendering(true);
        }
    }

    @Override
    public void onRemoved(RenderContext context) {
        if (grabberThread != null) {
            grabberThread.stop();
        }
        if (videoGrabber != null) {
            videoGrabber.stop();
        }
        if (audioGrabber != null) {
            audioGrabber.stop();
        }
        clearAudioQueue();
    }

    @Override
    public long getFrameDeltaTime() {
        return frameSegment.lastGap;
    }

    @Override
    public AudioInfo getAudioInfo() {
        AudioInfo info = new AudioInfo();
        info.stageId = stageId;
        if (audioGrabber != null) {
            info.sampleRate = audioGrabber.getSampleRate();
            info.audioChannels = audioGrabber.getAudioChannels();
            info.audioFormat = audioGrabber.getSampleFormat();
        }
        return info;
    }

    @Override
    public ExportInfo getExportInfo() {
        ExportInfo info = new ExportInfo();
        if (realtime && videoGrabber != null) {
            info.videoOutputWidth = videoGrabber.getImageWidth();
            info.videoOutputHeight = videoGrabber.getImageHeight();
            info.sampleAudioRateInHz = videoGrabber.getSampleRate();
            info.audioChannels = videoGrabber.getAudioChannels();
            info.frameRate = videoGrabber.getFrameRate();
        } else if (grabberThread != null) {
            if (grabberThread.grabber != null) {
                info.videoOutputWidth = grabberThread.grabber.getImageWidth();
                info.videoOutputHeight = grabberThread.grabber.getImageHeight();
                info.sampleAudioRateInHz = grabberThread.grabber.getSampleRate();
                info.audioChannels = grabberThread.grabber.getAudioChannels();
                info.frameRate = grabberThread.grabber.getFrameRate();
            }
        }
        return info;
    }

    @Override
    public double getFrameRate() {
        double frameRate = 25.0f;
        if (realtime && videoGrabber != null) {
            return videoGrabber.getFrameRate();
        } else if (grabberThread != null) {
            if (grabberThread.grabber != null) {
                return grabberThread.grabber.getFrameRate();
            }
        }
        return frameRate;
    }

    @Override
    public void setAbsoluteStartPoint(long absoluteStartPoint) {
        super.setAbsoluteStartPoint(absoluteStartPoint);
        // Also copied into frameSegment, which is returned with each render.
        frameSegment.stageAbsoluteStartPoint = absoluteStartPoint;
    }

    @Override
    public void setAbsoluteLength(long absoluteLength) {
        super.setAbsoluteLength(absoluteLength);
        // endTime is in source time, e.g. startOffset 2500 and length 5000 end the window at 7500.
        endTime = startOffset + absoluteLength;
        frameSegment.stageAbsoluteLength = absoluteLength;
    }

    /**
     * Resets audioTime and the grabbers, then sizes the texture to cover the container while
     * keeping the rotated video's aspect ratio; the result is always true.
     */
    private boolean computeOutputSize(RenderContext context) {
        audioTime = absoluteStartPoint;
        restartGrabbers();
        int targetWidth = videoWidth;
        int targetHeight = videoHeight;
        // A quarter turn swaps the displayed dimensions, e.g. 1920x1080 at 90 degrees becomes
        // 1080x1920.
        if (orientation == 90 || orientation == 270) {
            targetWidth = videoHeight;
            targetHeight = videoWidth;
        }
        if (containerWidth > 0 && containerHeight > 0) {
            final float containerRatio = containerWidth / (float) containerHeight;
            final float outputRatio = targetWidth / (float) targetHeight;
            // Example: that 1080x1920 output (ratio 0.5625) in a 1280x720 container (1.778) takes
            // the last branch and gives 1280 x round(1280 / 0.5625) = 1280 x 2276, filling the
            // width and overflowing the height.
            if (containerRatio == outputRatio) {
                targetWidth = containerWidth;
                targetHeight = containerHeight;
            } else if (containerRatio < outputRatio) {
                targetHeight = containerHeight;
                targetWidth = Math.round(targetHeight * outputRatio);
            } else if (containerRatio > outputRatio) {
                targetWidth = containerWidth;
                targetHeight = Math.round(targetWidth / outputRatio);
            }
        }

        mTextureBundle.width = targetWidth;
        mTextureBundle.height = targetHeight;
        mTextureBundle.orientation = orientation;

        return true;
    }

    /**
     * Rewinds to the start of the trimmed window. The realtime video grabber and the audio grabber
     * restart and seek here, while the worker only gets a restart request. Segment timestamps
     * start at startOffset so the first gaps are measured from it. Exceptions are printed and
     * swallowed, and the counter and render time are reset in any case.
     */
    private void restartGrabbers() {
        try {
            if (realtime) {
                videoGrabber.restart();
            } else if (grabberThread != null) {
                grabberThread.resetState();
            }
            audioGrabber.restart();
            frameSegment.reset();
            if (startOffset != 0) {
                if (realtime) {
                    videoGrabber.setTimestamp(startOffset);
                }
                audioGrabber.setAudioTimestamp(startOffset);
            }
            if (grabberThread != null) {
                grabberThread.setRendering(true);
            }
            frameSegment.lastVideoTimeStamp = startOffset;
            frameSegment.lastAudioTimeStamp = startOffset;
        } catch (Exception e) {
            e.printStackTrace();
        }
        frameCounter = 1;
        currentRenderTime = 0;
    }

    /**
     * Releases each queued audio frame, polling until the queue returns null, then resets the
     * segment.
     */
    private void clearAudioQueue() {
        BaseFrame pack = null;
        do {
            if (pack != null) {
                frameReleaser.release(pack);
            }
            pack = frameSegment.audioQueue.poll();
        } while (pack != null);
        frameSegment.reset();
    }

    int pendingIndex = -1;
    /**
     * Runs once per render. It takes the next video frame (decoded directly in realtime mode,
     * otherwise from the worker's shared frame), updates currentRenderTime, tops up the audio
     * queue and, for a file without audio, queues empty frames. It returns false when re-entered,
     * when no scratch frame can be made, or on an exception. A pending release is carried out only
     * after a pass that succeeds.
     */
    private synchronized boolean grabFrames(RenderContext context) {
        if (rendering) {
            return false;
        } else {
            rendering = true;
            try {
                boolean grabVideoFrame = false;
                BaseFrame tempFrame = EntityGeneratorProtocol.generateEntity("Frame", null);
                Object[] param = new Object[1];
                boolean grabSuc;
                if (tempFrame != null) {
                    if (realtime) {
                        // Grabs until a packet carries a video frame or a grab fails.
                        do {
                            grabSuc = videoGrabber.grabFrame(tempFrame);
                            if (!grabSuc) {
                                Log.d("VideoStage", "Stage 抓取失败");
                                break;
                            }
                            if (tempFrame.hasVideoFrame()) {
                                grabVideoFrame = true;
                                if (videoFrame == null) {
                                    param[0] = tempFrame;
                                    videoFrame = EntityGeneratorProtocol.generateEntity("Frame", param);
                                } else {
                                    videoFrame.copyFrame(tempFrame, false);
                                }
                                frameSegment.videoFrame = videoFrame;
                                // lastGap is the media-time step from the previous video frame,
                                // e.g. 1040 - 1000 = 40.
                                frameSegment.lastGap = videoFrame.getTimeStamp() - frameSegment.lastVideoTimeStamp;
                                frameSegment.lastVideoTimeStamp = videoFrame.getTimeStamp();
                                break;
                            }
                        } while (grabSuc);
                    } else {
                        synchronized (frameLock) {
                            // Only a timestamp different from the last one used counts as a new
                            // frame, so a render that outpaces the worker gets no frame.
                            if (threadVideoFrame != null && threadVideoFrame.getTimeStamp() != frameSegment.lastVideoTimeStamp) {
                                grabVideoFrame = true;
                                if (videoFrame == null) {
                                    param[0] = threadVideoFrame;
                                    videoFrame = EntityGeneratorProtocol.generateEntity("Frame", param);
                                } else {
                                    videoFrame.copyFrame(threadVideoFrame, false);
                                }
                            }
                        }

                        if (grabVideoFrame) {
                            frameSegment.videoFrame = videoFrame;
                            // Timestamps advance only when the new one is less than 1000 ms past
                            // the last; a larger jump still sets the frame but leaves lastGap and
                            // lastVideoTimeStamp as they were.
                            if (videoFrame.getTimeStamp() < frameSegment.lastVideoTimeStamp + 1000) {
                                frameSegment.lastGap = videoFrame.getTimeStamp() - frameSegment.lastVideoTimeStamp;
                                frameSegment.lastVideoTimeStamp = videoFrame.getTimeStamp();
                            }
                        } else {
                            frameSegment.videoFrame = null;
                        }
                    }

                    // Render time in absolute ms; the worker reads it to pace itself.
                    currentRenderTime = context.getRenderAbsoluteDur();
                    // Audio is pulled when a new video frame arrived, or when audio has started
                    // and lags the render clock, but only while audio is before endTime and video
                    // has started.
                    if ((grabVideoFrame || frameSegment.lastAudioTimeStamp < currentRenderTime && frameSegment.lastAudioTimeStamp > 0)
                            && frameSegment.lastAudioTimeStamp < endTime && frameSegment.lastVideoTimeStamp > 0) {
                        // Audio is read to 100 ms past the later of the video position and the
                        // render clock, never below what is already queued, and capped at endTime.
                        // Example: lastVideoTimeStamp 2000, render time 1500, lastAudioTimeStamp
                        // 1900 and endTime 7500 read audio until it reaches 2100.
                        long audioBench = Math.max(frameSegment.lastVideoTimeStamp, currentRenderTime);
                        if (audioBench < frameSegment.lastAudioTimeStamp) {
                            audioBench = frameSegment.lastAudioTimeStamp;
                        }
                        do {
                            grabSuc = audioGrabber.grabFrame(tempFrame);
                            if (!grabSuc) {
                                Log.d("VideoStage", "Stage 抓取音频失败");
                                break;
                            }
                            if (tempFrame.hasAudioFrame()) {
                                param[0] = tempFrame;
                                BaseFrame audioFrame = EntityGeneratorProtocol.generateEntity("Frame", param);
                                // Audio more than 5 ms before the window start is released without
                                // being queued.
                                if (audioFrame.getTimeStamp() < startOffset - 5) {
                                    frameReleaser.release(audioFrame);
                                } else {
                                    // Maps source time to timeline time, e.g. 2600 with
                                    // startOffset 2500 and absoluteStartPoint 10000 becomes 10100.
                                    audioFrame.setAbsoluteTimeStamp(audioFrame.getTimeStamp() - startOffset + absoluteStartPoint);
                                    frameSegment.audioQueue.offer(audioFrame);
                                    frameSegment.lastAudioTimeStamp = audioFrame.getTimeStamp();
                                }
                            }
                        } while (grabSuc && frameSegment.lastAudioTimeStamp < Math.min(100 + audioBench, endTime));
                    }
                    frameReleaser.release(tempFrame);

                    if (!audioGrabber.hasAudioStream() && frameSegment.videoFrame != null) { // 视频无音频，也需要blankAudio推进
                        // Empty frames are queued at 23.256 ms steps of audioTime until it passes
                        // the current video frame's timeline time, so a silent file still advances
                        // audio in step with video.
                        while (audioTime <= frameSegment.videoFrame.getTimeStamp() - startOffset + absoluteStartPoint) {
                            EmptyAudioFrame audioFrame = new EmptyAudioFrame();
                            audioFrame.setTimeStamp((long) audioTime);
                            audioFrame.setAbsoluteTimeStamp((long) audioTime);
                            frameSegment.audioQueue.offer(audioFrame);
                            audioTime += 23.256F;
                        }
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                rendering = false;
            }
        }

        // Counts completed passes; restartGrabbers resets it to 1.
        frameCounter++;
        if (releasePending) {
            releaseResources();
        }

        return true;
    }

    @Override
    public void release() {
        if (!rendering) {
            releaseResources();
        } else {
            releasePending = true;
        }
    }

    /**
     * Stops the worker before releasing the grabbers, the main-thread frame and the converter; the
     * worker frees its own grabber and shared frame when its loop ends.
     */
    private void releaseResources() {
        if (grabberThread != null) {
            grabberThread.setRendering(false);
            grabberThread.release();
        }
        if (videoGrabber != null) {
            videoGrabber.release();
        }
        if (audioGrabber != null) {
            audioGrabber.release();
            audioGrabber = null;
        }

        if (videoFrame != null) {
            frameReleaser.release(videoFrame);
        }
        yuvRenderer.release();
        rgbBuffer = null;
    }

    /**
     * Factory for the entity generator protocol: object[0] is the stage JSON and object[1] is the
     * realtime flag as a Boolean.
     */
    public static class VideoStageGenerator implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <ENTITY> ENTITY generateEntity(Object[] object) throws Exception {
            VideoStage stage = new VideoStage((JSONObject)object[0], (Boolean)object[1]);
            return (ENTITY) stage;
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] object) throws Exception {
            return null;
        }
    }
}
