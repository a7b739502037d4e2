/*
 * Lists a user's unpaid bills in three groups (due today, within seven days, all), shows one group
 * at a time, and passes the checked bills on to RepayBillActivity. onCreate starts two requests:
 * one fills the three summary amounts, and the other builds one checkable row per bill and then
 * clicks the header of the starting group chosen by openIndex. Each row checkbox carries its bill
 * as a tag and adds to or subtracts from the running totals, while each group's select-all box
 * toggles the rows of the open group. Opening another group clears the selection first. A
 * successful repayment comes back as RESULT_OK for request 1001, and this screen then gives way to
 * MyBillsActivity.
 */
package com.dalvanex.activity.bill;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.bean.RecentRepaymentBean;
import com.dalvanex.databinding.ActivityRecentRepayBinding;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.StringUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 最近还款
 */
public class RecentRepayActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ActivityRecentRepayBinding binding;

    private Gson gson;
    /**
     * Filled once by the bill-list callback and not cleared afterwards; onClick shows a toast
     * instead of opening a group whose list is empty.
     */
    private ArrayList<RecentRepaymentBean.MXB> sevenDayList;
    private ArrayList<RecentRepaymentBean.MXB> todayList;
    private ArrayList<RecentRepaymentBean.MXB> totalList;
    private RecentRepaymentBean recentRepaymentBean;
    /**
     * 已选中账单的mxb_id
     */
    private HashSet<String> selectedSet = new HashSet<>();
    /**
     * 单项选中后的金额
     */
    private float selectedTotalMoney = 0f;
    /**
     * Running sums over the checked rows of repay_money, penalty_money, fee_money and
     * verify_money, kept next to selectedTotalMoney and sent as extras to RepayBillActivity;
     * resetData zeroes them and removals clamp them at zero.
     */
    private float interest_loan_money = 0f;
    private float penalty_money=0f;
    private float fee_money=0f;
    private float verify_money=0f;

    /**
     * Group to open when the bill list arrives: 0 is today, 1 is seven days and 2 is total. The
     * bill callback changes it to Integer.MIN_VALUE when the requested group is empty, and any
     * negative value makes every non-empty group get clicked. Header clicks never update it, so
     * the value saved in onSaveInstanceState is always the starting one.
     */
    private int openIndex;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("openIndex", openIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("还款", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recent_repay);

        if (savedInstanceState != null) {
            openIndex = savedInstanceState.getInt("openIndex");
        } else {
            openIndex = getIntent().getIntExtra("openIndex", 0);
        }

        // Row and header listeners are set before either request, so the delayed performClick
        // of the bill list works whether or not the main-page request has returned.
        binding.rlToday.setOnClickListener(this);
        binding.rl7day.setOnClickListener(this);
        binding.rlTotal.setOnClickListener(this);

        binding.cbTodayRepay.setOnCheckedChangeListener(this);
        binding.cb7dayRepay.setOnCheckedChangeListener(this);
        binding.cbTotalRepay.setOnCheckedChangeListener(this);

        getRepayData();
        getBillsData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only a successful return from RepayBillActivity, started with code 1001 in
            // recentToRepay, reaches this branch; any other result leaves the screen unchanged.
            if (requestCode == 1001) {
                startActivity(new Intent(this, MyBillsActivity.class));
                finish();
            }
        }
    }

    /**
     * Posts the click to run 100 ms later instead of at once; the bill callback may post up to
     * three of these, and each one that opens a group hides the other two.
     */
    private void performClick(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.performClick();
            }
        }, 100);
    }

    /**
     * The values are cast to Double, so the response map must hold these three keys as Double
     * numbers; any other number type throws ClassCastException.
     */
    private void init(Map data) {
        binding.tvTodayRepay.setText(StringUtils.addComma000((Double) data.get("repayment_today")));
        binding.tv7dayRepay.setText(StringUtils.addComma000((Double) data.get("repayment_7day")));
        binding.tvTotalRepay.setText(StringUtils.addComma000((Double) data.get("repayment_total")));
    }

    private void getBillsData() {
        gson = new Gson();
        sevenDayList = new ArrayList<>();
        todayList = new ArrayList<>();
        totalList = new ArrayList<>();

        XYBaseWebRequest.commonRequest(mContext, "/app/getAllUnRepayment", null,
                new WebCallback<WebResult>() {
                    @Override
                    public void onResultReceived(String errMsg, WebResult result) {
                        if (errMsg == null) {
                            // result.data is serialised back to JSON and parsed again to turn the
                            // generic map into a RecentRepaymentBean; the three lists are then
                            // read without null checks, so each must be present in the response.
                            recentRepaymentBean = gson.fromJson(gson.toJson(result.data), RecentRepaymentBean.class);

                            // For each empty list, a starting index that pointed at that list
                            // becomes Integer.MIN_VALUE; for a non-empty list, its rows are added
                            // to its layout.
                            if (recentRepaymentBean.list_today.size() == 0) {
                                if (openIndex == 0) {
                                    openIndex = Integer.MIN_VALUE;
                                }
                            } else {
                                todayList.addAll(recentRepaymentBean.list_today);
                                setLinearLayout(binding.llToday, todayList);
                            }

                            if (recentRepaymentBean.list_7day.size() == 0) {
                                if (openIndex == 1) {
                                    openIndex = Integer.MIN_VALUE;
                                }
                            } else {
                                sevenDayList.addAll(recentRepaymentBean.list_7day);
                                setLinearLayout(binding.ll7day, sevenDayList);
                            }

                            if (recentRepaymentBean.list_total.size() == 0) {
                                if (openIndex == 2) {
                                    openIndex = Integer.MIN_VALUE;
                                }
                            } else {
                                totalList.addAll(recentRepaymentBean.list_total);
                                setLinearLayout(binding.llTotal, totalList);
                            }

                            // Clicks are posted only after all rows exist. Example: openIndex 1
                            // with a non-empty seven-day list clicks only that header. With
                            // openIndex 0 and an empty today list, the index becomes MIN_VALUE, so
                            // the seven-day and total headers are both clicked when non-empty, and
                            // the group whose click runs last stays open.
                            if (todayList.size() > 0 && openIndex <= 0)
                                performClick(binding.rlToday);
                            if (sevenDayList.size() > 0 && (openIndex == 1 || openIndex < 0))
                                performClick(binding.rl7day);
                            if (totalList.size() > 0 && (openIndex == 2 || openIndex < 0))
                                performClick(binding.rlTotal);
                        } else {
                            // A failed bill request closes the screen after the toast, while a
                            // failed summary request only shows the toast.
                            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    private void getRepayData() {
        XYBaseWebRequest.commonRequest(mContext, "/app/getUserMainPageInfo", null,
                new WebCallback<WebResult>() {
                    @Override
                    public void onResultReceived(String errMsg, WebResult result) {
                        if (errMsg == null) {
                            // The raw response map is stored in ResponseCacheManager under the
                            // request path before the summary views are filled.
                            ResponseCacheManager.getInstance().setResponse("/app/getUserMainPageInfo", result.data);
                            init(result.data);
                        } else {
                            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void reMoney() {
        binding.tvTotalMoney.setText(StringUtils.addComma000(selectedTotalMoney));
    }

    private void setLinearLayout(LinearLayout linearLayout, List<RecentRepaymentBean.MXB> dataList) {
        for (RecentRepaymentBean.MXB item : dataList) {
            View view = getItemView(item);
            linearLayout.addView(view);
        }
    }

    /**
     * Builds one bill row. The checkbox tag holds the bill itself, and onCheckedChanged handles
     * any box whose tag is not a bill as a group select-all box.
     */
    private View getItemView(RecentRepaymentBean.MXB mxb) {
        View view = View.inflate(this, R.layout.item_recent_repay, null);
        //单一账单的check
        CheckBox cb_item_repay = (CheckBox) view.findViewById(R.id.cb_item_repay);
        cb_item_repay.setTag(mxb);
        cb_item_repay.setOnCheckedChangeListener(this);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_repay_amount = (TextView) view.findViewById(R.id.tv_repay_amount);
        TextView tv_repay_status = (TextView) view.findViewById(R.id.tv_repay_status);
        // States other than 0, 2 and 3 leave the status text and colour as inflated from the
        // layout.
        tv_date.setText(mxb.repaytime);
        tv_repay_amount.setText(StringUtils.addComma000(mxb.total_money) + "元");
        tv_repay_amount.setOnClickListener(this);
        //逾期状态
        switch (mxb.state) {
            case 0:
                //待还
                tv_repay_status.setText("待还");
                break;
            case 2:
                //逾期
                tv_repay_status.setText("逾期");
                tv_repay_status.setTextColor(Session.getInstance(mContext).getColor(R.color.main_color_red));
                break;
            case 3:
                //严重逾期
                tv_repay_status.setText("严重逾期");
                tv_repay_status.setTextColor(Session.getInstance(mContext).getColor(R.color.main_color_red));
                break;
        }
        return view;
    }

    /**
     * Sends the selection on. The ids are joined with a trailing comma, so ids 12 and 15 give
     * "12,15,", in HashSet iteration order rather than the order they were checked. Amounts go as
     * float extras, and code 1001 ties the result back to onActivityResult.
     */
    public void recentToRepay(View view) {
        if (selectedSet.size() == 0) {
            Toast.makeText(mContext, "请选择需要还款的账单", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String anAdd : selectedSet) {
            stringBuilder.append(anAdd + ",");
        }
        Intent intent = new Intent(mContext, RepayBillActivity.class);
        intent.putExtra("price", selectedTotalMoney);
        intent.putExtra("mxb_ids", stringBuilder.toString());
        intent.putExtra("penalty_money",penalty_money);
        intent.putExtra("interest_loan_money",interest_loan_money);
        intent.putExtra("fee_money",fee_money);
        intent.putExtra("verify_money",verify_money);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_today:
                if (todayList.size() <= 0) {
                    Toast.makeText(mContext, "暂无账单", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A click on the group that is already open does nothing, so its selection
                // survives. Opening a different group first resets the totals and the group boxes,
                // then unchecks the rows of the group being shown, and each of those changes fires
                // onCheckedChanged.
                if (binding.llToday.getVisibility() != View.VISIBLE) {
                    binding.llToday.setVisibility(View.VISIBLE);
                    binding.ll7day.setVisibility(View.GONE);
                    binding.llTotal.setVisibility(View.GONE);
                    resetData();
                    cleanChecked(binding.llToday);
                }

                break;
            case R.id.rl_7day:
                if (sevenDayList.size() <= 0) {
                    Toast.makeText(mContext, "暂无账单", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (binding.ll7day.getVisibility() != View.VISIBLE) {
                    binding.llToday.setVisibility(View.GONE);
                    binding.ll7day.setVisibility(View.VISIBLE);
                    binding.llTotal.setVisibility(View.GONE);
                    resetData();
                    cleanChecked(binding.ll7day);
                }

                break;
            case R.id.rl_total:
                if (totalList.size() <= 0) {
                    Toast.makeText(mContext, "暂无账单", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (binding.llTotal.getVisibility() != View.VISIBLE) {
                    binding.llToday.setVisibility(View.GONE);
                    binding.ll7day.setVisibility(View.GONE);
                    binding.llTotal.setVisibility(View.VISIBLE);
                    resetData();
                    cleanChecked(binding.llTotal);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Clears the selection and all five totals, then unchecks the three group boxes with their
     * listener detached. Otherwise the change would run the group branch of onCheckedChanged,
     * which clicks headers and toggles rows.
     */
    private void resetData() {
        selectedSet.clear();
        selectedTotalMoney = 0.0f;
        interest_loan_money=0f;
        fee_money=0f;
        verify_money=0f;
        penalty_money=0f;
        //全选
        binding.cbTodayRepay.setOnCheckedChangeListener(null);
        binding.cbTodayRepay.setChecked(false);
        binding.cbTodayRepay.setOnCheckedChangeListener(this);
        binding.cb7dayRepay.setOnCheckedChangeListener(null);
        binding.cb7dayRepay.setChecked(false);
        binding.cb7dayRepay.setOnCheckedChangeListener(this);
        binding.cbTotalRepay.setOnCheckedChangeListener(null);
        binding.cbTotalRepay.setChecked(false);
        binding.cbTotalRepay.setOnCheckedChangeListener(this);
        reMoney();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        /**
         * 在getItemView中关联的是对应的MXB实体类，在这里获取
         */
        Object tagObject = buttonView.getTag();
        if (tagObject instanceof RecentRepaymentBean.MXB) {
            RecentRepaymentBean.MXB bean = (RecentRepaymentBean.MXB) tagObject;
            if (isChecked) {
                selectedSet.add(String.valueOf(bean.mxb_id));
                interest_loan_money+=bean.repay_money;
                fee_money+=bean.fee_money;
                verify_money+=bean.verify_money;
                penalty_money+=bean.penalty_money;
                selectedTotalMoney = selectedTotalMoney + bean.total_money;
                // After a check, isCheckAll may tick the open group's box; after an uncheck,
                // isNotCheckAll clears it.
                isCheckAll();
            } else {
                if (selectedSet.contains(String.valueOf(bean.mxb_id))) {
                    selectedSet.remove(String.valueOf(bean.mxb_id));
                }
                // Subtractions are clamped at zero because rows can be unchecked after resetData
                // has already zeroed the totals, as happens in cleanChecked. For example, a total
                // of 0 minus a 150 row stays 0 instead of going to -150.
                interest_loan_money=Math.max(interest_loan_money-bean.repay_money,0);
                fee_money=Math.max(fee_money-bean.fee_money,0);
                verify_money=Math.max(verify_money-bean.verify_money,0);
                penalty_money=Math.max(penalty_money-bean.penalty_money,0);
                selectedTotalMoney = Math.max(selectedTotalMoney - bean.total_money, 0f);
                isNotCheckAll();
            }
            reMoney();
        } else {
            // Any other box is a group select-all box. The open layout and its box are found
            // first, and nothing happens when no group is open.
            LinearLayout curLayout = null;
            CheckBox curCB = null;
            if (binding.llToday.getVisibility() == View.VISIBLE) {
                curLayout = binding.llToday;
                curCB = binding.cbTodayRepay;
            } else if (binding.ll7day.getVisibility() == View.VISIBLE) {
                curLayout = binding.ll7day;
                curCB = binding.cb7dayRepay;
            } else if (binding.llTotal.getVisibility() == View.VISIBLE) {
                curLayout = binding.llTotal;
                curCB = binding.cbTotalRepay;
            }

            if (curLayout != null) {
                // A box from a hidden group first clicks that group's header. The click opens the
                // group and runs resetData, which unchecks every group box, this one included;
                // once the loop checks the last row, isCheckAll ticks it again.
                if (buttonView != curCB) {
                    if (buttonView == binding.cbTodayRepay) {
                        binding.rlToday.performClick();
                        curLayout = binding.llToday;
                    } else if (buttonView == binding.cb7dayRepay) {
                        binding.rl7day.performClick();
                        curLayout = binding.ll7day;
                    } else if (buttonView == binding.cbTotalRepay) {
                        binding.rlTotal.performClick();
                        curLayout = binding.llTotal;
                    }
                }

                int size = curLayout.getChildCount();

                // Only rows whose state differs are changed, and each change runs the row branch
                // above, so the totals rise or fall one bill at a time.
                for (int i = 0; i < size; i++) {
                    View view = curLayout.getChildAt(i);
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb_item_repay);

                    if (isChecked) {
                        if (!cb.isChecked())
                            cb.setChecked(true);
                    } else {
                        if (cb.isChecked())
                            cb.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Ticks the open group's box once every row in it is checked, and the scan stops at the first
     * unchecked row. When neither today nor seven days is open, the total group is used. The
     * listener is detached so that ticking the box does not loop back over the rows.
     */
    private void isCheckAll() {
        LinearLayout curLayout;
        CheckBox curCheckBox;
        if (binding.llToday.getVisibility() == View.VISIBLE) {
            curLayout = binding.llToday;
            curCheckBox = binding.cbTodayRepay;
        } else if (binding.ll7day.getVisibility() == View.VISIBLE) {
            curLayout = binding.ll7day;
            curCheckBox = binding.cb7dayRepay;
        } else {
            curLayout = binding.llTotal;
            curCheckBox = binding.cbTotalRepay;
        }
        int size = curLayout.getChildCount();

        for (int i = 0; i < size; i++) {
            View view = curLayout.getChildAt(i);
            CheckBox cb = (CheckBox) view.findViewById(R.id.cb_item_repay);
            if (!cb.isChecked()) {
                return;
            }
        }

        if (!curCheckBox.isChecked()) {
            curCheckBox.setOnCheckedChangeListener(null);
            curCheckBox.setChecked(true);
            curCheckBox.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Clears the open group's box after any row is unchecked, with the listener detached for the
     * same reason as in isCheckAll.
     */
    private void isNotCheckAll() {
        CheckBox curCheckBox;
        if (binding.llToday.getVisibility() == View.VISIBLE) {
            curCheckBox = binding.cbTodayRepay;
        } else if (binding.ll7day.getVisibility() == View.VISIBLE) {
            curCheckBox = binding.cb7dayRepay;
        } else {
            curCheckBox = binding.cbTotalRepay;
        }
        if (curCheckBox.isChecked()) {
            curCheckBox.setOnCheckedChangeListener(null);
            curCheckBox.setChecked(false);
            curCheckBox.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Unchecks every checked row of the given layout. Each change runs the row branch of
     * onCheckedChanged, and its clamping keeps the just-zeroed totals at zero.
     */
    private void cleanChecked(LinearLayout linearLayout) {
        int size = linearLayout.getChildCount();

        for (int i = 0; i < size; i++) {
            View itemView = linearLayout.getChildAt(i);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_repay);
            if (checkBox.isChecked())
                checkBox.setChecked(false);
        }
    }
}
