/*
 * Reads home-page settings from the cached APIConstants.GET_APP_CONFIGS response, treating that
 * response as a key-value map.
 */
package com.dalvanex.utils;

import com.dalvanex.web.APIConstants;

import java.util.Map;

/**
 * 首页配置，取自BootActivity缓存的/app/getAppConfigs数据
 */
public class CacheUtil {

    private static Object getConfig(String key) {
        Object configs = ResponseCacheManager.getInstance().getResponse(APIConstants.GET_APP_CONFIGS);
        // If nothing is cached, or the cached response is not a Map, every key reads as null.
        return configs instanceof Map ? ((Map) configs).get(key) : null;
    }

    private static String getString(String key) {
        Object value = getConfig(key);
        // A missing key becomes an empty string rather than null.
        return value == null ? "" : value.toString();
    }

    /**
     * @return 是否显示查看进度按钮，0表示隐藏，没有配置时为0
     */
    public static Integer getHomeShowProgressBtn() {
        // The raw value goes to TranslateUtils.d2i as it is, including null when the key is
        // absent.
        return TranslateUtils.d2i(getConfig("home_show_progress_btn"));
    }

    public static String getHomeCreditRange() {
        return getString("home_credit_range");
    }

    public static String getHomeLoanTime() {
        return getString("home_loan_time");
    }

    public static String getHomeRateDesc() {
        return getString("home_rate_desc");
    }
}
