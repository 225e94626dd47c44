/*
 * Drives UniversalVideoView through UniversalMediaController inside a Robolectric activity,
 * playing a ShadowMediaPlayer clip of 60 seconds. It plays, pauses with the play button, seeks
 * through the seek bar listener, resumes, goes fullscreen and mutes. The player state is checked
 * after each step, and the callback events are checked in order at the end. Idling the main looper
 * between steps runs the work that was posted meanwhile.
 */
package com.bravarix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.bravarix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniversalVideoViewTest {
    private static final String CLIP = "http://clip.example/vod/clip.mp4";

    @Test
    public void controllerPlaysPausesSeeksAndGoesFullscreen() {
        // ShadowMediaPlayer needs media info registered for the path before it can prepare it. The
        // duration is 60000 ms and the preparation delay is 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        UniversalVideoView videoView = new UniversalVideoView(activity);
        UniversalMediaController controller = new UniversalMediaController(activity, null);
        root.addView(videoView);
        root.addView(controller);
        // Only scale, pause and start events are recorded, and the buffering callbacks are left
        // empty, so the final list shows just the changes in play state.
        final List<String> events = new ArrayList<String>();
        videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            public void onScaleChange(boolean isFullscreen) { events.add("scale " + isFullscreen); }
            public void onPause(MediaPlayer mediaPlayer) { events.add("pause"); }
            public void onStart(MediaPlayer mediaPlayer) { events.add("start"); }
            public void onBufferingStart(MediaPlayer mediaPlayer) { }
            public void onBufferingEnd(MediaPlayer mediaPlayer) { }
        });
        videoView.setMediaController(controller);
        controller.setClipLayout(true);

        // The surface arrives as on a device; the player opens once it has both surface and path.
        videoView.setVideoPath(CLIP);
        videoView.start();
        // Each callback the view registered on the fake holder is told, by hand, that the surface
        // now exists.
        for (SurfaceHolder.Callback callback : shadowOf(videoView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(videoView.getHolder());
        }
        // Idling runs the posted preparation and start, and only after that is the view expected
        // to be playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(videoView.isPlaying());
        assertEquals(60000, videoView.getDuration());

        controller.findViewById(R.id.player_play_btn).performClick();
        assertFalse(videoView.isPlaying());

        SeekBar seekBar = controller.findViewById(R.id.player_seekbar);
        SeekBar.OnSeekBarChangeListener seekListener = shadowOf(seekBar).getOnSeekBarChangeListener();
        seekListener.onStartTrackingTouch(seekBar);
        // Progress 500 is expected to move playback to 30000 ms, half of the 60000 ms duration.
        // The position is read after tracking stops and the looper has idled.
        seekListener.onProgressChanged(seekBar, 500, true);
        seekListener.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, videoView.getCurrentPosition());

        controller.findViewById(R.id.player_play_btn).performClick();
        assertTrue(videoView.isPlaying());

        controller.findViewById(R.id.player_full_screen_btn).performClick();
        assertTrue(videoView.isFullscreen());
        // Going fullscreen also asks the activity for landscape and brings in the land control
        // layout.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertNotNull(controller.findViewById(R.id.land_control_layout));
        // The turn brings onConfigurationChanged, which calls setFullscreen(true) again: nothing more happens.
        videoView.setFullscreen(true);
        // The repeated setFullscreen(true) adds no second scale event, so the list ends with a
        // single "scale true".
        assertEquals("[start, pause, start, scale true]", events.toString());

        controller.setMute();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Muting is expected to bring the music stream volume down to 0.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
