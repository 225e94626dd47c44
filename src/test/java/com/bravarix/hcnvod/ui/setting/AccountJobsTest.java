/*
 * Robolectric tests cover the logged-in user's menu screens: set-top-box auth, view and purchase
 * histories, device removal, and setting and changing the payment PIN. setUp logs in user 1001.
 * open builds a screen from a plain intent, and authenticate runs the box-auth screen until it
 * finishes and returns it, so a test can follow it to the next screen. Results are read from
 * VodPreferences, toasts, started intents and the server through DataManager and UserDataManager.
 */
package com.bravarix.hcnvod.ui.setting;

import static com.bravarix.Screens.click;
import static com.bravarix.Screens.follow;
import static com.bravarix.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.detail.ContentsDetailActivity;
import com.bravarix.hcnvod.ui.signup.SetTopBoxAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user's VOD menu: set-top-box auth, histories, devices and the payment PIN. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
        VodStandIn.login("viewer@vodservice.example", "watch1234");
    }

    /**
     * Opens a menu screen with no extras, as the settings list does.
     */
    private <T extends Activity> T open(Class<T> type) {
        return Screens.open(type, new Intent(app, type));
    }

    /** Authenticates the logged-in user's set-top box as the settings screen's dialog opens it. */
    private SetTopBoxAuthActivity authenticate(String serial) {
        // Built with createIntent, the same way the settings dialog opens it.
        SetTopBoxAuthActivity stb = Screens.open(SetTopBoxAuthActivity.class, SetTopBoxAuthActivity.createIntent(app));
        type(stb, R.id.input_serial, serial);
        click(stb, R.id.btn_auth);
        // Auth finishes the screen, and the caller can then follow it to what it started next.
        StandIns.await(stb::isFinishing);
        return stb;
    }

    @Test
    public void authenticatesTheSetTopBox() {
        authenticate("STB-0002-BBBB");
        Screens.toast("셋톱박스 인증이 완료 되었습니다.");
        assertTrue(VodPreferences.getInstance(app).isStbAuth());
        // Box STB-0002-BBBB comes back as box number "700002", and the first user to bind it is
        // its owner.
        assertEquals("700002", VodPreferences.getInstance(app).getUserModel().getStbNo());
        assertTrue(VodPreferences.getInstance(app).getUserModel().isStbOwner());
    }

    @Test
    public void listsViewsAndPurchasesOfTheUser() throws Exception {
        // A play start recorded on the server is what puts M1002 into the view history.
        VodStandIn.value(DataManager.getInstance(app).postPlayStart("M1002"));
        ViewHistoryActivity views = open(ViewHistoryActivity.class);
        Screens.click(views, "마지막 경계선");
        Intent detail = Screens.started(views);
        assertEquals(ContentsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A history row opens the detail screen with the item number as EXTRA_ITEM_NO.
        assertEquals("M1002", detail.getStringExtra("EXTRA_ITEM_NO"));

        PurchaseHistoryActivity purchases = open(PurchaseHistoryActivity.class);
        View root = purchases.getWindow().getDecorView();
        Screens.await(root, "우리 집 고양이 대소동");
        // The purchase list marks a kept title with "소장용" and lists the first episode bought;
        // M1002, only played, is not there.
        assertNotNull(Screens.find(root, "소장용"));
        assertNotNull(Screens.find(root, "바람의 정원 1회"));
        assertNull(Screens.find(root, "마지막 경계선"));
    }

    @Test
    public void theOwnerRemovesASecondDevice() throws Exception {
        // The viewer binds the box first and becomes owner; the family account binds the same box
        // as a second device, then the viewer logs back in.
        authenticate("STB-0002-BBBB");
        VodStandIn.login("family@vodservice.example", "family5678");
        authenticate("STB-0002-BBBB");
        VodStandIn.login("viewer@vodservice.example", "watch1234");

        DeviceManageActivity devices = open(DeviceManageActivity.class);
        View root = devices.getWindow().getDecorView();
        Screens.await(root, "family@vodservice.example");
        // Only the owner's list shows the other account with a release ("해제") button.
        Screens.click(devices, "해제");
        Screens.toast("기기 인증이 해제 되었습니다.");
        StandIns.await(() -> Screens.find(root, "family@vodservice.example") == null);
        // The server's list of sub devices is empty after the release.
        assertTrue(VodStandIn.value(UserDataManager.getInstance(app).getSubDeviceList()).isEmpty());
    }

    @Test
    public void changesThePaymentPin() throws Exception {
        // A post-paid box's owner sets the PIN right after the auth, then changes it from the menu.
        Activity pin = follow(authenticate("STB-0001-AAAA"));
        type(pin, R.id.input_pw, "1357");
        type(pin, R.id.input_pw2, "1357");
        click(pin, R.id.btn_complete);
        Screens.toast("결제 비밀번호가 설정 되었습니다.");
        StandIns.await(pin::isFinishing);

        ChangePayPwActivity change = open(ChangePayPwActivity.class);
        // The current-password field takes the account password, not the PIN 1357 set above.
        type(change, R.id.input_curr_pw, "watch1234");
        type(change, R.id.input_pw, "8642");
        type(change, R.id.input_pw2, "8642");
        click(change, R.id.btn_complete);
        Screens.toast("결제 비밀번호가 변경 되었습니다.");
        assertTrue(change.isFinishing());
    }
}
