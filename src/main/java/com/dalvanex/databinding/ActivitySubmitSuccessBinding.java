/*
 * Wraps the submit-success layout, whose only mapped view is its LinearLayout root. The inflate
 * and bind paths create a one-slot binding, which clears the root's tag, attaches itself and
 * schedules a bind pass that only resets the dirty flag.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvanex.R;

public class ActivitySubmitSuccessBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view ids are mapped; only the root is captured.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public ActivitySubmitSuccessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // One slot, holding just the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared so setRootTag can mark the root with this binding instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first pass.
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
        // No variables exist, so every set is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // With nothing bound, clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivitySubmitSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySubmitSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySubmitSuccessBinding) DataBindingUtil.inflate(inflater, R.layout.activity_submit_success, root, attachToRoot, bindingComponent);
    }

    public static ActivitySubmitSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySubmitSuccessBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_submit_success, null, false), bindingComponent);
    }

    public static ActivitySubmitSuccessBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySubmitSuccessBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws below instead of producing a binding.
        if ("layout/activity_submit_success_0".equals(view.getTag())) {
            return new ActivitySubmitSuccessBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
