/*
 * Keeps direct references to the auth layout's views, which mapBindings finds once when the
 * binding is created. The layout has no variables or observed fields, so the rebind cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears one dirty flag. Instances
 * come from the inflate overloads or from bind, which first checks the root view's tag.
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

import com.bravarix.hcnvod.R;

/**
 * Binds the set-top box authentication screen: the serial input with its delete button, the serial
 * help button, cancel and authenticate.
 */
public class ActivityAuthBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is a slot in the array that mapBindings returns. Slot 0 is reserved for the
        // root, so the five ids fill slots 1 to 5 and the array size passed below is 6.
        sViewsWithIds.put(R.id.input_serial, 1);
        sViewsWithIds.put(R.id.btn_serial_delete, 2);
        sViewsWithIds.put(R.id.btn_serial, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_auth, 5);
    }
    // views
    @NonNull
    public final android.widget.Button btnAuth;
    @NonNull
    public final android.widget.Button btnCancel;
    @NonNull
    public final android.widget.Button btnSerial;
    @NonNull
    public final android.widget.ImageButton btnSerialDelete;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText inputSerial;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAuthBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnAuth = (android.widget.Button) bindings[5];
        this.btnCancel = (android.widget.Button) bindings[4];
        this.btnSerial = (android.widget.Button) bindings[3];
        this.btnSerialDelete = (android.widget.ImageButton) bindings[2];
        this.inputSerial = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout marker tag has already been matched by bind, so it is cleared before the root
        // is tagged with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks flag 0 dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs: the flags go from -1 to 1 in the
            // constructor and to 0 after the pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a concurrent invalidateAll from being
            // lost; there are no expressions to apply afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the parent supply layout params and, when
        // attachToRoot is set, receive the view.
        return DataBindingUtil.<ActivityAuthBinding>inflate(inflater, com.bravarix.R.layout.activity_auth, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then validates it
        // through bind.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_auth, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that is not tagged with this layout's marker, e.g. the root of another layout,
        // throws instead of giving a binding with the wrong views.
        if (!"layout/activity_auth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAuthBinding(bindingComponent, view);
    }
}
