package com.bravarix.hcnvod.player;

import android.content.Context;
import android.util.AttributeSet;

/** The VOD player's ad video view: the app's AdVideoPlayer, under the name this package uses. */
public class AdVideoPlayer extends com.bravarix.player.AdVideoPlayer {
    public AdVideoPlayer(Context context) {
        super(context);
    }

    public AdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
