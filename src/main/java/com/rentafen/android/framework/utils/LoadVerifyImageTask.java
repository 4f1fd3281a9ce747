/*
 * Fetches an image over HTTPS with a signed GET request and decodes it into a Bitmap for a
 * listener on the main thread. Construction does all request preparation. One session key, created
 * per task, feeds the query parameters, the request URL, the signature config and, through that
 * config, the headers, so these steps must keep the order of the field initializers and the
 * constructor. The background step applies the prepared headers, decodes the body on a 200
 * response and hands null to the listener on any other status or caught exception.
 */
package com.rentafen.android.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.network.request.ApiUtils;
import com.rentafen.android.framework.network.request.RequestHeaderUtils;
import com.rentafen.android.framework.network.request.RequestMethod;
import com.rentafen.android.framework.network.request.SigConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

/**
 * 带有校验的异步请求https图片.
 * <p>
 * 此异步任务使用非SSL校验的HTTPS请求。
 */
public class LoadVerifyImageTask extends AsyncTask<String, Void, Bitmap> {


    private LoadImageListener listener;
    private String urlString;
    /**
     * Field initializers run before the constructor body, so the session key and the parameters
     * built from it exist when urlString and the signature config are made.
     */
    private String sessionKey = ApiUtils.createSessionKey();
    private Map<String, Object> requestParams = ApiParamsUtils.buildParams(sessionKey);
    private SigConfig sigConfig;
    private Map<String, String> requestHeaders;

    public LoadVerifyImageTask(String url, LoadImageListener listener) {
        super();
        // The URL that is sent carries the parameter map, while the signature config keeps the
        // bare url with the same map and session key.
        this.urlString = ApiUtils.buildUrl(16, url, requestParams, null);
        this.listener = listener;
        buildSigConfig(url);
        initHeaders();
    }

    /**
     * Describes the request for signing: a GET with no body, the bare url, and the same session
     * key and parameter map used in the built URL.
     */
    private void buildSigConfig(String url) {
        sigConfig = new SigConfig();
        sigConfig.setUrl(url);
        sigConfig.setSessionKey(sessionKey);
        sigConfig.setBody(null);
        sigConfig.setMethod(RequestMethod.GET);
        sigConfig.setParams(requestParams);
    }

    private void initHeaders() {
        // Headers are computed once from sigConfig, which must already be set, so the constructor
        // calls buildSigConfig first.
        requestHeaders = RequestHeaderUtils.buildHeaders(null, sigConfig);
    }

    /**
     * Copies every prepared header onto the connection, and leaves it unchanged for a null or
     * empty map. It must run before the response code is read, because reading it sends the
     * request and request properties can no longer be set.
     */
    private void applyHeaders(URLConnection connection) {
        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return fetchBitmap(params);
    }

    /**
     * The arguments are ignored; the URL comes from the constructor.
     */
    protected Bitmap fetchBitmap(String... params) {
        Bitmap bmp = null;
        try {
            URL url = new URL(urlString);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new HttpsTool.TrustAllManager()}, null);
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setSSLSocketFactory(sc.getSocketFactory());
            con.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            try {
                con.setRequestMethod("GET");
                con.setDoInput(true);
                applyHeaders(con);
                // Only a 200 response is decoded and other codes leave null; decodeStream also
                // gives null when the body is not a decodable image.
                if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                    InputStream is = con.getInputStream();
                    try {
                        bmp = BitmapFactory.decodeStream(is);
                    } finally {
                        is.close();
                    }
                }
            } finally {
                // The connection is released whether decoding succeeds or throws.
                con.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        // On failure the listener gets null, so it has to handle a missing bitmap.
        if (null != listener) {
            listener.onResult(bmp);
        }
    }

    public interface LoadImageListener {
        void onResult(Bitmap result);
    }

}
