/* Stand-in for the CodeN nPlayer SDK (com.coden.nplayerplus), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.coden.nplayerplus.define;

public class PLAYER_ENUM {
    public enum E_DECODER_MODE { SOFTWARE, HARDWARE }

    public enum E_RENDERER_MODE { AUTO }

    public enum E_VIDEO_SCREEN_MODE { FULL }

    public enum E_NETWORK_STATE { CONNECTED, DISCONNECTED }
}
