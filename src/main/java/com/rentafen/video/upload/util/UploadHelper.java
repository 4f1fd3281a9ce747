package com.rentafen.video.upload.util;

import java.util.Locale;

/**
 * 上传进度、速度、剩余时间的计算
 */
public class UploadHelper {

    /**
     * 已上传的百分比（0-100），total 不大于 0 时为 0
     */
    public static int getProgressPercent(long total, long uploaded) {
        if (total <= 0) {
            return 0;
        }
        return (int) (uploaded * 100 / total);
    }

    /**
     * 上传速度（kb/s，取整）：interval 毫秒内上传了 deltaSize 字节
     */
    public static long getUploadSpeed(long deltaSize, long interval) {
        if (interval <= 0) {
            return 0;
        }
        return deltaSize * 1000 / 1024 / interval;
    }

    /**
     * 上传速度（kb/s，保留两位小数）：duration 毫秒内上传了 uploadedBytes 字节
     */
    public static double getUploadSpeedDecimal(long uploadedBytes, long duration) {
        if (duration <= 0) {
            return 0;
        }
        double speed = uploadedBytes * 1000d / 1024d / duration;
        return Math.round(speed * 100) / 100d;
    }

    /**
     * 按最近的速度（interval 毫秒上传 deltaSize 字节）估算剩余 leftSize 字节所需时间，
     * 格式 mm:ss，超过一小时为 h:mm:ss；速度为 0 时无法估算，返回 "--:--"
     */
    public static String formatRemainingTime(long deltaSize, long interval, long leftSize) {
        if (deltaSize <= 0 || interval <= 0) {
            return "--:--";
        }
        long seconds = Math.max(leftSize, 0) * interval / deltaSize / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
