/*
 * Binds the common dialog layout to a CommonDialog view model: a title, a message, two buttons and
 * the bar that holds them. setViewModel stores the model, marks bit 0x1 dirty and requests a
 * rebind. executeBindings then reads each text, show flag and the title gravity from the model and
 * pushes them to the views, turning each flag into VISIBLE or GONE. Bit 0x2 marks a full
 * invalidation, first set by the constructor through invalidateAll, and it is the only case in
 * which the two click listeners are attached. Clicks return through _internalCallbackOnClick,
 * which forwards them to the model that is set at click time.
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

import com.bravarix.R;

public class CommonDialogLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the contents frame is found by id. The title, message, button bar and both buttons
        // come from binding tags at slots 1 to 5, and those tags are cleared in the constructor.
        viewsWithIds.put(R.id.contents_view, 6);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout contentsView;
    @NonNull
    public final android.widget.TextView txtMessage;
    @NonNull
    public final android.widget.TextView txtTitle;
    // variables
    private com.bravarix.hcnvod.widget.CommonDialog mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback24;
    /**
     * Both listener objects are created once in the constructor. mCallback24 reports source id 1
     * for the negative button, and mCallback23 reports source id 2 for the positive one.
     */
    private final android.view.View.OnClickListener mCallback23;

    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full invalidation. The starting
     * value of -1 keeps the binding pending until invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout buttonLayout;
    @NonNull
    private final android.widget.Button negativeButton;
    @NonNull
    private final android.widget.Button positiveButton;

    public CommonDialogLayoutBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.contentsView = (android.widget.FrameLayout) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonLayout = (android.widget.LinearLayout) bindings[3];
        this.buttonLayout.setTag(null);
        this.negativeButton = (android.widget.Button) bindings[4];
        this.negativeButton.setTag(null);
        this.positiveButton = (android.widget.Button) bindings[5];
        this.positiveButton.setTag(null);
        this.txtMessage = (android.widget.TextView) bindings[2];
        this.txtMessage.setTag(null);
        this.txtTitle = (android.widget.TextView) bindings[1];
        this.txtTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new OnClickListener(this, 1);
        // These ids must match the cases in _internalCallbackOnClick, where 1 calls
        // onClickNegativeBtn and 2 calls onClickPositiveBtn.
        mCallback23 = new OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set here, but executeBindings tests 0x3 for the values. A full
                // invalidation therefore refreshes the view-model values as well as the click
                // listeners.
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
        
            // Variable id 1 is the view model. Any other id returns false, so the caller knows the
            // value was not taken.
            case 1 :
                setViewModel((com.bravarix.hcnvod.widget.CommonDialog) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Null is accepted, and the next pass then applies the defaults from executeBindings. The
     * model is stored before the flag is raised, so the rebind that follows reads the new one.
     * notifyPropertyChanged(1) informs observers of this binding.
     */
    public void setViewModel(@Nullable com.bravarix.hcnvod.widget.CommonDialog ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.bravarix.hcnvod.widget.CommonDialog getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a setViewModel made during this pass
        // raises a fresh bit and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in force when the model is null: texts are null, flags false and
        // gravity 0. As a result each of the five views whose visibility is bound ends up GONE.
        java.lang.String viewModelNegativeText = null;
        int viewModelShowNegativeBtn3BooleanTrueViewModelShowPositiveBtn4ViewVISIBLEViewGONE = 0;
        com.bravarix.hcnvod.widget.CommonDialog viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelPositiveText = null;
        boolean viewModelShowMessage = false;
        int viewModelTitleGravity = 0;
        int viewModelShowNegativeBtn3ViewVISIBLEViewGONE = 0;
        int viewModelShowMessage2ViewVISIBLEViewGONE = 0;
        boolean viewModelShowNegativeBtn3 = false;
        int viewModelShowTitle5ViewVISIBLEViewGONE = 0;
        boolean viewModelShowTitle = false;
        boolean viewModelShowPositiveBtn4 = false;
        int viewModelShowPositiveBtn4ViewVISIBLEViewGONE = 0;

        // Values are read only when the model changed or everything was invalidated. When neither
        // bit is set, the apply block below is skipped as well.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.negativeText
                    viewModelNegativeText = viewModel.getNegativeText();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.titleGravity
                    viewModelTitleGravity = viewModel.getTitleGravity();
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                    // read viewModel.positiveText
                    viewModelPositiveText = viewModel.getPositiveText();
                    // read viewModel.showNegativeBtn
                    viewModelShowNegativeBtn3 = viewModel.isShowNegativeBtn();
                    // read viewModel.showMessage
                    viewModelShowMessage = viewModel.isShowMessage();
                    // read viewModel.showTitle
                    viewModelShowTitle = viewModel.isShowTitle();
                    // read viewModel.showPositiveBtn
                    viewModelShowPositiveBtn4 = viewModel.isShowPositiveBtn();
                }
            // Each show flag records its branch as one of a pair of bits in the local copy. The
            // visibilities themselves come from the ternaries further down.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowNegativeBtn3) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowMessage) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowTitle) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowPositiveBtn4) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read viewModel.showNegativeBtn ? VISIBLE : GONE
                viewModelShowNegativeBtn3ViewVISIBLEViewGONE = ((viewModelShowNegativeBtn3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.showMessage ? VISIBLE : GONE
                viewModelShowMessage2ViewVISIBLEViewGONE = ((viewModelShowMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.showTitle ? VISIBLE : GONE
                viewModelShowTitle5ViewVISIBLEViewGONE = ((viewModelShowTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.showPositiveBtn ? VISIBLE : GONE
                viewModelShowPositiveBtn4ViewVISIBLEViewGONE = ((viewModelShowPositiveBtn4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x3L) != 0) {
                // The nested ternary reduces to showPositiveBtn or showNegativeBtn. With positive
                // true both inner branches give true; with positive false the result equals
                // showNegativeBtn.
                if(viewModelShowPositiveBtn4?(viewModelShowNegativeBtn3?true:true):(viewModelShowNegativeBtn3?true:false)) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // button bar is visible when either button is shown
                viewModelShowNegativeBtn3BooleanTrueViewModelShowPositiveBtn4ViewVISIBLEViewGONE = ((viewModelShowPositiveBtn4?(viewModelShowNegativeBtn3?true:true):(viewModelShowNegativeBtn3?true:false)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: showPositiveBtn true and showNegativeBtn false shows the bar with only the
        // positive button. With both false, the bar and both buttons are hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonLayout.setVisibility(viewModelShowNegativeBtn3BooleanTrueViewModelShowPositiveBtn4ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.negativeButton, viewModelNegativeText);
            this.negativeButton.setVisibility(viewModelShowNegativeBtn3ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.positiveButton, viewModelPositiveText);
            this.positiveButton.setVisibility(viewModelShowPositiveBtn4ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessage, viewModelMessage);
            this.txtMessage.setVisibility(viewModelShowMessage2ViewVISIBLEViewGONE);
            // Gravity is applied before the title text. Without a model it falls back to 0.
            this.txtTitle.setGravity(viewModelTitleGravity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, viewModelTitle);
            this.txtTitle.setVisibility(viewModelShowTitle5ViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full invalidation. setViewModel alone sets only 0x1, so
        // swapping models keeps the same listeners, which read mViewModel when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.negativeButton.setOnClickListener(mCallback24);
            this.positiveButton.setOnClickListener(mCallback23);
        }
    }

    /**
     * sourceId tells which listener fired. A click that arrives while no view model is set is
     * dropped by the null checks.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.bravarix.hcnvod.widget.CommonDialog viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickNegativeBtn(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel
                com.bravarix.hcnvod.widget.CommonDialog viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickPositiveBtn(callbackArg_0);
                }
                break;
            }
        }
    }

    public static CommonDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommonDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches to root only when attachToRoot is true and returns this
        // layout's binding.
        return (CommonDialogLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.common_dialog_layout, root,
                attachToRoot, bindingComponent);
    }

    public static CommonDialogLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommonDialogLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs the root tag check in bind.
        return bind(inflater.inflate(R.layout.common_dialog_layout, null, false), bindingComponent);
    }

    public static CommonDialogLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommonDialogLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout throws here instead of being cast into the
        // wrong fields.
        if (!"layout/common_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonDialogLayoutBinding(bindingComponent, view);
    }
}
