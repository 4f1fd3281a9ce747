/*
 * Downloads one URL to a local file on a background thread and reports the file to a listener on
 * the UI thread. The source URL is given to the constructor, and the target path is the first
 * argument to execute. If a file already exists at that path no request is made and it is returned
 * as is, so an earlier download acts as a cache.
 */
package com.rentafen.android.gatherer.utils;

import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description:加载图的task，若下载成功，返回下载到的本地文件
 */
public class LoadImageTask extends AsyncTask<String, Integer, File> {

    private LoadResourceListener listener;
    private String url;

    /**
     * Data is copied from the network to the file in chunks of this size, 20 KB.
     */
    private final int BUFFER_SIZE = 20 * 1024;

    public LoadImageTask(LoadResourceListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected File doInBackground(String... paths) {
        return downloadFile(paths);
    }

    @Override
    protected void onPostExecute(File file) {
        notifyResult(file);
    }

    /**
     * Only paths[0] is used; any further arguments are ignored.
     */
    protected File downloadFile(String... paths) {
        String path = paths[0];
        File file = new File(path);
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection httpUrl = null;
        if (!file.exists()) {
            try {
                httpUrl = (HttpURLConnection) (new URL(url)).openConnection();
                httpUrl.setDoInput(true);
                // Only a 200 response writes the file; any other code leaves no file.
                if (HttpURLConnection.HTTP_OK == httpUrl.getResponseCode()) {
                    int bytesRead;
                    byte[] buffer = new byte[BUFFER_SIZE];

                    is = httpUrl.getInputStream();
                    fos = new FileOutputStream(file);
                    while ((bytesRead = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                    }

                    // The streams are closed explicitly on success, and closeQuietly in finally
                    // closes them again, which has no further effect on streams that are already
                    // closed.
                    is.close();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(fos);
                file.delete();
            } finally {
                closeQuietly(is);
                closeQuietly(fos);
                if (httpUrl != null) {
                    httpUrl.disconnect();
                }
            }
        }
        // A non-200 response still returns the File, so receivers must check that it exists; after
        // an IOException the partial file is deleted.
        return file;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 回调结果
     */
    protected void notifyResult(File file) {
        // A cancelled task or a missing listener gets no callback; otherwise onResult receives the
        // source URL as its identify argument.
        if (!isCancelled() && listener != null) {
            listener.onResult(url, file);
        }
    }


    public interface LoadResourceListener {
        /**
         * 回调结果
         */
        void onResult(Object identify, File file);
    }

}
