package com.bravarix.hcnvod.api;

import static com.bravarix.hcnvod.VodStandIn.await;
import static com.bravarix.hcnvod.VodStandIn.login;
import static com.bravarix.hcnvod.VodStandIn.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.error.RetrofitException;
import com.bravarix.hcnvod.model.AdultContentsModel;
import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.MovieContentsModel;
import com.bravarix.hcnvod.model.PlayEventModel;
import com.bravarix.hcnvod.model.RecommendContentsModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailModel;
import com.bravarix.hcnvod.model.drm.DrmInfoModel;
import com.bravarix.hcnvod.model.gnb.GnbModel;
import com.bravarix.hcnvod.model.gnb.GnbType;
import com.bravarix.hcnvod.model.internal.FixedType;
import com.bravarix.hcnvod.model.internal.OrderBy;
import com.bravarix.hcnvod.model.internal.SpecType;
import com.bravarix.hcnvod.preferences.VodPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.vod.VodServer;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private static final String DRAMA = "102000000";
    private VodServer server;
    private DataManager data;

    @Before
    public void setUp() throws Exception {
        server = VodStandIn.start();
        data = DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void menusCarryTheirGnbType() throws Exception {
        List<GnbModel> menus = value(data.getGnbList());
        assertEquals(8, menus.size());
        assertEquals(GnbType.RECOMMEND, menus.get(0).getGnbType());
        assertEquals(GnbType.ADULT, menus.get(6).getGnbType());
    }

    @Test
    public void aCataloguePageAndTheNextPage() throws Exception {
        ContentsListModel first = value(data.getContentsByMenuId(DRAMA, 1));
        assertEquals(20, first.getPages().size());
        assertTrue(first.getPageInfo().isHasNext());
        assertEquals(25, first.getPageInfo().getTotalCnt());

        ContentsListModel next = value(data.getContentsByMenuId(DRAMA, first.getPageInfo().getPageNo() + 1));
        assertEquals(5, next.getPages().size());
        assertFalse(next.getPageInfo().isHasNext());
    }

    @Test
    public void specTypeListsArriveAsPages() throws Exception {
        ContentsListModel newest = value(data.getContentsBySpecType(DRAMA, SpecType.NEWEST, 1));
        assertEquals(20, newest.getPages().size());
        assertTrue(newest.getPageInfo().isHasNext());
        assertEquals("D3002", newest.getPages().get(0).getItemNo());
        ContentsListModel last = value(data.getContentsBySpecType(DRAMA, SpecType.NEWEST, 2));
        assertFalse(last.getPageInfo().isHasNext());

        RecommendContentsModel home = value(data.getRecommendContents(GnbType.RECOMMEND.getMenuId()));
        assertEquals(9, home.getRecommend().getPages().size());
        assertEquals("K5001", home.getPopular().getPages().get(0).getItemNo());
    }

    @Test
    public void movieAndAdultTabsCombineTheirRows() throws Exception {
        MovieContentsModel movie = value(data.getMovieContents(GnbType.MOVIE.getMenuId()));
        assertEquals(2, movie.getDoubleFeature().getPages().size());
        assertEquals(FixedType.FREE, movie.getFree().getExternalModel().getFixedType());
        assertEquals("M1004", movie.getFree().getPages().get(0).getItemNo());

        AdultContentsModel adult = value(data.getAdultContents(GnbType.ADULT.getMenuId()));
        assertEquals("X8001", adult.getRecommend().getPages().get(0).getItemNo());
        assertEquals("X8002", adult.getTop20().getPages().get(0).getItemNo());
        assertEquals("TOP 20", adult.getTop20().getExternalModel().getTitle());

        // The age rating, which gates adult items, survives a parcel.
        Parcel parcel = Parcel.obtain();
        adult.getTop20().getPages().get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("19", ContentsModel.CREATOR.createFromParcel(parcel).getRating());
    }

    @Test
    public void categoriesStartWithAllAndNarrowTheList() throws Exception {
        List<CategoryModel> top = value(data.getCategoryList(DRAMA, null, true));
        assertTrue(top.get(0).isAll());
        assertEquals("드라마", top.get(1).getCategoryName());
        assertFalse(top.get(1).isLast());
        assertEquals(25, value(data.getContentsByCategory(DRAMA, top.get(0), 1)).getPageInfo().getTotalCnt());
        assertEquals(24, value(data.getContentsByCategory(DRAMA, top.get(1), 1)).getPageInfo().getTotalCnt());

        List<CategoryModel> children = value(data.getCategoryList(DRAMA, top.get(1).getCateId(), false));
        assertEquals(2, children.size());
        assertEquals(2, value(data.getContentsByCategory(DRAMA, children.get(1), 1)).getPages().size());
    }

    @Test
    public void searchOrdersByViews() throws Exception {
        ContentsListModel found = value(data.getContentsByKeyword("바람", 1, OrderBy.POPULAR));
        assertEquals(22, found.getPageInfo().getTotalCnt());
        assertEquals("D2022", found.getPages().get(0).getItemNo());
        assertEquals(2, value(data.getSeriesList("S200", 2)).getPages().size());
    }

    @Test
    public void aPaidDetailIsNotOwned() throws Exception {
        login("viewer@vodservice.example", "watch1234");
        ContentsDetailModel detail = value(data.getContentsDetail("M1001")).getDetails();
        assertEquals("강철 추격자", detail.getTitle());
        assertFalse(detail.hasOwn());
        assertTrue(value(data.getContentsDetail("M1004")).getDetails().hasOwn());

        server.ownedItems.add("1001:M1001");
        assertTrue(value(data.getContentsDetail("M1001")).getDetails().hasOwn());

        RetrofitException missing = (RetrofitException) await(data.getContentsDetail("NOPE")).getOnErrorEvents().get(0);
        assertEquals("NO_CONTENTS", missing.getErrorModel().getBody().getCode());
    }

    @Test
    public void playEventsKeepTheResumePointAndTheRating() throws Exception {
        login("viewer@vodservice.example", "watch1234");
        PlayEventModel start = value(data.postPlayStart("M1002"));
        assertEquals("OK", value(data.postPlayInterval(start.getReqTimeStamp(), 65000)));
        assertEquals("OK", value(data.postPlayStop(start.getReqTimeStamp(), 90500)));
        assertEquals(3, server.playEvents.size());
        assertEquals(90, value(data.hasOwn("M1002")).getLatestPositionSec());
        assertFalse(value(data.hasOwn("M1002")).isPurchased());

        assertEquals("NONE", value(data.getRating("M1002")));
        assertEquals("OK", value(data.postRating(8, "M1002")));
        assertEquals("8", value(data.getRating("M1002")));
    }

    @Test
    public void drmInfoComesFromTheHttpsHost() throws Exception {
        DrmInfoModel drm = value(data.getDrmInfo("M1001.mp4", "04"));
        assertTrue(drm.getDrm().isprotected());
        assertEquals("https://media.vodservice.example/vod/04/hls/M1001.mp4", drm.getDrm().getContentUri());
        assertFalse(value(data.getPreviewInfo("M1001.mp4", "04")).getDrm().isprotected());
    }

    @Test
    public void appIdIsStoredAndPopupsOpenAnItem() throws Exception {
        VodPreferences preferences = VodPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setAppIdModel(value(data.getAppIdInfo()));
        assertTrue(preferences.getAppId().startsWith("app-"));
        assertEquals("M1002", value(data.getPopupList()).get(0).getTargetNo());
    }
}
