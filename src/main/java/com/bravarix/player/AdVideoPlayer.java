/*
 * Turns VideoView's single completion callback into a list. The constructor installs one listener
 * that calls every registered OnVideoCompletedListener, in the order they were added, each time
 * the video finishes.
 */
package com.bravarix.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/** The video view an ad plays in; it tells its listeners when the video has played to the end. */
public class AdVideoPlayer extends VideoView {

    public interface OnVideoCompletedListener {
        void onVideoCompleted();
    }

    private final List<OnVideoCompletedListener> mVideoCompletedListeners = new ArrayList<OnVideoCompletedListener>();

    public AdVideoPlayer(Context context) {
        this(context, null);
    }

    public AdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnCompletionListener on this view later replaces this listener, and the added
        // listeners then stop running; use addVideoCompletedListener instead.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                for (OnVideoCompletedListener listener : mVideoCompletedListeners) {
                    listener.onVideoCompleted();
                }
            }
        });
    }

    public void addVideoCompletedListener(OnVideoCompletedListener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        mVideoCompletedListeners.add(listener);
    }
}
