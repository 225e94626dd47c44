/* Stand-in for the VisualOn OSMP+ player SDK (com.visualon), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.visualon.OSMPPlayer;

public class VOOSMPOpenParam {
    public void setDecoderType(int type) {
    }
}
