/*
 * Lets the user pick the bank card that receives a loan, then files the loan order. onCreate
 * connects a RecyclerView adapter to bankCardList and loads the cards from /app/getBankCards. When
 * there are none it opens AddBankCardActivity, and a RESULT_OK from there reloads the list. A row
 * tap stores that card in selectedCard and checks only that row. toConfirm posts the amount,
 * reason and staging id from the launching Intent, plus the chosen card id, to /app/addLoanOrder,
 * and on success returns to MainActivity.
 */
package com.dalvanex.activity.loan;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.obdetix.tools.ProgressHUD;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.activity.MainActivity;
import com.dalvanex.activity.bankcard.AddBankCardActivity;
import com.dalvanex.adapter.BankCardsSelectRCVAdapter;
import com.dalvanex.databinding.ActivitySelectBankCardsBinding;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 选择收款银行卡并提交借款申请（金额、理由、分期由ApplyActivity传入）
 */
public class SelectBankCardsActivity extends BaseActivity {

    private ActivitySelectBankCardsBinding binding;
    /**
     * The same list object is handed to the adapter, so getBankCards refills it in place rather
     * than replacing it, and notifyDataSetChanged then shows the new rows.
     */
    private List<Map> bankCardList;
    private BankCardsSelectRCVAdapter adapter;
    /**
     * Null until the user taps a row; toConfirm refuses to submit while it is null.
     */
    private Map selectedCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("选择收款银行卡", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_bank_cards);
        bankCardList = new ArrayList<>();
        adapter = new BankCardsSelectRCVAdapter(mContext, bankCardList);
        adapter.setOnItemClickListener(new BankCardsSelectRCVAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The adapter tags each row with its card map.
                selectedCard = (Map) v.getTag();
                // Unchecks every other row first, so only the tapped card shows as selected.
                adapter.clearOtherChecked(position);
                ((BankCardsSelectRCVAdapter.BankCardsViewHolder) binding.rvBankCards.getChildViewHolder(v)).setCheck();
            }
        });
        binding.rvBankCards.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvBankCards.setAdapter(adapter);
        getBankCards();
    }

    private void getBankCards() {
        showProgress(getString(R.string.loading));
        XYBaseWebRequest.commonRequest(mContext, "/app/getBankCards", null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMsg, WebResult result) {
                dismissProgress();
                if (errorMsg == null) {
                    bankCardList.clear();
                    // The server list fully replaces the old rows, so after a card is bound it
                    // appears alongside the earlier ones. If the list is still empty, the add-card
                    // screen opens again.
                    bankCardList.addAll((List<Map>) result.data.get("bankcard_list"));
                    adapter.notifyDataSetChanged();
                    // No card yet: the user has to bind one first.
                    if (bankCardList.size() == 0) toAddBankCard();
                } else
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void toAddBankCard() {
        // Request code 1 is the one onActivityResult checks before reloading.
        startActivityForResult(new Intent(this, AddBankCardActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card just bound is read back with the others.
        if (resultCode == RESULT_OK && requestCode == 1) {
            getBankCards();
        }
    }

    public void toConfirm(View view) {
        // Tapping confirm with no cards opens the add-card screen instead of submitting.
        if (bankCardList.size() == 0) {
            toAddBankCard();
            return;
        }
        if (selectedCard == null) {
            ProgressHUD.showError(this, "请选择收款银行卡", Toast.LENGTH_SHORT);
            return;
        }
        final Intent intent = getIntent();
        TreeMap<String, Object> params = new TreeMap<String, Object>() {
            {
                // The float amount is truncated, not rounded: a money extra of 1500.9 is sent as
                // 1500. A missing money extra gives 0, and a missing staging_id gives -1.
                put("loan_money", (int) intent.getFloatExtra("money", 0f));
                put("loan_reason", intent.getStringExtra("reason"));
                put("staging_id", intent.getIntExtra("staging_id", -1));
                put("card_id", TranslateUtils.d2i(selectedCard.get("card_id")));
            }
        };
        showProgress("正在提交");
        XYBaseWebRequest.commonRequest(mContext, "/app/addLoanOrder", params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                dismissProgress();
                if (errorMessage == null) {
                    Toast.makeText(mContext, "借款申请已提交", Toast.LENGTH_SHORT).show();
                    Intent main = new Intent(mContext, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes
                    // the screens stacked above it, rather than creating a second one.
                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(main);
                    finish();
                } else {
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
