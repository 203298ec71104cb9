/*
 * Checks how pushed messages reach app handlers, how registration reports to the app's callback,
 * and that statistics are passed on only while enabled. Handlers are queued on PushManager before
 * a push service is set, and are then asked in the order they were added. A message goes down the
 * chain until one handler returns true, and a notification no handler takes falls to default
 * handling that posts a system notification. Messages are fed in through the push agent's message
 * handler, and statistics are seen in log lines recorded under the MobclickAgent tag.
 */
package cc.pelbedor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.stats.StatsManager;
import cc.pelbedor.umeng.UmengPushService;
import cc.pelbedor.umeng.UmengStatsService;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushAndStatsTest {
    private Context app;
    /**
     * Every handler appends prefix:message here, so the order of the entries shows the order in
     * which handlers were asked.
     */
    private final List<String> calls = new ArrayList<>();

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Records what it is handed and takes the messages it is told to. */
    final class First implements MsgHandler {
        @Override
        public boolean handleMsg(String msg) {
            calls.add("first:" + msg);
            return msg.startsWith("first");
        }
    }

    /**
     * Records every message the same way as First, but takes only messages that begin with second.
     */
    final class Second implements MsgHandler {
        @Override
        public boolean handleMsg(String msg) {
            calls.add("second:" + msg);
            return msg.startsWith("second");
        }
    }

    /**
     * Wraps a JSON object with custom, title and text fields and hands it to the push agent's
     * message handler, as a notification when notification is true and as a custom message
     * otherwise.
     */
    private static void deliver(Context app, boolean notification, String custom) throws JSONException {
        com.umeng.message.a.a message = new com.umeng.message.a.a(
                new JSONObject().put("custom", custom).put("title", "News").put("text", custom));
        if (notification) {
            PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, message);
        } else {
            PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, message);
        }
    }

    @Test
    public void handlersAddedBeforeAServiceRunInOrderUntilOneTakesTheMessage() throws JSONException {
        // Clearing the service first means both handlers are added while no service is set, so
        // this covers handlers queued before one arrives.
        PushManager.setPush(null);
        PushManager.addMsgHandler(new First());
        PushManager.addMsgHandler(new Second());
        PushManager.setPush(new UmengPushService(app));

        // For second, First sees the message and returns false, so Second is asked and takes it,
        // giving two entries. For first, the chain stops at First, giving one entry.
        deliver(app, false, "second");
        assertEquals(List.of("first:second", "second:second"), calls);
        calls.clear();
        deliver(app, false, "first");
        assertEquals(List.of("first:first"), calls);

        // A notification no handler takes is posted by the default handling.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both handlers refuse nobody, so one notification is posted. First takes first, so the
        // count stays at one.
        deliver(app, true, "nobody");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        deliver(app, true, "first");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void registrationReachesTheAppsCallback() {
        UmengPushService push = new UmengPushService(app);
        PushManager.setPush(push);
        // Unregistering here makes the id start empty, whatever an earlier test left behind.
        PushManager.unRegisterPush();
        assertEquals("", PushManager.getId());
        List<String> events = new ArrayList<>();
        // The callback is set on the service after setPush. onRegistered records whether the id
        // equals the message passed with it, and that is expected to be true.
        push.setCb(new RegisterCallback() {
            @Override
            public void onRegistered(String id, String newMsg) {
                events.add("registered:" + id.equals(newMsg));
            }

            @Override
            public void onUnRegistered(String msg) {
                events.add("unregistered");
            }
        });

        PushManager.registerPush();
        String id = PushManager.getId();
        assertFalse(id.isEmpty());
        assertTrue(PushManager.isRegistered());
        PushManager.unRegisterPush();
        assertEquals("", PushManager.getId());
        // The callback saw exactly one registration followed by one unregistration.
        assertEquals(List.of("registered:true", "unregistered"), events);
    }

    private static long recorded(String what) {
        // Counts the log lines under MobclickAgent whose message is exactly the given text, such
        // as event: during.
        return ShadowLog.getLogsForTag("MobclickAgent").stream().filter(item -> item.msg.equals(what)).count();
    }

    @Test
    public void statsAreForwardedOnlyWhileEnabled() {
        // The service is registered while stats are still disabled, so before is dropped. During
        // and the page start are passed on, and after is dropped again once stats are disabled.
        StatsManager.registerStatic(new UmengStatsService(app));
        StatsManager.onEvent("before");
        StatsManager.enable();
        StatsManager.onEvent("during");
        StatsManager.onPageStart("Page");
        StatsManager.disable();
        StatsManager.onEvent("after");
        assertEquals(0, recorded("event: before"));
        assertEquals(1, recorded("event: during"));
        assertEquals(1, recorded("page start: Page"));
        assertEquals(0, recorded("event: after"));
    }
}
