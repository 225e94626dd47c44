package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.hcnvod.R;

public class ActivityChangeUserInfoBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_id, 1);
        sViewsWithIds.put(R.id.txt_auth, 2);
        sViewsWithIds.put(R.id.chk_disable_auth, 3);
        sViewsWithIds.put(R.id.txt_name, 4);
        sViewsWithIds.put(R.id.chk_male, 5);
        sViewsWithIds.put(R.id.chk_female, 6);
        sViewsWithIds.put(R.id.txt_birthday, 7);
        sViewsWithIds.put(R.id.txt_tel_no, 8);
        sViewsWithIds.put(R.id.btn_confirm, 9);
    }
    // views
    public final LinearLayout btnConfirm;
    public final Button chkDisableAuth;
    public final TextView chkFemale;
    public final TextView chkMale;
    private final LinearLayout rootLayout;
    public final TextView txtAuth;
    public final TextView txtBirthday;
    public final TextView txtId;
    public final TextView txtName;
    public final TextView txtTelNo;

    private long mDirtyFlags = -1l;

    public ActivityChangeUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnConfirm = (LinearLayout) bindings[9];
        this.chkDisableAuth = (Button) bindings[3];
        this.chkFemale = (TextView) bindings[6];
        this.chkMale = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtAuth = (TextView) bindings[2];
        this.txtBirthday = (TextView) bindings[7];
        this.txtId = (TextView) bindings[1];
        this.txtName = (TextView) bindings[4];
        this.txtTelNo = (TextView) bindings[8];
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

    public static ActivityChangeUserInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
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
    public static ActivityChangeUserInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChangeUserInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_change_user_info, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the view hierarchy represented by the specified layout resource and displays it. It will create a binding for this view hierarchy and return it.
     * @param inflater the LayoutInflater used to inflate the layout resource
     * @return the binding generated from this library for the view layout of the specified layout resource
     */
    public static ActivityChangeUserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy represented by the specified layout resource and shows it. It will create a binding for this view hierarchy and return it.
     * @param inflater the LayoutInflater used to inflate the layout resource
     * @param bindingComponent the generated annotation of @BindingAdapter DataBinding class
     * @return the binding generated from this library for the view layout of the specified layout resource
     */
    public static ActivityChangeUserInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_change_user_info, null, false), bindingComponent);
    }

    /**
     * set view to this Binding class to ask view which was set and bind this view.
     * @param view the View targeted for binding
     * @return the Binding derived library from the layout
     */
    public static ActivityChangeUserInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * set View to this Binding class to ask View which was assigned and bind this View.
     * @param view the View bound
     * @param bindingComponent the generated annotation of @BindingAdapter DataBinding class
     * @return the Binding derived library from the layout
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static ActivityChangeUserInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_change_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangeUserInfoBinding(bindingComponent, view);
    }
}
