/*
 * A Robolectric test walks sign-up from the login screen's button to the completion screen,
 * against the VodServer from VodStandIn.start(). The identity step is a web page, so
 * identityPageAnswers passes an etv: link to the page's WebViewClient and follows the screen that
 * link starts. Sign-up then moves through box auth and the payment PIN. A final login confirms the
 * new member owns the box.
 */
package com.bravarix.hcnvod.ui.signup;

import static com.bravarix.Screens.click;
import static com.bravarix.Screens.follow;
import static com.bravarix.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up from the login screen to the completion screen, set-top-box auth and the payment PIN. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {
    @Before
    public void setUp() throws Exception {
        VodStandIn.start();
    }

    /** The identity page answers with the etv: link its web view hands on (ChannelWebView). */
    private static <T extends Activity> T identityPageAnswers(Activity web, String link) throws Exception {
        // Passing the link to shouldOverrideUrlLoading is how the page's answer reaches the app.
        WebView page = web.findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        // The web screen closes once it has handed the link on.
        assertTrue(web.isFinishing());
        return follow(web);
    }

    @Test
    public void signsUpThroughTheTermsToTheCompletionScreen() throws Exception {
        LoginActivity login = Screens.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.btn_signup);
        Activity web = follow(login);
        // Sign-up opens the web view on the mobile-auth page first.
        assertEquals(VodDefines.getMobileAuthWebViewUrl(), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        SignUpActivity signUp = identityPageAnswers(web,
                "etv://signup?certNo=5001&certMobileNo=01055550001&certBirth=19900101&certName_nd=%25EA%25B9%2580%25ED%2595%2598%25EB%2582%2598");
        // The name field shows the name decoded from certName_nd.
        assertEquals("김하나", ((TextView) signUp.findViewById(R.id.input_name)).getText().toString());
        type(signUp, R.id.input_email, "hana@vodservice.example");
        type(signUp, R.id.input_pw, "hana2026x");
        type(signUp, R.id.input_pw2, "hana2026x");
        // Ticking all-terms covers the required consents that ValidationRulesTest checks.
        click(signUp, R.id.check_all_terms);
        click(signUp, R.id.btn_signup);
        StandIns.await(signUp::isFinishing);

        // The new member's set-top box: its first user owns it, and a post-paid box asks for a PIN.
        SetTopBoxAuthActivity stb = follow(signUp);
        type(stb, R.id.input_serial, "STB-0001-AAAA");
        click(stb, R.id.btn_auth);
        StandIns.await(stb::isFinishing);
        // A post-paid box, so auth leads on to setting the PIN.
        SettingPayPwActivity pin = follow(stb);
        type(pin, R.id.input_pw, "2468");
        type(pin, R.id.input_pw2, "2468");
        click(pin, R.id.btn_complete);
        Screens.toast("결제 비밀번호가 설정 되었습니다.");
        SignupCompleteActivity done = follow(pin);
        click(done, R.id.btn_login);
        // The completion screen's button starts login.
        assertEquals(LoginActivity.class.getName(), Screens.started(done).getComponent().getClassName());

        VodStandIn.login("hana@vodservice.example", "hana2026x");
        // Logging in afresh reloads the user model, where the box-user type reads "OWN".
        assertEquals("OWN", VodPreferences.getInstance(done).getUserModel().getStbUserType());
        assertTrue(VodPreferences.getInstance(done).getUserModel().isStbOwner());
    }
}
