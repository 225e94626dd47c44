/* Stand-in for ExoPlayer v1 and its demo-app player classes (com.google.android.exoplayer), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilitiesReceiver {
    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
    }

    public void register() {
    }

    public void unregister() {
    }
}
