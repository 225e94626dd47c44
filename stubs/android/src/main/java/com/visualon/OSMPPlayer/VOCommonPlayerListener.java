/* Stand-in for the VisualOn OSMP+ player SDK (com.visualon), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.visualon.OSMPPlayer;

import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

public interface VOCommonPlayerListener {
    enum VO_OSMP_CB_EVENT_ID {
        VO_OSMP_CB_PLAY_COMPLETE, VO_OSMP_SRC_CB_OPEN_FINISHED, VO_OSMP_CB_SEEK_COMPLETE, VO_OSMP_CB_ERROR,
        VO_OSMP_SRC_CB_CONNECTION_FAIL, VO_OSMP_SRC_CB_DOWNLOAD_FAIL, VO_OSMP_SRC_CB_DRM_FAIL, VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR,
        VO_OSMP_SRC_CB_CONNECTION_REJECTED, VO_OSMP_SRC_CB_DRM_NOT_SECURE, VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL,
        VO_OSMP_CB_VIDEO_START_BUFFER, VO_OSMP_CB_VIDEO_STOP_BUFFER, VO_OSMP_CB_VIDEO_SIZE_CHANGED, VO_OSMP_CB_CODEC_NOT_SUPPORT,
        VO_OSMP_CB_VIDEO_RENDER_START, VO_OSMP_CB_LICENSE_FAIL;

        /**
         * This gives the constant's index in this list, 0 for the first. It is not the event code
         * the SDK assigns to each event.
         */
        public int getValue() {
            return ordinal();
        }
    }

    enum VO_OSMP_CB_SYNC_EVENT_ID { VO_OSMP_SRC_CB_SYNC_IO_HTTP_DOWNLOAD_FAIL }

    VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj);

    VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID id, int param1, int param2, Object obj);
}
