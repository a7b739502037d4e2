/*
 * Shows the user's bound bank cards in a RecyclerView and opens AddBankCardActivity to add
 * another. The list instance is created once and shared with the adapter, so loading and adding
 * change it in place and then notify the adapter. A card returned from the add screen is appended
 * locally from the result bundle, and the list is not reloaded from the server.
 */
package com.dalvanex.activity.bankcard;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.adapter.BankCardsRCVAdapter;
import com.dalvanex.databinding.ActivityBankCardsBinding;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardsActivity extends BaseActivity {

    private ActivityBankCardsBinding binding;
    /**
     * Handed to the adapter by reference, so it is only cleared or appended to and never replaced.
     */
    private List<Map> bankCardList;
    private BankCardsRCVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("银行卡", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bank_cards);
        bankCardList = new ArrayList<>();
        adapter = new BankCardsRCVAdapter(mContext, bankCardList);
        binding.rvBankCards.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvBankCards.setAdapter(adapter);
        getBankCards();
    }

    private void getBankCards() {
        XYBaseWebRequest.commonRequest(mContext, "/app/getBankCards", null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMsg, WebResult result) {
                if (errorMsg == null) {
                    // Cleared before refilling so a repeated load does not duplicate entries; on
                    // error the old contents stay.
                    bankCardList.clear();
                    if (((List<Map>) result.data.get("bankcard_list")).size() > 0)
                        bankCardList.addAll((List<Map>) result.data.get("bankcard_list"));
                    adapter.notifyDataSetChanged();
                } else
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void toAddBankCard(View view) {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        // Request code 1 is the one onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1 && data.getBundleExtra("new_bank_card") != null) {
            final Bundle bundle = data.getBundleExtra("new_bank_card");
            // Uses the same three keys as the server entries so the adapter can show both alike;
            // card_num here holds only the last four digits.
            Map<String, Object> map = new HashMap<String, Object>() {
                {
                    put("card_id", bundle.get("card_id"));
                    put("card_num", bundle.get("card_num"));
                    put("bank_name", bundle.get("bank_name"));
                }
            };
            bankCardList.add(map);
            adapter.notifyDataSetChanged();
            // Removes the consumed bundle from the result intent once the card is added.
            data.removeExtra("new_bank_card");
        }
    }
}
