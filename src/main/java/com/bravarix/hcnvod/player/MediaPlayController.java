/*
 * Drives content playback in a MediaVideoView. The constructor registers the controller as the
 * view's prepared, completion and error listener and attaches a MediaController, and setDataSource
 * hands over the URL. Once prepared, playback starts and jumps once to the saved position. The
 * hosting activity must forward onResume, onPause and onDestroy: pausing stores the position and
 * stops position reporting, and resuming restarts a report every 10 seconds when a request
 * timestamp was given. Reaching the end finishes the activity.
 */
package com.bravarix.hcnvod.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bravarix.hcnvod.api.DataManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MediaPlayController implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private static final String TAG = MediaPlayController.class.getSimpleName();
    private final MediaVideoView videoView;
    private final Activity activity;

    /**
     * Set only by onCompletion; from then on getCurrentPosition returns 0.
     */
    private boolean isCompleted;

    /**
     * Held in milliseconds, as seekTo reads it: the constructor converts the caller's seconds, and
     * onPause stores getCurrentPosition, already in milliseconds.
     */
    private long lastPositionSec;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final String reqTimeStamp;

    public MediaPlayController(Activity activity,
                               MediaVideoView videoView,
                               String title,
                               boolean isPreview,
                               long lastPositionSec,
                               String reqTimeStamp) {
        this.activity = activity;
        this.videoView = videoView;
        // For example 90 seconds become 90000, and the -1 default becomes -1000, which never
        // passes the seek check in onPrepared.
        this.lastPositionSec = TimeUnit.SECONDS.toMillis(lastPositionSec);
        this.reqTimeStamp = reqTimeStamp;

        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnErrorListener(this);

        attachController(title, isPreview);
    }

    public void attachController(String title, boolean isPreview) {
        MediaController controller = new MediaController(videoView.getContext());

        // controller layout setting
        controller.setPlayInfo(title, isPreview);

        videoView.setMediaController(controller);
    }

    public void setDataSource(String url) {
        try {
            videoView.setVideoURI(Uri.parse(url));
            // Made visible only after the URI is accepted; if parsing or setting it throws, the
            // exception is printed and the view keeps its visibility.
            videoView.setVisibility(View.VISIBLE);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void onResume() {
        videoView.resume();
        requestPlayInterval();
    }

    public void onPause() {
        videoView.pause();
        // Kept in milliseconds so the next onPrepared, if the view prepares again, seeks back
        // here.
        lastPositionSec = videoView.getCurrentPosition();
        // clear unsubscribes the interval but leaves the composite usable, so onResume can add a
        // new one.
        subscriptions.clear();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public boolean isCompleted() {
        // Asks the view, not the isCompleted field set in onCompletion.
        return videoView.isCompleted();
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public int getCurrentPosition() {
        return isCompleted ? 0 : videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onPrepared");
        mediaPlayer.start();

        // seek to from last position
        if (lastPositionSec > 0) {
            // Runs once per saved position: it is reset to -1 right after, and 0 or negative
            // values skip seeking. The int cast holds positions up to about 24.8 days of
            // milliseconds.
            mediaPlayer.seekTo((int) lastPositionSec);
            lastPositionSec = -1;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onCompletion");
        // Skipped when the activity is missing or already finishing, so finish is not called
        // again.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        isCompleted = true;
        activity.finish();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d(TAG, "what : " + what + ", extra : " + extra);
        // Only logs; returning false tells the caller the error was not handled here.
        return false;
    }

    private void requestPlayInterval() {

        if (!TextUtils.isEmpty(reqTimeStamp)) {

            // First tick after 10 seconds, then every 10; a tick posts the position only while it
            // is above 0. Results are ignored, and an error from any post ends the stream through
            // the empty error action until onResume subscribes again.
            Subscription subscription =
                    Observable.interval(10, 10, TimeUnit.SECONDS)
                            .flatMap(new Func1<Long, Observable<String>>() {
                                @Override
                                public Observable<String> call(Long aLong) {

                                    return getCurrentPosition() > 0 ?
                                            DataManager.getInstance(videoView.getContext()).postPlayInterval(reqTimeStamp, getCurrentPosition()) :
                                            Observable.<String>empty();
                                }
                            })
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String isOk) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });

            subscriptions.add(subscription);
        }
    }
}
