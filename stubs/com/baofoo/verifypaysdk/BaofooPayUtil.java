// Stand-in for the payment SDK's BaofooPayUtil (com.baofoo.verifypaysdk); a billing stand-in
// that takes no money. toPay answers the calling activity's onActivityResult with request code
// 1001 and the String extras "code" and "message": NOT paid ("0", "支付未完成") unless test code
// has set paidForTests, then paid ("1", "支付成功").
// Delivery: the answer is posted to the main looper, and the activity's protected
// onActivityResult is then called by reflection (Activity's declared method, so the activity's
// own override runs). Under Robolectric the answer arrives when the main looper is idled.
package com.baofoo.verifypaysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class BaofooPayUtil {
    /** Test switch: only tests set this. When true, toPay answers paid; otherwise not paid. */
    public static boolean paidForTests;

    private static final int REQUEST_CODE = 1001;

    private final Activity activity;

    public BaofooPayUtil(Activity activity) {
        this.activity = activity;
    }

    /** The stand-in shows no result page, so there is nothing to skip. */
    public void setIsSkipResult(boolean skip) {
    }

    public void toPay(String tn, String color, String orientation) {
        final boolean paid = paidForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("code", paid ? "1" : "0");
                data.putExtra("message", paid ? "支付成功" : "支付未完成");
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
