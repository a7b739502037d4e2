/*
 * Converts loosely typed values from parsed responses: numbers or numeric text to int, doubles to
 * floats rounded to two places, and request parameters to string maps. It also builds the login
 * parameter map with its signature.
 */
package com.dalvanex.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类型转换
 */
public class TranslateUtils {

    /**
     * Gson解析出的Double、Integer的tag或数字字符串转为int，null或其他为0
     */
    public static int d2i(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof String && ((String) o).trim().length() > 0) {
            // Parsed as a double so decimal text works, then truncated toward zero: "3.9" gives 3,
            // and " 2 " gives 2.
            return (int) Double.parseDouble(((String) o).trim());
        }
        return 0;
    }

    /**
     * 金额转float，保留两位小数
     */
    public static float d2f(double d) {
        // Rounds to hundredths: 3.14159 becomes 314.159, rounds to 314, and gives 3.14.
        return Math.round(d * 100) / 100f;
    }

    /**
     * 请求参数转为表单参数，值取toString()，与签名一致
     */
    public static Map<String, String> som2ssm(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue().toString());
        }
        return result;
    }

    /**
     * 登录参数
     *
     * @param phone  手机号
     * @param md5Pwd 已经md5的密码
     */
    public static Map<String, Object> getLoginParams(String phone, String md5Pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", md5Pwd);
        // secretkey is the MD5 of the phone number followed by md5Pwd.
        params.put("secretkey", OurMD5.getOurMD5(phone, md5Pwd));
        return params;
    }
}
