/*
 * Reports whether any value in a Map or Bundle is null or has empty text.
 */
package com.dalvanex.utils;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/**
 * 参数检查
 */
public class CheckUtils {

    /**
     * @return 有值为null或空时为true
     */
    public static boolean haveEmptyOrNullParam(Map<String, ?> params) {
        for (Object value : params.values()) {
            // Each value is tested through toString, so any non-null value with empty text counts
            // as empty; an empty map returns false, and a null map throws.
            if (value == null || TextUtils.isEmpty(value.toString())) {
                return true;
            }
        }
        return false;
    }

    public static boolean haveEmptyOrNullParam(Bundle params) {
        // Reads each value by its key and applies the same test as the Map version.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value == null || TextUtils.isEmpty(value.toString())) {
                return true;
            }
        }
        return false;
    }
}
