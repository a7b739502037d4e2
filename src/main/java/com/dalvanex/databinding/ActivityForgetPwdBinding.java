/*
 * Holds typed references to the forgot-password layout's widgets: the mobile, verify-code and
 * password fields, the eye icon and two buttons. The constructor locates them in one mapBindings
 * pass and keeps them as final fields, so the references stay fixed for the binding's life.
 * Nothing is bound from data, so the rebinding cycle only moves one dirty flag from set to clear.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dalvanex.R;

public class ActivityForgetPwdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Six ids take slots 1 to 6 in the array that mapBindings fills. The root sits at slot 0,
     * which is why the size passed is 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_mobile, 1);
        sViewsWithIds.put(R.id.bt_get_verify_code, 2);
        sViewsWithIds.put(R.id.et_verify_code, 3);
        sViewsWithIds.put(R.id.iv_eye, 4);
        sViewsWithIds.put(R.id.et_set_pwd, 5);
        sViewsWithIds.put(R.id.bt_register, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.Button btGetVerifyCode;
    public final android.widget.Button btRegister;
    public final android.widget.EditText etMobile;
    public final android.widget.EditText etSetPwd;
    public final android.widget.EditText etVerifyCode;
    public final android.widget.ImageView ivEye;
    private final android.widget.LinearLayout mboundView0;

    public ActivityForgetPwdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If a listed id is absent from the inflated layout, its slot stays null, and that null is
        // what the matching field receives.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btGetVerifyCode = (android.widget.Button) bindings[2];
        this.btRegister = (android.widget.Button) bindings[6];
        this.etMobile = (android.widget.EditText) bindings[1];
        this.etSetPwd = (android.widget.EditText) bindings[5];
        this.etVerifyCode = (android.widget.EditText) bindings[3];
        this.ivEye = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root now that it has been matched.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. Setting it before requestRebind keeps
                // hasPendingBindings true until the scheduled pass clears it.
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
        // This layout declares no variables, so every id is rejected.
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
    }
    
    public static ActivityForgetPwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityForgetPwdBinding>inflate(inflater, R.layout.activity_forget_pwd, root, attachToRoot, bindingComponent);
    }
    public static ActivityForgetPwdBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPwdBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is neither attached nor given parent layout params,
        // then validates it through bind.
        return bind(inflater.inflate(R.layout.activity_forget_pwd, null, false), bindingComponent);
    }
    public static ActivityForgetPwdBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPwdBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view not produced from activity_forget_pwd, so the constructor never casts
        // fields out of a different view tree.
        if (!"layout/activity_forget_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetPwdBinding(bindingComponent, view);
    }
}
