package com.bravarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bravarix.dable.DableAdInventory;
import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.fragmentMain.ActivityMainHome;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Runs the app under Robolectric the way a device runs it, doing only the host's part: the app
 * starts from its manifest's launcher activity, the user grants the permissions it asks for, and
 * media plays (any stream or clip opens, 60 s long). The stand-ins are the network (HostDevice).
 */
public final class AppHost {
    public static final File SCREENS = new File("target/screens");

    private AppHost() {
    }

    /** The app's state as in a new process: no channel chosen, no ad fetched yet, no screen open. */
    public static void freshProcess() {
        FragmentTV.selectedCategoryIndex = 0;
        FragmentTV.fragmentTV = null;
        BravaRixApplication.ChannelListbyCategory.clear();
        ReflectionHelpers.setStaticField(DableAdInventory.class, "instance", null);
        DableAdInventory.getInstance();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The launcher's splash, its permission step done as a user would; returns the main screen's intent. */
    public static Intent splash(String screenPrefix) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launch), launch).setup();
        idle();
        save(splash.get(), screenPrefix, "1-splash-permissions");
        ShadowActivity shadow = shadowOf(splash.get());
        splash.get().findViewById(R.id.permission_confirm_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The system's permission dialog paused the splash; it resumes once the user answered.
        splash.pause().resume();
        save(splash.get(), screenPrefix, "2-splash");
        StandIns.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.READ_PHONE_STATE));
        return shadow.getNextStartedActivity();
    }

    /** From launch to the main screen with the Live tab's channel list shown. */
    public static ActivityController<ActivityMainHome> home(String screenPrefix) throws IOException {
        freshProcess();
        Intent main = splash(screenPrefix);
        ActivityController<ActivityMainHome> home = Robolectric.buildActivity(ActivityMainHome.class, main).setup();
        StandIns.await(() -> FragmentTV.fragmentTV != null && FragmentTV.fragmentTV.getView() != null
                && !FragmentTV.fragmentTV.getView().findViewById(R.id.livetv_ad_progressbar_layout).isShown());
        save(home.get(), screenPrefix, "3-main-home");
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window to target/screens/<prefix>-<name>.png (nothing without a prefix). */
    public static File save(Activity activity, String prefix, String name) throws IOException {
        return prefix == null ? null : save(activity.getWindow().getDecorView(), prefix + "-" + name);
    }

    public static File save(View view, String name) throws IOException {
        idle();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
        return file;
    }
}
