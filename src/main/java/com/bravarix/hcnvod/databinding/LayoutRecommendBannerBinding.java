/*
 * Gives typed access to the recommend banner's recycler view and circle page indicator inside a
 * RelativeLayout root. The banner view model can be set through setVariable or setViewModel, but
 * it is only stored, and executeBindings just clears the dirty flags. Filling the recycler view
 * and linking the indicator are therefore left to callers using the public fields. Instances come
 * from the inflate overloads, or from bind on a root carrying this layout's tag.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.ui.recommend.banner.BannerViewModel;
import com.bravarix.hcnvod.widget.recyclerview.CircleIndicator;

public class LayoutRecommendBannerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private BannerViewModel mViewModel;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Public, like recyclerView, so callers can reach the page indicator directly.
     */
    public final CircleIndicator pageInidcator;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Pending-rebind mask, starting with every bit set and touched only under the instance lock.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 and 2 come from these ids, and slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.page_inidcator, 2);
    }

    public LayoutRecommendBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: root, recycler view and page indicator.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, so calling bind again on this view throws.
        this.rootLayout.setTag(null);
        this.pageInidcator = (CircleIndicator) bindings[2];
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops any other pending bit; the mask stays nonzero until
            // executeBindings.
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
     * Id 1 takes the view model and a wrong type fails the cast; other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setViewModel((BannerViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the reference only, without setting a dirty bit or requesting a rebind.
     */
    public void setViewModel(@Nullable BannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Nullable
    public BannerViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * No observables are registered, so this never signals a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the mask under the lock; no view is updated.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutRecommendBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecommendBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root only when attachToRoot is true.
        return (LayoutRecommendBannerBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.layout_recommend_banner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRecommendBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecommendBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation followed by the tag check in bind.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_recommend_banner, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutRecommendBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecommendBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, including null, ends in a RuntimeException that names
        // the tag found.
        if ("layout/layout_recommend_banner_0".equals(view.getTag())) {
            return new LayoutRecommendBannerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
