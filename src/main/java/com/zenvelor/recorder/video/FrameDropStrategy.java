/*
 * Decides for each incoming video frame whether to drop it, by comparing how fast frames arrive
 * with how fast a queue drains over windows of at least two seconds. shouldDropFrame() is called
 * once per input frame and onFrameDequeued() once per frame taken off the queue. When a window
 * ends, updateDropRate() picks a drop level from 0 to 5, and isDropCurrentFrame() turns that level
 * into a modulo pattern on a running frame counter.
 */
package com.zenvelor.recorder.video;

import android.util.Log;

public class FrameDropStrategy {
    private long windowStartTime;
    private int prevQueueSize = 0;
    private int queueSize = 0;
    private int dropLevel = 0;
    /**
     * Cleared only by reset(), not at window ends, so the drop pattern runs on across windows.
     */
    private int frameCounter = 0;
    private int inputCount = 0;
    private int dequeuedCount;
    private float inputFps;
    private float dequeueFps;

    //重置变量
    protected void reset() {
        prevQueueSize = 0;
        queueSize = 0;
        frameCounter = 0;
        inputCount = 0;
        dequeuedCount = 0;
        inputFps = 0;
        dequeueFps = 0;
        windowStartTime = 0;
        dropLevel = 0;
    }

    /**
     * 每输入一帧调用一次，返回是否丢弃该帧
     */
    protected boolean shouldDropFrame() {
        frameCounter++;
        inputCount++;
        if (windowStartTime == 0) {
            windowStartTime = System.currentTimeMillis();
        } else {
            updateDropRate();
        }
        return isDropCurrentFrame();
    }

    private void updateDropRate() {
        // 计算当前时间差（毫秒）
        long currentWindowTime = System.currentTimeMillis() - windowStartTime;
        // 如果时间窗口达到或超过2秒，更新计数和状态
        // 2秒
        if (currentWindowTime >= 2 * 1000) {
            Log.d("RecorderStrategy", "update drop video frame strtegy");
            //满足下面分支说明合成队列较为顺畅，暂时不需要开掉帧策略
            if (queueSize <= 10) {
                resetWindow();
                dropLevel = 0;
                return;
            }
            // Both speeds use integer division: 61 frames in 2033 ms give 30. With prevQueueSize
            // 12, queueSize 20 and 40 dequeued in 2000 ms, dequeue speed is (-8 + 40) * 1000 /
            // 2000 = 16.
            inputFps = (inputCount * 1000) / currentWindowTime;
            dequeueFps = ((prevQueueSize - queueSize) + dequeuedCount) * 1000 / currentWindowTime;
            Log.d("RecorderStrategy", "Video Frame Input Speed Speed: " + inputFps + ",Video Frame DeQueue Speed: " + dequeueFps);
            if (inputFps == 0 || inputFps <= dequeueFps) {
                resetWindow();
                dropLevel = 0;
                return;
            }
            // In each band, the first test whose factor times inputFps reaches 10 sets the level:
            // inputFps 30 with rate 0.65 gives 0.667 * 30 = 20, so level 3. Otherwise, or when
            // rate is 0.2 or less, the old level stays.
            float rate = dequeueFps / inputFps;
            if (rate > 0.8) {
                dropLevel = 0;
            } else if (rate > 0.7) {
                if (0.75 * inputFps >= 10) {
                    dropLevel = 2;
                } else if (0.80 * inputFps >= 10) {
                    dropLevel = 1;
                }
            } else if (rate > 0.6) {
                if (0.667 * inputFps >= 10) {
                    dropLevel = 3;
                } else if (0.75 * inputFps >= 10) {
                    dropLevel = 2;
                } else if (0.80 * inputFps >= 10) {
                    dropLevel = 1;
                }
            } else if (rate > 0.5) {
                if (0.5 * inputFps >= 10) {
                    dropLevel = 4;
                } else if (0.667 * inputFps >= 10) {
                    dropLevel = 3;
                } else if (0.75 * inputFps >= 10) {
                    dropLevel = 2;
                } else if (0.80 * inputFps >= 10) {
                    dropLevel = 1;
                }
            } else if (rate > 0.2) {
                if (0.4 * inputFps >= 10) {
                    dropLevel = 5;
                } else if (0.5 * inputFps >= 10) {
                    dropLevel = 4;
                } else if (0.667 * inputFps >= 10) {
                    dropLevel = 3;
                } else if (0.75 * inputFps >= 10) {
                    dropLevel = 2;
                } else if (0.80 * inputFps >= 10) {
                    dropLevel = 1;
                }
            }
            Log.e("RecorderStrategy", "rate: " + rate);
            resetWindow();
        }
    }

    private void resetWindow() {
        windowStartTime = System.currentTimeMillis();
        dequeuedCount = 0;
        inputCount = 0;
        prevQueueSize = queueSize;
    }

    private boolean isDropCurrentFrame() {
        // 根据丢弃级别判断当前帧是否需要丢弃
        if (dropLevel == 0) {
            return false;
        }
        boolean isDropCurrentFrame = false;
        if (dropLevel == 1) {
            // Level 1 drops counts 5, 10, 15 and so on; levels 2 to 4 drop every 4th, 3rd and 2nd;
            // level 5 keeps only 3, 6, 9.
            isDropCurrentFrame = frameCounter % 5 == 0;
        } else if (dropLevel == 2) {
            isDropCurrentFrame = frameCounter % 4 == 0;
        } else if (dropLevel == 3) {
            isDropCurrentFrame = frameCounter % 3 == 0;
        } else if (dropLevel == 4) {
            isDropCurrentFrame = frameCounter % 2 == 0;
        } else if (dropLevel == 5) {
            // 最高级别只保留每三帧中的一帧
            isDropCurrentFrame = frameCounter % 3 != 0;
        }
        Log.d("RecorderStrategy", "drop video frame strtegy : " + dropLevel);
        Log.d("RecorderStrategy", "is drop this video frame : " + isDropCurrentFrame);
        return isDropCurrentFrame;
    }

    /**
     * 出队列通知更新队列大小
     */
    protected void onFrameDequeued(int queueSize) {
        dequeuedCount++;
        this.queueSize = queueSize;
    }

}
