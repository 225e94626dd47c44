package com.bravarix.hcnvod.api;

import static com.bravarix.hcnvod.VodStandIn.login;
import static com.bravarix.hcnvod.VodStandIn.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.customer.InquiryListModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailModel;
import com.bravarix.hcnvod.model.internal.OrderBy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FreeVodAndCustomerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        VodStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void freeVodItemsAreMarkedFree() throws Exception {
        FreeVodDataManager free = FreeVodDataManager.getInstance(app);
        List<CategoryModel> categories = value(free.getCategories());
        assertTrue(categories.get(0).isAll());
        ContentsListModel all = value(free.getContentList(categories.get(0).getCateId(), 1));
        assertEquals(7, all.getPageInfo().getTotalCnt());
        for (ContentsModel contents : all.getPages()) {
            assertTrue(contents.isFreeVod());
        }
        assertEquals(2, value(free.getContentList(categories.get(2).getCateId(), 1)).getPages().size());

        ContentsDetailModel detail = value(free.getContentDetail("D3001")).getDetails();
        assertTrue(detail.isFreeVod() && detail.hasOwn());
        assertEquals(2, value(free.getSeriesList(detail.getSeriesNo(), 1)).getPages().size());
        assertEquals("D3002", value(free.getContentsByKeyword("맑음", 1, OrderBy.NEWEST)).getPages().get(0).getItemNo());
    }

    @Test
    public void noticesFaqAndInquiries() throws Exception {
        CustomerManager customer = CustomerManager.getInstance(app);
        assertEquals("서비스 점검 안내", value(customer.getNoticeList()).getPages().get(0).getTitle());
        assertEquals(2, value(customer.getFaqList()).getPages().size());

        login("viewer@vodservice.example", "watch1234");
        assertEquals("OK", value(customer.postInquiry(null, "셋톱박스 인증이 되지 않습니다. 확인 부탁드립니다.")));
        InquiryListModel mine = value(customer.getInquiryList());
        assertEquals("셋톱박스 인증이 되지 않습니다. 확인 부탁드립니다.", mine.getPages().get(0).getBody());
    }

    @Test
    public void theInquiryFormServerStoresAndListsPerLogin() throws Exception {
        VodDefines.API_KEY_EVERYON = "key-from-the-main-api";
        assertEquals("{\"result\":\"success\"}", post("insert", "화면이 멈춥니다."));
        String list = post("list", null);
        assertTrue(list, list.startsWith("{\"inquiry\":{\"show_inquiry\":1,\"inquirys\":[{\"id\":"));
        assertTrue(list, list.contains("\"body\":\"화면이 멈춥니다.\",\"date\":\"2026-12-17\",\"is_reply\":\"N\""));
    }

    private String post(String mode, String body) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String json) {
                result.set(json);
            }
        });
        task.setParameter("api_key", VodDefines.API_KEY_EVERYON);
        task.setParameter("mode", mode);
        task.setParameter("login_id", "viewer@vodservice.example");
        if (body != null) {
            task.setParameter("body", body);
        }
        task.execute(VodDefines.API_SERVER_EVERYON);
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get();
    }
}
