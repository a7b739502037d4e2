package com.dalvanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvanex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bank card picker. Tapping a row flips its checkbox and then notifies the listener, and
 * clearOtherChecked unchecks the rest to keep a single selection.
 */
public class SimpleCardAdapter extends RecyclerView.Adapter<SimpleCardAdapter.SimpleCardViewHolder> {

    private Context mContext;
    private List<Map> dataList;
    private OnClickListener mListener;
    private List<SimpleCardViewHolder> holders;
    /** The position of the checked card, or -1; each bind restores the checkbox from it. */
    private int checkedPosition = -1;

    public SimpleCardAdapter(Context mContext, List<Map> dataList, OnClickListener mListener) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mListener = mListener;
        holders = new ArrayList<>();
    }

    @Override
    public SimpleCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_bank_card, parent, false);
        return new SimpleCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleCardViewHolder holder, final int position) {
        // Each holder is tracked once, whatever position it is bound to now.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        holder.cb_check_item.setChecked(position == checkedPosition);
        // The position tag tells the listener which row was tapped, e.g. to pass on to
        // clearOtherChecked.
        holder.itemView.setTag(position);
        holder.tv_bank_name.setText((String) dataList.get(position).get("bank_name"));
        holder.tv_bank_card_last_4.setText("(" + dataList.get(position).get("card_num") + ")");

        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is flipped before the listener runs, so the listener already sees
                // the new checked state.
                holder.cb_check_item.setChecked(!holder.cb_check_item.isChecked());
                checkedPosition = holder.cb_check_item.isChecked() ? position : -1;
                mListener.onClick(v);
            }
        });
    }

    /**
     * Unchecks every tracked holder except the one bound to the adapter position position.
     */
    public void clearOtherChecked(int position) {
        for (int i = 0; i < holders.size(); i++) {
            SimpleCardViewHolder holder = holders.get(i);
            if (holder.getAdapterPosition() != position) {
                holder.cb_check_item.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SimpleCardViewHolder extends RecyclerView.ViewHolder {

        public CheckBox cb_check_item;
        public TextView tv_bank_name;
        public TextView tv_bank_card_last_4;

        public SimpleCardViewHolder(View itemView) {
            super(itemView);
            cb_check_item = (CheckBox) itemView.findViewById(R.id.cb_check_item);
            tv_bank_name = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tv_bank_card_last_4 = (TextView) itemView.findViewById(R.id.tv_bank_card_last_4);
        }
    }
}
