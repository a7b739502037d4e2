/*
 * Lets a signed-in user change the password. Each of the three password fields has an eye icon
 * that toggles masking through one shared helper. changePwd validates the fields, posts the old
 * and new passwords to the change-password endpoint and, on success, shows a result dialog whose
 * button closes the screen. The binding created in onCreate is the only state and every handler
 * reads it, so onCreate must run before any handler.
 */
package com.dalvanex.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdetix.tools.ProgressHUD;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.databinding.ActivityChangePwdBinding;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.TreeMap;

public class ChangePWDActivity extends BaseActivity {

  /**
   * Set in onCreate by DataBindingUtil.setContentView; holds the old and both new password fields
   * and their eye icons.
   */
  private ActivityChangePwdBinding binding;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBar("修改密码", null, null);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_change_pwd);
  }

  public void changeInputType1(View view) {
    switchEditTextInputType(binding.etNewPwd1, binding.ivEye1);
  }

  public void changeInputType2(View view) {
    switchEditTextInputType(binding.etNewPwd2, binding.ivEye2);
  }

  public void onChangeOldPWDType(View view) {
    switchEditTextInputType(binding.etOldPwd, binding.ivEyeOld);
  }

  /**
   * Toggles a field between masked text (TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, 1 +
   * 128 = 129) and plain text (1), and swaps the icon to match; any other input type matches
   * neither branch, so nothing changes.
   */
  private void switchEditTextInputType(EditText etPwd, ImageView ivEye) {
    if (etPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT) {
      ivEye.setImageResource(R.drawable.hide);
      etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
      // Changing the input type can move the cursor, so it is put back after the last character.
      etPwd.setSelection(etPwd.getText().length());
    } else if (etPwd.getInputType() == InputType.TYPE_CLASS_TEXT) {
      ivEye.setImageResource(R.drawable.display);
      etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
      etPwd.setSelection(etPwd.getText().length());
    }
  }







  /**
   * Checks run in order and stop at the first failure: empty old password, empty new password,
   * then the two new entries differ. Whitespace is trimmed first, so a field of only spaces counts
   * as empty.
   */
  public void changePwd(View view) {

    String newPwd2 = binding.etNewPwd2.getText().toString().trim();
    String oldPwd = binding.etOldPwd.getText().toString().trim();
    String newPwd1 = binding.etNewPwd1.getText().toString().trim();

    if (TextUtils.isEmpty(oldPwd)) {
      ProgressHUD.showError(this, getString(R.string.error_lack_old_pwd), Toast.LENGTH_SHORT);
    } else if (TextUtils.isEmpty(newPwd1)) {
      ProgressHUD.showError(this, getString(R.string.error_lack_new_pwd), Toast.LENGTH_SHORT);
    } else if (!newPwd1.equals(newPwd2)) {
      Toast.makeText(mContext, "两次新密码不一致", Toast.LENGTH_SHORT).show();
    } else {

      showProgress("正在修改");
      TreeMap<String,Object> params = new TreeMap<String, Object>();
      params.put("password", newPwd2);
      // Reads the old-password field again; after the same trim it gives the same value as oldPwd.
      params.put("oldpassword", binding.etOldPwd.getText().toString().trim());

      XYBaseWebRequest.commonRequest(mContext, "/app/changePassword", params,
          new WebCallback<WebResult>() {
            @Override public void onResultReceived(String errorMessage, WebResult data) {
              // The progress shown above is closed before either outcome is reported.
              dismissProgress();

              if (errorMessage == null) {
                showSuccessDialog();
              } else {
                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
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
