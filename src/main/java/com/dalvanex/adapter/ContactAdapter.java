/*
 * Shows each contact JSON object's name in an item_contact row and sends every tap to one shared
 * listener, with the row's phone value as the view tag.
 */
package com.dalvanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvanex.R;

import java.util.List;
import java.util.Map;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    private Context mContext;
    private List<JSONObject> mList;
    private OnClickListener listener;

    public ContactAdapter(Context context, List<JSONObject> list, OnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // fastjson's JSONObject implements Map<String, Object>, so each element can be read as a
        // plain map.
        Map<String, Object> data = mList.get(position);
        // Appending "" turns whatever value is stored, such as a number, into text for setText.
        holder.tv_name.setText(data.get("name") + "");
        holder.itemView.setTag(data.get("phone") + "");
        // The same listener instance serves every row, so it can tell rows apart only by the phone
        // string in the clicked view's tag.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        public ContactViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
