/*
 * Plays media through an ExoPlayer DemoPlayer that draws into a SurfaceView, which init adds to
 * the player layout. init stores the format type, registers an audio capabilities receiver, sets
 * up the surface and builds an unprepared player. The setDataSource variants turn the caller's
 * source into mUri, often by registering it with the local web server and playing the returned URL
 * instead. prepareAsync prepares mUri on the UI thread, and DemoPlayer then reports state changes,
 * errors and video sizes back to this object, which updates the layout and calls the registered
 * listeners. reset releases only the player, while release also removes the views and unregisters
 * the receiver, so init must run again afterwards.
 */
package com.privofen.ncg2.playerlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.demo.EventLogger;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.demo.player.ExtractorRendererBuilder;
import com.google.android.exoplayer.demo.player.HlsRendererBuilder;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2LocalWebServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * The DefaultLocale suppression covers the String.format and toLowerCase calls below, which use
 * the device's default locale.
 */
@SuppressLint("DefaultLocale")
class Ncg2PlayerExo extends Ncg2Player implements DemoPlayer.Listener {

    private static final String TAG = "Ncg2PlayerExo";

    /**
     * Only logMessage checks this flag; the direct Log.d and Log.e calls elsewhere always log.
     */
    private static final boolean ENABLE_LOG = true;

    /**
     * An optional caller callback; each surface event is passed on to it after this class has
     * updated its own fields. release() sets it back to null.
     */
    SurfaceHolder.Callback mSurfaceViewCallbackNotify;
    private FileInputStream mFisForNonDrmContents;
    /**
     * The URI the player prepares; after setDataSource it may be a local web server URL rather
     * than the caller's source. Player rebuilds prepare it again.
     */
    private Uri mUri;
    /**
     * getRendererBuilder chooses the renderer builder from this, so init must set it before the
     * first preparePlayer.
     */
    private ContentFormatType mContentFormatType;

    // For Exo
    private DemoPlayer mPlayer;
    /**
     * Lives exactly as long as mPlayer: preparePlayer creates it and starts its session, and
     * releasePlayer ends it.
     */
    private EventLogger mEventLogger;
    /**
     * The last capabilities reported by the receiver, or null before the first report; the HLS
     * renderer builder is built with it.
     */
    private AudioCapabilities audioCapabilities;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    /**
     * surfaceCreated sets these from the surface frame, and setDisplayMode overwrites them with
     * the default display's size before using them.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * True only for content the checker reports as NCG; setDataSourceInternal uses it to decide
     * whether a zero content size may bypass the local web server.
     */
    protected boolean mIsNCGFile = false;

    protected SurfaceView mSurfaceView = null;
    protected SurfaceHolder mSurfaceHolder = null;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed.
     */
    protected boolean m_surfaceCreated = false;

    public Ncg2PlayerExo(Activity activity, FrameLayout playerArea, String ncg2licenseRegisterUserId) throws Ncg2Exception {
        super(activity, playerArea, ncg2licenseRegisterUserId);
    }

    private void logMessage(String message) {
        if (ENABLE_LOG) {
            Log.d(TAG, message);
        }
    }

    @Override
    public void init() {

        // With no callback and the default type, the player gets the extractor renderer builder.
        init(null, ContentFormatType.TYPE_DEFAULT);
    }

    /**
     * HLS gets the HLS builder with the current audio capabilities, DEFAULT and UNKNOWN get the
     * extractor builder, and every other type throws. Only preparePlayer calls this.
     */
    private DemoPlayer.RendererBuilder getRendererBuilder() {
        String userAgent = "ExoPlayerDemo";
        switch (mContentFormatType) {
            case TYPE_SS :
                throw new RuntimeException("Not Supported Type : TYPE_SS");
            case TYPE_DASH :
                throw new RuntimeException("Not Supported Type : TYPE_DASH");
            case TYPE_HLS:
                return new HlsRendererBuilder(mActivity, userAgent, audioCapabilities);
            case TYPE_DEFAULT:
                return new ExtractorRendererBuilder(mActivity, userAgent);
            case TYPE_UNKNOWN:
                return new ExtractorRendererBuilder(mActivity, userAgent);
            default:
                throw new RuntimeException("Not Supported Type : Unknown");
        }
    }

    @Override
    public void init(SurfaceHolder.Callback callbackToSetDisplay) throws Ncg2Exception {
        // The unknown type also selects the extractor renderer builder.
        init(callbackToSetDisplay, ContentFormatType.TYPE_UNKNOWN);
    }

    @Override
    @SuppressLint("NewApi")
    public void init(SurfaceHolder.Callback callbackToSetDisplay, ContentFormatType contentFormatType) {

        logMessage("init()");
        // Must be stored before preparePlayer runs below, because the renderer builder is chosen
        // from it.
        this.mContentFormatType = contentFormatType;
        mSurfaceViewCallbackNotify = callbackToSetDisplay;

        // Registered before the player is built, and unregistered again in release().
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(mActivity.getApplicationContext(), mListener);

        // Once registered, capability reports arrive through mListener, which can release and
        // rebuild the player.
        audioCapabilitiesReceiver.register();


        // A new surface view is made on each init; release() removes it from the layout.
        mSurfaceView = new SurfaceView(mActivity);

        // Security Option Setting for SurfaceView (available since API 17)
        if (Build.VERSION.SDK_INT >= 17) {
            // A secure surface keeps its content out of screenshots and off non-secure displays.
            mSurfaceView.setSecure(mIsSecureSurfaceView);
        }

        // Add SurfaceView to RelativeLayout
        mPlayerRelativeLayout.addView(mSurfaceView);

        // Set SurfaceHolder Callback and Type
        mSurfaceHolder = mSurfaceView.getHolder();
        // mSurfaceViewCallback ignores every event until mIsInitialized is set at the end of this
        // method.
        mSurfaceHolder.addCallback(mSurfaceViewCallback);
        // The push-buffers type matters only on old platform versions; newer ones set the type
        // automatically.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);

        // LocalWebServer
        mNcgAgent.getLocalWebServer().setEnableMultipleConnectDetection(false);

        // Builds the player without preparing it; preparation happens in prepareAsync or when a
        // rebuild finds mUri set.
        preparePlayer();

        // Set last, so surface events that arrive during setup are dropped.
        mIsInitialized = true;
    }


    /**
     * Does nothing when a player already exists. A new player starts with its surface cleared,
     * gets this object and a new event logger as listeners, and is not prepared here.
     */
    private void preparePlayer() {
        if (mPlayer == null) {
            mPlayer = new DemoPlayer(getRendererBuilder());
            mPlayer.blockingClearSurface();
            mPlayer.addListener(this);
            mEventLogger = new EventLogger();
            mEventLogger.startSession();
            mPlayer.addListener(mEventLogger);
            mPlayer.setInfoListener(mEventLogger);
            mPlayer.setInternalErrorListener(mEventLogger);
        }
    }

    /**
     * Besides releasing the player, this ends the logging session. Nothing happens when no
     * player exists.
     */
    private void releasePlayer() {

        // The logger is released together with the player, so neither outlives the other.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mEventLogger.endSession();
            mEventLogger = null;

        }
    }

    /**
     * Rebuilds the player when there is none or the reported capabilities differ from the stored
     * ones; otherwise it only marks the player as not backgrounded. Example: on the first report
     * the stored value is null, so equals returns false and the player is rebuilt, and if it
     * existed and mUri is set, it is prepared again.
     */
    AudioCapabilitiesReceiver.Listener mListener = new AudioCapabilitiesReceiver.Listener() {
        @Override
        public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
            boolean audioCapabilitiesChanged = !(audioCapabilities.equals(Ncg2PlayerExo.this.audioCapabilities));
            if (mPlayer == null || audioCapabilitiesChanged) {
                boolean hadPlayer = (mPlayer != null);
                Ncg2PlayerExo.this.audioCapabilities = audioCapabilities;
                releasePlayer();
                preparePlayer();
                // A player that did not exist before this callback is only built here, not
                // prepared.
                if (hadPlayer && mUri != null) {
                    mPlayer.prepare(mUri);
                }
            } else if (mPlayer != null) {
                mPlayer.setBackgrounded(false);
            }
        }
    };

    /**
     * Surface View Ready
     */
    SurfaceHolder.Callback mSurfaceViewCallback = new SurfaceHolder.Callback() {

        // Dropped before init has finished and after release; forwarding to the caller's callback
        // is skipped then too.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mIsInitialized == false) {
                return;
            }

            // Rebuilds the player if reset() released it. The stored URI is prepared again so
            // playback can continue on the new surface. An existing prepared player gets the new
            // surface.
            boolean playerRebuilt = (mPlayer == null);
            preparePlayer();

            // A player rebuilt after reset() is prepared with the stored URI. A player that is
            // already prepared gets the new surface now; otherwise the prepared case in
            // onStateChanged attaches it later.
            if (playerRebuilt && mUri != null) {
                mPlayer.prepare(mUri);
            } else if (mIsReadyToPlay) {
                mPlayer.setSurface(holder.getSurface());
            }

            logMessage("surfaceCreated()");

            // The frame gives the surface's pixel size, which is also used as the screen size
            // until setDisplayMode reads the display.
            Rect rt = holder.getSurfaceFrame();
            mSurfaceWidth = rt.width();
            mSurfaceHeight = rt.height();
            mScreenWidth = mSurfaceWidth;
            mScreenHeight = mSurfaceHeight;
            mSurfaceHolder = holder;

            m_surfaceCreated = true;

            if (mSurfaceViewCallbackNotify != null) {
                mSurfaceViewCallbackNotify.surfaceCreated(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mIsInitialized == false) {
                return;
            }

            logMessage("surfaceDestroyed()");

            if (mPlayer != null) {
                // blockingClearSurface waits until the player has let go of the surface, so it
                // stops drawing before this callback returns and the surface goes away.
                mPlayer.blockingClearSurface();
            }

            m_surfaceCreated = false;
            // The holder is kept so a later prepared event still has it.
            mSurfaceHolder = holder;

            if (mSurfaceViewCallbackNotify != null) {
                mSurfaceViewCallbackNotify.surfaceDestroyed(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            if (mIsInitialized == false) {
                return;
            }

            logMessage("surfaceChanged()");

            // Records the new size only; the layout is not recalculated here.
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            mSurfaceHolder = holder;

            if (mSurfaceViewCallbackNotify != null) {
                mSurfaceViewCallbackNotify.surfaceChanged(holder, format, width, height);
            }
        }

    };

    /**
     * Treats the source as HLS without asking the content type checker, and registers it with the
     * local web server.
     */
    @Override
    public void setDataSourceHLS(String  dataSource, int firstPlayTimeMS) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception {

        // release() compares this path with mUri to decide whether to clear the server's playback
        // URLs.
        mSetDataSourcePath = dataSource;

        mIsNCGFile = false;
        mContentType = ContentType.HLS;

        this.setHLSContentWithoutChecking(dataSource);
    }

    /**
     * Validates the path and then delegates to the one-argument form, which reaches the
     * three-argument form with an empty remote URL and size 0.
     */
    @Override
    public void setDataSource(String dataSource, boolean fileDescriptorUrl)
            throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception {

        // Parameter Validation
        if (dataSource == null || dataSource.length() == 0) {
            // InvalidParameterException is a subclass of IllegalArgumentException, so it matches
            // the declared throws clause.
            throw new InvalidParameterException();
        }

        mSetDataSourcePath = dataSource;


        // Recall
        setDataSource(dataSource);

    }

    /**
     * Set DataSource with Remote URL For DNP
     */
    @Override
    public void setDataSource(String dataSource, String remoteUrlForDnp, long contentsSize)
            throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception {

        logMessage("setDataSource()");

        // Parameter Validation
        if (dataSource == null || dataSource.length() == 0) {
            throw new InvalidParameterException();
        }

        mSetDataSourcePath = dataSource;

        mIsNCGFile = false;
        // This direct URI is the default; the NCG, non-NCG DRM and HLS branches replace it, and
        // any other content type keeps it.
        mUri= Uri.parse(dataSource);

        // Get Content Type
        ContentTypeChecker contentTypeChecker = new ContentTypeChecker(mNcgAgent, mSetDataSourcePath);
        // The checker's result picks the branch below and is also read later by reset() and
        // release().
        mContentType = contentTypeChecker.getContentType();

        switch (mContentType) {
            case NCG:
                mIsNCGFile = true;
                this.setDataSourceInternal(dataSource, remoteUrlForDnp, contentsSize);
                break;
            case NONE_NCG_DRM:
                mIsNCGFile = false;
                this.setDataSourceInternal(dataSource, remoteUrlForDnp, contentsSize);
                break;
            case HLS:
                // Already a playback URL of the local web server
                if (dataSource.indexOf("http://127.0.0.1") != -1) {
                    mUri= Uri.parse(dataSource);

                    break;
                }

                // Registers the playlist URL with the local web server and plays the returned
                // local URL instead.
                String urlForPlay = mNcgAgent.getLocalWebServer()
                        .addHttpLiveStreamUrlForPlaybackWithoutChecking(dataSource);
                // A null or empty result means the registration failed.
                if (urlForPlay == null || urlForPlay.length() == 0) {
                    throw new Ncg2Exception("NCG_HLS_SetM3U8URL() Failed! URL : [" + dataSource + "]");
                }
                mUri = Uri.parse(urlForPlay);

                break;
        } // switch
    }

    @Override
    public void setDataSource(String dataSource, String remoteUrlForDnp, long contentsSize,
                              String appDefinedCookie) throws IllegalArgumentException,
            IllegalStateException, IOException, Ncg2Exception {
        this.setDataSource(dataSource, remoteUrlForDnp, contentsSize);
    }

    /**
     * Does the same as the HLS branch of setDataSource, but without the loopback shortcut.
     */
    private void setHLSContentWithoutChecking(String dataSource)
            throws Ncg2Exception, IllegalArgumentException, IllegalStateException, IOException {

        Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();
        String urlPathForPlay = webServer.addHttpLiveStreamUrlForPlaybackWithoutChecking(
                dataSource
        );
        if (urlPathForPlay == null || urlPathForPlay.length() == 0) {
            throw new Ncg2Exception("addHttpLiveStreamUrlForPlaybackWithoutChecking() " +
                    "Failed! URL : [" + dataSource + "]");
        }

        mUri = Uri.parse(urlPathForPlay);
    }

    /**
     * Non-NCG content with size 0 plays directly. Everything else goes through the local web
     * server: remote http sources are registered for progressive download, and local files are
     * checked for existence and then registered with the remote URL and size.
     */
    private void setDataSourceInternal(String dataSource, String remoteUrlForDnp, long contentsSize) throws Ncg2Exception, IllegalArgumentException, IllegalStateException, IOException {

        // The prefix test is case-insensitive and also matches https sources.
        boolean isHttpContent = dataSource.toLowerCase().startsWith("http");

        // Example: a non-DRM local file with size 0 returns here with mUri set to its own path,
        // and the web server is never used.
        if (mIsNCGFile == false && contentsSize == 0) {
            // Just Play
            if (isHttpContent == false) {
                mUri = Uri.parse(dataSource);
            } else {
                mUri = Uri.parse(dataSource);
            }
            return;
        }
        Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();

        String urlPathForPlay = null;
        if (isHttpContent) {
            // Remote URL

            urlPathForPlay = webServer.addProgressiveDownloadUrlForPlayback(dataSource);
        } else {
            // Local File Check
            File dataSourceFile = new File(dataSource);
            if (dataSourceFile.exists() == false) {
                throw new Ncg2Exception("File Not Found : [" + dataSource + "]");
            }
            // Files of 2 GB or more are passed with their real size
            if (contentsSize == 0) {
                // 2147483648 is 2^31, one more than Integer.MAX_VALUE. Example: a 3 GB file with
                // size 0 is passed with its real length, while a 1 GB file still passes 0.
                long REAL_SIZE_LIMIT = 2147483648L;
                long fileLength = dataSourceFile.length();
                if (fileLength >= REAL_SIZE_LIMIT) {
                    contentsSize = fileLength;
                }
            }
            // The server returns the local URL the player will request instead of the file path.
            urlPathForPlay = webServer.addLocalFilePathForPlayback(dataSource, remoteUrlForDnp, contentsSize);
        }

        mUri = Uri.parse(urlPathForPlay);
    }

    @Override
    public void setDataSource(String dataSource)
            throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception {
        // Calls the three-argument form with an empty remote URL for DNP and size 0.
        this.setDataSource(dataSource, "", 0);
    }

    /**
     * Fits the video inside the videoW by videoH area by stepping a scale factor in 0.01
     * increments: it grows until both sides reach the area, then shrinks until both fit. Example:
     * video 100x50 in a 200x200 area grows to about 4.0, shrinks back to about 2.0, and gives
     * about 200x100. The surface view is then centred at that size.
     */
    private void setVideoLayout(int videoW, int videoH) {
        logMessage("setVideoLayout()");

        // A zero dimension means the video size is not known yet, so the layout is left alone.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        float ratio = 1;

        Log.d(TAG, String.format("setVideoLayout videoW=%d videoH=%d", mVideoWidth, mVideoHeight));

        while ((int)(mVideoWidth * ratio) < videoW) ratio =ratio + 0.01f;
        while ((int)(mVideoHeight * ratio) < videoH) ratio =ratio + 0.01f;

        while ((int)(mVideoWidth * ratio) > videoW) ratio =ratio - 0.01f;
        while ((int)(mVideoHeight * ratio) > videoH) ratio =ratio - 0.01f;

        Log.d(TAG, String.format("setVideoLayout AreaW=%d AreaH=%d",videoW, videoH));

        videoW = (int) (mVideoWidth * ratio);
        videoH = (int) (mVideoHeight * ratio);
        Log.d(TAG, String.format("setVideoLayout AreaW=%d AreaH=%d",videoW, videoH));


        // Center
        RelativeLayout.LayoutParams l
                = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        // The cast holds because init added the view to mPlayerRelativeLayout; centring keeps any
        // leftover area even on both sides.
        l.addRule(RelativeLayout.CENTER_IN_PARENT);
        l.width = videoW;
        l.height = videoH;
        mSurfaceView.setLayoutParams(l);
        mSurfaceView.setVisibility(View.VISIBLE);
        // Fixes the surface buffer to the laid-out size so the frames are not scaled to a
        // different buffer size.
        mSurfaceHolder.setFixedSize(videoW, videoH);

    }

    /**
     * Returns before preparation finishes; onStateChanged reports completion through its prepared
     * case. Running on the UI thread also rebuilds a player that reset() released, and mUri must
     * already be set by a setDataSource call.
     */
    @Override
    public void prepareAsync() throws IllegalStateException, Ncg2Exception, IOException {
        logMessage("prepareAsync()");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preparePlayer();
                mPlayer.prepare(mUri);
            }
        });
    }

    @Override
    public void setMediaStartTime(int startOffsetMilliSecondTime) throws Ncg2Exception {
    }

    /**
     * Needs a player, so it throws after reset() or release() until one is rebuilt.
     */
    @Override
    public void seek(int msec) {
        logMessage("seek()");
        if (mPlayer == null) {
            throw new IllegalStateException("Invalid Play state");
        }
        mPlayer.seekTo(msec);
    }

    @Override
    public void pause() throws IllegalStateException {
        logMessage("pause()");
        if (mPlayer == null) {
            throw new IllegalStateException("Invalid Play state");
        }
        // Pausing through the player control keeps the position, so start() continues from it.
        mPlayer.getPlayerControl().pause();
    }

    @Override
    public void suspend() throws Ncg2Exception {
        // Behaves exactly like pause().
        logMessage("pause()");
        if (mPlayer == null) {
            throw new IllegalStateException("Invalid Play state");
        }
        mPlayer.getPlayerControl().pause();
    }

    @Override
    public void start() throws IllegalStateException {
        logMessage("start()");
        if (mPlayer == null) {
            throw new IllegalStateException("Invalid Play state");
        }
        mPlayer.getPlayerControl().start();
    }

    /**
     * Pauses rather than releasing, and unlike pause() it only logs when there is no player.
     */
    @Override
    public void stop() throws IllegalStateException {
        logMessage("stop()");
        if (mPlayer == null) {
            logMessage("mPlayer == null __ at stop");
        } else {
            mPlayer.getPlayerControl().pause();
        }
    }

    @Override
    public void resume() {
        logMessage("resume()");
        if (mPlayer == null) {
            throw new IllegalStateException("Invalid Play state");
        }
        // start() checks for the player again and resumes through the player control.
        this.start();
    }

    /**
     * Releases only the player and keeps the surface view, receiver and mUri, so prepareAsync or a
     * new surface can rebuild it. The local web server's playback URLs are cleared for all content
     * types except non-NCG DRM.
     */
    @Override
    public void reset() {
        logMessage("reset()");
        // Cleared first, so getDuration returns 0 and surfaceCreated no longer treats the player
        // as prepared.
        mIsReadyToPlay = false;
        Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();
        if (mContentType != ContentType.NONE_NCG_DRM) {
            webServer.clearPlaybackUrls();
        }
        releasePlayer();
    }

    /**
     * Undoes everything init and setDataSource set up. The finally block makes sure the server,
     * receiver and view cleanup runs even if stopping the player throws.
     */
    @Override
    public void release() {
        logMessage("release()");

        mIsReadyToPlay = false;

        try {
            if (mPlayer != null) {
                try {
                    // Failures while pausing are printed and ignored, so releasePlayer still runs.
                    if (mPlayer.getPlayerControl().isPlaying()) {
                        mPlayer.getPlayerControl().pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                releasePlayer();
            }
        } finally {
            // Web Server clear....
            Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();
            // Clears the server's URLs for every type except non-NCG DRM, and also for non-NCG DRM
            // when mUri differs from the caller's path, that is, when a local server URL was
            // registered.
            if (mContentType != ContentType.NONE_NCG_DRM || !mSetDataSourcePath.equals(String.valueOf(mUri))) {
                webServer.clearPlaybackUrls();
            }

            if (audioCapabilitiesReceiver != null) {
                audioCapabilitiesReceiver.unregister();
                audioCapabilitiesReceiver = null;
            }
            // From here on, surface events are ignored and init must run again before playing.
            mIsInitialized = false;
            mSurfaceViewCallbackNotify = null;
            if (mSurfaceView != null) {
                mPlayerRelativeLayout.removeView(mSurfaceView);
                mSurfaceView = null;
            }
            // Also detaches the relative layout from the player area, undoing the view hierarchy
            // the player used.
            if (mPlayerRelativeLayout != null) {
                mPlayerArea.removeView(mPlayerRelativeLayout);
                mPlayerRelativeLayout = null;
            }
            // Release Event Listener for Surface View
            if (mSurfaceHolder != null) {
                // Detaching the callback stops late surface events from reaching this object.
                mSurfaceHolder.removeCallback(mSurfaceViewCallback);
                mSurfaceHolder = null;
            }
            if (mFisForNonDrmContents != null) {
                try {
                    mFisForNonDrmContents.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mFisForNonDrmContents = null;
            }
        }
    }

    /**
     * Get Video Width
     */
    @Override
    public int getVideoWidth() {
        logMessage("getVideoWidth()");
        return mVideoWidth;
    }

    /**
     * Get Video Height
     */
    @Override
    public int getVideoHeight() {
        logMessage("getVideoHeight()");
        return mVideoHeight;
    }

    /**
     * Get current Playback Position
     */
    @Override
    public int getCurrentPosition() {
        logMessage("getCurrentPosition()");
        // Throws when there is no player, whereas isPlaying() returns false in that case.
        if (mPlayer == null) {
            throw new IllegalStateException("Invalid Play state");
        }
        // The player's position in milliseconds is narrowed from long to int.
        return (int) mPlayer.getCurrentPosition();
    }

    /**
     * Get Playing Status
     */
    @Override
    public boolean isPlaying() {
        logMessage("isPlaying()");
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.getPlayerControl().isPlaying();
    }

    /**
     * Only logs; the prepared case in onStateChanged calls it.
     */
    public void onBufferingUpdate() {
        logMessage("onBufferingUpdate()");
    }

    @Override
    public int getDuration() {
        logMessage("getDuration()");
        // Returns 0 before the prepared event without touching the player, so callers may poll it
        // early.
        if (mIsReadyToPlay == false) {
            return 0;
        }

        if (mPlayer == null) {
            throw new IllegalStateException("Invalid Play state");
        }
        // The duration in milliseconds is narrowed from long to int.
        return (int) mPlayer.getDuration();

    }

    @Override
    public void setFullScreen(boolean isFull) {
        // setDisplayMode sets mIsFullscreen again to match the chosen mode.
        logMessage("setFullScreen()");
        mIsFullscreen = isFull;
        if (isFull) {
            setDisplayMode(DisplayMode.FullScreenWithKeepRatio);
        } else {
            setDisplayMode(DisplayMode.OriginalContentSize);
        }
    }

    @Override
    public void setReBufferingTimeForHLS(int rebufferingMillisecond) {

    }

    @Override
    public int setPlaybackSpeed(int percent) {
        return -1;
    }

    @Override
    @Deprecated
    public int playSpeedControl(int playSpeed) {
        return setPlaybackSpeed(playSpeed);
    }

    @Override
    public void setEarComfortSoundEffect(boolean enabled) {

    }

    @Override
    @Deprecated
    public void earComfort(boolean enable) {
        this.setEarComfortSoundEffect(enable);
    }

    /**
     * Set Display Mode
     * @param mode
     */
    @Override
    public void setDisplayMode(DisplayMode mode) {
        // Reads the default display's current size on each call, so the layout follows the display
        // as it is at that moment.
        Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();

        // Internal ...
        mLastDisplayMode = mode;

        int videoW = 0;
        int videoH = 0;

        // getVideoWidth and getVideoHeight return these same fields, so an unknown size stays 0
        // and the screen size is stored in its place until onVideoSizeChanged reports the real
        // one.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            mVideoWidth = getVideoWidth();
            mVideoHeight = getVideoHeight();
            if (mVideoWidth == 0 || mVideoHeight == 0) {
                mVideoWidth = mScreenWidth;
                mVideoHeight = mScreenHeight;
            }
        }
        // Calculate Ratio to fit in Screen Size
        float ratio = Math.min((float) mScreenWidth / mVideoWidth,
                (float) mScreenHeight / mVideoHeight);
        // Example: screen 1920x1080 and video 640x480 give ratio min(3.0, 2.25) = 2.25.
        // OriginalContentSize and OriginalContentSizeButNotExceed keep 640x480,
        // FullScreenWithKeepRatio gives 1440x1080, and FitToScreen stretches to 1920x1080.
        switch (mode) {
            case OriginalContentSize:
                mIsFullscreen = false;
                videoW = mVideoWidth;
                videoH = mVideoHeight;
                break;
            case OriginalContentSizeButNotExceed:
                mIsFullscreen = false;
                // Only shrinks: a 3840x2160 video on a 1920x1080 screen has ratio 0.5 and becomes
                // 1920x1080, while smaller videos keep their own size.
                if (ratio < 1) {
                    videoW = (int) (mVideoWidth * ratio);
                    videoH = (int) (mVideoHeight * ratio);
                } else {
                    videoW = mVideoWidth;
                    videoH = mVideoHeight;
                }
                break;
            case FullScreenWithKeepRatio:
                mIsFullscreen = true;
                videoW = (int) (mVideoWidth * ratio);
                videoH = (int) (mVideoHeight * ratio);
                break;
            case FitToScreen:
                mIsFullscreen = true;
                videoW = mScreenWidth;
                videoH = mScreenHeight;
                break;
            default:
                new RuntimeException("Unrecognized DisplayMode : " + mode);
        }

        // Center
        RelativeLayout.LayoutParams l
                = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        l.addRule(RelativeLayout.CENTER_IN_PARENT);
        l.width = videoW;
        l.height = videoH;
        mSurfaceView.setLayoutParams(l);
        mSurfaceView.setVisibility(View.VISIBLE);
        // Same centring as setVideoLayout; mSurfaceView and mSurfaceHolder exist only between init
        // and release.
        mSurfaceHolder.setFixedSize(videoW, videoH);

    }

    @Override
    public boolean isHWCodec() {
        return true;
    }

    @Override
    public void setSwCodecMode(boolean isSwCodec) {
    }

    /**
     * DemoPlayer calls this on every state change; only the three states with comments below are
     * acted on, and the rest are ignored.
     */
    public void onStateChanged(boolean playWhenReady, int state) {
        switch (state) {
            case 5:
                // Playback ended
                if (mIsReadyToPlay) {
                    if (mNcgPlayerListener.mCompletionListener != null) {
                        mNcgPlayerListener.mCompletionListener.onCompletion(this);
                    }
                } else {
                    if (mNcgPlayerListener.mErrorListener != null) {
                        mLastErrorMessage = "Maybe the content is not supported. See the logcat message.";
                        mNcgPlayerListener.mErrorListener.onError(this, 0, 0);
                    }
                }
                break;

            case 6:
                // Prepared
                logMessage("onPrepared()");
                // Set before the layout and surface steps, so getDuration and surfaceCreated treat
                // the player as ready from now on.
                mIsReadyToPlay = true;

                int videoW = mVideoWidth;
                int videoH = mVideoHeight;

                // Passing the video's own size as the area makes the fitted result about the video
                // size itself.
                this.setVideoLayout(videoW, videoH);
                this.onBufferingUpdate();

                // The surface is attached only once the player is prepared; a surface created
                // later gets it in surfaceCreated because mIsReadyToPlay is now true.
                mPlayer.setSurface(mSurfaceHolder.getSurface());

                if (mNcgPlayerListener.mPreparedListener != null) {
                    mNcgPlayerListener.mPreparedListener.onPrepared(this);
                }

                break;
            case 7:
                // Seek completed
                logMessage("onSeekComplete()");
                if (mNcgPlayerListener.mSeekCompleteListener != null) {
                    mNcgPlayerListener.mSeekCompleteListener.onSeekComplete(this);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The message is kept as the last error message and reported through callOnError with both
     * codes set to 0; String.valueOf lets a null message still be logged.
     */
    public void onError(Exception e) {
        logMessage("onError()");
        Log.e(TAG, String.valueOf(e.getMessage()));
        mLastErrorMessage = e.getMessage();
        this.callOnError(Ncg2PlayerExo.this, 0, 0);
    }

    /**
     * The listener gets the new size first. Then the size is stored and the last display mode is
     * applied again, so the surface takes the new shape. Until setDisplayMode has been called
     * once, only the fields change.
     */
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        logMessage("onVideoSizeChanged()");
        if (mNcgPlayerListener.mVideoSizeChangedListener != null) {
            mNcgPlayerListener.mVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
        }
        mVideoWidth = width;
        mVideoHeight = height;
        if (mLastDisplayMode != null) {
            this.setDisplayMode(mLastDisplayMode);
        }
    }

    /**
     * Takes effect only at the next init, because the flag is applied when the surface view is
     * created.
     */
    @Override
    public void setSecure(boolean isSecureSurfaceView) {
        mIsSecureSurfaceView = isSecureSurfaceView;
    }

}
