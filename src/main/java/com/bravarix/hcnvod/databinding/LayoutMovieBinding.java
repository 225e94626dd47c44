/*
 * Gives direct references to the movie tab's root RelativeLayout, its RecyclerView, movie button
 * and error ViewStub, each looked up once by id when the binding is built. Every inflate and bind
 * overload ends in the constructor. The constructor maps the view tree, links the stub proxy back
 * to this binding and marks the binding dirty. One dirty flag, guarded by the instance lock, is
 * shared by invalidateAll, hasPendingBindings and executeBindings. No variables are bound, so a
 * rebind clears that flag and forwards to the error stub's own binding once one exists.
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
 * Binds the movie tab: its list, the movie button and the error view.
 */
public class LayoutMovieBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the array from mapBindings. Slot 0 is kept for the
        // root, so recycler_view lands in slot 1, movie_btn in 2 and error_view_stub in 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.movie_btn, 2);
        sViewsWithIds.put(R.id.error_view_stub, 3);
    }
    // views
    @NonNull
    public final android.databinding.ViewStubProxy errorViewStub;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView movieBtn;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    public LayoutMovieBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 is the root plus the three ids above. It must stay one larger than the
        // number of entries in sViewsWithIds, or the casts below read the wrong slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.errorViewStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[3]);
        // Registers this binding as the stub's owner. executeBindings later reaches the stub's
        // binding through this same proxy.
        this.errorViewStub.setContainingBinding(this);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker string from the root's plain tag, which bind checked before
        // calling this constructor.
        this.mboundView0.setTag(null);
        this.movieBtn = (android.widget.TextView) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit in place of the all-ones value the field starts with.
                // hasPendingBindings then reports true until executeBindings runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is refused.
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
            // Reads and zeroes the flag under the same lock that invalidateAll uses. An
            // invalidation that races with this call is either consumed now or left set for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding returns null until the error stub has been inflated into a bound layout. Only
        // after that are the stub's pending bindings run as part of this pass.
        if (errorViewStub.getBinding() != null) {
            executeBindingsOn(errorViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static LayoutMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutMovieBinding>inflate(inflater, com.bravarix.R.layout.layout_movie, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMovieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the inflated root must carry the
        // layout marker tag.
        return bind(inflater.inflate(com.bravarix.R.layout.layout_movie, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMovieBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMovieBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, or with no tag, is rejected, and its tag appears in the
        // message. The check keeps the fixed slot casts in the constructor from running on a
        // different layout.
        if (!"layout/layout_movie_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMovieBinding(bindingComponent, view);
    }
}
