/*
 * Binds a list of bill maps into item_bill rows for a RecyclerView. Each row shows the loan time,
 * amount and period count, plus a bill-state label tinted by state. The repay button is hidden for
 * state 1. Clicks on the repay and contract buttons go to the two listeners passed in, and each
 * listener learns which bill was hit from the button's tag, which holds the repayment_id or
 * hetong_url value. The adapter keeps the caller's list rather than a copy, so getItemCount
 * follows changes the caller makes to it.
 */
package com.dalvanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.utils.Constants;
import com.dalvanex.utils.StringUtils;
import com.dalvanex.utils.TranslateUtils;

import java.util.List;
import java.util.Map;

/**
 * Implementing Constants lets BILL_STATE be used here without qualification.
 */
public class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.BillViewHolder>
        implements Constants {

    private Context mContext;
    private List<Map> dataList;
    private OnClickListener repayListener;
    private OnClickListener viewListener;

    public BillsAdapter(Context context, List<Map> objectList, OnClickListener repayListener, OnClickListener viewListener) {
        this.dataList = objectList;
        this.mContext = context;
        this.repayListener = repayListener;
        this.viewListener = viewListener;
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        // Each map is read for state, loan_time, loan_money, total_period, repayment_id and
        // hetong_url. loan_money must be a Double, or the cast on the amount line throws
        // ClassCastException.
        final Map data = dataList.get(position);
        // This integer state drives both the label color and the repay button, while the status
        // text looks the raw value up again through BILL_STATE.
        int state  = TranslateUtils.d2i(data.get("state"));

        holder.tv_loan_date.setText("借款时间: " + data.get("loan_time"));
        holder.tv_loan_number.setText(new StringBuffer("￥ ").append(StringUtils.addComma000((Double) data.get("loan_money"))));
        holder.tv_bill_period_status.setText("账单状态: 共" + TranslateUtils.d2i(data.get("total_period")) + "期");
        holder.tv_bill_status.setText(BILL_STATE.get(TranslateUtils.d2i(data.get("state"))));

        //设置还款下按钮
        holder.tv_bill_status.setTextColor(getTextColor(state));
        // Both branches are needed because holders are recycled: without the else, a row bound
        // into a holder that last showed a state-1 bill would keep its repay button hidden.
        if (state == 1) {
            holder.bt_repay_now.setVisibility(View.GONE);
        } else {
            holder.bt_repay_now.setVisibility(View.VISIBLE);
        }

        //添加合同按钮监听器
        holder.bt_view_contract.setTag(data.get("hetong_url"));
        // The tags carry this row's ids to the shared listeners, since a listener receives only
        // the clicked button. The wrappers below pass that same view on, so calling getTag() on it
        // yields repayment_id or hetong_url.
        holder.bt_repay_now.setTag(data.get("repayment_id"));
        holder.bt_repay_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                repayListener.onClick(v);
            }
        });
        holder.bt_view_contract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class BillViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_bill_period_status,
                tv_loan_number, tv_loan_date,
                tv_bill_status;
        public Button bt_view_contract, bt_repay_now;

        public BillViewHolder(View itemView) {
            super(itemView);
            tv_bill_period_status = (TextView) itemView.findViewById(R.id.tv_bill_period_status);
            tv_loan_number = (TextView) itemView.findViewById(R.id.tv_loan_number);
            tv_loan_date = (TextView) itemView.findViewById(R.id.tv_loan_date);
            tv_bill_status = (TextView) itemView.findViewById(R.id.tv_bill_status);
            bt_view_contract = (Button) itemView.findViewById(R.id.bt_view_contract);
            bt_repay_now = (Button) itemView.findViewById(R.id.bt_repay_now);
        }
    }

    /**
     * Maps a state to a color resource: 0 gives tx_color_repay_ing, 1 gives tx_color_order_green,
     * 2 gives main_color_red, and any other value gives black. For example, state 5 falls to the
     * default and the label is drawn in black.
     */
    private Integer getTextColor(int state) {
        Integer color;
        switch (state){
            case 0:color = mContext.getResources().getColor(R.color.tx_color_repay_ing);break;
            case 1:color = mContext.getResources().getColor(R.color.tx_color_order_green);break;
            case 2:color = mContext.getResources().getColor(R.color.main_color_red);break;
            default:color = mContext.getResources().getColor(R.color.black);break;
        }
        return color;
    }

}
