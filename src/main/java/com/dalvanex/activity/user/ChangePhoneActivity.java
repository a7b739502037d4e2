/*
 * Changes the account's phone number in two steps. getVerifyCode checks the new number and asks
 * VerifyCodeUtils to send a code, handing over the clicked button as the code button.
 * confirmChange then posts the number and the entered code to the update-phone endpoint. On
 * success the cookie returned by the server replaces the stored session cookie before a result
 * dialog appears, and the dialog's button closes the screen.
 */
package com.dalvanex.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdetix.tools.ProgressHUD;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.databinding.ActivityChangePhoneBinding;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.Validation;
import com.dalvanex.utils.VerifyCodeUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.TreeMap;

public class ChangePhoneActivity extends BaseActivity {

  private ActivityChangePhoneBinding binding;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBar("修改手机号", null, null);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_change_phone);
  }

  /**
   * The clicked view is cast to Button, so this handler must only be attached to a Button.
   */
  public void getVerifyCode(View view) {

    String phone = binding.etNewMobile.getText().toString().trim();
    if (!Validation.isPhoneValid(phone)) {
      ProgressHUD.showError(mContext, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT);
    } else {
      VerifyCodeUtils verifyCodeUtils = new VerifyCodeUtils(this, new WebCallback<WebResult>() {
        @Override public void onResultReceived(String errorMessage, WebResult data) {
          // Shows a fixed "sent" message on success; otherwise it shows the server's error text.
          String string = "";
          if (errorMessage == null) {
            string = "已发送";
          } else {
            string = errorMessage;
          }
          Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
        }
      });

      verifyCodeUtils.setGetCodeView((Button)view);
      // The number passed here is the trimmed value that has just passed Validation.isPhoneValid.
      verifyCodeUtils.getVerifyCode(phone ,4);
    }
  }

  public void confirmChange(View view) {

    String phone = binding.etNewMobile.getText().toString().trim();
    String code = binding.etVerifyCode.getText().toString().trim();

    // The number is validated again because the field may have been edited after the code was
    // requested.
    if (!Validation.isPhoneValid(phone)) {
      ProgressHUD.showError(this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT);
    } else if (TextUtils.isEmpty(code)) {
      ProgressHUD.showError(this, getString(R.string.error_lack_code), Toast.LENGTH_SHORT);
    } else {
      TreeMap<String,Object> params = new TreeMap<String, Object>();
      params.put("new_phone", phone);
      params.put("code", code);

      showProgress("正在修改");
      XYBaseWebRequest.commonRequest(mContext, "/app/updatePhone", params, new WebCallback<WebResult>() {
        @Override public void onResultReceived(String errorMessage, WebResult data) {
          dismissProgress();
          if (errorMessage == null) {
            // The response's data map must hold a String under "cookie". It is stored before the
            // dialog opens, so the session already uses it when the screen closes.
            Session.getInstance(mContext).setCookie((String) data.data.get("cookie"));
            showSuccessDialog();
          } else {
            Toast.makeText(mContext, "修改失败，请重新尝试", Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  private void showSuccessDialog() {
    View view = View.inflate(mContext, R.layout.view_result_dialog_center, null);

    TextView tv_text_info = (TextView) view.findViewById(R.id.tv_text_info);
    ImageView iv_center_draw = (ImageView) view.findViewById(R.id.iv_center_draw);
    tv_text_info.setText(R.string.modify_sucess);
    iv_center_draw.setImageResource(R.drawable.icon_id_pass);

    // The dialog has only a negative button; pressing it dismisses the dialog and then finishes
    // the activity.
    new AlertDialog.Builder(mContext).setTitle(getString(R.string.app_name))
        .setView(view)
        .setNegativeButton(getString(R.string.finish), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
          }
        })
        .show();
  }
}
