/*
 * Gives typed, final references to the views of the activity_base_info_2 layout: three name
 * inputs, three mobile rows and a next button. The static inflate overloads inflate the layout and
 * reach the constructor through bind or DataBindingUtil. The constructor fills an array from one
 * pass over the view tree and casts each slot into a field. No variables or observables exist.
 * Binding state is therefore only the dirty flag, set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings, each under the object's lock.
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

public class ActivityBaseInfo2Binding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Id-to-slot table consumed by mapBindings. The numbers 1 to 22 must stay in step with the
     * bindings indices cast in the constructor. Slot 0 is reserved for the root view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_step_1_name, 1);
        sViewsWithIds.put(R.id.tv_step_2_name, 2);
        sViewsWithIds.put(R.id.tv_step_3_name, 3);
        sViewsWithIds.put(R.id.tv_title_father_name, 4);
        sViewsWithIds.put(R.id.tv_father_name, 5);
        sViewsWithIds.put(R.id.rl_father_phone, 6);
        sViewsWithIds.put(R.id.tv_title_father_mobile, 7);
        sViewsWithIds.put(R.id.iv_arrow_0, 8);
        sViewsWithIds.put(R.id.tv_father_mobile, 9);
        sViewsWithIds.put(R.id.tv_title_mother_name, 10);
        sViewsWithIds.put(R.id.tv_mother_name, 11);
        sViewsWithIds.put(R.id.rl_mother_phone, 12);
        sViewsWithIds.put(R.id.tv_title_mother_mobile, 13);
        sViewsWithIds.put(R.id.iv_arrow_1, 14);
        sViewsWithIds.put(R.id.tv_mother_mobile, 15);
        sViewsWithIds.put(R.id.tv_title_friend_name, 16);
        sViewsWithIds.put(R.id.tv_friend_name, 17);
        sViewsWithIds.put(R.id.rl_friend_phone, 18);
        sViewsWithIds.put(R.id.tv_title_friend_mobile, 19);
        sViewsWithIds.put(R.id.iv_arrow_2, 20);
        sViewsWithIds.put(R.id.tv_friend_mobile, 21);
        sViewsWithIds.put(R.id.bt_next, 22);
    }
    // views
    public final android.widget.Button btNext;
    public final android.widget.ImageView ivArrow0;
    public final android.widget.ImageView ivArrow1;
    public final android.widget.ImageView ivArrow2;
    /**
     * The root ScrollView is kept private; it is only touched to clear its marker tag.
     */
    private final android.widget.ScrollView mboundView0;
    public final android.widget.RelativeLayout rlFatherPhone;
    public final android.widget.RelativeLayout rlFriendPhone;
    public final android.widget.RelativeLayout rlMotherPhone;
    public final android.widget.TextView tvFatherMobile;
    public final android.widget.EditText tvFatherName;
    public final android.widget.TextView tvFriendMobile;
    public final android.widget.EditText tvFriendName;
    public final android.widget.TextView tvMotherMobile;
    public final android.widget.EditText tvMotherName;
    public final android.widget.TextView tvStep1Name;
    public final android.widget.TextView tvStep2Name;
    public final android.widget.TextView tvStep3Name;
    public final android.widget.TextView tvTitleFatherMobile;
    public final android.widget.TextView tvTitleFatherName;
    public final android.widget.TextView tvTitleFriendMobile;
    public final android.widget.TextView tvTitleFriendName;
    public final android.widget.TextView tvTitleMotherMobile;
    public final android.widget.TextView tvTitleMotherName;

    public ActivityBaseInfo2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 23 slots: the root plus the 22 ids registered above. For example, bt_next maps to 22,
        // the last valid index.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.btNext = (android.widget.Button) bindings[22];
        this.ivArrow0 = (android.widget.ImageView) bindings[8];
        this.ivArrow1 = (android.widget.ImageView) bindings[14];
        this.ivArrow2 = (android.widget.ImageView) bindings[20];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout marker tag that bind verified. Any later bind call on this same root
        // therefore throws.
        this.mboundView0.setTag(null);
        this.rlFatherPhone = (android.widget.RelativeLayout) bindings[6];
        this.rlFriendPhone = (android.widget.RelativeLayout) bindings[18];
        this.rlMotherPhone = (android.widget.RelativeLayout) bindings[12];
        this.tvFatherMobile = (android.widget.TextView) bindings[9];
        this.tvFatherName = (android.widget.EditText) bindings[5];
        this.tvFriendMobile = (android.widget.TextView) bindings[21];
        this.tvFriendName = (android.widget.EditText) bindings[17];
        this.tvMotherMobile = (android.widget.TextView) bindings[15];
        this.tvMotherName = (android.widget.EditText) bindings[11];
        this.tvStep1Name = (android.widget.TextView) bindings[1];
        this.tvStep2Name = (android.widget.TextView) bindings[2];
        this.tvStep3Name = (android.widget.TextView) bindings[3];
        this.tvTitleFatherMobile = (android.widget.TextView) bindings[7];
        this.tvTitleFatherName = (android.widget.TextView) bindings[4];
        this.tvTitleFriendMobile = (android.widget.TextView) bindings[19];
        this.tvTitleFriendName = (android.widget.TextView) bindings[16];
        this.tvTitleMotherMobile = (android.widget.TextView) bindings[13];
        this.tvTitleMotherName = (android.widget.TextView) bindings[10];
        // Attaches this binding to the root under the data-binding key. This lets
        // DataBindingUtil.getBinding return it for the view.
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind pass. The pass has nothing to apply beyond
        // resetting the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag bit in use. Overwriting rather than OR-ing is enough because
                // any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized so a flag written by invalidateAll on another thread is seen here. The
        // result is true right after construction and false once executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Returns false for every variableId, since the layout declares none; callers can use
            // this to tell the id was not accepted.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen together under the lock, so a concurrent invalidateAll is
        // either taken now or left set for the next pass. The copied value is not used further.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityBaseInfo2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaseInfo2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate into the parent and build the binding. The root is added to
        // the parent only when attachToRoot is true.
        return (ActivityBaseInfo2Binding)DataBindingUtil.inflate(inflater, R.layout.activity_base_info_2, root, attachToRoot, bindingComponent);
    }
    public static ActivityBaseInfo2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaseInfo2Binding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, so the XML root's layout parameters are dropped. It
        // then goes through bind, which checks the marker tag.
        return bind(inflater.inflate(R.layout.activity_base_info_2, null, false), bindingComponent);
    }
    public static ActivityBaseInfo2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaseInfo2Binding bind(View view,
        DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not exactly this layout's marker, including null, with a
        // RuntimeException. This guards the casts in the constructor.
        if (!"layout/activity_base_info_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseInfo2Binding(bindingComponent, view);
    }
}
