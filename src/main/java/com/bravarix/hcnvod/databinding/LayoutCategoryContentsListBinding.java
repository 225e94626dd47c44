/*
 * Holds the views of the category contents list layout: three category text views, a
 * LoadMoreRecyclerView and a stub for an error view. It declares no variables and no binding
 * expressions, so the binding only locates the views and exposes them as fields for the caller,
 * and setVariable rejects every id. Its one dynamic part is the error stub: once the caller
 * inflates it, each executeBindings pass also runs the pending bindings of the stub's own binding.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;

/**
 * Binds the category browser: three category chips, the paged grid and the error view.
 */
public class LayoutCategoryContentsListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_category1, 1);
        sViewsWithIds.put(R.id.txt_category2, 2);
        sViewsWithIds.put(R.id.txt_category3, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        // The root is the only view found by tag, at index 0. The five views at indices 1 to 5 are
        // found by id, so their tags are not cleared.
        sViewsWithIds.put(R.id.error_view_stub, 5);
    }
    // views
    @NonNull
    public final android.databinding.ViewStubProxy errorViewStub;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView txtCategory1;
    @NonNull
    public final android.widget.TextView txtCategory2;
    @NonNull
    public final android.widget.TextView txtCategory3;

    public LayoutCategoryContentsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The ViewStub is wrapped rather than kept as is, because the proxy tracks the view and
        // binding that replace the stub once it is inflated.
        this.errorViewStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[5]);
        // Links the proxy to this binding, so that on inflation the proxy can bind the new view
        // with this binding's component.
        this.errorViewStub.setContainingBinding(this);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView) bindings[4];
        this.txtCategory1 = (android.widget.TextView) bindings[1];
        this.txtCategory2 = (android.widget.TextView) bindings[2];
        this.txtCategory3 = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 only records that a pass is pending; executeBindings does
                // not test it.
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

    /**
     * This layout has no variables, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The cleared flags are not consulted afterwards, so the stub step below runs on every
            // pass.
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated, and stays null if the inflated layout has
        // no binding; in both cases nothing more runs. After inflation, the stub binding's pending
        // bindings run as part of this pass.
        if (errorViewStub.getBinding() != null) {
            executeBindingsOn(errorViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static LayoutCategoryContentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCategoryContentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutCategoryContentsListBinding>inflate(inflater, com.bravarix.R.layout.layout_category_contents_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCategoryContentsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCategoryContentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.bravarix.R.layout.layout_category_contents_list, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCategoryContentsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCategoryContentsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_category_contents_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCategoryContentsListBinding(bindingComponent, view);
    }
}
