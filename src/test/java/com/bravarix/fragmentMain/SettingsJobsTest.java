/*
 * Checks the settings screen's rows, the version page and a VOD web page under Robolectric, using
 * Screens helpers to open activities, click by visible text, await text or dialogs and return
 * started activities. setUp calls VodStandIn.start before every test and keeps the application for
 * intents and preferences. The login test walks states in order, from logged out to logged in
 * without set-top box auth, then authenticated, unauthenticated and logged out, reopening settings
 * after each login. The web page test decrypts the loginEnc query parameter with AES/ECB keyed by
 * the first 16 bytes of VodDefines.API_KEY_EVERYON.
 */
package com.bravarix.fragmentMain;

import static com.bravarix.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.bravarix.R;
import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.VersionInfoActivity;
import com.bravarix.commonUI.WebviewActivity;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.customer.InquiryActivity;
import com.bravarix.hcnvod.ui.login.LoginActivity;
import com.bravarix.hcnvod.ui.signup.SetTopBoxAuthActivity;
import com.bravarix.hcnvod.widget.webview.VodWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The settings screen's rows, the version page, and a VOD web page with the login the code appends. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so every test begins from the state it sets up.
        VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    private ActivitySettings open() {
        return Screens.open(ActivitySettings.class, new Intent(app, ActivitySettings.class));
    }

    private static String started(android.app.Activity screen) {
        // Gives the class name of the activity the given screen last started.
        return Screens.started(screen).getComponent().getClassName();
    }

    @Test
    public void loginAuthAndLogout() throws Exception {
        ActivitySettings settings = open();
        Screens.click(settings, "로그인 하기");
        // When logged out the login row asks first; answering yes starts LoginActivity.
        Screens.clickInDialog("예");
        assertEquals(LoginActivity.class.getName(), started(settings));

        VodStandIn.login("viewer@vodservice.example", "watch1234");
        // A new settings screen is opened after each login so it is built from the new login
        // state.
        settings = open();
        Screens.await(settings.getWindow().getDecorView(), "viewer@vodservice.example");
        Screens.await(settings.getWindow().getDecorView(), "인증 안됨");
        Screens.click(settings, "인증하기");
        // The auth row first shows a VOD notice dialog; its own auth button then starts
        // SetTopBoxAuthActivity.
        Screens.dialog("VOD 서비스 이용 안내");
        Screens.clickInDialog("인증하기");
        // Read from the application's shadow, which records activity starts made from any context,
        // including the dialog's.
        assertEquals(SetTopBoxAuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The result of setSecondaryAuth with a code and box id is handed to VodStandIn.value,
        // then the same login is repeated so the reopened screen shows the authenticated state.
        VodStandIn.value(UserDataManager.getInstance(app).setSecondaryAuth("1001", "STB-0002-BBBB"));
        VodStandIn.login("viewer@vodservice.example", "watch1234");
        settings = open();
        Screens.await(settings.getWindow().getDecorView(), "인증됨");
        Screens.click(settings, "인증해지");
        Screens.toast("인증이 해제 되었습니다.");
        Screens.await(settings.getWindow().getDecorView(), "인증 안됨");
        // Removing auth must also clear the stored set-top box flag, not only change the label.
        assertFalse(VodPreferences.getInstance(app).isStbAuth());

        Screens.click(settings, "로그아웃");
        // Logout needs confirmation, then shows a toast, finishes settings and clears the stored
        // login flag.
        Screens.clickInDialog("확인");
        Screens.toast("로그아웃 되었습니다.");
        assertTrue(settings.isFinishing());
        assertFalse(VodPreferences.getInstance(app).isLoggedIn());
    }

    @Test
    public void pagesInquiryVersionAndAutoPlay() throws Exception {
        ActivitySettings settings = open();
        // Each pair is a row label and the exact URL its web page must load.
        String[][] pages = {{"공지사항", "http://www.tvservice.example/mobile_v2/bbs_list.etv?code=introduce"},
                {"자주 묻는 질문", "http://www.tvservice.example/mobile_v2/bbs_list.etv?code=qna"},
                {"개인정보 처리방침", "http://www.tvservice.example/m_privacy/m_join2.etv"},
                {"결제 내역", "https://ssl.tvservice.example/mobile/view_premium_step1.etv"}};
        for (String[] page : pages) {
            Screens.click(settings, page[0]);
            // follow builds the activity that settings started and returns it, so the web view's
            // last loaded URL can be read.
            WebviewActivity web = follow(settings);
            assertEquals(page[1], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        Screens.click(settings, "1:1 문의");
        assertEquals(InquiryActivity.class.getName(), started(settings));

        settings.findViewById(R.id.clip_auto_play_off).performClick();
        // Each getBoolean default is the opposite of the expected value, so the check fails if the
        // toggle never wrote the TVAutoPlay key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("TVAutoPlay", true));
        settings.findViewById(R.id.clip_auto_play_on).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("TVAutoPlay", false));

        Screens.click(settings, "버전 정보");
        VersionInfoActivity version = follow(settings);
        Screens.await(version.getWindow().getDecorView(), "현재 버전 2.0.20");
        Screens.click(version, "최신 버전으로 업데이트");
        // The update button opens the store entry for com.bravarix through a market: URI.
        assertEquals(Uri.parse("market://details?id=com.bravarix"), shadowOf(app).getNextStartedActivity().getData());
        Screens.click(version, "서비스 이용약관");
        WebviewActivity terms = follow(version);
        assertEquals("http://www.tv-portal.example/m_privacy/m_service.etv", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** After a log-in on the login screen, a VOD web page gets loginEnc (AES of "email||password") and the login headers. */
    @Test
    public void vodWebPageCarriesTheLogin() throws Exception {
        // VodStandIn.apiKey is called before the login screen opens.
        VodStandIn.apiKey();
        LoginActivity login = Screens.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        Screens.type(login, com.bravarix.hcnvod.R.id.input_id, "viewer@vodservice.example");
        Screens.type(login, com.bravarix.hcnvod.R.id.input_pw, "watch1234");
        login.findViewById(com.bravarix.hcnvod.R.id.btn_login).performClick();
        // The login screen finishing is taken as the login having completed.
        StandIns.await(login::isFinishing);

        VodWebViewActivity web = Screens.open(VodWebViewActivity.class,
                VodWebViewActivity.createIntent(app, "http://www.vodservice.example/m_privacy/m_join1.etv", "약관"));
        WebView page = web.findViewById(com.bravarix.hcnvod.R.id.webview);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // Only the path is compared, since the query also carries loginEnc.
        assertEquals("/m_privacy/m_join1.etv", url.getPath());
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf cuts the key's UTF-8 bytes to 16 or pads them with zeros to 16, giving an
        // AES-128 key; ECB with PKCS5 padding must match how loginEnc was produced or doFinal
        // fails.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(VodDefines.API_KEY_EVERYON.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        // loginEnc is URL-safe Base64, which uses '-' and '_' where standard Base64 uses '+' and
        // '/'.
        byte[] sent = aes.doFinal(Base64.decode(url.getQueryParameter("loginEnc"), Base64.URL_SAFE));
        assertEquals("viewer@vodservice.example||watch1234", new String(sent, StandardCharsets.UTF_8));
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        // The accessToken header must equal the token stored after login; app-id only has to be
        // present.
        assertEquals(VodPreferences.getInstance(app).getUserModel().getAccessToken(), headers.get("accessToken"));
        assertNotNull(headers.get("app-id"));
    }
}
