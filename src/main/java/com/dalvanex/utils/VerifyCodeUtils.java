/*
 * Sends a phone verification code request and runs a 60-second countdown on a given button,
 * blocking it and showing the seconds left until the timer ends. getVerifyCode starts the timer
 * and passes the request to XYBaseWebRequest.commonRequest, which reports to the WebCallback given
 * at construction. setGetCodeView must be called first, because the timer callbacks write to that
 * button.
 */
package com.dalvanex.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.dalvanex.R;
import com.dalvanex.web.APIConstants;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.TreeMap;

/**
 * 操作手机验证码的util类
 */
public class VerifyCodeUtils {
    private Activity context;
    private WebCallback<WebResult> webCallback;
    /**
     * Countdown length in seconds; the timer uses it times 1000 ms and ticks once per second.
     */
    private static final int seconds = 60;
    private Button getCodeView;
    private String phone;
    private CountDownTimer countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
        @Override
        public void onTick(long l) {
            if (context.isFinishing()) {

                cancel();

            } else {

                getCodeView.setClickable(false);
                // Integer division truncates, so l = 42500 shows (42).
                getCodeView.setText("(" + l / 1000 + ")秒后重发");

            }

        }

        @Override
        public void onFinish() {
            // The button is clickable again only when the last requested phone has exactly 11
            // characters; the label is reset either way.
            if (phone.length() == 11) {
                getCodeView.setClickable(true);
            }
            getCodeView.setText(R.string.tx_get_check_code);

        }

    };

    public VerifyCodeUtils(Activity context, WebCallback<WebResult> webCallback) {
        this.context = context;
        this.webCallback = webCallback;
    }

    /**
     * 发送获取验证码的请求
     *
     * @param phone   手机号
     * @param keyType 验证码类型
     * @return 传入的手机号
     */
    public String getVerifyCode(String phone, int keyType) {
        countDownTimer.start();
        this.phone = phone;
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("type", keyType);
        XYBaseWebRequest.commonRequest(context, APIConstants.GET_CHECK_CODE, params, webCallback);
        return phone;
    }

    public VerifyCodeUtils setGetCodeView(Button getCodeView) {
        this.getCodeView = getCodeView;
        return this;
    }
}
