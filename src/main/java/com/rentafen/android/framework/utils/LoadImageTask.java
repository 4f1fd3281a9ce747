/*
 * Downloads a remote file on a background thread into the local path passed as the first execute
 * argument, and skips the network when that file already exists. It then reports the URL and the
 * File to a listener on the main thread unless the task was cancelled. The File is passed even
 * when the download failed, so the listener must check whether it exists.
 */
package com.rentafen.android.framework.utils;

import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * aysnc-task for remote image loading.
 *
 * Image will be saved to the provided target file.
 */
public class LoadImageTask extends AsyncTask<String, Void, File> {

    private final int BUFFER_SIZE = 20480;
    private LoadResourceListener listener;
    /**
     * The remote address, which is also the key passed back to the listener.
     */
    private String urlString;

    public LoadImageTask(LoadResourceListener listener, String urlString) {
        this.listener = listener;
        this.urlString = urlString;
    }


    @Override
    protected File doInBackground(String... localFilePath) {
        return downloadFile(localFilePath);
    }

    @Override
    protected void onPostExecute(File localFile) {
        notifyResult(localFile);
    }

    protected File downloadFile(String... localFilePath) {
        // Only the first argument is used; executing with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        String filePath = localFilePath[0];
        File file = new File(filePath);
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection con = null;
        // An existing file counts as already downloaded and is returned without contacting the
        // server.
        if (!file.exists()) {
            try {
                con = (HttpURLConnection) new URL(urlString).openConnection();
                con.setDoInput(true);
                // Any status other than 200 creates no file, yet the File object is still
                // returned.
                if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                    is = con.getInputStream();
                    fos = new FileOutputStream(file);

                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }

                    is.close();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The stream is closed before the delete so the partly written file is removed;
                // left in place, later calls would see it exist and skip the download.
                closeQuietly(fos);
                file.delete();
            } finally {
                closeQuietly(is);
                closeQuietly(fos);
                if (con != null) {
                    con.disconnect();
                }
            }
        }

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
     * The isCancelled check keeps a cancelled task from calling back.
     */
    protected void notifyResult(File localFile) {
        if (isCancelled()) {
            return;
        }
        if (listener != null) {
            listener.onResult(urlString, localFile);
        }
    }

    /**
     * Receives the URL string as key and the target File, which may not exist if the download
     * failed.
     */
    public interface LoadResourceListener {
        void onResult(Object key, File localFile);
    }
    
}
