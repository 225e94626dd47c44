/* Stand-in for ExoPlayer v1 and its demo-app player classes (com.google.android.exoplayer), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.google.android.exoplayer.demo.player;

import android.content.Context;

public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {
    public ExtractorRendererBuilder(Context context, String userAgent) {
    }
}
