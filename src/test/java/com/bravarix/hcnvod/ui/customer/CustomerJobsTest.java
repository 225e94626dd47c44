/*
 * Drives the customer screens through the Screens helpers after VodStandIn.start() resets the
 * server and the stored user. The notice and FAQ tests share two helpers: expands taps a row open
 * and shut, and arrowsStayWithTheirRows opens two rows out of order and checks each arrow's
 * selected state. The inquiry tests first fetch the API key and log in, as InquiryActivity needs
 * both; one posts a question and finds it on the list tab, and the other destroys the screen
 * before the post's background task returns.
 */
package com.bravarix.hcnvod.ui.customer;

import static com.bravarix.Screens.click;
import static com.bravarix.Screens.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.bravarix.Screens;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notices and FAQ as expandable lists; a 1:1 inquiry written and then listed. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
    @Before
    public void setUp() throws Exception {
        VodStandIn.start();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // A plain intent is used because neither screen is opened with extras.
        return Screens.open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** A row opens on a tap to show its text, and closes on the next. */
    private static void expands(Activity screen, String row, String text) {
        View root = screen.getWindow().getDecorView();
        Screens.click(screen, row);
        Screens.await(root, text);
        Screens.click(screen, row);
        // Closing is confirmed by waiting until the text is gone from the view tree, not by a
        // fixed delay.
        StandIns.await(() -> Screens.find(root, text) == null);
    }

    /** The lower row opened first, then the upper: each arrow still shows its own row open. */
    private static void arrowsStayWithTheirRows(Activity screen, String upper, String lower) {
        Screens.click(screen, lower);
        Screens.click(screen, upper);
        View root = screen.getWindow().getDecorView();
        // Waits for the upper row's arrow, then requires the lower row's arrow, opened first, to
        // still be selected.
        StandIns.await(() -> arrow(root, upper).isSelected());
        assertTrue(lower, arrow(root, lower).isSelected());
    }

    private static View arrow(View root, String row) {
        // Goes two parents up from the row's text view to the row's layout, then finds that row's
        // arrow_btn.
        return ((View) Screens.find(root, row).getParent().getParent()).findViewById(R.id.arrow_btn);
    }

    @Test
    public void noticesOpenOneByOne() {
        NoticeActivity notices = open(NoticeActivity.class);
        Screens.await(notices.getWindow().getDecorView(), "신규 영화 업데이트");
        expands(notices, "서비스 점검 안내", "12월 3일 새벽 2시부터 4시까지 점검합니다.");
        arrowsStayWithTheirRows(notices, "서비스 점검 안내", "신규 영화 업데이트");
    }

    @Test
    public void faqShowsQuestionAndAnswer() {
        FaqActivity faq = open(FaqActivity.class);
        expands(faq, "Q. 결제 비밀번호를 잊었어요.", "A. 메뉴의 결제 비밀번호 변경에서 바꿀 수 있습니다.");
        arrowsStayWithTheirRows(faq, "Q. 셋톱박스 인증은 어떻게 하나요?", "Q. 결제 비밀번호를 잊었어요.");
    }

    @Test
    public void writesAnInquiryAndSeesItListed() throws Exception {
        VodStandIn.apiKey();
        VodStandIn.login("viewer@vodservice.example", "watch1234");
        InquiryActivity write = open(InquiryActivity.class);
        type(write, R.id.input_title, "결제");
        // Idling the looper lets the input's text handling run before the button is checked; a
        // title alone must leave posting disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("an empty question can be posted", write.findViewById(R.id.btn_post).isEnabled());
        type(write, R.id.input_question, "결제가 되지 않아요.");
        StandIns.await(() -> write.findViewById(R.id.btn_post).isEnabled());
        click(write, R.id.btn_post);
        // Screens.toast waits for the success toast, after which the write screen must be
        // finishing.
        Screens.toast("문의가 등록 되었습니다.");
        assertTrue(write.isFinishing());

        InquiryActivity list = open(InquiryActivity.class);
        // The inquiry tab lists posted questions with a "Q. " prefix.
        click(list, R.id.inquiry_tab_btn);
        Screens.await(list.getWindow().getDecorView(), "Q. 결제가 되지 않아요.");
    }

    @Test
    public void leavingBeforeTheInquiryIsAnsweredIsNoCrash() throws Exception {
        VodStandIn.apiKey();
        VodStandIn.login("viewer@vodservice.example", "watch1234");
        ActivityController<InquiryActivity> write = Robolectric.buildActivity(InquiryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryActivity.class)).setup();
        type(write.get(), R.id.input_question, "환불해 주세요.");
        // The post runs on AsyncTask's thread pool, so a rise in its completed-task count shows
        // the request has returned.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = tasks.getCompletedTaskCount();
        click(write.get(), R.id.btn_post);
        // The screen is destroyed before the answer arrives; the test passes if the late result
        // and the main-looper idle that follows do not throw.
        write.pause().stop().destroy();
        StandIns.await(() -> tasks.getCompletedTaskCount() > done);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
