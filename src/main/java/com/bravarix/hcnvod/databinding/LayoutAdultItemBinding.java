/*
 * Binds one item layout to an AdultItemViewModel: a title, a description and a tappable more area,
 * plus a RecyclerView that the binding only exposes. setViewModel marks bit 0x1 and requests a
 * rebind. executeBindings then copies title and desc into their text views and, on a full
 * invalidation (bit 0x2), attaches the single click listener. Taps on the more area reach
 * onClickMoreBtn of whatever model is set at tap time.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;

public class LayoutAdultItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the RecyclerView is found by id, at slot 4. The root, more area, title and
        // description come from binding tags at slots 0 to 3, and the constructor clears those
        // tags.
        viewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView txtTitle;
    // variables
    private com.bravarix.hcnvod.ui.adult.AdultItemViewModel mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback25;

    /**
     * Bit 0x1 means the model changed and 0x2 means a full invalidation. The starting value of -1
     * keeps the binding pending until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout moreLayout;
    @NonNull
    private final android.widget.TextView txtDesc;

    public LayoutAdultItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreLayout = (android.widget.RelativeLayout) bindings[1];
        this.moreLayout.setTag(null);
        this.txtDesc = (android.widget.TextView) bindings[3];
        this.txtDesc.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.txtTitle = (android.widget.TextView) bindings[2];
        this.txtTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 1);
        // The first pass runs with bit 0x2 set, which is when the more area gets its click
        // listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            // Variable id 1 is the view model. Any other id returns false, telling the caller the
            // value was not taken.
            case 1 :
                setViewModel((com.bravarix.hcnvod.ui.adult.AdultItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then writes null into both text views. The model is stored
     * before the flag is raised, so the scheduled rebind reads the new value.
     */
    public void setViewModel(@Nullable com.bravarix.hcnvod.ui.adult.AdultItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.bravarix.hcnvod.ui.adult.AdultItemViewModel getViewModel() {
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
            // Bits are taken and cleared under the lock, so a model set during this pass raises a
            // fresh bit for another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.bravarix.hcnvod.ui.adult.AdultItemViewModel viewModel = mViewModel;
        java.lang.String viewModelDesc = null;

        // Title and desc are read only when the model changed or everything was invalidated, and
        // only when a model is present.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.desc
                    viewModelDesc = viewModel.getDesc();
                }
        }
        // The listener is attached only on a full invalidation. It reads mViewModel when tapped,
        // so swapping models needs no new listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.moreLayout.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtDesc, viewModelDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, viewModelTitle);
        }
    }

    /**
     * Only one listener exists, so sourceId is not checked. A tap while no model is set does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.bravarix.hcnvod.ui.adult.AdultItemViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickMoreBtn(callbackArg_0);
        }
    }

    public static LayoutAdultItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAdultItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches to root only when attachToRoot is true and returns this
        // layout's binding.
        return (LayoutAdultItemBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.layout_adult_item,
                root, attachToRoot, bindingComponent);
    }

    public static LayoutAdultItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAdultItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container supplies layout params, and then runs the tag
        // check in bind.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_adult_item, null, false), bindingComponent);
    }

    public static LayoutAdultItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAdultItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view throws instead of being cast
        // into the wrong fields.
        if (!"layout/layout_adult_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAdultItemBinding(bindingComponent, view);
    }
}
