/*
 * Lists bank cards for a single choice. Each row shows a masked number, the bank name and a radio
 * button, restyled in red or white for selected or unselected. checkedPosition holds the
 * selection; clearOtherChecked sets it and restyles every tracked holder except the one at that
 * position. onBindViewHolder restores the style from checkedPosition, so reused rows show the
 * right state. Row clicks only reach MyItemClickListener with the bound position; a click alone
 * changes no styling.
 */
package com.dalvanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvanex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankCardsSelectRCVAdapter extends RecyclerView.Adapter<BankCardsSelectRCVAdapter.BankCardsViewHolder> {
    private Context mContext;
    /**
     * Each holder that has been bound, added once on its first bind; clearOtherChecked walks this
     * list.
     */
    public List<BankCardsViewHolder> radioList;
    private List<Map> dataList;
    private MyItemClickListener myItemClickListener;
    /** 选中的卡的位置，绑定时按它恢复选中样式 */
    private int checkedPosition = -1;

    public BankCardsSelectRCVAdapter(Context context, List<Map> data) {
        mContext = context;
        dataList = data;
        radioList = new ArrayList<BankCardsViewHolder>();

    }

    @Override
    public BankCardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_bank_cards, parent, false);
        return new BankCardsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Also sets the position that later binds will style as checked. The holder at position is not
     * styled as checked here, so setCheck must be called for it separately. Example: with position
     * 2 and holders bound at 0 to 4, holders 0, 1, 3 and 4 are set unchecked.
     */
    public void clearOtherChecked(int position) {
        checkedPosition = position;
        //每个holder按它当前绑定的位置比较，丢弃掉position
        for (int i = 0; i < radioList.size(); i++) {
            BankCardsViewHolder hd = radioList.get(i);
            if (hd.getAdapterPosition() != position) {
                hd.setNotCheck();
            }
        }
    }

    @Override
    public void onBindViewHolder(BankCardsViewHolder holder, final int position) {
        holder.tvBankCardNumber.setText("**** **** **** " + dataList.get(position).get("card_num"));
        holder.tvBankName.setText((String) dataList.get(position).get("bank_name"));
        // Holders are reused across positions, so the contains check keeps each one in the list
        // only once.
        if (!radioList.contains(holder)) {
            radioList.add(holder);
        }
        // At -1 no row matches, so every row starts unchecked.
        if (position == checkedPosition) {
            holder.setCheck();
        } else {
            holder.setNotCheck();
        }
        holder.rbCheck.setTag(position);
        holder.itemView.setTag(dataList.get(position));//把这个数据保存在对应的这个item上



       // A new listener is set on each bind so the position it reports matches the row's current
       // data.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (myItemClickListener != null) {
                   myItemClickListener.onItemClick(v,position);
               }
           }
       });

    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }

    public interface MyItemClickListener {
        public void onItemClick(View v, int position);
    }

    public class BankCardsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlSbc;
        public TextView tvBankName, tvBankCardNumber;
        public RadioButton rbCheck;


        public BankCardsViewHolder(View itemView) {
            super(itemView);
            rlSbc = (RelativeLayout) itemView.findViewById(R.id.rl_sbc);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tvBankCardNumber = (TextView) itemView.findViewById(R.id.tv_bank_card_number);
            rbCheck = (RadioButton) itemView.findViewById(R.id.rb_check);
        }

        public boolean isCheck() {
            return rbCheck.isChecked();
        }

        /**
         * Selected style: white text on the deep red background, with the radio button shown and
         * checked.
         */
        public void setCheck() {
            tvBankName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvBankCardNumber.setTextColor(mContext.getResources().getColor(R.color.white));
            rlSbc.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_corner_main_red));
            rbCheck.setChecked(true);
            rbCheck.setVisibility(View.VISIBLE);
        }

        /**
         * INVISIBLE rather than GONE keeps the radio button's space, so the row layout does not
         * shift between the two states.
         */
        public void setNotCheck() {
            tvBankName.setTextColor(mContext.getResources().getColor(R.color.main_color_red));
            tvBankCardNumber.setTextColor(mContext.getResources().getColor(R.color.main_color_red));
            rlSbc.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_corner_pale_red));
            rbCheck.setChecked(false);
            rbCheck.setVisibility(View.INVISIBLE);
        }
    }
}
