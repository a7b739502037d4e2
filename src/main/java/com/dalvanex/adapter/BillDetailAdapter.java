/*
 * Shows the repayment periods of a bill in one of three row styles picked from each MXB's state.
 * Paid rows are grayed with no checkbox, due rows have a checkbox, and overdue rows have a
 * checkbox and a penalty amount. getItemViewType maps each state code to a style.
 * onCreateViewHolder builds the matching holder from one shared layout and records it in
 * viewHolders. onBindViewHolder fills the texts, tags the row with its style and routes checkbox
 * clicks to the supplied listener. setAllCheck walks viewHolders and uses that tag to check or
 * clear each selectable row.
 */
package com.dalvanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.bean.RepaymentDetailBean;
import com.dalvanex.utils.Constants;
import com.dalvanex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BillDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RepaymentDetailBean.MXB> dataList;
    /**
     * Receives the period's checkbox view whether the user taps the checkbox or the whole row.
     */
    private View.OnClickListener mListener;
    /**
     * Each holder created so far, in creation order; setAllCheck reads it.
     */
    public ArrayList<RecyclerView.ViewHolder> viewHolders;
    /**
     * Serve both as view types and as the itemView tag that setAllCheck switches on.
     */
    public static final int PAYED_VIEW = 0, PAYING_VIEW = 1, OVER_VIEW = 2;


    public BillDetailAdapter(Context context, List<RepaymentDetailBean.MXB> mxb, View.OnClickListener listener) {
        mContext = context;
        dataList = mxb;
        mListener = listener;

        viewHolders = new ArrayList<RecyclerView.ViewHolder>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null only for a view type outside the three constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder myViewHolder = null;
        switch (viewType) {
            case PAYED_VIEW:
                myViewHolder = new PayedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_period_detail, parent, false));
                break;
            case PAYING_VIEW:
                myViewHolder = new PayingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_period_detail, parent, false));
                break;
            case OVER_VIEW:
                myViewHolder = new OverViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_period_detail, parent, false));
                break;
        }
        if (myViewHolder != null) {
            viewHolders.add(myViewHolder);
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
        // Keeps each holder bound to one row instead of being reused for another, so a checkbox
        // state is not carried over to a different period.
        hd.setIsRecyclable(false);

        // state indexes the label array, so it must lie within that array's bounds.
        String stateS = Constants.PERIOD_PAY_STATE[dataList.get(position).state];
        final RepaymentDetailBean.MXB mxb = dataList.get(position);

        switch (getItemViewType(position)) {
            case PAYED_VIEW:
                // The row's view type is stored as an Integer tag, and setAllCheck later casts it
                // back to int.
                hd.itemView.setTag(PAYED_VIEW);
                PayedViewHolder hd1 = (PayedViewHolder) hd;
                hd1.tv_repay_date.setText(mxb.repaytime);
                hd1.tv_repay_amount.setText(StringUtils.to000(mxb.total_money));
                // The text shows the formatted amount from to000, while the tag keeps the raw
                // total_money.
                hd1.tv_repay_amount.setTag(mxb.total_money);
                hd1.tv_bill_status.setText(stateS);
                break;
            case PAYING_VIEW:
                hd.itemView.setTag(PAYING_VIEW);
                final PayingViewHolder hd2 = (PayingViewHolder) hd;
                hd2.tv_repay_date.setText(mxb.repaytime);
                hd2.tv_repay_amount.setText(StringUtils.to000(mxb.total_money));
                hd2.tv_repay_amount.setTag(mxb.total_money);
                hd2.tv_bill_status.setText(stateS);
                // The tag carries the period itself, so mListener can tell which bill the clicked
                // checkbox belongs to.
                hd2.cb_check_bill.setTag(mxb);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row toggles the checkbox first, then passes the checkbox,
                        // not the row, to mListener. This matches a direct tap on the checkbox,
                        // where the checkbox toggles itself and is then passed in.
                        hd2.cb_check_bill.setChecked(!hd2.cb_check_bill.isChecked());
                        mListener.onClick(hd2.cb_check_bill);
                    }
                };
                hd.itemView.setOnClickListener(listener);
                hd2.cb_check_bill.setOnClickListener(mListener);
                break;
            case OVER_VIEW:
                hd.itemView.setTag(OVER_VIEW);
                final OverViewHolder hd3 = (OverViewHolder) hd;
                hd3.tv_repay_date.setText(mxb.repaytime);
                hd3.tv_repay_amount.setText(StringUtils.to000(mxb.total_money));
                hd3.tv_repay_amount.setTag(mxb.total_money);
                // Only overdue rows show penalty_money; the other two holders hide this view.
                hd3.tv_add_money.setText(StringUtils.to000(mxb.penalty_money));
                hd3.tv_bill_status.setText(stateS);
                hd3.cb_check_bill.setTag(mxb);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hd3.cb_check_bill.setChecked(!hd3.cb_check_bill.isChecked());
                        mListener.onClick(hd3.cb_check_bill);
                    }
                };
                hd.itemView.setOnClickListener(onClickListener);
                hd3.cb_check_bill.setOnClickListener(mListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Maps state 0 to due, states 1, 4 and 5 to paid, and states 2 and 3 to overdue; any other
        // state is treated as due. For example, state 3 gives OVER_VIEW.
        switch (dataList.get(position).state) {
            case 0:
                viewType = PAYING_VIEW;
                break;
            case 1:
                viewType = PAYED_VIEW;
                break;
            case 2:
                viewType = OVER_VIEW;
                break;
            case 3:
                viewType = OVER_VIEW;
                break;
            case 4:
                viewType = PAYED_VIEW;
                break;
            case 5:
                viewType = PAYED_VIEW;
                break;
            default:
                viewType = PAYING_VIEW;
        }
        return viewType;
    }


    /**
     * Acts only on holders already created, and relies on the tag that onBindViewHolder sets. Paid
     * rows are skipped, so their hidden checkboxes stay as they are.
     */
    public void setAllCheck(boolean b) {
        for (RecyclerView.ViewHolder hd : viewHolders) {
            switch ((int) hd.itemView.getTag()) {
                case PAYED_VIEW:
                    break;
                case PAYING_VIEW:
                    PayingViewHolder payingViewHolder = (PayingViewHolder) hd;
                    payingViewHolder.setCheck(b);
                    break;
                case OVER_VIEW:
                    OverViewHolder overViewHolder = (OverViewHolder) hd;
                    overViewHolder.setCheck(b);
                    break;
            }
        }
    }

    class PayedViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_period_bill_detail;
        public CheckBox cb_check_bill;
        public TextView tv_repay_date, tv_repay_amount, tv_bill_status, tv_add_money;

        public PayedViewHolder(View itemView) {
            super(itemView);

            rl_period_bill_detail = (RelativeLayout) itemView.findViewById(R.id.rl_period_bill_detail);
            cb_check_bill = (CheckBox) itemView.findViewById(R.id.cb_check_bill);
            tv_repay_date = (TextView) itemView.findViewById(R.id.tv_repay_date);
            tv_repay_amount = (TextView) itemView.findViewById(R.id.tv_repay_amount);
            tv_bill_status = (TextView) itemView.findViewById(R.id.tv_bill_status);
            tv_add_money = (TextView) itemView.findViewById(R.id.tv_add_money);

            // Paid periods cannot be selected: the checkbox is hidden and not clickable, and the
            // row is grayed.
            cb_check_bill.setVisibility(View.INVISIBLE);
            cb_check_bill.setClickable(false);
            rl_period_bill_detail.setBackgroundColor(Color.parseColor("#E4E4E4"));
            tv_add_money.setVisibility(View.GONE);
            tv_bill_status.setTextColor(Color.parseColor("#8E8E93"));
            tv_repay_date.setTextColor(Color.parseColor("#8E8E93"));
            tv_repay_amount.setTextColor(Color.parseColor("#8E8E93"));
        }
    }

    class PayingViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_period_bill_detail;
        public CheckBox cb_check_bill;
        public TextView tv_repay_date, tv_repay_amount, tv_bill_status, tv_add_money;

        public PayingViewHolder(View itemView) {
            super(itemView);

            rl_period_bill_detail = (RelativeLayout) itemView.findViewById(R.id.rl_period_bill_detail);
            cb_check_bill = (CheckBox) itemView.findViewById(R.id.cb_check_bill);
            tv_repay_date = (TextView) itemView.findViewById(R.id.tv_repay_date);
            tv_repay_amount = (TextView) itemView.findViewById(R.id.tv_repay_amount);
            tv_bill_status = (TextView) itemView.findViewById(R.id.tv_bill_status);
            tv_add_money = (TextView) itemView.findViewById(R.id.tv_add_money);

            // Due periods have no penalty, so the penalty text is hidden.
            tv_add_money.setVisibility(View.GONE);

        }

        public void setCheck(boolean b) {
            cb_check_bill.setChecked(b);
        }
    }

    class OverViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_period_bill_detail;
        public CheckBox cb_check_bill;
        public TextView tv_repay_date, tv_repay_amount, tv_bill_status, tv_add_money;

        public OverViewHolder(View itemView) {
            super(itemView);

            rl_period_bill_detail = (RelativeLayout) itemView.findViewById(R.id.rl_period_bill_detail);
            cb_check_bill = (CheckBox) itemView.findViewById(R.id.cb_check_bill);
            tv_repay_date = (TextView) itemView.findViewById(R.id.tv_repay_date);
            tv_repay_amount = (TextView) itemView.findViewById(R.id.tv_repay_amount);
            tv_bill_status = (TextView) itemView.findViewById(R.id.tv_bill_status);
            tv_add_money = (TextView) itemView.findViewById(R.id.tv_add_money);

            tv_bill_status.setTextColor(Color.parseColor("#FF695D"));
            // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            tv_bill_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.textsize_edittext_middler));
            tv_add_money.setVisibility(View.VISIBLE);

        }

        /**
         * Changes only the checkbox; it does not call mListener.
         */
        public void setCheck(boolean b) {
            cb_check_bill.setChecked(b);
        }
    }
}
