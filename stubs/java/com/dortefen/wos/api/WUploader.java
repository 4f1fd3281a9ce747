// Stand-in for the object-storage upload SDK's WUploader: uploads one task's file by HTTP POST
// (multipart form, field "file") to the stand-in backend's <stub.backend.url>/wos/upload, with the
// task's app id, bucket and file fields as query parameters, and reports progress and the result
// to the listeners on the main thread.
//
// Errors, as the SDK reports them: -2000 the local file is gone, -1002 cancelled, -1004 network
// broken, -1003 the server answered other than 200, -1001 no backend configured; a backend answer
// with a non-zero "code" is passed on with its code and message.
package com.dortefen.wos.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wos.WError;
import com.dortefen.wos.WFilePathInfo;
import com.dortefen.wos.WUploadManager;
import com.dortefen.wos.task.UploadTask2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class WUploader {
    private static final String TAG = "[WUpload]";
    private static final int BUFFER_SIZE = 64 * 1024;

    private final UploadTask2 task;
    private final WUploadManager.OnUploadListener listener;
    private final WUploadManager.OnUploadProgressListener progressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private volatile boolean finished;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public WUploader(UploadTask2 task, WUploadManager.OnUploadListener l,
                     WUploadManager.OnUploadProgressListener progressListener) {
        this.task = task;
        this.listener = l;
        this.progressListener = progressListener;
    }

    public String getTaskId() {
        return task.getKey();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }

    public synchronized String start() {
        if (!running) {
            running = true;
            finished = false;
            cancelled = false;
            Runnable work = new Runnable() {
                @Override
                public void run() {
                    upload();
                }
            };
            if (WosConfig.taskFactory != null) {
                WosConfig.taskFactory.execute(work);
            } else {
                new Thread(work, "WUpload").start();
            }
        }
        return getTaskId();
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private void upload() {
        WFilePathInfo pathInfo = task.getPathInfo();
        File file = new File(pathInfo.getFilePath());
        if (!file.isFile()) {
            fail(-2000, "文件不存在：" + pathInfo.getFilePath());
            return;
        }
        String backend = System.getProperty("stub.backend.url");
        if (TextUtils.isEmpty(backend)) {
            fail(-1001, "上传服务地址未配置");
            return;
        }
        try {
            String url = backend.replaceAll("/+$", "") + "/wos/upload"
                    + "?app_id=" + encode(pathInfo.getAppId())
                    + "&bucket=" + encode(pathInfo.getBucket())
                    + "&file_name=" + encode(file.getName())
                    + "&file_hash=" + encode(pathInfo.getFileHash())
                    + "&file_size=" + file.length()
                    + "&api_url=" + encode(pathInfo.getApiUrl());
            if (WosConfig.debugEnabled) {
                Log.d(TAG, "upload " + file + " -> " + url + (WosConfig.debugMode ? " (debug mode)" : ""));
            }
            String boundary = "----WUpload" + UUID.randomUUID().toString().replace("-", "");
            byte[] head = ("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName().replace("\"", "") + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
            byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
            long total = file.length();

            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setConnectTimeout(15000);
            c.setReadTimeout(60000);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            c.setFixedLengthStreamingMode(head.length + total + tail.length);

            OutputStream out = c.getOutputStream();
            out.write(head);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                long written = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    progress(written, total);
                }
            } finally {
                in.close();
            }
            if (cancelled) {
                c.disconnect();
                fail(-1002, "上传已取消");
                return;
            }
            out.write(tail);
            out.close();

            int status = c.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                fail(-1003, "上传服务返回 HTTP " + status);
                return;
            }
            JsonObject answer = JsonParser.parseString(readAll(c.getInputStream())).getAsJsonObject();
            int code = answer.has("code") ? answer.get("code").getAsInt() : 0;
            if (code != 0) {
                fail(code, answer.has("message") ? answer.get("message").getAsString() : "上传失败");
                return;
            }
            JsonObject data = answer.getAsJsonObject("data");
            String fileUrl = data != null && data.has("url") ? data.get("url").getAsString() : null;
            String accessUrl = data != null && data.has("access_url") ? data.get("access_url").getAsString() : null;
            succeed(new WUploadManager.WosUrl(fileUrl, accessUrl));
        } catch (IOException e) {
            if (cancelled) {
                fail(-1002, "上传已取消");
            } else {
                fail(-1004, "网络中断：" + e.getMessage());
            }
        } catch (RuntimeException e) {
            fail(-1003, "上传服务返回内容无法解析：" + e.getMessage());
        } finally {
            connection = null;
        }
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void progress(final long current, final long total) {
        if (progressListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressListener.onProgress(getTaskId(), current, total);
            }
        });
    }

    private void succeed(final WUploadManager.WosUrl url) {
        running = false;
        finished = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(getTaskId(), url);
                }
            }
        });
    }

    private void fail(int code, String message) {
        running = false;
        finished = true;
        final WError error = new WError(code, message);
        if (WosConfig.debugEnabled) {
            Log.d(TAG, "upload failed: " + error);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(getTaskId(), error);
                }
            }
        });
    }
}
