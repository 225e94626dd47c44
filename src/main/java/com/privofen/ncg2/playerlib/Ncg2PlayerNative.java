/*
 * Plays protected and ordinary media through the platform MediaPlayer, inside a SurfaceView that
 * it adds to the player layout. init() builds the surface and registers this object as every
 * MediaPlayer listener. A setDataSource variant then picks a content type and play type. For NCG,
 * HLS and some local files it swaps the path for a URL from the agent's local web server before
 * handing it to MediaPlayer. Controls delegate to MediaPlayer, its callbacks are relayed to
 * mNcgPlayerListener, and setDisplayMode() sizes the surface, so init() must run before any of
 * these; reset() and release() undo URL registration and close the file stream.
 */
package com.privofen.ncg2.playerlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2LocalWebServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * Each MediaPlayer listener interface is implemented here so one object receives all player events
 * and can forward them with itself as the source.
 */
class Ncg2PlayerNative extends Ncg2Player implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

	private static final boolean ENABLE_LOG = true;
	private static final String TAG = "Ncg2PlayerNative";

	/**
	 * Read by prepareAsync() to choose asynchronous preparation; the HLS and three-argument
	 * setDataSource paths set it to false.
	 */
	protected boolean 				mIsNCGFile = false;
	private Ncg2Player.ContentPlayType mPlayType;
	/**
	 * Created with the object, so it exists before init(); once release() frees it, this instance
	 * cannot play again because the field is never replaced.
	 */
	private MediaPlayer				mMediaPlayer = new MediaPlayer();
	protected SurfaceView			mSurfaceView = null;
	/**
	 * Replaced by the holder passed to each surface callback and set to null by release();
	 * setDisplayMode() and setVideoLayout() call setFixedSize on it.
	 */
	protected SurfaceHolder			mSurfaceHoder = null;
	protected boolean 				m_surfaceCreated = false;
	/**
	 * Set only by onPrepared() and cleared by reset(); getDuration() returns 0 while it is false.
	 */
	private boolean					mIsMediaPlayerPrepared;
	/**
	 * Overwritten by surfaceCreated() with the surface frame size and again by setDisplayMode()
	 * with the default display size.
	 */
	private int						mScreenWidth;
	private int						mScreenHeight;
	/**
	 * The URL actually given to MediaPlayer by the three-argument setDataSource; prepareAsync()
	 * checks whether it starts with http.
	 */
	private String					mLocalUrlToPlay = "";
	/**
	 * Optional caller callback; the internal surface callback forwards each event to it after
	 * updating its own state, and release() drops it.
	 */
	SurfaceHolder.Callback        	mSurfaceViewCallbackNotify;

	public Ncg2PlayerNative(Activity activity, FrameLayout playerArea,
			String clientCookie) throws Ncg2Exception {
		super(activity, playerArea, clientCookie);
	}

	private void logMessage(String str) {
		if (ENABLE_LOG) {
			Log.d(TAG, str);
		}
	}

	/**
	 * Checked by prepareAsync(); setHLSContentWithoutChecking() and the three-argument
	 * setDataSource() clear it.
	 */
	private boolean mSetDataSourceWithDnp;
	/**
	 * Open stream whose descriptor backs a non-DRM local file; kept so reset() and release() can
	 * close it and set it back to null.
	 */
	private FileInputStream mFisForNonDrmContents;

	@Override
	public void init() {
		init(null, Ncg2Player.ContentFormatType.TYPE_UNKNOWN);
	}

	@Override
	public void init(SurfaceHolder.Callback surfaceViewCallback) {
		init(surfaceViewCallback, Ncg2Player.ContentFormatType.TYPE_UNKNOWN);
	}

	@Override
	@SuppressLint("NewApi")
	public void init(SurfaceHolder.Callback surfaceViewCallback,
			ContentFormatType formatType) {
		logMessage("init()");

		// Stored before the surface exists, so the first surfaceCreated() already reaches the
		// caller's callback.
		mSurfaceViewCallbackNotify = surfaceViewCallback;

		mNcgAgent.getLocalWebServer().setEnableMultipleConnectDetection( false );

		mSurfaceView = new SurfaceView(mActivity);

		// SurfaceView.setSecure exists only from API level 17, so older devices skip it;
		// setSecure() only stores the flag, so it must be called before init() to take effect.
		if ( Build.VERSION.SDK_INT >= 17 ) 
			mSurfaceView.setSecure( mIsSecureSurfaceView );

		mPlayerRelativeLayout.addView(mSurfaceView);

		mSurfaceHoder = mSurfaceView.getHolder();
		// The internal callback, not the caller's, is registered on the holder; it records sizes
		// and attaches the display before forwarding.
		mSurfaceHoder.addCallback(mSurfaceViewCallback);
		mSurfaceHoder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHoder.setKeepScreenOn(true);

		// All six listeners point at this object, so events reach mNcgPlayerListener only after
		// init() has run.
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnSeekCompleteListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnVideoSizeChangedListener(this);
		mMediaPlayer.setOnBufferingUpdateListener(this);

		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// Set last: the surface callbacks return early while this is false, so they ignore events
		// until setup is done and again after release().
		mIsInitialized = true;
	}

	SurfaceHolder.Callback mSurfaceViewCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
				int height) {

			if (!mIsInitialized)
				return;

			logMessage("surfaceChanged()");

			mSurfaceWidth = width;
			mSurfaceHeight = height;

			if(mSurfaceViewCallbackNotify != null) mSurfaceViewCallbackNotify.surfaceChanged( surfaceHolder, format, width, height );
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			if (!mIsInitialized)
				return;

			logMessage("surfaceCreated()");

			// The frame size is taken as both surface and screen size here; setDisplayMode() later
			// replaces the screen size with the display's.
			Rect surfaceFrame = holder.getSurfaceFrame();

			mSurfaceWidth = surfaceFrame.width();
			mSurfaceHeight = surfaceFrame.height();

			mScreenWidth = mSurfaceWidth;
			mScreenHeight = mSurfaceHeight;

			mSurfaceHoder = holder;

			// Audio-only players never bind the surface to MediaPlayer.
			if(!mIsAudioPlayer) mMediaPlayer.setDisplay(mSurfaceHoder);
			m_surfaceCreated = true;

			if(mSurfaceViewCallbackNotify != null) mSurfaceViewCallbackNotify.surfaceCreated( holder );
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

			if (!mIsInitialized)
				return;

			logMessage("surfaceDestroyed()");

			m_surfaceCreated = false;
			// Keeping the holder means release() still sees a non-null holder and removes the
			// internal callback from it.
			mSurfaceHoder = holder;

			if(mSurfaceViewCallbackNotify != null) mSurfaceViewCallbackNotify.surfaceDestroyed( holder );
		}
	};

	@Override
	public void setDataSourceHLS(String hlsServerUrl, int reBufferingMillisecond)
			throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception  {

		// HLS URLs skip the content type check and go straight to setHLSContentWithoutChecking();
		// reBufferingMillisecond is not used.
		mContentType = ContentType.HLS;
		mPlayType = ContentPlayType.HLS;
		mSetDataSourcePath = hlsServerUrl;
		mIsNCGFile = false;

		setHLSContentWithoutChecking( hlsServerUrl );
	}

	@Override
	public void setDataSource(String path, boolean usingFileDescriptor)
			throws IllegalArgumentException, IllegalStateException, IOException,
			Ncg2Exception {

		if ((path == null) || (path.length() == 0)) {
			throw new InvalidParameterException();
		}

		mSetDataSourcePath = path;

		// NCG content goes through the single-argument setDataSource(), which reaches the
		// three-argument overload with no remote URL and size 0.
		boolean isEncryptedFormat = mNcgAgent.isNcgContent( path );
		if( isEncryptedFormat ){
			mContentType = ContentType.NCG;
			setDataSource( path );
		}else{
			mContentType = ContentType.NONE_NCG_DRM;
			// With a descriptor, the stream stays open in mFisForNonDrmContents after this call
			// until reset() or release() closes it; without one, MediaPlayer is given the path
			// directly.
			if( usingFileDescriptor ){
				File file = new File( path );
				mFisForNonDrmContents = new FileInputStream( file );
				mMediaPlayer.setDataSource( mFisForNonDrmContents.getFD() );
			}else{
				mMediaPlayer.setDataSource( path );
			}
		}
	}

	@Override
	public void setDataSource(String path, String remoteUrlForDnp,
			long localFileSize) throws IllegalArgumentException, IllegalStateException,
			IOException, Ncg2Exception {

		logMessage("setDataSource()");

		if ((path == null) || (path.length() == 0))
			throw new InvalidParameterException();

		mSetDataSourcePath = path;

		// Both flags are cleared so state from an earlier source cannot steer prepareAsync() to
		// the wrong preparation mode.
		mIsNCGFile = false;
		mSetDataSourceWithDnp = false;

		// The checker's result becomes mContentType, which selects the branch in
		// setReadyForNcgPlayback().
		ContentTypeChecker contentTypeChecker = new ContentTypeChecker(mNcgAgent, mSetDataSourcePath);
		mContentType = contentTypeChecker.getContentType();

		// The returned URL is either the path unchanged or one issued by the local web server; it
		// is saved so prepareAsync() can test it.
		mLocalUrlToPlay = setReadyForNcgPlayback(path, remoteUrlForDnp, localFileSize);

		logMessage("mLocalUrlToPlay : " + mLocalUrlToPlay);

		mMediaPlayer.setDataSource( mLocalUrlToPlay );
	}

	@Override
	public void setDataSource(String path, String remoteUrlForDnp, long localFileSize,
			String strClientData) throws IllegalArgumentException, IllegalStateException,
			IOException , Ncg2Exception{

		// The custom cookie is handed to the local web server before the source URL is registered
		// with it.
		mNcgAgent.getLocalWebServer().setCustomCookie(strClientData);
		setDataSource(path, remoteUrlForDnp, localFileSize); 
	}

	private void setHLSContentWithoutChecking(String urlForPlayback) throws Ncg2Exception,
	IllegalArgumentException, IllegalStateException, IOException {

		mSetDataSourceWithDnp = false;
		String urlToPlay = urlForPlayback;

		// A URL already on the loopback address is played as given; any other URL, such as an
		// https playlist, is registered and replaced by the URL the server returns.
		if (!urlToPlay.startsWith("http://127.0.0.1")) {
			String urlAfterAddToLocalAgent = mNcgAgent.getLocalWebServer().addHttpLiveStreamUrlForPlaybackWithoutChecking( urlToPlay );

			// A null or empty result means registration failed, and nothing is handed to
			// MediaPlayer.
			if (urlAfterAddToLocalAgent == null || urlAfterAddToLocalAgent.length() == 0) {
				throw new Ncg2Exception( "addHttpLiveStreamUrlForPlaybackWithoutChecking() Failed! URL : [" + urlToPlay + "]");
			}

			urlToPlay = urlAfterAddToLocalAgent;
		}

		mMediaPlayer.setDataSource(urlToPlay);
	}

	/**
	 * Maps content type, scheme and size to a play type and URL. NCG over HTTP becomes
	 * ProgressiveDownload through the server, and NCG local files go through the server as well.
	 * Non-DRM HTTP stays unchanged as HttpNoneDRM. Non-DRM local files go through the server only
	 * with a nonzero size. HLS is registered unless already local.
	 */
	private String setReadyForNcgPlayback(String url, String remoteUrlForDnp, long localFileSize) throws Ncg2Exception,
			IOException {

		Log.d(TAG, "setReadyForNcgPlayback() url : " + url);

		String urlToPlay = url;

		if ((url == null) || (url.length() == 0))
			throw new InvalidParameterException();

		boolean isHttpContent = url.toLowerCase().startsWith("http");

		switch (mContentType) {
		case NCG:

			if( isHttpContent ){

				mPlayType = ContentPlayType.ProgressiveDownload;
				urlToPlay = mNcgAgent.getLocalWebServer().addProgressiveDownloadUrlForPlayback(url);

			}else if( localFileSize != 0 ){
				// With a nonzero size the NCG file still goes through the server, but mPlayType
				// keeps whatever value it already had.
				urlToPlay = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback( url, remoteUrlForDnp, localFileSize );
			}else{
				mPlayType = ContentPlayType.Local;
				urlToPlay = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback( url, remoteUrlForDnp, localFileSize );
			}
			break;

		case NONE_NCG_DRM:

			if( isHttpContent ){
				// mLocalUrlToPlay 는 원본 URL 과 같기 때문에 mLocalUrlToPlay 에 값을 넣을 필요가 없음

				mPlayType = ContentPlayType.HttpNoneDRM;
			}else{
				if( localFileSize != 0 ){
					// A nonzero localFileSize sends even a plain local file through the server and
					// marks it HttpNoneDRM, which makes release() clear the server's playback URLs
					// for it.
					urlToPlay = mNcgAgent.getLocalWebServer().addLocalFilePathForPlayback( url, remoteUrlForDnp, localFileSize );
					mPlayType = ContentPlayType.HttpNoneDRM;
				}else{
					// mLocalUrlToPlay 는 원본 URL 과 같기 때문에 mLocalUrlToPlay 에 값을 넣을 필요가 없음

					mPlayType = ContentPlayType.LocalNoneDRM;

				}
			}
			break;
		case HLS:

			mPlayType = ContentPlayType.HLS;

			// Unlike setHLSContentWithoutChecking(), this path uses the checking registration
			// call.
			if (!url.startsWith("http://127.0.0.1")) {
				urlToPlay = mNcgAgent.getLocalWebServer().addHttpLiveStreamUrlForPlayback(url);
			}

			// url was already checked as non-empty, so only a failed registration can reach this
			// throw.
			if (urlToPlay == null || urlToPlay.equals("")) {
				throw new Ncg2Exception("NCG_HLS_SetM3U8URL() Failed! URL : [" + url + "]");
			}

			break;

		// Other content types leave both the URL and mPlayType as they were.
		default:
			break;
		}

		return urlToPlay;
	}

	@Override
	public void setDataSource(String path) throws IllegalArgumentException,
			IllegalStateException, IOException, Ncg2Exception {
		// No remote URL and size 0: NCG local files become ContentPlayType.Local and non-DRM local
		// files LocalNoneDRM.
		setDataSource(path, "", 0);
	}

	@Override
	public void setMediaStartTime( int msec )  throws Ncg2Exception {
		//Not Supported
	}

	/**
	 * Searches in steps of 0.01 for a scale that fits the player's video inside videoWidth by
	 * videoHeight: it grows until both sides reach the area, then shrinks until neither exceeds
	 * it. A 400x300 video in 800x800 grows to about 2.0, then about 2.67, then shrinks back to
	 * about 2.0, giving about 800x600. onPrepared() passes the native size, so the ratio stays
	 * 1.0.
	 */
	private void setVideoLayout(int videoWidth, int videoHeight) {

		logMessage("setVideoLayout()");

		float fRatioStep = 0.01f;
		int nVideoWidth = mMediaPlayer.getVideoWidth();
		int nVideoHeight = mMediaPlayer.getVideoHeight();
		// A zero dimension would keep the growing loops from ever reaching the area, so the layout
		// is left untouched.
		if (nVideoWidth == 0 || nVideoHeight == 0)
			return;

		Log.d(TAG, String.format(
				"setVideoLayout videoW=%d videoH=%d",
				nVideoWidth, nVideoHeight));

		float fRatio = 1.0f;
		while ((int) (nVideoWidth * fRatio) < videoWidth) {
			fRatio += fRatioStep;
		}

		while ((int) (nVideoHeight * fRatio) < videoHeight) {
			fRatio += fRatioStep;
		}

		while ((int) (nVideoWidth * fRatio) > videoWidth) {
			fRatio -= fRatioStep;
		}
		while ((int) (nVideoHeight * fRatio) > videoHeight) {
			fRatio -= fRatioStep;
		}

		Log.d(TAG,
				String.format("setVideoLayout AreaW=%d AreaH=%d", videoWidth,
						videoHeight));

		int curVideoWidth = (int) (nVideoWidth * fRatio);
		int curVideoHeight = (int) (nVideoHeight * fRatio);

		Log.d(TAG,
				String.format("setVideoLayout AreaW=%d AreaH=%d",
						curVideoWidth, curVideoHeight));

		// The cast holds because init() added the surface to mPlayerRelativeLayout; setFixedSize
		// keeps the buffer the same size as the view.
		RelativeLayout.LayoutParams rl = ((RelativeLayout.LayoutParams) mSurfaceView
				.getLayoutParams());
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.width = curVideoWidth;
		rl.height = curVideoHeight;

		mSurfaceView.setLayoutParams(rl);
		mSurfaceView.setVisibility(View.VISIBLE);
		mSurfaceHoder.setFixedSize(curVideoWidth, curVideoHeight);
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {

		logMessage("onPrepared()");

		mIsReadyToPlay = true;

		int x = mMediaPlayer.getVideoWidth();
		int y = mMediaPlayer.getVideoHeight();
		setVideoLayout(x, y);

		mMediaPlayer.setScreenOnWhilePlaying(true);

		// Set before the listener runs, so a listener calling getDuration() gets the real duration
		// instead of 0.
		mIsMediaPlayerPrepared = true;

		if( mNcgPlayerListener.mPreparedListener != null )
			mNcgPlayerListener.mPreparedListener.onPrepared( this );
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

		logMessage("onError()");

		mIsErrorStatus = true;

		// The result goes back to MediaPlayer, which calls onCompletion() when it is false.
		return callOnError( this, what, extra );
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaPlayer) {

		logMessage("onSeekComplete()");

		if( mNcgPlayerListener.mSeekCompleteListener != null )
			mNcgPlayerListener.mSeekCompleteListener.onSeekComplete( this );
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

		logMessage("onCompletion()");

		if( mNcgPlayerListener.mCompletionListener != null )
			mNcgPlayerListener.mCompletionListener.onCompletion( this );
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width,
			int height) {

		logMessage("onVideoSizeChanged()");

		// The listener sees the new size before it is stored; the stored size then feeds
		// setDisplayMode(), reapplied so the surface follows the change.
		if( mNcgPlayerListener.mVideoSizeChangedListener != null )
			mNcgPlayerListener.mVideoSizeChangedListener.onVideoSizeChanged( this, width, height );

		mVideoWidth = width;
		mVideoHeight = height;

		Log.d(TAG, String.format("[onVideoSizeChanged] video size changed, mVideoWidth =%d mVideoHeight=%d", mVideoWidth, mVideoHeight));

		// Null until setDisplayMode() or setFullScreen() has chosen a mode.
		if (mLastDisplayMode != null)
			setDisplayMode(mLastDisplayMode);
	}

	@Override
	public void prepareAsync() throws IllegalStateException , Ncg2Exception, IOException {

		logMessage("prepareAsync()");

		// Network, DNP and HTTP local-URL sources prepare asynchronously and report through
		// onPrepared(); others use blocking prepare(). A non-DRM local file with size 0 keeps its
		// plain path in mLocalUrlToPlay, so it takes prepare().
		if( mIsNCGFile ) {
			
			mMediaPlayer.prepareAsync();
			
		}else if ( mSetDataSourceWithDnp || (mSetDataSourcePath.toLowerCase().startsWith("http")) || (mLocalUrlToPlay.toLowerCase().startsWith("http")) ) {
			
			mMediaPlayer.prepareAsync();
			
		} else {
			
			mMediaPlayer.prepare();
		} 
	}

	@Override
	public void seek(int msec) {
		logMessage("seek()");
		mMediaPlayer.seekTo(msec);
	}

	@Override
	public void pause() throws IllegalStateException {
		logMessage("pause()");
		mMediaPlayer.pause();
	}

	@Override
	public void suspend() throws Ncg2Exception {
		logMessage("pause()");
		// Suspending only pauses MediaPlayer; resume() continues through start().
		mMediaPlayer.pause();
	}

	@Override
	public void start() throws IllegalStateException {

		logMessage("start()");

		mMediaPlayer.start();
	}

	@Override
	public void stop() throws IllegalStateException {

		logMessage("stop()");

		mMediaPlayer.stop();
	}

	@Override
	public void resume() {

		logMessage("resume()");

		start();
	}

	@Override
	public void reset() {

		// Returns the player to idle for a new source while keeping views and listeners, so
		// setDataSource() may follow without another init().
		logMessage("reset()");

		// Does nothing before init().
		if (!mIsInitialized) {
			return;
		}

		mIsReadyToPlay = false;
		mIsMediaPlayerPrepared = false;

		Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();

		// Non-DRM content is skipped here, so its server URLs, if any, are cleared by release()
		// instead.
		if( (mContentType != ContentType.NONE_NCG_DRM ) && webServer != null ){
			webServer.clearPlaybackUrls();
		}

		mMediaPlayer.reset();
		// Cleared after MediaPlayer.reset() so an error raised during the reset is not carried
		// into the next source.
		mIsErrorStatus = false;

		if(mFisForNonDrmContents != null) {
			try {
				mFisForNonDrmContents.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mFisForNonDrmContents = null;
		}
	}

	@Override
	public void release() {

		logMessage("release()");

		mIsReadyToPlay = false;

		// The outer finally makes sure server URLs, views and the file stream are cleaned up even
		// if MediaPlayer.release() throws.
		try {
			try {
				// Stop and reset only while playing; any exception is logged so release() still
				// runs.
				if( mMediaPlayer.isPlaying() == true ){
					mMediaPlayer.stop();
					mMediaPlayer.reset();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

			mMediaPlayer.release();

		}finally{

			Ncg2LocalWebServer webServer = mNcgAgent.getLocalWebServer();

			// HttpNoneDRM is included to cover non-DRM local files registered with the server
			// through a nonzero size.
			if( (mContentType != ContentType.NONE_NCG_DRM || mPlayType == ContentPlayType.HttpNoneDRM ) && webServer != null ){
				webServer.clearPlaybackUrls();
			}
			
			mIsInitialized = false;
			mSurfaceViewCallbackNotify = null;

			// Both are nulled below, so a second release() skips the view removal.
			if(mSurfaceView != null && mSurfaceHoder != null ){

				mPlayerRelativeLayout.removeView( mSurfaceView );
				// The player layout is detached from the player area as well, so the next
				// playback needs a new player from Ncg2PlayerLibFactory.
				mPlayerArea.removeView( mPlayerRelativeLayout );
				mSurfaceHoder.removeCallback(mSurfaceViewCallback);

				mSurfaceView = null;
				mSurfaceHoder = null;
			}

			if(mFisForNonDrmContents != null) {
				try {
					mFisForNonDrmContents.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mFisForNonDrmContents = null;
			}
		}
	}

	@Override
	public int getVideoWidth() {

		logMessage("getVideoWidth()");

		return mMediaPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {

		logMessage("getVideoHeight()");

		return mMediaPlayer.getVideoHeight();
	}

	@Override
	public int getCurrentPosition() {

		logMessage("getCurrentPosition()");

		return mMediaPlayer.getCurrentPosition();
	}

	@Override
	public boolean isPlaying() {

		logMessage("isPlaying()");

		return mMediaPlayer.isPlaying();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		logMessage("onBufferingUpdate()");

		if( mNcgPlayerListener.mBufferingUpdateListener != null )
			mNcgPlayerListener.mBufferingUpdateListener.onBufferingUpdate( this, percent );
	}

	@Override
	public int getDuration() {

		logMessage("getDuration()");

		// Before onPrepared() this returns 0 instead of asking MediaPlayer, which has no duration
		// yet.
		return ( mIsMediaPlayerPrepared == false ) ? 0 : mMediaPlayer.getDuration();
	}

	@Override
	public void setFullScreen(boolean isFullscreen) {

		logMessage("setFullScreen()");

		// setDisplayMode() sets mIsFullscreen again from the mode it receives.
		mIsFullscreen = isFullscreen;

		if (isFullscreen) {
			setDisplayMode(DisplayMode.FullScreenWithKeepRatio);
		} else {
			setDisplayMode(DisplayMode.OriginalContentSize);
		}
	}

	@Override
	public void setReBufferingTimeForHLS(int reBufferingMillisecond) {          
		// Not Supported
	}

	@Override
	public int setPlaybackSpeed(int playSpeed) {

		Ncg2PlayerSpeedReflection playbackSpeedReflection = Ncg2PlayerSpeedReflection.getInstance();
		// The speed change is delegated to the reflection helper; this method returns -1 whatever
		// its outcome.
		playbackSpeedReflection.setPlaybackSpeed(mMediaPlayer, playSpeed);

		return -1;
	}

	@Override
	@Deprecated
	public int playSpeedControl(int playSpeed) {
		return  setPlaybackSpeed(playSpeed);
	}

	/**
	 * Not Supported
	 */
	@Override
	public void setEarComfortSoundEffect(boolean isOn) {
	}

	@Override
	@Deprecated
	public void earComfort(boolean isOn) {
		setEarComfortSoundEffect(isOn);
	}

	@Override
	public void setDisplayMode(DisplayMode displayMode) {

		WindowManager wm = (WindowManager) mActivity.getSystemService( Context.WINDOW_SERVICE );
		Display display = wm.getDefaultDisplay();
		mScreenWidth    = display.getWidth();
		mScreenHeight   = display.getHeight();
		Log.d( TAG, String.format("[setDisplayMode] getDefaultDisplay screenWidth=%d screenHeight=%d", mScreenWidth, mScreenHeight));
		Log.d( TAG, String.format("[setDisplayMode] displayMode=%s", displayMode));

		// Remembered so onVideoSizeChanged() can reapply the same mode when the video size
		// changes.
		mLastDisplayMode = displayMode;

		int videoWidth  = 0;
		int videoHeight = 0;

		// The cached size from onVideoSizeChanged() is preferred; if MediaPlayer also reports 0,
		// the screen size is used, making scale 1.0.
		if( (mVideoWidth == 0) ||(mVideoHeight == 0) ) {
			mVideoWidth = getVideoWidth();
			mVideoHeight = getVideoHeight();

			if( (mVideoWidth == 0) ||(mVideoHeight == 0) ) {
				mVideoWidth  = mScreenWidth;
				mVideoHeight = mScreenHeight;
			}
		}

		Log.d( TAG, String.format("[setDisplayMode] getVideoSize videoWidth=%d videoWidth=%d", mVideoWidth, mVideoHeight));
		// The largest scale that keeps the whole video on screen; a 1280x720 video on a 1920x1080
		// screen gives min(1.5, 1.5) = 1.5.
		float scale = Math.min( (float) mScreenWidth / (float) mVideoWidth, (float) mScreenHeight /	(float) mVideoHeight );
		Log.d( TAG, String.format("[setDisplayMode] scale =%f", scale));

		switch (displayMode) {
		case OriginalContentSize:
			mIsFullscreen = false;

			videoWidth  = mVideoWidth;
			videoHeight = mVideoHeight;
			break;

		// Only shrinks: a 3840x2160 video on 1920x1080 gets scale 0.5 and becomes 1920x1080, while
		// a 1280x720 video stays 1280x720.
		case OriginalContentSizeButNotExceed:
			mIsFullscreen = false;

			if( scale < 1.0f ){
				videoWidth  = (int) (mVideoWidth * scale);
				videoHeight = (int) (mVideoHeight * scale);
			}else{
				videoWidth  = mVideoWidth;
				videoHeight = mVideoHeight;
			}

			break;
		case FullScreenWithKeepRatio:
			mIsFullscreen = true;
			videoWidth = (int) (mVideoWidth * scale);
			videoHeight = (int) (mVideoHeight * scale);

			break;

		// Fills the screen exactly and ignores the video's aspect ratio.
		case FitToScreen:
			mIsFullscreen = true;
			videoWidth = mScreenWidth;
			videoHeight = mScreenHeight;

			break;

		default:
			new RuntimeException("Unrecognized DisplayMode : " + displayMode);
		}

		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.width = videoWidth;
		rl.height = videoHeight;

		Log.d(TAG, String.format("[setDisplayMode] rl.width=%d rl.height=%d", rl.width, rl.height));

		mSurfaceView.setLayoutParams(rl);
		mSurfaceView.setVisibility(View.VISIBLE);
		mSurfaceHoder.setFixedSize(videoWidth, videoHeight);

		Log.d(TAG, String.format("[setDisplayMode] display width=%d height=%d", videoWidth, videoHeight));
	}

	@Override
	public boolean isHWCodec() {
		return true;
	}

	/**
	 * Not Supported
	 */
	@Override
	public void setSwCodecMode(boolean isSwCodec) {
	}

	@Override
	public void setSecure(boolean isSecureSurfaceView) {
		// Only stored here; init() applies it, so a call made after init() does not change the
		// current surface.
		mIsSecureSurfaceView = isSecureSurfaceView;
	}		
}
