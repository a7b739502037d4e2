/*
 * Holds typed references to the views of the fragment_mine layout, found once when the binding is
 * made. The layout declares no variables, so the binding never sets view content itself. A static
 * table numbers the views that have ids, the constructor has mapBindings fill a 20-slot array from
 * the inflated tree, and it copies each slot into its field. Callers obtain an instance through
 * the inflate or bind factories, which reach the constructor via DataBindingUtil or via the tag
 * check in bind. A single dirty-flag word, guarded by the binding's own lock, links invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.dalvanex.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalvanex.R;

public class FragmentMineBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: R.id.civ_my_avatar goes to slot 1 and R.id.tv_coupons to slot 19, leaving
     * slot 0 for the root view, which has no entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.civ_my_avatar, 1);
        sViewsWithIds.put(R.id.rl_user_info, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_mobile, 4);
        sViewsWithIds.put(R.id.bt_settings, 5);
        sViewsWithIds.put(R.id.ll_repay, 6);
        sViewsWithIds.put(R.id.ll_total_repay, 7);
        sViewsWithIds.put(R.id.tv_title_total_loan, 8);
        sViewsWithIds.put(R.id.tv_total_loan, 9);
        sViewsWithIds.put(R.id.rl_7days_repay, 10);
        sViewsWithIds.put(R.id.tv_title_7_day, 11);
        sViewsWithIds.put(R.id.tv_7_day, 12);
        sViewsWithIds.put(R.id.rl_today_repay, 13);
        sViewsWithIds.put(R.id.tv_title_today, 14);
        sViewsWithIds.put(R.id.tv_today, 15);
        sViewsWithIds.put(R.id.tv_my_bill, 16);
        sViewsWithIds.put(R.id.tv_validate_center, 17);
        sViewsWithIds.put(R.id.tv_bank_cards, 18);
        sViewsWithIds.put(R.id.tv_coupons, 19);
    }
    // views
    @NonNull
    public final android.widget.ImageView btSettings;
    @NonNull
    public final com.dalvanex.view.CircleImageView civMyAvatar;
    @NonNull
    public final android.widget.LinearLayout llRepay;
    @NonNull
    public final android.widget.LinearLayout llTotalRepay;
    /**
     * Private, unlike the other views, because it is the root view itself.
     */
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    @NonNull
    public final android.widget.RelativeLayout rl7daysRepay;
    @NonNull
    public final android.widget.RelativeLayout rlTodayRepay;
    @NonNull
    public final android.widget.RelativeLayout rlUserInfo;
    @NonNull
    public final android.widget.TextView tv7Day;
    @NonNull
    public final android.widget.TextView tvBankCards;
    @NonNull
    public final android.widget.TextView tvCoupons;
    @NonNull
    public final android.widget.TextView tvMobile;
    @NonNull
    public final android.widget.TextView tvMyBill;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTitle7Day;
    @NonNull
    public final android.widget.TextView tvTitleToday;
    @NonNull
    public final android.widget.TextView tvTitleTotalLoan;
    @NonNull
    public final android.widget.TextView tvToday;
    @NonNull
    public final android.widget.TextView tvTotalLoan;
    @NonNull
    public final android.widget.TextView tvValidateCenter;

    /**
     * -1L sets all bits, so hasPendingBindings is true before any invalidateAll or executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;
    public FragmentMineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 20 slots: the root in slot 0 and the 19 ids of the table in slots 1 to 19. The slots
        // come back as Object and are cast to each field's view class.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btSettings = (android.widget.ImageView) bindings[5];
        this.civMyAvatar = (com.dalvanex.view.CircleImageView) bindings[1];
        this.llRepay = (android.widget.LinearLayout) bindings[6];
        this.llTotalRepay = (android.widget.LinearLayout) bindings[7];
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // The root keeps no plain tag once bound; setRootTag then records this binding on it.
        this.rootScrollView.setTag(null);
        this.rl7daysRepay = (android.widget.RelativeLayout) bindings[10];
        this.rlTodayRepay = (android.widget.RelativeLayout) bindings[13];
        this.rlUserInfo = (android.widget.RelativeLayout) bindings[2];
        this.tv7Day = (android.widget.TextView) bindings[12];
        this.tvBankCards = (android.widget.TextView) bindings[18];
        this.tvCoupons = (android.widget.TextView) bindings[19];
        this.tvMobile = (android.widget.TextView) bindings[4];
        this.tvMyBill = (android.widget.TextView) bindings[16];
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvTitle7Day = (android.widget.TextView) bindings[11];
        this.tvTitleToday = (android.widget.TextView) bindings[14];
        this.tvTitleTotalLoan = (android.widget.TextView) bindings[8];
        this.tvToday = (android.widget.TextView) bindings[15];
        this.tvTotalLoan = (android.widget.TextView) bindings[9];
        this.tvValidateCenter = (android.widget.TextView) bindings[17];
        setRootTag(root);
        // Queues the first pass through requestRebind, with flag 0x1 set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, as the mapping at the end of the class lists.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is rejected because the layout has none.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock makes the read and the reset one step against
            // concurrent invalidateAll calls.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; root may be null.
        return android.databinding.DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so no container layout params are applied; the result goes through
        // bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull android.view.View view) {
        // Binds an existing view with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/fragment_mine_0". Anything else, null included,
        // throws with the tag it found.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
