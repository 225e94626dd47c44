/* Stand-in for the NCG DRM native core's helper callback, which is not to be had: the stand-in core (NcgCoreWrapper) calls nothing on it. */
package com.privofen.ncg.jni;

public class NcgSdkHelperCallback {
}
