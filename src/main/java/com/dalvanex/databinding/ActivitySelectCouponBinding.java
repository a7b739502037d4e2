/*
 * Gives typed access to the tab strip, the pager and the LinearLayout root of the
 * activity_select_coupon layout. Each inflate overload either hands the layout id to
 * DataBindingUtil or inflates the layout and calls bind. Every path builds the object through the
 * constructor's single mapBindings pass. The layout defines no variables, so setVariable and
 * onFieldChange reject everything and executeBindings only resets the dirty state.
 */
package com.dalvanex.databinding;

import com.dalvanex.R;

/**
 * Binding for R.layout.activity_select_coupon: the views with ids, no variables.
 */
public class ActivitySelectCouponBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tl_tab_coupons, 1);
        // tl_tab_coupons maps to slot 1 and vp_coupons to slot 2; the constructor's casts read
        // these same slots.
        sViewsWithIds.put(R.id.vp_coupons, 2);
    }
    /**
     * All bits are set at the start; invalidateAll lowers the value to 0x1 and executeBindings
     * lowers it to 0.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.design.widget.TabLayout tlTabCoupons;
    public final android.support.v4.view.ViewPager vpCoupons;

    public ActivitySelectCouponBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0 and the two id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag means bind rejects this view from now on.
        this.mboundView0.setTag(null);
        this.tlTabCoupons = (android.support.design.widget.TabLayout) bindings[1];
        this.vpCoupons = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 was passed to the superclass, so nothing is observed and the
        // result is false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivitySelectCouponBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectCouponBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; in both cases the
        // binding for the layout's root is returned.
        return android.databinding.DataBindingUtil.<ActivitySelectCouponBinding>inflate(inflater, R.layout.activity_select_coupon, root, attachToRoot, bindingComponent);
    }
    public static ActivitySelectCouponBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectCouponBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_select_coupon, null, false), bindingComponent);
    }
    public static ActivitySelectCouponBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectCouponBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_select_coupon_0".equals(view.getTag())) {
            // Thrown for any tag other than layout/activity_select_coupon_0, including null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectCouponBinding(bindingComponent, view);
    }
}
