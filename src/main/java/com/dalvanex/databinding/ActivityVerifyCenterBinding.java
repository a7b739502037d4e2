/*
 * Binds the verify-center layout: a scroll root, a content LinearLayout, a top section with an
 * image and texts, and two GridLayouts with their titles. Construction maps the tree into 11
 * slots, keeps the two outer containers private and exposes the rest as final fields. The first
 * bind pass is scheduled at once and does nothing but clear the dirty flag, since no variables are
 * accepted.
 */
package com.dalvanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvanex.R;

public class ActivityVerifyCenterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 2 to 10 only. Slots 0 and 1, the scroll root and the content layout, have no id
     * entry, so mapBindings finds them through their view tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final GridLayout glCouldVerify;
    public final GridLayout glMustVerify;
    public final ImageView ivBg;
    private final LinearLayout contentLayout;
    private long mDirtyFlags;
    public final RelativeLayout rlTopPart;
    private final ScrollView scrollRoot;
    public final TextView tvAlert;
    public final TextView tvCredit;
    public final TextView tvFinishStep;
    public final TextView tvTitleMust;
    public final TextView tvTitleSelect;

    public ActivityVerifyCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 11 slots = the two tagged containers at 0 and 1 + the 9 id-mapped views at 2 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.glCouldVerify = (GridLayout) bindings[10];
        this.glMustVerify = (GridLayout) bindings[8];
        this.ivBg = (ImageView) bindings[3];
        this.scrollRoot = (ScrollView) bindings[0];
        // Both tagged containers have their tag cleared once mapped, and setRootTag then marks the
        // root with this binding.
        this.scrollRoot.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rlTopPart = (RelativeLayout) bindings[2];
        this.tvAlert = (TextView) bindings[6];
        this.tvCredit = (TextView) bindings[5];
        this.tvFinishStep = (TextView) bindings[4];
        this.tvTitleMust = (TextView) bindings[7];
        this.tvTitleSelect = (TextView) bindings[9];
        setRootTag(root);
        // Changes the flag from -1 to 1 and requests a rebind, so a pass is pending right after
        // construction.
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
        // No variable ids are declared, so every call returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so field changes never trigger a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flag under the lock is the entire pass. hasPendingBindings turns false
            // afterwards.
            this.mDirtyFlags = 0;
        }
    }

    static {
        // The numbering starts at 2 because slots 0 and 1 are taken by the tagged containers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_top_part, 2);
        sViewsWithIds.put(R.id.iv_bg, 3);
        sViewsWithIds.put(R.id.tv_finish_step, 4);
        sViewsWithIds.put(R.id.tv_credit, 5);
        sViewsWithIds.put(R.id.tv_alert, 6);
        sViewsWithIds.put(R.id.tv_title_must, 7);
        sViewsWithIds.put(R.id.gl_must_verify, 8);
        sViewsWithIds.put(R.id.tv_title_select, 9);
        sViewsWithIds.put(R.id.gl_could_verify, 10);
    }

    public static ActivityVerifyCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVerifyCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds, attaching to root only when attachToRoot is true.
        return (ActivityVerifyCenterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_verify_center, root, attachToRoot, bindingComponent);
    }

    public static ActivityVerifyCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVerifyCenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation, then the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_verify_center, null, false), bindingComponent);
    }

    public static ActivityVerifyCenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVerifyCenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's marker. A null tag fails the check.
        if ("layout/activity_verify_center_0".equals(view.getTag())) {
            return new ActivityVerifyCenterBinding(bindingComponent, view);
        }
        // Reports the wrong tag, for example a root inflated from fragment_bills.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
