/* Stand-in for the CodeN nPlayer SDK (com.coden.nplayerplus), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.coden.nplayerplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.coden.nplayerplus.process.NMediaPlayer;

public class NPlayerView extends SurfaceView {
    public NMediaPlayer NMediaPlayer = new NMediaPlayer();
    public Authentication Auth = new Authentication();

    public NPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Authentication {
        public void init_data(Context context, String apiKey, String domain, String extra) {
        }
    }
}
