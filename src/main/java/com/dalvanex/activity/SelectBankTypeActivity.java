/*
 * Shows the bank list cached under /thirdparty/getBankList and returns the tapped bank to the
 * caller. It makes no request of its own and reads only what an earlier request stored under that
 * key.
 */
package com.dalvanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dalvanex.R;
import com.dalvanex.adapter.SelectBankTypeAdapter;
import com.dalvanex.databinding.ActivitySelectBankBinding;
import com.dalvanex.utils.ResponseCacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class SelectBankTypeActivity extends BaseActivity implements View.OnClickListener{

    private ActivitySelectBankBinding binding;
    private SelectBankTypeAdapter adapter;
    private ArrayList<Map> bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("选择银行", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_bank);
        initData();
    }

    private void initData() {
        bankList = (ArrayList<Map>) ResponseCacheManager.getInstance().getResponse("/thirdparty/getBankList");
        // This activity is the click listener for every row.
        adapter = new SelectBankTypeAdapter(mContext, bankList, this);
        binding.rvChildLayout.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The row's tag goes back as the serializable "bank_type" extra with RESULT_OK, and then
        // the screen closes.
        Serializable bankType = (Serializable) v.getTag();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bank_type",bankType);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
