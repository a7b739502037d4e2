/*
 * Wraps the activity_select_bank layout, whose one id view is a recycler view exposed as
 * rvChildLayout. Callers get an instance through inflate, which inflates and then binds, or
 * through bind on a view that is already inflated. Both paths reach the constructor, which locates
 * the recycler view through mapBindings. With no variables, executeBindings has nothing to update
 * and only clears the pending flag that invalidateAll sets.
 */
package com.dalvanex.databinding;

import com.dalvanex.R;

/**
 * Binding for R.layout.activity_select_bank: the views with ids, no variables.
 */
public class ActivitySelectBankBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rv_child_layout is the only id view, so it takes slot 1 and the array needs 2 slots.
        sViewsWithIds.put(R.id.rv_child_layout, 1);
    }
    private long mDirtyFlags = -1L;
    private final android.view.View mboundView0;
    public final android.support.v7.widget.RecyclerView rvChildLayout;

    public ActivitySelectBankBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        // Index 0 is the root; its tag is cleared after the lookup, so the name check in bind
        // passes only on a fresh inflation.
        this.mboundView0.setTag(null);
        this.rvChildLayout = (android.support.v7.widget.RecyclerView) bindings[1];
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
        // Returns false for any id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivitySelectBankBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectBankBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent to DataBindingUtil, which inflates R.layout.activity_select_bank and
        // builds this class for it; attachToRoot decides whether the view is added to root.
        return android.databinding.DataBindingUtil.<ActivitySelectBankBinding>inflate(inflater, R.layout.activity_select_bank, root, attachToRoot, bindingComponent);
    }
    public static ActivitySelectBankBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectBankBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_select_bank, null, false), bindingComponent);
    }
    public static ActivitySelectBankBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectBankBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag raises a RuntimeException that names the tag found.
        if (!"layout/activity_select_bank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectBankBinding(bindingComponent, view);
    }
}
