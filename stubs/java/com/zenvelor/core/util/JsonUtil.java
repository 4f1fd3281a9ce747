// Stand-in for the video SDK's JsonUtil: typed reads from the timeline JSON.
package com.zenvelor.core.util;

import com.zenvelor.core.struct.PercentageStruct;

import org.json.JSONObject;

public class JsonUtil {

    public static boolean hasParameter(JSONObject json, String key) {
        return json != null && json.has(key) && !json.isNull(key);
    }

    /**
     * The value under key, or defaultValue when it is absent. The value takes the default's type
     * where that is String, Boolean, Integer, Long or Double.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParameterFromJson(JSONObject json, String key, T defaultValue) {
        if (!hasParameter(json, key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (defaultValue instanceof String) {
            return (T) String.valueOf(value);
        }
        if (defaultValue instanceof Boolean) {
            return (T) (value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value)));
        }
        if (value instanceof Number || defaultValue instanceof Number) {
            double number = value instanceof Number ? ((Number) value).doubleValue()
                    : Double.parseDouble(String.valueOf(value));
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf((int) number);
            }
            if (defaultValue instanceof Long) {
                return (T) Long.valueOf((long) number);
            }
            if (defaultValue instanceof Double) {
                return (T) Double.valueOf(number);
            }
        }
        return (T) value;
    }

    /**
     * "25%" gives 25 as a percentage, "5000" gives 5000 as an absolute value, an empty text 0.
     */
    public static PercentageStruct parsePercentage(String text) {
        PercentageStruct result = new PercentageStruct();
        String value = text == null ? "" : text.trim();
        if (value.endsWith("%")) {
            result.isPercentage = true;
            value = value.substring(0, value.length() - 1).trim();
        }
        result.value = value.isEmpty() ? 0 : Double.parseDouble(value);
        return result;
    }
}
