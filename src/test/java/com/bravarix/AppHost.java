package com.bravarix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravarix.dable.DableAdInventory;
import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.hcnvod.BaseApplication;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.jsonInfo.paymentInfo.PaymentListInfo;
import com.bravarix.jsonInfo.settingInfo.SettingInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric the way a device runs it, doing only the host's part: the app
 * starts from its manifest's launcher activity, the user grants the permissions it asks for, and
 * media plays (any stream or clip opens, 15 s long). The stand-ins are the network (HostDevice).
 */
public final class AppHost {
    public static final File SCREENS = new File("target/screens");
    /** The intro banner popup that the main screen opened last in home(), which the user closed. */
    public static Intent introBanner;

    private AppHost() {
    }

    /** The app's state as in a new process: no channel chosen, no ad fetched yet, no screen open. */
    public static void freshProcess() {
        FragmentTV.selectedCategoryIndex = 0;
        FragmentTV.fragmentTV = null;
        BravaRixApplication.ChannelListbyCategory.clear();
        BravaRixApplication.SettingInfo = new SettingInfo();
        BravaRixApplication.PaymentChannelList = new PaymentListInfo();
        ReflectionHelpers.setStaticField(DableAdInventory.class, "instance", null);
        DableAdInventory.getInstance();
        ReflectionHelpers.setStaticField(VodPreferences.class, "instance", null);
        BaseApplication.attachBaseContext(RuntimeEnvironment.getApplication(), ApplicationConnector.getInstance());
        // The device's player opens any stream or clip (15 s long) and reports its picture size.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    public static ActivityController<? extends Activity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launch), launch).setup();
        idle();
        return splash;
    }

    /** The launcher's splash, its permission step done as a user would; returns the main screen's intent. */
    public static Intent splash(String screenPrefix) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> splash = launch();
        save(splash.get(), screenPrefix, "1-splash-permissions");
        ShadowActivity shadow = shadowOf(splash.get());
        splash.get().findViewById(R.id.permission_confirm_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        while (shadow.getNextStartedActivity() != null) {
            // the system's permission screen
        }
        // The system's permission dialog paused the splash; it resumes once the user answered.
        splash.pause().resume();
        save(splash.get(), screenPrefix, "2-splash");
        StandIns.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** From launch to the main screen with the Live tab's channel list shown and its intro banner popup closed. */
    public static ActivityController<ActivityMainHome> home(String screenPrefix) throws IOException {
        freshProcess();
        Intent main = splash(screenPrefix);
        ActivityController<ActivityMainHome> home = Robolectric.buildActivity(ActivityMainHome.class, main).setup();
        StandIns.await(() -> FragmentTV.fragmentTV != null && FragmentTV.fragmentTV.getView() != null
                && !FragmentTV.fragmentTV.getView().findViewById(R.id.livetv_ad_progressbar_layout).isShown());
        save(home.get(), screenPrefix, "3-main-home");
        StandIns.await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        introBanner = shadowOf(home.get()).getNextStartedActivity();
        return home;
    }

    /** The user ticked the intro banner popup's "오늘 하루 보지 않기" earlier today. */
    public static void noIntroBannerToday() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("showIntroBanner", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())).commit();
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

    /** Lets time pass (players and ads run, their timers tick) until the condition holds. */
    public static void play(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue("did not get there", until.getAsBoolean());
    }

    /** Lets the background work under way finish (about a second). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The video views' surfaces are ready, as a device's would be once they are shown. */
    public static void surfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceView surface = (SurfaceView) view;
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The text of every shown TextView (and Button) under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The dialog shown last, its texts. */
    public static String dialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Taps the shown view whose text is this, under the view (the nearest one that takes taps). */
    public static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The next activity the screen or the app started (the app starts some with its own context). */
    public static Intent started(Activity activity) {
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a button of the dialog shown last. */
    public static void tapDialog(String text) {
        assertTrue(text, tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        idle();
    }

    /** Logs in as LoginActivity leaves it: the user stored in VodPreferences. */
    public static void login(String email, String birth) {
        UserModel user = new UserModel();
        user.setEmail(email);
        user.setBirth(birth);
        VodPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserModel(user);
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
