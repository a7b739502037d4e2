/*
 * Server reply decoded from JSON by Gson; isOpSuccess judges it.
 */
package com.dalvanex.web;

import java.io.Serializable;
import java.util.Map;

public class WebResult implements Serializable {
    public String method;
    public int errcode;
    public String info;
    public Map<String, Object> data;

    /**
     * 根据API调用返回的json信息，判断是否为成功的调用
     *
     * @return 调用成功时为true
     */
    public boolean isOpSuccess() {
        // No data means failure; with data, errcode 3 and null info still succeeds.
        if (data != null) {
            // errcode 为0，或者info为null时表示正确调用
            return errcode == 0 || info == null;
        }
        return false;
    }
}
