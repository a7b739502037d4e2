/*
 * Binds the views of the fragment_home layout to typed fields for direct access. The layout
 * declares no variables, so nothing is ever written into these views. The static table gives each
 * view id a slot, the constructor has mapBindings fill an array of those slots from the inflated
 * tree, and it casts each slot into its field. Every inflate and bind factory ends in the
 * constructor, either through DataBindingUtil or through bind, which checks the root's tag first.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty-flag word under the
 * object's lock.
 */
package com.dalvanex.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalvanex.R;

public class FragmentHomeBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts, so mapBindings is passed null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, leaving slot 0 for the root:
     * R.id.bt_apply is mapped to 13, so that view ends up in bindings[13] and then in btApply.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_banner, 1);
        sViewsWithIds.put(R.id.iv_limit_bg, 2);
        sViewsWithIds.put(R.id.rl_limit, 3);
        sViewsWithIds.put(R.id.tv_title_limit, 4);
        sViewsWithIds.put(R.id.tv_limit, 5);
        sViewsWithIds.put(R.id.ll_ad_detail, 6);
        sViewsWithIds.put(R.id.tv1, 7);
        sViewsWithIds.put(R.id.tv_credit_range, 8);
        sViewsWithIds.put(R.id.tv2, 9);
        sViewsWithIds.put(R.id.tv_rate_desc, 10);
        sViewsWithIds.put(R.id.tv3, 11);
        sViewsWithIds.put(R.id.tv_loan_time, 12);
        sViewsWithIds.put(R.id.bt_apply, 13);
        sViewsWithIds.put(R.id.bt_check_process, 14);
    }
    // views
    @NonNull
    public final android.widget.Button btApply;
    @NonNull
    public final android.widget.Button btCheckProcess;
    @NonNull
    public final com.youth.banner.Banner ivBanner;
    @NonNull
    public final android.widget.ImageView ivLimitBg;
    @NonNull
    public final android.widget.LinearLayout llAdDetail;
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    @NonNull
    public final android.widget.LinearLayout rlLimit;
    @NonNull
    public final android.widget.TextView tv1;
    @NonNull
    public final android.widget.TextView tv2;
    @NonNull
    public final android.widget.TextView tv3;
    @NonNull
    public final android.widget.TextView tvCreditRange;
    @NonNull
    public final android.widget.TextView tvLimit;
    @NonNull
    public final android.widget.TextView tvLoanTime;
    @NonNull
    public final android.widget.TextView tvRateDesc;
    @NonNull
    public final android.widget.TextView tvTitleLimit;

    /**
     * Starts with every bit set, so a fresh binding reports pending work; invalidateAll narrows it
     * to the single flag 0x1 and executeBindings clears it to zero.
     */
    private long mDirtyFlags = -1L;
    public FragmentHomeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields this binding watches, and none are declared.
        super(bindingComponent, root, 0);
        // 15 is the array size: the root plus the 14 ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btApply = (android.widget.Button) bindings[13];
        this.btCheckProcess = (android.widget.Button) bindings[14];
        this.ivBanner = (com.youth.banner.Banner) bindings[1];
        this.ivLimitBg = (android.widget.ImageView) bindings[2];
        this.llAdDetail = (android.widget.LinearLayout) bindings[6];
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag from the root, which sits in bindings[0] because the table assigns
        // it no id.
        this.rootScrollView.setTag(null);
        this.rlLimit = (android.widget.LinearLayout) bindings[3];
        this.tv1 = (android.widget.TextView) bindings[7];
        this.tv2 = (android.widget.TextView) bindings[9];
        this.tv3 = (android.widget.TextView) bindings[11];
        this.tvCreditRange = (android.widget.TextView) bindings[8];
        this.tvLimit = (android.widget.TextView) bindings[5];
        this.tvLoanTime = (android.widget.TextView) bindings[12];
        this.tvRateDesc = (android.widget.TextView) bindings[10];
        this.tvTitleLimit = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind through the base class.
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
            // Stays true from construction until executeBindings has taken the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags together under the lock, so an invalidateAll that runs
            // after this reset leaves the binding pending again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the new root to bind, so the tag check below applies
        // here too.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/fragment_home_0". A view from another layout, or one
        // with a null tag, is rejected with a RuntimeException that names the tag it found.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
