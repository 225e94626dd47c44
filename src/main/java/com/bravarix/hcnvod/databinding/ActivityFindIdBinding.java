/*
 * Holds typed references to the find-ID screen's root layout, toolbar, three text inputs and four
 * buttons, with no variables or observed fields. The constructor maps the nine views in one
 * mapBindings pass, clears the root's layout tag and schedules a first bind. Because nothing is
 * bound by expression, executeBindings only clears the dirty flag. Any handling of the inputs and
 * buttons is left to code that reads these public fields.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bravarix.R;

public class ActivityFindIdBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 are located by id; slot 0, the root, is located by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.bravarix.hcnvod.R.id.input_name, 2);
        sViewsWithIds.put(com.bravarix.hcnvod.R.id.btn_name_delete, 3);
        sViewsWithIds.put(com.bravarix.hcnvod.R.id.input_phone, 4);
        sViewsWithIds.put(com.bravarix.hcnvod.R.id.btn_phone_delete, 5);
        sViewsWithIds.put(com.bravarix.hcnvod.R.id.btn_auth, 6);
        sViewsWithIds.put(com.bravarix.hcnvod.R.id.input_auth, 7);
        sViewsWithIds.put(com.bravarix.hcnvod.R.id.btn_find_id, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageButton btnAuth;
    @NonNull
    public final Button btnFindId;
    @NonNull
    public final ImageButton btnNameDelete;
    @NonNull
    public final ImageButton btnPhoneDelete;
    @NonNull
    public final AppCompatEditText inputAuth;
    @NonNull
    public final AppCompatEditText inputName;
    @NonNull
    public final AppCompatEditText inputPhone;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    public ActivityFindIdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, because the layout declares no variables.
        super(bindingComponent, root, 0);
        // Nine slots: the tagged root at 0 plus the eight views listed in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnAuth = (ImageButton) bindings[6];
        this.btnFindId = (Button) bindings[8];
        this.btnNameDelete = (ImageButton) bindings[3];
        this.btnPhoneDelete = (ImageButton) bindings[5];
        this.inputAuth = (AppCompatEditText) bindings[7];
        this.inputName = (AppCompatEditText) bindings[2];
        this.inputPhone = (AppCompatEditText) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root held a binding tag, so it is the only view whose tag is cleared.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @CallSuper
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // A single bit that marks a rebind as pending until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @CallSuper
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is rejected and the value is ignored.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flag is the whole bind; afterwards hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFindIdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFindIdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFindIdBinding)DataBindingUtil.<ActivityFindIdBinding>inflate(inflater, R.layout.activity_find_id, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFindIdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFindIdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the result
        // through bind.
        return bind(inflater.inflate(R.layout.activity_find_id, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFindIdBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFindIdBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Rejects with a RuntimeException any view whose tag is not the activity_find_id root
        // marker, before any view is cast.
        if (!"layout/activity_find_id_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityFindIdBinding(bindingComponent, view);
    }
}
