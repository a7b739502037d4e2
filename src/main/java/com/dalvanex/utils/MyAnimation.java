/*
 * Plays short click feedback on a view and then calls the listener with that same view. One
 * animation scales it down to 80% and back in 200 ms; the other turns it once in 300 ms. Both go
 * through start, which attaches the end callback and then starts the animator.
 */
package com.dalvanex.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * 点击动画，结束后回调animEnd
 */
public class MyAnimation {

    /**
     * 缩小再还原
     */
    public static void clickAnim(View v, MyAnimListner listener) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f));
        animator.setDuration(200);
        start(v, animator, listener);
    }

    /**
     * 旋转一周
     */
    public static void clickRotateAnim(View v, MyAnimListner listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f);
        animator.setDuration(300);
        start(v, animator, listener);
    }

    /**
     * The end listener is attached before start() is called. A null listener only plays the
     * animation.
     */
    private static void start(final View v, ObjectAnimator animator, final MyAnimListner listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.animEnd(v);
                }
            }
        });
        animator.start();
    }

    public interface MyAnimListner {
        void animEnd(View v);
    }
}
