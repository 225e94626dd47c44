/*
 * Stand-in for the native libraries the NCG DRM agent loads (libsqlcipher.so, libNCG2_JNI.so),
 * which are not to be had. The build compiles this file into both, for the host it runs on, so
 * that the agent's System.loadLibrary calls find them; the DRM core they would hold is the
 * pure-Java stand-in com.privofen.ncg.jni.NcgCoreWrapper.
 */
int ncg_stand_in_library(void) {
    return 0;
}
