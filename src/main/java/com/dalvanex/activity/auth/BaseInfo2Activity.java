/*
 * Collects the father, mother and friend names and phone numbers, merges them with the five
 * first-step values carried in the launching Intent, and posts all eleven to /app/saveUserInfo.
 * Each phone field is filled only by picking a contact: the three select methods open
 * ContactActivity with request codes 1, 2 and 3, and onActivityResult writes the returned number
 * into the matching view. saveInfo reads the binding and the Intent and stops if any value is
 * empty. When the save succeeds, it returns RESULT_OK to its caller and closes.
 */
package com.dalvanex.activity.auth;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.activity.ContactActivity;
import com.dalvanex.databinding.ActivityBaseInfo2Binding;
import com.dalvanex.utils.CheckUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.TreeMap;

/**
 * 基本信息第二步：父亲、母亲、朋友的姓名与电话，连同第一步的资料一起保存
 */
public class BaseInfo2Activity extends BaseActivity {

    /**
     * Set once in onCreate from the inflated layout; every later method reads the name and phone
     * views through it.
     */
    private ActivityBaseInfo2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.base_info), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_info_2);
    }

    /**
     * Request code 1 routes the picked number to the father's phone view in onActivityResult;
     * codes 2 and 3 below do the same for mother and friend.
     */
    public void selectFatherPhone(View view) {
        startActivityForResult(new Intent(this, ContactActivity.class), 1);
    }

    public void selectMotherPhone(View view) {
        startActivityForResult(new Intent(this, ContactActivity.class), 2);
    }

    public void selectFriendPhone(View view) {
        startActivityForResult(new Intent(this, ContactActivity.class), 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the phone view as it was, so an earlier choice survives.
        if (resultCode == RESULT_OK) {
            // ContactActivity returns the chosen number under the "phone" extra.
            switch (requestCode) {
                case 1:
                    binding.tvFatherMobile.setText(data.getStringExtra("phone"));
                    break;
                case 2:
                    binding.tvMotherMobile.setText(data.getStringExtra("phone"));
                    break;
                case 3:
                    binding.tvFriendMobile.setText(data.getStringExtra("phone"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Invoked from the layout's save button; the View parameter goes unused.
     */
    public void saveInfo(View view) {
        final Intent intent = getIntent();
        // An anonymous TreeMap subclass whose instance initializer fills it; it captures intent
        // and binding, which is why intent is final. The map keeps its keys in sorted order.
        TreeMap<String, Object> params = new TreeMap<String, Object>() {
            {
                put("name", intent.getStringExtra("name"));
                put("idcard_number", intent.getStringExtra("idcard_number"));
                put("company_name", intent.getStringExtra("company_name"));
                put("education_level", intent.getStringExtra("education_level"));
                put("address", intent.getStringExtra("address"));
                // Names are trimmed, so a name of only spaces becomes empty and fails the check
                // below; phone texts come from ContactActivity and are sent as shown.
                put("father_name", binding.tvFatherName.getText().toString().trim());
                put("father_phone", binding.tvFatherMobile.getText().toString());
                put("mother_name", binding.tvMotherName.getText().toString().trim());
                put("mother_phone", binding.tvMotherMobile.getText().toString());
                put("friend_name", binding.tvFriendName.getText().toString().trim());
                put("friend_phone", binding.tvFriendMobile.getText().toString());
            }
        };
        // Like step one: any empty value stops here, before a request is sent.
        if (CheckUtils.haveEmptyOrNullParam(params)) {
            Toast.makeText(mContext, "请完整填写所有资料", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress view stays up until the callback below dismisses it, on success and on
        // error alike.
        showProgress("正在提交");
        XYBaseWebRequest.commonRequest(mContext, "/app/saveUserInfo", params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                dismissProgress();
                if (errorMessage == null) {
                    // RESULT_OK makes BaseInfo1Activity close as well.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open with everything entered, so the user can
                    // tap save again.
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
