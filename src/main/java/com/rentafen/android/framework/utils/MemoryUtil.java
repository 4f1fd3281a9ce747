package com.rentafen.android.framework.utils;

import android.os.Environment;
import android.os.StatFs;

public class MemoryUtil {

    /**
     * get the available byte in particular path.
     */
    private static long availableBytes(String path) {
        StatFs status = new StatFs(path);
        status.restat(path);
        int blockSize = status.getBlockSize();
        int availableBlocks = status.getAvailableBlocks();
        return (long) availableBlocks * blockSize;
    }

    /**
     * 获取外部存储可用空间
     * @return size in byte is available in external storage.
     */
    public static long getAvailableExternalMemory() {
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (exist) {
            return availableBytes(Environment.getExternalStorageDirectory().toString());
        }
        return 0;
    }
}
