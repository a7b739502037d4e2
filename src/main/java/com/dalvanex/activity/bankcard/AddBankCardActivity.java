/*
 * Collects a card holder's name, card number, issuing bank and phone, then binds the card in two
 * server steps. The first request makes the server send an SMS code and returns a card_id. The
 * confirm call then sends that card_id together with the code the user typed. The bank picker sets
 * tvCardType's text to the bank name and its tag to the bank_code, and the first step reads both.
 * A successful first step puts card_id on btConfirm's tag, and addBankCard requires that tag
 * before it confirms. When confirm succeeds, the activity finishes with RESULT_OK and a
 * "new_bank_card" bundle holding the last four digits, the bank name and the card_id.
 */
package com.dalvanex.activity.bankcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obdetix.tools.ProgressHUD;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.databinding.ActivityAddBankCardsBinding;
import com.dalvanex.utils.ProgressUtil;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.utils.SPUtils;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.utils.Validation;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AddBankCardActivity extends BaseActivity {

    private ActivityAddBankCardsBinding binding;
    /**
     * Set from the first step's response and read again when the result bundle is built.
     */
    private int card_id;
    /**
     * Trimmed card number sent in the successful first step; only its last four characters leave
     * this screen.
     */
    private String card_number;
    /**
     * Bank name that was sent in the successful first step, so the result matches the confirmed
     * card_id.
     */
    private String bank_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.add_bank_card), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bank_cards);
    }


    /**
     * Click handler for the bank field. The whole data map of getBankFormInfo is cached under its
     * path, so after one success the dialog opens from memory without a request; a failure caches
     * nothing, so the next tap asks the server again.
     */
    public void getBankName(View v) {
        if (ResponseCacheManager.getInstance().getResponse("/app/getBankFormInfo") == null) {
            XYBaseWebRequest.commonRequest(mContext, "/app/getBankFormInfo", null, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String errorMsg, WebResult result) {
                    if (errorMsg == null) {
                        ResponseCacheManager.getInstance().setResponse("/app/getBankFormInfo", result.data);
                        showSelectBankDialog((ArrayList<Map>) result.data.get("bank_list"));
                    } else {
                        // On failure only a toast is shown and no dialog opens.
                        Toast.makeText(mContext, R.string.getting, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            showSelectBankDialog((ArrayList<Map>) ((Map) ResponseCacheManager.getInstance().getResponse("/app/getBankFormInfo")).get("bank_list"));
        }
    }

    /**
     * Labels are taken from each entry's bank_name in list order, so the picked index which points
     * at the same entry when its bank_code is read.
     */
    private void showSelectBankDialog(final ArrayList<Map> list) {
        final String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = (String) list.get(i).get("bank_name");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.app_name)).setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                binding.tvCardType.setText(strings[which]);
                // The bank_code tag, not the shown text, is what getVerifyCode sends as bank_code.
                binding.tvCardType.setTag(list.get(which).get("bank_code"));
                dialog.dismiss();
            }
        }).setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Checks the fields in form order and stops at the first failure with one error message, so
     * the user sees one problem at a time.
     */
    private boolean validate() {
        String name = binding.etCardOwnerName.getText().toString().trim();
        // The trimmed name must be all Chinese and 2 to 4 characters long: 3 characters pass,
        // while 1 or 5 fail.
        if (!Validation.isAllChinese(name) || name.length() < 2 || name.length() > 4) {
            ProgressHUD.showError(this, getString(R.string.error_invalide_name), Toast.LENGTH_SHORT);
            return false;
        }
        String cardNum = binding.etCardNumber.getText().toString().trim();
        if (!Validation.isBankCardNumValid(cardNum)) {
            ProgressHUD.showError(this, getString(R.string.error_invalid_bank_card_num), Toast.LENGTH_SHORT);
            return false;
        }
        // Only the bank text is tested here, not its tag.
        if (TextUtils.isEmpty(binding.tvCardType.getText())) {
            ProgressHUD.showError(this, getString(R.string.error_lack_card_type), Toast.LENGTH_SHORT);
            return false;
        }
        if (!Validation.isPhoneValid(binding.etCardMobile.getText().toString().trim())) {
            ProgressHUD.showError(this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    /**
     * Click handler for the code button; if validate fails, only its error message is shown and
     * nothing is sent.
     */
    public void getVerifyCode(View view) {
        if (validate()) {
            showProgress(getString(R.string.loading));
            TreeMap<String, Object> params = new TreeMap<>();
            // The id card number comes from shared preferences, not from the form, and is null if
            // it was never stored.
            params.put("id_card_no", SPUtils.getSP(mContext).getString("id_card_no", null));
            // Kept in fields once this request succeeds, so the confirm result reports the values
            // sent with the request whose card_id it confirms, not whatever the form holds later.
            final String sent_bank_name = binding.tvCardType.getText().toString();
            final String sent_card_number = binding.etCardNumber.getText().toString().trim();
            params.put("card_num", sent_card_number);
            params.put("bank_name", sent_bank_name);
            params.put("bank_code", (String) binding.tvCardType.getTag());
            params.put("phone", binding.etCardMobile.getText().toString().trim());
            params.put("name", binding.etCardOwnerName.getText().toString().trim());
            XYBaseWebRequest.commonRequest(mContext, "/app/readBindBankCard", params, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String errorMsg, WebResult result) {
                    dismissProgress();
                    if (errorMsg == null) {
                        // 60 * 1000L is 60000 ms, so the button counts down for 60 seconds after a
                        // code is sent.
                        binding.btGetVerifyCode.startCountDown(60 * 1000L);
                        Toast.makeText(mContext, result.info, Toast.LENGTH_SHORT).show();
                        // The returned card_id is converted by TranslateUtils.d2i into the int
                        // field, and the same value becomes btConfirm's tag.
                        card_id = TranslateUtils.d2i(result.data.get("card_id"));
                        bank_name = sent_bank_name;
                        card_number = sent_card_number;
                        // This tag is what addBankCard checks, so confirming stays blocked until a
                        // first step has succeeded.
                        binding.btConfirm.setTag(card_id);
                    } else {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Click handler for confirm. It validates the form again, then requires a card_id from a
     * successful getVerifyCode; without one it only shows an error.
     */
    public void addBankCard(View view) {
        if (validate()) {
            if (binding.btConfirm.getTag() == null) {
                ProgressHUD.showError(this, getString(R.string.pls_fill_info_first), Toast.LENGTH_SHORT);
                return;
            }
            if (binding.btConfirm.getTag() != null) {
                showProgress(getString(R.string.add_ing));
                TreeMap<String, Object> params = new TreeMap<>();
                // The card_id comes from the tag, not from the form, so editing fields after the
                // code was sent does not change which pending card is confirmed.
                params.put("card_id", binding.btConfirm.getTag());
                params.put("sms_code", binding.etVerifyCode.getText().toString().trim());
                XYBaseWebRequest.commonRequest(mContext, "/app/confirmBindBankCard", params, new WebCallback<WebResult>() {
                    @Override
                    public void onResultReceived(String errorMsg, WebResult result) {
                        dismissProgress();
                        if (errorMsg == null) {
                            Toast.makeText(mContext, result.info, Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            // Keeps the last four characters: a 16-digit number gives
                            // substring(12), its final four digits. card_number is set whenever
                            // the tag is, since both are assigned in the same success branch.
                            bundle.putString("card_num", card_number.substring(card_number.length() - 4));
                            bundle.putString("bank_name", bank_name);
                            bundle.putInt("card_id", card_id);
                            Intent i = new Intent();
                            // BankCardsActivity reads this bundle under the same "new_bank_card"
                            // key.
                            i.putExtra("new_bank_card", bundle);
                            setResult(RESULT_OK, i);
                            AddBankCardActivity.this.finish();
                        } else {
                            ProgressUtil.show(mContext, errorMsg);
                        }
                    }
                });
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100 the returned extras must hold a Serializable map under "bank_type";
        // its bank_name becomes the text and the whole map becomes the tag.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Map<String, Object> map = (Map<String, Object>) data.getExtras().getSerializable("bank_type");
            binding.tvCardType.setText((String) map.get("bank_name"));
            binding.tvCardType.setTag(map);
        }
    }
}
