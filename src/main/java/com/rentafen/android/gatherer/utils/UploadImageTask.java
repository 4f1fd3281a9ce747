/*
 * Uploads one image as a multipart/form-data POST on a background thread and reports progress, the
 * response text or cancellation to an optional listener. doInBackground passes the first image to
 * uploadImage, which may first shrink a large file into a temporary JPEG. It then writes the form
 * fields and the file part header, and streams the file in 10 KiB chunks, publishing byte counts
 * after each chunk. Between chunks it stops on task cancellation or on the image's own cancel
 * flag, and it blocks while paused until setPaused(false) signals the shared condition. AsyncTask
 * delivers progress, result and cancellation on the main thread, where the notify methods pass
 * them to the listener along with the image.
 */
package com.rentafen.android.gatherer.utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.rentafen.android.gatherer.module.base.photo.pick.EditableImage;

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
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UploadImageTask extends AsyncTask<EditableImage, Integer, String> {
    private String fieldName = "file";  //数据项的name

    private String url;

    private UploadResourceListener listener;

    private Map<String, Object> params;

    /**
     * Written by the caller's thread in setPaused and read by the worker without the lock, hence
     * volatile; the lock only guards waiting on resumeCondition.
     */
    private volatile boolean paused;

    private EditableImage image;

    private final Lock lock = new ReentrantLock();
    private final Condition resumeCondition = lock.newCondition();

    /**
     * 10 MiB, that is 10,485,760 bytes; larger files are compressed before sending.
     */
    private int maxFileSize = 10 * 1024 * 1024;

    @Override
    protected String doInBackground(EditableImage... images) {
        return uploadImage(images);
    }

    /**
     * AsyncTask calls this instead of onPostExecute once the task is cancelled; uploadImage's
     * cancel checks return null, so onError then receives null.
     */
    @Override
    protected void onCancelled(String result) {
        notifyError(result);
    }

    @Override
    protected void onPostExecute(String result) {
        notifyResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    /**
     * A null listener makes every callback a no-op; setListener can attach one later.
     */
    public UploadImageTask(String url, Map<String, Object> params, UploadResourceListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public UploadImageTask(String url, Map<String, Object> params) {
        this(url, params, null);
    }

    protected String uploadImage(EditableImage... images) {
        // Only the first image is sent; it is kept in a field so the callbacks can report it.
        image = images[0];
        int res=0;
        String result = null;
        final String BOUNDARY = "******"; //边界标识
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; //内容类型
        InputStream resultInputStream = null;
        OutputStream outputSteam = null;
        FileInputStream fileInputStream = null;
        String localPath;
        if (isCancelled()) {
            return null;
        }

        // The image's own cancel flag becomes a task cancel, so onCancelled runs rather than
        // onPostExecute.
        if (image.isCancelUpload()) {
            cancel(true);

            return null;
        }
        // Held only while waiting on resumeCondition, because await requires it.
        String compressedFileStr = null;

        try {
            Uri imageUri = Uri.parse(image.getUri());
            // Joins the URI's host and path into a file path, dropping the scheme.
            localPath = imageUri.getHost() + imageUri.getPath();
            File file = new File(localPath);
            // The compressed copy supplies the bytes, and the finally block deletes it.
            if (file.length() > maxFileSize) {
                compressedFileStr = FilePathUtil.newFilePath(".jpg");
                ImageCompressUtil.compressImage(localPath, compressedFileStr, 1000);

                fileInputStream = new FileInputStream(compressedFileStr);
            } else {
                fileInputStream = new FileInputStream(file);
            }

            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);//允许输入
            conn.setDoOutput(true);//允许输出
            // Chunked mode sends the body in 10240-byte chunks with no Content-Length, so the file
            // is never buffered whole.
            conn.setChunkedStreamingMode(10240);//分块传输
            conn.setRequestMethod("POST");//Post方式
            conn.setRequestProperty("Connection", "Keep-Alive");//保持联接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            conn.setConnectTimeout(10000);

            StringBuilder sb = new StringBuilder();

            if (params == null) {
                params = new HashMap<>(0);
            }

            // Each field becomes its own part: boundary line, disposition header, blank line, the
            // value's toString and a line end. Every value must be non-null because toString is
            // called on it.
            for (String key : params.keySet()) {
                Object value = params.get(key);
                sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
                sb.append("Content-Disposition:form-data;name=" + key + LINE_END + LINE_END);
                sb.append(value.toString());
                sb.append(LINE_END);
            }

            // The header carries the original file's name even when the compressed copy supplies
            // the bytes; the blank line that follows separates the header from the file data.
            sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
            sb.append("Content-Disposition:form-data;name=\"" + fieldName + "\";" + "filename=\""
                    + file.getName() + "\"" + LINE_END);
            sb.append(LINE_END);

            outputSteam = conn.getOutputStream();
            outputSteam.write(sb.toString().getBytes());
            outputSteam.flush();

            // Used as the progress total. For example, reads of 10240, 10240 and 5120 bytes from a
            // 25600-byte file publish 10240/25600, 20480/25600 and 25600/25600.
            int totalBytes = fileInputStream.available();
            int readBytes = 0;

            byte[] buffer = new byte[10 * 1024];
            while ((res = fileInputStream.read(buffer)) != -1) {
                // Returning here still runs the finally block, which closes the streams and
                // deletes any compressed copy.
                if (isCancelled()) {
                    return null;
                }
                if (image.isCancelUpload()) {
                    cancel(true);

                    return null;
                }
                // A chunk already read is held while paused and written after resume. The flag is
                // rechecked under the lock, so a resume just before await is not lost, and an
                // interrupt from cancel(true) ends the wait.
                if (paused) {
                    lock.lock();
                    try {
                        while (paused) {
                            resumeCondition.await();
                        }
                    } finally {
                        lock.unlock();
                    }
                }

                outputSteam.write(buffer, 0, res);
                readBytes += res;
                publishProgress(readBytes, totalBytes);
            }
            // Ends the file data, then writes the closing boundary with its two trailing dashes.
            outputSteam.write(LINE_END.getBytes());
            outputSteam.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());
            outputSteam.flush();

            fileInputStream.close();
            // Reading the response completes the request; its body becomes the task result.
            resultInputStream = conn.getInputStream();
            result = readStream(resultInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (compressedFileStr != null) {
                new File(compressedFileStr).delete();
            }

            if (outputSteam != null) {
                try {
                    outputSteam.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (resultInputStream != null) {
                try {
                    resultInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Runs on the main thread; progress[0] is bytes sent so far and progress[1] the total.
     */
    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
        if (listener != null) {
            listener.onUploadProgress(image, progress[0], progress[1]);
        }
    }

    protected void notifyResult(String result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onResult(image, result);
        }
    }

    protected void notifyError(String error) {
        super.onCancelled(error);
        if (listener != null) {
            listener.onError(image, error);
        }
    }

    /**
     * Pausing takes effect at the next chunk boundary; unpausing also wakes the waiting worker.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!this.paused) {
            lock.lock();
            try {
                resumeCondition.signal();
            } finally {
                lock.unlock();
            }
        }
    }

    public void setListener(UploadResourceListener listener) {
        this.listener = listener;
    }

    public interface UploadResourceListener {
        void onError(Object resource, final String reason);

        void onResult(Object resource, final String msg);

        void onUploadProgress(Object resource, int currentProgress, int maxProgress);
    }

    /**
     * Buffers the whole response in memory, decodes it with the platform default charset, and
     * closes the stream itself.
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int l;
        while ((l = is.read(bytes)) != -1) {
            bo.write(bytes, 0, l);
        }
        is.close();
        bo.close();
        byte[] b = bo.toByteArray();

        return new String(b);
    }
}
