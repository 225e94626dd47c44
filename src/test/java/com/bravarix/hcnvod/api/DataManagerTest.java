/*
 * Reads content lists from DataManager after VodStandIn.start() resets the server and the stored
 * user, taking each Observable's single value through VodStandIn.value. One test fetches two pages
 * of a spec-type list and checks where paging stops; the other writes a ContentsModel to a Parcel
 * and reads it back.
 */
package com.bravarix.hcnvod.api;

import static com.bravarix.hcnvod.VodStandIn.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.gnb.GnbType;
import com.bravarix.hcnvod.model.internal.SpecType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the VOD screens' tests do not reach: a spec-type list longer than a page, and a parcelled item's age rating. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * Category id passed to getContentsBySpecType; page 1 of its newest list is full and page 2 is
     * its last.
     */
    private static final String DRAMA = "102000000";
    private DataManager data;

    @Before
    public void setUp() throws Exception {
        VodStandIn.start();
        data = DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void specTypeListsArriveAsPages() throws Exception {
        ContentsListModel newest = value(data.getContentsBySpecType(DRAMA, SpecType.NEWEST, 1));
        // A full first page holds 20 items, and hasNext reports that a second page exists.
        assertEquals(20, newest.getPages().size());
        assertTrue(newest.getPageInfo().isHasNext());
        assertEquals("D3002", newest.getPages().get(0).getItemNo());
        ContentsListModel last = value(data.getContentsBySpecType(DRAMA, SpecType.NEWEST, 2));
        assertFalse(last.getPageInfo().isHasNext());
    }

    @Test
    public void theAgeRatingSurvivesAParcel() throws Exception {
        ContentsModel adult = value(data.getAdultContents(GnbType.ADULT.getMenuId())).getTop20().getPages().get(0);
        Parcel parcel = Parcel.obtain();
        adult.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets createFromParcel read from the start what writeToParcel
        // wrote.
        parcel.setDataPosition(0);
        assertEquals("19", ContentsModel.CREATOR.createFromParcel(parcel).getRating());
    }
}
