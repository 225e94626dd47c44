/*
 * Adapts the NexPlayer engine to the Ncg2Player playback interface. init loads preferences,
 * preloads the engine library if it is not loaded yet, and adds a NexVideoRenderer to the player
 * area. It then initializes the audio factory and player with a license and properties.
 * setDataSource classifies the content, registers it with the agent's local web server to get a
 * playback URL, and opens that URL on the UI thread. Open, start, stop, seek and stream-change
 * results arrive later in onAsyncCmdComplete, which sets readiness, duration and video size and
 * notifies listeners; other engine callbacks update shared fields such as mPlayingTime before
 * being passed on to an optional observer.
 */
package com.privofen.ncg2.playerlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.privofen.ncg2.Ncg2Agent;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2LocalWebServer;
import com.nexstreaming.nexplayerengine.GLRenderer;
import com.nexstreaming.nexplayerengine.NexALFactory;
import com.nexstreaming.nexplayerengine.NexClosedCaption;
import com.nexstreaming.nexplayerengine.NexContentInformation;
import com.nexstreaming.nexplayerengine.NexID3TagInformation;
import com.nexstreaming.nexplayerengine.NexPictureTimingInfo;
import com.nexstreaming.nexplayerengine.NexPlayer;
import com.nexstreaming.nexplayerengine.NexVideoRenderer;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * Also acts as the NexPlayer video-renderer listener; those callbacks are the public
 * onVideoRender* methods near the end of the class.
 */
@SuppressLint("DefaultLocale")
class Ncg2PlayerNex extends Ncg2Player implements NexPlayer.IVideoRendererListener {
	private static final String TAG = "NcgNexPlayer";

	// ui thread handler
	public static final Handler mHandler = new Handler();
	
	/**
	 * Created in initNexPlayer and handed to mNexPlayer only after its own init succeeds;
	 * release() releases it after the player.
	 */
	private NexALFactory mNexALFactory;
	/**
	 * Null until init() runs, and nearly every public method dereferences it, so init() must come
	 * first.
	 */
	private NexPlayer mNexPlayer;
	/**
	 * Optional observer set through setNexPlayerListener; mNexPlayerListener passes most engine
	 * callbacks on to it after its own handling.
	 */
	private NexPlayer.IListener mNexPlayerListenerObserver;
	private NexVideoRenderer mVideoRendererView;
	/**
	 * Loaded at the start of init(); setPreloader, setVideoRendererView, setProperties and
	 * initNexPlayer all read it, so it must be loaded before any of them.
	 */
	private NexPreferenceData mPrefData;

	/**
	 * Moved through the BEGINNING/END states by onAsyncCmdComplete; the stop completion closes the
	 * player only when this holds BEGINNING_OF_ONERROR.
	 */
	private PLAYER_FLOW_STATE mPlayerState = PLAYER_FLOW_STATE.START_PLAY;
	/**
	 * Kept in a field because the open call runs later inside a Runnable posted to the UI thread.
	 */
	private String mLocalUrlToPlay;
	/**
	 * Source-type argument for NexPlayer.open: 0 for LocalNoneDRM playback, 1 for every other play
	 * type.
	 */
	private int mContentSourceType;
	private NexContentInformation mContentInfo = null;
	/**
	 * Set by setReadyForNcgPlayback or setDataSourceHLS; it picks mContentSourceType and feeds the
	 * URL-clearing decision in release().
	 */
	private ContentPlayType mPlayType;
	/**
	 * Read from content info when open completes; stays 0 until then.
	 */
	private int mPlayDuration;
	/**
	 * Position in milliseconds. seek and stop write it, engine onTime callbacks update it, start()
	 * begins playback from it, and getCurrentPosition returns it.
	 */
	private int mPlayingTime;
	/**
	 * Set when a seek completion has to pause a playing stream; a later seek or stream-change
	 * completion resumes playback and clears it.
	 */
	private boolean mNeedResume = false;
	private boolean mIsPlaying;
	/**
	 * When true at a seek completion with the player not paused, a pause is posted to mHandler and
	 * the flag is cleared.
	 */
	private boolean mIsHeadsetRemoved = false;
	/**
	 * -1 means no pending seek; any value of 0 or more is sought to when the next seek completes,
	 * then reset to -1.
	 */
	private int mSeekPoint = -1;
	
	public int mSeekableRangeStart;
	public int mSeekableRangeEnd;
	
	/**
	 * Milliseconds passed as the last argument of every open call; setDataSourceHLS replaces it
	 * with its bufferingMS.
	 */
	int mInitialBufferingTimeForHLS = 5000;

	/**
	 * Read only by setPreloader, so setSwCodecMode must be called before init(), and it only
	 * matters if the engine library is not loaded yet.
	 */
	private boolean mEnableSwCodec = false;

	/**
	 * Progress markers for async command handling; the START_PLAY and FINISH_ACTIVITY values are
	 * only declared here.
	 */
	private static enum PLAYER_FLOW_STATE { 
		START_PLAY, 
		BEGINNING_OF_COMPLETE, 
		END_OF_COMPLETE, 
		FINISH_ACTIVITY, 
		BEGINNING_OF_ONERROR, 
		END_OF_ONERROR;
	};
	
	/**
	 * Allocates no engine resources; the player cannot be used until one of the init overloads has
	 * run.
	 */
	public Ncg2PlayerNex(Activity activity, FrameLayout playerArea,
			String playerNameKeyValue) throws Ncg2Exception {
		super(activity, playerArea, playerNameKeyValue);
	}

	/**
	 * Returns null before init() and still returns the released instance after release().
	 */
	public NexPlayer getNexPlayer() {
		return mNexPlayer;
	}
	
	/**
	 * Chains to init(null), which in turn uses ContentFormatType.TYPE_UNKNOWN.
	 */
	@Override
	public void init() throws Ncg2Exception {
		init(null);
	}
	
	/**
	 * Allocate player resource, and show the surfaceview
	 * 
	 * @throws Ncg2Exception 
	 */
	@Override
	public void init(SurfaceHolder.Callback callback) throws Ncg2Exception {
		init(callback, ContentFormatType.TYPE_UNKNOWN);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void init(SurfaceHolder.Callback callback, ContentFormatType type) throws Ncg2Exception {
		// Runs before any playback URL is registered with the shared local web server, so the
		// setting applies to this player's requests.
		mNcgAgent.getLocalWebServer().setEnableMultipleConnectDetection(false);
		// Preference Data
		mPrefData = new NexPreferenceData(mActivity.getApplicationContext());
		mPrefData.loadPreferenceData();
		// Preloading
		setPreloader();
		// Video Renderer
		setVideoRendererView();
        
		// NexPlayer Instance
		if (initNexPlayer() != true) {
			throw new Ncg2Exception("Failed to initialize NexPlayer. Please check the log.");
		}
		
        mNexPlayer.setDebugLogs(0, 5, 0);
        
        // The setDataSource overloads, setDataSourceHLS and seek check this flag and throw
        // IllegalStateException while it is false.
        mIsInitialized = true;
	}

	/**
	 * Preload the NexPlayer engine library if it is not loaded yet.
	 * 
	 */
	private void setPreloader() {
		// Preload PlayerEngine
		if (!PlayerEnginePreLoader.isLoaded()) {
			
			Log.d(TAG, "Load NexPlayerEngine Library");
			
			int nCodecMode;
			// Precedence of the codec mode: the software-codec switch overrides everything, then
			// the HW-only preload preference, then the preferred codec mode.
			if (mPrefData.mPreloadHWOnly) {
				nCodecMode = 2;
			}
			else {
				nCodecMode = mPrefData.mCodecMode;
			}
			
			if (mEnableSwCodec) {
				nCodecMode = 1;
			}
			
			// The engine is given the app's private data directory with a trailing slash as its
			// base path.
			String szPath = mActivity.getApplicationInfo().dataDir + "/";
			
    		// Runs only while PlayerEnginePreLoader reports the library as unloaded, so later
    		// players in the same process keep the first codec mode chosen.
    		PlayerEnginePreLoader.Load(szPath, mActivity, nCodecMode);
		}
	}

	/**
	 * Add Renderer View to Player Area.
	 * 
	 */
	private void setVideoRendererView() {
		// Fills the player area; inserting at index 0 places it below any other children already
		// in that layout.
		mVideoRendererView = new NexVideoRenderer(mActivity);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		mVideoRendererView.setLayoutParams(layoutParams);
		mPlayerRelativeLayout.addView(mVideoRendererView, 0);

		// Set pixel format
		if (mPrefData.mColorSpace == 1)
			mVideoRendererView.setScreenPixelFormat(4);
		else
			mVideoRendererView.setScreenPixelFormat(1);

		// Add listener
		mVideoRendererView
		.setListener(new NexVideoRenderer.IListener() {

			// Left empty, so a change of the displayed rectangle does not recompute the layout.
			public void onDisplayedRectChanged() {
			}

			// Each renderer event below applies FullScreenWithKeepRatio again, so the video stays
			// letterboxed after creation, resize or a change of video size.
			public void onFirstVideoRenderCreate() {
				setDisplayMode(DisplayMode.FullScreenWithKeepRatio);
			}

			// Video dimensions are stored before the layout is recomputed, because setDisplayMode
			// scales from mVideoWidth and mVideoHeight.
			public void onVideoSizeChanged() {
				Point videoSize = new Point();
				mVideoRendererView.getVideoSize(videoSize);
				mVideoWidth = videoSize.x;
				mVideoHeight = videoSize.y;

				setDisplayMode(DisplayMode.FullScreenWithKeepRatio);
			}

			// Called when the renderer view itself is resized.
			public void onSizeChanged() {
				setDisplayMode(DisplayMode.FullScreenWithKeepRatio);
			}
		});
	}

	/**
	 * Set Playback option given preference data.
	 * 
	 */
	private void setProperties() {
		// Set max bandwidth
		mNexPlayer.setProperty(NexPlayer.NexProperty.MAX_BW,
				mPrefData.mBandWidth * 1000);

		// Set Video, Audio Display Maximum waiting time
		mNexPlayer.setProperty(NexPlayer.NexProperty.TIMESTAMP_DIFFERENCE_VDISP_WAIT,
				mPrefData.mVideoDisplayWait);
		// Both A/V display timing values come straight from preferences, while the earlier
		// bandwidth and sync values are scaled by 1000 (e.g. an offset of 0.25 becomes 250).
		mNexPlayer.setProperty(NexPlayer.NexProperty.TIMESTAMP_DIFFERENCE_VDISP_SKIP,
				mPrefData.mVideoDisplaySkip);

		// Set AV Time Offset
		mNexPlayer.setProperty(NexPlayer.NexProperty.AV_SYNC_OFFSET,
				(int) (mPrefData.mAVSyncOffset * 1000.0f));

		// set audio track language
		mNexPlayer.setProperty(NexPlayer.NexProperty.PREFER_LANGUAGE_AUDIO,
				mPrefData.mPrefLanguageAudio);

		// set text track language
		mNexPlayer.setProperty(NexPlayer.NexProperty.PREFER_LANGUAGE_TEXT,
				mPrefData.mPrefLanguageText);

		// Set preferred bandwidth
		mNexPlayer.setProperty(NexPlayer.NexProperty.PREFER_BANDWIDTH, 100);

		// Set A/V PreferBW Mode
		mNexPlayer.setProperty(NexPlayer.NexProperty.PREFER_AV, 1);

		// Set Start BandWidth
		mNexPlayer.setProperty(NexPlayer.NexProperty.START_NEARESTBW,
				mPrefData.mStartNearestBW);

		//
		// add HTTP user-agent header to web server request packet.  
		//
		mNexPlayer.setProperty(NexPlayer.NexProperty.USERAGENT_STRING, "User-Agent: NcgNexPlayer" ); 
		
		//
		// Player options
		//
		if (mPrefData.mIgnoreTextmode
				){
			// CEA608 OPT
			mNexPlayer.setProperty(NexPlayer.NexProperty.IGNORE_CEA608_TEXTMODE_COMMAND, 1);
		}

		// Each switch from here down is written only when its preference leaves the shown
		// condition; otherwise the engine keeps whatever value it already has.
		if (mPrefData.mEnableWebVTT == false){
			// DISABLE WebVTT
			mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_WEBVTT, 0);
		}
		if (mPrefData.mWebVTTWaitOpen == false){
			// DISABLE WEBVTT WAITOPEN
			mNexPlayer.setProperty(NexPlayer.NexProperty.WEBVTT_WAITOPEN, 0);
		}
		// HLS_RUNMODE is set to 1 only when the stable run mode preference is off.
		if (mPrefData.mHLSRunModeStable == false){
			mNexPlayer.setProperty(NexPlayer.NexProperty.HLS_RUNMODE, 1);
		}

		// CEA-708 captions are enabled only for caption mode 1.
		if(mPrefData.mCaptionMode == 1 ){

			mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_CEA708, 1);
		}

		if (mPrefData.mUseEyePleaser == false){
			mNexPlayer.setProperty(NexPlayer.NexProperty.SUPPORT_EYE_PLEASER, 0);
		}

		// Trackdown is enabled and its video ratio threshold set together; when the preference is
		// off, neither property is written.
		if(mPrefData.mIsTrackdownEnabled){
			mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 1);
			mNexPlayer.setProperty(NexPlayer.NexProperty.TRACKDOWN_VIDEO_RATIO, mPrefData.mTrackdownThreshold);
		}

		//
		// Set a buffer time in milliseconds
		//
		if( mPrefData.mBufferTime != 0.0 )
		{
			// Buffer time is stored in seconds and written in milliseconds to two numeric
			// properties, e.g. 2.5 becomes 2500; a value of 0 skips both writes.
			mNexPlayer.setProperties(9, (int)(mPrefData.mBufferTime * 1000.0)) ;
			mNexPlayer.setProperties(10, (int)(mPrefData.mBufferTime * 1000.0)) ;
		}

		// Enable Dump
		if (mPrefData.mDumpEnable) {
			// mkdir creates only the last directory of the path, and its result is not checked
			// before the path is given to the engine.
			File dumpDir = new File(mPrefData.mDumpPath);
			if (dumpDir.exists() == false)
				dumpDir.mkdir();

			mNexPlayer.setProperties(36, 18);
			mNexPlayer.setProperties(37, mPrefData.mDumpPath);
		}
	}

	/**
	 * Release player resources, and hide surfaceview
	 */
	@Override
	public void release() {
		// Cleared first so readiness reads false even if teardown fails partway.
		mIsReadyToPlay = false;
		try {

			// An uninitialized player skips stop/close and goes straight to release.
			if (mNexPlayer.isInitialized()) {
				
				Log.d(TAG, "onDestroy start " + mNexPlayer.getState());
				
				// State 3 is playing: a stop is requested, then the loop below polls until the
				// engine leaves the playing path.
				if (mNexPlayer.getState() == 3) {// playing
					mNexPlayer.stop();
					
					// Polls every 100 ms and exits on state 1 (stopped) or on 0/-1 (not
					// initialized); state 2 (open) is closed inside the loop so it can reach those
					// exits.
					while (true) {
						if (mNexPlayer.getState() == 1) // stop state
							break;
						
						Log.d(TAG, "NexPlayer Thread sleep cs=" + mNexPlayer.getState());

						if (mNexPlayer.getState() == 2) // open state
							mNexPlayer.close();

						if (mNexPlayer.getState() == 0 || mNexPlayer.getState() == -1)
							break; // not initialized

						// Blocks the calling thread; if that is the UI thread, teardown of a
						// playing stream stalls the UI while this loop runs.
						Thread.sleep(100);
					}
				} else
					mNexPlayer.close();

			}

			// Close NexPlayer
			mNexPlayer.release();

			// Close NexALFactory
			mNexALFactory.release();

			// Runs after both engine objects are released, so the asset copies are removed only
			// once nothing uses them.
			PlayerEnginePreLoader.deleteAPKAsset(mActivity);

			// Remove all views added
			mPlayerArea.removeAllViews();
			
			// clear local web server
			Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();
			
			// Registered playback URLs are cleared for every content type except NONE_NCG_DRM
			// played without the local web server.
			if (mContentType != ContentType.NONE_NCG_DRM || mPlayType == ContentPlayType.HttpNoneDRM) {
				webServer.clearPlaybackUrls();
			}
			
		} catch (final Exception e) {
			// Any exception, including the null dereference when init() never ran, is logged and
			// swallowed, so release() never throws and later steps are skipped.
			e.printStackTrace();

			Log.e(TAG, "error: " + e.getMessage(), e);
		}
	}

	/**
	 * Initiate {@link NexALFactory} and {@link NexPlayer}
	 * 
	 * @return result
	 */
	@SuppressLint("NewApi")
	private boolean initNexPlayer() {
		// Each step below runs only when the previous one succeeded; the first failure leaves
		// result false and skips the rest.
		boolean result = true;
		
		// Initialize the core player
		mNexPlayer = new NexPlayer();
		
		// Create Audio Render instance
		mNexALFactory = new NexALFactory();
		
		System.gc();
	    
		int debug_level;
		// Engine log level: -1 when agent logging is off; otherwise a fixed level 2 for one
		// specific application package and NexPlayerGlobalConfig.mLogLevel for all others.
		if (mNcgAgent.isEnabledLog()) {
			if(mActivity.getPackageName().compareTo("com.nhn.android.navertv") == 0) {
				debug_level = 2;
			} else {
				debug_level = NexPlayerGlobalConfig.mLogLevel;
			}
		} else {
			debug_level = -1;
		}
		
		
		// Initiate NexALFactory given rendering mode
		if (mNexALFactory.init(mActivity, Build.MODEL, mPrefData.mRenderMode,
				debug_level, 1) != true) {
			// The factory is initialized with the device model, preferred render mode and the
			// chosen log level.
			result = false;
		} 
		else {
			// Set the license
			int er = mNexPlayer.setLicenseBuffer(getNexPlayerLicenseString());
			// The license must be accepted (return 0) before the factory is attached and the
			// player initialized.
			if (er != 0)
				result = false;
			else {
				// The factory is attached before NexPlayer.init, as this path requires.
				mNexPlayer.setNexALFactory(mNexALFactory);

				// Initial NexPlayer
				if (mNexPlayer.init(mActivity, debug_level) != true) {
					result = false;
				}
				else {
					// Init other options
					setProperties();
			    	// Properties and the internal listener are set only once the player is
			    	// initialized, so every later async completion reaches mNexPlayerListener.
			    	mNexPlayer.setListener(mNexPlayerListener);
					// mIsSecureSurfaceView is read here, so setSecure must be called before init()
					// to take effect.
					mVideoRendererView.setSurfaceSecure(mIsSecureSurfaceView);
			    	// The renderer is bound only after the player init has succeeded.
			    	mVideoRendererView.init(mNexPlayer);

			    	// Show VideoRenderer
			        mVideoRendererView.setVisibility(View.VISIBLE);
			    }
			}
		}

		// False means one of the steps failed, and init() then throws an Ncg2Exception.
		return result;
	}
	
	/**
	 * True only when content info reports a nonzero video codec with codec class 1; a codec value
	 * of 0 yields false.
	 */
	@Override
	public boolean isHWCodec() {
		NexContentInformation cInfo = mNexPlayer.getContentInfo();
		if (cInfo.mVideoCodec != 0 && cInfo.mVideoCodecClass == 1)
			return true;
		
		return false;
	}

	/**
	 * Maps the source path to the URL NexPlayer opens and sets mPlayType; the branch depends on
	 * the detected content type, whether the path starts with http, and the file size.
	 */
	private String setReadyForNcgPlayback(final String orgUrl, final String sourceIdForDnp, final long orgFileSize) throws Ncg2Exception, IOException {
		Log.i(TAG, "[setReadyForNcgPlayback] Org URL : " + orgUrl);
		String playbackUrl = orgUrl;

		// set content source
		if (orgUrl == null || orgUrl.length() == 0) {
			// Null or empty paths are rejected before the lower-casing below could fail on them.
			throw new InvalidParameterException();
		}
		boolean isHttpContent = orgUrl.toLowerCase().startsWith("http"); 

		switch(mContentType) {
		case NCG:
		{
			// NCG
			if (isHttpContent == false && orgFileSize == 0) {
				// A local NCG file with size 0 is registered as a local path, and mPlayType is
				// left as it was.
				playbackUrl = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(orgUrl, sourceIdForDnp, orgFileSize);				
				break;
			}			
				
			if (orgFileSize != 0) {
				Log.i(TAG, "[setReadyForNcgPlayback] the parameter fileSize is set. (" + orgFileSize + ")");
			}
			
			// Remaining NCG cases: HTTP URLs go through the progressive-download route, and local
			// files with a known size through the local-path route.
			mPlayType = ContentPlayType.ProgressiveDownload;
			playbackUrl = (isHttpContent == true) ? mNcgAgent.getLocalWebServer().addProgressiveDownloadUrlForPlayback(orgUrl) 
					: mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(orgUrl, sourceIdForDnp, orgFileSize);	
		}
		break;
		// Non-NCG content: HTTP URLs are played directly, local files with a size go through the
		// web server, and local files without one are opened as plain files.
		case NONE_NCG_DRM:

			if (isHttpContent == true) {
				mPlayType = ContentPlayType.HttpNoneDRM;
			}
			else if (orgFileSize != 0) {
				// Example: a local path with size 1048576 becomes a web-server URL, and the play
				// type becomes HttpNoneDRM, so open later gets source type 1.
				playbackUrl = 
						mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback(
								orgUrl, sourceIdForDnp, orgFileSize);
				mPlayType = ContentPlayType.HttpNoneDRM;				
			}
			else {
				// The raw path is used as-is; LocalNoneDRM makes setDataSource pass source type 0
				// to open.
				playbackUrl = orgUrl;
				mPlayType = ContentPlayType.LocalNoneDRM;
			}
			
			break;
		case HLS:
			mPlayType = ContentPlayType.HLS;
			// Uses the factory's agent instance rather than mNcgAgent.
			Ncg2Agent ncgAgent = Ncg2PlayerLibFactory.getNcgAgentInstance();
			if(!orgUrl.startsWith("http://127.0.0.1")) {
				playbackUrl = ncgAgent.getLocalWebServer()
							.addHttpLiveStreamUrlForPlayback(orgUrl);
			}
			else {
				playbackUrl = orgUrl;
			}

			// An empty or null result from registration aborts before any open is attempted.
			if (playbackUrl == null || playbackUrl.length() == 0) {
				throw new Ncg2Exception("NCG_HLS_SetM3U8URL() Failed! URL : [" + orgUrl + "]");
			}
			break;
		default:
			break;
		}			
		
		return playbackUrl;
	}

	/**
	 * true selects letterboxed full screen; false shows the video at its own pixel size, centered.
	 */
	@Override
	public void setFullScreen(boolean isFullScreen) {
		mIsFullscreen = isFullScreen;
		if (isFullScreen) {
			setDisplayMode(DisplayMode.FullScreenWithKeepRatio);
		} else {
			setDisplayMode(DisplayMode.OriginalContentSize);
		}
	}
	
	/**
	 * Receives only part of the engine callbacks; for example onAsyncCmdComplete and the
	 * downloader events are not passed on.
	 */
	public void setNexPlayerListener(NexPlayer.IListener listenre){
		mNexPlayerListenerObserver = listenre;
	}
	
	private void clearCanvas() {
	}

	/**
	 * Reflects the last successful start, resume, pause, suspend or stop call and the stop
	 * completion; it does not query the engine.
	 */
	@Override
	public boolean isPlaying() {
		return mIsPlaying;
	}
	
	/**
	 * Returns before the media is open: open runs later on the UI thread, and onPrepared fires
	 * from the open completion in onAsyncCmdComplete.
	 */
	@Override
	public void setDataSource(String path, String sourceIdForDnp, long orgFileSize) 
			throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception {
		
		if(!mIsInitialized) {
			throw new IllegalStateException("Initialize needed");
		}
		
		if (path == null || path.length() == 0) {
			throw new InvalidParameterException();
		}
		
		// Local paths must exist on disk; HTTP paths are not checked here.
		boolean isHttpContent = path.toLowerCase().startsWith("http"); 
		
		if (isHttpContent == false) {
			File dataSourcePath = new File(path);
			if (!dataSourcePath.exists()) {
				throw new Ncg2Exception("File Not Found : [" + path + "]");
			}
		}

		// The content type is detected from the path before setReadyForNcgPlayback runs, because
		// that method switches on mContentType.
		mSetDataSourcePath = path;
		ContentTypeChecker checker = new ContentTypeChecker(mNcgAgent, mSetDataSourcePath);
		mContentType = checker.getContentType();
		
		mLocalUrlToPlay = setReadyForNcgPlayback(path, sourceIdForDnp, orgFileSize);
        
		// Example: a local non-DRM file without a size ends as LocalNoneDRM, giving source type 0;
		// every other outcome keeps 1.
		mContentSourceType = 1;
		if (mPlayType == ContentPlayType.LocalNoneDRM)
			mContentSourceType = 0;

        Log.d(TAG, "mLocalUrlToPlay : " + mLocalUrlToPlay);
        
        // The result of open is checked inside the Runnable, so a failure reaches the error
        // listener with code 1234 instead of throwing to the caller.
        mActivity.runOnUiThread(new Runnable() {
			
			public void run() {

				// Open the media
				int er = mNexPlayer.open(mLocalUrlToPlay, null, null, mContentSourceType, 
						0, mInitialBufferingTimeForHLS);
				if (er != 0) {
					Log.e(TAG, "NexPlayer.open() Failed, ErrorCode : " + Integer.toHexString(er));
					mNcgPlayerListener.mErrorListener.onError(Ncg2PlayerNex.this, 1234, 0);
				}
			}
		});
        
   	}
	/**
	 * Same flow as the overload above, but after the playback URL is registered it passes
	 * customCookie to the local web server.
	 */
	@Override
	public void setDataSource(String path, String sourceIdForDnp, long orgFileSize, String customCookie) 
			throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception {
		
		if(!mIsInitialized) {
			throw new IllegalStateException("Initialize needed");
		}
		
		if (path == null || path.length() == 0) {
			throw new InvalidParameterException();
		}
		
		boolean isHttpContent = path.toLowerCase().startsWith("http"); 
		
		if (isHttpContent == false) {
			File dataSourcePath = new File(path);
			if (!dataSourcePath.exists()) {
				throw new Ncg2Exception("File Not Found : [" + path + "]");
			}
		}

		mSetDataSourcePath = path;
		ContentTypeChecker checker = new ContentTypeChecker(mNcgAgent, mSetDataSourcePath);
		mContentType = checker.getContentType();
		
		// The cookie is set after the URL is registered and before the asynchronous open is
		// posted.
		mLocalUrlToPlay = setReadyForNcgPlayback(path, sourceIdForDnp, orgFileSize);
		
		// pass the custom cookie to the local web server
		mNcgAgent.getLocalWebServer().setCustomCookie(customCookie);
        
		mContentSourceType = 1;
		if (mPlayType == ContentPlayType.LocalNoneDRM)
			mContentSourceType = 0;

        Log.d(TAG, "mLocalUrlToPlay : " + mLocalUrlToPlay);
        
        mActivity.runOnUiThread(new Runnable() {
			
			public void run() {

				// Open the media
				int er = mNexPlayer.open(mLocalUrlToPlay, null, null, mContentSourceType, 
						0, mInitialBufferingTimeForHLS);
				if (er != 0) {
					Log.e(TAG, "NexPlayer.open() Failed, ErrorCode : " + Integer.toHexString(er));
					mNcgPlayerListener.mErrorListener.onError(Ncg2PlayerNex.this, 1234, 0);
				}
			}
		});
        
   	}
	
	/**
	 * Skips content-type detection and registers the URL with the web server's unchecked HLS call.
	 */
	@Override
	public void setDataSourceHLS( String path, int bufferingMS) 
			throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception {

		if(!mIsInitialized) {
			throw new IllegalStateException("Initialize needed");
		}
		
		// Also replaces the buffering time that later open calls use.
		mInitialBufferingTimeForHLS = bufferingMS;

		mContentType = ContentType.HLS;
		mPlayType = ContentPlayType.HLS;
		final String urlForPlay = mNcgAgent.getLocalWebServer().addHttpLiveStreamUrlForPlaybackWithoutChecking(path);

		if (urlForPlay == null || urlForPlay.length() == 0) {
			throw new Ncg2Exception("NCG_HLS_SetM3U8URL() Failed! URL : [" + path + "]");
		}
		
		// The same buffering time is set as a property and also passed to open.
		mNexPlayer.setProperty(NexPlayer.NexProperty.INITIAL_BUFFERING_DURATION, mInitialBufferingTimeForHLS);
		
		// Source type 1 is always used here; an open failure is reported to the error listener
		// with code 1234.
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {

				// Open the media
				int er = mNexPlayer.open(urlForPlay, null, null, 1, 
						0, mInitialBufferingTimeForHLS);
				if (er != 0) {
					Log.e(TAG, "NexPlayer.open() Failed, ErrorCode : " + Integer.toHexString(er));
					
					mNcgPlayerListener.mErrorListener.onError(Ncg2PlayerNex.this, 1234, 0);
				}
			}
		});
		
	}

	@Override
	public void setDataSource(String path) throws IllegalArgumentException,
			IllegalStateException, IOException, Ncg2Exception {
		setDataSource(path, "", 0L);
	}

	/**
	 * Local NCG files opened through this overload get size 0, so they take the local-path route
	 * in setReadyForNcgPlayback.
	 */
	@Override
	public void setDataSource(String path, boolean usingFileDescription)
			throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception {
		// the file descriptor flag is ignored
		setDataSource(path, "", 0L);
	}

	/**
	 * Does nothing; preparation starts from the open posted by setDataSource, and readiness is
	 * signalled by the open completion.
	 */
	@Override
	public void prepareAsync() throws IllegalStateException, Ncg2Exception, IOException {
		
	}

	/**
	 * The position is always stored; the engine seek is issued only in state 3 (playing) or 4
	 * (paused), otherwise start() begins from this position.
	 */
	@Override
	public void seek(int msec) throws Ncg2Exception {
		
		if(!mIsInitialized) {
			throw new IllegalStateException("Initialize needed");
		}
		
		mPlayingTime = msec;
		if( mNexPlayer.getState() == 3 || mNexPlayer.getState() == 4)
		{
			int er = mNexPlayer.seek(msec);
			if (er != 0) {
				throw new Ncg2Exception("NexPlayer.seek() Failed, ErrorCode : " + Integer.toHexString(er));
			}
		}

		
	}

	/**
	 * In state 4 (paused) the player resumes; in any other state it starts from mPlayingTime, e.g.
	 * 30000 after seek(30000) on an opened player.
	 */
	@Override
	public void start() throws Ncg2Exception {
		int er;
		
		if (mNexPlayer.getState() == 4) {// paused
			er = mNexPlayer.resume();
		} else {
			er = mNexPlayer.start(mPlayingTime);
		}
		if (er != 0) {
			throw new Ncg2Exception("NexPlayer.start() Failed, ErrorCode : " + Integer.toHexString(er));
		}
		mIsPlaying = true;
		
		
	}

	

	/**
	 * Stop is issued only in state 3, but the position is reset to 0 in every case, so the next
	 * start() begins from the beginning.
	 */
	@Override
	public void stop() throws Ncg2Exception {
		int er = 0;
		// Stop the Media
		if (mNexPlayer.getState() == 3 ) {
			er = mNexPlayer.stop();
		}
		if (er != 0) {
			throw new Ncg2Exception("NexPlayer.stop() Failed, ErrorCode : " + Integer.toHexString(er));
		}
		mPlayingTime = 0;
		// Set Video/Audio false
		mIsPlaying = false;
		
	}

	/**
	 * mIsPlaying becomes false only when the engine pause returns 0; a failure throws and leaves
	 * the flag as it was.
	 */
	@Override
	public void pause() throws Ncg2Exception {
		// Pause the Media
		int er = mNexPlayer.pause();
		if (er != 0) {
			throw new Ncg2Exception("NexPlayer.pause() Failed, ErrorCode : " + Integer.toHexString(er));
		}
		// Set Video/Audio false
		mIsPlaying = false;
		
	}

	/**
	 * Same steps as pause(), down to the error text.
	 */
	@Override
	public void suspend() throws Ncg2Exception {
		// Pause the Media
		int er = mNexPlayer.pause();
		if (er != 0) {
			throw new Ncg2Exception("NexPlayer.pause() Failed, ErrorCode : " + Integer.toHexString(er));
		}
		// Set Video/Audio false
		mIsPlaying = false;
		
	}

	/**
	 * The flag becomes true only when the engine resume returns 0.
	 */
	@Override
	public void resume() throws Ncg2Exception {
		
		// Resume the Media
		int er = mNexPlayer.resume();

		if (er != 0) {
			throw new Ncg2Exception("NexPlayer.resume() Failed, ErrorCode : " + Integer.toHexString(er));
		}
		// Set Video/Audio true
		mIsPlaying = true;
		
	}

	@Override
	public int getVideoWidth() {
		return mVideoWidth;
	}

	@Override
	public int getVideoHeight() {
		return mVideoHeight;
	}

	/**
	 * Returns the cached position from onTime callbacks or the last seek/stop, with no engine
	 * query.
	 */
	@Override
	public int getCurrentPosition() {
		return mPlayingTime;
	}

	/**
	 * 0 until the open completion stores the duration.
	 */
	@Override
	public int getDuration() {
		return mPlayDuration;
	}

	/**
	 * If close fails, the exception is thrown before mIsPlaying is cleared, while readiness is
	 * already false.
	 */
	@Override
	public void reset() throws Ncg2Exception {
		mIsReadyToPlay = false;
		// Stop the Media
		if (mNexPlayer.getState() == 3 ) {
			mNexPlayer.stop();
		}

		// Close the Media
		int er = mNexPlayer.close();
		if (er != 0) {
			throw new Ncg2Exception("NexPlayer.close() Failed, ErrorCode : " + Integer.toHexString(er));
		}
		// Set Video/Audio false
		mIsPlaying = false;
	}

	/**
	 * Written straight to the engine, so the player must be initialized first.
	 */
	@Override
	public void setReBufferingTimeForHLS(int bufferingMillisecond) {
		mNexPlayer.setProperty(NexPlayer.NexProperty.RE_BUFFERING_DURATION, bufferingMillisecond);	
	}
	
    @Override
    public void setEarComfortSoundEffect(boolean isOn) {

    	// The sound effect is applied only when the engine reports availability 1; any other value
    	// ignores the call.
    	int nValue = mNexPlayer.getProperty(NexPlayer.NexProperty.AS_EARCOMFORT_AVAILABILITY);
    	
    	if (nValue == 1) {
    		if (isOn)
    			mNexPlayer.audioSetParam(1, 2, 3);
    		else
    			mNexPlayer.audioSetParam(0, 0, 0);
    	}
    }
	
	@Override
	@Deprecated
	public void earComfort(boolean isOn) {
		setEarComfortSoundEffect(isOn);
	}
    
    /**
     * Speed is clamped to [-50, 100] before it reaches the engine, e.g. -70 becomes -50 and 150
     * becomes 100; the engine's return code is passed back.
     */
    @Override
    public int setPlaybackSpeed(int playSpeed){
    	// Speed Range Fixed
    	if(playSpeed < -50)
    		playSpeed = -50;
    	else if (playSpeed > 100)
    		playSpeed = 100;
    	
    	return mNexPlayer.playspeedcontrol(playSpeed);
	}
	
	/**
	 * Kept only as a deprecated name that delegates to setPlaybackSpeed.
	 */
	@Override
	@Deprecated
	public int playSpeedControl(int playSpeed) {
		return setPlaybackSpeed(playSpeed);
	}

	private void setDisplayToOriginalContentSize() {
		// Centers the video at its own size, e.g. a 640x360 video on a 1920x1080 surface gets
		// margins 640 and 360; a larger video gives negative margins.
		int margin_height = (mSurfaceHeight - mVideoHeight) / 2;
		int margin_width = (mSurfaceWidth - mVideoWidth) / 2;
		
		Log.d(TAG, "ORIGINAL_SIZE : "+margin_width+ " " +margin_height+" "+mVideoWidth+" "+mVideoHeight+" ");
		
		setVideoPosition(margin_width, margin_height, mVideoWidth, mVideoHeight);
	}
	
	private void setDisplayToFullScreenWithKeepRatio() {
		// The smaller axis ratio makes the video fit inside the surface; before the video size is
		// known (0x0) both ratios are infinite, and the scaled size casts from NaN to 0.
		float ratio = Math.min((float) mSurfaceWidth / mVideoWidth,
				(float) mSurfaceHeight / mVideoHeight);
		// Example: a 1280x720 video on a 1080x1920 surface gives ratio 0.84375, size 1080x607, and
		// top margin (1920-607)/2 = 656.
		int scaled_width = (int) (mVideoWidth * ratio);
		int scaled_height = (int) (mVideoHeight * ratio);
		int margin_height = (mSurfaceHeight - scaled_height) / 2;
		int margin_width = (mSurfaceWidth - scaled_width) / 2;

		Log.d(TAG, "FILLSCREEN : "+margin_width+ " " +margin_height+" "+scaled_width+" "+scaled_height+" ");
		setVideoPosition(margin_width, margin_height, scaled_width, scaled_height);
	}
	

	// NexVideoRenderer 의 외곽 사이즈를 지칭한다.
	private void setVideoPosition(int left, int top, int width, int height) {
		Log.d(TAG, "setVideoPosition() ++");
		
		// The rectangle is in surface pixels, as computed by the display-mode helpers.
		mVideoRendererView.setOutputPos ( left, top, width, height ); 
	}
	

	/**
	 * Takes the surface size from the default display, not from the renderer view, and then lays
	 * out the video for the chosen mode.
	 */
	@Override
	public void setDisplayMode(final DisplayMode type) {

		// Render mode 16 triggers a canvas clear before the new layout is applied.
		if (mNexPlayer.GetRenderMode() == 16) {
			clearCanvas();
		}

		Display display = ((WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		mSurfaceWidth = display.getWidth();
		mSurfaceHeight = display.getHeight();

		
		// Stored so the GL surface-size callback can apply the same mode again.
		mLastDisplayMode = type;
		switch (type) {
		case OriginalContentSize:
			mIsFullscreen = false;
			setDisplayToOriginalContentSize();
			break;
		case OriginalContentSizeButNotExceed:
			mIsFullscreen = false;
			// Example: a 1920x1080 video on a 1280x720 surface gives ratio 0.667 and is scaled
			// down; a 640x360 video gives ratio 2 and keeps its own size.
			float ratio = Math.min((float) mSurfaceWidth / mVideoWidth,
					(float) mSurfaceHeight / mVideoHeight);
			if (ratio < 1.0f) {
				setDisplayToFullScreenWithKeepRatio();
			} else {
				setDisplayToOriginalContentSize();
			}
			break;
		case FullScreenWithKeepRatio:
			mIsFullscreen = true;
			setDisplayToFullScreenWithKeepRatio();
			break;
		case FitToScreen:
			mIsFullscreen = true;
			// Stretches to the full surface and ignores the aspect ratio.
			setVideoPosition(0, 0, mSurfaceWidth, mSurfaceHeight);
			break;
		default:
			new RuntimeException("Unrecognized DisplayMode : " + type);
			break;
		}
	}
	
	/**
	 * Takes effect only if set before init() and while the engine library is still unloaded.
	 */
	@Override
	public void setSwCodecMode(boolean enableSwCodec) {
		mEnableSwCodec = enableSwCodec;
	}

	/**
	 * Handles engine callbacks: internal state is updated first, then Ncg2 listeners are called,
	 * then the optional observer.
	 */
	private NexPlayer.IListener mNexPlayerListener = new NexPlayer.IListener() {

		// A playing stream is stopped before completion is reported, so listeners see the stopped
		// state.
		public void onEndOfContent(NexPlayer mp) {
			// stop the media task

			if (mNexPlayer.getState() == 3 ) { // playing state
				mNexPlayer.stop();
			}
			
			if (mNcgPlayerListener.mCompletionListener != null) {
				mNcgPlayerListener.mCompletionListener.onCompletion(Ncg2PlayerNex.this);
			}
			
			if(mNexPlayerListenerObserver != null){
				mNexPlayerListenerObserver.onEndOfContent(mp);
			}
		}

		public void onStartVideoTask(NexPlayer mp) {

			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onStartVideoTask(mp);
			}
		}

		// This cached time is what getCurrentPosition returns and where start() restarts from.
		public void onTime(NexPlayer mp, int time) {
			mPlayingTime = time;
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onTime(mp, time);
			}
		}

		// The fallback text is used only for the log; mLastErrorMessage stores the raw
		// description, which can be null.
		public void onError(NexPlayer w, NexPlayer.NexErrorCode errorcode) {

			String error_message = errorcode.getDesc();
			if (error_message == null) {
				error_message = "Unknown error.";
			}
			Log.d(TAG, error_message);
			mLastErrorMessage = errorcode.getDesc();
			// The integer engine code goes to the Ncg2 error path, with 0 as the extra value.
			callOnError(Ncg2PlayerNex.this, errorcode.getIntegerCode(), 0);
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onError(w, errorcode);
			}
		}
		
		

		public void onAudioRenderPrepared(NexPlayer mp) {
			Log.d(TAG, "onAudioRenderPrepared() ++");

		}

		public void onAudioRenderCreate(NexPlayer mp, int samplingRate,
				int channelNum) {
			
			Log.d(TAG, "onAudioRenderCreate() ++");
			
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onAudioRenderCreate(mp, samplingRate, channelNum);
			}
		}

		public void onAudioRenderDelete(NexPlayer mp) {
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onAudioRenderDelete(mp);
			}
		}

		public void onTextRenderInit(NexPlayer mp, int type) {
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onTextRenderInit(mp, type);
			}
		}

		public void onTextRenderRender(NexPlayer mp, int index,
				NexClosedCaption caption) {
			
		}

		public void onTimedMetaRenderRender(NexPlayer mp, NexID3TagInformation timedMeta) {
			
		}

		public void onStatusReport(NexPlayer mp, int statusType,
				int parameter) {

			
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onStatusReport(mp, statusType, parameter);
			}
		}

		public void onSignalStatusChanged(NexPlayer mp, int oldSignalStatus,
				int newSignalStatus) {
			
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onSignalStatusChanged(mp, oldSignalStatus, newSignalStatus);
			}
		}

		public void onStateChanged(NexPlayer mp, int oldState, int newState) {
			
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onStateChanged(mp, oldState, newState);
			}
		}

		public void onPictureTimingInfo(NexPlayer mp,
				NexPictureTimingInfo[] pictureTimingInfo) {
		}

		public void onRecordingErr(NexPlayer mp, int errorcode) {
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onRecordingErr(mp, errorcode);
			}
		}

		public void onRecordingEnd(NexPlayer mp, int arg1) {
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onRecordingEnd(mp, arg1);
			}
		}

		public void onRecording(NexPlayer mp, int arg1, int arg2) {
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onRecording(mp, arg1, arg2);
			}
		}

		public void onTimeshiftErr(NexPlayer mp, int errorcode) {
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onTimeshiftErr(mp, errorcode);
			}
		}

		public void onTimeshift(NexPlayer mp, int arg1, int arg2) {
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onTimeshift(mp, arg1, arg2);
			}
		}

		public void onDownloaderError(NexPlayer mp, int errorcode, int param) {
		}

		public void onDownloaderAsyncCmdComplete(NexPlayer mp, int command,
				int result, int param) {
		}

		public void onDownloaderEventBegin(NexPlayer mp, int id, int param) {
		}

		public void onDownloaderEventProgress(NexPlayer mp, int id, int state,
				long recvbytesCount, long param) {
		}

		public void onDownloaderEventComplete(NexPlayer mp, int id) {
		}

		public void onDownloaderEventState(NexPlayer mp, int id, int state) {
		}
		
		public void onHTTPRequest(NexPlayer mp, String HTTPReq) {
			
		}

		public void onHTTPResponse(NexPlayer mp, String HTTPRes) {
			
		}

		public void onProgramTime(NexPlayer mp, String absoluteTime,
				int relativeTime) {
			
		}

		public void onStartAudioTask(NexPlayer mp) {
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onStartAudioTask(mp);
			}
		}

		public String onModifyHttpRequest(NexPlayer mp, int mediaType,
				Object url) {
			
			return "";
		}

		public void onVideoRenderPrepared(NexPlayer mp) {
		}

		public void onVideoRenderCreate(NexPlayer mp, int videoWidth,
				int videoHeight, Object displayView) {
		}

		public void onVideoRenderDelete(NexPlayer mp) {
		}

		public void onVideoRenderRender(NexPlayer mp) {
		}

		public void onVideoRenderCapture(NexPlayer mp, int width, int height,
				int dataType, Object pixels) {
		}

		// Completion handler for asynchronous engine commands; each case is matched by numeric
		// command id and cmdResult 0 means success.
		public void onAsyncCmdComplete(NexPlayer mp, int command, int cmdResult, int Param1, int Param2) 
		{
			Log.d(TAG, "onAsyncCmdComplete : command : " + command + ", result : " + cmdResult);
			
			switch (command) 
			{
				// Commands 1 and 2 are open completions; success marks the player ready and loads
				// the duration and content info.
				case 1: // open
				case 2:
				{
					Log.d(TAG, "onAsyncCmdComplete : OPEN");
					mPlayerState = PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE;
					if (cmdResult == 0) 
					{
						mIsReadyToPlay = true;
						
						// Content-info field 1 is stored as the duration that getDuration returns.
						int duration = mNexPlayer.getContentInfoInt(1);
						mPlayDuration = duration;
						
						mContentInfo = mNexPlayer.getContentInfo();
						
						// Video size and the prepared callback are handed to mHandler, so they run
						// on that handler's thread rather than the engine callback thread.
						mHandler.post(new Runnable() {
						    public void run() {
						    	try {
							    	// Video dimensions are copied only when the media type is not
							    	// 1; otherwise the previous values stay.
							    	if (mContentInfo.mMediaType != 1) {
								    	mVideoWidth = mContentInfo.mVideoWidth;
										mVideoHeight = mContentInfo.mVideoHeight;
									}
									
									if (mNcgPlayerListener.mPreparedListener != null) {
										mNcgPlayerListener.mPreparedListener.onPrepared(Ncg2PlayerNex.this);
									}
						    	} catch (Throwable e) {
						    		Log.d(TAG, "Exception - onAsyncCmdComplete : OPEN : " + e.getMessage());
						    		e.printStackTrace();
						    	}
						    }
						});						
					} 
					else 
					{
						// A failed open goes through this listener's own onError, which also
						// notifies the observer.
						onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(cmdResult));
					}
				}
				break;

				// Commands 5 and 6 are start completions; three numeric properties are written
				// whether or not the start succeeded.
				case 5: // start
				case 6:
				{
					Log.d(TAG, "onAsyncCmdComplete : START");
					mPlayerState = PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE;
					mNexPlayer.setProperties(2001, 20);
					mNexPlayer.setProperties(2002, 0);
					mNexPlayer.setProperties(2003, 0);
					
					if (cmdResult == 0)
					{
						mIsReadyToPlay = true;
					} else {
						Log.d(TAG, "onAsyncCmdComplete Start Fail : " + cmdResult);
						onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(cmdResult));
					}
					
					// Always true at this point, because the state was set to
					// BEGINNING_OF_COMPLETE at the top of the case.
					if (mPlayerState == PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE)
						mPlayerState = PLAYER_FLOW_STATE.END_OF_COMPLETE;					
				}
				break;
				
				// Command 8 is the stop completion; the deferred close runs only in the error
				// flow, and mIsPlaying is cleared in every case.
				case 8: // stop
				{
					Log.d(TAG, "onAsyncCmdComplete : STOP");

					if (mPlayerState == PLAYER_FLOW_STATE.BEGINNING_OF_ONERROR) 
					{
						mHandler.post(new Runnable() {
						    public void run() {
								mNexPlayer.close();

								mPlayerState = PLAYER_FLOW_STATE.END_OF_ONERROR;
						    }
						});						
					}

					mIsPlaying = false;
				}
				break;

				// Command 49 finishes a media stream change: content info is reloaded, and a
				// stream paused for a seek is resumed.
				case 49: // set media stream
				{
					Log.d(TAG, "onAsyncCmdComplete : SET_MEDIA_STREAM");
					mPlayerState = PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE;
					mContentInfo = mNexPlayer.getContentInfo();
					
					if(mNeedResume )
					{
						mNexPlayer.resume();
					}
					mNeedResume = false;
					
					if (mPlayerState == PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE)
						mPlayerState = PLAYER_FLOW_STATE.END_OF_COMPLETE;
					
					// Only Param1 0 with Param2 -2 clears the canvas and falls through to the seek
					// handling; any other pair leaves the switch here.
					if(Param1 == 0 && Param2 == -2 )
					{
						mHandler.post(new Runnable() {
							public void run() {

								mVideoRendererView.clearCanvas();
							}
						});
						
					}
					else
					{
						break;
					}
				}
				// after the canvas is cleared, the seek completion handling below runs as well

				case 11: // seek
				{
					Log.d(TAG, "onAsyncCmdComplete : SEEK");
					
					// A pending seek point is served first: a playing stream is paused and marked
					// for resume, then the seek is issued and the point reset to -1.
					if (mSeekPoint > -1) 
					{
						if (mNexPlayer.getState() == 3 ) 
						{
							mNexPlayer.pause();
							mNeedResume = true;
						}
						mNexPlayer.seek(mSeekPoint);
						mSeekPoint = -1;
					}
					else
					{
						// With no pending seek, a paused player flagged for resume is resumed;
						// otherwise a removed headset pauses playback, or the resume flag resumes
						// it.
						if (mNexPlayer.getState() == 4 ) 
						{
							if(mNeedResume)
							{
								mNexPlayer.resume();
								mNeedResume = false;
							}
						}else if(mIsHeadsetRemoved == true)
						{
							mHandler.post(new Runnable() {
								public void run() {
									mNexPlayer.pause();								
									mIsHeadsetRemoved = false; 
								}
							});
							
						}else if(mNeedResume) 
						{											
							mNexPlayer.resume();
							mNeedResume = false;							

						}					
					}
					
					// Seek-complete is reported after every seek completion, including those
					// reached from the stream-change case.
					if (mNcgPlayerListener.mSeekCompleteListener != null) {
						mNcgPlayerListener.mSeekCompleteListener.onSeekComplete(Ncg2PlayerNex.this);
					}
				}
				break;
			}
		}

		@Override
		public void onRTSPCommandTimeOut(NexPlayer mp) {
			// All three timeout callbacks stop a playing stream before passing the timeout on to
			// the observer.
			if (mp.getState() == 3) {// playing
				mp.stop();
			}
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onRTSPCommandTimeOut(mp);
			}
		}

		@Override
		public void onPauseSupervisionTimeOut(NexPlayer mp) {
			if (mp.getState() == 3) {// playing
				mp.stop();
			}
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onPauseSupervisionTimeOut(mp);
			}
		}

		@Override
		public void onDataInactivityTimeOut(NexPlayer mp) {
			if (mp.getState() == 3) {// playing
				mp.stop();
			}
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onDataInactivityTimeOut(mp);
			}
		}

		@Override
		public void onBufferingBegin(NexPlayer mp) {
			
			// Buffering begin is reported as 0 percent and buffering end as 100, so the Ncg2
			// buffering listener sees a full range.
			if (mNcgPlayerListener.mBufferingUpdateListener != null) {
				mNcgPlayerListener.mBufferingUpdateListener.onBufferingUpdate(Ncg2PlayerNex.this, 0);
			}
			
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onBufferingBegin(mp);
			}
		}

		@Override
		public void onBufferingEnd(NexPlayer mp) {
			
			if (mNcgPlayerListener.mBufferingUpdateListener != null) {
				mNcgPlayerListener.mBufferingUpdateListener.onBufferingUpdate(Ncg2PlayerNex.this, 100);
			}
			
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onBufferingEnd(mp);
			}
		}

		@Override
		public void onBuffering(NexPlayer mp, int percent) {
			
			if (mNcgPlayerListener.mBufferingUpdateListener != null) {
				mNcgPlayerListener.mBufferingUpdateListener.onBufferingUpdate(Ncg2PlayerNex.this, percent);
			}
			
			if (mNexPlayerListenerObserver != null) {
				mNexPlayerListenerObserver.onBuffering(mp, percent);
			}
		}

		

	};

	/**
	 * Renderer-listener callback: video size is copied from the current content info whenever the
	 * renderer is prepared.
	 */
	public void onVideoRenderPrepared(NexPlayer mp) {
		Log.d(TAG, "onAudioRenderPrepared");
		NexContentInformation contentInfo = mNexPlayer.getContentInfo();
		mVideoWidth = contentInfo.mVideoWidth;
		mVideoHeight = contentInfo.mVideoHeight;
		
	}

	public void onVideoRenderCreate(NexPlayer mp, int videoWidth,
			int videoHeight, Object displayView) {
		Log.d(TAG, "onVideoRenderCreate");
		
	}

	public void onVideoRenderDelete(NexPlayer mp) {
		Log.d(TAG, "onVideoRenderDelete");

	}

	public void onVideoRenderRender(NexPlayer mp) {
		Log.d(TAG, "onVideoRenderRender");

	}

	public void onVideoRenderCapture(NexPlayer mp, int width, int height,
			int dataType, Object pixels) {
		Log.d(TAG, "onVideoRenderCapture");

	}
	
	/**
	 * When the GL surface size changes, the new size is stored and the last display mode is
	 * applied again.
	 */
	GLRenderer.IListener mGLRendererListener = new GLRenderer.IListener() {
		
		public void onGLChangeSurfaceSize(int width, int height) {
			mSurfaceWidth = width;
			mSurfaceHeight = height;
			
			Log.d(TAG, "GLsurfaceChanged called width : " + width + "   height : " + height);
			
			// The check skips layout until some display mode has been chosen.
			if (mLastDisplayMode != null)
				setDisplayMode(mLastDisplayMode);
		}
	};
	
	/**
	 * Fixed license document passed to setLicenseBuffer in initNexPlayer; a nonzero return there
	 * fails initialization.
	 */
	private String getNexPlayerLicenseString() {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<NexPlayerLicense version=\"2.0\">\n\t<Config>\n\t\tjtXqgJxbiRC8wpyQvnnwGCdv1gE3+TBmFsTLrv8to01R/DkGBf0W/eEM63XfqvJ\n\t\tY+x1lVoKWNCRWludW1888Y+41wk6tWXzvfEDzEtZaK/hUJo65ott927dJ8oj/+32\n\t\txpZoSPUdOraSobdkxo0zxF8nV0GmnHDYc3Pz8lj7JXfWcM3k6eBYGMMShew+9miS\n\t\tkxrVHLmvQZnSBzrSCr5p599ktBRLFbPciD6mvbOIxGXAuy/pgQIt98cFj4Kr4bBX\n\t\t5/lnevJNDyzMCGnrZUrpeyb9LYm1Zn0SHMnAk/hw8q0kkRlcDtIpp33GWHLDHvpL\n\t\te8fnerzN7rmGz+9kssDNaCzGqR6pQLzN+FWMT8b0ExztFVx7t5mZPO58EMp1vzfE\n\t\thlEdhJkTOFOKknMVUVxq3JBAL3hkLYlMy8i1ZyJb4Hdqg95dUkIwOyi18EFxWYRC\n\t\t15wZTZHwhHKIMH4XNUwiA/wZPwHLweTuJXJurbHVImyJKTi0TyUf/cHZRk6DJo46\n\t\tnIVgmHqavQASHKCZ0kjFpYB4CYM7Bqy1JxLkdO8D1BZo0FDcEr6EiDeDwr0KvgjF\n\t\tq52LmXC4nRDKMroGYjAtaR2bnDl5aMJJecqqq70v5j35Od6l5OZQfx+nOkPts0MT\n\t\tQrxder3e6HFD8TGwY9AxQ2WvHHC++wWfxivIANYRUKp6WGlF4Z17EpMYZ33Pl2Ox\n\t\t1JzQgysEbanTjjMXDEqiSf6L8w7faMEoxJ+2kiS61Hu6wDepEru20wzHK2bO41N6\n\t\t002Q5EcrNBpcz9xEfydfnQqw2TbZTPYSONXsPx1452jDW9ENqMK1sEQYjgOl/kfk\n\t\tpw0k8/OckyCWPlAuaerjA+tbGKxdnJPUfL2G79sMUORBE8Gdch4IIk4JfDhHZVhY\n\t\tV9rR+7+DREZiKFDEiDZMXcGK10AsAbPeOaX8SULcE+5CR7RXaZaUHp99mpUL2pA+\n\t\t8jn/VUtAe5+g+H/JiElPGKWp/1lqM+kpI/sjdqy58qr07pnmlV3v75TDAN5FirZ6\n\t\tKaaID/rFcZmAUWCA1jfCjzhNKg5YjwDyUxoHB68VAtjqjEXPpPwd0Zds7gw20Nzi\n\t\t0lnBUeC1rQAoxi1CQeym8HdjndAdTm23dZ/oKLX+nSnEFlYrMcAHO3kOY4pHpBf1\n\t\tnVE/zcn4BpoUJ/gHpzfsj0NM65B5nvFLAGhQnF+M66t/nl+37bUQvIQBXcbkGzWA\n\t\tJh9c/I4S6KRCXWVyhBVHRWX/bvgxxePK7iT73gSkfoR3cDpNcNlyVG8avrqrg0Da\n\t\tb7JS+bgXAS4EkO0Eb7WKhXGgOfrlxjb+ieGRpoZyFbrIY0x/aCyvJA7jSbc8Fe4A\n\t\tT/zFVwTQKpA+QeelrxZZRR+lcU4261+3TAjgB3rq8GLLRWbn34DJ56/vDvXr7Rsa\n\t\tUFeEzuPCuom/nnnoBPWik6WJ5/LRmr2mTkQKUOiDLBlkqAwY1ifkl1ppNiNyvMR6\n\t\tqfA8G+n7gjJ9/Jc22jYqrD3VKjGn/zshduEv5JutzcfIMr2iuXY9+zlVQNMYNkMp\n\t\tsvs/W3srq8v0/nvQrZGmFfVLGxLwmFc6uqrk2QAKIk5nwBNEbMbNugUi9CF+FxeV\n\t\t73jMHWwcs5aC/sHluCGtyYS6QyHJRvihkpX4uxtRSHlvAP8vt3JvvNmXEe1/HHJg\n\t\tmTKb8ZZurKQ0UQNzEsdbLDhqyNLPJDLwPI+gPN89DbcxU/LNRyxRvCRW4nsCSo54\n\t\tHsibDM8AKAkPxGxA9FRa/FoIfZGCGY8TCN0HqvcUvkTPA47DfbbubIm2DkgLDk5V\n\t\tv/6etta5tOPcjjFfZ8qeG6ucU1Le2d0PIYaICkUMFwYKlG6N15y8N2joTdk/mULB\n\t\tDPO/pVm8Nctda+JJjAgEJClMPd/PBURhcOhN0jj3p5rmzzLr5jKRB8qyoU/bRPVq\n\t\tHmjtiIDzPvwcXmdkeHRuXENRYWJ1OPAsbQjy6QRWY0ecLPXXQF907s+gCi/hEwwh\n\t\tRCUTjsfjZj1oYO+0rlTdr+Fm4I+GeTpVvLe5UyHGjHX0duqmXzy5Eexr35bmJrTM\n\t\t929iM5z13/G46VcIC25QoLBX36/owLWVe+XBPAyToJ3AS/Q1Pn7O2ZR2bvLVz6Q3\n\t\txdty7luo5+qprpUvULF0JVwkt7Q+X1GWcw6fMd22j+nt27+RdVgVZAKwqfst90PY\n\t\t2UrMZJK/RgIeiwlqy9GyvGiXKVpu46EhliLvJzwa5yJsDTZl2STTi+mS+Redoa+x\n\t\tBIGl3SBUinKmhzBdTRqp55Zl+Qwu8slCBQaiF9DQJztgmL13nilYM5xcUNROZ0cW\n\t\tS07N4rkEDX2B/y5LB0lVVnqJmIy3KwLavUtGIMoJkNpN/06RbB6CpFAO2qUynBDN\n\t\txiP7EuH0hFREp/3niS8VsTn6q8S7rAf1EMYOgd7om00S5hZu7lSROVC3smfeDWg8\n\t\tDkGpsEiwEfB6owKgEGBlOoZ5S1s1TkAVtlJpCj976BDJOnKbwNPCSRNhaPz6QGoV\n\t\tc9tZRDPtpa8Ovad6+KEguL9MHQJknmOyzMaLnCxMaOYJ5dQwKM+GoxfwqQH5QGVA\n\t\tJLgBzLy+s9dXQdiOZ7Gj4jVOeHvo9Guq11FyxVgZq6OrTkdCCI/Mpz2APfDidzQN\n\t\tH4Sv2W6fQyGPDpB/tUpqpq1eGKCH6T7bkMy2wPSfYsAJ+ACblSj55MkRUsXfB6yt\n\t\tqAxV6bFMBFC5P+QVApYRidJiG7iueR1pLOStG860pUYS4bVYyG+T99aCTDMMYXnQ\n\t\t9iRyviCdXZMBWXpsG1AXSigf1Cxmss/T2zxUe7Vpj97qXRJJiApMPHSWoQTGRLPw\n\t\tqIZ1cv/RGuZoWjKN32Qc//TSodTpF4VLcff6lF4jqKKWCMU8hS0U10kj8BHmfZtn\n\t\tX1iFnGhBiqffVvF4PQ2/vqWr4zFdtyvn397hQFJGrRGtJH/CJ/Q4LYZSzshVsp7V\n\t\tuU7dLhRZuGLoR5HDgFy1/ZGtvs8StIEXeLMmFLVvNaa5+JjYM5jVt4hZplqRG7fZ\n\t\tfZ3/26XwtpZG5GCJqhB5qH5wGxNeD0QYgRTITvRaRq2LGHTXhGl25LxXJ5g9Opiv\n\t\thdXemPs4zTCAV4fviOqQBfKxEAxyZ502T1ij4nVq8ue522AADD2NQO7zgSy7c8yk\n\t\t/U3mlyY0oqPA3yrtuxnn7vrkV2BlXrHNDQECqJFZ+BzK/fhv1VJdgrTX7gEMFd1C\n\t\t7jlA7ggJlr18MIflMqmpAHHKRPFqaA442oHYe9b3Sa5kFy5sUlJQ8ZWr+1nztun4\n\t\tD\n\t</Config>\n</NexPlayerLicense>\n";
		}

	/**
	 * Must be called before init(), because initNexPlayer reads the flag when it configures the
	 * renderer.
	 */
	@Override
	public void setSecure(boolean isSecureSurfaceView) {
		mIsSecureSurfaceView = isSecureSurfaceView;
	}

	/**
	 * Only logs and never throws, despite the declared Ncg2Exception.
	 */
	@Override
	public void setMediaStartTime(int startTimeInSecond) throws Ncg2Exception {
		// 본 메소드는 Android의 경우 사용할 수 없다.
		Log.d(TAG, "Ncg2PlayerNex.setMediaStartTime() method is not supported.");
	}

}
