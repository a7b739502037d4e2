/*
 * Gives typed references to the views of the activity_change_phone layout: two EditText inputs,
 * two labels and a button. The static inflate and bind methods converge on the constructor. The
 * constructor fills a six-slot array from the view tree and casts each slot into a field. With no
 * variables, binding reduces to a dirty flag, which invalidateAll sets and executeBindings clears
 * under the object's lock.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvanex.R;

public class ActivityChangePhoneBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Ids mapped to slots 1 to 5; slot 0 is the root. These numbers must match the indices cast in
     * the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_phone, 1);
        sViewsWithIds.put(R.id.et_new_mobile, 2);
        sViewsWithIds.put(R.id.tv_title_verify_code, 3);
        sViewsWithIds.put(R.id.bt_get_verify_code, 4);
        sViewsWithIds.put(R.id.et_verify_code, 5);
    }
    // views
    public final android.widget.Button btGetVerifyCode;
    public final android.widget.EditText etNewMobile;
    public final android.widget.EditText etVerifyCode;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvTitlePhone;
    public final android.widget.TextView tvTitleVerifyCode;

    public ActivityChangePhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 = the root plus the 5 ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btGetVerifyCode = (android.widget.Button) bindings[4];
        this.etNewMobile = (android.widget.EditText) bindings[2];
        this.etVerifyCode = (android.widget.EditText) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag bind checked, so binding this root again throws.
        this.mboundView0.setTag(null);
        this.tvTitlePhone = (android.widget.TextView) bindings[1];
        this.tvTitleVerifyCode = (android.widget.TextView) bindings[3];
        // Records this binding on the root for later DataBindingUtil.getBinding lookups.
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
        // Returns true from construction until executeBindings resets the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping under the lock keeps a concurrent invalidateAll from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityChangePhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (ActivityChangePhoneBinding)DataBindingUtil.inflate(inflater, R.layout.activity_change_phone, root, attachToRoot, bindingComponent);
    }
    public static ActivityChangePhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePhoneBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the XML root's layout parameters are ignored.
        return bind(inflater.inflate(R.layout.activity_change_phone, null, false), bindingComponent);
    }
    public static ActivityChangePhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePhoneBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException before any cast is attempted.
        if (!"layout/activity_change_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePhoneBinding(bindingComponent, view);
    }
}
