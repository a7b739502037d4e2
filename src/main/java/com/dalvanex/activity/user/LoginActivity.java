/*
 * Signs a user in with phone and password. toLogin validates the fields, hashes the password with
 * OurMD5 and builds parameters with TranslateUtils, and login posts them to the login endpoint. A
 * successful reply's cookie is saved in Session before the main screen opens in a cleared task; a
 * failure shows the server's message. Separate handlers open the register and forgot-password
 * screens and toggle password masking.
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
import com.dalvanex.databinding.ActivityLoginBinding;
import com.dalvanex.utils.OurMD5;
import com.dalvanex.utils.ProgressUtil;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.utils.Validation;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.Map;

public class LoginActivity extends BaseActivity {

  private ActivityLoginBinding binding;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBar(null, null, null);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
  }

  /**
   * Both fields are trimmed, and the phone is checked first, so an invalid phone with an empty
   * password reports only the phone error.
   */
  public void toLogin(View view) {

    String phone = binding.etMobile.getText().toString().trim();
    String password = binding.etPwd.getText().toString().trim();

    if (!Validation.isPhoneValid(phone)) {
      ProgressHUD.showError(this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT);
    } else if (TextUtils.isEmpty(password)) {
      ProgressHUD.showError(this, getString(R.string.error_lack_psw), Toast.LENGTH_SHORT);
    } else {
      // Only the hash reaches the request parameters.
      String md5Psw = OurMD5.getOurMD5(password);

      Map<String, Object> params = TranslateUtils.getLoginParams(phone, md5Psw);

      login(params);
    }
  }

  private void login(Map<String, Object> params) {
    showProgress(getString(R.string.login_ing));
    XYBaseWebRequest.commonRequest(mContext, "/app/login", params, new WebCallback<WebResult>() {
      @Override public void onResultReceived(String errorMessage, WebResult data) {
        dismissProgress();
        if (errorMessage == null) {
          // data.data must hold a String under "cookie", and it is saved before the main screen
          // starts.
          Session.getInstance(mContext).setCookie((String) data.data.get("cookie"));
          Intent mainActivity = new Intent(LoginActivity.this, MainActivity.class);
          // Start the main screen in a fresh task, clearing the login stack
          mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(mainActivity);
        } else {
          ProgressUtil.show(mContext, errorMessage);
        }
      }
    });
  }

  public void toRegister(View view) {
    // The login screen is not finished, so it stays on the back stack under the register screen.
    startActivity(new Intent(this, RegisterActivity.class));
  }

  public void forgetPWD(View view) {
    startActivity(new Intent(this, ForgetPWDActivity.class));
  }

  /**
   * Toggles masking on the password field. Input type 129 (text plus the password variation)
   * becomes 1, showing the text with the hide icon; 1 becomes 129 with the display icon. Any other
   * type is left unchanged.
   */
  public void changeInputType(View view) {
    if(binding.etPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT){
      //密码不可见-->可见
      binding.ivEye.setImageResource(R.drawable.hide);
      binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
      binding.etPwd.setSelection(binding.etPwd.getText().length());
    }
    else if(binding.etPwd.getInputType() == InputType.TYPE_CLASS_TEXT){
      //密码可见-->不可见
      binding.ivEye.setImageResource(R.drawable.display);
      binding.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
      binding.etPwd.setSelection(binding.etPwd.getText().length());
    }
  }

}
