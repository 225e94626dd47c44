/* Stand-in for the CodeN nPlayer SDK (com.coden.nplayerplus), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.coden.nplayerplus.outinterface;

import com.coden.nplayerplus.define.PLAYER_NOTIFY_VALUE;

public interface PlayerListener {
    void onPlayTimeNotify(float currentTime, float totalTime);

    void onPlayStatusNotify(PLAYER_NOTIFY_VALUE.E_PLAY_NOTIFY notifyID);

    void onPlayErrorNotify(PLAYER_NOTIFY_VALUE.E_ERROR_NOTIFY notifyID, String msg);
}
