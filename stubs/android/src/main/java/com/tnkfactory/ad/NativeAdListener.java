/*
 * Stand-in for the TNK ad SDK (com.tnkfactory.ad), which no registry serves; only the members the
 * app calls. What a native ad tells its host; every call arrives on the main thread.
 */
package com.tnkfactory.ad;

public interface NativeAdListener {
    void onFailure(int errCode);

    void onLoad(NativeAdItem item);

    void onClick();

    void onShow();
}
