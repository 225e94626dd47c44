/* Stand-in for the VisualOn OSMP+ player SDK (com.visualon), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.visualon.OSMPPlayer;

import android.content.Context;

public class VOOSMPInitParam {
    public void setContext(Context context) {
    }

    public void setLibraryPath(String path) {
    }
}
