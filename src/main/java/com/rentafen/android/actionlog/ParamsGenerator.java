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
}
