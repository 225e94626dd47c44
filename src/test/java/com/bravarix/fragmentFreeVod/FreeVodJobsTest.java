/*
 * Checks the free-VOD tab hosted on its own. Its grid loads seven titles. A free adult title is
 * refused with a dialog for an account born too recently, then opens as a free detail screen for
 * another account. The category dialog narrows the grid to one kids title. Logins change between
 * steps, so the steps must run in this order.
 */
package com.bravarix.fragmentFreeVod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.UserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free-VOD tab: its grid by category, and the age check on free adult titles. */
@RunWith(RobolectricTestRunner.class)
public class FreeVodJobsTest {
    @Test
    public void gridByCategoryWithTheAgeCheck() throws Exception {
        VodStandIn.start();
        // Born in 2015 (identity certificate 5002): under 19 by birth year.
        VodStandIn.value(UserDataManager.getInstance(RuntimeEnvironment.getApplication()).signUp("young@vodservice.example", 5002, "young2026x", "N"));
        VodStandIn.login("young@vodservice.example", "young2026x");
        Activity host = Screens.host(new FragmentFreeVod());
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        // Seven titles are shown in the default category before any tap.
        StandIns.await(() -> grid.getAdapter().getItemCount() == 7);
        Screens.tap(Screens.reveal(grid, "늦은 밤 무료 상영"));
        Screens.dialog("19세 미만은 성인 콘텐츠를 시청할 수 없습니다.");

        VodStandIn.login("viewer@vodservice.example", "watch1234");
        Screens.tap(Screens.find(grid, "늦은 밤 무료 상영"));
        Intent detail = Screens.started(host);
        // The detail intent carries the adult title's item number and is flagged as a free VOD.
        assertEquals("X8003", detail.getStringExtra("EXTRA_ITEM_NO"));
        assertTrue(detail.getBooleanExtra("EXTRA_IS_FREE_VOD", false));

        host.findViewById(R.id.txt_category1).performClick();
        Screens.clickInDialog("무료 키즈");
        // Choosing "무료 키즈" in the category dialog leaves a single title.
        StandIns.await(() -> grid.getAdapter().getItemCount() == 1);
        Screens.await(grid, "꼬마 기차 뚜뚜");
    }
}
