/*
 * Checks that RecommendChannelAdapter, after paging through a longer list, counts only the new
 * list's channels when it is given a shorter one. The expected count is three channels, plus one
 * when DableAdInventory holds an ad.
 */
package com.bravarix.fragmentHome.adapter;

import static org.junit.Assert.assertEquals;

import com.bravarix.dable.DableAdInventory;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecommendChannelAdapterTest {
    private static ArrayList<ChannelInfo> channels(int count) {
        ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
        for (int i = 0; i < count; i++) {
            channels.add(new ChannelInfo());
        }
        return channels;
    }

    @Test
    public void aShorterListAfterSeveralPagesShowsOnlyItsChannels() {
        // Nine blank channels and three loadMoreData calls move the adapter past its first page
        // before setData replaces the list.
        RecommendChannelAdapter adapter = new RecommendChannelAdapter(channels(9));
        adapter.loadMoreData();
        adapter.loadMoreData();
        adapter.loadMoreData();
        adapter.setData(channels(3));
        assertEquals(DableAdInventory.getInstance().hasAd() ? 4 : 3, adapter.getItemCount());
    }
}
