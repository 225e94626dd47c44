/* Stand-in for the NexPlayer sample app's engine-library loader, which the Nex adapter uses and no registry serves: it loads nothing. */
package com.privofen.ncg2.playerlib;

import android.app.Activity;

class PlayerEnginePreLoader {
    static boolean isLoaded() {
        return false;
    }

    static void Load(String dataDir, Activity activity, int codecMode) {
    }

    static void deleteAPKAsset(Activity activity) {
    }
}
