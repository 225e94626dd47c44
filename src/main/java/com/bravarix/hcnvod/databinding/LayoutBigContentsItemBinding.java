/*
 * Ties one large content card to a ContentsViewModel. setViewModel stores the model, marks flag 0
 * and schedules a rebind. executeBindings then copies the image URL, adult flag, title and summary
 * into the card's four child views. The image goes to FragmentVOD.loadImage, and the adult flag
 * becomes the mark's visibility. A click on the root goes through a generated OnClickListener to
 * _internalCallbackOnClick and on to the model's onClickItem. Flag 1 marks a full rebind, which
 * alone attaches the click listener.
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
 * Binds one big content card to a ContentsViewModel: image, adult mark, title and summary; a click
 * opens the content.
 */
public class LayoutBigContentsItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookup is needed. The root and its four children take slots 0 to 4 because the layout
     * binds expressions to them, hence the count of 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private com.bravarix.hcnvod.ui.common.ContentsViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutBigContentsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // Each captured view has its layout-marker tag cleared.
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask. So the first pass fills every child, using
                // defaults if no model is set, and also attaches the click listener.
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
        // Id 1 is the view model. Any other id is refused with false.
        if (1 == variableId) {
            // A value of another type fails this cast with a ClassCastException.
            setViewModel((com.bravarix.hcnvod.ui.common.ContentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bravarix.hcnvod.ui.common.ContentsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending full rebind. After invalidateAll, for example, the flags become
            // 0x3 and both branches run.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told variable 1 changed before executeBindings is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public com.bravarix.hcnvod.ui.common.ContentsViewModel getViewModel() {
        return mViewModel;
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
            // Reading and resetting under one lock means a model set meanwhile still leaves its
            // flag for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrl = null;
        boolean viewModelAdult = false;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSummary = null;
        // These defaults are what the views get when the model is null: null image URL, null texts
        // and adult false.
        int viewModelAdultViewVISIBLEViewGONE = 0;
        // One local copy of the model keeps all four reads and the visibility on the same model.
        com.bravarix.hcnvod.ui.common.ContentsViewModel viewModel = mViewModel;

        // Either a new model (0x1) or a full rebind (0x2) refreshes all four child views.
        if ((dirtyFlags & 0x3L) != 0) {

                // The visibility is worked out after this block even with no model. Adult false
                // gives View.GONE, so with no model or a non-adult item the mark is hidden, and
                // isAdult() true gives View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.adult
                    viewModelAdult = viewModel.isAdult();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.summary
                    viewModelSummary = viewModel.getSummary();
                }
                // read viewModel.adult ? View.VISIBLE : View.GONE
                viewModelAdultViewVISIBLEViewGONE = ((viewModelAdult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.bravarix.fragmentHCNvod.FragmentVOD.loadImage(this.mboundView1, viewModelImageUrl);

            // GONE rather than INVISIBLE, so a hidden mark takes no room in the card.
            this.mboundView2.setVisibility(viewModelAdultViewVISIBLEViewGONE);

            // The title and summary go in through the data binding text adapter. Both are null
            // when no model is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitle);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSummary);
        }
        // Only a full rebind attaches the click listener, since it does not depend on the model.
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
        com.bravarix.hcnvod.ui.common.ContentsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The model is checked at click time, so a tap before setViewModel does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The clicked view is passed along so the model can act on it.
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
    public static LayoutBigContentsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBigContentsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // This overload goes through DataBindingUtil with the caller's parent and attach choice.
        return DataBindingUtil.<LayoutBigContentsItemBinding>inflate(inflater, com.bravarix.R.layout.layout_big_contents_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBigContentsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBigContentsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by tag in bind.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_big_contents_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBigContentsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBigContentsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag, so any other view ends in the exception.
        if (!"layout/layout_big_contents_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBigContentsItemBinding(bindingComponent, view);
    }
}
