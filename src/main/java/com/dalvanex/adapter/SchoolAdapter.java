/*
 * Lists school maps by name in rows that reuse the item_contact layout. Every tap goes to one
 * shared listener, with the row's whole map as the view tag.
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

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolVH> {
    private Context mContext;
    private List mList;
    private OnClickListener listener;

    public SchoolAdapter(Context context, List list, OnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public SchoolVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new SchoolVH(v);
    }

    @Override
    public void onBindViewHolder(SchoolVH holder, int position) {
        // The list is raw, so each element is cast unchecked. The name value must be a String, or
        // the cast below throws ClassCastException.
        Map<String, Object> data = (Map<String, Object>) mList.get(position);

        holder.tv_name.setText((String) data.get("name"));
        // Tagging the whole map lets the listener read any field of the chosen school, not just
        // its name.
        holder.itemView.setTag(data);
        // Clears whatever background the item_contact layout gives the row.
        holder.itemView.setBackgroundDrawable(null);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SchoolVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        public SchoolVH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
