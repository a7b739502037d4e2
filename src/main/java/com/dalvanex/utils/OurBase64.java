/*
 * Base64-encodes a string's UTF-8 bytes on one line, because NO_WRAP leaves out line breaks.
 */
package com.dalvanex.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class OurBase64 {
    /**
     * UTF-8字节的Base64（不换行）
     */
    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
