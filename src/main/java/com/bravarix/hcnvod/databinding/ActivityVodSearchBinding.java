/*
 * Holds typed references to the views of the activity_vod_search layout and keeps them in step
 * with the data-binding runtime. The constructor maps the inflated view tree into an array by
 * slot, casts each slot into a public field, and wraps the error ViewStub in a proxy. Every static
 * inflate and bind overload ends in that constructor. No variables are bound, so the dirty-flag
 * cycle of invalidateAll, hasPendingBindings and executeBindings only passes rebinds on to the
 * error stub's own binding once that stub has been inflated.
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

import com.bravarix.R;

public class ActivityVodSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, so the
     * numbers start at 1, and the size of 14 passed in the constructor covers slots 0 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(R.id.btn_back, 1);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.input_search, 2);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.btn_text_clear, 3);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.search_result_layout, 4);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.txt_result_keyword, 5);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.text_result_count, 6);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.search_order_by, 7);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.recycler_view, 8);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.search_history_layout, 9);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.search_history_recycler_vew, 10);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.btn_delete, 11);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.txt_result_empty, 12);
        viewsWithIds.put(com.bravarix.hcnvod.R.id.error_view_stub, 13);
    }
    // views
    @NonNull
    public final android.widget.ImageButton btnBack;
    @NonNull
    public final android.widget.TextView btnDelete;
    @NonNull
    public final android.widget.ImageButton btnTextClear;
    @NonNull
    public final android.databinding.ViewStubProxy errorViewStub;
    @NonNull
    public final android.widget.EditText inputSearch;
    @NonNull
    public final com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout searchHistoryLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView searchHistoryRecyclerVew;
    @NonNull
    public final android.widget.Spinner searchOrderBy;
    @NonNull
    public final android.widget.LinearLayout searchResultLayout;
    @NonNull
    public final android.widget.TextView textResultCount;
    @NonNull
    public final android.widget.TextView txtResultEmpty;
    @NonNull
    public final android.widget.TextView txtResultKeyword;

    /**
     * Bits of pending work. It starts with all bits set, so the binding counts as pending even
     * before the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityVodSearchBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root's view tree once and puts each view found at the slot given by
        // viewsWithIds. The casts below depend on those slot numbers matching the view types in
        // the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.btnBack = (android.widget.ImageButton) bindings[1];
        this.btnDelete = (android.widget.TextView) bindings[11];
        this.btnTextClear = (android.widget.ImageButton) bindings[3];
        // The stub is wrapped rather than cast, so that its layout can get its own binding once
        // inflated; setContainingBinding ties that child binding to this one.
        this.errorViewStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[13]);
        this.errorViewStub.setContainingBinding(this);
        this.inputSearch = (android.widget.EditText) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView) bindings[8];
        this.searchHistoryLayout = (android.widget.LinearLayout) bindings[9];
        this.searchHistoryRecyclerVew = (android.support.v7.widget.RecyclerView) bindings[10];
        this.searchOrderBy = (android.widget.Spinner) bindings[7];
        this.searchResultLayout = (android.widget.LinearLayout) bindings[4];
        this.textResultCount = (android.widget.TextView) bindings[6];
        this.txtResultEmpty = (android.widget.TextView) bindings[12];
        this.txtResultKeyword = (android.widget.TextView) bindings[5];
        // Stores this binding on the root view so the runtime can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks everything dirty and asks the runtime to schedule executeBindings. The lock keeps this
     * write from racing with executeBindings reading and clearing the flags.
     */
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

    /**
     * The layout declares no variables, so every id is refused with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and cleared under the lock. Before the stub is inflated getBinding
        // returns null and the pass does nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (errorViewStub.getBinding() != null) {
            executeBindingsOn(errorViewStub.getBinding());
        }
    }

    public static ActivityVodSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVodSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the view to root only when attachToRoot is true, and it returns
        // the binding it creates for this layout.
        return (ActivityVodSearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_vod_search, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityVodSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVodSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params come from a container, then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_vod_search, null, false), bindingComponent);
    }

    public static ActivityVodSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVodSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view from any other layout throws here
        // instead of being cast into the wrong fields.
        if (!"layout/activity_vod_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVodSearchBinding(bindingComponent, view);
    }
}
