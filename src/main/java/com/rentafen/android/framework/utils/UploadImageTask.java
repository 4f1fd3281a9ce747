/*
 * Uploads one image as a multipart/form-data POST on a background thread and reports progress and
 * outcome to an optional listener on the UI thread. doInBackground passes the first image to
 * uploadImage. That method writes the form fields and a file header, streams the file in 10 KB
 * chunks and returns the response body. AsyncTask routes progress, result and cancellation to
 * onProgress, onUploadSuccess and onUploadCancelled. Between chunks the upload checks for
 * cancellation of the task or of the image. While paused, it blocks on a lock condition until
 * setPaused(false) signals it.
 */
package com.rentafen.android.framework.utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.rentafen.android.framework.module.photo.model.EditableImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UploadImageTask extends AsyncTask<EditableImage, Integer, String> {
    private String urlString;
    private UploadResourceListener listener;
    private Map<String, Object> formParams;
    private EditableImage image;
    /**
     * Volatile, so the background loop sees pause changes made on another thread without holding
     * the lock.
     */
    private volatile boolean paused;
    private String fieldName = "file";
    /**
     * Files over 10 MB (10485760 bytes) are first scaled into a temporary JPEG.
     */
    private int compressThreshold = 10 * 1024 * 1024;
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    public static interface UploadResourceListener {

        public void onUploadProgress(Object resource, int currentProgress, int total);

        public void onUploadSuccess(Object resource, String result);

        public void onUploadCancelled(Object resource, String result);
    }

    public UploadImageTask(String url, Map<String, Object> formParams) {
        this(url, formParams, null);
    }

    public UploadImageTask(String url, Map<String, Object> formParams, UploadResourceListener listener) {
        this.urlString = url;
        this.formParams = formParams;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(EditableImage... params) {
        return uploadImage(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }

    @Override
    protected void onPostExecute(String result) {
        onUploadSuccess(result);
    }

    @Override
    protected void onCancelled(String result) {
        onUploadCancelled(result);
    }

    protected String uploadImage(EditableImage... images) {
        // Only the first image is uploaded; any further arguments are ignored.
        image = images[0];
        if (isCancelled()) return null;
        if (image.isCancelUpload()) {
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
            // listener receives a cancellation rather than a success.
            cancel(true);
            return null;
        }
        // The lock is held only while waiting on the condition, because condition.await
        // requires it.
        File file;
        String tempPath = null;
        FileInputStream inputStream = null;
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream reader = null;
        try {
            Uri uri = Uri.parse(image.getUri());
            // Host and path are joined into a file path. For example, host h and path /p.jpg give
            // h/p.jpg.
            String imagePath = uri.getHost() + uri.getPath();
            file = new File(imagePath);
            if (file.length() > compressThreshold) {
                tempPath = FileUtil.getCacheFilePath(".jpg");
                // The scaled copy goes to a cache path and is deleted in the finally block.
                ImageFactory.saveScaledJpeg(imagePath, tempPath, 1000);
                inputStream = new FileInputStream(tempPath);
            } else {
                inputStream = new FileInputStream(file);
            }

            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Chunked streaming sends the body as it is written instead of buffering the whole
            // body first.
            conn.setChunkedStreamingMode(10 * 1024);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");

            String boundary = "******";
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            conn.setConnectTimeout(10000);
            StringBuilder sb = new StringBuilder();
            // A null map is replaced by an empty one, so only the file part is sent.
            if (formParams == null) {
                formParams = new HashMap<String, Object>(0);
            }

            Set<String> keys = formParams.keySet();
            // Each field becomes a part: a boundary line, a disposition header naming the key, a
            // blank line, the value's toString and a CRLF.
            for (String key : keys) {
                Object value = formParams.get(key);
                sb.append("--").append(boundary).append("\r\n");
                sb.append("Content-Disposition:form-data;name=" + key + "\r\n");
                sb.append("\r\n");
                sb.append(value.toString());
                sb.append("\r\n");
            }

            //file
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition:form-data;name=\"" +
                    fieldName + "\";filename=\"" + file.getName() + "\"" + "\r\n");
            sb.append("\r\n");

            // All field parts and the file part header are written as one block before any file
            // bytes.
            out = conn.getOutputStream();
            out.write(sb.toString().getBytes());
            out.flush();

            // available() on a file stream estimates the bytes remaining; that estimate is the
            // progress total.
            int total = inputStream.available();
            int read;
            int current = 0;
            byte[] buffer = new byte[10 * 1024];

            while ((read = inputStream.read(buffer)) != -1) {
                if (isCancelled()) {
                    return null;
                }
                if (image.isCancelUpload()) {
                    cancel(true);
                    return null;
                }
                // The flag is checked first, so the lock is taken only when paused. The inner
                // while re-checks after each wake, so a spurious wakeup does not resume the
                // upload.
                if (paused) {
                    lock.lock();
                    try {
                        while (paused) {
                            condition.await();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
                out.write(buffer, 0, read);
                current += read;
                // Example: a 25 KB file reports 10240, then 20480, then 25600, each out of 25600.
                publishProgress(new Integer[]{current, total});
            }
            // A CRLF ends the file part, then the boundary with a trailing "--" closes the body.
            out.write("\r\n".getBytes());
            out.write(("--" + boundary + "--" + "\r\n").getBytes());
            out.flush();
            inputStream.close();

            // The server's response body becomes the task result.
            reader = conn.getInputStream();
            return readStreamToString(reader);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (tempPath != null) {
                new File(tempPath).delete();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    protected void onProgress(Integer... progress) {
        super.onProgressUpdate(progress);
        if (listener != null) {
            // progress[0] is bytes sent so far and progress[1] is the total, as published by
            // uploadImage.
            listener.onUploadProgress(image, progress[0], progress[1]);
        }
    }

    protected void onUploadSuccess(String result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onUploadSuccess(image, result);
        }
    }

    protected void onUploadCancelled(String result) {
        super.onCancelled(result);
        if (listener != null) {
            listener.onUploadCancelled(image, result);
        }
    }

    /**
     * Reads until end of stream and decodes the bytes with the platform default charset.
     */
    private static String readStreamToString(InputStream reader) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = reader.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }

        reader.close();
        bos.close();
        buffer = bos.toByteArray();
        return new String(buffer);
    }


    /**
     * Pausing only sets the flag, and the upload thread blocks at its next chunk. Resuming clears
     * the flag and signals under the lock, so a waiting thread wakes.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            lock.lock();
            try {
                condition.signal();
            } finally {
                lock.unlock();
            }
        }
    }

    public void setListener(UploadResourceListener listener) {
        this.listener = listener;
    }
}
