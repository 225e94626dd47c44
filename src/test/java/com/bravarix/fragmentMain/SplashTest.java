/*
 * Launches the splash under Robolectric with the device changed one way per test (an old version
 * name, no network, no Play services, refused permissions) and checks where it stops. AppHost
 * launches the splash and reads its dialogs and started intents, while shadows of the package
 * manager, connectivity manager and activity alter the device and record permission requests. The
 * last test calls the private needToShowUpdateDialog through reflection with pairs of versions.
 */
package com.bravarix.fragmentMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.bravarix.AppHost;
import com.bravarix.HostDevice;
import com.bravarix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The splash's gates and dialogs (the way through them is AppStart's). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void olderThanTheMinimumVersionGetsTheForcedUpdate() throws Exception {
        // The installed version name is set before the launch so the splash compares against
        // 1.9.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        AppHost.freshProcess();
        ActivityController<? extends Activity> splash = AppHost.launch();
        // Permissions are granted only after the launch, with no rationale, so the pause and
        // resume that follows lets the splash go past its permission gate to the version check.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.pause().resume();
        AppHost.play(() -> AppHost.dialog().contains("필수 업데이트"));
        AppHost.tapDialog("업데이트");
        Intent market = AppHost.started(splash.get());
        assertEquals("market://details?id=com.bravarix", market.getDataString());
        // Accepting the forced update opens the store entry and finishes the splash.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withoutNetworkTheErrorDialogClosesTheApp() throws Exception {
        // With no active network info the device reports no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = AppHost.launch().get();
        assertTrue(AppHost.dialog().contains("네트워크 연결 상태를 확인해 주세요."));
        AppHost.tapDialog(app.getString(R.string.close));
        // Closing the network error dialog finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutPlayServicesTheSplashStopsAtItsDialog() throws Exception {
        // With the Play services package removed the splash must show only the Play services error
        // dialog, hide the permission button and start nothing.
        shadowOf(app.getPackageManager()).removePackage(HostDevice.PLAY_SERVICES);
        Activity splash = AppHost.launch().get();
        // The dialog text is trimmed because it carries surrounding whitespace.
        assertEquals("Google Play services error 1", AppHost.dialog().trim());
        assertFalse(splash.findViewById(R.id.permission_confirm_btn).isShown());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionsKeepTheSplashAndLeadToSettings() throws Exception {
        ActivityController<? extends Activity> splash = AppHost.launch();
        Button confirm = splash.get().findViewById(R.id.permission_confirm_btn);
        ShadowActivity shadow = shadowOf(splash.get());
        // Two refusal rounds: the first with a rationale allowed, the second with none, which is
        // the state where the system no longer asks.
        for (boolean rationale : new boolean[]{true, false}) {
            confirm.performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            for (String permission : request.requestedPermissions) {
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
            }
            // Drains every recorded start so the checks after the loop see only new ones.
            while (shadow.getNextStartedActivity() != null) {
                // the system's permission screen
            }
            splash.pause().resume();
            AppHost.idle();
        }
        // After two refusals the splash stays on its permission button and starts nothing.
        assertTrue(confirm.isShown());
        assertNull(shadow.getNextStartedActivity());
        splash.pause().resume();
        // After another resume the button offers the settings page, and its click opens this app's
        // details settings.
        assertEquals("설정으로 이동", confirm.getText().toString());
        confirm.performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void updateIsDueOnlyWhenTheServerVersionIsHigher() {
        // get() returns the activity without running its lifecycle, which is enough to call the
        // method directly.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).get();
        // Each pair is the server version then the installed one; parts are compared as numbers,
        // so "10.0" is higher than "9.9" though it sorts lower as text.
        String[][] yes = {{"2.1.0", "2.0.9"}, {"10.0", "9.9"}, {"2.0.21", "2.0.20"}};
        // Equal versions, a lower one, a server version with fewer parts ("2.0" against "2.0.1"),
        // an empty one and a non-numeric one must all give no update.
        String[][] no = {{"2.0.9", "2.1.0"}, {"2.0.20", "2.0.20"}, {"2.0", "2.0.1"}, {"", "2.0.20"}, {"2.x", "2.0"}};
        for (String[] v : yes) {
            // The server version is the assertion message, so a failure names the pair that broke.
            assertTrue(v[0], ReflectionHelpers.callInstanceMethod(splash, "needToShowUpdateDialog",
                    ClassParameter.from(String.class, v[0]), ClassParameter.from(String.class, v[1])));
        }
        for (String[] v : no) {
            assertFalse(v[0], ReflectionHelpers.callInstanceMethod(splash, "needToShowUpdateDialog",
                    ClassParameter.from(String.class, v[0]), ClassParameter.from(String.class, v[1])));
        }
    }
}
