/*
 * Binds the terms-agreement screen. It has six consent check boxes, three text views beside the
 * individual terms and an agree button. bind or either inflate path reaches the constructor, which
 * has mapBindings fill an eleven-slot array from the static id table and casts the slots into
 * fields. No variables or observables exist, so the binding pass only clears the pending flag and
 * changes no views.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.hcnvod.R;

public class ActivityTermsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnAgree;
    @NonNull
    public final CheckBox checkAllTerms;
    @NonNull
    public final CheckBox checkBusinessAlliance;
    @NonNull
    public final CheckBox checkEvent;
    @NonNull
    public final CheckBox checkPrivacy;
    @NonNull
    public final CheckBox checkSingup;
    @NonNull
    public final CheckBox checkTerms;
    /**
     * A pending flag read and written only under the instance lock; non-zero makes
     * hasPendingBindings return true.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView txtBusinessAlliance;
    @NonNull
    public final TextView txtPrivacy;
    @NonNull
    public final TextView txtTerms;

    public ActivityTermsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Asks for eleven slots, the root at 0 plus ten ids. For example, R.id.check_singup maps
        // to 8, so bindings[8] becomes checkSingup, and R.id.btn_agree maps to 10 for btnAgree.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnAgree = (Button) bindings[10];
        this.checkAllTerms = (CheckBox) bindings[1];
        this.checkBusinessAlliance = (CheckBox) bindings[6];
        this.checkEvent = (CheckBox) bindings[9];
        this.checkPrivacy = (CheckBox) bindings[4];
        this.checkSingup = (CheckBox) bindings[8];
        this.checkTerms = (CheckBox) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag after mapping means a second direct bind on this view
        // would throw.
        this.mboundView0.setTag((Object) null);
        this.txtBusinessAlliance = (TextView) bindings[7];
        this.txtPrivacy = (TextView) bindings[5];
        this.txtTerms = (TextView) bindings[3];
        setRootTag(root);
        // Replaces the -1 with 1 and requests a rebind that runs executeBindings later.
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
     * No variables exist, so every variable id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No observed fields exist, so a field change never causes a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only takes and zeroes the flags under the lock; there is nothing to apply to the views.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id is taken from com.bravarix.R, while the view ids use
        // com.bravarix.hcnvod.R.
        return (ActivityTermsBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.activity_terms, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then passes the root to bind for the tag
        // check.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_terms, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTermsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTermsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the activity_terms root passes. A null tag or a foreign tag falls through to the
        // RuntimeException carrying that tag.
        if ("layout/activity_terms_0".equals(view.getTag())) {
            return new ActivityTermsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Ten entries for slots 1 to 10, each check box followed by its text view where it has
        // one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_all_terms, 1);
        sViewsWithIds.put(R.id.check_terms, 2);
        sViewsWithIds.put(R.id.txt_terms, 3);
        sViewsWithIds.put(R.id.check_privacy, 4);
        sViewsWithIds.put(R.id.txt_privacy, 5);
        sViewsWithIds.put(R.id.check_business_alliance, 6);
        sViewsWithIds.put(R.id.txt_business_alliance, 7);
        sViewsWithIds.put(R.id.check_singup, 8);
        sViewsWithIds.put(R.id.check_event, 9);
        sViewsWithIds.put(R.id.btn_agree, 10);
    }
}
