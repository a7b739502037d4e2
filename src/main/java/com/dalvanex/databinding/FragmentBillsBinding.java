/*
 * Binds the bills fragment layout: a FrameLayout root, an UltimateRecyclerView and a ViewStub for
 * an empty view. The stub is wrapped in a ViewStubProxy tied to this binding. Once the stub is
 * inflated, a bind pass also runs any pending bindings of the stub's own binding.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dalvanex.R;

public class FragmentBillsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout flRoot;
    private long mDirtyFlags;
    public final UltimateRecyclerView rvUlti;
    /**
     * Wraps the ViewStub, which stays uninflated until it is explicitly inflated, so getBinding is
     * null until then.
     */
    public final ViewStubProxy stubEmptyView;

    public FragmentBillsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 3 slots = the root at 0 + rv_ulti at 1 + stub_empty_view at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.rvUlti = (UltimateRecyclerView) bindings[1];
        // The ViewStub itself is not kept as a field. Callers reach it and its inflated view
        // through this proxy.
        this.stubEmptyView = new ViewStubProxy((ViewStub) bindings[2]);
        // Links the proxy to this binding, so a layout inflated from the stub can get a binding
        // from the same component.
        this.stubEmptyView.setContainingBinding(this);
        setRootTag(root);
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
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only when the stub has been inflated into a layout that has its own binding does this
        // pass flush that child's pending bindings. Otherwise the pass just clears the flag.
        if (this.stubEmptyView.getBinding() != null) {
            executeBindingsOn(this.stubEmptyView.getBinding());
        }
    }

    static {
        // Slot 0 is the FrameLayout root, so the ids take 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_ulti, 1);
        sViewsWithIds.put(R.id.stub_empty_view, 2);
    }

    public static FragmentBillsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBillsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds, attaching to root when attachToRoot is true.
        return (FragmentBillsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_bills, root, attachToRoot, bindingComponent);
    }

    public static FragmentBillsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBillsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_bills, null, false), bindingComponent);
    }

    public static FragmentBillsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBillsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Tags other than this layout's marker, including null, fall through and throw.
        if ("layout/fragment_bills_0".equals(view.getTag())) {
            return new FragmentBillsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
