/*
 * Gives typed, final references to the views of the activity_base_info_1 layout, so callers never
 * look views up by id. Every static inflate or bind path ends in the constructor. The constructor
 * walks the view tree once through mapBindings, using the id-to-slot table to fill an array, and
 * casts each slot into its field. The layout declares no variables. So setVariable rejects every
 * id, and executeBindings only clears the dirty flag that invalidateAll and hasPendingBindings
 * share under the object's lock.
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

public class ActivityBaseInfo1Binding extends ViewDataBinding {
    /**
     * No included sub-layouts exist, so mapBindings is given null for them.
     */
    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Maps each view id to the array slot the constructor reads it from. Slot 0 belongs to the
     * root, so numbering starts at 1. If a number here changes, the matching cast in the
     * constructor must change too, or that cast lands on the wrong view and throws
     * ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_step_1_name, 1);
        sViewsWithIds.put(R.id.tv_step_2_name, 2);
        sViewsWithIds.put(R.id.tv_step_3_name, 3);
        sViewsWithIds.put(R.id.rl_scren_id_card, 4);
        sViewsWithIds.put(R.id.tv_orc_status, 5);
        sViewsWithIds.put(R.id.iv_orc_status, 6);
        sViewsWithIds.put(R.id.tv_title_real_name, 7);
        sViewsWithIds.put(R.id.tv_real_name, 8);
        sViewsWithIds.put(R.id.tv_title_id_num, 9);
        sViewsWithIds.put(R.id.tv_id_num, 10);
        sViewsWithIds.put(R.id.tv_title_school, 11);
        sViewsWithIds.put(R.id.tv_school, 12);
        sViewsWithIds.put(R.id.tv_title_education, 13);
        sViewsWithIds.put(R.id.iv_arrow_1, 14);
        sViewsWithIds.put(R.id.tv_education, 15);
        sViewsWithIds.put(R.id.tv_title_address, 16);
        sViewsWithIds.put(R.id.iv_arrow_2, 17);
        sViewsWithIds.put(R.id.tv_address, 18);
        sViewsWithIds.put(R.id.tv_title_detail_address, 19);
        sViewsWithIds.put(R.id.tv_detail_address, 20);
        sViewsWithIds.put(R.id.bt_next, 21);
    }
    // views
    public final android.widget.Button btNext;
    public final android.widget.ImageView ivArrow1;
    public final android.widget.ImageView ivArrow2;
    public final android.widget.ImageView ivOrcStatus;
    /**
     * Private because it is used only to clear the root's tag during construction.
     */
    private final android.widget.ScrollView mboundView0;
    public final android.widget.RelativeLayout rlScrenIdCard;
    public final android.widget.TextView tvAddress;
    public final android.widget.EditText tvDetailAddress;
    public final android.widget.TextView tvEducation;
    public final android.widget.EditText tvIdNum;
    public final android.widget.TextView tvOrcStatus;
    public final android.widget.EditText tvRealName;
    public final android.widget.EditText tvSchool;
    public final android.widget.TextView tvStep1Name;
    public final android.widget.TextView tvStep2Name;
    public final android.widget.TextView tvStep3Name;
    public final android.widget.TextView tvTitleAddress;
    public final android.widget.TextView tvTitleDetailAddress;
    public final android.widget.TextView tvTitleEducation;
    public final android.widget.TextView tvTitleIdNum;
    public final android.widget.TextView tvTitleRealName;
    public final android.widget.TextView tvTitleSchool;

    public ActivityBaseInfo1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 22 covers the root in slot 0 plus the 21 mapped ids, so the highest index read
        // below is 21.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.btNext = (android.widget.Button) bindings[21];
        this.ivArrow1 = (android.widget.ImageView) bindings[14];
        this.ivArrow2 = (android.widget.ImageView) bindings[17];
        this.ivOrcStatus = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root arrives carrying the layout marker tag that bind checks. Clearing it frees the
        // plain tag for other use. As a result, calling the static bind again on this same root
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.rlScrenIdCard = (android.widget.RelativeLayout) bindings[4];
        this.tvAddress = (android.widget.TextView) bindings[18];
        this.tvDetailAddress = (android.widget.EditText) bindings[20];
        this.tvEducation = (android.widget.TextView) bindings[15];
        this.tvIdNum = (android.widget.EditText) bindings[10];
        this.tvOrcStatus = (android.widget.TextView) bindings[5];
        this.tvRealName = (android.widget.EditText) bindings[8];
        this.tvSchool = (android.widget.EditText) bindings[12];
        this.tvStep1Name = (android.widget.TextView) bindings[1];
        this.tvStep2Name = (android.widget.TextView) bindings[2];
        this.tvStep3Name = (android.widget.TextView) bindings[3];
        this.tvTitleAddress = (android.widget.TextView) bindings[16];
        this.tvTitleDetailAddress = (android.widget.TextView) bindings[19];
        this.tvTitleEducation = (android.widget.TextView) bindings[13];
        this.tvTitleIdNum = (android.widget.TextView) bindings[9];
        this.tvTitleRealName = (android.widget.TextView) bindings[7];
        this.tvTitleSchool = (android.widget.TextView) bindings[11];
        // Stores this binding on the root under the data-binding tag key, so
        // DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no expressions; hasPendingBindings
                // only tests for nonzero.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock as the writers makes an update from another thread visible.
        // The method returns true from construction until the first executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so any variableId gets false. This tells the
            // caller the id is unknown here.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps an invalidateAll that lands
        // afterwards from being lost. No views are updated after this, since there is nothing to
        // bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityBaseInfo1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaseInfo1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, attaching only when
        // attachToRoot is true. It returns the binding built for the root, which the cast narrows
        // to this type.
        return (ActivityBaseInfo1Binding)DataBindingUtil.inflate(inflater, R.layout.activity_base_info_1, root, attachToRoot, bindingComponent);
    }
    public static ActivityBaseInfo1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaseInfo1Binding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflating with a null parent means layout parameters from the XML root are not applied.
        // The new root is then checked and bound.
        return bind(inflater.inflate(R.layout.activity_base_info_1, null, false), bindingComponent);
    }
    public static ActivityBaseInfo1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaseInfo1Binding bind(View view,
        DataBindingComponent bindingComponent) {
        // A null tag, or any value other than this exact marker, throws RuntimeException. This
        // stops a view from a different layout being cast into these fields.
        if (!"layout/activity_base_info_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseInfo1Binding(bindingComponent, view);
    }
}
