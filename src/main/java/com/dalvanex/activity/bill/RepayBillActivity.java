/*
 * Shows the amounts of the bills chosen on the previous screen, lets the user pick a bank card
 * and, if wanted, a coupon, and then starts the payment screen. The bill amounts and ids arrive as
 * intent extras, and the card list from /app/getBankCards goes into a list shared with
 * SimpleCardAdapter. Choosing a coupon through SelectCouponActivity (request 1) recomputes
 * final_price, which toPay sends along with the ids and the coupon id under request 1001. A
 * successful payment sets RESULT_OK and shows a dialog that closes the screen.
 */
package com.dalvanex.activity.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.activity.loan.SelectCouponActivity;
import com.dalvanex.adapter.SimpleCardAdapter;
import com.dalvanex.bean.CouponBean;
import com.dalvanex.databinding.ActivityRepayBillBinding;
import com.dalvanex.utils.StringUtils;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepayBillActivity extends BaseActivity {

    private ActivityRepayBillBinding binding;
    /**
     * Shared with the adapter, so notifyList fills it in place and then notifies the adapter.
     */
    private List<Map> dataList;
    private SimpleCardAdapter adapter;
    private View.OnClickListener cardListener;
    private View.OnClickListener couponListener;

    private float price;
    private float penalty_money;
    private float interest_loan_money;
    /**
     * The amount actually sent for payment: it starts equal to price and changes only through
     * changePrice.
     */
    private float final_price;
    private float fee_money;
    private float verify_money;

    private String mxb_ids;

    private CouponBean couponBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("还款", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_repay_bill);

        dataList = new ArrayList<>();
        cardListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rvBillPayBankCards.setTag(v.getTag());
                // The cast requires each card view's tag to be an Integer.
                adapter.clearOtherChecked((Integer) v.getTag());
            }
        };
        couponListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RepayBillActivity.this, SelectCouponActivity.class);
                intent.putExtra("before", 1);
                // Request code 1 is the code onActivityResult uses to read the chosen coupon back.
                startActivityForResult(intent, 1);
            }
        };
        binding.tvCouponName.setOnClickListener(couponListener);

        adapter = new SimpleCardAdapter(mContext, dataList, cardListener);
        binding.rvBillPayBankCards.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvBillPayBankCards.setAdapter(adapter);

        Intent intent = getIntent();
        price = intent.getFloatExtra("price", 0f);
        penalty_money=intent.getFloatExtra("penalty_money",0f);
        interest_loan_money=intent.getFloatExtra("interest_loan_money",0f);
        fee_money=intent.getFloatExtra("fee_money",0f);
        verify_money=intent.getFloatExtra("verify_money",0f);
        mxb_ids = intent.getStringExtra("mxb_ids");

        // Without a coupon, the full bill price is paid.
        final_price = price;

        initData();
    }

    private void initData() {
        binding.tvBillAmount.setText(StringUtils.to000(price));
        binding.tvBillFeeService.setText(StringUtils.to000(fee_money));
        binding.tvBillVerifyMoney.setText(StringUtils.to000(verify_money));
        binding.tvBillPenaltyMoney.setText(StringUtils.to000(penalty_money));
        binding.tvBillRepayMoney.setText(StringUtils.to000(interest_loan_money));

        binding.tvTotalMoney.setText(StringUtils.to000(final_price));

        // Cleared before the request so that only this response's cards fill the list.
        dataList.clear();
        XYBaseWebRequest.commonRequest(mContext, "/app/getBankCards", null, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMsg, WebResult result) {
                if (errorMsg == null) {
                    // The response must contain bankcard_list, because notifyList adds it without
                    // a null check.
                    notifyList((List<Map>) result.data.get("bankcard_list"));
                } else {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Gson gson = new Gson();
                // The coupon arrives as a JSON string extra. Its id is stored as the coupon view's
                // tag, where toPay reads it back as an Integer.
                couponBean = gson.fromJson(data.getStringExtra("coupon"), CouponBean.class);
                binding.tvCouponName.setTag(couponBean.id);
                changePrice();
            }else if (requestCode==1001){
                // RESULT_OK is set before the dialog, so once this screen finishes,
                // RecentRepayActivity receives it for its request 1001 and opens MyBillsActivity.
                setResult(RESULT_OK);
                showRepayResultDialog();
            }
        }
    }

    private void changePrice() {
        if (couponBean != null) {
            // Only final_price changes. The breakdown rows keep the amounts passed in. Type 0
            // subtracts cash, for example 100 - 20 = 80. Type 1 discounts at most dis_money, for
            // example price 1000, dis_money 500, discount 0.8 gives 500 + 400 = 900, while price
            // 300 gives 240. Other types pay the bill price but still show the coupon name. Each
            // choice starts again from the bill price, so an earlier coupon's reduction is dropped.
            final_price = price;
            switch (couponBean.type) {
                case 0:
                    final_price = TranslateUtils.d2f(price - couponBean.cash);
                    break;
                case 1:
                    if (price > couponBean.dis_money) {
                        final_price = TranslateUtils.d2f((price - couponBean.dis_money) + couponBean.dis_money * couponBean.discount);
                    } else {
                        final_price = TranslateUtils.d2f(price * couponBean.discount);
                    }
                    break;
            }

            binding.tvCouponName.setText(couponBean.title);
            // The new total is shown with String.valueOf, not with the to000 formatting that
            // initData uses.
            binding.tvTotalMoney.setText(String.valueOf(final_price));
        }
    }

    public void toPay(View view) {
        Intent intent = new Intent(this, BaofooPayInfoActivity.class);
        intent.putExtra("mxb_ids", mxb_ids);
        // The price is sent as a string, so 80.0f becomes "80.0". The coupon id is added only when
        // the coupon view carries a tag, which onActivityResult sets once a coupon is chosen.
        intent.putExtra("price", String.valueOf(final_price));
        if (binding.tvCouponName.getTag() != null) {
            intent.putExtra("coupon_id", ((Integer) binding.tvCouponName.getTag()).intValue());
        }
        startActivityForResult(intent, 1001);
    }

    private void notifyList(List<Map> bankcard_list) {
        dataList.addAll(bankcard_list);

        // With no cards, the screen closes after a toast; finish does not return, so the adapter
        // is still notified.
        if (dataList.size() == 0) {
            Toast.makeText(mContext, "请先添加银行卡", Toast.LENGTH_SHORT).show();
            finish();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Both the confirm button and cancelling the dialog finish the screen, which carries the
     * RESULT_OK set earlier.
     */
    private void showRepayResultDialog() {
        View view = View.inflate(mContext, R.layout.view_result_dialog_center, null);
        TextView tv_text_info = (TextView) view.findViewById(R.id.tv_text_info);
        ImageView iv_center = (ImageView) view.findViewById(R.id.iv_center_draw);
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.app_name))
                .setView(view)
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
