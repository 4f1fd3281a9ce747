/*
 * Fetches an image over HTTPS using the app's common request parameters and headers, and decodes
 * it into a Bitmap on a background thread. The constructor builds the full URL from the given one
 * plus the common parameters, then describes the request in a RequestInfo so HeaderHelper can
 * produce the headers. fetchBitmap applies those headers to the connection. The result, or null,
 * goes to the listener on the UI thread.
 */
package com.rentafen.android.gatherer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.rentafen.android.framework.network.request.HeaderHelper;
import com.rentafen.android.framework.network.request.RequestHelper;
import com.rentafen.android.framework.network.request.RequestInfo;
import com.rentafen.android.framework.network.request.RequestMethod;
import com.rentafen.android.framework.network.request.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Description:携带请求头加载HTTPS图片
 */
public class LoadVerifyImageTask extends AsyncTask<String, Integer, Bitmap> {

    private LoadImageListener listener;

    /**
     * request相关
     */
    private String userAgent = RequestHelper.getUserAgent();
    /**
     * Field initializers run before the constructor body, so userAgent is set when
     * buildCommonParams uses it, and both exist when the constructor reads them.
     */
    private Map<String, Object> requestParams = RequestParams.buildCommonParams(userAgent);
    private RequestInfo request;
    private Map<String, String> headers;

    /**
     * 构建后的完整url
     */
    private String url;


    /**
     * initRequest must run before loadHeaders, because the headers are built from the request
     * object. The request is described with the url passed in, while the url field holds the
     * version built with requestParams.
     */
    public LoadVerifyImageTask(String url, LoadImageListener listener) {
        this.url = RequestHelper.buildUrl(16, url, requestParams, null);
        this.listener = listener;
        initRequest(url);
        loadHeaders();
    }

    private void initRequest(String url) {
        request = new RequestInfo();
        request.setUrl(url);
        request.setUserAgent(userAgent);
        request.setHeaders((Map) null);
        request.setMethod(RequestMethod.GET);
        request.setParams(requestParams);
    }

    private void loadHeaders() {
        headers = HeaderHelper.buildHeaders(null, request);
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        return fetchBitmap(strings);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        notifyResult(bitmap);
    }

    /**
     * The connection is opened to the built url field, and the varargs passed to execute are not
     * read. The cast to HttpsURLConnection means an http URL would throw a ClassCastException,
     * which is not an IOException, so the catch below would not handle it.
     */
    protected Bitmap fetchBitmap(String... strings) {
        try {
            URL httpUrl = new URL(url);

            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) httpUrl.openConnection();
            httpsUrlConnection.setRequestMethod(RequestMethod.GET.name());
            httpsUrlConnection.setDoInput(true);
            applyHeaders(httpsUrlConnection);
            // A response other than 200, or an IOException, makes the method return null.
            // BitmapFactory.decodeStream also returns null for data it cannot decode.
            // Try-with-resources closes the stream, and finally disconnects, only in the 200 case.
            if (HttpURLConnection.HTTP_OK == httpsUrlConnection.getResponseCode()) {
                try (InputStream inputStream = httpsUrlConnection.getInputStream()) {
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    httpsUrlConnection.disconnect();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void applyHeaders(URLConnection connection) {
        // A null or empty header map sends the request with no extra headers; each entry replaces
        // any earlier value set for the same key.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 回调结果
     */
    protected void notifyResult(Bitmap bitmap) {
        // The listener receives null for every failure case, so it must check the bitmap before
        // using it.
        if (listener != null) {
            listener.onResult(bitmap);
        }
    }


    public interface LoadImageListener {

        void onResult(Bitmap bitmap);

    }

}
