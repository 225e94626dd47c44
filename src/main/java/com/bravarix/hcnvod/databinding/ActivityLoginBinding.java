/*
 * Gives the login screen typed access to nine views under a LinearLayout root. There are two
 * AppCompatEditText fields, each with an ImageButton that deletes it, a save-id CheckBox and the
 * login Button. Three TextViews cover find-id, find-password and sign-up. bind checks the root's
 * tag and hands it to the constructor, which takes each view from a ten-slot array and requests a
 * first rebind. Nothing is bound to data, so a rebind only clears the dirty flag, and this class
 * never touches text, clicks or the check state.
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
 * Binds the login form: id and password with their delete buttons, save-id, login, find-id, find-
 * password and sign-up.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 9 after the root in slot 0, so mapBindings is asked for 10. Adding a
        // view means adding both an entry here and a slot there.
        sViewsWithIds.put(R.id.input_id, 1);
        sViewsWithIds.put(R.id.btn_id_delete, 2);
        sViewsWithIds.put(R.id.input_pw, 3);
        sViewsWithIds.put(R.id.btn_pw_delete, 4);
        sViewsWithIds.put(R.id.check_save_id, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.btn_find_id, 7);
        sViewsWithIds.put(R.id.btn_find_pw, 8);
        sViewsWithIds.put(R.id.btn_signup, 9);
    }
    // views
    @NonNull
    public final android.widget.TextView btnFindId;
    @NonNull
    public final android.widget.TextView btnFindPw;
    @NonNull
    public final android.widget.ImageButton btnIdDelete;
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    public final android.widget.ImageButton btnPwDelete;
    @NonNull
    public final android.widget.TextView btnSignup;
    @NonNull
    public final android.widget.CheckBox checkSaveId;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText inputId;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText inputPw;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the array from the root's tree; each field below is cast from its slot, so a view
        // whose type changes in the layout fails here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnFindId = (android.widget.TextView) bindings[7];
        this.btnFindPw = (android.widget.TextView) bindings[8];
        // The two delete buttons are ImageButtons, while find-id, find-password and sign-up are
        // plain TextViews rather than Buttons.
        this.btnIdDelete = (android.widget.ImageButton) bindings[2];
        this.btnLogin = (android.widget.Button) bindings[6];
        this.btnPwDelete = (android.widget.ImageButton) bindings[4];
        this.btnSignup = (android.widget.TextView) bindings[9];
        this.checkSaveId = (android.widget.CheckBox) bindings[5];
        this.inputId = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.inputPw = (android.support.v7.widget.AppCompatEditText) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, so bind rejects this root if it is bound again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Returns false for each id, as no variable is declared.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags out under the lock; no view is updated, since none is bound to an
        // expression.
        synchronized(this) {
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
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_login into root, attached only when attachToRoot is
        // true, and creates the binding for that layout id.
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, com.bravarix.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the root's layout_ attributes get no LayoutParams; the view is then
        // checked and wrapped by bind.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the tag layout/activity_login_0 ends in a RuntimeException naming its
        // actual tag.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
