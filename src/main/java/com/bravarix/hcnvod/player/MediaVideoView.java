/*
 * Tracks whether the current video has played to its end. The wrapped completion listener sets the
 * flag before it calls the caller's listener, and setVideoURI clears the flag for each new source,
 * so isCompleted answers for the video now loaded.
 */
package com.bravarix.hcnvod.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The VOD video view: a VideoView that also tells whether the video has played to its end. */
public class MediaVideoView extends VideoView {
    private boolean completed;

    public MediaVideoView(Context context) {
        super(context);
    }

    public MediaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        // The wrapper is installed even when the listener is null, so the flag is set on
        // completion whatever the caller passes.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                completed = true;
                if (listener != null) {
                    listener.onCompletion(mediaPlayer);
                }
            }
        });
    }

    @Override
    public void setVideoURI(Uri uri) {
        completed = false;
        super.setVideoURI(uri);
    }

    public boolean isCompleted() {
        return completed;
    }
}
