/*
 * Checks user input: 11-digit numbers starting with 1, card numbers by length and Luhn checksum,
 * and text made only of CJK characters.
 */
package com.dalvanex.utils;

/**
 * 输入校验
 */
public class Validation {

    /**
     * 11位手机号
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 16到19位数字，且通过Luhn校验
     */
    public static boolean isBankCardNumValid(String cardNum) {
        if (cardNum == null || !cardNum.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        // n counts from the rightmost digit. Every second digit is doubled, and 9 is subtracted
        // when the result is above 9, so 8 becomes 16 and then 7.
        for (int i = cardNum.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardNum.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * 全部是汉字
     */
    public static boolean isAllChinese(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5]+");
    }
}
