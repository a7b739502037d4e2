/*
 * Binds the settings screen layout to typed fields: one button, one image, eight clickable rows,
 * the scroll root and a phone-number text. The inflate overloads and bind all lead to the
 * constructor, which maps the tree once into 12 slots and then requests one bind pass. That pass
 * only clears the dirty flag, because no variables or observed fields exist.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvanex.R;

public class ActivitySettingsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot index per view id. It leaves out the ScrollView root, which always takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btLogout;
    public final ImageView ivArrow1;
    private long mDirtyFlags;
    public final RelativeLayout rlAboutUs;
    public final RelativeLayout rlChangePhone;
    public final RelativeLayout rlHelpFeedback;
    public final RelativeLayout rlLoanAgreement;
    public final RelativeLayout rlModifyAvatar;
    public final RelativeLayout rlModifyPwd;
    public final RelativeLayout rlPremissionSettings;
    public final RelativeLayout rlServiceAgreement;
    public final ScrollView svRoot;
    public final TextView tvPhoneNumber;

    public ActivitySettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 12 slots = the root at 0 + the 11 ids in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btLogout = (Button) bindings[11];
        this.ivArrow1 = (ImageView) bindings[3];
        this.rlAboutUs = (RelativeLayout) bindings[9];
        this.rlChangePhone = (RelativeLayout) bindings[2];
        this.rlHelpFeedback = (RelativeLayout) bindings[8];
        this.rlLoanAgreement = (RelativeLayout) bindings[7];
        this.rlModifyAvatar = (RelativeLayout) bindings[1];
        this.rlModifyPwd = (RelativeLayout) bindings[5];
        this.rlPremissionSettings = (RelativeLayout) bindings[10];
        this.rlServiceAgreement = (RelativeLayout) bindings[6];
        this.svRoot = (ScrollView) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.svRoot.setTag(null);
        this.tvPhoneNumber = (TextView) bindings[4];
        setRootTag(root);
        // Moves mDirtyFlags from -1 to 1 and schedules a rebind, so hasPendingBindings returns
        // true until executeBindings runs.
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
        // Always false: this layout declares no variable ids to set.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks the binding dirty.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Zeroing under the lock keeps hasPendingBindings consistent with a pass that has run.
            // No views are updated.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    static {
        // Indices 1 to 11 fill every non-root slot of the 12-slot array. Adding a view id means
        // raising the size given to mapBindings too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_modify_avatar, 1);
        sViewsWithIds.put(R.id.rl_change_phone, 2);
        sViewsWithIds.put(R.id.iv_arrow_1, 3);
        sViewsWithIds.put(R.id.tv_phone_number, 4);
        sViewsWithIds.put(R.id.rl_modify_pwd, 5);
        sViewsWithIds.put(R.id.rl_service_agreement, 6);
        sViewsWithIds.put(R.id.rl_loan_agreement, 7);
        sViewsWithIds.put(R.id.rl_help_feedback, 8);
        sViewsWithIds.put(R.id.rl_about_us, 9);
        sViewsWithIds.put(R.id.rl_premission_settings, 10);
        sViewsWithIds.put(R.id.bt_logout, 11);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate and bind. When attachToRoot is true, the new tree is added
        // to root.
        return (ActivitySettingsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation, followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_settings, null, false), bindingComponent);
    }

    public static ActivitySettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. A null tag or any other tag falls
        // through.
        if ("layout/activity_settings_0".equals(view.getTag())) {
            return new ActivitySettingsBinding(bindingComponent, view);
        }
        // The exception message carries the rejected tag, for example that of a view from another
        // layout.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
