/*
 * Holds the views of one history item and fills them from a ContentsHistoryViewModel: an image
 * through FragmentVOD.loadImage, six text views for title, genre, director, actors, rating and due
 * date, and a LinearLayout whose visibility follows the view model's showPurchaseInfo. A click
 * anywhere on the root goes to the view model's onClickItem. Setting the view model marks a dirty
 * bit and schedules a pass; executeBindings then reads every getter in one go and writes all the
 * views. The click listener is attached only in the initial pass.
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

/**
 * Binds one history row to a ContentsHistoryViewModel: poster, title, genre, director, actors,
 * rating, and the purchase block with the due date; a click opens the content.
 */
public class LayoutContentsHistoryItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // variables
    @Nullable
    private com.bravarix.hcnvod.ui.setting.ContentsHistoryViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutContentsHistoryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 9 slots, indices 0 to 8, one per bound view. With no id map every view is
        // found by its binding tag, which is why each of them has its tag cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag also means a later bind on this same view fails its tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the initial pass: the 0x3 mask accepts it for the view writes, and
                // the 0x2 mask accepts it for attaching the click listener.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false and leaves the current view model in
        // place.
        if (1 == variableId) {
            setViewModel((com.bravarix.hcnvod.ui.setting.ContentsHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bravarix.hcnvod.ui.setting.ContentsHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending initial bit 0x2 if the first pass has not run yet, so setting the
            // view model early does not skip attaching the listener.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that id 1 changed, the same id setVariable maps to the view
        // model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public com.bravarix.hcnvod.ui.setting.ContentsHistoryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * No observable fields are tracked, so a change inside the view model shows only after
     * setViewModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset under the lock, so a setViewModel on another thread after this point
            // sets its bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelGenre = null;
        java.lang.String viewModelDirector = null;
        java.lang.String viewModelActors = null;
        java.lang.String viewModelRating = null;
        // These defaults stand for a missing view model: null strings clear the texts, and
        // loadImage gets a null URL.
        boolean viewModelShowPurchaseInfo = false;
        java.lang.String viewModelDueDate = null;
        int viewModelShowPurchaseInfoViewVISIBLEViewGONE = 0;
        com.bravarix.hcnvod.ui.setting.ContentsHistoryViewModel viewModel = mViewModel;

        // The visibility is worked out outside the null check, so it is set even when the view
        // model is null. Example: showPurchaseInfo true gives View.VISIBLE, while false, or no
        // view model, gives View.GONE, which removes the block from the layout rather than only
        // hiding it.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.genre
                    viewModelGenre = viewModel.getGenre();
                    // read viewModel.director
                    viewModelDirector = viewModel.getDirector();
                    // read viewModel.actors
                    viewModelActors = viewModel.getActors();
                    // read viewModel.rating
                    viewModelRating = viewModel.getRating();
                    // read viewModel.showPurchaseInfo
                    viewModelShowPurchaseInfo = viewModel.isShowPurchaseInfo();
                    // read viewModel.dueDate
                    viewModelDueDate = viewModel.getDueDate();
                }
                // read viewModel.showPurchaseInfo ? View.VISIBLE : View.GONE
                viewModelShowPurchaseInfoViewVISIBLEViewGONE = ((viewModelShowPurchaseInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.bravarix.fragmentHCNvod.FragmentVOD.loadImage(this.mboundView1, viewModelImageUrl);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelGenre);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDirector);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelActors);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelRating);

            // The due date text below is written whatever the visibility, so it is already current
            // when the block is shown again.
            this.mboundView7.setVisibility(viewModelShowPurchaseInfoViewVISIBLEViewGONE);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelDueDate);
        }
        // Skipped after a plain setViewModel (flags 0x1, and 0x1 & 0x2 is 0): the listener set in
        // the first pass stays and reads the new view model when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.bravarix.hcnvod.ui.setting.ContentsHistoryViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The view model is read once into a local, so the check and the call see the same object
        // even if setViewModel runs meanwhile. With no view model set, the click is ignored. The
        // clicked view is passed on as it came.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClickItem(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static LayoutContentsHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContentsHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutContentsHistoryItemBinding>inflate(inflater, com.bravarix.R.layout.layout_contents_history_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutContentsHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContentsHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, so it is not attached and gets no parent layout
        // parameters before bind checks its tag.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_contents_history_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutContentsHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContentsHistoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or one this class has already bound and whose tag was
        // cleared, fails here, and the exception message shows the tag that was found.
        if (!"layout/layout_contents_history_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutContentsHistoryItemBinding(bindingComponent, view);
    }
}
