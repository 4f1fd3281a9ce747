/*
 * Uploads one batch of action logs as a synchronous POST, then updates local storage based on the
 * result. A task built with a log list sends those strings; a task built with only the DAO reads
 * up to batchSize stored rows instead. run turns the logs into a JSON array string, passes it to
 * the configured params generator and encodes the params as JSON or form data. send posts them and
 * routes the response to one of three handlers. The handlers act on the memoryLogs and dbLogs
 * fields set during run, so they touch only the batch this task sent.
 */
package com.rentafen.android.actionlog.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rentafen.android.actionlog.ActionLogConfiguration;
import com.rentafen.android.actionlog.DevUtil;
import com.rentafen.android.actionlog.db.ActionLogDao;
import com.rentafen.android.actionlog.db.AppLog;

import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 上传日志
 */
public class UploadTask implements Runnable {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private ActionLogConfiguration configuration;
    private ActionLogDao actionLogDao;

    /**
     * A non-null list selects memory mode in run; handleSignError clears it and drops the
     * reference.
     */
    private List<String> memoryLogs;
    // 从数据库读取的待上传日志
    private List<AppLog> dbLogs;

    /**
     * Memory-log upload. actionLogDao is only used to store these logs for retry when the upload
     * fails.
     */
    public UploadTask(ActionLogConfiguration configuration, List<String> memoryLogs, ActionLogDao actionLogDao) {
        this.configuration = configuration;
        this.memoryLogs = memoryLogs;
        this.actionLogDao = actionLogDao;
    }

    public UploadTask(ActionLogConfiguration configuration, ActionLogDao actionLogDao) {
        this.configuration = configuration;
        this.actionLogDao = actionLogDao;
    }

    @Override
    public void run() {
        if (null == configuration) {
            return;
        }

        String content = null;
        if (null != memoryLogs) {
            content = buildJsonFromStrings(memoryLogs);
        } else {
            if (null == actionLogDao) {
                return;
            }
            // batchSize caps how many rows are read. The list is kept in dbLogs so the response
            // handlers delete exactly these rows.
            dbLogs =  actionLogDao.queryLogs(configuration.batchSize);
            content = buildJsonFromLogs(dbLogs);
        }

        // Null when there is nothing to send. If every entry fails to parse, the result is "[]",
        // which still passes this check.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // requestParams
        Map<String, String> requestParams = configuration.paramsGenerator.createRequestParams(content);

        DevUtil.debug("--- start to upload logs ---");

        if (null == requestParams) {
            return;
        }

        DevUtil.debug("---> requestParams: " + JSON.toJSONString(requestParams));

        // requestBody
        RequestBody requestBody = null;
        // uploadPeriod picks the body format: 2 sends the whole params map as one JSON object and
        // 1 sends each entry as a form field. Any other value leaves the body null, so send
        // returns without making a request.
        if (2 == configuration.uploadPeriod) {
            // json
            requestBody = RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONString(requestParams));
        } else if (1 == configuration.uploadPeriod) {
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : requestParams.keySet()) {
                builder.add(key, requestParams.get(key));
            }
            requestBody = builder.build();
        }

        send(configuration.uploadUrl, requestBody, configuration.interceptor);
    }

    private void send(String url, RequestBody body, Interceptor interceptor) {

        if (TextUtils.isEmpty(url) || null == body) {
            return;
        }

        // A new client is built for each send, with the configured interceptor added only when one
        // is given.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (null != interceptor) {
            builder.addInterceptor(interceptor);
        }
        OkHttpClient okHttpClient = builder.build();

        Request request = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(url).post(body)
                .build();
        ResponseBody responseBody = null;

        try {

            Call call = okHttpClient.newCall(request);
            // execute blocks the thread running this task until a response arrives or an IO error
            // is thrown.
            Response response = call.execute();

            responseBody = response.body();
            String responseStr = "";
            if (null != responseBody) {
                responseStr = responseBody.string();
            }

            DevUtil.debug("<--- response: " + response.code() + " " + response.message() + " " + responseStr);

            // There are three outcomes. HTTP success plus body status "ok" deletes the uploaded DB
            // rows. HTTP 401 or body status "20001" discards the batch. Anything else, including
            // an exception from the call or the body checks, saves memory logs to the DB for a
            // later attempt, while DB rows stay where they are.
            if (response.isSuccessful() && isSuccessResponse(responseStr)) {
                onUploadDbLogsSuccess();
            } else {
                if (401 == response.code() || isSignErrorResponse(responseStr)) {
                    handleSignError();
                } else {
                    onUploadFailed();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            onUploadFailed();
        } finally {
            // Closed in finally so the body is released on every path, including when an exception
            // is thrown.
            if (null != responseBody) {
                responseBody.close();
            }
        }
    }

    private String buildJsonFromStrings(List<String> logs) {

        if(null == logs || logs.isEmpty()) {
            return null;
        }

        JSONArray arr = new JSONArray();
        JSONObject obj;
        // Each string must parse as a JSON object. Entries that throw are printed and skipped, so
        // the array can be shorter than the input list.
        for(String log : logs) {
            try {
                obj = JSON.parseObject(log);
                arr.add(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return arr.toJSONString();
    }

    private String buildJsonFromLogs(List<AppLog> logs) {

        if(null == logs || logs.isEmpty()) {
            return null;
        }

        JSONArray arr = new JSONArray();
        JSONObject obj;
        for(AppLog log : logs) {
            try {
                obj = JSON.parseObject(log.getContent());
                arr.add(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return arr.toJSONString();
    }

    /**
     * 是否为成功响应
     */
    private boolean isSuccessResponse(String response) {
        // If the body does not parse, the exception reaches send's catch block and the batch is
        // handled as a failed upload.
        JSONObject obj = JSON.parseObject(response);
        if (null == obj) {
            return false;
        }

        return "ok".equals(obj.getString("status"));
    }

    /**
     * 是否为签名错误
     */
    private boolean isSignErrorResponse(String response) {
        JSONObject obj = JSON.parseObject(response);
        if (null == obj) {
            return false;
        }

        return "20001".equals(obj.getString("status"));
    }

    /**
     * 处理签名错误
     */
    private void handleSignError() {
        DevUtil.error("sign error occurred, handle questionable logs:");

        // 删除有签名错误的日志
        if (null != dbLogs && !dbLogs.isEmpty()) {
            DevUtil.error("delete questionable logs from db");
            if (null == actionLogDao) {
                return;
            }
            actionLogDao.deleteLogs(dbLogs);
        }

        // 放弃上传失败的内存日志
        if (null != memoryLogs && !memoryLogs.isEmpty()) {
            DevUtil.error("abort questionable memory logs");
            // This clears the same list the constructor received, so its owner sees it emptied.
            memoryLogs.clear();
            memoryLogs = null;
        }

    }

    /**
     * 上传日志成功
     */
    private void onUploadDbLogsSuccess() {
        // 删除日志
        if (null != dbLogs && !dbLogs.isEmpty()) {
            DevUtil.debug("upload db logs success, delete logs from db");
            if (null == actionLogDao) {
                return;
            }
            actionLogDao.deleteLogs(dbLogs);
        }
    }

    /**
     * 上传日志失败
     */
    private void onUploadFailed() {
        // 将内存中的日志插入数据库
        if (null != memoryLogs && !memoryLogs.isEmpty()) {
            DevUtil.error("upload memory logs failed, insert logs to db");
            if (null == actionLogDao) {
                return;
            }
            // Rows stored here can be read back by a task built with the DAO-only constructor.
            actionLogDao.insertLogs(memoryLogs);
        }
    }
}
