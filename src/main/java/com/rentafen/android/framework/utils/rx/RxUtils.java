/*
 * Runs an AsyncAction and turns any thrown Exception into a debug log line and a null result, so
 * null can mean failure.
 */
package com.rentafen.android.framework.utils.rx;

import com.rentafen.android.framework.utils.DevUtil;

public final class RxUtils {

    public static <T> T executeSafely(AsyncAction<T> action) {

        try {

            return action.execute();

        } catch (Exception e) {

            DevUtil.debug("RxUtils", "异步Action执行错误: e => " + e.getMessage());

            return null;
        }
    }
}
