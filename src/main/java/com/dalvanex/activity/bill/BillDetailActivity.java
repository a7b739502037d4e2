/*
 * Shows one repayment's installment bills as a checkable list, keeps a running total of the ticked
 * installments, and sends the selected ids and cost figures on to the repay screen. onCreate sets
 * up an empty list and adapter, then getBillDetail fetches the detail from the server and initData
 * fills the list and the summary texts. The per-item listener and selectAll both update selectMxb
 * and totalMoney, which changeTotalMoney then renders. toRepay opens the repay screen with request
 * code 1001, and a RESULT_OK reply closes this screen with RESULT_OK as well.
 */
package com.dalvanex.activity.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.adapter.BillDetailAdapter;
import com.dalvanex.bean.RepaymentDetailBean;
import com.dalvanex.databinding.ActivityBillDetailBinding;
import com.dalvanex.utils.StringUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class BillDetailActivity extends BaseActivity {

    private ActivityBillDetailBinding binding;
    private BillDetailAdapter billDetailAdapter;
    private List<RepaymentDetailBean.MXB> billPeriodList;
    private RepaymentDetailBean repaymentDetailBean;
    /**
     * Sum of total_money over the ticked installments; item clicks add or subtract one amount,
     * while selectAll overwrites it.
     */
    private float totalMoney;
    private View.OnClickListener itemListener;
    /**
     * Ids of ticked installments; being a Set, ticking the same id twice keeps one entry.
     */
    private Set<Integer> selectMxb;
    /**
     * Sum of penalty_money over every installment, built in initData and independent of which ones
     * are ticked.
     */
    private float penaltyMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(R.string.bill_detail), null, null);
        Intent intent = getIntent();
        // The binding must exist before changeTotalMoney below, which writes into tvTotalMoney.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_detail);
        //初始化数据
        selectMxb = new HashSet<>();
        billPeriodList = new ArrayList<>();
        totalMoney = 0f;
        changeTotalMoney();

        // Each checkbox's tag is read as its MXB, so the adapter must tag every item view with its
        // installment.
        itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    selectMxb.add(((RepaymentDetailBean.MXB) v.getTag()).mxb_id);
                    totalMoney += ((RepaymentDetailBean.MXB) v.getTag()).total_money;
                    // Ticking the last unticked item also ticks select-all; with 3 installments,
                    // the third tick makes the set size 3, which equals the list size.
                    if (selectMxb.size() == repaymentDetailBean.mxb_list.size()) {
                        binding.cbSelectAll.setChecked(true);
                    }
                } else if (!((CheckBox) v).isChecked()) {
                    selectMxb.remove(((RepaymentDetailBean.MXB) v.getTag()).mxb_id);
                    totalMoney -= ((RepaymentDetailBean.MXB) v.getTag()).total_money;
                    // Unticking any single item clears select-all, since the list is no longer
                    // fully selected.
                    binding.cbSelectAll.setChecked(false);
                }
                changeTotalMoney();
            }
        };
        billDetailAdapter = new BillDetailAdapter(mContext, billPeriodList, itemListener);
        binding.rvPeriodBills.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvPeriodBills.setAdapter(billDetailAdapter);
        // -1 is sent if the caller supplied no repayment_id.
        getBillDetail(intent.getIntExtra("repayment_id", -1));

        binding.cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(((CheckBox) v).isChecked());
            }
        });
    }

    /**
     * 全部账单是否选择
     */
    private void selectAll(boolean isCheck) {
        // 账单详情还没有返回时没有可选的账单
        if (repaymentDetailBean == null) {
            binding.cbSelectAll.setChecked(false);
            return;
        }
        if (isCheck) {
            for (RepaymentDetailBean.MXB mxb : repaymentDetailBean.mxb_list) {
                selectMxb.add(mxb.mxb_id);
            }
            if (billDetailAdapter != null) {
                billDetailAdapter.setAllCheck(true);
            }
            // Uses the bean's overall total rather than summing the items.
            totalMoney = repaymentDetailBean.total_money;
        } else {
            selectMxb.clear();
            if (billDetailAdapter != null) {
                billDetailAdapter.setAllCheck(false);
            }
            totalMoney = 0f;
        }
        changeTotalMoney();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used in toRepay, so a completed repayment closes this
        // screen too.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 获取分期详情
     */
    private void getBillDetail(final int repayment_id) {
        showProgress(getString(R.string.loading));
        TreeMap<String, Object> params = new TreeMap<String, Object>() {{
            put("repayment_id", repayment_id);
        }};
        XYBaseWebRequest.commonRequest(mContext, "/app/getRepaymentDetail", params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String error, WebResult result) {
                if (error == null) {
                    Gson gson = new Gson();
                    // result.data is serialized back to JSON and parsed again so the untyped
                    // payload becomes a RepaymentDetailBean.
                    repaymentDetailBean = gson.fromJson(gson.toJson(result.data), RepaymentDetailBean.class);
                    if (repaymentDetailBean != null) {
                        initData(repaymentDetailBean);
                    } else {
                        dismissProgress();
                    }
                } else {
                    // On a request error the message is shown and the screen closes.
                    dismissProgress();
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    private void changeTotalMoney() {
        binding.tvTotalMoney.setText(StringUtils.to000(totalMoney));
    }

    public void toRepay(View view) {
        //拼接选中的分期账单id
        StringBuilder sb = new StringBuilder();
        for (Integer s : selectMxb) {
            // Ids are joined with a trailing comma, e.g. {3, 7} gives "3,7,", in HashSet iteration
            // order.
            sb.append(s + ",");
        }
        // An empty builder means nothing is ticked.
        if (sb.length() == 0) {
            Toast.makeText(mContext, "请选择分期账单", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mContext, RepayBillActivity.class);
            intent.putExtra("price", totalMoney);
            intent.putExtra("mxb_ids", sb.toString());
            // The penalty covers all installments, not just the ticked ones.
            intent.putExtra("penalty_money", penaltyMoney);
            // Interest and principal are sent as one summed amount.
            intent.putExtra("interest_loan_money", repaymentDetailBean.interest_money + repaymentDetailBean.loan_money);
            intent.putExtra("fee_money", repaymentDetailBean.fee_money);
            intent.putExtra("verify_money", repaymentDetailBean.verify_money);
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * 初始化数据
     */
    private void initData(final RepaymentDetailBean bean) {
        // Appends into the list instance the adapter already holds, so notifyDataSetChanged below
        // is enough to show the rows.
        billPeriodList.addAll(bean.mxb_list);
        for (RepaymentDetailBean.MXB mxb : billPeriodList) {
            // penaltyMoney is only ever added to, so this loop assumes initData runs once per
            // screen.
            penaltyMoney += mxb.penalty_money;
        }
        billDetailAdapter.notifyDataSetChanged();
        binding.tvAllRepay.setText(StringUtils.addComma000(bean.total_money));
        // Cost is fee + interest + verify + penalty; e.g. 10 + 20 + 5 + 3 gives 38.
        binding.tvRepayDetail.setText("借款本金" + StringUtils.to000(bean.loan_money) + "元+借款成本"
                + StringUtils.to000(bean.fee_money + bean.interest_money + bean.verify_money + penaltyMoney) + "元");
        binding.tvKnowService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lines are built when the link is clicked, from the bean captured by initData and
                // the current penaltyMoney.
                String[] strings = {
                        "本息：" + StringUtils.to000(bean.interest_money + bean.loan_money),
                        "服务费： " + StringUtils.to000(bean.fee_money),
                        "审核费： " + StringUtils.to000(bean.verify_money),
                        "违约金： " + StringUtils.to000(penaltyMoney)};
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.cost_detail))
                        .setItems(strings, null)
                        .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // Progress is dismissed only after every view has been filled.
        dismissProgress();
    }
}
