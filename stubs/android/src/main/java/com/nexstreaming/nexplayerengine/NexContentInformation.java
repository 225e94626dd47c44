/* Stand-in for the NexPlayer SDK (com.nexstreaming.nexplayerengine), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.nexstreaming.nexplayerengine;

public class NexContentInformation {
    public int mMediaType;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mVideoCodec;
    public int mVideoCodecClass;
}
