/*
 * Maps the views of the fragment_cheese_list layout onto typed fields: a root layout, a tab
 * layout, a custom view pager, and three stubs for signup guidance, auth guidance and an error
 * view. Each stub is wrapped in a ViewStubProxy linked back to this binding, so once a stub is
 * inflated its own binding can be reached. executeBindings then runs any such nested bindings
 * after clearing this binding's flag. The inflate and bind entry points work as for the other
 * layouts, with a tag check before construction.
 */
package com.bravarix.databinding;

import com.bravarix.R;

public class FragmentCheeseListBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids mapped to slots 1 to 6; the root takes slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_root, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.contents_pager, 3);
        sViewsWithIds.put(R.id.signup_guide_stub, 4);
        sViewsWithIds.put(R.id.auth_guide_stub, 5);
        sViewsWithIds.put(R.id.error_view_stub, 6);
    }
    // views
    public final android.databinding.ViewStubProxy authGuideStub;
    public final com.bravarix.commonUI.CustomViewPager contentsPager;
    public final android.databinding.ViewStubProxy errorViewStub;
    public final android.widget.RelativeLayout layoutRoot;
    /**
     * Outer root RelativeLayout in slot 0, apart from the layoutRoot field in slot 1.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.databinding.ViewStubProxy signupGuideStub;
    public final android.support.design.widget.TabLayout tabLayout;

    public FragmentCheeseListBinding(android.databinding.DataBindingComponent bindingComponent,
            android.view.View root) {
        super(bindingComponent, root, 0);
        // 7 slots: root plus 6 ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The stub is wrapped rather than stored, so after inflation the proxy holds the inflated
        // view and its binding. setContainingBinding links each proxy back to this binding.
        this.authGuideStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[5]);
        this.authGuideStub.setContainingBinding(this);
        this.contentsPager = (com.bravarix.commonUI.CustomViewPager) bindings[3];
        this.errorViewStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[6]);
        this.errorViewStub.setContainingBinding(this);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, so bind refuses this view a second time.
        this.mboundView0.setTag(null);
        this.signupGuideStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[4]);
        this.signupGuideStub.setContainingBinding(this);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 at first, 0x1 after invalidateAll, 0 after executeBindings; guarded by this object's
     * lock.
     */
    private long mDirtyFlags = -1;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the nested bindings run, so a rebind requested during them
        // leaves the flag set again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated and has a binding of its own, so stubs
        // that were never shown are skipped.
        if (authGuideStub.getBinding() != null) {
            executeBindingsOn(authGuideStub.getBinding());
        }
        if (errorViewStub.getBinding() != null) {
            executeBindingsOn(errorViewStub.getBinding());
        }
        if (signupGuideStub.getBinding() != null) {
            executeBindingsOn(signupGuideStub.getBinding());
        }
    }
    public static FragmentCheeseListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCheeseListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCheeseListBinding)android.databinding.DataBindingUtil.<FragmentCheeseListBinding>inflate(inflater, com.bravarix.R.layout.fragment_cheese_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentCheeseListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCheeseListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the fragment's layout with no parent, then runs bind to check its tag and build
        // the binding.
        return bind(inflater.inflate(com.bravarix.R.layout.fragment_cheese_list, null, false), bindingComponent);
    }
    public static FragmentCheeseListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCheeseListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this exact layout string throws.
        if (!"layout/fragment_cheese_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheeseListBinding(bindingComponent, view);
    }
}
