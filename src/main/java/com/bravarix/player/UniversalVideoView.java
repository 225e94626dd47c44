/*
 * Playback is modelled with two state fields: mCurrentState records where the MediaPlayer actually
 * is, and mTargetState records what callers last asked for. Each open builds a fresh MediaPlayer
 * and prepares it asynchronously. Losing the surface releases the player and clears the request,
 * and the playback position is not saved when that happens. Control calls made before the player
 * is ready only record intent, which mPreparedListener applies later. The controller drives this
 * view through the MediaPlayerControl methods and reads getPlayerCurrentState to draw itself.
 */
package com.bravarix.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bravarix.hcnvod.util.LogUtil;

import java.util.Map;

/**
 * The live and clip video view: a SurfaceView with its own MediaPlayer, driven by a
 * UniversalMediaController. The player opens once both a source and the surface are there, and
 * starts when prepared if start() was asked for. Fullscreen turns the activity to landscape, swaps
 * the controller to its landscape layout and tells the VideoViewCallback.
 */
public class UniversalVideoView extends SurfaceView implements UniversalMediaController.MediaPlayerControl {
    private static final String TAG = UniversalVideoView.class.getSimpleName();

    /**
     * These are the values of mCurrentState and mTargetState; getPlayerCurrentState exposes the
     * current one.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private Uri mUri;
    private Map<String, String> mHeaders;
    private int mCurrentState = STATE_IDLE;
    /**
     * Survives release(false), so a start() asked for before openVideo still applies in
     * onPrepared; release(true) resets it to idle.
     */
    private int mTargetState = STATE_IDLE;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    /**
     * Read from the player on prepare and on size change. The width and height stay 0 until known,
     * and then onMeasure uses the default size.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * A seek requested before the player could accept it, applied in onPrepared. 0 means none,
     * which is enough because a fresh player starts at 0 anyway.
     */
    private int mSeekWhenPrepared;
    /**
     * The last percent from the buffering listener, reset to 0 on each open.
     */
    private int mCurrentBufferPercentage;
    /**
     * Starts false, the portrait mode; it changes only in setFullscreen.
     */
    private boolean mFullscreen;
    private UniversalMediaController mMediaController;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private VideoViewCallback mVideoViewCallback;
    private Activity mActivity;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the video's aspect ratio inside the space given, as VideoView does.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, and the video's own size
        // only for UNSPECIFIED.
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Cross-multiplying avoids division. For a 1280x720 video in 1080x1080, 1280*1080
            // exceeds 1080*720, so height becomes 1080*720/1280 = 607 and width stays 1080.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else if (mVideoWidth * height < width * mVideoHeight) {
                // Here the video is taller than the space, so the width shrinks instead; equal
                // ratios leave both sizes unchanged.
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Hides any previous controller before replacing it and registers this view as the new one's
     * player; null only detaches the old controller.
     */
    public void setMediaController(UniversalMediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
        }
    }

    /** The activity turned for fullscreen; without one the view's own context is used. */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    /**
     * Stored here rather than set on a player, so it outlives the players that openVideo
     * recreates. mCompletionListener calls it after showing the controller.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path), null);
    }

    /**
     * Clears any pending seek, then opens at once if the surface already exists; otherwise
     * surfaceCreated opens it later. The headers, which may be null, go to setDataSource as given.
     */
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * release(true) also clears mTargetState, so a surface created later reopens the source
     * without starting it.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        release(true);
    }

    /** Opens the last source again, as after the surface came back. */
    public void resume() {
        // Reuses mUri and mHeaders. No position is restored except a seek still pending in
        // mSeekWhenPrepared.
        openVideo();
    }

    public void toggleMediaControlsVisibility() {
        if (mMediaController == null) {
            return;
        }
        if (mMediaController.isShowing()) {
            mMediaController.hide();
        } else {
            mMediaController.show();
        }
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    private void openVideo() {
        // setDataSource needs the URI and setDisplay needs the holder, so whichever of setVideoURI
        // and surfaceCreated runs second does the open.
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }
        // Drops any previous player but keeps mTargetState, so a pending start request survives
        // the reopen.
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            // The listeners are attached before prepareAsync, so the prepared callback cannot
            // arrive before its listener is set.
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri, mHeaders);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; until mPreparedListener runs, isInPlaybackState is false and the
            // control calls only record intent.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            LogUtil.LogError(TAG, "Unable to open " + mUri + " : " + e);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
    }

    /**
     * Resets, then releases. With clearTargetState false, the caller's pending request survives,
     * which openVideo relies on. Without a player, nothing changes at all, not even the state
     * fields.
     */
    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * True only from PREPARED onwards (prepared, playing, paused or completed), the states in
     * which MediaPlayer accepts start, pause, seek and position queries.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            // A seek requested earlier is applied before start, so playback begins at that point;
            // seekTo clears the pending value now that the player is in a playback state.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            if (mMediaController != null) {
                mMediaController.show();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            // A size of 0 means not known yet. Only a real size fixes the surface buffer and asks
            // onMeasure to fit the new ratio.
            if (width != 0 && height != 0) {
                getHolder().setFixedSize(width, height);
                requestLayout();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            // The target is set to completed as well, so reopening the source after completion
            // does not start playback by itself.
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.show(0);
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtil.LogError(TAG, "playback error " + what + "," + extra);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mMediaController != null) {
                mMediaController.updatePausePlay();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Only buffering start and buffering end are passed on to the callback; returning
            // false leaves all info unhandled by this listener.
            if (mVideoViewCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mVideoViewCallback.onBufferingStart(mp);
            } else if (mVideoViewCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mVideoViewCallback.onBufferingEnd(mp);
            }
            return false;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // Covers the case where setVideoURI ran before the surface existed; if no URI is set
            // yet, openVideo returns without doing anything.
            openVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            // The player cannot outlive its display surface. release(true) also drops the start
            // request, so a new surface opens the same URI without playing it.
            release(true);
        }
    };

    @Override
    public void start() {
        // Before prepare, this only records the request; onPrepared calls start again, and the
        // onStart callback fires then.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            if (mVideoViewCallback != null) {
                mVideoViewCallback.onStart(mMediaPlayer);
            }
        }
        // Recorded in every case, even after an error, so the request carries over to the next
        // successful prepare.
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Pausing a player that is not playing changes only the target state, so no onPause
        // callback fires.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            if (mVideoViewCallback != null) {
                mVideoViewCallback.onPause(mMediaPlayer);
            }
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Returns -1 while nothing is prepared, whereas getCurrentPosition returns 0 in that case.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getPlayerCurrentState() {
        return mCurrentState;
    }

    @Override
    public void seekTo(int msec) {
        // If the player is not ready, the position is stored and applied in onPrepared; for
        // example, seekTo(30000) during preparing seeks to 30 s once prepared.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Reports the stored percent whenever a player exists, even before prepare, and 0 when
        // there is none.
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * Does nothing when already in that mode, so that the call the activity makes from
     * onConfigurationChanged after the turn does not turn it again.
     */
    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen == mFullscreen) {
            return;
        }
        mFullscreen = fullscreen;
        // An activity set through setActivity takes precedence over the context. If neither is an
        // activity, the orientation is left alone, but the controller and the callback still
        // switch modes.
        Activity activity = mActivity != null ? mActivity
                : getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity != null) {
            activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mMediaController != null) {
            mMediaController.toggleButtons(fullscreen);
        }
        if (mVideoViewCallback != null) {
            mVideoViewCallback.onScaleChange(fullscreen);
        }
    }

    @Override
    public void setFullscreen(final boolean fullscreen, int delayed) {
        // The delay is in milliseconds on the view's message queue. The mode guard in
        // setFullscreen is checked when the runnable runs, not when it is posted.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setFullscreen(fullscreen);
            }
        }, delayed);
    }

    @Override
    public void closePlayer() {
        // Goes through stopPlayback, so closing also clears the target state and does not just
        // stop the player.
        stopPlayback();
    }
}
