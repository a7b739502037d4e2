// Stand-in for the expandable layout library's Utils (com.github.aakira.expandablelayout): makes
// an interpolator from its type number.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {
    /** Fast-out-slow-in for type 7 (the one the app asks for); linear otherwise. */
    public static TimeInterpolator createInterpolator(int type) {
        if (type == 7) {
            return new FastOutSlowInInterpolator();
        }
        return new LinearInterpolator();
    }
}
