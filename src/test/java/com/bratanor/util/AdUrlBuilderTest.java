package com.bratanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.bratanor.ads.AdConfig;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The Bratanor ad-request URL, built the way ads-drm.md J8 uses it: new AdUrlBuilder, setServer,
 * setAdParams, wait for isLoaded, buildUrl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdUrlBuilderTest {

    @Test
    public void urlCarriesDeviceFieldsAdIdAndSlotParams() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("Pixel 7");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        AdUrlBuilder builder = new AdUrlBuilder(context);
        builder.setServer(null, "", null);
        builder.setAdParams("slot-9", "user data", null, "30", "M");
        // The Play-services stand-in answers as a device with an advertising id, tracking allowed.
        for (int i = 0; i < 500 && !builder.isLoaded(); i++) {
            Thread.sleep(10);
        }

        assertTrue(builder.isLoaded());
        // uid is the name-based UUID of ANDROID_ID; a null ud/cat/ag/ge is left out.
        assertEquals("http://adserver.example/req?os=35&rel=15&w=720&h=1280&dp=320&mn=Pixel%207"
                + "&uid=6d7e9146-fdc6-3166-98b5-e148489e7172&aid=" + AdvertisingIdClient.ID + "&au=Y&sid=slot-9&ud=user%20data&ag=30&ge=M", builder.buildUrl());
        assertEquals("slot-9", AdConfig.slotId);
        assertEquals(AdvertisingIdClient.ID, builder.adId);
    }
}
