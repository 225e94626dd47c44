/* Stand-in for the NexPlayer SDK (com.nexstreaming.nexplayerengine), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.nexstreaming.nexplayerengine;

import android.content.Context;

/**
 * Each call here does nothing: init and isInitialized give false, most commands give -1 and
 * getters 0, whereas the NexPlayer SDK runs a playback engine.
 */
public class NexPlayer {
    public enum NexProperty {
        MAX_BW, TIMESTAMP_DIFFERENCE_VDISP_WAIT, TIMESTAMP_DIFFERENCE_VDISP_SKIP, AV_SYNC_OFFSET, PREFER_LANGUAGE_AUDIO, PREFER_LANGUAGE_TEXT, PREFER_BANDWIDTH, PREFER_AV, START_NEARESTBW, USERAGENT_STRING, IGNORE_CEA608_TEXTMODE_COMMAND, ENABLE_WEBVTT, WEBVTT_WAITOPEN, HLS_RUNMODE, ENABLE_CEA708, SUPPORT_EYE_PLEASER, ENABLE_TRACKDOWN, TRACKDOWN_VIDEO_RATIO, INITIAL_BUFFERING_DURATION, RE_BUFFERING_DURATION, AS_EARCOMFORT_AVAILABILITY
    }

    public static class NexErrorCode {
        private final int code;

        private NexErrorCode(int code) {
            this.code = code;
        }

        public static NexErrorCode fromIntegerValue(int code) {
            return new NexErrorCode(code);
        }

        public int getIntegerCode() {
            return code;
        }

        public String getDesc() {
            return "NexPlayer error " + code;
        }
    }

    public interface IListener {
        void onEndOfContent(NexPlayer mp);

        void onStartVideoTask(NexPlayer mp);

        void onTime(NexPlayer mp, int time);

        void onError(NexPlayer w, NexErrorCode errorcode);

        void onAudioRenderPrepared(NexPlayer mp);

        void onAudioRenderCreate(NexPlayer mp, int samplingRate, int channelNum);

        void onAudioRenderDelete(NexPlayer mp);

        void onTextRenderInit(NexPlayer mp, int type);

        void onTextRenderRender(NexPlayer mp, int index, NexClosedCaption caption);

        void onTimedMetaRenderRender(NexPlayer mp, NexID3TagInformation timedMeta);

        void onStatusReport(NexPlayer mp, int statusType, int parameter);

        void onSignalStatusChanged(NexPlayer mp, int oldSignalStatus, int newSignalStatus);

        void onStateChanged(NexPlayer mp, int oldState, int newState);

        void onPictureTimingInfo(NexPlayer mp, NexPictureTimingInfo[] pictureTimingInfo);

        void onRecordingErr(NexPlayer mp, int errorcode);

        void onRecordingEnd(NexPlayer mp, int arg1);

        void onRecording(NexPlayer mp, int arg1, int arg2);

        void onTimeshiftErr(NexPlayer mp, int errorcode);

        void onTimeshift(NexPlayer mp, int arg1, int arg2);

        void onDownloaderError(NexPlayer mp, int errorcode, int param);

        void onDownloaderAsyncCmdComplete(NexPlayer mp, int command, int result, int param);

        void onDownloaderEventBegin(NexPlayer mp, int id, int param);

        void onDownloaderEventProgress(NexPlayer mp, int id, int state, long recvbytesCount, long param);

        void onDownloaderEventComplete(NexPlayer mp, int id);

        void onDownloaderEventState(NexPlayer mp, int id, int state);

        void onHTTPRequest(NexPlayer mp, String HTTPReq);

        void onHTTPResponse(NexPlayer mp, String HTTPRes);

        void onProgramTime(NexPlayer mp, String absoluteTime, int relativeTime);

        void onStartAudioTask(NexPlayer mp);

        String onModifyHttpRequest(NexPlayer mp, int mediaType, Object url);

        void onVideoRenderPrepared(NexPlayer mp);

        void onVideoRenderCreate(NexPlayer mp, int videoWidth, int videoHeight, Object displayView);

        void onVideoRenderDelete(NexPlayer mp);

        void onVideoRenderRender(NexPlayer mp);

        void onVideoRenderCapture(NexPlayer mp, int width, int height, int dataType, Object pixels);

        void onAsyncCmdComplete(NexPlayer mp, int command, int cmdResult, int Param1, int Param2);

        void onRTSPCommandTimeOut(NexPlayer mp);

        void onPauseSupervisionTimeOut(NexPlayer mp);

        void onDataInactivityTimeOut(NexPlayer mp);

        void onBufferingBegin(NexPlayer mp);

        void onBufferingEnd(NexPlayer mp);

        void onBuffering(NexPlayer mp, int percent);
    }

    public interface IVideoRendererListener {
        void onVideoRenderPrepared(NexPlayer mp);

        void onVideoRenderCreate(NexPlayer mp, int videoWidth, int videoHeight, Object displayView);

        void onVideoRenderDelete(NexPlayer mp);

        void onVideoRenderRender(NexPlayer mp);

        void onVideoRenderCapture(NexPlayer mp, int width, int height, int dataType, Object pixels);
    }

    public boolean init(Context context, int logLevel) {
        return false;
    }

    public boolean isInitialized() {
        return false;
    }

    public int setLicenseBuffer(String license) {
        return -1;
    }

    public void setNexALFactory(NexALFactory factory) {
    }

    /**
     * The listener is ignored, so no IListener callback ever fires, unlike the SDK, which reports
     * errors, state changes and end of content through it.
     */
    public void setListener(IListener listener) {
    }

    public void setDebugLogs(int codecLog, int rendererLog, int protocolLog) {
    }

    public void setProperty(NexProperty property, int value) {
    }

    public void setProperty(NexProperty property, String value) {
    }

    public int getProperty(NexProperty property) {
        return 0;
    }

    public void setProperties(int property, int value) {
    }

    public void setProperties(int property, String value) {
    }

    /**
     * Gives -1 and opens nothing; start, seek, stop, pause, resume and close likewise give -1, and
     * getState always gives 0.
     */
    public int open(String path, String smiPath, String externalPdPath, int type, int transportType, int bufferingTime) {
        return -1;
    }

    public int start(int msec) {
        return -1;
    }

    public int seek(int msec) {
        return -1;
    }

    public int stop() {
        return -1;
    }

    public int pause() {
        return -1;
    }

    public int resume() {
        return -1;
    }

    public int close() {
        return -1;
    }

    public void release() {
    }

    public int getState() {
        return 0;
    }

    /**
     * A new object with every field 0 on each call, not the details of any opened content.
     */
    public NexContentInformation getContentInfo() {
        return new NexContentInformation();
    }

    public int getContentInfoInt(int index) {
        return 0;
    }

    public int audioSetParam(int command, int param1, int param2) {
        return -1;
    }

    public int playspeedcontrol(int speed) {
        return -1;
    }

    public int GetRenderMode() {
        return 0;
    }
}
