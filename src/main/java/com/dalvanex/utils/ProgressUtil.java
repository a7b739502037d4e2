/*
 * Shows the given text as a short toast, using the passed context.
 */
package com.dalvanex.utils;

import android.content.Context;
import android.widget.Toast;

public class ProgressUtil {
    /**
     * 提示信息
     */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
