/*
 * Resets a forgotten password and then signs the user in. getCheckCode requests a code for the
 * entered number. toConfirmChange validates the form and builds a request whose password is an
 * OurMD5 hash, and confirmChange posts it to the forgot-password endpoint. On success the phone
 * and hash go into Session; logintoMainActivity reads them back to build login parameters, and a
 * returned cookie leads to the main screen in a cleared task. A failed automatic login only closes
 * this screen.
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
import com.dalvanex.databinding.ActivityForgetPwdBinding;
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

public class ForgetPWDActivity extends BaseActivity {

  private ActivityForgetPwdBinding binding;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBar(null, null, null);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pwd);
  }

  /**
   * Rejects an invalid number first, then a missing network, so the progress indicator opens only
   * right before VerifyCodeUtils is called.
   */
  public void getCheckCode(View view) {
    String phone = binding.etMobile.getText().toString().trim();

    if(!Validation.isPhoneValid(phone)){
      ProgressUtil.show(mContext, getString(R.string.error_invalid_phone));
    }else if (!NetworkUtils.checkNetworkState(mContext)) {
      Toast.makeText(mContext, getString(R.string.NoNetWork), Toast.LENGTH_SHORT).show();
    } else {
      showProgress(getString(R.string.get_check_code_ing));
      new VerifyCodeUtils(this, new WebCallback<WebResult>() {
        @Override public void onResultReceived(String errorMessage, WebResult data) {
          // Dismissing first closes the indicator on both outcomes, before the error or the
          // server's info text is shown.
          dismissProgress();
          if(errorMessage != null){
            ProgressUtil.show(mContext, errorMessage);
          }else{
            Toast.makeText(mContext, data.info, Toast.LENGTH_SHORT).show();
          }
        }
      }).setGetCodeView(binding.btGetVerifyCode).getVerifyCode(phone,2);
    }
  }

  /**
   * Same toggle as on the login screen: 129 (masked text) becomes 1 (plain text) and back, with
   * the icon and cursor reset each time; any other input type is left alone.
   */
  public void changeInputType(View view) {
    if(binding.etSetPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT){
      //密码不可见-->可见
      binding.ivEye.setImageResource(R.drawable.hide);
      binding.etSetPwd.setInputType(InputType.TYPE_CLASS_TEXT);
      binding.etSetPwd.setSelection(binding.etSetPwd.getText().length());
    }
    else if(binding.etSetPwd.getInputType() == InputType.TYPE_CLASS_TEXT){
      //密码可见-->不可见
      binding.ivEye.setImageResource(R.drawable.display);
      binding.etSetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
      binding.etSetPwd.setSelection(binding.etSetPwd.getText().length());
    }
  }

  /**
   * Checks run in order (phone, code, then password), and the first failure shows an error and
   * sends nothing.
   */
  public void toConfirmChange(View view) {
    String phone = binding.etMobile.getText().toString().trim();
    String pswString = binding.etSetPwd.getText().toString().trim();
    String code = binding.etVerifyCode.getText().toString().trim();

    if (!Validation.isPhoneValid(phone)) {
      ProgressHUD.showError(getApplicationContext(), getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT);
    } else if (TextUtils.isEmpty(code)) {
      ProgressHUD.showError(getApplicationContext(), getString(R.string.error_lack_code), Toast.LENGTH_SHORT);
    } else if (TextUtils.isEmpty(pswString)) {
      ProgressHUD.showError(getApplicationContext(), getString(R.string.error_lack_psw), Toast.LENGTH_SHORT);
    } else {

      // Only this hash, not the typed text, goes into the request and later into Session.
      String md5Psw = OurMD5.getOurMD5(binding.etSetPwd.getText().toString().trim());

      Map<String, Object> params = new TreeMap<String, Object>();
      params.put("phone", phone);
      params.put("code", binding.etVerifyCode.getText().toString().trim());
      params.put("password", md5Psw);
      params.put("secretkey", OurMD5.getOurMD5(phone, md5Psw));
      // If CheckUtils reports an empty or null value, nothing is sent and no message is shown.
      if (!CheckUtils.haveEmptyOrNullParam(params)) {
        confirmChange(params);
      }
    }
  }

  /**
   * params is final so the callback can read the phone and hash from it after the request returns.
   */
  private void confirmChange(final Map<String, Object> params) {

    showProgress("正在修改");
    XYBaseWebRequest.commonRequest(mContext, "/app/forgetPassword", params,
        new WebCallback<WebResult>() {
          @Override
          public void onResultReceived(String errorMessage, WebResult data) {
            dismissProgress();
            if (errorMessage == null) {
              Toast.makeText(mContext, data.info, Toast.LENGTH_SHORT).show();
              // Session must hold the phone and hash before logintoMainActivity runs, because that
              // method reads its login values from Session, not from params.
              Session.getInstance(mContext).setPhone((String) params.get("phone"));
              Session.getInstance(mContext).setPWD((String) params.get("password"));

              logintoMainActivity();

            } else {
              ProgressUtil.show(mContext, errorMessage);
            }
          }
        });
  }

  private void logintoMainActivity() {

    showProgress("正在自动登录");
    // The password passed here is the stored hash, which matches what LoginActivity passes after
    // hashing.
    Map<String, Object> params = TranslateUtils.getLoginParams(
        Session.getInstance(mContext).getPhone(), Session.getInstance(mContext).getPWD());
    XYBaseWebRequest.commonRequest(mContext, "/app/login", params,
        new WebCallback<WebResult>() {
          @Override public void onResultReceived(String errorMessage, WebResult data) {
            dismissProgress();
            if (errorMessage == null) {
              Session.getInstance(mContext).setCookie((String) data.data.get("cookie"));
              toMainActivity();
            } else {
              Toast.makeText(mContext, "自动登录失败，请手动登录", Toast.LENGTH_SHORT).show();
              // On failure the screen closes without opening the main screen.
              finish();
            }
          }
        });
  }

  private void toMainActivity(){
    Intent mainActivity = new Intent(this, MainActivity.class);
    // NEW_TASK with CLEAR_TASK removes every existing activity in the task, including this one, so
    // Back does not return to the reset form.
    mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(mainActivity);
  }


}
