/*
 * Robolectric tests run the login screen and its find-id and find-password flows against the
 * VodServer from VodStandIn.start(). Each test opens LoginActivity fresh, then types into fields
 * and clicks buttons by view id. Where a flow sends a PIN by text, the test reads it from the
 * server's sentPins map, keyed by phone number, and types it back. Results are checked in
 * VodPreferences, in finishing state, in toasts and in the next started screen, which follow
 * returns.
 */
package com.bravarix.hcnvod.ui.login;

import static com.bravarix.Screens.click;
import static com.bravarix.Screens.follow;
import static com.bravarix.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.preferences.VodPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.vod.VodServer;

/** Log in, find the id, find the password and set a new one, as the settings screen opens login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String EMAIL = "viewer@vodservice.example";
    /**
     * Read by the find tests for the PINs the server recorded.
     */
    private VodServer vod;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        vod = VodStandIn.start();
        // Every test starts from a new login screen built from a plain intent with no extras.
        login = Screens.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void logsInAndKeepsTheUser() {
        type(login, R.id.input_id, EMAIL);
        type(login, R.id.input_pw, "watch1234");
        // Ticking save-id is why getSavedId later returns the e-mail.
        click(login, R.id.check_save_id);
        click(login, R.id.btn_login);
        Screens.toast("로그인 되었습니다.");
        // A successful login finishes the screen.
        assertTrue(login.isFinishing());
        VodPreferences preferences = VodPreferences.getInstance(login);
        assertTrue(preferences.isLoggedIn());
        // The user model stored on login carries user number "1001".
        assertEquals("1001", preferences.getUserModel().getUserNo());
        assertEquals(EMAIL, preferences.getSavedId());
        // The screen registered the device for its app id, which every VOD call then carries.
        assertTrue(preferences.getAppId().startsWith("app-"));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheFieldsCleared() {
        type(login, R.id.input_id, EMAIL);
        type(login, R.id.input_pw, "wrong1234");
        click(login, R.id.btn_login);
        Screens.toast("아이디 또는 비밀번호가 일치하지 않습니다.");
        // A refused login empties the id field, and the screen stays open and logged out.
        assertEquals("", ((TextView) login.findViewById(R.id.input_id)).getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(VodPreferences.getInstance(login).isLoggedIn());
    }

    @Test
    public void findsTheIdWithTheTextedPin() throws Exception {
        click(login, R.id.btn_find_id);
        FindIdActivity find = follow(login);
        type(find, R.id.input_name, "박시청");
        type(find, R.id.input_phone, "01055551001");
        // Asking for the PIN is what enables the PIN field, so the test waits for that before
        // typing.
        click(find, R.id.btn_auth);
        StandIns.await(() -> find.findViewById(R.id.input_auth).isEnabled());
        // The PIN is the one the server recorded for this phone number.
        type(find, R.id.input_auth, vod.sentPins.get("01055551001"));
        click(find, R.id.btn_find_id);
        // The find screen finishes itself before the next screen starts, so it is awaited before
        // follow.
        StandIns.await(find::isFinishing);
        FindIdCompletelyActivity found = follow(find);
        assertEquals(EMAIL, ((TextView) found.findViewById(R.id.txt_id)).getText().toString());
    }

    @Test
    public void findsThePasswordAndSetsANewOne() throws Exception {
        click(login, R.id.btn_find_pw);
        FindPwActivity find = follow(login);
        type(find, R.id.input_email, EMAIL);
        click(find, R.id.btn_email);
        // Sending the e-mail makes the screen show the phone number on file; the PIN is then read
        // for that number.
        Screens.await(find.getWindow().getDecorView(), "01055551001");
        type(find, R.id.input_auth, vod.sentPins.get("01055551001"));
        click(find, R.id.btn_find_pw);
        StandIns.await(find::isFinishing);
        ChangePwActivity change = follow(find);
        type(change, R.id.input_pw, "newpass99");
        type(change, R.id.input_pw2, "newpass99");
        click(change, R.id.btn_complete);
        Screens.toast("비밀번호가 변경 되었습니다.");
        // Logging in with the new password is the last check that the change reached the server.
        VodStandIn.login(EMAIL, "newpass99");
    }
}
