/*
 * Binds a recommend section header: an image view and a text view show the drawable and title from
 * a RecommendItemViewModel, and the recycler view below is exposed for callers to fill.
 * setViewModel sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings clears the mask under the lock and refreshes both header views whenever either
 * bit is set. Unlike the movie item, this layout attaches no click listener. Create it with an
 * inflate overload or with bind on a view tagged for this layout.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.ui.recommend.RecommendItemViewModel;

public class LayoutRecommendItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final ImageView imgTitle;
    @NonNull
    private final TextView txtTitle;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Bit 1 means the view model changed and bit 2 means a full invalidate; the mask starts with
     * all bits set.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RecommendItemViewModel mViewModel;

    static {
        // Only the recycler view is mapped by id, to slot 3; mapBindings fills the root, image and
        // title into slots 0 to 2 from the layout's own views.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public LayoutRecommendItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root, image, title and recycler view.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[0];
        // Tags on the bound views are cleared after mapping; on the root this means a second bind
        // call on the same view throws.
        this.contentLayout.setTag(null);
        this.imgTitle = (ImageView) bindings[1];
        this.imgTitle.setTag(null);
        this.txtTitle = (TextView) bindings[2];
        this.txtTitle.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Guarantees a first pass with bit 2, so the header is drawn even if setViewModel is never
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 alone, which the mask 3 still matches, so the header is redrawn from the
            // current view model.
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

    /**
     * Id 1 is routed to setViewModel, and a value of another type fails the cast; other ids return
     * false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setViewModel((RecommendItemViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets bit 1 under the lock, notifies observers of property id 1 and schedules a rebind; null
     * empties the header on the next pass.
     */
    public void setViewModel(@Nullable RecommendItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public RecommendItemViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Stays null when no view model is set, which clears the image.
        Drawable viewModelTitleDrawable = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        RecommendItemViewModel viewModel = this.mViewModel;
        // Example: with flags 2 and a null view model, 2 & 3 = 2 passes, but both values stay
        // null, so the image and the text are cleared.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            viewModelTitleDrawable = viewModel.getTitleDrawable();
            viewModelTitle = viewModel.getTitle();
        }
        if ((3 & dirtyFlags) != 0) {
            // Both views are always written together, so a change to either value redraws the
            // whole header.
            ImageViewBindingAdapter.setImageDrawable(this.imgTitle, viewModelTitleDrawable);
            TextViewBindingAdapter.setText(this.txtTitle, viewModelTitle);
        }
    }

    @NonNull
    public static LayoutRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and builds the binding, adding the view to root only when
        // attachToRoot is true.
        return (LayoutRecommendItemBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.layout_recommend_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to verify the tag.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_recommend_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutRecommendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecommendItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view inflated from another layout carries that layout's tag, so it is
        // rejected here with a RuntimeException.
        if ("layout/layout_recommend_item_0".equals(view.getTag())) {
            return new LayoutRecommendItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
