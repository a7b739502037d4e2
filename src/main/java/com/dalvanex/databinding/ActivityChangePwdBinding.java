/*
 * Binds the password-change layout to typed widget fields so callers reach its views without
 * searching the tree. A static id table gives each widget a slot in the array that mapBindings
 * fills once in the constructor. The constructor then casts each slot into its field and registers
 * the binding on the root. The layout carries no variables or expressions, so the dirty flag
 * shared by invalidateAll, hasPendingBindings and executeBindings is only set and cleared. Every
 * inflate and bind overload ends in the constructor.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dalvanex.R;

public class ActivityChangePwdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each widget id to its slot in the bindings array. Slot 0 belongs to the root, so slots
     * start at 1, and mapBindings gets the highest slot plus one as the array size (10 + 1 = 11).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title_old_pwd, 1);
        sViewsWithIds.put(R.id.iv_eye_old, 2);
        sViewsWithIds.put(R.id.et_old_pwd, 3);
        sViewsWithIds.put(R.id.tv_title_new_pwd_1, 4);
        sViewsWithIds.put(R.id.iv_eye_1, 5);
        sViewsWithIds.put(R.id.et_new_pwd_1, 6);
        sViewsWithIds.put(R.id.tv_title_new_pwd_2, 7);
        sViewsWithIds.put(R.id.iv_eye_2, 8);
        sViewsWithIds.put(R.id.et_new_pwd_2, 9);
        sViewsWithIds.put(R.id.button, 10);
    }
    /**
     * Starts with every bit set, so a new binding reports pending work. invalidateAll sets it to
     * bit 0 alone, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.Button button;
    public final android.widget.EditText etNewPwd1;
    public final android.widget.EditText etNewPwd2;
    public final android.widget.EditText etOldPwd;
    public final android.widget.ImageView ivEye1;
    public final android.widget.ImageView ivEye2;
    public final android.widget.ImageView ivEyeOld;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvTitleNewPwd1;
    public final android.widget.TextView tvTitleNewPwd2;
    public final android.widget.TextView tvTitleOldPwd;

    public ActivityChangePwdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast below depends on its slot holding that widget type; moving an id in the layout
        // to another kind of view makes the cast fail here.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.button = (android.widget.Button) bindings[10];
        this.etNewPwd1 = (android.widget.EditText) bindings[6];
        this.etNewPwd2 = (android.widget.EditText) bindings[9];
        this.etOldPwd = (android.widget.EditText) bindings[3];
        this.ivEye1 = (android.widget.ImageView) bindings[5];
        this.ivEye2 = (android.widget.ImageView) bindings[8];
        this.ivEyeOld = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root kept the layout tag only so bind and mapBindings could recognise it; clearing
        // it leaves the view's tag free for other use.
        this.mboundView0.setTag(null);
        this.tvTitleNewPwd1 = (android.widget.TextView) bindings[4];
        this.tvTitleNewPwd2 = (android.widget.TextView) bindings[7];
        this.tvTitleOldPwd = (android.widget.TextView) bindings[1];
        // Lets DataBindingUtil.getBinding(root) return this instance later.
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
    }
    
    public static ActivityChangePwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChangePwdBinding>inflate(inflater, com.dalvanex.R.layout.activity_change_pwd, root, attachToRoot, bindingComponent);
    }
    public static ActivityChangePwdBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePwdBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dalvanex.R.layout.activity_change_pwd, null, false), bindingComponent);
    }
    public static ActivityChangePwdBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePwdBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from this layout. Any other view, or one with no tag,
        // raises a RuntimeException that prints the tag it found.
        if (!"layout/activity_change_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePwdBinding(bindingComponent, view);
    }
}
