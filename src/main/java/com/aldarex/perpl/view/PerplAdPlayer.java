/*
 * A SurfaceView that plays one video URL through an Android MediaPlayer and sizes itself to fit
 * the video's aspect ratio inside a parent size recorded separately for portrait and landscape.
 * setVideoURI resets the player and calls prepareAsync. onPrepared then reads the video
 * dimensions, reduces them to a ratio, caches a fitted size per orientation, posts a layout
 * refresh to uiHandler and starts a 100 ms timer running PlaybackPositionTask. The integer
 * currentState is shared by the playback methods and the callbacks: start acts only once the
 * player has moved past idle and preparing, while errors, release and reset set it to -1. Callers
 * report parent sizes through setParentViewSize and orientation through setCurrentOrientation, and
 * getVideoSize and changeDimension read those caches.
 */
package com.aldarex.perpl.view;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aldarex.perpl.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.BufferingListener;
import unnamed.PlaybackPositionTask;
import unnamed.PlayerHandler;

public class PerplAdPlayer extends SurfaceView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    /**
     * Passed to OnSizeAdjustListener each time adjustVideoSize caches a newly fitted size for
     * either orientation.
     */
    public static final int ADJUSTED_VIDEO_SIZE = 1000;
    /**
     * Message code sent to uiHandler after preparation, after a valid parent size report and when
     * the orientation actually changes.
     */
    private static final int MSG_REFRESH_LAYOUT = 104;
    private static final int timeoutMs = 10000;
    public MediaPlayer mediaPlayer;
    public OnVideoStartListener videoStartListener;
    /**
     * -1 means no volume has been chosen; onPrepared applies the stored value only when it is 0 or
     * more.
     */
    public float mVolume = -1f;
    private Context context;
    private String videoUrl;
    private OnPlayFinishListener playFinishListener;
    private OnPreparedListener preparedListener;
    private OnVideoErrorListener videoErrorListener;
    private OnSizeAdjustListener sizeAdjustListener;
    private SurfaceHolder surfaceHolder = null;
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * True from onPrepared until release or reset; setParentViewSize recomputes the fitted size
     * only when this is set, because the aspect ratio is known only after preparation.
     */
    private boolean prepared = false;
    // size
    private int measuredWidth, measuredHeight;
    /**
     * Stays -1 until onPrepared reads the real dimensions from the player.
     */
    private int videoWidth = -1, videoHeight = -1;
    /**
     * Reduced ratio of the video, for example 16 and 9 for a 1920x1080 video; -1 until computed.
     */
    private int aspectWidth = -1, aspectHeight = -1;
    /**
     * Portrait parent size, stored once by the first valid report; later reports do not overwrite
     * it because portraitSet stays true.
     */
    private int portraitWidth = -1, portraitHeight = -1;
    /**
     * Landscape parent size, accepted only from a report whose width exceeds its height.
     */
    private int landscapeWidth = -1, landscapeHeight = -1;

    private boolean portraitSet = false;
    private boolean landscapeSet = false;

    /**
     * Guards startProgressTimer and stopProgressTimer so that at most one Timer is scheduled at a
     * time.
     */
    private boolean timerRunning = false;
    private int bufferPercent;
    private int startState = 0;
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Fitted video sizes per orientation; 0 means not yet computed. onPrepared clears them so that
     * each new video is fitted with its own ratio.
     */
    private int portraitVideoWidth = 0;
    private int portraitVideoHeight = 0;
    private int landscapeVideoWidth = 0;
    private int landscapeVideoHeight = 0;

    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused
    private int currentState = 0;
    private int endState = 0;

    /**
     * Set back to -1 each time a new data source is configured.
     */
    private int lastBufferPosition = -1;
    private Handler uiHandler = new PlayerHandler(this);
    /**
     * Registered on the MediaPlayer every time a data source is configured.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(
            this);

    /**
     * Ignores the player and always returns 0.
     */
    public static int getInitialOffset(PerplAdPlayer player) {
        return 0;
    }

    /**
     * Static accessors that take the player as an argument and reach its private buffering state
     * and handler; setBufferPercent returns the value it stored.
     */
    public static int setBufferPercent(PerplAdPlayer player, int percent) {
        player.bufferPercent = percent;
        return percent;
    }

    public static int getBufferPercent(PerplAdPlayer player) {
        return player.bufferPercent;
    }

    public static Handler getUiHandler(PerplAdPlayer player) {
        return player.uiHandler;
    }

    /**
     * Delegates to stopProgressTimer, so it does nothing while no timer is running.
     */
    public static void stopTimer(PerplAdPlayer player) {
        player.stopProgressTimer();
    }

    /**
     * Each constructor stores the context and runs initView.
     */
    public PerplAdPlayer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PerplAdPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PerplAdPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Registers this view as the surface callback so surfaceCreated can attach the display, makes
     * the view focusable, sets the state to idle and prepares a progress task without scheduling
     * it.
     */
    private void initView() {
        videoWidth = -1;
        videoHeight = -1;
        // Only the first call fetches the holder and registers the callback, so the callback is
        // never added twice.
        if (surfaceHolder == null) {
            surfaceHolder = getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.lockCanvas();
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = 0;
        // The task is only created here; startProgressTimer schedules it after preparation.
        setupProgressTask();
    }

    /**
     * Cancels any running timer and its task, then creates a task if none is held.
     */
    private void setupProgressTask() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            if (progressTask != null) {
                progressTask.cancel();
            }
        }

        if (progressTask == null) {
            progressTask = new PlaybackPositionTask(this);
        }
    }

    /**
     * Schedules the task with no delay and a 100 ms period on a new Timer, since stopProgressTimer
     * cancels the old Timer and a cancelled Timer accepts no further tasks.
     */
    private void startProgressTimer() {
        if (!timerRunning) {
            if (progressTask == null) {
                progressTask = new PlaybackPositionTask(this);
            }
            if (progressTask != null) {
                timerRunning = true;
                progressTimer = new Timer();
                progressTimer.schedule(progressTask, 0, 100);
            }
        }
    }

    private void stopProgressTimer() {
        if (timerRunning) {
            timerRunning = false;
            if (progressTimer != null) {
                // cancel ends the Timer's thread and purge drops cancelled tasks from its queue;
                // the field is cleared so the next start builds a new Timer.
                progressTimer.cancel();
                progressTimer.purge();
                progressTimer = null;
            }
            // A cancelled TimerTask cannot be scheduled again, so it is dropped here, and
            // startProgressTimer creates a new task on the next start.
            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }
        }
    }

    /**
     * Stores the URL even when no holder exists yet, then configures the player and starts
     * asynchronous preparation. Any exception during setup sets the state to -1 and reports code
     * -1 to the error listener. The view is invalidated in every case.
     */
    public void setVideoURI(String uri) {
        videoUrl = uri;
        try {
            if (videoUrl != null && surfaceHolder != null) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // reset returns a reused player to the idle state, where setDataSource is allowed.
                mediaPlayer.reset();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                lastBufferPosition = -1;
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                bufferPercent = 0;
                mediaPlayer.setDataSource(videoUrl);
                try {
                    // If attaching the holder throws, the display is cleared and preparation
                    // continues, so audio can still play without a picture.
                    mediaPlayer.setDisplay(surfaceHolder);
                } catch (Exception e) {
                    mediaPlayer.setDisplay(null);
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // prepareAsync returns at once; onPrepared or onError runs later, and the state
                // stays 1 until then.
                mediaPlayer.prepareAsync();
                currentState = 1;
            }
        } catch (Exception e) {
            currentState = -1;
            if (videoErrorListener != null) {
                videoErrorListener.onVideoError(mediaPlayer, -1);
            }
        }
        invalidate();
    }

    /**
     * Runs the same setup as setVideoURI on the stored videoUrl, without invalidating the view.
     */
    private void prepareSource() {
        try {
            if (videoUrl != null && surfaceHolder != null) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                lastBufferPosition = -1;
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                bufferPercent = 0;
                mediaPlayer.setDataSource(videoUrl);
                try {
                    mediaPlayer.setDisplay(surfaceHolder);
                } catch (Exception e) {
                    mediaPlayer.setDisplay(null);
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.prepareAsync();
                currentState = 1;
            }
        } catch (Exception e) {
            currentState = -1;
            if (videoErrorListener != null) {
                videoErrorListener.onVideoError(mediaPlayer, -1);
            }
        }
    }

    // suface holder callback
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the new surface to the player, creating a player if none exists, so that a
        // source configured before the surface existed gets a display. Failures are reported with
        // code -1.
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            if (videoErrorListener != null) {
                videoErrorListener.onVideoError(mediaPlayer, -1);
            }
        }
    }

    /**
     * No action on surface size changes; the view's size is applied through changeDimension.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Size changes during playback are not acted on; the dimensions used for fitting come only
     * from onPrepared.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
    }

    /**
     * True only for states 2, 3 and 4 with a player present, so start does nothing while idle,
     * preparing or after an error.
     */
    private boolean isInPlayableState() {
        if (mediaPlayer != null && currentState != -1
                && currentState != 0 && currentState != 1) {
            return true;
        }
        return false;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Reports the position 200 ms earlier, clamped at 0: 1200 becomes 1000 and 150 becomes 0.
     * Returns -1 when the call throws, including when no player exists.
     */
    public int getCurrentPosition() {
        int result = -1;
        try {
            result = mediaPlayer.getCurrentPosition();
            result -= 200;
            if (result < 0) {
                result = 0;
            }
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    /**
     * Returns false when there is no player, or when isPlaying throws in a state that does not
     * allow it; the exception is printed.
     */
    public boolean isPlay() {
        boolean refused = false;
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                refused = true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return refused;
    }

    /**
     * The value is kept so onPrepared can apply it to the next prepared source, and it is applied
     * to both channels at once if a player exists.
     */
    public void setVolume(float mVolume) {
        this.mVolume = mVolume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(this.mVolume, this.mVolume);
        }
    }

    /**
     * True only while the player is actually playing.
     */
    public boolean canPause() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Both seek flags always return false, while seekTo still passes requests through to the
     * player.
     */
    public boolean canSeekBackward() {
        return false;
    }

    public boolean canSeekForward() {
        return false;
    }

    /**
     * Pauses only while playing; state 4 still passes isInPlayableState, so start can resume
     * playback.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
    }

    /**
     * Passes the request straight to the player without checking currentState.
     */
    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Starts or resumes playback only after preparation; the progress timer is already started by
     * onPrepared.
     */
    public void start() {
        if (isInPlayableState()) {
            mediaPlayer.start();
            currentState = 3;
        }
    }

    /**
     * Stops the progress timer before stopping the player.
     */
    public void stop() {
        stopProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Stops the timer, pauses and stops a playing player, then releases it, printing any
     * exception. Afterwards the player is null, the state is -1 and prepared is false, so the next
     * setVideoURI creates a new MediaPlayer.
     */
    public void release() {
        stopProgressTimer();
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                // ignore media player not initlaized state
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
            currentState = -1;
            prepared = false;
        }
    }

    /**
     * Works like release, except that the player is also reset before it is released.
     */
    public void reset() {
        stopProgressTimer();
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
            } catch (IllegalStateException e) {
                // ignore media player not initlaized state
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
            currentState = -1;
            prepared = false;
        }
    }

    // MediaPlayer callback
    @Override
    public void onPrepared(MediaPlayer mp) {
        // State 2 means prepared but not playing; playback begins only when start is called.
        prepared = true;
        currentState = 2;
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        // A width or height of 0, as with a source that has no video track, is treated as an error
        // and reported with code 1.
        if (videoWidth > 0 && videoHeight > 0) {
            computeAspectRatio(videoWidth, videoHeight);
            // The cached sizes are cleared so adjustVideoSize fits the new ratio for each
            // orientation whose parent size is already known.
            portraitVideoWidth = 0;
            portraitVideoHeight = 0;
            landscapeVideoWidth = 0;
            landscapeVideoHeight = 0;
            adjustVideoSize(Configuration.ORIENTATION_PORTRAIT);
            adjustVideoSize(Configuration.ORIENTATION_LANDSCAPE);
            // Applies a volume chosen before this source was prepared.
            if (mVolume >= 0 && mediaPlayer != null) {
                mediaPlayer.setVolume(mVolume, mVolume);
            }
            uiHandler.sendEmptyMessage(MSG_REFRESH_LAYOUT);
            if (preparedListener != null && mediaPlayer != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
            // The position timer starts at preparation, before start is called.
            startProgressTimer();
        } else {
            currentState = -1;
            if (videoErrorListener != null && mediaPlayer != null) {
                videoErrorListener.onVideoError(mediaPlayer, 1);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The listener receives the view's mediaPlayer field rather than the callback argument,
        // and the timer is stopped after the listener returns.
        if (playFinishListener != null) {
            playFinishListener.onPlayFinished(mediaPlayer);
        }
        stopProgressTimer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // This pair is dropped without reaching the error listener. Returning true from onError
        // keeps MediaPlayer from calling onCompletion, so playFinishListener does not fire after
        // an error.
        if (what == -38 && extra == 0) {
            return true;
        }
        // Every other error sets the state to -1 and stops the timer. A pair of what 1 and extra
        // -1005 is reported as -1005, while what 100 with extra 0 is reported as 100.
        currentState = -1;
        stopProgressTimer();
        if (videoErrorListener != null && mediaPlayer != null) {
            // if -1005,abnormal exit.
            if (extra == -1005) {
                videoErrorListener.onVideoError(mediaPlayer, extra);
            } else {
                videoErrorListener.onVideoError(mediaPlayer, what);
            }
        }
        return true;
    }

    /**
     * Reports with a non-positive width or height are ignored, as are orientation values other
     * than portrait and landscape.
     */
    public void setParentViewSize(int orientation, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Only the first valid portrait report is stored.
                if (!portraitSet) {
                    portraitSet = true;
                    portraitWidth = width;
                    portraitHeight = height;
                }
                // Every valid portrait report posts a layout refresh, even when it no longer
                // changes the stored size.
                if (portraitSet) {
                    if (prepared) {
                        adjustVideoSize(orientation);
                    }
                    uiHandler.sendEmptyMessage(MSG_REFRESH_LAYOUT);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // A landscape report is accepted only when wider than tall: 1920x1080 is stored
                // while 1080x1920 is ignored. Until one is accepted, landscape reports post no
                // refresh.
                if (width > height && !landscapeSet) {
                    landscapeSet = true;
                    landscapeWidth = width;
                    landscapeHeight = height;
                }
                if (landscapeSet) {
                    if (prepared) {
                        adjustVideoSize(orientation);
                    }
                    uiHandler.sendEmptyMessage(MSG_REFRESH_LAYOUT);
                }
                break;
        }
    }

    /**
     * Posts a refresh only when a valid orientation differs from the current one; any other value
     * falls back to portrait without a refresh.
     */
    public void setCurrentOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                || orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (currentOrientation != orientation) {
                uiHandler.sendEmptyMessage(MSG_REFRESH_LAYOUT);
            }
            currentOrientation = orientation;
        } else {
            currentOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
    }

    private void computeAspectRatio(int width, int height) {
        // Divides both sides by the value from CommonUtils.getGreatestCommonMeasure; with a
        // greatest common divisor, 1920x1080 reduces by 120 to 16:9 and 640x480 by 160 to 4:3. A
        // non-positive result falls back to 16:9.
        int commonMeasure = CommonUtils.getGreatestCommonMeasure(width, height);//最大公约数
        aspectWidth = width / commonMeasure;//求长宽比
        aspectHeight = height / commonMeasure;
        if (aspectWidth <= 0 || aspectHeight <= 0) {
            aspectWidth = 16;
            aspectHeight = 9;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is kept as the fallback changeDimension uses when no video size is
        // known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    // resizes the view to the computed video size
    public void changeDimension() {
        // If getVideoSize returns -1 because the current orientation has no parent size yet, the
        // last measured size is used instead. setFixedSize then sets the surface buffer to the
        // same size.
        CommonUtils.ScreenSize size = getVideoSize();
        int newWidth = size.getWidth();
        int newHeight = size.getHeight();
        if (newWidth <= 0 || newHeight <= 0) {
            newWidth = measuredWidth;
            newHeight = measuredHeight;
        }
        setMeasuredDimension(newWidth, newHeight);
        if (surfaceHolder != null) {
            surfaceHolder.setFixedSize(newWidth, newHeight);
        }
        refreshDrawableState();
    }

    /**
     * Prefers the cached fitted size for the current orientation and otherwise fits a 16:9 box
     * into the stored parent size. Returns -1 by -1 when that orientation has no parent size yet.
     */
    public CommonUtils.ScreenSize getVideoSize() {
        int width = -1, height = -1;

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landscapeSet) {
                if (landscapeVideoWidth > 0 && landscapeVideoHeight > 0) {
                    width = landscapeVideoWidth;
                    height = landscapeVideoHeight;
                } else {
                    CommonUtils.ScreenSize size = computeScaledSize(landscapeWidth,
                            landscapeHeight, 16, 9);
                    width = size.getWidth();
                    height = size.getHeight();
                }
            }
        } else {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (portraitSet) {
                    if (portraitVideoWidth > 0 && portraitVideoHeight > 0) {
                        width = portraitVideoWidth;
                        height = portraitVideoHeight;
                    } else {
                        CommonUtils.ScreenSize size = computeScaledSize(portraitWidth,
                                portraitHeight, 16, 9);
                        width = size.getWidth();
                        height = size.getHeight();
                    }
                }
            }
        }
        return new CommonUtils.ScreenSize(width, height);
    }

    /**
     * Non-positive ratios fall back to 16:9. A size is computed only when that orientation's cache
     * is empty and its parent size is known.
     */
    private void adjustVideoSize(int orientation) {
        if (aspectWidth <= 0 || aspectHeight <= 0) {
            aspectWidth = 16;
            aspectHeight = 9;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Computed once per orientation for each prepared video and then cached. The size
            // listener fires only on that computation.
            if (landscapeVideoWidth <= 0 && landscapeVideoHeight <= 0 && landscapeWidth > 0
                    && landscapeHeight > 0) {
                CommonUtils.ScreenSize size = computeScaledSize(landscapeWidth, landscapeHeight,
                        aspectWidth, aspectHeight);
                landscapeVideoWidth = size.getWidth();
                landscapeVideoHeight = size.getHeight();
                if (sizeAdjustListener != null) {
                    sizeAdjustListener.onSizeAdjusted(ADJUSTED_VIDEO_SIZE);
                }
            }
        } else {
            if (portraitVideoWidth <= 0 && portraitVideoHeight <= 0 && portraitWidth > 0
                    && portraitHeight > 0) {
                CommonUtils.ScreenSize size = computeScaledSize(portraitWidth, portraitHeight,
                        aspectWidth, aspectHeight);
                portraitVideoWidth = size.getWidth();
                portraitVideoHeight = size.getHeight();
                if (sizeAdjustListener != null) {
                    sizeAdjustListener.onSizeAdjusted(ADJUSTED_VIDEO_SIZE);
                }
            }
        }
    }

    // calculate scaled size by aspect ratio
    private static CommonUtils.ScreenSize computeScaledSize(int width, int height, int aspectW,
                                                int aspectH) {
        // Only -1 counts as an unset ratio here; callers already substitute 16:9 for other
        // non-positive values.
        if (aspectW == -1 || aspectH == -1) {
            aspectW = 16;
            aspectH = 9;
        }
        // The multiply comes before the integer division: a 1080x1920 parent at 16:9 gives 1080 *
        // 9 / 16 = 607, so 1080x607. For 2400x1000, tempW is 1350, which exceeds 1000, so the
        // height branch gives 1000 * 16 / 9 = 1777.
        int tempW = width * aspectH / aspectW;


        int possibleWidth, possibleHeight;
        // The result always fits within the given width and height. A tie takes the width branch:
        // 1600x900 at 16:9 gives tempW 900, so 1600x900 is returned.
        if (tempW <= height) {
            // full width fits, height follows the ratio
            possibleWidth = width;
            possibleHeight = tempW;
        } else {
            // fit to height, width follows the ratio
            possibleHeight = height;
            possibleWidth = height * aspectW / aspectH;
        }
        return new CommonUtils.ScreenSize(possibleWidth, possibleHeight);
    }

    /**
     * Each setter holds a single listener, and a later call replaces the earlier one.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnPlayFinishListener(OnPlayFinishListener listener) {
        playFinishListener = listener;
    }

    public void setOnVideoErrorListener(OnVideoErrorListener listener) {
        videoErrorListener = listener;
    }

    /**
     * The start listener is stored in a public field that other code can read.
     */
    public void setOnVideoStartListener(OnVideoStartListener listener) {
        videoStartListener = listener;
    }

    public void setOnSizeAdjustListener(OnSizeAdjustListener listener) {
        sizeAdjustListener = listener;
    }

    // interface
    public interface OnPlayFinishListener {
        /**
         * Receives the view's mediaPlayer field when playback completes.
         */
        void onPlayFinished(MediaPlayer media);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer media);
    }

    public interface OnVideoErrorListener {
        /**
         * The code is -1 for a setup failure, 1 for zero video dimensions, and otherwise the
         * MediaPlayer what value, or -1005 when extra is -1005.
         */
        void onVideoError(MediaPlayer media, int what);
    }

    public interface OnVideoStartListener {
        void onVideoStarted();
    }

    public interface OnSizeAdjustListener {
        /**
         * The shown code always passes ADJUSTED_VIDEO_SIZE.
         */
        void onSizeAdjusted(int what);
    }

}
