/* Stand-in for the CodeN nPlayer SDK (com.coden.nplayerplus), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.coden.nplayerplus.outinterface;

import com.coden.nplayerplus.process.NMediaPlayer;

public interface OnPreparedListener {
    void onPrepared(NMediaPlayer player);
}
