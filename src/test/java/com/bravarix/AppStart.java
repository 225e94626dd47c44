package com.bravarix;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.fragmentMain.ActivityMainHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): `mvn -B test -Dtest=AppStart` runs the app from its launcher under
 * Robolectric against the stand-ins: splash, permissions, auth, categories, version check, then the
 * main screen with the Live tab's channel list. Each screen it reaches is saved as a PNG in
 * target/screens, and its path printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void launcherReachesTheLiveChannelList() throws Exception {
        ActivityMainHome home = AppHost.home("start").get();
        RecyclerView channels = FragmentTV.fragmentTV.getView().findViewById(R.id.tab_live_channel_list_recyclerview);
        assertTrue(channels.getAdapter().getItemCount() > 0);
        assertTrue(home.findViewById(R.id.main_tablayout).isShown());
    }
}
