/*
 * Drives the two feedback screens against the feedback library's default conversation.
 * FeedBackActivity must reject a blank contact or problem with a toast and, once both are given,
 * send one reply made of the two and clear its fields. CustomActivity must list the stored
 * replies, send typed text as a new reply, ignore an empty send and end a pull-to-refresh.
 */
package cc.pelbedor.kview.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.mirror.R;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.f.m;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final TestHost host = new TestHost();

    /**
     * A fresh agent on each call reads the conversation as it is stored, not a copy held by a
     * screen.
     */
    private static List<m> replies() {
        return new FeedbackAgent(RuntimeEnvironment.getApplication()).getDefaultConversation().getReplyList();
    }

    /**
     * Fills both fields and presses submit, as a user would.
     */
    private static void type(FeedBackActivity activity, String contact, String problem) {
        ((EditText) activity.findViewById(R.id.et_contact_type)).setText(contact);
        ((EditText) activity.findViewById(R.id.et_problem_content)).setText(problem);
        activity.findViewById(R.id.bt_problem_commit).performClick();
    }

    @Test
    public void submittingSendsContactAndProblem() {
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        TestHost.assertShownBelowHeader(activity, R.id.et_contact_type, R.id.et_problem_content, R.id.bt_problem_commit);
        // A contact of only spaces counts as blank, so it is turned down with the contact error.
        type(activity, "  ", "screen flickers");
        assertEquals(activity.getString(R.string.err_contact_is_null), ShadowToast.getTextOfLatestToast());
        type(activity, "me@example.org", " ");
        assertEquals(activity.getString(R.string.err_content_is_null), ShadowToast.getTextOfLatestToast());
        // Neither of the rejected attempts added a reply.
        assertTrue(replies().isEmpty());
        // The contact is kept in the library's preferences even though the second attempt was
        // turned down.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("umeng_fb", 0).getString("contact", "").contains("me@example.org"));

        type(activity, "me@example.org", "screen flickers");
        List<m> sent = replies();
        assertEquals(1, sent.size());
        // The reply text is the contact, a colon and the problem.
        assertEquals("me@example.org:screen flickers", sent.get(0).a);
        assertEquals(m.STATUS_SENT, sent.get(0).d);
        // Both fields are emptied after a successful send.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_contact_type)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_problem_content)).getText().toString());
        assertEquals(activity.getString(R.string.tip_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conversationListsSendsAndRefreshes() {
        // Seeded before the screen opens, so its list starts with one row.
        new FeedbackAgent(RuntimeEnvironment.getApplication()).getDefaultConversation().addUserReply("first");
        CustomActivity activity = Robolectric.setupActivity(CustomActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.fb_reply_list);
        assertEquals(1, list.getAdapter().getCount());
        TestHost.assertShownBelowHeader(activity, R.id.fb_reply_list, R.id.fb_send_content, R.id.fb_send_btn);

        EditText input = (EditText) activity.findViewById(R.id.fb_send_content);
        input.setText("second");
        activity.findViewById(R.id.fb_send_btn).performClick();
        // The send finishes through work posted to the main thread; idling runs that work before
        // the row count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("", input.getText().toString());
        assertEquals(m.STATUS_SENT, replies().get(1).d);

        // The input is empty after the last send, so this click adds no reply.
        activity.findViewById(R.id.fb_send_btn).performClick();
        assertEquals(2, list.getAdapter().getCount());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.fb_reply_refresh);
        // Set on by hand, so that the check below shows the listener turned the spinner off.
        refresh.setRefreshing(true);
        new CustomSwipeRefreshListener(activity).onRefresh();
        assertFalse(refresh.isRefreshing());
    }
}
