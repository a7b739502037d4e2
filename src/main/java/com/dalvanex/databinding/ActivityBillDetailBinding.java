/*
 * Gives typed references to the views of the activity_bill_detail layout: a scrolling area with a
 * RecyclerView, plus a bottom row with a select-all CheckBox and totals. Inflation through the
 * static methods ends in the constructor. The constructor places views into an array by the id
 * table and casts them into fields. No variables exist, so the binding's only state is a dirty
 * flag. invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, all
 * under the object's lock.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvanex.R;

public class ActivityBillDetailBinding extends ViewDataBinding {
    /**
     * No included layouts, hence null.
     */
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Assigns each id a slot in the array read by the constructor, from 1 upward, with 0 left for
     * the root. A renumbered entry must be matched in the constructor's casts.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page_root_ws, 1);
        sViewsWithIds.put(R.id.tv_title_all_repay, 2);
        sViewsWithIds.put(R.id.tv_all_repay, 3);
        sViewsWithIds.put(R.id.tv_repay_detail, 4);
        sViewsWithIds.put(R.id.tv_know_service, 5);
        sViewsWithIds.put(R.id.tv_repayed_and_repaying, 6);
        sViewsWithIds.put(R.id.rv_period_bills, 7);
        sViewsWithIds.put(R.id.rl_bottom_button, 8);
        sViewsWithIds.put(R.id.cb_select_all, 9);
        sViewsWithIds.put(R.id.tx_title_all, 10);
        sViewsWithIds.put(R.id.tx_title_total_money, 11);
        sViewsWithIds.put(R.id.tv_total_money, 12);
        sViewsWithIds.put(R.id.divide_view, 13);
    }
    // views
    public final android.widget.CheckBox cbSelectAll;
    public final android.view.View divideView;
    /**
     * The RelativeLayout root is private and used only to clear its marker tag.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ScrollView pageRootWs;
    public final android.widget.RelativeLayout rlBottomButton;
    public final android.support.v7.widget.RecyclerView rvPeriodBills;
    public final android.widget.TextView tvAllRepay;
    public final android.widget.TextView tvKnowService;
    public final android.widget.TextView tvRepayDetail;
    public final android.widget.TextView tvRepayedAndRepaying;
    public final android.widget.TextView tvTitleAllRepay;
    public final android.widget.TextView tvTotalMoney;
    public final android.widget.TextView txTitleAll;
    public final android.widget.TextView txTitleTotalMoney;

    public ActivityBillDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: the root plus the 13 mapped ids. divide_view at 13 is the last slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.cbSelectAll = (android.widget.CheckBox) bindings[9];
        this.divideView = (android.view.View) bindings[13];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the marker tag bind checked. A repeat bind on this root would then throw.
        this.mboundView0.setTag(null);
        this.pageRootWs = (android.widget.ScrollView) bindings[1];
        this.rlBottomButton = (android.widget.RelativeLayout) bindings[8];
        this.rvPeriodBills = (android.support.v7.widget.RecyclerView) bindings[7];
        this.tvAllRepay = (android.widget.TextView) bindings[3];
        this.tvKnowService = (android.widget.TextView) bindings[5];
        this.tvRepayDetail = (android.widget.TextView) bindings[4];
        this.tvRepayedAndRepaying = (android.widget.TextView) bindings[6];
        this.tvTitleAllRepay = (android.widget.TextView) bindings[2];
        this.tvTotalMoney = (android.widget.TextView) bindings[12];
        this.txTitleAll = (android.widget.TextView) bindings[10];
        this.txTitleTotalMoney = (android.widget.TextView) bindings[11];
        // Saves this binding on the root so DataBindingUtil.getBinding can look it up from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit; any nonzero value reports a pending rebind.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for a later frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The shared lock makes flag writes from other threads visible. It stays true from
        // construction until executeBindings clears the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No layout variables exist, so false is returned for any id.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags atomically, so an invalidateAll racing with this pass is not
        // dropped. Nothing is bound afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityBillDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBillDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (ActivityBillDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bill_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityBillDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBillDetailBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so root layout parameters from XML are not applied, then
        // binds the result.
        return bind(inflater.inflate(R.layout.activity_bill_detail, null, false), bindingComponent);
    }
    public static ActivityBillDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBillDetailBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws RuntimeException rather than mapping the wrong
        // view tree.
        if (!"layout/activity_bill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBillDetailBinding(bindingComponent, view);
    }
}
