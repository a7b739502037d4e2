/*
 * Button that disables itself for a given number of milliseconds, shows the seconds left through a
 * format string from resources, and then restores itself. startCountDown creates a ButtonTimer,
 * and each tick rewrites the text. When the timer ends it calls cancelCountDown, which re-enables
 * the button, puts back the text captured at construction and drops the timer.
 */
package com.dalvanex.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalvanex.R;

/**
 * 按钮的倒计时功能<br />
 *
 * <ul>
 * 提供的方法：
 * <li>{@link #startCountDown(long)}、传入在此时间内进行倒计时的毫秒数，格式固定</li>
 * <li>{@link #cancelCountDown()}、取消倒计时</li>
 * </ul>
 * 属性：
 * <ul>
 * <li>countDownTxtFormat 倒计时文本内容，格式化字符串</li>
 * </ul>
 *
 */
public class CountDownButton extends Button {

    private CharSequence originalTxt;// 原始按钮文本信息

    private String countDownTxtFormat;// 倒计时文本

    private ButtonTimer timer;// 计时器

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        originalTxt = getText();
        countDownTxtFormat = getResources().getString(R.string.left_seconds);
    }

    /**
     * Button倒计时，持续mills毫秒
     *
     * @param mills 倒计时总毫秒数
     */
    public void startCountDown(long mills) {
        // Zero or negative durations are ignored, so the button stays enabled and no timer runs.
        if (mills > 0) {
            setEnabled(false);
            timer = new ButtonTimer(mills, 1000);
            timer.start();
        }
    }

    /**
     * 结束倒计时
     */
    public void cancelCountDown() {
        setEnabled(true);
        setText(originalTxt);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private class ButtonTimer extends CountDownTimer {

        public ButtonTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncating division: 5400 ms left shows 5.
            long leftSeconds = millisUntilFinished / 1000;
            setText(String.format(countDownTxtFormat, leftSeconds));
        }

        @Override
        public void onFinish() {
            cancelCountDown();
        }
    }
}
