/*
 * Builds a JSON log entry on the caller's thread from act, a page id and the caller's params. It
 * then posts the entry to ActionLog's collection thread, where common params are merged in and the
 * JSON string is passed to addLog. When no page id is given, one is derived from act.
 */
package com.rentafen.android.actionlog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 日志代理类，通过该类的log方法提交日志到日志管理类缓存起来
 */
public class LogAgent {

    /**
     * 日志时间格式
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    /**
     * putAll runs after act and page_id are added, so a params entry with either key replaces it.
     * Common params are merged later still and override both.
     */
    public static void log(String pageId, final String act, final Map<String, Object> params) {
        final JSONObject json = new JSONObject();
        json.put("act", act);
        if (TextUtils.isEmpty(pageId)) {
            pageId = normalizePageId(act);
        }
        if (!TextUtils.isEmpty(pageId)) {
            json.put("page_id", pageId);
        }
        if (params != null) {
            json.putAll(params);
        }

        ActionLog.getInstance().collectionThread.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> commonParams = ActionLog.getInstance().configuration.paramsGenerator.getCommonParams();
                // The debug output is written before the common params are merged, so it shows
                // only act, page_id and params.
                DevUtil.debug("log---> " + json.toJSONString());
                if (commonParams != null) {
                    json.putAll(commonParams);
                }
                ActionLog.getInstance().addLog(json.toJSONString());
            }
        });
    }

    /**
     * 根据act生成pageId：act中最后一个'0'及其之后的字符全部替换为'0'
     *
     * @param action act字段
     * @return 规范化后的pageId，无法生成时返回null
     */
    private static String normalizePageId(String action) {
        // Example: "1203" has its last '0' at index 2, so the 2 characters from there become
        // zeros, giving "1200". A '0' only at index 0, no '0' at all, or an empty act returns
        // null, and then no page_id is added.
        if (!TextUtils.isEmpty(action)) {
            int lastIndex = action.lastIndexOf('0');
            if (lastIndex > 0) {
                // Always positive, because lastIndex is below the length.
                int substitute = action.length() - lastIndex;
                if (substitute > 0) {
                    StringBuilder s = new StringBuilder(substitute);
                    for (int i = 0; i < substitute; ++i) {
                        s.append('0');
                    }
                    return action.substring(0, lastIndex) + s.toString();
                }
            }
        }
        return null;
    }

}
