/*
 * Shows the user's verification items in a required grid and an optional grid, along with the
 * number of finished items and the credit amount. Each onResume first asks mSession for the
 * required item codes. Only in that callback does it call getVerifyInfo, so requiredCodes is
 * complete before showVerifyInfo sorts the items into grids. showVerifyInfo then rebuilds both
 * grids from the /app/getVerifyInfo list, and items with code base_info or bank_card open their
 * screens when tapped.
 */
package com.dalvanex.activity.auth;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.activity.bankcard.AddBankCardActivity;
import com.dalvanex.databinding.ActivityVerifyCenterBinding;
import com.dalvanex.utils.HelpListener;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 认证中心：必填认证项与选填认证项，完成步数与额度
 */
public class VerifyCenterActivity extends BaseActivity {

    private ActivityVerifyCenterBinding binding;
    /**
     * Codes of the required items, rebuilt on each onResume; showVerifyInfo puts an item in the
     * required grid only when its code is in this list.
     */
    private List<String> requiredCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("认证中心", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_center);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so a finished base-info step shows as passed.
        showProgress(getString(R.string.loading));
        mSession.getRequiredRiskValidations(mContext, new HelpListener() {
            @Override
            public void listener(Object o) {
                requiredCodes.clear();
                // With a null result requiredCodes stays empty and every item lands in the
                // optional grid.
                if (o != null) {
                    for (Map item : (List<Map>) ((Map) o).get("list")) {
                        requiredCodes.add((String) item.get("code"));
                    }
                }
                getVerifyInfo();
            }
        });
    }

    private void getVerifyInfo() {
        XYBaseWebRequest.commonRequest(mContext, "/app/getVerifyInfo", null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                dismissProgress();
                if (errorMessage == null) {
                    showVerifyInfo((List<Map>) result.data.get("list"));
                    // The credit value goes through TranslateUtils.d2i before it is displayed.
                    binding.tvCredit.setText(String.valueOf(TranslateUtils.d2i(result.data.get("credit"))));
                } else {
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showVerifyInfo(List<Map> list) {
        // Both grids are cleared first because onResume reloads every time; without this, each
        // return would append a second copy of every item.
        binding.glMustVerify.removeAllViews();
        binding.glCouldVerify.removeAllViews();
        int finished = 0;
        for (Map item : list) {
            final String code = (String) item.get("code");
            // Only state 1 counts as passed; any other state shows the red not-verified text.
            boolean passed = TranslateUtils.d2i(item.get("state")) == 1;
            if (passed) finished++;
            TextView view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setPadding(30, 30, 30, 30);
            view.setText(item.get("name") + "\n" + (passed ? "已认证" : "未认证"));
            view.setTextColor(getResources().getColor(passed ? R.color.tx_color_order_green : R.color.main_color_red));
            // Other codes get no click listener, so tapping them does nothing.
            final Class<?> screen = "base_info".equals(code) ? BaseInfo1Activity.class
                    : "bank_card".equals(code) ? AddBankCardActivity.class : null;
            if (screen != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, screen));
                    }
                });
            }
            if (requiredCodes.contains(code)) {
                binding.glMustVerify.addView(view);
            } else {
                binding.glCouldVerify.addView(view);
            }
        }
        // For example, five items of which two have state 1 show 已完成2/5步; the total counts
        // optional items too.
        binding.tvFinishStep.setText("已完成" + finished + "/" + list.size() + "步");
    }
}
