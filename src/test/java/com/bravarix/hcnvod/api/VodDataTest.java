package com.bravarix.hcnvod.api;

import static com.bravarix.hcnvod.VodStandIn.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.bravarix.hcnvod.BaseApplication;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.model.drm.DrmInfoModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.vod.VodServer;

@RunWith(RobolectricTestRunner.class)
public class VodDataTest {
    private Application app;
    private VodServer server;

    @Before
    public void setUp() throws Exception {
        server = VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        BaseApplication.attachBaseContext(app, null);
        VodPreferences.getInstance(app).logout();
    }

    @Test
    public void smoke() throws Exception {
        UserModel user = value(UserDataManager.getInstance(app).signIn("viewer@vodservice.example", "watch1234"));
        assertEquals("1001", user.getUserNo());
        DrmInfoModel drm = value(DataManager.getInstance(app).getDrmInfo("M1001.mp4", "04"));
        assertTrue(drm.getDrm().isprotected());
    }
}
