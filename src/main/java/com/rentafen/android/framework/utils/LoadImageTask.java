package com.rentafen.android.framework.utils;

import android.os.AsyncTask;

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
    private String urlString;

    public LoadImageTask(LoadResourceListener listener, String urlString) {
        this.listener = listener;
        this.urlString = urlString;
    }


    @Override
    protected File doInBackground(String... localFile) {
        return downloadFile(localFile);
    }

    @Override
    protected void onPostExecute(File localFile) {
        notifyResult(localFile);
    }

    protected File downloadFile(String... localFilePath) {
        String filePath = localFilePath[0];
        File file = new File(filePath);
        FileOutputStream fos = null;
        if (!file.exists()) {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(urlString).openConnection();
                con.setDoInput(true);
                if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                    InputStream is = con.getInputStream();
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
            }
        }

        return file;
    }

    protected void notifyResult(File localFile) {
        if (isCancelled()) {
            return;
        }
        if (listener != null) {
            listener.onResult(urlString, localFile);
        }
    }

    public interface LoadResourceListener {
        void onResult(Object key, File localFile);
    }
    
}
