/*
 * Shows coupon beans in item_coupon rows, using each coupon's state as the view type. State-0 rows
 * get the normal holder and, when a listener was supplied, a click handler. Any other state gets a
 * holder with the unavailable background. Binding fills in the title, description, amount with its
 * unit, and the validity range, whichever holder was made. Because RecyclerView pools holders by
 * view type, a holder created for one state is only rebound to rows of that same state, so the
 * unavailable background stays on coupons that are not usable.
 */
package com.dalvanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvanex.R;
import com.dalvanex.bean.CouponBean;

import java.util.List;

public class SelectCouponAdapter extends RecyclerView.Adapter<SelectCouponAdapter.CouponViewHolder> {

    private Context mContext;
    /**
     * Null when the two-argument constructor is used, in which case no row gets a click handler.
     */
    private OnClickListener mListener;
    private List<CouponBean> couponBeanList;
    /**
     * Unit labels indexed by kind: index 0 for cash amounts, index 1 for discounts.
     */
    private String[] type_string = {"元", "折"};

    public SelectCouponAdapter(Context context, OnClickListener listener, List<CouponBean> list) {
        this.mContext = context;
        this.mListener = listener;
        this.couponBeanList = list;
    }

    /**
     * Display-only variant: mListener stays null, so bind skips the tag and click setup for every
     * row.
     */
    public SelectCouponAdapter(Context context, List<CouponBean> list) {
        this.mContext = context;
        this.couponBeanList = list;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        // Any view type other than 0, that is any coupon state other than 0, gets the used holder.
        return viewType == 0? new CouponViewHolder(view):new CouponViewUsedHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        holder.tv_coupon_name.setText(couponBeanList.get(position).title);
        holder.tv_coupon_describe.setText(couponBeanList.get(position).description);
        // Type 1 (discount) shows the discount value with the 折 unit. Type 0 (cash) shows cash with 元.
        if (couponBeanList.get(position).type == 1) {
            holder.tv_coupon_number.setText(String.valueOf(couponBeanList.get(position).discount));
            holder.tv_unit.setText(type_string[1]);
        } else {
            holder.tv_coupon_number.setText(String.valueOf(couponBeanList.get(position).cash));
            holder.tv_unit.setText(type_string[0]);
        }
        // The two formatted times are joined as the start and then the end of the validity period.
        holder.tv_expiry_date.setText("有效期:"+couponBeanList.get(position).activetimes_format+"至"+couponBeanList.get(position).activetimee_format);
        // The whole CouponBean is the tag, so the listener reads the chosen coupon from the view
        // it receives. Only usable coupons (state 0) get the handler, so the others stay
        // unclickable.
        if (mListener != null && couponBeanList.get(position).state == 0) {
            holder.itemView.setTag(couponBeanList.get(position));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return couponBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The state doubles as the view type, so the viewType that onCreateViewHolder receives is
        // the coupon's state.
        return couponBeanList.get(position).state;
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rv_item_coupon;
        public TextView tv_coupon_name, tv_coupon_number, tv_coupon_describe, tv_expiry_date, tv_unit;

        public CouponViewHolder(View itemView) {
            super(itemView);
            rv_item_coupon = (RelativeLayout) itemView.findViewById(R.id.rv_item_coupon);
            tv_coupon_name = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tv_coupon_number = (TextView) itemView.findViewById(R.id.tv_coupon_number);
            tv_coupon_describe = (TextView) itemView.findViewById(R.id.tv_coupon_describe);
            tv_expiry_date = (TextView) itemView.findViewById(R.id.tv_expiry_date);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }

    /**
     * Applies the unavailable background once, when the holder is created, and makes
     * rv_item_coupon unclickable. Since holders are pooled by view type, both settings stay with
     * rows whose state is not 0.
     */
    class CouponViewUsedHolder extends CouponViewHolder {

        public CouponViewUsedHolder(View itemView) {
            super(itemView);
            rv_item_coupon = (RelativeLayout) itemView.findViewById(R.id.rv_item_coupon);
            tv_coupon_name = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tv_coupon_number = (TextView) itemView.findViewById(R.id.tv_coupon_number);
            tv_coupon_describe = (TextView) itemView.findViewById(R.id.tv_coupon_describe);
            tv_expiry_date = (TextView) itemView.findViewById(R.id.tv_expiry_date);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            rv_item_coupon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.coupon_unavailable));
            rv_item_coupon.setClickable(false);
        }
    }
}
