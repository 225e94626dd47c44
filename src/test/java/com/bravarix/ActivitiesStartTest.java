/*
 * Two smoke tests over the app's manifest. The first builds each declared activity under
 * Robolectric with the intent its callers would send, from the createIntent factories or
 * hand-filled extras. It records any activity that throws or leaves android.R.id.content empty,
 * collecting the problems so one failure lists them all. The second resolves each etv: deep link
 * through the package manager and checks which activity claims it.
 */
package com.bravarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.model.internal.FixedType;
import com.bravarix.hcnvod.model.internal.SpecType;
import com.bravarix.hcnvod.player.MediaPlayerActivity;
import com.bravarix.hcnvod.ui.contents.ContentsCategoryActivity;
import com.bravarix.hcnvod.ui.contents.ContentsListActivity;
import com.bravarix.hcnvod.ui.detail.ContentsDetailActivity;
import com.bravarix.hcnvod.ui.login.ChangePwActivity;
import com.bravarix.hcnvod.ui.login.FindIdCompletelyActivity;
import com.bravarix.hcnvod.ui.movie.MovieContentsListActivity;
import com.bravarix.hcnvod.ui.signup.SettingPayPwActivity;
import com.bravarix.hcnvod.widget.webview.VodWebViewActivity;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipMediaInfo.ClipMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {
    /**
     * Every activity the manifest declares starts and shows its layout, with the extras its
     * callers give it (a plain intent for the others).
     */
    @Test
    public void everyDeclaredActivityStartsWithItsLayout() throws Exception {
        // Must run before any intent is built: the MediaPlayerActivity intent reads contents
        // detail M1004 through DataManager.
        VodStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Intent> intents = new HashMap<>();
        for (Intent intent : new Intent[]{
                ContentsCategoryActivity.createIntent(app, "101000000", "영화"),
                ContentsListActivity.createIntent(app, "106000000", "인기", SpecType.POPULAR),
                ContentsDetailActivity.createIntent(app, "M1001", false),
                MovieContentsListActivity.createIntent(app, FixedType.DOUBLE_FEATURE),
                ChangePwActivity.createIntent(app, "viewer@vodservice.example", "key"),
                FindIdCompletelyActivity.createIntent(app, "viewer@vodservice.example"),
                SettingPayPwActivity.createIntent(app, "1001"),
                VodWebViewActivity.createIntent(app, "http://www.vodservice.example/m_privacy/m_join1.etv", "약관"),
                MediaPlayerActivity.createIntent(app,
                        VodStandIn.value(DataManager.getInstance(app).getContentsDetail("M1004")).getDetails(), true),
                new Intent().setClassName(app, "com.bravarix.fragmentClip.ClipPlayActivity")
                        .putExtra("SelectedClipInfo", new ClipInfo()),
                new Intent().setClassName(app, "com.bravarix.fragmentClip.ClipLandPlayActivity")
                        .putExtra("selectedClipInfo", new ClipInfo()).putExtra("clipMediaInfo", new ClipMediaInfo()),
                new Intent().setClassName(app, "com.bravarix.commonUI.WebviewActivity")
                        .putExtra("WebviewTitle", "공지").putExtra("WebviewURL", "http://www.vodservice.example/")}) {
            // Keyed by component class name, which matches ActivityInfo.name below, so each
            // declared activity finds its prepared intent.
            intents.put(intent.getComponent().getClassName(), intent);
        }
        // GET_ACTIVITIES fills the activities array from the manifest of package com.bravarix.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo("com.bravarix", PackageManager.GET_ACTIVITIES).activities;
        List<String> problems = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // asSubclass throws ClassCastException for a declared name that is not an
                // Activity, and that is recorded like any other throwable.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                // Activities without a prepared intent get a plain explicit intent with no extras.
                Intent intent = intents.containsKey(info.name) ? intents.get(info.name) : new Intent(app, type);
                // setup() runs create, start, post-create, resume and visible, so errors in layout
                // or lifecycle code surface here.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // A layout set with setContentView becomes a child of the content frame, so zero
                // children means none was set.
                if (content.getChildCount() == 0) {
                    problems.add(info.name + ": no layout");
                }
            } catch (Throwable t) {
                // Catching Throwable also catches assertion and linkage errors, so one broken
                // activity does not hide the rest.
                problems.add(info.name + ": " + t);
            }
        }
        assertTrue(problems.toString(), problems.isEmpty());
        // A floor rather than an exact count, so the test still passes when activities are added.
        assertTrue(activities.length >= 24);
    }

    /** The etv: links the VOD web pages hand back (ChannelWebView) reach the screens that read them. */
    @Test
    public void deepLinksReachTheirScreens() {
        String vod = "com.bravarix.hcnvod.ui.";
        // Each pair is a link and the activity expected to resolve it. The contents, contents/free
        // and paymentResult links all reach the detail screen.
        String[][] links = {
                {"etv://signup?certNo=5001&certMobileNo=01055550001&certBirth=19900101&certName_nd=a", vod + "signup.SignUpActivity"},
                {"etv://login/failed?message=x", vod + "login.LoginActivity"},
                {"etv://contents?itemNo=M1001", vod + "detail.ContentsDetailActivity"},
                {"etv://contents/free?itemNo=F1", vod + "detail.ContentsDetailActivity"},
                {"etv://paymentResult/success", vod + "detail.ContentsDetailActivity"},
                {"etv://search?query=a", vod + "search.SearchVodActivity"}};
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (String[] link : links) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]));
            // The link itself is the assertion message, so a failure names the link that resolved
            // wrongly.
            assertEquals(link[0], link[1], packages.resolveActivity(intent, 0).activityInfo.name);
        }
    }
}
