/*
 * Binds the activity_baofoo_pay_info layout, an amount label plus titled input rows and a pay
 * button, to public typed fields. The static table gives each view with an id a slot, and the
 * constructor copies the slots from mapBindings into the fields. With no variables or expressions,
 * the dirty-flag methods just record and clear one pending state. The inflate and bind factories
 * all end in the constructor, either directly or via DataBindingUtil.
 */
package com.dalvanex.databinding;

import com.dalvanex.R;

public class ActivityBaofooPayInfoBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 13 are assigned here by view id. Slot 0 is the root ScrollView, found as the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_amount, 1);
        sViewsWithIds.put(R.id.tv_title_edit_accno, 2);
        sViewsWithIds.put(R.id.edit_accno, 3);
        sViewsWithIds.put(R.id.tv_title_edit_fullname, 4);
        sViewsWithIds.put(R.id.edit_fullname, 5);
        sViewsWithIds.put(R.id.tv_title_edit_bank, 6);
        sViewsWithIds.put(R.id.iv_arrow_0, 7);
        sViewsWithIds.put(R.id.edit_bank, 8);
        sViewsWithIds.put(R.id.tv_title_edit_idcardno, 9);
        sViewsWithIds.put(R.id.edit_idcardno, 10);
        sViewsWithIds.put(R.id.tv_title_edit_mobile, 11);
        sViewsWithIds.put(R.id.edit_mobile, 12);
        sViewsWithIds.put(R.id.btn_pay, 13);
    }

    private final android.widget.ScrollView mboundView0;
    /**
     * Starts at all bits set so a binding counts as pending from creation. invalidateAll leaves
     * 0x1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button btnPay;
    public final android.widget.EditText editAccno;
    /**
     * Held as a TextView rather than an EditText, unlike the other edit_ fields.
     */
    public final android.widget.TextView editBank;
    public final android.widget.EditText editFullname;
    public final android.widget.EditText editIdcardno;
    public final android.widget.EditText editMobile;
    public final android.widget.ImageView ivArrow0;
    public final android.widget.TextView tvAmount;
    public final android.widget.TextView tvTitleEditAccno;
    public final android.widget.TextView tvTitleEditBank;
    public final android.widget.TextView tvTitleEditFullname;
    public final android.widget.TextView tvTitleEditIdcardno;
    public final android.widget.TextView tvTitleEditMobile;

    public ActivityBaofooPayInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The array length 14 spans slots 0 to 13. Each cast below throws ClassCastException if
        // the layout holds another view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnPay = (android.widget.Button) bindings[13];
        this.editAccno = (android.widget.EditText) bindings[3];
        this.editBank = (android.widget.TextView) bindings[8];
        this.editFullname = (android.widget.EditText) bindings[5];
        this.editIdcardno = (android.widget.EditText) bindings[10];
        this.editMobile = (android.widget.EditText) bindings[12];
        this.ivArrow0 = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the layout tag from the root once mapping is done, before setRootTag places this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.tvAmount = (android.widget.TextView) bindings[1];
        this.tvTitleEditAccno = (android.widget.TextView) bindings[2];
        this.tvTitleEditBank = (android.widget.TextView) bindings[6];
        this.tvTitleEditFullname = (android.widget.TextView) bindings[4];
        this.tvTitleEditIdcardno = (android.widget.TextView) bindings[9];
        this.tvTitleEditMobile = (android.widget.TextView) bindings[11];
        setRootTag(root);
        // Flags the binding dirty and requests a rebind, which here only clears the flag.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super registers no observable fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps a concurrent invalidateAll from being
        // lost. The copy is unused since nothing is bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityBaofooPayInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaofooPayInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBaofooPayInfoBinding)android.databinding.DataBindingUtil.<ActivityBaofooPayInfoBinding>inflate(inflater, R.layout.activity_baofoo_pay_info, root, attachToRoot, bindingComponent);
    }
    public static ActivityBaofooPayInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaofooPayInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, then routes through bind so the tag check runs.
        return bind(inflater.inflate(R.layout.activity_baofoo_pay_info, null, false), bindingComponent);
    }
    public static ActivityBaofooPayInfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBaofooPayInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view lacking this layout's root tag, including one with no tag, gets a
        // RuntimeException quoting the tag found.
        if (!"layout/activity_baofoo_pay_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaofooPayInfoBinding(bindingComponent, view);
    }
}
