/*
 * Computes MD5 digests as 32 lowercase hex characters. The two-argument form hashes the phone
 * number followed by the already hashed password to build the login secret key.
 */
package com.dalvanex.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具：小写十六进制，UTF-8编码
 */
public class OurMD5 {

    public static String getOurMD5(String s) {
        return new OurMD5().getMD5ofStr(s);
    }

    /**
     * 登录、注册用的secretkey
     *
     * @param phone    手机号
     * @param password 已经md5的密码
     */
    public static String getOurMD5(String phone, String password) {
        return getOurMD5(phone + password);
    }

    public String getMD5ofStr(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first. Masking with 0xf drops the
                // sign bits, so byte -1 (0xff) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
