/*
 * Binds the activity_add_bank_cards layout to typed public view fields. The static table gives
 * each view with an id a slot number, and the constructor reads all slots once through
 * mapBindings. The layout has no variables or expressions, so the dirty-flag methods only track
 * one pending state and update no view. Every static inflate and bind factory ends in the
 * constructor, either directly or through DataBindingUtil.
 */
package com.dalvanex.databinding;

import com.dalvanex.R;

public class ActivityAddBankCardsBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root ScrollView, which needs no entry because it is the root. The highest
        // slot here is 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_name, 1);
        sViewsWithIds.put(R.id.et_card_owner_name, 2);
        sViewsWithIds.put(R.id.tv_title_number, 3);
        sViewsWithIds.put(R.id.et_card_number, 4);
        sViewsWithIds.put(R.id.tv_title_type, 5);
        sViewsWithIds.put(R.id.iv_arrow, 6);
        sViewsWithIds.put(R.id.tv_card_type, 7);
        sViewsWithIds.put(R.id.tv_title_phone, 8);
        sViewsWithIds.put(R.id.et_card_mobile, 9);
        sViewsWithIds.put(R.id.tv_title_verify_code, 10);
        sViewsWithIds.put(R.id.bt_get_verify_code, 11);
        sViewsWithIds.put(R.id.et_verify_code, 12);
        sViewsWithIds.put(R.id.bt_confirm, 13);
    }

    private final android.widget.ScrollView mboundView0;
    /**
     * Starts with all bits set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll. invalidateAll narrows it to 0x1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button btConfirm;
    public final com.dalvanex.view.CountDownButton btGetVerifyCode;
    public final android.widget.EditText etCardMobile;
    public final android.widget.EditText etCardNumber;
    public final android.widget.EditText etCardOwnerName;
    public final android.widget.EditText etVerifyCode;
    public final android.widget.ImageView ivArrow;
    public final android.widget.TextView tvCardType;
    public final android.widget.TextView tvTitleName;
    public final android.widget.TextView tvTitleNumber;
    public final android.widget.TextView tvTitlePhone;
    public final android.widget.TextView tvTitleType;
    public final android.widget.TextView tvTitleVerifyCode;

    public ActivityAddBankCardsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The 14 must cover slots 0 to 13 from the table. Each cast below throws
        // ClassCastException if the layout puts a different view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btConfirm = (android.widget.Button) bindings[13];
        this.btGetVerifyCode = (com.dalvanex.view.CountDownButton) bindings[11];
        this.etCardMobile = (android.widget.EditText) bindings[9];
        this.etCardNumber = (android.widget.EditText) bindings[4];
        this.etCardOwnerName = (android.widget.EditText) bindings[2];
        this.etVerifyCode = (android.widget.EditText) bindings[12];
        this.ivArrow = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag on the root before setRootTag records this binding on the same
        // view.
        this.mboundView0.setTag(null);
        this.tvCardType = (android.widget.TextView) bindings[7];
        this.tvTitleName = (android.widget.TextView) bindings[1];
        this.tvTitleNumber = (android.widget.TextView) bindings[3];
        this.tvTitlePhone = (android.widget.TextView) bindings[8];
        this.tvTitleType = (android.widget.TextView) bindings[5];
        this.tvTitleVerifyCode = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; here the rebind only resets the flag.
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
        boolean variableSet = false;
            // The layout declares no variables, so every variable id is refused with false.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the 0 passed to super registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the lock, so a concurrent invalidateAll is not lost.
        // The snapshot goes unused because there is nothing to apply.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityAddBankCardsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddBankCardsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAddBankCardsBinding)android.databinding.DataBindingUtil.<ActivityAddBankCardsBinding>inflate(inflater, R.layout.activity_add_bank_cards, root, attachToRoot, bindingComponent);
    }
    public static ActivityAddBankCardsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddBankCardsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_add_bank_cards, null, false), bindingComponent);
    }
    public static ActivityAddBankCardsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddBankCardsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's own root tag passes. Any other view, including one with no tag, gets
        // a RuntimeException naming the tag it found.
        if (!"layout/activity_add_bank_cards_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddBankCardsBinding(bindingComponent, view);
    }
}
