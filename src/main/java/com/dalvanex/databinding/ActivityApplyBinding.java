/*
 * Binds the activity_apply layout, which holds a seek bar, a vertical progress view and labelled
 * text fields, to public typed fields. sViewsWithIds assigns slots 1 to 18, and the constructor
 * fills the fields from the mapBindings array. No variables or expressions exist, so
 * invalidateAll, hasPendingBindings and executeBindings only move a dirty flag between set and
 * cleared. The static inflate and bind methods are the entry points, and all of them reach the
 * constructor.
 */
package com.dalvanex.databinding;

import com.dalvanex.R;

public class ActivityApplyBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each view id maps to an index in the bindings array. Index 0 is the root, reached as the
        // root rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_available_limit, 1);
        sViewsWithIds.put(R.id.tv_available_limit, 2);
        sViewsWithIds.put(R.id.tv_title_most_limit, 3);
        sViewsWithIds.put(R.id.tv_most_limit, 4);
        sViewsWithIds.put(R.id.tv_title_amount_borrowed, 5);
        sViewsWithIds.put(R.id.tv_amount_borrowed, 6);
        sViewsWithIds.put(R.id.tv_loan_amount, 7);
        sViewsWithIds.put(R.id.bubble_seek_bar, 8);
        sViewsWithIds.put(R.id.tv_title_uol, 9);
        sViewsWithIds.put(R.id.tv_uol, 10);
        sViewsWithIds.put(R.id.tv_title_li, 11);
        sViewsWithIds.put(R.id.tv_li, 12);
        sViewsWithIds.put(R.id.tv_title_loan_detail, 13);
        sViewsWithIds.put(R.id.tv_loan_detail, 14);
        sViewsWithIds.put(R.id.iv_about_detail, 15);
        sViewsWithIds.put(R.id.ll_vp_view, 16);
        sViewsWithIds.put(R.id.vp_view_loan_detail, 17);
        sViewsWithIds.put(R.id.bt_next, 18);
    }

    /**
     * All bits start set, so the binding reports pending work from construction on. After
     * invalidateAll it holds just 0x1 until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button btNext;
    public final com.xw.repo.BubbleSeekBar bubbleSeekBar;
    public final android.widget.ImageView ivAboutDetail;
    public final android.widget.LinearLayout llVpView;
    public final android.widget.TextView tvAmountBorrowed;
    public final android.widget.TextView tvAvailableLimit;
    public final android.widget.TextView tvLi;
    public final android.widget.TextView tvLoanAmount;
    public final android.widget.TextView tvLoanDetail;
    public final android.widget.TextView tvMostLimit;
    public final android.widget.TextView tvTitleAmountBorrowed;
    public final android.widget.TextView tvTitleAvailableLimit;
    public final android.widget.TextView tvTitleLi;
    public final android.widget.TextView tvTitleLoanDetail;
    public final android.widget.TextView tvTitleMostLimit;
    public final android.widget.TextView tvTitleUol;
    public final android.widget.TextView tvUol;
    public final com.dalvanex.view.VerticalProgress vpViewLoanDetail;
    /**
     * Unlike the other binding classes here, the root has an id, so it is exposed as the public
     * field ws rather than kept private.
     */
    public final android.widget.ScrollView ws;

    public ActivityApplyBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 19 slots cover indices 0 to 18. A mismatch between a slot's real view and the cast type,
        // such as the BubbleSeekBar at 8 or the VerticalProgress at 17, fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btNext = (android.widget.Button) bindings[18];
        this.bubbleSeekBar = (com.xw.repo.BubbleSeekBar) bindings[8];
        this.ivAboutDetail = (android.widget.ImageView) bindings[15];
        this.llVpView = (android.widget.LinearLayout) bindings[16];
        this.tvAmountBorrowed = (android.widget.TextView) bindings[6];
        this.tvAvailableLimit = (android.widget.TextView) bindings[2];
        this.tvLi = (android.widget.TextView) bindings[12];
        this.tvLoanAmount = (android.widget.TextView) bindings[7];
        this.tvLoanDetail = (android.widget.TextView) bindings[14];
        this.tvMostLimit = (android.widget.TextView) bindings[4];
        this.tvTitleAmountBorrowed = (android.widget.TextView) bindings[5];
        this.tvTitleAvailableLimit = (android.widget.TextView) bindings[1];
        this.tvTitleLi = (android.widget.TextView) bindings[11];
        this.tvTitleLoanDetail = (android.widget.TextView) bindings[13];
        this.tvTitleMostLimit = (android.widget.TextView) bindings[3];
        this.tvTitleUol = (android.widget.TextView) bindings[9];
        this.tvUol = (android.widget.TextView) bindings[10];
        this.vpViewLoanDetail = (com.dalvanex.view.VerticalProgress) bindings[17];
        this.ws = (android.widget.ScrollView) bindings[0];
        // Drops the layout tag from the root once mapping has read it, ahead of setRootTag storing
        // this binding on the root.
        this.ws.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and asks for a rebind. The rebind has no views to update and
        // just clears the bit.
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
            // Any nonzero flag, including the initial all-bits value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so setVariable always reports false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered in the constructor, no field change can require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to 0 under the lock keeps a concurrent invalidateAll from being lost.
        // The copy is not used because nothing is bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityApplyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, which stays null unless the app
        // installed one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_apply into root, optionally attaching it, and returns
        // the binding built for it.
        return (ActivityApplyBinding)android.databinding.DataBindingUtil.<ActivityApplyBinding>inflate(inflater, R.layout.activity_apply, root, attachToRoot, bindingComponent);
    }
    public static ActivityApplyBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplyBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated unattached with no parent and then passed to bind, so the root tag
        // is still verified.
        return bind(inflater.inflate(R.layout.activity_apply, null, false), bindingComponent);
    }
    public static ActivityApplyBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's root tag, or with none at all, is rejected with a
        // RuntimeException that shows the tag it carried.
        if (!"layout/activity_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityApplyBinding(bindingComponent, view);
    }
}
