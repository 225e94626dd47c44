/* Stand-in for the NexPlayer SDK (com.nexstreaming.nexplayerengine), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.nexstreaming.nexplayerengine;

public class NexPictureTimingInfo {
}
