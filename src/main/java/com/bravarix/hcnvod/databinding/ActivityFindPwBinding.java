/*
 * Gives the find-password screen typed references to its views, so callers need no id lookups.
 * Each inflate overload and each bind overload ends in the constructor. There, mapBindings fills a
 * nine-slot array using the id-to-slot table from the static block, and every slot is cast into a
 * field. The layout declares no variables or observed fields, so the dirty flag only records
 * whether the first binding pass has run, and executeBindings clears it without touching any view.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.hcnvod.R;

public class ActivityFindPwBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnEmail;
    @NonNull
    public final ImageButton btnEmailDelete;
    @NonNull
    public final Button btnFindPw;
    @NonNull
    public final AppCompatEditText inputAuth;
    @NonNull
    public final AppCompatEditText inputEmail;
    @NonNull
    public final TextView inputName;
    @NonNull
    public final TextView inputPhone;
    /**
     * Holds the pending-rebind bits, where 0 means nothing is pending; every read and write takes
     * the instance lock so hasPendingBindings and executeBindings agree.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout pwLayout;

    public ActivityFindPwBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The 9 is the slot count, 0 through 8. Slot 0 is the root and the other eight come from
        // sViewsWithIds; for example R.id.input_email maps to 1, so bindings[1] becomes
        // inputEmail.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnEmail = (Button) bindings[3];
        this.btnEmailDelete = (ImageButton) bindings[2];
        this.btnFindPw = (Button) bindings[8];
        this.inputAuth = (AppCompatEditText) bindings[7];
        this.inputEmail = (AppCompatEditText) bindings[1];
        this.inputName = (TextView) bindings[5];
        this.inputPhone = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, so a later direct call to bind with this same
        // view fails the tag check and throws.
        this.mboundView0.setTag((Object) null);
        this.pwLayout = (LinearLayout) bindings[4];
        setRootTag(root);
        // Overwrites the -1 set above with 1 and schedules a rebind, so hasPendingBindings stays
        // true until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The layout has no variables, so every variable id is rejected with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Nothing observable is bound, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the flags and zeroes them under the lock; no view is updated because
     * there are no expressions to evaluate.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFindPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the process-wide default component and leaves the work to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFindPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from com.bravarix.R, while view ids come from the imported
        // com.bravarix.hcnvod.R.
        return (ActivityFindPwBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.activity_find_pw, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFindPwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFindPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind, so the inflated
        // root must carry the expected tag or this throws.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_find_pw, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFindPwBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFindPwBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Putting the literal first means a null tag fails the check instead of causing a
        // NullPointerException; a null tag or any other layout's tag falls through to the
        // exception, which reports the tag it found.
        if ("layout/activity_find_pw_0".equals(view.getTag())) {
            return new ActivityFindPwBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Keys are view ids and values are slots in the bindings array; the root takes slot 0 and
        // has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_email, 1);
        sViewsWithIds.put(R.id.btn_email_delete, 2);
        sViewsWithIds.put(R.id.btn_email, 3);
        sViewsWithIds.put(R.id.pw_layout, 4);
        sViewsWithIds.put(R.id.input_name, 5);
        sViewsWithIds.put(R.id.input_phone, 6);
        sViewsWithIds.put(R.id.input_auth, 7);
        sViewsWithIds.put(R.id.btn_find_pw, 8);
    }
}
