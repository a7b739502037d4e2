/*
 * Gives typed access to the order-process list screen: a FrameLayout root, an UltimateRecyclerView
 * and a ViewStub for an empty view. Unlike the plain view fields, the stub is wrapped in a
 * ViewStubProxy tied to this binding, so a layout it inflates later can be reached and rebound
 * through it. executeBindings clears the single dirty flag, then forwards the pass to the stub's
 * binding once one exists.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;

import com.dalvanex.R;

public class ActivityOrderProcessListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_order_process_layout, 1);
        sViewsWithIds.put(R.id.stub_empty_view, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout flRoot;
    public final com.marshalchen.ultimaterecyclerview.UltimateRecyclerView rvOrderProcessLayout;
    public final ViewStubProxy stubEmptyView;

    public ActivityOrderProcessListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the list at 1 and the stub at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flRoot = (android.widget.FrameLayout) bindings[0];
        // The root is also exposed as flRoot. Only its layout tag is cleared; the view itself
        // stays in place.
        this.flRoot.setTag(null);
        this.rvOrderProcessLayout = (com.marshalchen.ultimaterecyclerview.UltimateRecyclerView) bindings[1];
        // The ViewStub is kept behind a proxy because the stub is replaced in the tree when it
        // inflates. After that, the proxy holds the inflated view and, for a data-binding layout,
        // its binding.
        this.stubEmptyView = new ViewStubProxy((android.view.ViewStub) bindings[2]);
        // Lets a binding created when the stub inflates use this binding's component.
        this.stubEmptyView.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub has inflated a data-binding layout. After that,
        // each pass here also runs that child's pending bindings, so it updates together with its
        // parent.
        if (stubEmptyView.getBinding() != null) {
            executeBindingsOn(stubEmptyView.getBinding());
        }
    }
    
    public static ActivityOrderProcessListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderProcessListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOrderProcessListBinding>inflate(inflater, R.layout.activity_order_process_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityOrderProcessListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderProcessListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_order_process_list, null, false), bindingComponent);
    }
    public static ActivityOrderProcessListBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderProcessListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_order_process_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderProcessListBinding(bindingComponent, view);
    }
}
