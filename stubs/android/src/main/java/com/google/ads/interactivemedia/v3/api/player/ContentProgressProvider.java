/*
 * Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api), which no registry serves;
 * only the members the app calls. The app tells the SDK where its content is.
 */
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
