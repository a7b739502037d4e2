/*
 * Runs the registration screen, where the user enters a phone number, a verification code and a
 * password. getCheckCode checks the phone number and the network, then asks VerifyCodeUtils to
 * send a code. register checks the three fields and hashes the password with OurMD5, then posts
 * them with a derived secretkey to /app/register. On success the phone and hashed password go into
 * Session, and logintoMainActivity reads them back to post /app/login, store the returned cookie
 * and open MainActivity as a fresh task. If that login fails, the screen closes instead. Every
 * handler reads its views through the binding that onCreate creates.
 */
package com.dalvanex.activity.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obdetix.tools.ProgressHUD;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.databinding.ActivityRegisterBinding;
import com.dalvanex.utils.CheckUtils;
import com.dalvanex.utils.NetworkUtils;
import com.dalvanex.utils.OurMD5;
import com.dalvanex.utils.ProgressUtil;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.utils.Validation;
import com.dalvanex.utils.VerifyCodeUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * @类描述：注册
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Created in onCreate; every handler reads the input fields and buttons through it, so none
     * may run before onCreate.
     */
    private ActivityRegisterBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(null, null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
    }


    /**
     * 获取验证码
     */
    public void getCheckCode(View v) {
        // Trimmed so that spaces around the number do not make Validation reject it.
        String phoneNumber = binding.etMobile.getText().toString().trim();
        if (!Validation.isPhoneValid(phoneNumber)) {//手机号码不合理
            ProgressUtil.show(mContext, getString(R.string.error_invalid_phone));
            return;
        }

        // Checked before showProgress, so no progress indicator is left open when there is no
        // network.
        if (!NetworkUtils.checkNetworkState(mContext)) {
            Toast.makeText(mContext, getString(R.string.NoNetWork), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown here and dismissed first thing in the callback, on both the error and the success
        // path.
        showProgress(getString(R.string.get_check_code_ing));
        // The callback runs when the code request finishes. The button is handed over through
        // setGetCodeView, and the phone number and the value 1 are passed to getVerifyCode as they
        // are.
        new VerifyCodeUtils(this, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                dismissProgress();
                // A non-null errorMessage means the request failed, and result is read only when
                // it is null.
                if (errorMessage != null) {
                    ProgressUtil.show(mContext, errorMessage);
                    return;
                }
                Toast.makeText(mContext, result.info, Toast.LENGTH_SHORT).show();
            }
        })
                .setGetCodeView(binding.btGetVerifyCode)
                .getVerifyCode(phoneNumber, 1);
    }

    /**
     * @功能：注册
     */
    public void register(View view) {
        String phoneNumber = binding.etMobile.getText().toString().trim();
        String pswString = binding.etSetPwd.getText().toString().trim();
        String verifyCodeString = binding.etVerifyCode.getText().toString().trim();

        // The checks run in order (phone, then code, then password), and the first one that fails
        // shows its message and stops, so only one error appears at a time.
        if (!Validation.isPhoneValid(phoneNumber)) {//手机号码不合理
            ProgressHUD.showError(getApplicationContext(), getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(verifyCodeString)) {//没输验证码
            ProgressHUD.showError(getApplicationContext(), getString(R.string.error_lack_code), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(pswString)) {//没输密码
            ProgressHUD.showError(getApplicationContext(), getString(R.string.error_lack_psw), Toast.LENGTH_SHORT);
            return;
        }

        // Hashed once; the same value is sent as password and also feeds secretkey.
        String md5Psw = OurMD5.getOurMD5(pswString);

        // TreeMap keeps the keys sorted, so iteration always yields code, password, phone,
        // secretkey in that order, whatever the insertion order.
        Map<String, Object> params = new TreeMap<>();
        params.put("phone", phoneNumber);
        params.put("code", verifyCodeString);
        params.put("password", md5Psw);
        params.put("secretkey", OurMD5.getOurMD5(phoneNumber, md5Psw));

        // Returns without any message if CheckUtils reports an empty or null value.
        if (CheckUtils.haveEmptyOrNullParam(params)) {
            return;
        }
        register(params);

    }

    /***************密码可见切换**********************/
    public void changeInputType(View view) {
        // Compares the whole input type with TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD (1
        // + 128 = 129). Any other value, such as one carrying extra flags, matches neither branch,
        // and nothing changes.
        if (binding.etSetPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT) {
            binding.ivEye.setImageResource(R.drawable.hide);
            binding.etSetPwd.setInputType(InputType.TYPE_CLASS_TEXT);
            // Puts the cursor back at the end of the text after the input type changes.
            binding.etSetPwd.setSelection(binding.etSetPwd.getText().length());
        } else if (binding.etSetPwd.getInputType() == InputType.TYPE_CLASS_TEXT) {
            binding.ivEye.setImageResource(R.drawable.display);
            binding.etSetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
            binding.etSetPwd.setSelection(binding.etSetPwd.getText().length());
        }
    }

    /**
     * 注册
     *
     * @param params params
     */
    private void register(final Map<String, Object> params) {
        // Dismissed in the callback before anything else, on both the error and the success path.
        showProgress(getString(R.string.registering));
        XYBaseWebRequest.commonRequest(mContext, "/app/register", params, new WebCallback<WebResult>() {

            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                dismissProgress();
                if (errorMessage != null) {//是否有错误信息
                    ProgressUtil.show(mContext, errorMessage);
                    return;
                }

                Toast.makeText(mContext, result.info, Toast.LENGTH_SHORT).show();
                // params is final so the callback can read it. The password stored here is already
                // the hashed value, which logintoMainActivity reads back.
                Session.getInstance(mContext).setPhone((String) params.get("phone"));
                Session.getInstance(mContext).setPWD((String) params.get("password"));
                // Automatic login runs only after registration has succeeded.
                logintoMainActivity();
            }
        });

    }

    /**
     * 注册完成后的自动登录
     */
    private void logintoMainActivity() {
        showProgress("正在自动登录");
        // Reads back the phone and hashed password that the registration callback has just saved.
        Map<String, Object> params = TranslateUtils.getLoginParams(Session.getInstance(mContext).getPhone(), Session.getInstance(mContext).getPWD());
        XYBaseWebRequest.commonRequest(mContext, "/app/login", params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                dismissProgress();
                if (errorMessage == null) {
                    // The cookie from result.data is saved before MainActivity opens.
                    Session.getInstance(mContext).setCookie((String) result.data.get("cookie"));
                    toMainActivity();
                } else {
                    Toast.makeText(mContext, "自动登录失败，请手动登录", Toast.LENGTH_SHORT).show();
                    // On login failure the user is told to log in by hand and this screen closes;
                    // MainActivity is not opened.
                    finish();
                }
            }
        });
    }

    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, this screen included, so
        // Back does not return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
