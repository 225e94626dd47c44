/*
 * Holds typed references to the question form's views: the title and question inputs, the button
 * row, and the cancel and post buttons. Nothing is bound from data, because setVariable rejects
 * every id and executeBindings only resets the dirty flag. Callers therefore read the inputs and
 * attach listeners through the public fields themselves. Create it with an inflate overload, or
 * wrap an inflated view with bind, which requires the root to carry this layout's tag.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravarix.hcnvod.R;

public class LayoutQuestionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnCancel;
    public final Button btnPost;
    public final LinearLayout buttonLayout;
    public final EditText inputQuestion;
    public final EditText inputTitle;
    /**
     * Dirty mask guarded by the instance lock; it starts with every bit set.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        // Ids for slots 1 to 5; the root takes slot 0 without an id.
        sViewsWithIds.put(R.id.input_title, 1);
        sViewsWithIds.put(R.id.input_question, 2);
        sViewsWithIds.put(R.id.button_layout, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_post, 5);
    }

    public LayoutQuestionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus the five id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCancel = (Button) bindings[4];
        this.btnPost = (Button) bindings[5];
        this.buttonLayout = (LinearLayout) bindings[3];
        this.inputQuestion = (EditText) bindings[2];
        this.inputTitle = (EditText) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag before setRootTag associates this binding with it; a second
        // bind on the same view then fails.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the mask nonzero, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // With no variables, bit 1 is the only bit this layout uses.
            this.mDirtyFlags = 1;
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
     * The layout declares no variables, so every id is reported as not set.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed fields exist, so field changes never dirty this binding.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only the mask is reset; no view changes here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and creates the binding, adding the view to root only when
        // attachToRoot is true.
        return (LayoutQuestionBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.layout_question, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so container layout params are not applied.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_question, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's, including a root this class has already
        // wrapped.
        if ("layout/layout_question_0".equals(view.getTag())) {
            return new LayoutQuestionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
