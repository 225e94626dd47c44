/*
 * Holds the views of one expandable notice group row: the title, the update time and the arrow
 * image. Callers use inflate or bind, and both paths end in the constructor, which fills each
 * field from a fixed slot and requests a first rebind. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty flag under the instance lock. No data is bound, so a rebind only
 * resets that flag.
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
 * Binds an expandable group row: title, date and the arrow that shows the expanded state.
 */
public class LayoutNoticeGroupItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slots follow the order of the puts: notice_title is 1, update_time is 2 and
        // arrow_btn is 3, with 0 left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notice_title, 1);
        sViewsWithIds.put(R.id.update_time, 2);
        sViewsWithIds.put(R.id.arrow_btn, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView arrowBtn;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView noticeTitle;
    @NonNull
    public final android.widget.TextView updateTime;

    public LayoutNoticeGroupItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots are needed: the root plus the three ids. A missing view leaves its slot null,
        // and the matching field is then null despite its annotation.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are filled by slot, not in declaration order. arrowBtn reads slot 3 even though
        // it is assigned first.
        this.arrowBtn = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout marker that bind checked from the root's plain tag.
        this.mboundView0.setTag(null);
        this.noticeTitle = (android.widget.TextView) bindings[1];
        this.updateTime = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones, and this narrows it to the single bit used by this
                // layout.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work pending until executeBindings has zeroed the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is rejected with false.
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
            // The snapshot and the reset happen inside one synchronized block, so a concurrent
            // invalidateAll cannot be lost between them.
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
    public static LayoutNoticeGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNoticeGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the optional parent through. With attachToRoot true the row is added to it
        // immediately.
        return DataBindingUtil.<LayoutNoticeGroupItemBinding>inflate(inflater, com.bravarix.R.layout.layout_notice_group_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutNoticeGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNoticeGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and validates the result through bind.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_notice_group_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutNoticeGroupItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNoticeGroupItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted. Anything else, including a
        // null tag, throws with the tag in the message.
        if (!"layout/layout_notice_group_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutNoticeGroupItemBinding(bindingComponent, view);
    }
}
