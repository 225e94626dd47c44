/*
 * Adapts the Ncg2Player contract to a CODEN NPlayerView and its NMediaPlayer. init() builds the
 * view, registers the two listener objects, authenticates with the API key and picks a software or
 * hardware decoder from the flag that setSwCodecMode sets, so that flag must be set before init.
 * setDataSource resolves the path through the agent's local web server according to the detected
 * content type and hands the resulting URL to the player. The control methods forward to
 * NMediaPlayer and convert between this library's milliseconds and CODEN's seconds. Player
 * notifications become Ncg2Player listener callbacks and update mIsPlaying and mIsReadyToPlay,
 * which isPlaying and setDisplayMode read.
 */
package com.privofen.ncg2.playerlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.coden.nplayerplus.NPlayerView;
import com.coden.nplayerplus.define.PLAYER_ENUM;
import com.coden.nplayerplus.define.PLAYER_NOTIFY_VALUE;
import com.coden.nplayerplus.outinterface.PlayerListener;
import com.coden.nplayerplus.process.NMediaPlayer;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2LocalWebServer;
import com.privofen.ncg2.Ncg2SdkFactory;

import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * Ncg2Player interface를 CODEN 플레이어에 맞게 구현한 wrapper 어댑터 클래스
 * 
 */
public class Ncg2PlayerCodeN extends Ncg2Player {
    /**
     * Passed with the API key to Auth.init_data during init.
     */
    private static final String DOMAIN = "coden.co.kr";

    /**
     * Read only inside init(), so calling setSwCodecMode after init does not change the decoder of
     * the current player; isHWCodec reports its inverse.
     */
    private boolean isSWCodec = false;

    /*
     * API KEY - CODEN 플레이어 인증에 사용하는 키.
     */
    private String mApiKey = "";

    /**
     * Created in init(); mPlayer is the NMediaPlayer it exposes, so both stay null until init
     * runs, which is why the size and position getters check for null.
     */
    private NPlayerView mCodeNPlayerView;
    private NMediaPlayer mPlayer;
    /**
     * URL most recently passed to setMediaPath; release compares it with mSetDataSourcePath to
     * decide whether the local server's playback URLs are cleared.
     */
    private String mLocalUrlToPlay;

    /**
     * 
     * @param activity
     *            Activity type
     * @param viewGroup
     *            viewGroup type
     * @param userID
     *            userID type
     * @throws Ncg2Exception
     *             exception Type
     * @param apiKey
     *            apiKey Type
     * 
     * */
    Ncg2PlayerCodeN(Activity activity, FrameLayout viewGroup, String userID, String apiKey) throws Ncg2Exception {
        super(activity, viewGroup, userID);
        // Only stored here; it is used when init() calls Auth.init_data.
        mApiKey = apiKey;
    }

    @Override
    public boolean isHWCodec() {
        // Reports the requested mode, not a codec the player confirms.
        return !isSWCodec;
    }

    @Override
    public void init() throws Ncg2Exception {
        // Chains through init(SurfaceHolder.Callback) to the two-argument form with a null
        // callback and TYPE_UNKNOWN; the CODEN setup uses neither argument.
        init(null);
    }

    @Override
    public void init(SurfaceHolder.Callback callbackToHandleEvent, ContentFormatType contentType) throws Ncg2Exception {
        // Every later call dereferences mPlayer or this view, so init must run before
        // setDataSource, prepareAsync or any playback control.
        mCodeNPlayerView = new NPlayerView(mActivity, null);
        // Done before setDataSource registers any playback URL with the local web server.
        mNcgAgent.getLocalWebServer().setEnableMultipleConnectDetection(false);

        // init process
        mPlayer = mCodeNPlayerView.NMediaPlayer;

        // Both listeners are attached before a media path is set, so prepare, status and error
        // notifications for the first content reach the Ncg2Player callbacks.
        mPlayer.setPlayerListener(mPlayerListener);
        mPlayer.setOnPreparedListener(mOnPreparedListener);
        mCodeNPlayerView.Auth.init_data(mActivity, mApiKey, DOMAIN, "");

        // 설정에 따라 소프트웨어 또는 하드웨어 코덱 사용
        if (isSWCodec)
            mPlayer.setCodecMode(PLAYER_ENUM.E_DECODER_MODE.SOFTWARE, PLAYER_ENUM.E_RENDERER_MODE.AUTO);
        else
            mPlayer.setCodecMode(PLAYER_ENUM.E_DECODER_MODE.HARDWARE, PLAYER_ENUM.E_RENDERER_MODE.AUTO);

        // The upper bound equals the 2.0 that setPlaybackSpeed produces for its largest input of
        // 100.
        mPlayer.setSpeedRange(0.6f, 2.0f);

        // setDisplayMode later reads these params back as RelativeLayout.LayoutParams and
        // overwrites width and height with the computed size.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        mCodeNPlayerView.setLayoutParams(lp);
        mPlayerRelativeLayout.addView(mCodeNPlayerView);

        mNcgAgent = Ncg2SdkFactory.getNcgAgentInstance();
    }

    @Override
    public void init(SurfaceHolder.Callback callbackToHandleEvent) throws Ncg2Exception {
        init(callbackToHandleEvent, ContentFormatType.TYPE_UNKNOWN);
    }

    @Override
    public void release() {
        // Playback URLs are cleared unless NONE_NCG_DRM content plays from its own path.
        // mContentType is the value set by the most recent setDataSource().
        mPlayerArea.removeAllViews();

        Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();
        // For example, non-NCG local content opened with fileSize 0 keeps its own path as
        // mLocalUrlToPlay, so registered URLs survive; NCG or HLS content, or any path the server
        // rewrote, clears them.
        if (mContentType != ContentType.NONE_NCG_DRM || !mSetDataSourcePath.equals(mLocalUrlToPlay)) {
            webServer.clearPlaybackUrls();
        }
    }

    /**
     * Translates CODEN notifications into the Ncg2Player listener callbacks; time and network
     * notifications are only logged.
     */
    PlayerListener mPlayerListener = new PlayerListener() {
        @Override
        public void onPlayTimeNotify(float currentTime, float totalTime) {
            Log.d("Ncg2Player", "onPlayTimeNotify");
        }

        @Override
        public void onPlayStatusNotify(PLAYER_NOTIFY_VALUE.E_PLAY_NOTIFY notifyID) {
            Log.d("Ncg2Player", "onPlayStatusNotify : " + notifyID.toString());
            switch (notifyID) {
                case PLAY_NOTIFY_PLAY:
                    // start and pause also set this flag directly, so these notifications keep it
                    // in step when the player changes state on its own.
                    mIsPlaying = true;
                    if (mNcgPlayerListener.mStatusChangeListener != null)
                        mNcgPlayerListener.mStatusChangeListener.OnStatusChange(Ncg2PlayerCodeN.this);
                    break;
                case PLAY_NOTIFY_PAUSE:
                    mIsPlaying = false;
                    if (mNcgPlayerListener.mStatusChangeListener != null)
                        mNcgPlayerListener.mStatusChangeListener.OnStatusChange(Ncg2PlayerCodeN.this);
                    break;
                case PLAY_NOTIFY_SEEK_COMPLETE:
                    if (mNcgPlayerListener.mSeekCompleteListener != null)
                        mNcgPlayerListener.mSeekCompleteListener.onSeekComplete(Ncg2PlayerCodeN.this);
                    break;
                case PLAY_NOTIFY_PLAY_COMPLETE:
                    if (mNcgPlayerListener.mCompletionListener != null)
                        mNcgPlayerListener.mCompletionListener.onCompletion(Ncg2PlayerCodeN.this);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayErrorNotify(PLAYER_NOTIFY_VALUE.E_ERROR_NOTIFY notifyID, String msg) {
            Log.d("Ncg2Player", "onPlayErrorNotify");
            Log.e("Ncg2Player", "onPlayErrorNotify notifyID: " + notifyID);
            Log.e("Ncg2Player", "onPlayErrorNotify msg: " + msg);
            // With no error listener set, the error is only logged and no code is computed.
            if (mNcgPlayerListener.mErrorListener != null) {
                // Any value outside the four handled cases stays -1; for example
                // ERROR_NOTIFY_UNSUPPORTED reaches onError as 103, always with extra 0.
                int errorCode = -1;
                switch (notifyID) {
                    case ERROR_NOTIFY_PLAYING:
                        errorCode = 101;
                        break;
                    case ERROR_NOTIFY_UNSUPPORTED:
                        errorCode = 103;
                        break;
                    case ERROR_NOTIFY_OTHER:
                        errorCode = 100;
                        break;
                    case ERROR_NOTIFY_UNKNOWN:
                        errorCode = 102;
                        break;
                    default:
                        break;
                }
                mNcgPlayerListener.mErrorListener.onError(
                    Ncg2PlayerCodeN.this,
                    errorCode,
                    0);
            }
        }

        public void onNetWorkStateNotify(PLAYER_ENUM.E_NETWORK_STATE networkState) {
            Log.d("Ncg2Player", "onNetWorkStateNotify");
        }
    };

    // 준비 완료 시 UI 스레드에서 재생 준비 상태를 설정하고 리스너에 알림
    com.coden.nplayerplus.outinterface.OnPreparedListener mOnPreparedListener = new com.coden.nplayerplus.outinterface.OnPreparedListener() {

        @Override
        public void onPrepared(NMediaPlayer player) {
            // mIsReadyToPlay is set whether or not a prepared listener is registered.
            // The flag and the app callback both run on the UI thread, whatever thread CODEN
            // reports from.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mIsReadyToPlay = true;
                    if (mNcgPlayerListener.mPreparedListener != null)
                        mNcgPlayerListener.mPreparedListener.onPrepared(Ncg2PlayerCodeN.this);
                }
            });
        }
    };

    @SuppressLint("DefaultLocale")
    private String setReadyForNcgPlayback(String inUrl, String remoteUrlForDnp, long fileSize)
        throws Ncg2Exception, IOException {
        Log.i("Ncg2Player", "[setReadyForNcgPlayback] Org URL : " + inUrl);

        // Throws before mSetDataSourcePath or mContentType change, so they keep the values from
        // the previous call.
        if (inUrl == null || inUrl.length() == 0) {
            throw new InvalidParameterException();
        }
        String retUrl = inUrl;

        mSetDataSourcePath = inUrl;

        // 콘텐츠 종류(NCG, NCG가 아닌 콘텐츠, HLS) 판별
        ContentTypeChecker acCnt = new ContentTypeChecker(mNcgAgent, mSetDataSourcePath);
        mContentType = acCnt.getContentType();

        // Lowercased first, so "HTTP" and "https" prefixes both count as remote.
        boolean bIsHttpUrl = (inUrl.toLowerCase().startsWith("http")) ? true : false;

        switch (mContentType) {
            case NONE_NCG_DRM:
                // Non-NCG local content with fileSize 0, which setDataSource(String) passes, plays
                // from its own path without the server.
                if (bIsHttpUrl == false && fileSize != 0)
                    retUrl = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(inUrl, fileSize);
                break;
            case NCG:

                // A local NCG file opened with no size needs no DNP URL, so only the two-argument
                // registration is used.
                if (bIsHttpUrl == false
                    && fileSize == 0) {
                    retUrl = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(inUrl, fileSize);
                } else {
                    if (fileSize != 0) {
                        Log.i(
                            "Ncg2Player",
                            "[setReadyForNcgPlayback] the parameter fileSize is set. (" + fileSize + ")");
                    }

                    if (bIsHttpUrl)
                        retUrl = mNcgAgent.getLocalWebServer().addProgressiveDownloadUrlForPlayback(inUrl);
                    else
                        retUrl = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(
                            inUrl,
                            remoteUrlForDnp,
                            fileSize);
                }
                break;
            case HLS:
                retUrl = mNcgAgent.getLocalWebServer().addHttpLiveStreamUrlForPlayback(inUrl);
                // Only the HLS case checks the server's result; an empty URL aborts setDataSource
                // with an exception.
                if (retUrl == null || retUrl.length() == 0) {
                    throw new Ncg2Exception("NCG_HLS_SetM3U8URL() Failed! URL : [" + inUrl + "]");
                }
                break;
            default:
                break;
        }
        return retUrl;
    }

    @Override
    public void setDataSource(String inPath) throws IllegalArgumentException, IllegalStateException, IOException,
                                            Ncg2Exception {
        // Empty remote URL and size 0 send a local NCG file to the two-argument registration and
        // leave a local non-NCG file unchanged.
        setDataSource(inPath, "", 0L);
    }

    @Override
    public void setDataSource(String inUrl, String remoteUrlForDnp, long fileSize) throws IllegalArgumentException,
                                                                                  IllegalStateException,
                                                                                  IOException, Ncg2Exception {

        mLocalUrlToPlay = setReadyForNcgPlayback(inUrl, remoteUrlForDnp, fileSize);
        boolean istemp = mLocalUrlToPlay.startsWith("http://");
        mPlayer.setMediaPath(mLocalUrlToPlay, !istemp);
    }

    @Override
    public void setDataSource(String inPath, String remoteUrlForDnp, long fileSize, String extraData)
                                                                                                     throws IllegalArgumentException,
                                                                                                     IllegalStateException,
                                                                                                     IOException,
                                                                                                     Ncg2Exception {
        // extraData is ignored.
        setDataSource(inPath, remoteUrlForDnp, fileSize);
    }

    /**
     * CodeN 에서는 InputStream 모드를 사용할 수 없다.
     */
    @Override
    public void setDataSource(String inPath, boolean remoteAuth) throws IllegalArgumentException, IllegalStateException,
                                                                IOException, Ncg2Exception {
        // remoteAuth is ignored, so this behaves exactly like setDataSource(String).
        setDataSource(inPath, "", 0);
    }

    /**
     * CodeN에서 사용불가능
     */
    @Override
    public void setDataSourceHLS(String plainM3u8URL, int bufferingMilliSecond) throws IllegalArgumentException,
                                                                               IllegalStateException, IOException,
                                                                               Ncg2Exception {
        // Fails loudly instead of silently accepting an HLS source this player cannot open.
        throw new UnsupportedOperationException();
    }

    // CodeN 사용불가능
    @Override
    public void setReBufferingTimeForHLS(int reBufferingMillisecond) {
    }

    @Override
    public void prepareAsync() throws IllegalStateException, Ncg2Exception, IOException {
        // Completion arrives through mOnPreparedListener, which sets mIsReadyToPlay;
        // setDisplayMode does nothing until then.
        mPlayer.prepareAsync();
    }

    @Override
    public void start() throws Ncg2Exception {

        // Set before the call, so isPlaying reads true even before the PLAY notification arrives.
        mIsPlaying = true;
        mPlayer.start();
    }

    @Override
    public void stop() throws Ncg2Exception {
        mIsPlaying = false;
        mPlayer.stop();
    }

    @Override
    public void setMediaStartTime(int startMillisecond) throws Ncg2Exception {
        // Integer division truncates: 2500 ms becomes 2 s and anything below 1000 ms becomes 0.
        mPlayer.setMediaStartTime(startMillisecond / 1000); // 예제에는 전달인자 msec
                                                            // 단위이므로,
                                                            // CODEN sec 단위
                                                            // 단위에 맞춰
                                                            // 전달
    }

    @Override
    public void seek(int positionMillisecond) throws Ncg2Exception {
        // Same truncation as setMediaStartTime: seek(1999) lands on second 1.
        mPlayer.seekTo(positionMillisecond / 1000); // sec 단위... 미리 맞춰 입력
    }

    @Override
    public void pause() throws Ncg2Exception {
        mIsPlaying = false;
        mPlayer.pause();
    }

    @Override
    public void suspend() throws Ncg2Exception {
        // Identical to pause; no separate suspended state is kept, and resume restarts from it.
        mIsPlaying = false;
        mPlayer.pause();
    }

    @Override
    public void resume() throws Ncg2Exception {
        mIsPlaying = true;
        mPlayer.resume();
    }

    @Override
    public void reset() throws Ncg2Exception {
        mIsPlaying = false;
        // Clearing this makes setDisplayMode refuse calls until the next onPrepared.
        mIsReadyToPlay = false;
        mPlayer.stop();
        mPlayer.reset();
    }

    @Override
    public int getVideoWidth() {
        // Returns 0 before init; setDisplayMode treats 0 as an unknown size.
        return (mPlayer == null) ? 0 : mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return (mPlayer == null) ? 0 : mPlayer.getVideoHeight();
    }

    @Override
    public int getCurrentPosition() {
        // Converts seconds to milliseconds and truncates the fraction: 12.3456 s becomes 12345.
        return (mPlayer == null) ? 0 : (int)(mPlayer.getMediaCurrentTime() * 1000); // msec단위로
                                                                                    // 리턴
    }

    @Override
    public int getDuration() {
        return (mPlayer == null) ? 0 : (int)(mPlayer.getMediaDuration() * 1000); // msec단위로
                                                                                 // 리턴

    }

    @Deprecated
    @Override
    public void setFullScreen(boolean isFullScreen) {
        mIsFullscreen = isFullScreen;

        // Delegates to setDisplayMode; if playback is not yet prepared that call returns early and
        // only mIsFullscreen changes.
        if (isFullScreen) {
            mIsFullscreen = true;
            setDisplayMode(DisplayMode.FullScreenWithKeepRatio);
        } else {
            mIsFullscreen = false;
            setDisplayMode(DisplayMode.OriginalContentSize);
        }
    }

    /**
     * Refreshed from the default display on every setDisplayMode call.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * CodeN 에서 display mode 처리
     */
    @SuppressLint("NewApi")
    @Override
    public void setDisplayMode(DisplayMode aFullMode) {

        // Before onPrepared the video size is unknown; the call is dropped and mLastDisplayMode is
        // left unchanged.
        if (mIsReadyToPlay == false) {
            Log.d("Ncg2Player", "setDisplayMode() : Invalid State.");
            return;
        }

        // 1. 현재 디바이스의 물리적 해상도 구하기
        @SuppressWarnings("all")
        Display display = ((WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();

        // The player is set to FULL for every mode; the visible size comes from the layout params
        // set at the end.
        mPlayer.setVideoScreenModeChange(PLAYER_ENUM.E_VIDEO_SCREEN_MODE.FULL);

        // 2. Media Resolution and Requested Display Mode
        mLastDisplayMode = aFullMode;
        int scaledWidth = 0;
        int scaledHeight = 0;

        // The size is queried from the player on every call, so values from earlier content
        // or an earlier fallback are not kept.
        mVideoWidth = this.getVideoWidth();
        mVideoHeight = this.getVideoHeight();

        // Falling back to the screen size makes videoScale 1, so all three modes then fill the
        // screen.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            mVideoWidth = this.mScreenWidth;
            mVideoHeight = this.mScreenHeight;
        }

        // 3. Calculate the scale factor
        float videoScale = Math.min(
            (float)this.mScreenWidth / (float)mVideoWidth,
            (float)this.mScreenHeight / (float)mVideoHeight);

        // 4. Apply the display mode
        switch (aFullMode) {
            case OriginalContentSize: {
                mIsFullscreen = false;
                // This can exceed the screen, for example 1920 pixels of width on a 1080-pixel
                // display.
                scaledWidth = mVideoWidth; // video의 원본 해상도 그대로
                scaledHeight = mVideoHeight; // video의 원본 해상도 그대로
                break;
            }
            case FullScreenWithKeepRatio: {
                mIsFullscreen = true;
                scaledWidth = (int)(mVideoWidth * videoScale);
                scaledHeight = (int)(mVideoHeight * videoScale);
                break;
            }
            case FitToScreen: {
                mIsFullscreen = true;
                scaledWidth = mScreenWidth; // Ratio를 맞추지 않고, 전체 스크린에
                                            // 맞추기
                scaledHeight = mScreenHeight; // Ratio를 맞추지 않고, 전체 스크린에 맞추기
                break;
            }
            default: {
                new RuntimeException("Unrecognized DisplayMode : " + aFullMode);
                break;
            }
        } // end of switch

        // 5. 플레이어 뷰를 가운데 정렬하고 계산된 크기 적용
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mCodeNPlayerView.getLayoutParams();
        // Centering keeps letterboxed or smaller-than-screen video in the middle of the parent.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        lp.width = scaledWidth;
        lp.height = scaledHeight;
        mCodeNPlayerView.setLayoutParams(lp);

    } // end of setDisplayMode()

    /**
     * Written by the control methods and by the PLAY and PAUSE notifications; read only by
     * isPlaying.
     */
    private boolean mIsPlaying = false;

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    @Override
    public int setPlaybackSpeed(int acSpeed) {

        float fSpeed = 1.0f;
        // NPLAYER speed는 "보통속도를 1.0으로 한에 대비한 %처리" 방식의 스펙임.
        // NCG2 playlib speed 정의는
        // -50~ 100 -50는 0.5 -> 50%의 재생속도,
        // 0 = 1.0(standard speed)
        // 100 --> 2.0 (200%)

        if (acSpeed < -50)
            acSpeed = -50;
        else if (acSpeed > 100)
            acSpeed = 100;

        // Inputs are clamped to -50..100 first, so e.g. 150 becomes 2.0, -80 becomes 0.5 and 25
        // becomes 1.25.
        fSpeed = 1f + (acSpeed / 100f); // 100%의 배율로 변경
        Log.d("Ncg2Player", "setPlaybackSpeed() Speed : " + fSpeed);
        mPlayer.speedChange(fSpeed);

        // Returns 0 regardless of clamping.
        return 0;
    }

    @Deprecated
    @Override
    public int playSpeedControl(int iRate) {

        return setPlaybackSpeed(iRate);
    }

    /**
     * No effect with this player.
     */
    @Override
    public void setEarComfortSoundEffect(boolean isOn) {
    }

    @Deprecated
    @Override
    public void earComfort(boolean isOn) {
    }

    @Override
    public void setSwCodecMode(boolean isOn) {
        // Takes effect only at the next init, when the decoder mode is chosen.
        isSWCodec = isOn;
    }

    @Override
    public void setSecure(boolean isSecureSurfaceView) {
        // Only stored; nothing in this adapter applies it to the CODEN view.
        mIsSecureSurfaceView = isSecureSurfaceView;
    }
}
