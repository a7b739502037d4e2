/*
 * Renders loan orders as expandable item_order_process rows. Each row has a summary (date, state
 * label, amount) and a detail section with contract number, usage, term, account and a
 * VerticalProgress that lists every state reached so far. Expansion is remembered per position in
 * expandState: the expandable layout's listener updates it as the layout opens or closes, and each
 * bind reads it back. That way recycled rows show the right open state and arrow rotation. Tapping
 * the arrow button only toggles the layout, and the layout's listener then animates the arrow and
 * records the change.
 */
package com.dalvanex.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.dalvanex.R;
import com.dalvanex.utils.Constants;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.view.VerticalProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class OrderProcessRCVAdapter extends RecyclerView.Adapter<OrderProcessRCVAdapter.OPItemViewHolder>{

    private Context mContext;
    private ArrayList<Map> dataList;
    /**
     * Open flags keyed by adapter position. SparseBooleanArray.get returns false for a missing
     * key, so positions beyond the list's size at construction simply start closed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    public OrderProcessRCVAdapter(Context context, ArrayList<Map> objectList) {
        this.mContext = context;
        this.dataList = objectList;
        for (int i = 0; i < dataList.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public OPItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_process, parent, false);
        return new OPItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OPItemViewHolder holder, final int position) {
        holder.tv_agreement_id.setText("合同编号: " + dataList.get(position).get("trade_no"));
        holder.tv_loan_usage.setText("借款用途: " + dataList.get(position).get("loan_reason"));
        holder.tv_loan_time.setText("借款期限: " + dataList.get(position).get("period_desc"));
        holder.tv_loan_account.setText("放款账号: " + dataList.get(position).get("account"));
        holder.tv_date_item.setText((String) dataList.get(position).get("addtime_format"));
        // The state integer indexes ORDER_STATE directly, so it must lie within that array's
        // bounds.
        holder.tv_order_state_item.setText(Constants.ORDER_STATE[TranslateUtils.d2i(dataList.get(position).get("state"))]);
        // The "#0.00" pattern always gives two decimals and at least one integer digit, so 1234.5
        // becomes "1234.50" and 0.5 becomes "0.50". loan_money must be a number for format to
        // accept it.
        holder.tv_order_price_item.setText("￥ " + new DecimalFormat("#0.00").format(dataList.get(position).get("loan_money")));
        holder.vp_view_order_detail.setLabels(injectString(dataList.get(position)));
        // Restores this position's open state, since the holder may last have shown a different
        // row.
        holder.expand_ll_order_detail.setExpanded(expandState.get(position));
        // A fresh listener on each bind captures this holder and position, replacing the one set
        // when the holder showed another row.
        holder.expand_ll_order_detail.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                createRotateAnimator(holder.rl_order_item_expand_button, 0f, 180f).start();
                // Stored in expandState so the row comes back open after it is scrolled away and
                // rebound.
                expandState.put(position, true);
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(holder.rl_order_item_expand_button, 180f, 0f).start();
                expandState.put(position, false);
            }
        });
        // The rotation is set directly, without animation, so a recycled arrow matches the
        // restored state: 180 degrees when open, 0 when closed.
        holder.rl_order_item_expand_button.setRotation(expandState.get(position) ? 180f : 0f);
        holder.rl_order_item_expand_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow animation and the expandState update happen in the layout's listener,
                // not here.
                onClickButton(holder.expand_ll_order_detail);
            }
        });
    }

    /**
     * Builds the progress labels from ORDER_STATE[0] up to and including the order's state. For
     * example, state 2 yields three labels: ORDER_STATE[0], [1] and [2].
     */
    private String[] injectString(Map data) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= TranslateUtils.d2i(data.get("state")); i++) {
            list.add(Constants.ORDER_STATE[i]);
        }
        String[] mString = new String[list.size()];
        list.toArray(mString);
        return mString;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class OPItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_price_item, tv_date_item, tv_order_state_item, tv_agreement_id,
                tv_loan_usage, tv_loan_time, tv_loan_account;
        public RelativeLayout rl_order_item_expand_button;
        public VerticalProgress vp_view_order_detail;
        public ExpandableLinearLayout expand_ll_order_detail;

        public OPItemViewHolder(View itemView) {
            super(itemView);
            tv_order_price_item = (TextView) itemView.findViewById(R.id.tv_order_price_item);
            tv_date_item = (TextView) itemView.findViewById(R.id.tv_date_item);
            tv_order_state_item = (TextView) itemView.findViewById(R.id.tv_order_state_item);
            tv_agreement_id = (TextView) itemView.findViewById(R.id.tv_agreement_id);
            tv_loan_usage = (TextView) itemView.findViewById(R.id.tv_loan_usage);
            tv_loan_time = (TextView) itemView.findViewById(R.id.tv_loan_time);
            tv_loan_account = (TextView) itemView.findViewById(R.id.tv_loan_account);
            rl_order_item_expand_button = (RelativeLayout) itemView.findViewById(R.id.rl_order_item_expand_button);
            vp_view_order_detail = (VerticalProgress) itemView.findViewById(R.id.vp_view_order_detail);
            expand_ll_order_detail = (ExpandableLinearLayout) itemView.findViewById(R.id.expand_ll_order_detail);
        }
    }
    /**
     * Animates the view's rotation property from one angle to the other over 300 ms, using an
     * interpolator from the expandable-layout library's Utils.
     */
    private ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(7));
        return  animator;
    }

    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }
}
