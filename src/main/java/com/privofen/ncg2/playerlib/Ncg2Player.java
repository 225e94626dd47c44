/*
 * Abstract base for the NCG player implementations: it holds the shared view, size and status
 * fields, stores the client's callback listeners and declares the playback operations that
 * subclasses implement. The constructor places a full-size RelativeLayout in the given FrameLayout
 * and registers an anonymous listener with the agent's local web server. That listener turns
 * server notifications and errors into toasts, activity shutdown, a stop and reset of the player,
 * and calls to callOnError. callOnError forwards to the client's OnErrorListener unless
 * mSkipErrorHandling is set.
 */
package com.privofen.ncg2.playerlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privofen.ncg2.Ncg2Agent;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2LocalWebServer;

import java.io.IOException;

public abstract class Ncg2Player
{
	protected enum ContentPlayType
	{
		Local,
		HLS,
		ProgressiveDownload,
		LocalNoneDRM,
		HttpNoneDRM,
	}
	
	protected final String TAG = "Ncg2Player";
	protected ContentType mContentType;
	protected int mVideoWidth;
	protected int mVideoHeight;
	protected int mSurfaceWidth;
	protected int mSurfaceHeight;
	/**
	 * Passed as the extra argument of callOnError by both error paths of the local web server
	 * listener below.
	 */
	public static final int NCG_NOTIFY_CMD_MAGIC_CODE = -84215046; 

	/**
	 * Static, so every player instance shares the one agent obtained from the factory when the
	 * class is loaded.
	 */
	protected static Ncg2Agent mNcgAgent = Ncg2PlayerLibFactory.getNcgAgentInstance();
	
	protected FrameLayout mPlayerArea;
	protected boolean mIsFullscreen = false;
	protected Activity mActivity;
	protected DisplayMode mLastDisplayMode;
	/**
	 * While true, callOnError returns true without reaching the client's error listener. The web
	 * server error handler sets it.
	 */
	protected boolean mSkipErrorHandling;
	protected boolean mIsInitialized;
	protected boolean mIsErrorStatus;
	/**
	 * Read by onCheckPlayerStatus to answer the local web server; this class only initializes it
	 * to false.
	 */
	protected boolean mIsReadyToPlay = false;
	protected String mSetDataSourcePath;
	protected RelativeLayout mPlayerRelativeLayout;
	/**
	 * Starts empty and is filled by the web server error handler; returned by getLastErrorMessage.
	 */
	protected String mLastErrorMessage = "";
	protected String mUserID;
	
	public boolean mIsAudioPlayer = false;
		
	public boolean mIsSecureSurfaceView = true;

	public enum ContentFormatType
	{
		TYPE_DASH, 
		TYPE_SS,
		TYPE_HLS,
		TYPE_DEFAULT,
		TYPE_UNKNOWN
	}

	public enum DisplayMode
	{
		OriginalContentSize, 
		OriginalContentSizeButNotExceed, 
		FullScreenWithKeepRatio, 
		FitToScreen
	}
	
	public interface OnCompletionListener
	{
		void onCompletion(Ncg2Player mp);		
	}
	
	public interface OnErrorListener
	{
		boolean onError(Ncg2Player mp, int what, int extra);
	}
	
	public interface OnBufferingUpdateListener
	{
		void onBufferingUpdate(Ncg2Player mp, int percent);
	}
	
	public interface OnPreparedListener
	{
		void onPrepared(Ncg2Player mp);
	}
	
	public interface OnSeekCompleteListener
	{
		void onSeekComplete(Ncg2Player mp);
	}
	
	public interface OnVideoSizeChangedListener
	{
		void onVideoSizeChanged(Ncg2Player mp, int width, int height);
	}
	
	public interface OnVideoRenderListener
	{
		void onVideoRenderStart(Ncg2Player mp);
	}
		
	protected NcgPlayerListener mNcgPlayerListener = new NcgPlayerListener();
	
	/**
	 * Holder for every registered callback. Each setter below overwrites one slot, so a second
	 * registration replaces the first and passing null clears it.
	 */
	protected class NcgPlayerListener
	{
		protected OnCompletionListener mCompletionListener;
		protected OnErrorListener mErrorListener;
		protected OnBufferingUpdateListener mBufferingUpdateListener;
		protected OnPreparedListener mPreparedListener;
		protected OnSeekCompleteListener mSeekCompleteListener;
		protected OnVideoSizeChangedListener mVideoSizeChangedListener;
		protected OnVideoRenderListener mVideoRenderListener;
		protected SurfaceHolder.Callback mSurfaceHolderCallback;
		protected OnStatusChangeListener mStatusChangeListener;
	}
	
	public interface OnStatusChangeListener
	{
		void OnStatusChange(Ncg2Player mp);
	}
	
	@Deprecated
	public boolean isFullScreen()
	{
		return this.mIsFullscreen;	
	}
	
	/**
	 * The constructor is package-private, so subclasses must be declared in this package.
	 */
	Ncg2Player(Activity activity, FrameLayout playerArea, String userID) throws Ncg2Exception
	{
		mActivity = activity;
		mPlayerArea = playerArea;
		mUserID = userID;
		
		// The layout fills the player area and is inserted at index 0, so it sits beneath any
		// views already in the FrameLayout.
		mPlayerRelativeLayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mPlayerRelativeLayout.setLayoutParams(pl);
		mPlayerArea.addView(mPlayerRelativeLayout, 0);	
		
		
		Ncg2LocalWebServer localWebServer = mNcgAgent.getLocalWebServer();
		// Construction fails when the agent has no local web server, because the callback below
		// cannot be registered without one.
		if(localWebServer == null)
			throw new Ncg2Exception("localwebserver is null");

		// mWebserverCallback is a field initializer, which Java runs before the constructor body,
		// so it is already set here.
		localWebServer.setWebServerListener(mWebserverCallback);
	}

	protected void setSurfaceHolderCallbackListener(SurfaceHolder.Callback callback)
	{
		mNcgPlayerListener.mSurfaceHolderCallback = callback;
	}

	public void setOnPreparedListener(OnPreparedListener listener)
	{
		mNcgPlayerListener.mPreparedListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener)
	{
		mNcgPlayerListener.mErrorListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener)
	{
		mNcgPlayerListener.mSeekCompleteListener = listener;
	}

	public void setOnVideoRenderListener(OnVideoRenderListener listener)
	{
		mNcgPlayerListener.mVideoRenderListener = listener;
	}	

	public void setOnCompletionListener(OnCompletionListener listener)
	{
		mNcgPlayerListener.mCompletionListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
	{
		mNcgPlayerListener.mBufferingUpdateListener = listener;
	}
	
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) 
	{
		mNcgPlayerListener.mVideoSizeChangedListener = listener;
	}
	
	public void setOnStatusChangeCallbackListener(OnStatusChangeListener listener)
	{
		mNcgPlayerListener.mStatusChangeListener = listener;
	}

	public String getLastErrorMessage()
	{
		return mLastErrorMessage;
	}

	protected boolean callOnError(Ncg2Player mp, int what, int extra)
	{
		Log.e(TAG, "callOnError ++");
		Log.e(TAG, "callOnError : notifyCode : " + what);
		Log.e(TAG, "callOnError : extra : " + extra);
		Log.e(TAG, "callOnError : mNcgPlayerListener.mErrorListener : " + mNcgPlayerListener.mErrorListener);

		// Returning true while suppressed reports the error as handled. With no listener
		// registered the result is false.
		if(mSkipErrorHandling)
			return true;

		return mNcgPlayerListener.mErrorListener != null ? mNcgPlayerListener.mErrorListener.onError(mp, what, extra) : false;
	};

	public abstract void init(SurfaceHolder.Callback callback, ContentFormatType contentformattype) throws Ncg2Exception;
	
	public abstract void init(SurfaceHolder.Callback callback) throws Ncg2Exception;

	public abstract int getDuration();

	public abstract int getCurrentPosition();

	public abstract void setEarComfortSoundEffect(boolean aIsEarComfort);

	public abstract void setSwCodecMode(boolean aIsSwCodecMode);

	public abstract void init() throws Ncg2Exception;

	public abstract void setDataSource(String path, boolean vodMode) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception;

	public abstract void setDataSource(String path, String reservation, long reservationLength) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception;
	
	public abstract void setDataSource(String path, String reservation, long reservationLength, String strCustomReqData) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception;
	
	public abstract void setDataSource(String path) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception;

	public abstract void start() throws Ncg2Exception;

	public abstract void stop() throws Ncg2Exception;

	public abstract void seek(int nSec) throws Ncg2Exception;

	public abstract void pause() throws Ncg2Exception;

	public abstract void resume() throws Ncg2Exception;

	public abstract void reset() throws Ncg2Exception;

	public abstract void release();

	public abstract void suspend() throws Ncg2Exception;

	public abstract void setSecure(boolean aIsSecure);

	@Deprecated
	public abstract void setFullScreen(boolean aIsSecure);

	public abstract int getVideoWidth();

	public abstract int getVideoHeight();

	public abstract void setMediaStartTime(int nMSec) throws Ncg2Exception;

	public abstract void prepareAsync() throws IllegalStateException, Ncg2Exception, IOException;

	public abstract void setDataSourceHLS(String url, int nMSec) throws IllegalArgumentException, IllegalStateException, IOException, Ncg2Exception;

	public abstract boolean isPlaying();

	public abstract boolean isHWCodec();

	public abstract void setDisplayMode(DisplayMode mode);

	@Deprecated
	public abstract int playSpeedControl(int speed);

	public abstract int setPlaybackSpeed(int aValue);
	
	@Deprecated
	public abstract void earComfort(boolean aIsEarComfort);
	
	public abstract void setReBufferingTimeForHLS(int  reBufferingTime);
	
	boolean mHlsContentExternalDeviceDisallow = false;
	
	private Ncg2LocalWebServer.WebServerListener mWebserverCallback = new Ncg2LocalWebServer.WebServerListener()
	{		
		@Override
		public void onNotification(int notifyCode, String msg)
		{
			// Codes 1005 and 1003 each show a long toast and finish the activity, 1002 is passed
			// to callOnError, and any other code is ignored.
			if(notifyCode == 1005)
			{
				String strScreenRecorderDetected = "Screen Recorder Detected";
				Toast.makeText(mActivity, strScreenRecorderDetected, Toast.LENGTH_LONG).show();					
				mActivity.finish(); 
			}
			else if(notifyCode == 1003)
			{
				String strHdmiScreenDetected = "HDMI Detected";
				Toast.makeText(mActivity, strHdmiScreenDetected, Toast.LENGTH_LONG).show();					
				mActivity.finish(); 
			}
			else if(notifyCode == 1002)
			{
				callOnError(Ncg2Player.this, notifyCode, NCG_NOTIFY_CMD_MAGIC_CODE);
			}
		}
		
		@Override
		public void onError(final int errorCode, final String errorMsg)
		{
			// The handling runs on the UI thread, where the dialog and player calls below take
			// place. errorCode and errorMsg are final so the Runnable can capture them.
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if(mSkipErrorHandling)
						return;
					// The flag is set before stop and reset, so a repeated server error runs this
					// block only once; it is lifted only while the listener below is told.
					mSkipErrorHandling = true;

					// stop and reset run while the flag is set, so any error they raise through
					// callOnError is swallowed. Their exceptions are only printed, so the client
					// is still notified afterwards.
					try {
						if (isPlaying() == true) {
							stop();
						}
						Ncg2Player.this.reset();
					} catch (Ncg2Exception e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					// Trial SDK playback time limit reached
					if(errorCode == 10012)
					{
						// The dialog cannot be dismissed with back, and its only button finishes
						// the activity.
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);						  
						builder.setTitle("NCG SDK Notification")
							   .setCancelable(false)
							   .setMessage("Cannot play content longer than 3 minutes with tiral SDK. ")
							   .setPositiveButton("OK", new DialogInterface.OnClickListener()
							   {     
									public void onClick(DialogInterface dialog, int which) 
									{
										mActivity.finish();
									}
							   });
						  
						AlertDialog alert = builder.create();
						alert.show();
					}

					
					// The flag is cleared just for this call so the client listener sees the
					// server error code. It is then set again, so it stays true after this
					// runnable ends.
					mLastErrorMessage = "[LocalWebServer] error occurred!\n" + errorMsg;		
					mSkipErrorHandling = false;
					callOnError(Ncg2Player.this, errorCode, NCG_NOTIFY_CMD_MAGIC_CODE);
					mSkipErrorHandling = true;
				}
        	});
		}

		@Override
		public PlayerState onCheckPlayerStatus(String param)
		{
			// A finishing activity and a player marked ready both answer ReadyToPlay; every other
			// case answers Fail.
			if(mActivity.isFinishing())
				return PlayerState.ReadyToPlay;
			else if(mIsReadyToPlay)
				return PlayerState.ReadyToPlay;
			else
				return PlayerState.Fail;
		}
		
	};
}
