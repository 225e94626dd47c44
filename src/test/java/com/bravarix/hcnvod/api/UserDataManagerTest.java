/*
 * Calls UserDataManager.checkAuth in two states and checks what it leaves in VodPreferences. In
 * the expired case the test signs in, ends the session with users.logout(), and then expects
 * checkAuth to fail with an HTTP-kind RetrofitException and the stored user to be cleared. With no
 * user stored, the check succeeds outright.
 */
package com.bravarix.hcnvod.api;

import static com.bravarix.hcnvod.VodStandIn.await;
import static com.bravarix.hcnvod.VodStandIn.login;
import static com.bravarix.hcnvod.VodStandIn.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.error.RetrofitException;
import com.bravarix.hcnvod.preferences.VodPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/** The session check the VOD tab makes: on a session the server no longer knows (no screen test reaches it), and logged out. */
@RunWith(RobolectricTestRunner.class)
public class UserDataManagerTest {
    @Test
    public void anExpiredSessionClearsTheStoredUser() throws Exception {
        VodStandIn.start();
        UserDataManager users = UserDataManager.getInstance(RuntimeEnvironment.getApplication());
        VodPreferences preferences = VodPreferences.getInstance(RuntimeEnvironment.getApplication());
        login("viewer@vodservice.example", "watch1234");
        // value() blocks until logout has finished, so checkAuth runs only after the server has
        // dropped the session.
        value(users.logout());
        TestSubscriber<Boolean> result = await(users.checkAuth());
        // The first error event is cast, so the test requires that checkAuth fails with a
        // RetrofitException and not some other error type.
        assertEquals(RetrofitException.Kind.HTTP, ((RetrofitException) result.getOnErrorEvents().get(0)).getKind());
        assertFalse(preferences.isLoggedIn());
        assertNull(preferences.getUserModel());
    }

    @Test
    public void loggedOutTheCheckPassesAndEnds() throws Exception {
        VodStandIn.start();
        TestSubscriber<Boolean> result = await(UserDataManager.getInstance(RuntimeEnvironment.getApplication()).checkAuth());
        // With nobody logged in, checkAuth emits true and completes instead of failing.
        result.assertValue(true);
        result.assertCompleted();
    }
}
