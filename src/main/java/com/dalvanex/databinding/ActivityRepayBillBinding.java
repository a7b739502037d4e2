/*
 * Gives direct references to the views of the repay-bill screen, so callers reach them without any
 * lookups by id. A binding is made in one of two ways: one of the inflate overloads inflates the
 * layout, or bind wraps a root that is already inflated. Both paths end in the constructor, which
 * walks the view tree once and fills array slots. No variables are accepted, so the dirty flag
 * only records whether the single, empty bind pass is still pending.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvanex.R;

/**
 * Each public field is final and set once in the constructor. It points at the view whose id the
 * static block maps to that field's slot.
 */
public class ActivityRepayBillBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns. The root takes
     * slot 0 and has no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    public final View divideView;
    public final View dvBill1;
    /**
     * Nonzero while a bind pass is pending. invalidateAll, hasPendingBindings and executeBindings
     * all touch it, and they do so only inside synchronized(this).
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    public final ScrollView pageRootWs;
    public final RelativeLayout rlBottomButton;
    public final RecyclerView rvBillPayBankCards;
    public final TextView tvBillAmount;
    public final TextView tvBillFeeService;
    public final TextView tvBillPenaltyMoney;
    public final TextView tvBillRepayMoney;
    public final TextView tvBillVerifyMoney;
    public final TextView tvCouponName;
    public final TextView tvTitle;
    public final TextView tvTitle1;
    public final TextView tvTitle2;
    public final TextView tvTitle3;
    public final TextView tvTitle4;
    public final TextView tvTotalMoney;
    public final TextView txTitleTotalMoney;

    public ActivityRepayBillBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The array has 19 slots: slot 0 for the root, plus slots 1 to 18 from sViewsWithIds. The
        // casts below rely on those numbers matching the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.divideView = (View) bindings[18];
        this.dvBill1 = (View) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag below then attaches this binding
        // to the root view.
        this.rootLayout.setTag(null);
        this.pageRootWs = (ScrollView) bindings[1];
        this.rlBottomButton = (RelativeLayout) bindings[15];
        this.rvBillPayBankCards = (RecyclerView) bindings[14];
        this.tvBillAmount = (TextView) bindings[2];
        this.tvBillFeeService = (TextView) bindings[8];
        this.tvBillPenaltyMoney = (TextView) bindings[9];
        this.tvBillRepayMoney = (TextView) bindings[7];
        this.tvBillVerifyMoney = (TextView) bindings[10];
        this.tvCouponName = (TextView) bindings[11];
        this.tvTitle = (TextView) bindings[12];
        this.tvTitle1 = (TextView) bindings[3];
        this.tvTitle2 = (TextView) bindings[4];
        this.tvTitle3 = (TextView) bindings[5];
        this.tvTitle4 = (TextView) bindings[6];
        this.tvTotalMoney = (TextView) bindings[17];
        this.txTitleTotalMoney = (TextView) bindings[16];
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first bind pass, so hasPendingBindings
        // stays true until that pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id is rejected, and returning false tells the caller
        // it was not handled.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flag under the lock marks the pass as done. There are no
            // expressions to evaluate afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    static {
        // Slot numbers must agree with the constructor's casts: for example, tv_bill_amount is put
        // at 2 and read back as bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page_root_ws, 1);
        sViewsWithIds.put(R.id.tv_bill_amount, 2);
        sViewsWithIds.put(R.id.tv_title_1, 3);
        sViewsWithIds.put(R.id.tv_title_2, 4);
        sViewsWithIds.put(R.id.tv_title_3, 5);
        sViewsWithIds.put(R.id.tv_title_4, 6);
        sViewsWithIds.put(R.id.tv_bill_repay_money, 7);
        sViewsWithIds.put(R.id.tv_bill_fee_service, 8);
        sViewsWithIds.put(R.id.tv_bill_penalty_money, 9);
        sViewsWithIds.put(R.id.tv_bill_verify_money, 10);
        sViewsWithIds.put(R.id.tv_coupon_name, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.dv_bill_1, 13);
        sViewsWithIds.put(R.id.rv_bill_pay_bank_cards, 14);
        sViewsWithIds.put(R.id.rl_bottom_button, 15);
        sViewsWithIds.put(R.id.tx_title_total_money, 16);
        sViewsWithIds.put(R.id.tv_total_money, 17);
        sViewsWithIds.put(R.id.divide_view, 18);
    }

    public static ActivityRepayBillBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepayBillBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityRepayBillBinding) DataBindingUtil.inflate(inflater, R.layout.activity_repay_bill, root, attachToRoot, bindingComponent);
    }

    public static ActivityRepayBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepayBillBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent-dependent layout params are not applied, and then
        // goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_repay_bill, null, false), bindingComponent);
    }

    public static ActivityRepayBillBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRepayBillBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or a tag from any other layout, fails this equals check.
        if ("layout/activity_repay_bill_0".equals(view.getTag())) {
            return new ActivityRepayBillBinding(bindingComponent, view);
        }
        // For example, a root inflated from activity_settings carries a different tag and ends
        // here, with that tag shown in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
