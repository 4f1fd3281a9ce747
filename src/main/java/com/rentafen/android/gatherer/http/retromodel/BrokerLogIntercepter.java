/*
 * Logs each OkHttp request and response through a Logger, which defaults to the platform log at
 * INFO level. intercept first logs a request line tagged with a short API name, then forwards the
 * call with chain.proceed and times it. It then logs the status, URL, duration and size, and
 * finally the body as text when the body is neither content-encoded nor judged binary by
 * isPlaintext. bodyEncoded and isPlaintext decide which bodies are left out, and a failed proceed
 * is logged and then rethrown.
 */
package com.rentafen.android.gatherer.http.retromodel;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;
import okio.Buffer;
import okio.BufferedSource;

public class BrokerLogIntercepter implements Interceptor {
    /**
     * Fallback charset used when the response content type names none.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Logs requests and responses to the given {@link Logger}.
     */
    public interface Logger {
        /**
         * A {@link Logger} defaults output appropriate for the current platform.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                Platform.get().log(Platform.INFO, message, null);
            }
        };

        void log(String message);
    }

    /**
     * Never reassigned in the shown code, so all output goes to the platform logger.
     */
    private Logger logger = Logger.DEFAULT;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        // Strips the scheme and the fixed host prefix, so only the path and query remain as the
        // tag for both the request and the result lines.
        String apiName = request.url().toString().replace("http://", "").replace("https://", "").replace("api.service.example/", "");
        // Only a '?' after index 0 cuts the query off, e.g. user/info?id=1 becomes user/info.
        int postionStart = apiName.indexOf("?");
        if (postionStart > 0) {
            apiName = apiName.substring(0, postionStart);
        }
        String prefix = "▬▬▬▬▶" + apiName + "▬▬▬▬ ";
        String logStr;


        String params = null;
        logStr = prefix + request.method();
        // Without a body, only the text of query() before "&_broker_id" is logged. If that marker is
        // absent or at index 0, no parameters are added.
        if (!hasRequestBody) {
            String url = request.url().query();
            if (url != null) {
                // E.g. the query page=2&_broker_id=7 yields page=2, which is appended as the
                // parameters.
                int paramsPostion = url.indexOf("&_broker_id");
                if (paramsPostion > 0) {
                    params = url.substring(0, paramsPostion);
                }
            }
            if (!TextUtils.isEmpty(params)) {
                logStr += " 参数：" + params;
            }
            logger.log(logStr);
        } else if (bodyEncoded(request.headers())) {
            logStr = "--> END " + request.method() + " (encoded body omitted)";
            logger.log(logStr);
        } else {
            // Copies the request body into a local buffer for inspection; the request passed on
            // below is the same object.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            if (isPlaintext(buffer)) {
                logStr += " 参数：" + buffer.readUtf8();
                logger.log(logStr);
            } else {
                logStr = "--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)";
                logger.log(logStr);
            }
        }

        // The timing covers only chain.proceed, which is the rest of the chain and the network,
        // not the request logging above.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception failed) {
            logStr = "<-- HTTP FAILED: " + failed;
            logger.log(logStr);
            // Rethrown so the caller still sees the original failure; logging does not swallow it.
            throw failed;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // contentLength is -1 when the length is unknown, e.g. for a chunked response.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logStr = "◀▬▬▬▬ " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms, " + bodySize + " body)";
        logger.log(logStr);

        if (bodyEncoded(response.headers())) {
            logStr = "<-- END HTTP (encoded body omitted)";
            logger.log(logStr);
        } else {
            BufferedSource source = responseBody.source();
            // The whole body is pulled into the source's buffer, so the caller can still read it
            // after logging.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF_8);
                } catch (UnsupportedCharsetException e) {
                    logger.log("");
                    logger.log("Couldn't decode the response body; charset is likely malformed.");
                    logStr = "<-- END HTTP";
                    logger.log(logStr);
                    // The response is returned with its buffered body intact, even though nothing
                    // of the body was logged.
                    return response;
                }
            }

            if (!isPlaintext(buffer)) {
                logger.log("");
                logStr = "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)";
                logger.log(logStr);
                return response;
            }

            // Reading from a clone leaves the original buffer full, so whoever consumes the
            // response still gets the whole body.
            logStr = "◀▬▬▬▬" + apiName + "▬▬▬▬ 结果：" + buffer.clone().readString(charset);
            logger.log(logStr);
        }

        return response;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Copies the smaller of size() and 64, e.g. 10 stays 10 and 1000 becomes 64.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Checks at most 16 code points of the 64-byte sample; a multi-byte character split at
            // the sample's end raises EOFException, which the catch below reports as not plain
            // text.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they pass, while a NUL byte makes the result false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or identity counts as not encoded; gzip, for example, counts as
        // encoded, so its body is not logged.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
