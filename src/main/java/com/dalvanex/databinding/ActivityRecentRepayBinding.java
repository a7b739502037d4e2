/*
 * Wraps the recent-repayment layout in typed fields. The ids group into today, 7-day and total
 * sections, each with a RelativeLayout row, a CheckBox, amount and unit TextViews and a
 * LinearLayout, plus a bottom bar with a total money figure and its unit. The constructor collects
 * all twenty widgets in one mapBindings pass, casts each to its field and registers the binding on
 * the root. No values are bound here; the dirty flag is only set by invalidateAll and cleared by
 * executeBindings.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dalvanex.R;

public class ActivityRecentRepayBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots follow the order in which the ids are listed, 1 through 20, one per widget. The root
     * takes slot 0 through its tag rather than an id entry, which gives mapBindings a size of 21.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_today, 1);
        sViewsWithIds.put(R.id.cb_today_repay, 2);
        sViewsWithIds.put(R.id.tv_unit, 3);
        sViewsWithIds.put(R.id.tv_today_repay, 4);
        sViewsWithIds.put(R.id.ll_today, 5);
        sViewsWithIds.put(R.id.rl_7day, 6);
        sViewsWithIds.put(R.id.cb_7day_repay, 7);
        sViewsWithIds.put(R.id.tv_unit_2, 8);
        sViewsWithIds.put(R.id.tv_7day_repay, 9);
        sViewsWithIds.put(R.id.ll_7day, 10);
        sViewsWithIds.put(R.id.rl_total, 11);
        sViewsWithIds.put(R.id.cb_total_repay, 12);
        sViewsWithIds.put(R.id.tv_total_unit, 13);
        sViewsWithIds.put(R.id.tv_total_repay, 14);
        sViewsWithIds.put(R.id.ll_total, 15);
        sViewsWithIds.put(R.id.rl_bottom_button, 16);
        sViewsWithIds.put(R.id.tx_title_total_money, 17);
        sViewsWithIds.put(R.id.tv_total_money, 18);
        sViewsWithIds.put(R.id.tv_total_money_unit, 19);
        sViewsWithIds.put(R.id.divide_view, 20);
    }
    /**
     * All ones at first, so hasPendingBindings already reports true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.CheckBox cb7dayRepay;
    public final android.widget.CheckBox cbTodayRepay;
    public final android.widget.CheckBox cbTotalRepay;
    /**
     * Typed as a plain View, so its cast accepts whatever view class the layout uses for
     * divide_view.
     */
    public final android.view.View divideView;
    public final android.widget.LinearLayout ll7day;
    public final android.widget.LinearLayout llToday;
    public final android.widget.LinearLayout llTotal;
    /**
     * The root stays private; callers reach it through getRoot on the base class.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout rl7day;
    public final android.widget.RelativeLayout rlBottomButton;
    public final android.widget.RelativeLayout rlToday;
    public final android.widget.RelativeLayout rlTotal;
    public final android.widget.TextView tv7dayRepay;
    public final android.widget.TextView tvTodayRepay;
    public final android.widget.TextView tvTotalMoney;
    public final android.widget.TextView tvTotalMoneyUnit;
    public final android.widget.TextView tvTotalRepay;
    public final android.widget.TextView tvTotalUnit;
    public final android.widget.TextView tvUnit;
    public final android.widget.TextView tvUnit2;
    public final android.widget.TextView txTitleTotalMoney;

    public ActivityRecentRepayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot numbers here must match sViewsWithIds. With 21 slots, index 20 is the last valid
        // one and holds divideView.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.cb7dayRepay = (android.widget.CheckBox) bindings[7];
        this.cbTodayRepay = (android.widget.CheckBox) bindings[2];
        this.cbTotalRepay = (android.widget.CheckBox) bindings[12];
        this.divideView = (android.view.View) bindings[20];
        this.ll7day = (android.widget.LinearLayout) bindings[10];
        this.llToday = (android.widget.LinearLayout) bindings[5];
        this.llTotal = (android.widget.LinearLayout) bindings[15];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once it has been matched to this layout.
        this.mboundView0.setTag(null);
        this.rl7day = (android.widget.RelativeLayout) bindings[6];
        this.rlBottomButton = (android.widget.RelativeLayout) bindings[16];
        this.rlToday = (android.widget.RelativeLayout) bindings[1];
        this.rlTotal = (android.widget.RelativeLayout) bindings[11];
        this.tv7dayRepay = (android.widget.TextView) bindings[9];
        this.tvTodayRepay = (android.widget.TextView) bindings[4];
        this.tvTotalMoney = (android.widget.TextView) bindings[18];
        this.tvTotalMoneyUnit = (android.widget.TextView) bindings[19];
        this.tvTotalRepay = (android.widget.TextView) bindings[14];
        this.tvTotalUnit = (android.widget.TextView) bindings[13];
        this.tvUnit = (android.widget.TextView) bindings[3];
        this.tvUnit2 = (android.widget.TextView) bindings[8];
        this.txTitleTotalMoney = (android.widget.TextView) bindings[17];
        // Stores the binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // invalidations before the pass runs collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so false tells the caller the id was not used.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset share the lock with invalidateAll. With nothing to bind, the pass
            // ends after the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static ActivityRecentRepayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRecentRepayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityRecentRepayBinding>inflate(inflater, R.layout.activity_recent_repay, root, attachToRoot, bindingComponent);
    }
    public static ActivityRecentRepayBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRecentRepayBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root, which
        // bind then checks.
        return bind(inflater.inflate(R.layout.activity_recent_repay, null, false), bindingComponent);
    }
    public static ActivityRecentRepayBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRecentRepayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor: a view without this layout's tag is rejected with a
        // RuntimeException instead of being mapped.
        if (!"layout/activity_recent_repay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecentRepayBinding(bindingComponent, view);
    }
}
