package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bravarix.hcnvod.R;

public class ActivityChangePwBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_id, 1);
        sViewsWithIds.put(R.id.input_pw, 2);
        sViewsWithIds.put(R.id.btn_pw_delete, 3);
        sViewsWithIds.put(R.id.input_pw2, 4);
        sViewsWithIds.put(R.id.btn_pw2_delete, 5);
        sViewsWithIds.put(R.id.btn_complete, 6);
    }
    // views
    public final Button btnComplete;
    public final ImageButton btnPw2Delete;
    public final ImageButton btnPwDelete;
    public final AppCompatEditText inputId;
    public final AppCompatEditText inputPw;
    public final AppCompatEditText inputPw2;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1l;

    public ActivityChangePwBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnComplete = (Button) bindings[6];
        this.btnPw2Delete = (ImageButton) bindings[5];
        this.btnPwDelete = (ImageButton) bindings[3];
        this.inputId = (AppCompatEditText) bindings[1];
        this.inputPw = (AppCompatEditText) bindings[2];
        this.inputPw2 = (AppCompatEditText) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Inflates the view hierarchy represented by the specified layout resource and adds it to the view hierarchy of the specified root. Creates a binding to this view hierarchy and returns it.
     * @param inflater the LayoutInflater used to inflate the layout resource
     * @param root the root view used to attach the inflated view hierarchy
     * @param attachToRoot true to attach the inflated view hierarchy to the specified root, false to return the inflated view hierarchy without attaching to the root
     * @return the set of bindings generated from this library for the view hierarchy inflated from the specified layout resource
     */

    public static ActivityChangePwBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy ported from the specified layout resource and adds it to the view hierarchy of the specified root parameter. Creates a binding to this view hierarchy and returns it.
     * @param inflater the LayoutInflater used to inflate the layout resource
     * @param root the root view used to attach the inflated view hierarchy
     * @param attachToRoot true to attach the inflated view hierarchy to the specified root, false to return the inflated view hierarchy without attaching to the root
     * @param bindingComponent the generated annotation of @BindingAdapter DataBinding class
     * @return the set of bindings generated from this library for the view hierarchy inflated from the specified layout resource
     */
    public static ActivityChangePwBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChangePwBinding)DataBindingUtil.inflate(inflater, com.bravarix.R.layout.activity_change_pw, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the view hierarchy represented by the specified layout resource and displays it. It will create a binding for this view hierarchy and return it.
     * @param inflater the LayoutInflater used to inflate the layout resource
     * @return the binding generated from this library for the view layout of the specified layout resource
     */
    public static ActivityChangePwBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy represented by the specified layout resource and shows it. It will create a binding for this view hierarchy and return it.
     * @param inflater the LayoutInflater used to inflate the layout resource
     * @param bindingComponent the generated annotation of @BindingAdapter DataBinding class
     * @return the binding generated from this library for the view layout of the specified layout resource
     */
    public static ActivityChangePwBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.bravarix.R.layout.activity_change_pw, null, false), bindingComponent);
    }

    /**
     * set view to this Binding class to ask view which was set and bind this view.
     * @param view the View targeted for binding
     * @return the Binding derived library from the layout
     */
    public static ActivityChangePwBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * set View to this Binding class to ask View which was assigned and bind this View.
     * @param view the View bound
     * @param bindingComponent the generated annotation of @BindingAdapter DataBinding class
     * @return the Binding derived library from the layout
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static ActivityChangePwBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_change_pw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePwBinding(bindingComponent, view);
    }
}
