/*
 * Feeds built StatusBarNotifications straight into NotifyListenerService and checks which ones
 * NotifyRegistry keeps and what NotifyMonitor passes on to its listener. Each relayed event is
 * recorded as "posted:pkg", "cancel:pkg" or "init", so a whole sequence can be compared at once.
 * Relays are checked only after settle() idles the main looper. The TestIntentSender shadow makes
 * each test PendingIntent report the app as its creator.
 */
package net.dorberex.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import cc.pelbedor.kview.TestHost;

import java.util.ArrayList;
import java.util.List;

import net.dorberex.monitor.notify.NotifyListener;
import net.dorberex.monitor.notify.NotifyMonitor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestIntentSender.class)
public class NotificationListenerTest {
    private Context app;
    private NotifyListenerService service;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> relayed = new ArrayList<>();

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The service is created but not bound; the tests call its listener callbacks directly.
        service = Robolectric.buildService(NotifyListenerService.class).create().get();
        NotifyMonitor monitor = new NotifyMonitor(app);
        monitor.setCb(new NotifyListener() {
            @Override
            public void onNotifyPosted(String pkg) {
                relayed.add("posted:" + pkg);
            }

            @Override
            public void onNotifyCancel(String pkg) {
                relayed.add("cancel:" + pkg);
            }

            @Override
            public void onNotifyInit() {
                relayed.add("init");
            }
        });
        // Started before anything is posted, so every relay is caught by the callback above.
        monitor.start();
    }

    /**
     * The text is used as both content and ticker. The notification gets id 1 and this process's
     * uid and user.
     */
    private StatusBarNotification posted(String pkg, String category, boolean withIntent, String text) {
        Notification.Builder builder = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentText(text).setTicker(text).setCategory(category);
        // Passing false gives a notification with no content intent, which one case expects to be
        // dropped.
        if (withIntent) {
            builder.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE));
        }
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, builder.build(),
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * Runs the relays queued on the main looper before anything is asserted.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allowedNotificationsAreKeptOnePerPackageAndRelayed() {
        service.onNotificationPosted(posted(PackageNames.QQ, Notification.CATEGORY_MESSAGE, true, "hi"));
        // A second post from the same package replaces the kept entry, so the registry still holds
        // one entry with the newer text, but each post is relayed.
        service.onNotificationPosted(posted(PackageNames.QQ, Notification.CATEGORY_MESSAGE, true, "hi again"));
        settle();
        assertEquals(1, NotifyRegistry.getNotifies().size());
        assertEquals("hi again", NotifyRegistry.getNotify(PackageNames.QQ).content());
        assertEquals(List.of("posted:" + PackageNames.QQ, "posted:" + PackageNames.QQ), relayed);

        relayed.clear();
        // A fresh notification with the same package is enough to remove the kept entry and relay
        // one cancel.
        service.onNotificationRemoved(posted(PackageNames.QQ, Notification.CATEGORY_MESSAGE, true, "hi again"));
        settle();
        assertTrue(NotifyRegistry.getNotifies().isEmpty());
        assertEquals(List.of("cancel:" + PackageNames.QQ), relayed);
    }

    @Test
    public void otherPackagesSystemCategoriesAndNoIntentAreDropped() {
        // The three posts cover, in order, a package outside the allowed set, a system category,
        // and a missing content intent. None may be kept or relayed.
        service.onNotificationPosted(posted("com.example.game", Notification.CATEGORY_MESSAGE, true, "x"));
        service.onNotificationPosted(posted(PackageNames.WX, Notification.CATEGORY_SYSTEM, true, "x"));
        service.onNotificationPosted(posted(PackageNames.WX, Notification.CATEGORY_MESSAGE, false, "x"));
        settle();
        assertTrue(NotifyRegistry.getNotifies().isEmpty());
        assertTrue(relayed.isEmpty());

        // The telecom app's calls are kept.
        service.onNotificationPosted(posted(PackageNames.PHONE, Notification.CATEGORY_CALL, true, "call"));
        settle();
        // A call-category post from the phone package is kept.
        assertTrue(NotifyRegistry.getNotifies().containsKey(PackageNames.PHONE));
    }

    @Test
    public void connectingSendsInit() {
        // Connecting relays a single "init" and nothing else.
        service.onListenerConnected();
        settle();
        assertEquals(List.of("init"), relayed);
        assertFalse(NotifyRegistry.getNotifies().containsKey("com.example.game"));
    }
}
