/* Stand-in for the VisualOn OSMP+ player SDK (com.visualon), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.visualon.OSMPPlayer;

public class VOOSMPType {
    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(0x01), VO_OSMP_DEC_VIDEO_IOMX(0x02), VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED(0x04),
        VO_OSMP_DEC_AUDIO_SW(0x10000);

        private final int value;

        VO_OSMP_DECODER_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_PLAYER_ENGINE { VO_OSMP_VOME2_PLAYER }

    public enum VO_OSMP_PREFERENCE { VO_OSMP_PREF_NO_SEEK_PRECISE }

    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE;

        public int getValue() {
            return ordinal();
        }
    }

    public enum VO_OSMP_SRC_FLAG { VO_OSMP_FLAG_SRC_OPEN_ASYNC }

    public enum VO_OSMP_SRC_FORMAT { VO_OSMP_SRC_AUTO_DETECT }

    public enum VO_OSMP_STATUS { VO_OSMP_STATUS_PLAYING }

    public enum VO_OSMP_ZOOM_MODE { VO_OSMP_ZOOM_ORIGINAL, VO_OSMP_ZOOM_LETTERBOX, VO_OSMP_ZOOM_FITWINDOW }
}
