// Part of the search SDK stand-in (no counterpart in the SDK's API): the searches ask the stand-in
// backend, <stub.backend.url>/amap/..., with a GET carrying the query, parse its JSON with Gson and
// answer on the main thread with the SDK's result codes (1000 = success).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class BackendRequest {
    public static final int CODE_SUCCESS = 1000;
    /** Protocol error: the answer was not what was asked for. */
    public static final int CODE_PROTOCOL = 1801;
    public static final int CODE_SOCKET_TIMEOUT = 1802;
    public static final int CODE_NETWORK = 1806;
    public static final int CODE_UNKNOWN = 1900;

    public interface Callback<T> {
        void onResult(T result, int code);
    }

    private static final Gson GSON = new Gson();

    private BackendRequest() {
    }

    /** Runs the GET off the main thread and calls back on the main thread. */
    public static <T> void getAsync(final String path, final Map<String, String> query, final Class<T> type,
                                    final Callback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                int code;
                try {
                    result = get(path, query, type);
                    code = result == null ? CODE_PROTOCOL : CODE_SUCCESS;
                } catch (SocketTimeoutException e) {
                    code = CODE_SOCKET_TIMEOUT;
                } catch (IOException e) {
                    code = CODE_NETWORK;
                } catch (JsonParseException | IllegalStateException e) {
                    code = CODE_PROTOCOL;
                }
                final T answer = result;
                final int resultCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(answer, resultCode);
                    }
                });
            }
        }, "AMapSearch").start();
    }

    /** The backend's answer parsed as {@code type}; IOException when it cannot be had. */
    public static <T> T get(String path, Map<String, String> query, Class<T> type) throws IOException {
        String base = System.getProperty("stub.backend.url");
        if (TextUtils.isEmpty(base)) {
            throw new IOException("stub.backend.url is not set");
        }
        StringBuilder url = new StringBuilder(base.replaceAll("/+$", "")).append(path);
        char separator = '?';
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            url.append(separator).append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return GSON.fromJson(bytes.toString("UTF-8"), type);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
