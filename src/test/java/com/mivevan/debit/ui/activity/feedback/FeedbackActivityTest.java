/*
 * Covers the feedback screen, reached from the Mine tab or built directly. submit fills content
 * and contact, clicks submit and runs the main looper so validation and toasts take effect. One
 * test sends valid feedback as a logged-in user and reads the stored entry back from the test
 * server. The other sends invalid inputs and checks the toast for each, and that nothing new is
 * stored.
 */
package com.mivevan.debit.ui.activity.feedback;

import android.content.Intent;
import android.widget.EditText;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends AppTest {

    private FeedbackActivity openFromMine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_home_mine).performClick();
        // Running the looper lets the Mine fragment create its views before the feedback entry is
        // looked up.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.fragment_mine_feedback).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
    }

    private static void submit(FeedbackActivity feedback, String content, String contact) {
        ((EditText) feedback.findViewById(R.id.input_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.input_contact)).setText(contact);
        feedback.findViewById(R.id.btn_submit).performClick();
        // Pending main-thread work from the click, such as the validation toast, runs before the
        // caller reads the result.
        ShadowLooper.idleMainLooper();
    }

    /** The submit button takes one click every 2 seconds, so each wrong input gets a fresh screen. */
    private static String toastFor(String content, String contact) {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        submit(feedback, content, contact);
        assertFalse(feedback.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        FeedbackActivity feedback = openFromMine();
        // The repay type button is chosen, and the server then stores type "2" for it.
        feedback.findViewById(R.id.btn_type_repay).performClick();
        submit(feedback, "还款后订单状态没有更新", "test@example.com");
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = server.feedback();
        // The newest stored entry is the one this test sent.
        Map<String, String> last = stored.get(stored.size() - 1);
        assertEquals(phone, last.get("phone"));
        assertEquals("还款后订单状态没有更新", last.get("content"));
        assertEquals("test@example.com", last.get("contact"));
        assertEquals("2", last.get("type"));
    }

    @Test
    public void invalidInputToastsAndSendsNothing() {
        // The number of entries stored before, so that no invalid input may add one.
        int before = server.feedback().size();
        assertEquals("请填写反馈内容和联系方式", toastFor("", "13900000000"));
        assertEquals("邮箱地址格式不正确", toastFor("内容足够长了", "a@b"));
        assertEquals("手机号码格式不正确", toastFor("内容足够长了", "12345"));
        // Two characters, under the five-character minimum.
        assertEquals("反馈内容不能少于5个字", toastFor("太短", "13900000000"));
        // 501 copies of one character, one over the 500 limit.
        assertEquals("反馈内容不能超过500个字", toastFor(new String(new char[501]).replace('\0', '长'), "13900000000"));
        // The count is unchanged, so none of the five invalid inputs reached the server.
        assertEquals(before, server.feedback().size());
    }
}
