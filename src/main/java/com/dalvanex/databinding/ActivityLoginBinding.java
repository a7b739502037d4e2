/*
 * Data-binding class for the login layout, exposing the mobile and password EditTexts and the eye
 * ImageView; it declares no variables. sViewsWithIds gives those three views slots 1 to 3, and
 * mapBindings fills a four-slot array with the root at 0. The constructor then casts each slot to
 * its field. Every inflate and bind helper goes through the constructor, and the dirty-flag
 * methods only record whether a rebind is pending.
 */
package com.dalvanex.databinding;

import com.dalvanex.R;

/**
 * Binding for R.layout.activity_login: the views with ids, no variables.
 */
public class ActivityLoginBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * et_mobile, et_pwd and iv_eye map to slots 1, 2 and 3; another view with an id would need a
     * new slot and a larger count in mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_mobile, 1);
        sViewsWithIds.put(R.id.et_pwd, 2);
        sViewsWithIds.put(R.id.iv_eye, 3);
    }
    /**
     * Holds -1 until invalidateAll sets 1; executeBindings clears it to 0, and hasPendingBindings
     * is true while it is nonzero.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.EditText etMobile;
    public final android.widget.EditText etPwd;
    public final android.widget.ImageView ivEye;
    private final android.view.View mboundView0;

    public ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers slot 0 for the root plus the three views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etMobile = (android.widget.EditText) bindings[1];
        this.etPwd = (android.widget.EditText) bindings[2];
        this.ivEye = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's marker tag is cleared before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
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
        // No variables exist, so nothing is accepted.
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

    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates into the given parent and creates the
        // binding.
        return android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds through the tag check.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    public static ActivityLoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that lacks this layout's marker tag.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
