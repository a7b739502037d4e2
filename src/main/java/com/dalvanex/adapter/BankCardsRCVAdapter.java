/*
 * Shows a list of bank cards in a RecyclerView, one row per Map, with the bank name and a masked
 * card number. The adapter keeps the caller's list itself rather than a copy, and attaches each
 * row's map to its view as a tag.
 */
package com.dalvanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvanex.R;

import java.util.List;
import java.util.Map;

public class BankCardsRCVAdapter extends RecyclerView.Adapter<BankCardsRCVAdapter.BCViewHolder> {
    private List<Map> dataList;
    private Context mContext;

    public BankCardsRCVAdapter(Context context, List<Map> data) {
        dataList = data;
        mContext = context;
    }

    @Override
    public BCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_cards, parent, false);
        return new BCViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BCViewHolder holder, int position) {
        // card_num is appended after a fixed mask, so "1234" shows as "**** **** **** 1234".
        holder.tvCardNumber.setText("**** **** **** " + dataList.get(position).get("card_num"));
        // The cast requires bank_name to hold a String.
        holder.tvBankName.setText((String) dataList.get(position).get("bank_name"));

        // Anything holding the row view can read its card back through getTag.
        holder.itemView.setTag(dataList.get(position));//保存点击的这个银行卡的数据
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class BCViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCardNumber, tvBankName;

        public BCViewHolder(View itemView) {
            super(itemView);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tvCardNumber = (TextView) itemView.findViewById(R.id.tv_bank_card_number);
        }

    }
}
