/*
 * Gives the pay-password settings screen typed access to two password fields, their clear buttons
 * and a completion button. Inflating or binding leads to the constructor, where mapBindings fills
 * a seven-slot array guided by the static id table and each slot is cast into a field. The layout
 * declares no variables or observables, so the dirty flag only marks whether the first binding
 * pass, which changes no views, has happened.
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
import android.widget.RelativeLayout;

import com.bravarix.hcnvod.R;

public class ActivitySettingPayPwBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final ImageButton btnPw2Delete;
    @NonNull
    public final ImageButton btnPwDelete;
    @NonNull
    public final AppCompatEditText inputPw;
    @NonNull
    public final AppCompatEditText inputPw2;
    /**
     * Non-zero means a rebind is pending; it is only touched inside synchronized blocks on this
     * instance.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivitySettingPayPwBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Asks for seven slots. Slot 0 is the root RelativeLayout, slot 1 is an inner LinearLayout
        // with no entry in sViewsWithIds, and slots 2 through 6 are found by id; for example
        // R.id.btn_complete maps to 6, so bindings[6] becomes btnComplete.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnComplete = (Button) bindings[6];
        this.btnPw2Delete = (ImageButton) bindings[5];
        this.btnPwDelete = (ImageButton) bindings[3];
        this.inputPw = (AppCompatEditText) bindings[2];
        this.inputPw2 = (AppCompatEditText) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clears the plain tag on both container views once mapping is done; neither container is
        // exposed as a public field.
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        // Leaves the flag at 1, replacing the -1 assigned before mapping, and requests a rebind.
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
     * There are no variables, so every variable id gets false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears pending flags; with no expressions, nothing else is done.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySettingPayPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingPayPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Takes the layout id from com.bravarix.R, while the view ids in the static block come
        // from the imported com.bravarix.hcnvod.R.
        return (ActivitySettingPayPwBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.activity_setting_pay_pw, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingPayPwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingPayPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent and no attach, and sends the result through bind and its tag check.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_setting_pay_pw, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySettingPayPwBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingPayPwBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the root of activity_setting_pay_pw. A null tag or a different tag goes to
        // the throw, whose message includes the tag found.
        if ("layout/activity_setting_pay_pw_0".equals(view.getTag())) {
            return new ActivitySettingPayPwBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Registers only five ids, for slots 2 to 6; slots 0 and 1 are the two containers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_pw, 2);
        sViewsWithIds.put(R.id.btn_pw_delete, 3);
        sViewsWithIds.put(R.id.input_pw2, 4);
        sViewsWithIds.put(R.id.btn_pw2_delete, 5);
        sViewsWithIds.put(R.id.btn_complete, 6);
    }
}
