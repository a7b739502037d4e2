/*
 * Lists bank-type maps by bank_name in item_bank_type rows. One shared listener gets each tap,
 * with the row's whole map as the view tag, so it can read every field of the chosen bank.
 */
package com.dalvanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvanex.R;

import java.util.List;
import java.util.Map;

public class SelectBankTypeAdapter extends RecyclerView.Adapter<SelectBankTypeAdapter.BankTypeHolder> {

    private Context mContext;
    private List<Map> dataList;
    private OnClickListener mListener;

    public SelectBankTypeAdapter(Context context, List<Map> objects, OnClickListener mListener) {
        this.mContext = context;
        this.dataList = objects;
        this.mListener = mListener;
    }

    @Override
    public BankTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_type, parent, false);
        return new BankTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(BankTypeHolder holder, int position) {
        // bank_name must be a String, or this cast throws ClassCastException.
        holder.tvBankName.setText((String) dataList.get(position).get("bank_name"));
        holder.itemView.setTag(dataList.get(position));
        // Both the listener and the tag are set on every bind, so a recycled row always carries
        // the map for its current position.
        holder.itemView.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class BankTypeHolder extends RecyclerView.ViewHolder {
        TextView tvBankName;

        public BankTypeHolder(View itemView) {
            super(itemView);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
        }
    }
}
