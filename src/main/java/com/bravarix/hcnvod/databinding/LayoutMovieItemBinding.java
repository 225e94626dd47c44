/*
 * Binds a movie item layout: the title and description text views show values read from a
 * MovieItemViewModel, and clicks on the inner RelativeLayout go to the view model's
 * onClickMoreBtn. setViewModel sets dirty bit 1 and requests a rebind, while invalidateAll sets
 * bit 2. executeBindings reads and clears the bits under the lock, refreshes both texts when
 * either bit is set, and attaches the click listener only when bit 2 is set. The constructor's
 * invalidateAll makes sure the first pass sets that bit. Instances come from the inflate overloads
 * or from bind on a view carrying this layout's tag.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.ui.movie.MovieItemViewModel;

public class LayoutMovieItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView txtDesc;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView txtTitle;
    @Nullable
    private MovieItemViewModel mViewModel;
    /**
     * Bit 1 means the view model changed and bit 2 means a full invalidate; the mask starts with
     * all bits set.
     */
    private long mDirtyFlags = -1L;
    /**
     * A single listener with source id 1 routes every click on root back to
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener clickCallback;

    static {
        // Only the recycler view is looked up by id, landing in slot 4; mapBindings fills slots 0
        // to 3 from the layout's own views.
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public LayoutMovieItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared after mapping, so the layout tag strings no longer sit
        // on those views.
        this.contentLayout.setTag(null);
        this.txtDesc = (TextView) bindings[3];
        this.txtDesc.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.root = (RelativeLayout) bindings[1];
        this.root.setTag(null);
        this.txtTitle = (TextView) bindings[2];
        this.txtTitle.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new OnClickListener(this, 1);
        // Runs after clickCallback is created, so the first executeBindings has a listener to
        // attach.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 2 alone; because 2 falls inside the mask 3, the
            // texts are still refreshed from the current view model.
            this.mDirtyFlags = 2;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setViewModel((MovieItemViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Marks bit 1 under the lock, notifies observers of property id 1, then schedules a rebind;
     * passing null clears both text views on the next pass.
     */
    public void setViewModel(@Nullable MovieItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MovieItemViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String viewModelDesc = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        MovieItemViewModel viewModel = this.mViewModel;
        // Example: after setViewModel alone the flags are 1, so 1 & 3 = 1 refreshes the texts
        // while 1 & 2 = 0 leaves the listener as it is. With no view model both strings stay null
        // and the text views are emptied.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            viewModelTitle = viewModel.getTitle();
            viewModelDesc = viewModel.getDesc();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.txtDesc, viewModelDesc);
            TextViewBindingAdapter.setText(this.txtTitle, viewModelTitle);
        }
        // Bit 2 is set at construction and by every invalidateAll, so the listener is attached at
        // least once.
        if ((2 & dirtyFlags) != 0) {
            this.root.setOnClickListener(this.clickCallback);
        }
    }

    /**
     * Reached through clickCallback; a click that arrives while no view model is set does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        MovieItemViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModelJavaLangObjectNull = true;
        }
        if (viewModelJavaLangObjectNull) {
            viewModel.onClickMoreBtn(callbackArg_0);
        }
    }

    @NonNull
    public static LayoutMovieItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMovieItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutMovieItemBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.layout_movie_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMovieItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMovieItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, then passes the view
        // through bind's tag check.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_movie_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMovieItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMovieItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's tag is accepted; a view already wrapped by the
        // constructor has a null tag and throws.
        if ("layout/layout_movie_item_0".equals(view.getTag())) {
            return new LayoutMovieItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
