/*
 * Runs the loan application screen. It takes the credit figures from the login-info response,
 * using the cached copy or fetching it, and uses them to fill the limit labels and set the seek
 * bar's range. The user picks an amount, which is rounded down to hundreds, then chooses a reason
 * and an installment plan from dialogs. The repayment schedule for that plan and amount is then
 * loaded and shown. Responses are shared through ResponseCacheManager under path-based keys, and
 * the user's choices live as view tags on tvUol, tvLi and tvLoanDetail. toNext reads these tags,
 * plus the amount, before it passes the loan to SelectBankCardsActivity.
 */
package com.dalvanex.activity.loan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.obdetix.tools.ProgressHUD;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.databinding.ActivityApplyBinding;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.StringUtils;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;
import com.xw.repo.BubbleSeekBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class ApplyActivity extends BaseActivity {
    private ActivityApplyBinding binding;
    /**
     * Filled from the "reasons" list of the /app/getLoanReasons response before selectLoanReasons
     * reads it; each entry is a map whose "reason" key is shown in the dialog.
     */
    private ArrayList<Map> mLoanReasons;
    /**
     * Filled from the "staging_list" of /app/getStaging before setSelectLoanDetail builds its
     * dialog; each entry must carry "total_period" and "staging_id".
     */
    private ArrayList<Map> mLoanInstallment;//借款期数
    /**
     * Slider value rounded down to a multiple of 100; starts at 0, and toNext refuses to continue
     * while it is 0 or less.
     */
    private int loan_amount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.app_name), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apply);
        setLoginInfo();
        // Posting defers the scroll until the scroll view has been laid out, so the screen opens
        // at its top.
        binding.ws.post(new Runnable() {
            @Override
            public void run() {
                binding.ws.scrollTo(0,0);
            }
        });

    }

    //获取登录信息（优先使用缓存）
    private void setLoginInfo() {
        // On a cache miss the response is fetched, stored, then used; setInitData reads only the
        // cache, so storing must come first. If the fetch fails, only a toast appears and the
        // limits and slider range stay unset.
        if (ResponseCacheManager.getInstance().getResponse("/app/getLoginInfo") == null) {
            XYBaseWebRequest.commonRequest(mContext, "/app/getLoginInfo", null, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String errorMessage, WebResult result) {
                    if (errorMessage == null) {
                        ResponseCacheManager.getInstance().setResponse("/app/getLoginInfo", result.data);
                        // The risk user id is saved only on a fresh fetch; the cached path skips
                        // this.
                        Session.getInstance(mContext).setRiskUserId((String) result.data.get("risk_query_user_id"));
                        setInitData();
                    } else {
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            setInitData();
        }

    }

    //设置拉杆的最大值
    private void setInitData() {
        // Safe to read without a null check only because both callers reach this after the login
        // info is in the cache.
        Map<String, Object> loginInfo = (Map<String, Object>) ResponseCacheManager.getInstance().getResponse("/app/getLoginInfo");
        binding.tvAvailableLimit.setText(String.valueOf(loginInfo.get("available_credit")));//可用额度
        binding.tvMostLimit.setText(String.valueOf(loginInfo.get("max_credit")));//最高额度
        binding.tvAmountBorrowed.setText(String.valueOf(loginInfo.get("used_credit")));//已借额度

        // One section per 100 of available credit, by integer division: if d2i yields 1500 there
        // are 15 sections, and anything under 100 gives 0 sections.
        binding.bubbleSeekBar.getConfigBuilder()
                .max(TranslateUtils.d2i(loginInfo.get("available_credit")))
                .sectionCount(TranslateUtils.d2i(loginInfo.get("available_credit")) / 100)
                .showSectionMark()
                .autoAdjustSectionMark().build();
        binding.bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Integer division drops the remainder: progress 1257 gives 12 * 100 = 1200, and
                // progress 99 gives 0.
                loan_amount = (progress / 100) * 100;//借款金额，向下取整到百
                binding.tvLoanAmount.setText("￥ " + StringUtils.addComma(String.valueOf(loan_amount)));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Once a plan has been chosen (tvLi holds its map), each finished slider move
                // reloads the schedule so it matches the new amount.
                if (binding.tvLi.getTag() != null) {
                    setLoanDetailList(TranslateUtils.d2i(((Map) binding.tvLi.getTag()).get("staging_id")), loan_amount);
                }
            }
        });
    }

    //点击获取借款理由
    public void getLoanReason(View view) {
        // Shows the chosen reason and keeps its whole map as the tag; toNext reads only the text.
        final OperationCallback<Map> callback = new OperationCallback<Map>() {
            @Override
            public void onResultReceived(HXError hxError, Map map) {
                binding.tvUol.setText((String) map.get("reason"));
                binding.tvUol.setTag(map);
            }
        };
        // The reasons list is fetched once and then served from the cache on later taps.
        if (ResponseCacheManager.getInstance().getResponse("/app/getLoanReasons") == null) {
            showProgress(getString(R.string.loading));
            XYBaseWebRequest.commonRequest(mContext, "/app/getLoanReasons", null, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String errorMessage, WebResult result) {
                    dismissProgress();
                    if (errorMessage == null) {
                        ResponseCacheManager.getInstance().setResponse("/app/getLoanReasons", result.data);
                        mLoanReasons = (ArrayList) result.data.get("reasons");
                        selectLoanReasons(callback);
                    } else {
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mLoanReasons = (ArrayList) ((Map) ResponseCacheManager.getInstance().getResponse("/app/getLoanReasons")).get("reasons");
            selectLoanReasons(callback);
        }
    }

    //设置借款详情
    private void setLoanDetailList(final int staging_id, final int loan_money) {
        // Request parameters for /app/getStagingDetail.
        final TreeMap<String, Object> params = new TreeMap<>();
        params.put("staging_id", staging_id);
        params.put("loan_money", loan_money);
        // The cache key joins staging_id and amount with "_", e.g. id 3 and 1200 give
        // "/app/getStagingDetail_3_1200".
        final String staging_detail = "/app/getStagingDetail_" + String.valueOf(staging_id) + "_" + loan_money;
        // A cached schedule for this exact plan and amount is reused without a request or progress
        // dialog.
        if (ResponseCacheManager.getInstance().getResponse(staging_detail) != null) {
            setLoanDetail(staging_id, (Map) ResponseCacheManager.getInstance().getResponse(staging_detail));
        } else {
            showProgress(getString(R.string.loading));
            XYBaseWebRequest.commonRequest(mContext, "/app/getStagingDetail", params, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String errorMessage, WebResult result) {
                    dismissProgress();
                    if (errorMessage == null) {
                        // Stored under the combined key, not the endpoint path, so each plan and
                        // amount pair keeps its own response.
                        ResponseCacheManager.getInstance().setResponse(staging_detail, result.data);
                        setLoanDetail(staging_id, result.data);
                    } else {
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    //选择借款理由
    public void selectLoanReasons(final OperationCallback<Map> callback) {
        // Labels are built in list order, so the dialog's `which` index maps straight back into
        // mLoanReasons.
        String[] strings = new String[mLoanReasons.size()];
        for (int i = 0; i < mLoanReasons.size(); i++) {
            strings[i] = (String) mLoanReasons.get(i).get("reason");
        }
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.loan_reason)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, mLoanReasons.get(which));
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //选择借款金额的期数
    public void selectLoanDetail(View view) {
        // Checks the raw progress, not loan_amount, so a progress of 1 to 99 passes here while the
        // amount is still 0; toNext catches that case.
        if (binding.bubbleSeekBar.getProgress() != 0) {
            final OperationCallback<Map> callback = new OperationCallback<Map>() {
                @Override
                public void onResultReceived(HXError hxError, Map map) {
                    // The schedule request starts before the tag is set; later slider moves read
                    // the tag to know which plan to reload.
                    setLoanDetailList(TranslateUtils.d2i(map.get("staging_id")), loan_amount);
                    binding.tvLi.setTag(map);
                }
            };
            // Plans come from the cache when present, otherwise from /app/getStaging, which is
            // cached on success.
            if (ResponseCacheManager.getInstance().getResponse("/app/getStaging") != null) {
                mLoanInstallment = (ArrayList) ((Map) ResponseCacheManager.getInstance().getResponse("/app/getStaging")).get("staging_list");
                setSelectLoanDetail(callback);
            } else {
                showProgress(getString(R.string.loading));
                XYBaseWebRequest.commonRequest(mContext, "/app/getStaging", null, new WebCallback<WebResult>() {
                    @Override
                    public void onResultReceived(String errorMessage, WebResult result) {
                        dismissProgress();
                        if (errorMessage == null) {
                            ResponseCacheManager.getInstance().setResponse("/app/getStaging", result.data);
                            mLoanInstallment = (ArrayList) result.data.get("staging_list");
                            setSelectLoanDetail(callback);
                        } else {
                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            Toast.makeText(mContext, R.string.pls_select_loan_money, Toast.LENGTH_SHORT).show();
        }

    }

    //设置借款期数的选择对话框
    public void setSelectLoanDetail(final OperationCallback<Map> callback) {
        String[] strings = new String[mLoanInstallment.size()];
        for (int i = 0; i < mLoanInstallment.size(); i++) {
            // "total_period" must arrive as a Double: 12.0 becomes the label "12期".
            strings[i] = String.valueOf(((Double) mLoanInstallment.get(i).get("total_period")).intValue()) + "期";
        }
        new AlertDialog.Builder(mContext)
                .setTitle("借款分期期数")
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, mLoanInstallment.get(which));
                        dialog.dismiss();
                    }
                })
                .show();

    }

    //设置借款详情
    private void setLoanDetail(int staging_id, Map map) {
        // Each row needs "index", "day" and "money"; for example index 1, day 30 and money 350
        // give "第1期 (30天后需还350元)".
        ArrayList<Map> list = (ArrayList<Map>) map.get("staging_detail_list");

        String[] mLoanDetail = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            Map item = list.get(i);
            mLoanDetail[i] = "第" + TranslateUtils.d2i(item.get("index")) + "期 (" + item.get("day") + "天后需还" + list.get(i).get("money") + "元)";
        }

        // The plan label shows the number of schedule rows, not the plan's own total_period.
        binding.tvLi.setText(list.size() + "期");

        // The label view gets 100 pixels of height per row, so 3 rows make it 300 pixels tall.
        binding.vpViewLoanDetail.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mLoanDetail.length * 100));
        binding.vpViewLoanDetail.setLabels(mLoanDetail).invalidate();
        binding.llVpView.setVisibility(View.VISIBLE);

        // "#.00" keeps two decimals: costs of 7.25, 30 and 12.5 sum to 49.75, and a sum of 0.5
        // prints as ".50".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // The three costs arrive as strings; parseDouble throws if any of them is missing or not
        // numeric, and the labels below are then not updated.
        Double verify_money = Double.parseDouble((String) map.get("verify_money")); //审核费
        Double fee_money = Double.parseDouble((String) map.get("fee_money")); //服务费
        Double interest_money = Double.parseDouble((String) map.get("interest_money")); //利息

        binding.tvLoanDetail.setText("总还款" + map.get("total_money") + " (成本:" + decimalFormat.format(verify_money + fee_money + interest_money) + "元)");
        // The plan id is stored as an Integer tag; toNext treats a non-null tag as proof that a
        // schedule has loaded.
        binding.tvLoanDetail.setTag(staging_id);

        // The costs are passed unformatted, so 12.5 shows as "12.5", unlike the two-decimal total.
        initStagingDetailClick("" + fee_money, "" + verify_money, "" + interest_money);

    }

    //进入下一步，携带借款金额、借款理由和分期id选择银行卡
    public void toNext(View view) {
        String reason = binding.tvUol.getText().toString();
        // Stays null until setLoanDetail has run at least once.
        Integer stageDetail = (Integer) binding.tvLoanDetail.getTag();
        // Checks run in a fixed order, amount then reason then plan, and only the first failure is
        // reported.
        if (loan_amount <= 0) {
            ProgressHUD.showError(this, getString(R.string.invalid_loan_money), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(reason)) {
            ProgressHUD.showError(this, getString(R.string.error_lack_loan_reason), Toast.LENGTH_SHORT);
        } else if (stageDetail == null) {
            ProgressHUD.showError(this, getString(R.string.error_lack_loan_stage), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(mContext, SelectBankCardsActivity.class);
            // The amount travels as a float extra and the plan id as an Integer extra.
            intent.putExtra("money", (float) loan_amount);
            intent.putExtra("reason", reason);
            intent.putExtra("staging_id", stageDetail);
            startActivity(intent);
            // Finishing removes this screen, so going back from bank-card selection does not
            // return here.
            finish();
        }

    }
    //初始化借款详情中的点击事件
    private void initStagingDetailClick(final String feeMoney, final String verifyMoney, final String interestMoney) {
        // The listener is replaced each time a schedule loads, so the dialog shows the latest
        // plan's costs.
        binding.ivAboutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strings = new String[]{"利息：" + interestMoney + "元", "服务费：" + feeMoney + "元", "审核费：" + verifyMoney + "元"};
                new AlertDialog.Builder(mContext)
                        .setTitle("总借款成本")
                        .setNegativeButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setItems(strings, null)
                        .show();

            }
        });
    }
}
