/*
 * Collects bank-card details for a payment, places a pre-order with the server, then hands the
 * returned tn to BaofooPayUtil. Price, mxb_ids and coupon_id come from the launching intent, and
 * the form fields are prefilled from shared preferences written by the last confirmPay. onCreate
 * loads two lists: the supported banks, from cache or server, and the user's saved cards. Each map
 * list has a label list in the same order, so a dialog index picks the matching map.
 * onActivityResult for request 1001 finishes with RESULT_OK when the returned code is "1".
 */
package com.dalvanex.activity.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baofoo.verifypaysdk.BaofooPayUtil;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.databinding.ActivityBaofooPayInfoBinding;
import com.dalvanex.utils.CheckUtils;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.utils.SPUtils;
import com.dalvanex.utils.StringUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BaofooPayInfoActivity extends BaseActivity {
    /**
     * Dialog labels, index-aligned with the map lists on the next line.
     */
    private List<String> bankStringList, bankCardStringList;
    private ArrayList<Map> bankMapList, bankCardMapList;
    private String periods, price;
    /**
     * confirmPay sends coupon_id only when this is not -1.
     */
    private int couponsID;
    private Intent bankIntent;
    private ActivityBaofooPayInfoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("宝付支付", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_baofoo_pay_info);
        bankIntent = getIntent();
        price = bankIntent.getStringExtra("price");
        periods = bankIntent.getStringExtra("mxb_ids");
        couponsID = bankIntent.getIntExtra("coupon_id", -1);// 不使用优惠券默认传-1
        // 初始化数据
        initView();
        // For this path the cache holds the bank list itself, not a data map, so a cached entry
        // rebuilds the labels without a request.
        if (ResponseCacheManager.getInstance().getResponse("/thirdparty/getBankList") == null) {
            getBankList();
        } else {
            bankMapList = (ArrayList<Map>) ResponseCacheManager.getInstance().getResponse("/thirdparty/getBankList");
            bankStringList = new ArrayList<String>();
            for (int i = 0; i < bankMapList.size(); i++) {
                bankStringList.add((String) bankMapList.get(i).get("bank_name"));
            }
        }
        // 获取用户的银行卡列表
        getBankCardList();

    }

    private void initView() {
        // Keys match those confirmPay writes; on first use every field and the bank tag default to
        // an empty string.
        binding.editAccno.setText(SPUtils.getSP(mContext).getString("repayAccNo", ""));
        binding.editFullname.setText(SPUtils.getSP(mContext).getString("repayIdHolder", ""));
        binding.editIdcardno.setText(SPUtils.getSP(mContext).getString("repayidCard", ""));
        binding.editMobile.setText(SPUtils.getSP(mContext).getString("repayMobile", ""));
        binding.editBank.setText(SPUtils.getSP(mContext).getString("repayBankName", ""));
        binding.editBank.setTag(SPUtils.getSP(mContext).getString("repayBankCode", ""));
        binding.tvAmount.setText(price);
    }

    // 获取支持银行列表
    private void getBankList() {
        XYBaseWebRequest.commonRequest(mContext, "/thirdparty/getBankList", null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMsg, WebResult result) {
                if (errorMsg == null) {
                    bankStringList = new ArrayList<String>();
                    bankMapList = (ArrayList<Map>) result.data.get("bank_list");
                    for (int i = 0; i < bankMapList.size(); i++) {
                        bankStringList.add((String) bankMapList.get(i).get("bank_name"));
                    }
                    // Cached only on success, so after a failure the next opening of this screen
                    // requests the list again.
                    ResponseCacheManager.getInstance().setResponse("/thirdparty/getBankList", bankMapList);
                } else {
                    Toast.makeText(mContext, getString(R.string.get_bank_list_fail) + errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    //获取用户银行卡列表
    private void getBankCardList() {
        // Failures show nothing here; the card picker simply stays inert until a load succeeds.
        XYBaseWebRequest.commonRequest(mContext, "/app/getBankCards", null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMsg, WebResult result) {
                if (errorMsg == null) {
                    bankCardStringList = new ArrayList<String>();
                    bankCardMapList = (ArrayList<Map>) result.data.get("bankcard_list");
                    for (int i = 0; i < bankCardMapList.size(); i++) {
                        // Label is the bank name followed by card_num after asterisks: card_num
                        // "1234" gives the name plus "(****1234)".
                        bankCardStringList.add(bankCardMapList.get(i).get("bank_name") + "(****" + bankCardMapList.get(i).get("card_num") + ")");
                    }
                    ResponseCacheManager.getInstance().setResponse("/app/getBankCards", bankCardMapList);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 with a result intent is handled; code "1" ends this screen with
        // RESULT_OK for its caller, and any other code shows the returned message.
        if (requestCode == 1001 && data != null) {
            String code = data.getStringExtra("code");
            String msg = data.getStringExtra("message");
            if ("1".equals(code)) {//支付成功
                setResult(RESULT_OK);
                finish();
            } else {//提示用户错误信息.
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 选择可以支持的银行列表
     */
    public void selectBankList(View view) {
        // Does nothing until the bank list has loaded, because the labels are null or empty before
        // then.
        if (bankStringList != null && bankStringList.size() > 0) {
            final String list[] = new String[bankStringList.size()];
            bankStringList.toArray(list);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(getString(R.string.app_name)).setItems(list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes bankMapList directly, relying on bankStringList having been
                    // built from it in the same order.
                    binding.editBank.setText((String) bankMapList.get(which).get("bank_name"));
                    binding.editBank.setTag(bankMapList.get(which).get("bank_code"));
                }
            }).setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }


    /**
     * 选择用户的银行卡
     */
    public void selectBankCardList(View view) {
        // Inert until getBankCardList has succeeded and filled the labels.
        if (bankCardStringList != null && bankCardStringList.size() > 0) {
            final String list[] = new String[bankCardStringList.size()];
            bankCardStringList.toArray(list);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("选择银行卡").setItems(list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Picking a saved card overwrites every form field and fills the account with
                    // card_full_num, not the masked card_num from the label.
                    Map cards = bankCardMapList.get(which);
                    binding.editBank.setText((String) cards.get("bank_name"));
                    binding.editBank.setTag(cards.get("bank_code"));
                    binding.editAccno.setText((String) cards.get("card_full_num"));
                    binding.editFullname.setText((String) cards.get("name"));
                    binding.editIdcardno.setText((String) cards.get("id_card_no"));
                    binding.editMobile.setText((String) cards.get("phone"));
                }
            }).setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Click handler for pay: validates the fields, saves them, then places the pre-order.
     */
    public void confirmPay(View view) {
        String accNo = binding.editAccno.getText().toString();
        String full_name = binding.editFullname.getText().toString();
        String mobile = binding.editMobile.getText().toString();
        String id_card = binding.editIdcardno.getText().toString();

        TreeMap<String, Object> pay_params = new TreeMap<>();
        pay_params.put("txn_amt", price);
        pay_params.put("pay_source", 3);
        pay_params.put("mxb_ids", periods);
        pay_params.put("acc_no", accNo);
        pay_params.put("pay_code", binding.editBank.getTag());
        pay_params.put("id_holder", full_name);
        pay_params.put("mobile", mobile);
        pay_params.put("id_card", id_card);
        // Runs before coupon_id is added, so the optional coupon is never checked; a failure stops
        // before anything is saved or sent.
        if (CheckUtils.haveEmptyOrNullParam(pay_params)) {
            Toast.makeText(mContext, "请输入所有信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (couponsID != -1) {
            pay_params.put("coupon_id", couponsID);
        }
        showProgress(getResources().getString(R.string.loading));
        // Form values are saved before the request, so they prefill the next visit even if the
        // pre-order fails.
        SPUtils.getSP(mContext).edit().putString("repayAccNo", accNo).commit();
        SPUtils.getSP(mContext).edit().putString("repayIdHolder", full_name).commit();
        SPUtils.getSP(mContext).edit().putString("repayMobile", mobile).commit();
        SPUtils.getSP(mContext).edit().putString("repayidCard", id_card).commit();
        SPUtils.getSP(mContext).edit().putString("repayBankCode", (String) binding.editBank.getTag()).commit();
        SPUtils.getSP(mContext).edit().putString("repayBankName", binding.editBank.getText().toString()).commit();

        XYBaseWebRequest.commonRequest(mContext, "/thirdparty/bfrz_pre_order", pay_params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMsg, WebResult result) {
                dismissProgress();
                if (errorMsg == null) {
                    // The tn from the pre-order is the only server value passed to BaofooPayUtil;
                    // color and orientation are fixed.
                    String tn = (String) result.data.get("tn");
                    BaofooPayUtil bfPayUtil = new BaofooPayUtil(BaofooPayInfoActivity.this);
                    bfPayUtil.setIsSkipResult(true);//是否自动跳过结果页
                    String color = "white";
                    String orientation = "1";//横竖屏
                    bfPayUtil.toPay(tn, color, orientation);

                } else {
                    // A message with no Chinese characters is replaced by a fixed text before it
                    // is shown.
                    errorMsg = StringUtils.hasChinese(errorMsg) ? errorMsg : "提交失败";
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
