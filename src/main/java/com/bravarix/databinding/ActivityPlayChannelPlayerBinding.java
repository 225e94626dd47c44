/*
 * Maps the views of the activity_play_channel_player layout onto typed, final fields. These cover
 * video and ad players, a media controller and a chat panel with its text field and list. The
 * static id table tells mapBindings which slot of its result array each view goes into, and the
 * constructor casts each slot into its field. The inflate overloads either go through
 * DataBindingUtil or inflate directly and then call bind, which rejects a root without the
 * expected layout tag. No variables or observable fields are bound, so a rebind only clears the
 * dirty flag.
 */
package com.bravarix.databinding;

import com.bravarix.R;

public class ActivityPlayChannelPlayerBinding extends android.databinding.ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index in the bindings array. Slot 0 is the root, which has no entry here, so
     * the 15 ids fill slots 1 to 15.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.land_video_layout, 1);
        sViewsWithIds.put(R.id.land_videoPlayerWithAdPlayback, 2);
        sViewsWithIds.put(R.id.land_livetv_ad_VideoPlayer, 3);
        sViewsWithIds.put(R.id.land_livetv_bratanor_ad_view, 4);
        sViewsWithIds.put(R.id.perpl_video_player, 5);
        sViewsWithIds.put(R.id.land_livetv_ad_progressBar, 6);
        sViewsWithIds.put(R.id.land_livetv_videoView, 7);
        sViewsWithIds.put(R.id.land_livetv_media_controller, 8);
        sViewsWithIds.put(R.id.land_livetv_chatting_layout, 9);
        sViewsWithIds.put(R.id.land_livetv_chatting_ch_number, 10);
        sViewsWithIds.put(R.id.land_livetv_chatting_program_name, 11);
        sViewsWithIds.put(R.id.land_livetv_chatting_close_btn, 12);
        sViewsWithIds.put(R.id.land_livetv_chatting_notice2, 13);
        sViewsWithIds.put(R.id.land_livetv_chatting_edittext, 14);
        sViewsWithIds.put(R.id.land_livetv_chatting_recyclerView, 15);
    }
    // views
    public final android.widget.ProgressBar landLivetvAdProgressBar;
    public final com.bravarix.player.AdVideoPlayer landLivetvAdVideoPlayer;
    public final android.widget.TextView landLivetvChattingChNumber;
    public final android.widget.ImageView landLivetvChattingCloseBtn;
    public final android.widget.EditText landLivetvChattingEdittext;
    public final android.widget.RelativeLayout landLivetvChattingLayout;
    public final android.widget.TextView landLivetvChattingNotice2;
    public final android.widget.TextView landLivetvChattingProgramName;
    public final android.support.v7.widget.RecyclerView landLivetvChattingRecyclerView;
    public final com.bratanor.BratanorVideoAd landLivetvBratanorAdView;
    public final com.bravarix.player.UniversalMediaController landLivetvMediaController;
    public final com.bravarix.player.UniversalVideoView landLivetvVideoView;
    public final android.widget.FrameLayout landVideoLayout;
    public final android.widget.RelativeLayout landVideoPlayerWithAdPlayback;
    /**
     * The root LinearLayout from slot 0, kept private because it has no entry in the id table.
     */
    private final android.widget.LinearLayout mboundView0;
    public final com.aldarex.perpl.view.PerplVideoAdView perplVideoPlayer;

    public ActivityPlayChannelPlayerBinding(android.databinding.DataBindingComponent bindingComponent,
            android.view.View root) {
        // The final 0 is the number of observable local fields, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0);
        // 16 slots: the root at index 0 plus the 15 mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.landLivetvAdProgressBar = (android.widget.ProgressBar) bindings[6];
        this.landLivetvAdVideoPlayer = (com.bravarix.player.AdVideoPlayer) bindings[3];
        this.landLivetvChattingChNumber = (android.widget.TextView) bindings[10];
        this.landLivetvChattingCloseBtn = (android.widget.ImageView) bindings[12];
        this.landLivetvChattingEdittext = (android.widget.EditText) bindings[14];
        this.landLivetvChattingLayout = (android.widget.RelativeLayout) bindings[9];
        this.landLivetvChattingNotice2 = (android.widget.TextView) bindings[13];
        this.landLivetvChattingProgramName = (android.widget.TextView) bindings[11];
        this.landLivetvChattingRecyclerView = (android.support.v7.widget.RecyclerView) bindings[15];
        this.landLivetvBratanorAdView = (com.bratanor.BratanorVideoAd) bindings[4];
        this.landLivetvMediaController = (com.bravarix.player.UniversalMediaController) bindings[8];
        this.landLivetvVideoView = (com.bravarix.player.UniversalVideoView) bindings[7];
        this.landVideoLayout = (android.widget.FrameLayout) bindings[1];
        this.landVideoPlayerWithAdPlayback = (android.widget.RelativeLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, so a later bind on this same view fails the
        // tag check.
        this.mboundView0.setTag(null);
        this.perplVideoPlayer = (com.aldarex.perpl.view.PerplVideoAdView) bindings[5];
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }
    /**
     * Starts at -1 (every bit set). invalidateAll narrows it to bit 0x1, and executeBindings
     * resets it to 0. All access holds this object's lock.
     */
    private long mDirtyFlags = -1;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only takes and clears the flags under the lock; with no expressions there is no view
        // update to apply.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityPlayChannelPlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayChannelPlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityPlayChannelPlayerBinding)android.databinding.DataBindingUtil.<ActivityPlayChannelPlayerBinding>inflate(inflater, com.bravarix.R.layout.activity_play_channel_player, root, attachToRoot, bindingComponent);
    }
    public static ActivityPlayChannelPlayerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayChannelPlayerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the inflated root must still carry its
        // layout tag.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_play_channel_player, null, false), bindingComponent);
    }
    public static ActivityPlayChannelPlayerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayChannelPlayerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root inflated from another layout, or one whose tag the constructor has already
        // cleared, gets a RuntimeException naming its actual tag.
        if (!"layout/activity_play_channel_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlayChannelPlayerBinding(bindingComponent, view);
    }
}
