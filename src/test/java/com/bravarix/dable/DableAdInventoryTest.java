package com.bravarix.dable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravarix.StandIns;
import com.bravarix.dable.model.DableAdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class DableAdInventoryTest {
    @Test
    public void holdsTheServersAdAfterStartAndReportsItsLogs() throws Exception {
        AdServer server = StandIns.ads();
        // As in a new process: an earlier test's inventory may have lost its ad with its looper.
        ReflectionHelpers.setStaticField(DableAdInventory.class, "instance", null);
        DableAdInventory inventory = DableAdInventory.getInstance();
        // The ad arrives asynchronously, so this idles the main looper until hasAd is true,
        // failing after 30 s.
        StandIns.await(inventory::hasAd);
        DableAdModel ad = inventory.getAdModel();
        assertEquals("Dable native ad", ad.getTitle());
        assertEquals("http://advertiser.example/dable/DC-6001", ad.getLink());

        inventory.sendExposeLog(ad.getExposelogLink());
        inventory.sendLog(ad.getCampaignId(), ad.getContentId());
        // Polls the server's recorded requests, each written as method and full URL, until the
        // click log appears.
        StandIns.await(() -> server.requests().contains(
                "GET http://api.dable.example/log/click?campaign_id=DC-6001&content_id=DT-6002"));
        assertTrue(server.requests().contains(
                "GET http://api.dable.example/log/expose?campaign_id=DC-6001&content_id=DT-6002"));
    }
}
