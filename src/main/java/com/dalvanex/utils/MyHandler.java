/*
 * Handler on the main looper that holds its activity only weakly, so a queued message does not
 * keep a closed activity in memory. A message reaches the listener only while the activity still
 * exists and is not finishing; otherwise it is dropped.
 */
package com.dalvanex.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Activity的Handler，Activity还在时把消息交给HandlerListener
 */
public class MyHandler extends Handler {
    private WeakReference<Activity> activityRef;
    private HandlerListener listener;

    public MyHandler(Activity activity, HandlerListener listener) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing() && listener != null) {
            listener.handlerListener(msg);
        }
    }

    public interface HandlerListener {
        void handlerListener(Message msg);
    }
}
