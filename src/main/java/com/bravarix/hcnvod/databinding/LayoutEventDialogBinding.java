/*
 * Binds the event dialog layout's views to typed fields, so callers reach the close button, the
 * "not see today" row, the page indicator and the recycler view without looking them up. A binding
 * comes either from the static inflate overloads or from bind, which wraps an already inflated
 * view after checking its root tag. The constructor maps views by the ids registered in the static
 * block, then marks the binding dirty and requests a rebind. The view model is only stored and
 * returned, and executeBindings just resets the dirty flags.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.widget.EventDialog;
import com.bravarix.hcnvod.widget.recyclerview.CircleIndicator;

public class LayoutEventDialogBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, which needs no id
     * entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView btnClose;
    public final LinearLayout chkNotSeeToday;
    private EventDialog mViewModel;
    /**
     * Bit mask of pending rebind work, starting with every bit set; it is read and written only
     * while holding this instance's lock.
     */
    private long mDirtyFlags = -1L;
    public final CircleIndicator pageInidcator;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.page_inidcator, 2);
        sViewsWithIds.put(R.id.chk_not_see_today, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
    }

    public LayoutEventDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the array size: the root in slot 0 plus the four id-mapped views in slots 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnClose = (ImageView) bindings[4];
        this.chkNotSeeToday = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the layout tag means a later bind call on this same view fails the tag check;
        // setRootTag below ties this binding to the root instead.
        this.rootLayout.setTag(null);
        this.pageInidcator = (CircleIndicator) bindings[2];
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Leaves a nonzero dirty mask, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing replaces any other pending bit with bit 2 alone.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Id 1 is the view-model slot; any other id returns false so the caller knows this layout has
     * no such variable. A value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        switch (variableId) {
            case 1:
                setViewModel((EventDialog) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Only keeps the reference: no dirty bit is set and no rebind is requested.
     */
    public void setViewModel(@Nullable EventDialog ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Nullable
    public EventDialog getViewModel() {
        return this.mViewModel;
    }

    /**
     * No observable fields are registered, so a field change never marks the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the mask under the lock; no view is updated from it.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutEventDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEventDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding; the view is added to root
        // only when attachToRoot is true.
        return (LayoutEventDialogBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.layout_event_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutEventDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEventDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, then wraps the
        // result through bind.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_event_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutEventDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEventDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: after the constructor has cleared the root's tag, calling bind on that view
        // again finds null and throws.
        if ("layout/layout_event_dialog_0".equals(view.getTag())) {
            return new LayoutEventDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
