package com.bravarix.hcnvod.api;

import static com.bravarix.hcnvod.VodStandIn.await;
import static com.bravarix.hcnvod.VodStandIn.login;
import static com.bravarix.hcnvod.VodStandIn.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.error.RetrofitException;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.user.DeviceModel;
import com.bravarix.hcnvod.model.user.FindIdModel;
import com.bravarix.hcnvod.model.user.FindPwModel;
import com.bravarix.hcnvod.model.user.FindPwVerifyModel;
import com.bravarix.hcnvod.model.user.PwAuthModel;
import com.bravarix.hcnvod.model.user.SecondaryAuthModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import rx.observers.TestSubscriber;
import stubs.vod.VodServer;

@RunWith(RobolectricTestRunner.class)
public class UserDataManagerTest {
    private static final String VIEWER = "viewer@vodservice.example";
    private Application app;
    private VodServer server;
    private UserDataManager users;
    private VodPreferences preferences;

    @Before
    public void setUp() throws Exception {
        server = VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
        users = UserDataManager.getInstance(app);
        preferences = VodPreferences.getInstance(app);
    }

    @Test
    public void loginKeepsTheUserUntilLogout() throws Exception {
        UserModel user = login(VIEWER, "watch1234");
        assertEquals("1001", user.getUserNo());
        assertTrue(preferences.isLoggedIn());
        assertEquals(VIEWER, preferences.getEmail());
        // The stored token goes with every call: the server knows the session.
        assertTrue(value(users.checkAuth()));
        assertEquals(preferences.getDeviceId(), preferences.getUserModel().getDeviceId());

        preferences.logout();
        assertFalse(preferences.isLoggedIn());
        assertEquals("userId", preferences.getId());
    }

    @Test
    public void wrongPasswordReachesTheCallerAsRetrofitException() throws Exception {
        TestSubscriber<UserModel> result = await(users.signIn(VIEWER, "wrong1234"));
        RetrofitException error = (RetrofitException) result.getOnErrorEvents().get(0);
        assertEquals(RetrofitException.Kind.HTTP, error.getKind());
        assertEquals("LOGIN_FAILED", error.getErrorModel().getBody().getCode());
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", error.getMessage());
        assertFalse(preferences.isLoggedIn());
    }

    @Test
    public void anExpiredSessionClearsTheStoredUser() throws Exception {
        login(VIEWER, "watch1234");
        value(users.logout());
        TestSubscriber<Boolean> result = await(users.checkAuth());
        assertEquals(RetrofitException.Kind.HTTP, ((RetrofitException) result.getOnErrorEvents().get(0)).getKind());
        assertFalse(preferences.isLoggedIn());
        assertNull(preferences.getUserModel());
    }

    @Test
    public void signUpThenFindTheIdAndResetThePassword() throws Exception {
        assertEquals("OK", value(users.checkDuplicated("new@vodservice.example")));
        String userNo = value(users.signUp("new@vodservice.example", 5001, "first1234", "Y"));
        assertEquals("DUPLICATED", value(users.checkDuplicated("new@vodservice.example")));

        FindIdModel found = value(users.findId("김하나", "01055550001"));
        assertTrue(await(users.findIdVerify(found, "000000x")).getOnErrorEvents().get(0) instanceof RetrofitException);
        assertEquals("new@vodservice.example", value(users.findIdVerify(found, server.sentPins.get("01055550001"))).getEmail());

        FindPwModel forgot = value(users.findPw("new@vodservice.example"));
        FindPwVerifyModel verified = value(users.findPwVerify(forgot, server.sentPins.get(forgot.getMobileNo())));
        assertEquals("OK", value(users.changePw(verified.getEmail(), verified.getEncryptKey(), "second1234")));

        assertTrue(await(users.signIn("new@vodservice.example", "first1234")).getOnErrorEvents().get(0) instanceof RetrofitException);
        assertEquals(userNo, login("new@vodservice.example", "second1234").getUserNo());
    }

    @Test
    public void setTopBoxOwnerSeesAndRemovesASubDevice() throws Exception {
        UserModel viewer = login(VIEWER, "watch1234");
        SecondaryAuthModel owner = value(users.setSecondaryAuth(viewer.getUserNo(), "STB-0001-AAAA"));
        assertTrue(owner.isOwn());
        assertTrue(preferences.isStbAuth());
        assertEquals("OWN", preferences.getUserModel().getStbUserType());

        UserModel family = login("family@vodservice.example", "family5678");
        assertFalse(value(users.setSecondaryAuth(family.getUserNo(), "STB-0001-AAAA")).isOwn());
        assertEquals("SUB", preferences.getUserModel().getStbUserType());

        login(VIEWER, "watch1234");
        List<DeviceModel> devices = value(users.getSubDeviceList());
        assertEquals(1, devices.size());
        assertEquals("OK", value(users.deleteSubDevice(devices.get(0).getSecondaryNo())));
        assertTrue(value(users.getSubDeviceList()).isEmpty());

        assertEquals("OK", value(users.deleteDevice()));
        assertTrue(value(users.checkAuth()));
        assertFalse(preferences.isStbAuth());
    }

    @Test
    public void paymentPinIsFourDigitsAndPaymentIsRefused() throws Exception {
        UserModel viewer = login(VIEWER, "watch1234");
        value(users.setSecondaryAuth(viewer.getUserNo(), "STB-0001-AAAA"));
        // A rejected PIN completes with no item.
        TestSubscriber<String> rejected = await(users.setPinCode(viewer.getUserNo(), "12345"));
        assertTrue(rejected.getOnNextEvents().isEmpty() && rejected.getOnErrorEvents().isEmpty());
        assertEquals("OK", value(users.setPinCode(viewer.getUserNo(), "1234")));

        PwAuthModel auth = value(users.postPw("watch1234"));
        assertEquals("OK", value(users.restorePinCode("4321", auth.getEncryptKey(), auth.getEmail())));

        RetrofitException refused = (RetrofitException) await(users.postPayment("M1001", "4321", "STB_A")).getOnErrorEvents().get(0);
        assertEquals("PAYMENT_UNAVAILABLE", refused.getErrorModel().getBody().getCode());
    }

    @Test
    public void historiesArePerUser() throws Exception {
        login(VIEWER, "watch1234");
        ContentsListModel orders = value(users.getOrderHistory(1));
        assertEquals(2, orders.getPages().size());
        assertTrue(orders.getPages().get(0).getExpiredAt().startsWith("2026-09-22 21"));
        value(DataManager.getInstance(app).postPlayStart("A6001"));
        assertEquals("A6001", value(users.getPlayedContents(1)).getPages().get(0).getItemNo());

        login("family@vodservice.example", "family5678");
        assertTrue(value(users.getOrderHistory(1)).getPages().isEmpty());
        assertTrue(value(users.getPlayedContents(1)).getPages().isEmpty());
    }
}
