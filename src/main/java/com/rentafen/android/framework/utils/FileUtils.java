/*
 * Deletes directory trees, sums the bytes under a path, reads a video's duration, checks the
 * device manufacturer and turns URIs into files. deleteFile and clearDirectory call each other:
 * clearDirectory deletes plain files and, for each subdirectory, empties it and then removes it
 * through deleteFile. getFileAsync copies content on a new background thread and reports the
 * result through FileCallback on the main thread.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 删除完整路径所对应的文件
     *
     * @param path
     * @return 若文件存在并删除成功，返回true，否则返回false
     */
    public static boolean deleteFile(String path) {
        // The directory is emptied first because File.delete removes a directory only when it is
        // empty; for a plain file, clearDirectory returns at once.
        clearDirectory(path);
        return new File(path).delete();
    }

    public static void clearDirectory(String path) {

        File file = new File(path);
        //如果dir对应的文件不存在，则退出
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }

        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the path already ends with one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }

            if (temp.isDirectory()) {
                clearDirectory(path + File.separator + tempList[i]);//先删除文件夹里面的文件
                // deleteFile empties the directory once more, finding nothing left, and then
                // deletes it.
                deleteFile(path + File.separator + tempList[i]);//再删除空文件夹
            }
        }

    }

    /**
     * 获取文件夹大小
     *
     * @param path 文件夹路径
     * @return 文件夹大小 Byte 字节
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        return calculateFileSize(file);
    }

    /**
     * 利用递归调用所有下级目录中文件大小。
     *
     * @param f 文件
     * @return 文件大小
     */
    public static long calculateFileSize(File f) {
        long size = 0;
        if (f == null) {
            return 0;
        } else if (f.isDirectory()) {
            File[] flist = f.listFiles();
            for (File aFlist : flist) {
                if (aFlist.isFile()) {
                    size += aFlist.length();

                } else if (aFlist.isDirectory()) {
                    // A subdirectory adds its own length() on top of the sizes of its contents.
                    size = size + aFlist.length();
                    size = size + calculateFileSize(aFlist);
                }

            }
        }
        return size;
    }

    /**
     * 视频时长（毫秒）的文字，读不到时返回 null
     */
    public static String getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The value is the duration in milliseconds as text; release runs in finally whether
            // or not this succeeds.
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isXiaomi() {
        // Compares Build.MANUFACTURER with a fixed name, ignoring case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * file: 地址对应的文件
     */
    public static File getFileFromUri(Uri uri) {
        // Uses only the URI's path, so it suits file: URIs; a null uri or path gives null.
        return uri == null || uri.getPath() == null ? null : new File(uri.getPath());
    }

    public interface FileCallback {
        void onFile(File file);
    }

    /**
     * content: 地址在后台线程复制到缓存目录，完成后在主线程回调；失败时回调 null
     */
    public static void getFileAsync(final Context context, final Uri uri, final FileCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                // Characters other than letters, digits, underscore and dot become underscores, so
                // "IMG 01.jpg" becomes "IMG_01.jpg". The millisecond prefix keeps separate copies
                // apart in the cache directory.
                String name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment().replaceAll("[^\\w.]", "_");
                File out = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream os = new FileOutputStream(out)) {
                    // openInputStream can return null, in which case file stays null and the
                    // callback receives null.
                    if (in != null) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            os.write(buf, 0, n);
                        }
                        file = out;
                    }
                } catch (IOException | RuntimeException e) {
                    file = null;
                }
                final File result = file;
                // Posting through the main-looper handler delivers the result on the main thread,
                // so the callback may update views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFile(result);
                    }
                });
            }
        }).start();
    }
}
