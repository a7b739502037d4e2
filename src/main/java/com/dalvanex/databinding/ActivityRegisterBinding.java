/*
 * Exposes the mobile, verification-code and password fields, the get-code button and the eye image
 * of the activity_register layout as typed public fields. Every static factory ends in the
 * constructor, either directly through bind or through DataBindingUtil. The constructor maps the
 * view tree once and casts each slot. The layout has no variables or observable fields, so the
 * binding cycle only moves a dirty flag between set and cleared.
 */
package com.dalvanex.databinding;

import com.dalvanex.R;

/**
 * Binding for R.layout.activity_register: the views with ids, no variables.
 */
public class ActivityRegisterBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_mobile, 1);
        sViewsWithIds.put(R.id.bt_get_verify_code, 2);
        sViewsWithIds.put(R.id.et_verify_code, 3);
        sViewsWithIds.put(R.id.et_set_pwd, 4);
        // Slot numbers follow the order of this table, not the field order: et_mobile is 1 and
        // iv_eye is 5, so the array has 6 slots with the root at 0.
        sViewsWithIds.put(R.id.iv_eye, 5);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.Button btGetVerifyCode;
    public final android.widget.EditText etMobile;
    public final android.widget.EditText etSetPwd;
    public final android.widget.EditText etVerifyCode;
    public final android.widget.ImageView ivEye;
    private final android.view.View mboundView0;

    public ActivityRegisterBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Each view is read once here; the casts below must use the same slot numbers as
        // sViewsWithIds, or a cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btGetVerifyCode = (android.widget.Button) bindings[2];
        this.etMobile = (android.widget.EditText) bindings[1];
        this.etSetPwd = (android.widget.EditText) bindings[4];
        this.etVerifyCode = (android.widget.EditText) bindings[3];
        this.ivEye = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, which ends in executeBindings clearing the
        // flag because there is nothing to bind.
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
        // The layout has no variables, so every id is rejected and the value is ignored.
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

    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's layout_ attributes have no
        // parent to apply to; the tag check in bind still runs.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }
    public static ActivityRegisterBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Fails for a view that was not inflated from activity_register, or for one whose tag the
        // constructor has already cleared; a null tag shows as null in the message.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
