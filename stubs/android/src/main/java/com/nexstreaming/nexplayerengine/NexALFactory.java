/* Stand-in for the NexPlayer SDK (com.nexstreaming.nexplayerengine), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.nexstreaming.nexplayerengine;

import android.content.Context;

public class NexALFactory {
    public boolean init(Context context, String model, int renderMode, int logLevel, int colorFormat) {
        return false;
    }

    public void release() {
    }
}
