/*
 * Returns the private SharedPreferences file named after the app package; Session.clear empties it
 * on logout.
 */
package com.dalvanex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences
 */
public class SPUtils {
    public static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
