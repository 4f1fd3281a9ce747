package com.rentafen.android.framework.utils;

import android.content.Context;

import com.rentafen.android.framework.base.BaseApplication;

public class FileUtil {

    /**
     * The file name is the current millis plus suffix. It uses the external cache when available
     * and internal cache otherwise. Two calls in the same millisecond return the same path.
     */
    public static String getCacheFilePath(String suffix) {
        String cameraPath;
        Context ctx = BaseApplication.getContext();

        if (suffix == null) {
            suffix = "";
        }

        if (ctx.getExternalCacheDir() != null) {
            cameraPath = ctx.getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + suffix;
        } else {
            cameraPath = ctx.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + suffix;
        }

        return cameraPath;
    }
}
