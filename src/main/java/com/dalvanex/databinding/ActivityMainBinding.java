/*
 * Data-binding class for the main layout: a ViewPager plus three icon ImageViews and three
 * TextViews for the service, home and mine tabs, with no variables. The root is exposed as the
 * public activityMain field. The constructor fetches all eight views in one mapBindings pass and
 * casts each slot to its field. Every inflate and bind helper ends in that constructor, and the
 * dirty-flag methods only track a pending rebind.
 */
package com.dalvanex.databinding;

import com.dalvanex.R;

/**
 * Binding for R.layout.activity_main: the views with ids, no variables.
 */
public class ActivityMainBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots: 1 is the pager, 2 to 4 are the service, home and mine labels, and 5 to 7 are the
     * service, home and mine icons; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_view_pager, 1);
        sViewsWithIds.put(R.id.tv_service, 2);
        sViewsWithIds.put(R.id.tv_home, 3);
        sViewsWithIds.put(R.id.tv_mine, 4);
        sViewsWithIds.put(R.id.button_service, 5);
        sViewsWithIds.put(R.id.button_home, 6);
        sViewsWithIds.put(R.id.button_mine, 7);
    }
    /**
     * Starts at -1; invalidateAll sets 1 and executeBindings sets 0, so hasPendingBindings is true
     * only between the two.
     */
    private long mDirtyFlags = -1L;
    public final android.view.View activityMain;
    public final android.widget.ImageView buttonHome;
    public final android.widget.ImageView buttonMine;
    public final android.widget.ImageView buttonService;
    public final android.support.v4.view.ViewPager mainViewPager;
    public final android.widget.TextView tvHome;
    public final android.widget.TextView tvMine;
    public final android.widget.TextView tvService;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activityMain = (android.view.View) bindings[0];
        // The root's marker tag is removed here, and setRootTag below attaches this binding to it.
        this.activityMain.setTag(null);
        // Field order differs from slot order, so each cast must use the slot listed in
        // sViewsWithIds: home icon 6, mine icon 7, service icon 5.
        this.buttonHome = (android.widget.ImageView) bindings[6];
        this.buttonMine = (android.widget.ImageView) bindings[7];
        this.buttonService = (android.widget.ImageView) bindings[5];
        this.mainViewPager = (android.support.v4.view.ViewPager) bindings[1];
        this.tvHome = (android.widget.TextView) bindings[3];
        this.tvMine = (android.widget.TextView) bindings[4];
        this.tvService = (android.widget.TextView) bindings[2];
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expression sets any view; only the flag is cleared.
            mDirtyFlags = 0;
        }
    }

    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no container layout params, then goes through
        // the tag-checked bind.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the view's tag is not this layout's marker, for example a view from another
        // layout.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
