/*
 * Lazily created, process-wide map from request path to the last response data stored for it.
 * Every access is synchronized, so several threads can store and read, and a new value replaces
 * the old one.
 */
package com.dalvanex.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口返回数据的内存缓存，以接口路径为key
 */
public class ResponseCacheManager {
    private static ResponseCacheManager instance;
    private Map<String, Object> responses = new HashMap<>();

    public static synchronized ResponseCacheManager getInstance() {
        if (instance == null) {
            instance = new ResponseCacheManager();
        }
        return instance;
    }

    public synchronized void setResponse(String key, Object value) {
        responses.put(key, value);
    }

    /**
     * @return 缓存的数据，没有时为null
     */
    public synchronized Object getResponse(String key) {
        return responses.get(key);
    }
}
