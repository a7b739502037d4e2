/*
 * Formats amounts with US separators (comma grouping, dot decimal) whatever the device locale is,
 * and tests text for CJK unified ideographs from U+4E00 to U+9FA5.
 */
package com.dalvanex.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 金额格式化等
 */
public class StringUtils {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * 千分位加两位小数，如 1234.5 -> 1,234.50
     */
    public static String addComma000(double d) {
        return String.format(Locale.US, "%,.2f", d);
    }

    /**
     * 两位小数，如 1234.5 -> 1234.50
     */
    public static String to000(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /**
     * 整数部分加千分位，如 "12345" -> "12,345"
     */
    public static String addComma(String num) {
        int dot = num.indexOf('.');
        StringBuilder sb = new StringBuilder(dot < 0 ? num : num.substring(0, dot));
        // Walks left from three digits before the end of the integer part and inserts a comma
        // every three places while a digit precedes that spot, so a leading minus gets none.
        // "-123456" becomes "-123,456", and "1234.5" becomes "1,234.5" with the fraction kept.
        for (int i = sb.length() - 3; i > 0 && Character.isDigit(sb.charAt(i - 1)); i -= 3) {
            sb.insert(i, ',');
        }
        return dot < 0 ? sb.toString() : sb + num.substring(dot);
    }

    /**
     * 是否含有汉字
     */
    public static boolean hasChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }
}
