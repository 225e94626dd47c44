/*
 * Binds the contents-detail screen's views to a ContentsDetailViewModel and routes six clickable
 * views back to that model. The constructor collects every view from the inflated tree in one
 * mapBindings pass, then invalidateAll schedules a first bind. setViewModel and property changes
 * reported by the model set bits in mDirtyFlags. executeBindings later reads and clears those bits
 * under the object lock, copies the model's strings and flags into text and visibility on the
 * views, and attaches the click listeners only on a full rebind. Clicks go through
 * _internalCallbackOnClick, which reads the current model at click time, so replacing the model
 * needs no listener changes.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.ui.detail.ContentsDetailViewModel;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;

/**
 * It is also the OnClickListener.Listener for its own callback objects, so every bound click ends
 * in _internalCallbackOnClick here.
 */
public class ActivityContentsDetailBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings gets null for them.
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and stored at slots 24
        // to 26 of the bindings array; slots 0 to 23 are found through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_blur, 24);
        sViewsWithIds.put(R.id.series_recycler_view, 25);
        sViewsWithIds.put(R.id.error_view_stub, 26);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    public final ViewStubProxy errorViewStub;
    @NonNull
    public final ImageView imgBlur;
    @NonNull
    public final LinearLayout rentLayout;
    @NonNull
    public final LoadMoreRecyclerView seriesRecyclerView;
    // variables
    private ContentsDetailViewModel mViewModel;
    /**
     * Bit 0x1 means the view model or one of its properties changed, and bit 0x2 means a full
     * rebind from invalidateAll. The field starts at -1, with all bits set, so hasPendingBindings
     * reports true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback12;

    public ActivityContentsDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, slot 0, which setViewModel uses for the view model.
        super(bindingComponent, root, 1);
        // 27 is the total slot count: 24 tagged views plus the three id-only views from
        // sViewsWithIds. For example, slot 26 holds the error ViewStub.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.errorViewStub = new ViewStubProxy((ViewStub) bindings[26]);
        // Lets the binding of the layout inflated from this stub be flushed from executeBindings
        // below.
        this.errorViewStub.setContainingBinding(this);

        this.imgBlur = (ImageView) bindings[24];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view, which frees the
        // view's tag. imgBlur, seriesRecyclerView and the stub were found by id and keep their
        // tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (Button) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (Button) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Slot 8 is a tagged view that also has an id, which is why it is public while its tagged
        // neighbours stay private.
        this.rentLayout = (LinearLayout) bindings[8];
        this.rentLayout.setTag(null);
        this.seriesRecyclerView = (LoadMoreRecyclerView) bindings[25];
        // Marks the root view so DataBindingUtil can later find this binding from it.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 5);
        // Each listener carries the source id that _internalCallbackOnClick receives: 1 score, 2
        // series left, 3 series right, 4 play, 5 preview, 6 purchase. executeBindings attaches
        // them to views 7, 14, 15, 16, 18 and 19 in that order.
        mCallback16 = new OnClickListener(this, 6);
        mCallback13 = new OnClickListener(this, 3);
        mCallback14 = new OnClickListener(this, 4);
        mCallback11 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 2);
        // Runs last, after every view field is assigned, because the first bind touches all of
        // them.
        invalidateAll();
    }

    @CallSuper
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, leaving only 0x2, which executeBindings treats both as
                // "reread the model" and as "attach listeners".
                mDirtyFlags = 0x2L;
        }
        // Only schedules the work; the views change once executeBindings runs.
        requestRebind();
    }

    @CallSuper
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set counts as pending, including one raised while a bind was running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts; any other id returns false so the caller
        // can tell the variable was not taken. An object that is not a ContentsDetailViewModel
        // makes the cast throw.
        switch (variableId) {
            case 1 :
                setViewModel((ContentsDetailViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ContentsDetailViewModel ViewModel) {
        // Moves the property observer from the previous model to this one in slot 0. Passing null
        // just removes it, and the next bind then writes nulls and the false-branch visibilities.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Sets only 0x1, so the next bind rereads the model but does not reattach click
            // listeners, which do not hold a particular model.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding object itself that its viewModel variable changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public ContentsDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ContentsDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContentsDetailViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; a notification carrying any other id
            // returns false and requests nothing.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A change that arrives while views are being set
            // raises mDirtyFlags again, which leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDuration = null;
        boolean viewModelSeriesYn = false;
        java.lang.String viewModelDirector = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelActors = null;
        java.lang.String viewModelAge = null;
        java.lang.String viewModelGenre = null;
        java.lang.String viewModelRentDate = null;
        int viewModelAvailablePlayViewVISIBLEViewGONE = 0;
        boolean viewModelAvailablePlay = false;
        java.lang.String viewModelSummary = null;
        int viewModelSeriesYnViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPrice = null;
        java.lang.String viewModelPublish = null;
        boolean viewModelFreeVod = false;
        java.lang.String viewModelRating = null;
        java.lang.String viewModelImageUrl = null;
        int viewModelFreeVodViewGONEViewVISIBLE = 0;
        int viewModelAvailablePlayViewGONEViewVISIBLE = 0;
        com.bravarix.hcnvod.ui.detail.ContentsDetailViewModel viewModel = mViewModel;

        // Either 0x1 or 0x2 forces a full reread of the model.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model every string stays null and every flag stays false. The play
            // button then ends up GONE, its alternative layout VISIBLE, and the price views
            // VISIBLE.
            if (viewModel != null) {
                // read viewModel.duration
                viewModelDuration = viewModel.getDuration();
                // read viewModel.seriesYn
                viewModelSeriesYn = viewModel.isSeriesYn();
                // read viewModel.director
                viewModelDirector = viewModel.getDirector();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.actors
                viewModelActors = viewModel.getActors();
                // read viewModel.age
                viewModelAge = viewModel.getAge();
                // read viewModel.genre
                viewModelGenre = viewModel.getGenre();
                // read viewModel.rentDate
                viewModelRentDate = viewModel.getRentDate();
                // read viewModel.availablePlay
                viewModelAvailablePlay = viewModel.isAvailablePlay();
                // read viewModel.summary
                viewModelSummary = viewModel.getSummary();
                // read viewModel.price
                viewModelPrice = viewModel.getPrice();
                // read viewModel.publish
                viewModelPublish = viewModel.getPublish();
                // read viewModel.freeVod
                viewModelFreeVod = viewModel.isFreeVod();
                // read viewModel.rating
                viewModelRating = viewModel.getRating();
                // read viewModel.imageUrl
                viewModelImageUrl = viewModel.getImageUrl();
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelSeriesYn ? 0x20L : 0x10L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelAvailablePlay ? (0x8L | 0x200L): (0x4L | 0x100L);
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelFreeVod ? 0x80L : 0x40L;
            }
            // Example: seriesYn true makes views 12 and 13 VISIBLE. availablePlay true shows view
            // 16 and hides view 17, so those two are always opposite. freeVod true hides the price
            // text, view 5 and rentLayout.
            viewModelSeriesYnViewVISIBLEViewGONE = viewModelSeriesYn ? android.view.View.VISIBLE : android.view.View.GONE;
            viewModelAvailablePlayViewVISIBLEViewGONE = viewModelAvailablePlay ? android.view.View.VISIBLE : android.view.View.GONE;
            viewModelAvailablePlayViewGONEViewVISIBLE = viewModelAvailablePlay ? android.view.View.GONE : android.view.View.VISIBLE;
            viewModelFreeVodViewGONEViewVISIBLE = viewModelFreeVod ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The image view and URL are handed to FragmentVOD.loadImage instead of a view setter;
            // the URL is null when there is no model.
            com.bravarix.fragmentHCNvod.FragmentVOD.loadImage(this.mboundView1, viewModelImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelPublish);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelPrice);
            // Views 11, 5 and rentLayout share the freeVod-derived value, so they are always shown
            // or hidden together.
            this.mboundView11.setVisibility(viewModelFreeVodViewGONEViewVISIBLE);
            this.mboundView12.setVisibility(viewModelSeriesYnViewVISIBLEViewGONE);
            this.mboundView13.setVisibility(viewModelSeriesYnViewVISIBLEViewGONE);
            this.mboundView16.setVisibility(viewModelAvailablePlayViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(viewModelAvailablePlayViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, viewModelGenre);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelDirector);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelActors);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, viewModelSummary);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelAge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDuration);
            this.mboundView5.setVisibility(viewModelFreeVodViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelRating);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelRentDate);
            this.rentLayout.setVisibility(viewModelFreeVodViewGONEViewVISIBLE);
        }
        // Only a full rebind (0x2) sets listeners. Because the listeners are final and look up
        // mViewModel when clicked, setting them once per invalidateAll is enough.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView14.setOnClickListener(mCallback12);
            this.mboundView15.setOnClickListener(mCallback13);
            this.mboundView16.setOnClickListener(mCallback14);
            this.mboundView18.setOnClickListener(mCallback15);
            this.mboundView19.setOnClickListener(mCallback16);
            this.mboundView7.setOnClickListener(mCallback11);
        }
        // Once the error stub has been inflated with its own binding, that binding is flushed in
        // the same pass. Before inflation getBinding returns null and this step is skipped.
        if (errorViewStub.getBinding() != null) {
            executeBindingsOn(errorViewStub.getBinding());
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local once, so the null check and the call see the
        // same model even if setViewModel runs meanwhile. With no model set, the click does
        // nothing.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.bravarix.hcnvod.ui.detail.ContentsDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPreview(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.bravarix.hcnvod.ui.detail.ContentsDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPurchase(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.bravarix.hcnvod.ui.detail.ContentsDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSeriesRight(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.bravarix.hcnvod.ui.detail.ContentsDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPlay(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.bravarix.hcnvod.ui.detail.ContentsDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickScore(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.bravarix.hcnvod.ui.detail.ContentsDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSeriesLeft(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * These views are bound only through expressions; the number in each name matches its slot in
     * the bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView15;
    @NonNull
    private final android.widget.Button mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.Button mboundView18;
    @NonNull
    private final android.widget.Button mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageButton mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Uses DataBindingUtil's default component. The overload below inflates through
     * DataBindingUtil, so root and attachToRoot behave as they do in LayoutInflater.
     */
    @NonNull
    public static ActivityContentsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContentsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityContentsDetailBinding)DataBindingUtil.<ActivityContentsDetailBinding>inflate(inflater, com.bravarix.R.layout.activity_contents_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContentsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContentsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the result
        // through bind.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_contents_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityContentsDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContentsDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // The root of activity_contents_detail carries this tag. Any other view, or one whose tag
        // was cleared, is rejected with a RuntimeException before the constructor's casts run.
        if (!"layout/activity_contents_detail_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityContentsDetailBinding(bindingComponent, view);
    }
}
