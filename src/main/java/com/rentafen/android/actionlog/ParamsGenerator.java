package com.rentafen.android.actionlog;

import java.util.Map;

/**
 * 日志参数生成器
 */

public interface ParamsGenerator {
    Map<String, String> getPageParams(String actionCode);

    /**
     * May return null, in which case no common params are added to the log.
     */
    Map<String, Object> getCommonParams();

    /**
     * Builds the upload request parameters around content, the JSON array of the logs to send.
     * May return null, in which case nothing is uploaded.
     */
    Map<String, String> createRequestParams(String content);
}
