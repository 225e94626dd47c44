/*
 * Plays protected and plain media through the VisualOn OSMP engine behind the Ncg2Player
 * interface. init builds a SurfaceView inside the player layout, copies engine assets into the app
 * data directory and starts the engine with the native library path. setDataSource classifies the
 * content, registers it with the local web server where needed and opens the resulting URL
 * asynchronously on the UI thread. The engine reports back through m_listenerEvent, which sets
 * mIsReadyToPlay and forwards prepared, error, buffering and size events to mNcgPlayerListener.
 * reset closes only the source and keeps the engine for another setDataSource, while release
 * destroys the engine and detaches the views.
 */
package com.privofen.ncg2.playerlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2LocalWebServer;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DECODER_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PREFERENCE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_ZOOM_MODE;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;

/**
 * The suppression covers the deprecated Display.getWidth and getHeight calls in setDisplayMode and
 * the deprecated overrides below.
 */
@SuppressWarnings("deprecation")
public class Ncg2PlayerVisualOn extends Ncg2Player
{
    private static final String TAG = "VisualOnPlayer";


    /**
     * Created in init; the transport controls skip their call while it is null, but
     * getCurrentPosition, isPlaying and setDisplayMode require init to have run.
     */
    private VOCommonPlayer mVisualOnPlayer = null;

    /**
     * Set by setReadyForNcgPlayback or setDataSourceHLS; release reads it to decide whether
     * registered local URLs of non-DRM content must be cleared.
     */
    private ContentPlayType mPlayType;
    private SurfaceView mSurfaceView = null;
    private SurfaceHolder mSurfaceHolder = null;

    /**
     * Read by playerOpen when picking the decoder, and forced to true there on SDK levels below
     * 14, so isHWCodec can change after an open.
     */
    private boolean mEnableSwCodec = false;                  // SW 디코더 사용 여부

    /**
     * Written only by the surface callbacks, and only while mIsInitialized is true.
     */
    protected boolean mIsSurfaceCreated = false;

    /**
     * Refreshed from the default display on every setDisplayMode call rather than cached once.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * The address handed to the engine's open: a local web server URL, the original path or URL,
     * or empty before any setDataSource.
     */
    private String mLocalUrlToPlay = "";

    /**
     * The caller's surface callback, invoked after this class has done its own work on each
     * surface event; release sets it to null.
     */
    SurfaceHolder.Callback mSurfaceViewCallbackNotify = null;

    /**
     * Construction only delegates to the base; init must run before setDataSource, because the
     * engine and surface view are created there.
     */
    Ncg2PlayerVisualOn(Activity activity, FrameLayout viewGroup, String userData) throws Ncg2Exception
    {
        super(activity, viewGroup, userData);
    }

    @Override
    public boolean isHWCodec()
    {
        // Reports only the flag, so before the first open on a pre-14 SDK it can still say true
        // even though playerOpen will pick the software decoder.
        return !mEnableSwCodec;
    }

    @Override
    public void init() throws Ncg2Exception
    {
        // Same as init with a null callback, so surface events are handled here but not forwarded.
        init(null);
    }

    @Override
    public void init(SurfaceHolder.Callback callback) throws Ncg2Exception
    {
        init(callback, ContentFormatType.TYPE_UNKNOWN);
    }

    @Override
    public void init(SurfaceHolder.Callback callback, ContentFormatType nSetContemtType) throws Ncg2Exception
    {
        Log.d(TAG, "init()");

        // Stored before the surface view exists so the first surfaceCreated can already be
        // forwarded.
        mSurfaceViewCallbackNotify = callback;

        // Set before any playback URL is registered with the local web server in setDataSource.
        mNcgAgent.getLocalWebServer().setEnableMultipleConnectDetection(false);

        mSurfaceView = new SurfaceView(mActivity);

        // SurfaceView.setSecure exists only from API 17, so on older devices the secure flag has
        // no effect; the flag must be set through setSecure before init to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            mSurfaceView.setSecure(mIsSecureSurfaceView);

        mActivity.getWindow().setFormat(PixelFormat.UNKNOWN);

        // The surface view lives in mPlayerRelativeLayout, which is why setDisplayMode can cast
        // its layout params to RelativeLayout.LayoutParams.
        mPlayerRelativeLayout.addView(mSurfaceView);

        mSurfaceHolder = mSurfaceView.getHolder();
        // Registering the callback before the engine exists is fine because surfaceCreated ignores
        // events until mIsInitialized is set at the end of init.
        mSurfaceHolder.addCallback(mSurfaceViewCallback);
        mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);

        // voVidDec.dat, cap.xml 파일을 asset 에서 Application 내부 영역으로 복사한다.
        copyFile(mActivity, "voVidDec.dat", "voVidDec.dat");
        // copyFile reports failures only in the log, so a missing asset does not stop init; the
        // engine then looks for cap.xml under appPath below.
        copyFile(mActivity, "cap.xml", "cap.xml");

        mVisualOnPlayer = new VOCommonPlayerImpl();

        // Looks for the JNI library in the app's own native library directory and falls back to
        // /system/lib/ when it is absent; for example a nativeLibraryDir of /data/app/pkg/lib/arm
        // is checked as /data/app/pkg/lib/arm/libNCG2_JNI.so.
        String libPath = Ncg2PlayerVisualOn.getNativeLibraryPath(mActivity) + "/";
        String checkLibPath = libPath + "libNCG2_JNI.so";
        if (!checkLibrary(checkLibPath))
            libPath = "/system/lib/";

        Log.d(TAG, "nativeLibraryDir = " + libPath);

        // The trailing slash lets file names be appended directly, so appPath plus cap.xml forms
        // the path the copied capability file was written to.
        String appPath = Ncg2PlayerVisualOn.getUserPath(mActivity) + "/";
        Log.d(TAG, "appPath = " + appPath);

        VO_OSMP_PLAYER_ENGINE eEngineType = VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER;
        VOOSMPInitParam init = new VOOSMPInitParam();
        init.setContext(mActivity);
        init.setLibraryPath(libPath);

        // On failure the exception carries the engine's numeric return code and mIsInitialized
        // stays false, so a later reset returns without touching the engine.
        VO_OSMP_RETURN_CODE nRet = mVisualOnPlayer.init(eEngineType, init);
        if (nRet != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE)
        {
            throw new Ncg2Exception("VisualOnPlayer Error Message : " + nRet.getValue());
        }

        Log.d(TAG, "VisualOnPlayer is initialized.");

        // Engine options, the DRM adapter, capability file, license path and event listener are
        // all set before any open, since playerOpen relies on them being in place.
        mVisualOnPlayer.enableVOAdaptivePlayback(true);
        mVisualOnPlayer.enableDeblock(false);
        mVisualOnPlayer.setPreference(VO_OSMP_PREFERENCE.VO_OSMP_PREF_NO_SEEK_PRECISE);
        mVisualOnPlayer.setDRMAdapter("libvoDRMCommonAES128.so", true);
        mVisualOnPlayer.setDeviceCapabilityByFile(appPath + "cap.xml");
        mVisualOnPlayer.setLicenseFilePath(appPath);
        mVisualOnPlayer.setOnEventListener(m_listenerEvent);

        // Marks the end of a successful init; the surface callbacks and reset check this flag.
        mIsInitialized = true;
    }

    /**
     * Checks existence only; a present but unloadable file still counts as found.
     */
    public boolean checkLibrary(String path)
    {
        File file = new File(path);
        if (file.exists())
        {
            Log.d(TAG, "nativeLibraryDir has " + path);
            return true;
        }
        else
        {
            Log.d(TAG, "nativeLibraryDir doesn't have " + path);
            return false;
        }
    }


    @Override
    public void setDataSource(String contentPath) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception
    {
        Log.d(TAG, "setDataSource()");
        // Delegates with an empty DNP URL and a zero size, so a local NCG file takes the plain
        // local branch of setReadyForNcgPlayback.
        setDataSource(contentPath, "", 0);
    }

    @Override
    public void setDataSource(String contentPath, boolean usingFileDescriptor) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception
    {
        Log.d(TAG, "setDataSource()");
        // Delegates exactly like the one-argument form.
        setDataSource(contentPath, "", 0);
    }

    @Override
    public void setDataSource(String contentUrl, String remoteUrlForDnp, long contentSize) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception
    {
        Log.d(TAG, "setDataSource()");

        // InvalidParameterException is unchecked, so it is not among the declared exceptions even
        // though it reaches the caller.
        if (contentUrl == null || contentUrl.length() == 0)
            throw new InvalidParameterException();

        mSetDataSourcePath = contentUrl;

        // The content type must be known first, because setReadyForNcgPlayback switches on
        // mContentType.
        ContentTypeChecker checker = new ContentTypeChecker(mNcgAgent, mSetDataSourcePath);
        mContentType = checker.getContentType();

        mLocalUrlToPlay = setReadyForNcgPlayback(contentUrl, remoteUrlForDnp, contentSize);
        Log.d(TAG, "mLocalUrlToPlay : " + mLocalUrlToPlay);

        // Returning from here does not mean the source is ready; readiness arrives later through
        // the OPEN_FINISHED event.
        playerOpen();
    }

    @Override
    public void setDataSource(String contentUrl, String remoteUrlForDnp, long contentSize, String cookie) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception
    {
        Log.d(TAG, "setDataSource()");
        // The cookie is set on the local web server before the URL is registered, so requests it
        // makes for this content can use it.
        mNcgAgent.getLocalWebServer().setCustomCookie(cookie);
        setDataSource(contentUrl, remoteUrlForDnp, contentSize);
    }

    @Override
    public void setDataSourceHLS(String url, int reBufferTimeMillis) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception
    {
        Log.d(TAG, "setDataSourceHLS()");
        // HLS bypasses ContentTypeChecker and setReadyForNcgPlayback; type and play type are fixed
        // here and the URL is registered directly.
        mContentType = ContentType.HLS;
        mPlayType = ContentPlayType.HLS;
        mLocalUrlToPlay = mNcgAgent.getLocalWebServer().addHttpLiveStreamUrlForPlaybackWithoutChecking(url);
        // A null or empty local URL means registration failed, and nothing is opened.
        if (mLocalUrlToPlay == null || mLocalUrlToPlay.length() == 0)
            throw new Ncg2Exception("NCG_HLS_SetM3U8URL() Failed! URL : [" + url + "]");

        Log.d(TAG, "mLocalUrlToPlay : " + mLocalUrlToPlay);

        playerOpen();
    }

    private void playerOpen()
    {
        Log.d(TAG, "playerOpen()");

        // The open always runs on the UI thread; Activity.runOnUiThread runs it at once when
        // already on that thread and posts it otherwise, so errors surface through callOnError,
        // never as exceptions to the caller.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                VO_OSMP_SRC_FORMAT format = VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
                VO_OSMP_SRC_FLAG eSourceFlag = VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
                VO_OSMP_RETURN_CODE nRet;

                int nDecoderType;

                VOOSMPOpenParam openParam = new VOOSMPOpenParam();

                // Decoder choice in priority order: forced software, then software on SDK below 14
                // (which also latches mEnableSwCodec), then IOMX for matching models, else
                // engine-selected hardware.
                if (mEnableSwCodec)
                {
                    nDecoderType = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue();
                    Log.d(TAG, "software decoder type is selected");
                }
                else if (Build.VERSION.SDK_INT < 14)
                {
                    nDecoderType = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue();
                    mEnableSwCodec = true;
                    Log.d(TAG, "software decoder type is selected");
                }
                else if (isIOMX())
                {
                    nDecoderType = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_IOMX.getValue();
                    Log.d(TAG, "iomx decoder type is selected");
                }
                else
                {
                    nDecoderType = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue();
                    Log.d(TAG, "hardware decoder type is selected");
                }

                // Decoder types are bit flags, so the chosen video decoder is OR-ed with the
                // software audio decoder into one value.
                openParam.setDecoderType(nDecoderType | VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue());

                // With the async flag this returns once the open is started; a non-success code
                // here is reported at once, while later failures come through OPEN_FINISHED.
                nRet = mVisualOnPlayer.open(mLocalUrlToPlay, eSourceFlag, format, openParam);
                if (nRet == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE)
                    Log.d(TAG, "VisualOnPlayer is Opened (Async Open).");
                else
                    callOnError(Ncg2PlayerVisualOn.this, nRet.getValue(), 0);
            }
        });
    }

    /**
     * @param contentUrl        NCG 콘텐츠일 경우 파일의 전체경로, http 콘텐츠라면 http 로 시작하는 URL
     * @param remoteUrlForDnp   DNP 에 Downloaded 받기 위한 URL
     * @param contentSize       다운로드 완료되어 local file 중에 DNP 되어야 하는 경우 해당 값을 반드시 기입해줘야 한다.
     */
    private String setReadyForNcgPlayback(String contentUrl, String remoteUrlForDnp, long contentSize) throws Ncg2Exception, IOException
    {
        // Returns the address the engine should open and sets mPlayType as a side effect; for
        // cases not registered with the local web server the original contentUrl is returned
        // unchanged.
        Log.d(TAG, "setReadyForNcgPlayback() url : " + contentUrl);

        String urlForPlays = contentUrl;

        if (contentUrl == null || contentUrl.length() == 0)
            throw new InvalidParameterException();

        // The lowercase prefix test also matches https and mixed-case schemes.
        boolean isHttpContent = contentUrl.toLowerCase().startsWith("http");

        switch (mContentType)
        {
            case NCG:
                // Remote NCG content is proxied through the local web server as progressive
                // download.
                if (isHttpContent)
                {
                    mPlayType = ContentPlayType.ProgressiveDownload;
                    urlForPlays = mNcgAgent.getLocalWebServer().addProgressiveDownloadUrlForPlayback(contentUrl);
                }
                else
                {
                    // NCG	(contentSize 여부로 재생방식 판단)
                    if (contentSize != 0) // DNP
                        urlForPlays = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(contentUrl, remoteUrlForDnp, contentSize);
                    else
                    {
                        // A zero size means plain local playback; a nonzero size above registers
                        // the file with its remote DNP URL instead.
                        mPlayType = ContentPlayType.Local;
                        urlForPlays = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(contentUrl, remoteUrlForDnp, contentSize);
                    }
                }
                break;
            case NONE_NCG_DRM:
                // Remote non-DRM content is opened directly by the engine with no local web server
                // registration.
                if (isHttpContent)
                {
                    mPlayType = ContentPlayType.HttpNoneDRM;
                }
                else
                {
                    // A local non-DRM file with a size is registered with the web server and typed
                    // HttpNoneDRM, which makes release clear the registration later; with size
                    // zero the path is opened directly.
                    if (contentSize != 0)
                    {
                        urlForPlays = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(contentUrl, remoteUrlForDnp, contentSize);
                        mPlayType = ContentPlayType.HttpNoneDRM;
                    }
                    else
                    {
                        mPlayType = ContentPlayType.LocalNoneDRM;
                    }
                }
                break;
            case HLS:
                mPlayType = ContentPlayType.HLS;

                // URLs already on the local loopback address are used as they are instead of being
                // registered a second time.
                if (!contentUrl.startsWith("http://127.0.0.1"))
                    urlForPlays = mNcgAgent.getLocalWebServer().addHttpLiveStreamUrlForPlayback(contentUrl);

                if (urlForPlays == null || urlForPlays.equals(""))
                    throw new Ncg2Exception("NCG_HLS_SetM3U8URL() Failed! URL : [" + contentUrl + "]");

                break;
            // Any other content type plays the original URL and leaves mPlayType unchanged.
            default:
                break;
        }

        return urlForPlays;
    }


    /**
     * Intentionally a no-op for this engine.
     */
    @Override
    public void setReBufferingTimeForHLS(int bufferTime)
    {
        //if you want rebufferingTime for hls, please add here logic
    }

    /**
     * onPrepared is raised by the OPEN_FINISHED event whether or not this is called, so callers
     * may keep the usual prepareAsync order.
     */
    @Override
    public void prepareAsync() throws IllegalStateException, Ncg2Exception, IOException
    {
        // 본 method 호출과 관계 없이 onPrepared 이벤트를 받아서 주면 된다.
        Log.d(TAG, "prepareAsync() do nothing");
    }

    @Override
    public void setMediaStartTime(int startTime) throws Ncg2Exception
    {
        // Only logs; any requested start time is not applied.
        Log.d(TAG, "Ncg2PlayerVisualOn.setMediaStartTime() method is not supported.");
    }

    @Override
    public void seek(int position) throws Ncg2Exception
    {
        Log.d(TAG, "seek()");

        // Before init this silently does nothing; the same holds for start, stop, pause, suspend
        // and resume.
        if (mVisualOnPlayer != null)
            mVisualOnPlayer.setPosition(position);
    }

    @Override
    public void start() throws Ncg2Exception
    {
        Log.d(TAG, "start()");

        if (mVisualOnPlayer != null)
            mVisualOnPlayer.start();
    }

    @Override
    public void stop() throws Ncg2Exception
    {
        Log.d(TAG, "stop()");

        if (mVisualOnPlayer != null)
            mVisualOnPlayer.stop();
    }

    @Override
    public void pause() throws Ncg2Exception
    {
        Log.d(TAG, "pause()");

        if (mVisualOnPlayer != null)
            mVisualOnPlayer.pause();
    }

    @Override
    public void suspend() throws Ncg2Exception
    {
        Log.d(TAG, "suspend()");

        // Pairs with resume, which passes the surface view back to the engine.
        if (mVisualOnPlayer != null)
            mVisualOnPlayer.suspend(false);
    }

    @Override
    public void resume() throws Ncg2Exception
    {
        Log.d(TAG, "resume()");
        if (mVisualOnPlayer != null)
            mVisualOnPlayer.resume(mSurfaceView);
    }

    @Override
    public void reset() throws Ncg2Exception
    {
        Log.d(TAG, "reset()");

        // Skipped after an error or before init; otherwise the engine stays alive so another
        // setDataSource can follow.
        if (mIsErrorStatus)
            return;

        if (!mIsInitialized)
            return;

        try
        {
            // The stop has its own try so a failure there still lets close run.
            try
            {
                if (isPlaying())
                {
                    mVisualOnPlayer.stop();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // close only ends the source; the engine stays for the next setDataSource, and release
            // destroys it.
            mVisualOnPlayer.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs even if close threw, so getDuration returns 0 and local web server URLs are
            // cleared for all content except non-DRM.
            mIsReadyToPlay = false;

            Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();

            if (mContentType != ContentType.NONE_NCG_DRM && webServer != null)
            {
                webServer.clearPlaybackUrls();
            }
        }
    }

    @Override
    public void release()
    {
        Log.d(TAG, "release()");

        // Cleared first so getDuration reports 0 while teardown runs.
        mIsReadyToPlay = false;

        try
        {
            try
            {
                if (isPlaying())
                {
                    mVisualOnPlayer.stop();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // If init never ran, the engine is null; the resulting exception is caught below and
            // the finally block still runs.
            mVisualOnPlayer.close();
            mVisualOnPlayer.destroy();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();

            // Unlike reset, this also clears registrations for non-DRM content that was registered
            // as HttpNoneDRM.
            if ((mContentType != ContentType.NONE_NCG_DRM || mPlayType == ContentPlayType.HttpNoneDRM) && webServer != null)
            {
                webServer.clearPlaybackUrls();
            }

            // With this false, any late surface callback is ignored; a new init is needed before
            // the player can be used again.
            mIsInitialized = false;

            mSurfaceViewCallbackNotify = null;

            // if surfaceview is already get resource, release it
            if (mSurfaceView != null && mSurfaceHolder != null)
            {
                // The surface view and its layout are detached from the player area. The next
                // playback needs a new player from Ncg2PlayerLibFactory.
                mPlayerRelativeLayout.removeView(mSurfaceView);
                // The relative layout is removed from the player area as well, so the area holds
                // no view from this player afterward.
                mPlayerArea.removeView(mPlayerRelativeLayout);
                mSurfaceHolder.removeCallback(mSurfaceViewCallback);

                mSurfaceView = null;
                mSurfaceHolder = null;
            }
        }
    }

    @Override
    public int getVideoWidth()
    {
        // Holds the last size reported by VIDEO_SIZE_CHANGED, or the screen size written in by
        // setDisplayMode when none was reported; 0 before either.
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight()
    {
        return mVideoHeight;
    }

    @Override
    public int getCurrentPosition()
    {
        // The engine's long position is narrowed to int; requires init to have run.
        int iSeekPosition = (int) mVisualOnPlayer.getPosition();
        Log.d(TAG, "getCurrentPosition() :" + iSeekPosition);
        return iSeekPosition;
    }

    @Override
    public int getDuration()
    {
        // Returns 0 until OPEN_FINISHED reports success, since the duration is not known before
        // the source is open.
        if (!mIsReadyToPlay)
            return 0;

        if (mVisualOnPlayer == null)
        {
            throw new IllegalStateException("Player object isn't created");
        }

        // The engine value is narrowed from long to int.
        int iDuration = (int) mVisualOnPlayer.getDuration();
        Log.d(TAG, "getDuration() :" + iDuration);
        return iDuration;
    }

    @Override
    @Deprecated
    public void setFullScreen(boolean isFullScreen)
    {
        Log.d(TAG, "setFullScreen()");

        // FullScreenWithKeepRatio scales to fit the screen; OriginalContentSize keeps the video's
        // own size.
        mIsFullscreen = isFullScreen;
        if (isFullScreen)
            setDisplayMode(DisplayMode.FullScreenWithKeepRatio);
        else
            setDisplayMode(DisplayMode.OriginalContentSize);
    }

    @Override
    public void setDisplayMode(DisplayMode displayMode)
    {
        // The screen size is read again on each call so rotation between calls is picked up.
        Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();
        Log.d(TAG, String.format("[setDisplayMode] getDefaultDisplay screenWidth=%d screenHeight=%d", mScreenWidth, mScreenHeight));

        Log.d(TAG, String.format("[setDisplayMode] displayMode=%s", displayMode));
        mLastDisplayMode = displayMode;

        int setVideoWidth = 0;
        int setVideoHeight = 0;

        // getVideoWidth and getVideoHeight return these same fields, so when no size has been
        // reported yet the screen size is used, making the scale 1.0.
        if (mVideoWidth == 0 || mVideoHeight == 0)
        {
            mVideoWidth = getVideoWidth();
            mVideoHeight = getVideoHeight();
            if (mVideoWidth == 0 || mVideoHeight == 0)
            {
                mVideoWidth = mScreenWidth;
                mVideoHeight = mScreenHeight;
            }
        }

        Log.d(TAG, String.format("[setDisplayMode] getVideoSize videoWidth=%d videoWidth=%d", mVideoWidth, mVideoHeight));

        // The smaller ratio fits the whole video on screen; e.g. a 3840x2160 video on a 1920x1080
        // screen gives min(0.5, 0.5) = 0.5, and a 1280x720 video gives 1.5.
        float scale = Math.min((float) mScreenWidth / mVideoWidth, (float) mScreenHeight / mVideoHeight);
        Log.d(TAG, String.format("[setDisplayMode] scale =%f", scale));

        switch (displayMode)
        {
            case OriginalContentSize:
                mIsFullscreen = false;
                setVideoWidth = mVideoWidth;
                setVideoHeight = mVideoHeight;
                mVisualOnPlayer.setZoomMode(VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_ORIGINAL, null);
                break;
            // Shrinks only when the video is larger than the screen: 3840x2160 becomes 1920x1080
            // at scale 0.5, while 1280x720 stays as it is since the scale is 1.5.
            case OriginalContentSizeButNotExceed:
                mIsFullscreen = false;
                if (scale < 1.0f)
                {
                    setVideoWidth = (int) (mVideoWidth * scale);
                    setVideoHeight = (int) (mVideoHeight * scale);
                }
                else
                {
                    setVideoWidth = mVideoWidth;
                    setVideoHeight = mVideoHeight;
                }
                mVisualOnPlayer.setZoomMode(VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_LETTERBOX, null);
                break;
            // Always scales, up or down: 1280x720 on a 1920x1080 screen becomes 1920x1080 at scale
            // 1.5.
            case FullScreenWithKeepRatio:
                mIsFullscreen = true;
                setVideoWidth = (int) (mVideoWidth * scale);
                setVideoHeight = (int) (mVideoHeight * scale);
                mVisualOnPlayer.setZoomMode(VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_LETTERBOX, null);
                break;
            // Stretches to the full screen size and ignores the aspect ratio.
            case FitToScreen:
                mIsFullscreen = true;
                setVideoWidth = mScreenWidth;
                setVideoHeight = mScreenHeight;
                mVisualOnPlayer.setZoomMode(VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_FITWINDOW, null);
                break;
            default:
                new RuntimeException("Unrecognized DisplayMode : " + displayMode);
        }

        // Requires the surface view from init, so this must not run after release; the view is
        // centered and sized to the computed dimensions.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.width = setVideoWidth;
        rl.height = setVideoHeight;

        Log.d(TAG, String.format("[setDisplayMode] rl.width=%d rl.height=%d", rl.width, rl.height));

        mSurfaceView.setLayoutParams(rl);
    }

    @Override
    public void setSecure(boolean secure)
    {
        // Only stores the flag; it is applied when the next init creates the surface view.
        mIsSecureSurfaceView = secure;
    }

    @Override
    public boolean isPlaying()
    {
        Log.d(TAG, "isPlaying()");

        // Requires init; any status other than playing, including paused or buffering, returns
        // false.
        VO_OSMP_STATUS status = mVisualOnPlayer.getPlayerStatus();
        return (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING);
    }

    // 	가속/감속 재생 가능 range ( -50 <=  vPlaySpeed <= 100 )
    // 0 : 기본 / Normal
    // 값이 작아질수록 감속 재생
    // 값이 클수록 가속 재생
    @Override
    public int setPlaybackSpeed(int vPlaySpeed)
    {
        // Clamps to -50..100, then maps linearly to a rate: -50 gives 0.5, 0 gives 1.0, 25 gives
        // 1.25 and 100 gives 2.0.
        if (vPlaySpeed < -50)
            vPlaySpeed = -50;
        else if (vPlaySpeed > 100)
            vPlaySpeed = 100;

        float speed = 1.0f + ((float) vPlaySpeed / 100.0f);
        // Only the engine's audio playback speed is set; the method returns 0 in every case.
        mVisualOnPlayer.setAudioPlaybackSpeed(speed);

        Log.d(TAG, "setPlaybackSpeed() Speed : " + speed);

        return 0;
    }

    @Override
    @Deprecated
    public int playSpeedControl(int vPlaySpeed)
    {
        return setPlaybackSpeed(vPlaySpeed);
    }

    @Override
    public void setEarComfortSoundEffect(boolean onOff)
    {
        //not implemented in visualOn
    }

    @Override
    @Deprecated
    public void earComfort(boolean onOff)
    {
        //not implemented in visualOn
    }

    /**
     * 기기의 하드웨어 지원 여부와 상관 없이 소프트웨어 디코딩을 강제하라는 명령을 전달한다
     *
     * @param enableSwCodec 소프트웨어 디코딩을 강제 하려면 true 로 설정해주시기 바랍니다.
     */
    @Override
    public void setSwCodecMode(boolean enableSwCodec)
    {
        // Read at the next playerOpen, so it has no effect on an open already started.
        this.mEnableSwCodec = enableSwCodec;
    }

    /**
     * Copies an asset into the app data directory, replacing any existing file, because
     * FileOutputStream truncates it; failures are only logged.
     */
    private static void copyFile(Context aContext, final String fileName_, final String aToFileName)
    {
        InputStream myInput = null;
        FileOutputStream myOutput = null;
        try
        {
            myInput= aContext.getAssets().open(fileName_);

            File fDes = new File(getUserPath(aContext)+"/"+aToFileName);
            fDes.createNewFile();
            myOutput = new FileOutputStream(fDes);

            // Streams the asset in 4096-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = myInput.read(buffer)) != -1)
            {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The output may already be closed above; closing a closed Closeable again has no
            // effect.
            closeQuietly(myInput);
            closeQuietly(myOutput);
        }
    }

    /**
     * Null streams, as left by a failed open, are skipped; close errors are logged and not
     * rethrown.
     */
    private static void closeQuietly(Closeable c)
    {
        if (c == null)
            return;
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Starts from /data/data plus the package name and replaces it with the data directory that
     * PackageManager reports when the lookup succeeds; the result has no trailing slash.
     */
    public static String getUserPath(Context context)
    {
        String aPackageName = "";
        String userPath = "";
        PackageManager pkManager = context.getPackageManager();
        String packageName = context.getPackageName();
        aPackageName = packageName;
        userPath = "/data/data/" + aPackageName; //default path
        try
        {
            PackageInfo packageInfo = pkManager.getPackageInfo(aPackageName, 0);
            aPackageName = packageInfo.applicationInfo.dataDir; //real user path
            userPath = aPackageName;
        }
        catch (PackageManager.NameNotFoundException e1)
        {
            e1.printStackTrace();
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        return userPath;
    }

    /**
     * The app's native library directory, which init checks for the JNI library before falling
     * back to /system/lib/.
     */
    public static String getNativeLibraryPath(Context context)
    {
        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        return applicationInfo.nativeLibraryDir;
    }

    /**
     * A plain substring match on Build.MODEL; only matching models get the IOMX decoder in
     * playerOpen.
     */
    private boolean isIOMX()
    {
        boolean result = false;
        String model = Build.MODEL;
        if ( model.contains("IM-A890"))
        {
            result = true;
        }

        return result;
    }


    /**
     * Registered in init and removed in release; each callback does its own work before forwarding
     * to the caller's callback.
     */
    SurfaceHolder.Callback mSurfaceViewCallback = new SurfaceHolder.Callback()
    {
        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            Log.d(TAG, "surfaceDestroyed()");

            // Events before init completes are neither handled nor forwarded.
            if (mIsInitialized)
            {
                mIsSurfaceCreated = false;
                if (mSurfaceViewCallbackNotify != null)
                    mSurfaceViewCallbackNotify.surfaceDestroyed(holder);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            Log.d(TAG, "surfaceCreated()");
            if (mIsInitialized)
            {
                mIsSurfaceCreated = true;
                // The engine renders into this view; the view size passed next is the full display
                // in pixels, not the surface's own size.
                mVisualOnPlayer.setView(mSurfaceView);

                DisplayMetrics dm = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int nScreenSize_Width = dm.widthPixels;
                int nScreenSize_Height = dm.heightPixels;
                mVisualOnPlayer.setViewSize(nScreenSize_Width, nScreenSize_Height);

                if (mSurfaceViewCallbackNotify != null)
                    mSurfaceViewCallbackNotify.surfaceCreated(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            Log.d(TAG, "surfaceChanged()");
            // Unlike the other two callbacks this does not check mIsInitialized, so it relies on
            // the engine existing whenever the surface changes.
            mVisualOnPlayer.setSurfaceChangeFinished();

            if (mSurfaceViewCallbackNotify != null)
                mSurfaceViewCallbackNotify.surfaceChanged(holder, format, width, height);
        }
    };


    /**
     * Translates engine events into the Ncg2Player listener callbacks; every event returns success
     * to the engine, whether handled or not.
     */
    private VOCommonPlayerListener m_listenerEvent = new VOCommonPlayerListener()
    {
        public VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2, Object obj)
        {
            Log.d("@@@VOCommonPlayerListener", "onVOEvent() - nID" + nID);

            switch (nID)
            {
                case VO_OSMP_CB_PLAY_COMPLETE:
                    if (mNcgPlayerListener.mCompletionListener != null)
                        mNcgPlayerListener.mCompletionListener.onCompletion(Ncg2PlayerVisualOn.this);
                    break;
                case VO_OSMP_SRC_CB_OPEN_FINISHED:
                    // For this event nParam1 carries the open's return code; on success playback
                    // becomes ready and onPrepared fires, otherwise that code is passed to
                    // callOnError.
                    if (nParam1 == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue())
                    {
                        Log.d("@@@VOCommonPlayerListener", "VisualOnPlayer is opened (async open).");
                        mIsReadyToPlay = true;

                        if (mNcgPlayerListener.mPreparedListener != null)
                            mNcgPlayerListener.mPreparedListener.onPrepared(Ncg2PlayerVisualOn.this);
                    }
                    else
                        callOnError(Ncg2PlayerVisualOn.this, nParam1, 0);
                    break;
                case VO_OSMP_CB_SEEK_COMPLETE:
                    if (mNcgPlayerListener.mSeekCompleteListener != null)
                        mNcgPlayerListener.mSeekCompleteListener.onSeekComplete(Ncg2PlayerVisualOn.this);
                    break;
                case VO_OSMP_CB_ERROR:
                case VO_OSMP_SRC_CB_CONNECTION_FAIL:
                case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
                case VO_OSMP_SRC_CB_DRM_FAIL:
                case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
                case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
                case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
                case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
                    // These failure events report the event ID's own value as the error code, so
                    // callers can tell which failure occurred.
                    callOnError(Ncg2PlayerVisualOn.this, nID.getValue(), 0);
                    break;
                case VO_OSMP_CB_VIDEO_START_BUFFER:
                    // Buffering start and stop map to 0 and 100 percent; no intermediate progress
                    // is reported.
                    if (mNcgPlayerListener.mBufferingUpdateListener != null)
                        mNcgPlayerListener.mBufferingUpdateListener.onBufferingUpdate(Ncg2PlayerVisualOn.this, 0);
                    break;
                case VO_OSMP_CB_VIDEO_STOP_BUFFER:
                    if (mNcgPlayerListener.mBufferingUpdateListener != null)
                        mNcgPlayerListener.mBufferingUpdateListener.onBufferingUpdate(Ncg2PlayerVisualOn.this, 100);
                    break;
                case VO_OSMP_CB_VIDEO_SIZE_CHANGED:
                    // The listener is called before the fields are updated, so a listener calling
                    // getVideoWidth sees the previous size.
                    if (mNcgPlayerListener.mVideoSizeChangedListener != null)
                        mNcgPlayerListener.mVideoSizeChangedListener.onVideoSizeChanged(Ncg2PlayerVisualOn.this, nParam1, nParam2);
                    mVideoWidth = nParam1;
                    mVideoHeight = nParam2;
                    Log.d("@@@VOCommonPlayerListener", String.format("[onVideoSizeChanged] video size changed, mVideoWidth =%d mVideoHeight=%d", mVideoWidth, mVideoHeight));
                    break;
                case VO_OSMP_CB_CODEC_NOT_SUPPORT:
                    // An unsupported codec is reported as a status change, not as an error.
                    if (mNcgPlayerListener.mStatusChangeListener != null)
                        mNcgPlayerListener.mStatusChangeListener.OnStatusChange(Ncg2PlayerVisualOn.this);
                    break;
                case VO_OSMP_CB_VIDEO_RENDER_START:
                    if (mNcgPlayerListener.mVideoRenderListener != null)
                        mNcgPlayerListener.mVideoRenderListener.onVideoRenderStart(Ncg2PlayerVisualOn.this);
                    break;
                case VO_OSMP_CB_LICENSE_FAIL:
                    callOnError(Ncg2PlayerVisualOn.this, nID.getValue(), 0);
                    break;
                default:
                    break;
            }

            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }

        public VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int nParam1, int nParam2, Object obj)
        {
            // Synchronous engine events are acknowledged without any handling.
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
    };
}
