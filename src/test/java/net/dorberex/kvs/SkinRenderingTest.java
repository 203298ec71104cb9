/*
 * Renders bundled skins through PageHost inside a Robolectric activity and checks clocks, dates,
 * text, notification icons, phone pages, animations and layout rules. A skin is chosen either by
 * TestHost.activateSkin or by copying a packed skin into the skin store and running SkinSetTask.
 * show then builds the host, attaches its view and idles the main looper so the widgets take their
 * first state. Events reach the host through onNotiPosted, onNotiCanceled and onPhoneStateChanged,
 * with NotifyRegistry filled or cleared beforehand. Animation frames are observed by advancing the
 * main looper clock.
 */
package net.dorberex.kvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.TestWallpaper;
import cc.pelbedor.kview.skins.SkinInfo;
import cc.pelbedor.kview.skins.SkinSetTask;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.dorberex.FileUtil;
import net.dorberex.notification.NotifyData;
import net.dorberex.notification.NotifyRegistry;

import org.joor.Reflect;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Each bundled skin built by PageHost, as the cover window builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestWallpaper.class)
public class SkinRenderingTest {
    private Context app;

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Builds the active skin and attaches it to a window, so its widgets run. */
    private PageHost show() {
        PageHost host = new PageHost(app);
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(host.getView());
        // Idling the main looper lets posted work run, so the widgets have set their first images,
        // text and rotations before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static ViewGroup panel(PageHost host, int index) {
        // Panels are the direct children of the host view, and index 0 is the first panel.
        return (ViewGroup) ((ViewGroup) host.getView()).getChildAt(index);
    }

    private static int stateOf(View view) {
        // Reads the field named index from the object a widget keeps under the SkinState tag.
        return Reflect.on(view.getTag(ViewIds.SkinState)).get("index");
    }

    private static Drawable image(View view) {
        return ((ImageView) view).getDrawable();
    }

    @Test
    public void folderSkinClockDateTextNotificationsAndPages() {
        TestHost.activateSkin("dream_clock");
        PageHost host = show();
        Calendar now = Calendar.getInstance();
        ViewGroup panel = panel(host, 0);
        // The first panel of dream_clock has eleven widgets, and the child indexes used below
        // depend on their order.
        assertEquals(11, panel.getChildCount());

        ViewGroup clock = (ViewGroup) panel.getChildAt(0);
        // The minute hand turns one degree per 10 seconds: at 15 min 30 s it sits at 930 / 10 = 93
        // degrees. The 1 degree tolerance allows for time passing since the skin was built.
        float minute = (now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)) / 10f;
        assertEquals(minute, clock.findViewWithTag("minute").getRotation() % 360, 1f);
        // The hour hand turns one degree per 120 seconds of a 12-hour dial: at 3:30 it sits at
        // (10800 + 1800) / 120 = 105 degrees. The rotation is taken modulo 360 because it may run
        // past a full turn.
        int hour = now.get(Calendar.HOUR_OF_DAY) % 12;
        assertEquals((hour * 3600 + now.get(Calendar.MINUTE) * 60) / 120f, clock.findViewWithTag("hour").getRotation() % 360, 1f);
        assertNotNull(image(clock.findViewWithTag("bg")));

        ViewGroup date = (ViewGroup) panel.getChildAt(1);
        // The date is drawn digit by digit. month0 holds the ones digit of the 1-based month, and
        // day10 holds the tens part times ten, so the 27th gives 20.
        assertEquals((now.get(Calendar.MONTH) + 1) % 10, date.findViewWithTag("month0").getTag(ViewIds.SkinDateImageVal));
        assertEquals(now.get(Calendar.DAY_OF_MONTH) / 10 * 10, date.findViewWithTag("day10").getTag(ViewIds.SkinDateImageVal));
        assertNotNull(image(date.findViewWithTag("day0")));

        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()),
                ((TextView) panel.getChildAt(2)).getText().toString());

        // Sizes and margins scale from 720x1280 to the screen.
        ScreenSize screen = ScreenUtils.getScreenSize();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clock.getLayoutParams();
        // The scaling uses integer arithmetic: on a 1080-wide screen, the width of 400 becomes 600
        // and the left margin of 160 becomes 240.
        assertEquals(400 * screen.getW() / 720, params.width);
        assertEquals(400 * screen.getH() / 1280, params.height);
        assertEquals(160 * screen.getW() / 720, params.leftMargin);
        assertEquals(120 * screen.getH() / 1280, params.topMargin);

        // Notification icons: none yet, then QQ's lights up alone.
        View qq = panel.getChildAt(4);
        View wx = panel.getChildAt(5);
        assertEquals(1, stateOf(qq));
        // The registry entry goes in before onNotiPosted so the host finds data for that package;
        // the other icon keeps state 1.
        NotifyRegistry.getNotifies().put("com.tencent.mobileqq", new NotifyData());
        host.onNotiPosted("com.tencent.mobileqq");
        assertEquals(0, stateOf(qq));
        assertEquals(1, stateOf(wx));

        // Only the shown page's groups are visible.
        View phoneImage = panel.getChildAt(6);
        assertEquals(View.GONE, phoneImage.getVisibility());
        // Phone state 1 hides the clock group, shows the phone image in state 1 and puts the
        // number into the text at index 10. State 2 moves the image to state 2, and state 0 brings
        // the clock group back.
        host.onPhoneStateChanged(0, 1, "5550000", 0);
        assertEquals(View.VISIBLE, phoneImage.getVisibility());
        assertEquals(View.GONE, clock.getVisibility());
        assertEquals(1, stateOf(phoneImage));
        assertEquals("5550000", ((TextView) panel.getChildAt(10)).getText().toString());
        host.onPhoneStateChanged(0, 2, "5550000", 3);
        assertEquals(2, stateOf(phoneImage));
        host.onPhoneStateChanged(0, 0, null, 0);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals(View.GONE, phoneImage.getVisibility());
    }

    @Test
    public void zipSkinImageClockAndAnimations() {
        SkinInfo skin = new SkinInfo();
        skin.id = "simple_desk";
        String store = net.dorberex.kvs.SkinManager.from(app).getSkinStorePath();
        // The packed skin is copied into the store path, and the task is then run directly on this
        // thread; it must report success before the host is built.
        FileUtil.copy(app.getAssets(), "skins/simple_desk.kvs", store + "/simple_desk.kvs");
        SkinSetTask.getTask(app, skin, (info, success, message) -> assertEquals(true, success)).run();
        PageHost host = show();
        ViewGroup panel = panel(host, 0);

        ViewGroup clock = (ViewGroup) panel.getChildAt(0);
        // Every child of the image clock must have a drawable.
        for (int i = 0; i < clock.getChildCount(); i++) assertNotNull(image(clock.getChildAt(i)));

        ImageView lamp = (ImageView) panel.getChildAt(1);
        Drawable first = lamp.getDrawable();
        // The lamp animates by itself: after 310 ms of looper time its drawable must differ.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(310));
        assertNotSame(first, lamp.getDrawable());

        ImageView noti = (ImageView) panel.getChildAt(2);
        Drawable idle = noti.getDrawable();
        // A matching notification starts the icon's frames, and 510 ms later the drawable has
        // changed.
        NotifyRegistry.getNotifies().put("com.example.sms", new NotifyData());
        host.onNotiPosted("com.example.sms");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        assertNotSame(idle, noti.getDrawable());
        // A second match starts the frames again, and they keep changing.
        host.onNotiPosted("com.example.sms");
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            Drawable frame = noti.getDrawable();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
            assertNotSame(frame, noti.getDrawable());
        }
        // The registry is emptied before the cancel, so the host finds nothing left and stops the
        // frames; the drawable then stays the same object.
        NotifyRegistry.getNotifies().clear();
        host.onNotiCanceled("com.example.sms");
        Drawable stopped = noti.getDrawable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        assertSame(stopped, noti.getDrawable());

        ImageView ring = (ImageView) panel.getChildAt(3);
        // Phone state 1 shows the ring image and starts its frames, which change within 210 ms.
        host.onPhoneStateChanged(0, 1, "5550000", 0);
        assertEquals(View.VISIBLE, ring.getVisibility());
        Drawable frame = ring.getDrawable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(210));
        assertNotSame(frame, ring.getDrawable());
    }

    @Test
    public void freeBackgroundSkinShowsTheWallpaperAndATextClock() {
        Bitmap wallpaper = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        // TestWallpaper is installed as a shadow in the class's Config, and the test expects this
        // red bitmap to appear as the skin's background.
        TestWallpaper.wallpaper = wallpaper;
        TestHost.activateSkin("metal_fashion");
        PageHost host = show();
        ImageView background = (ImageView) ((ViewGroup) host.getView()).getChildAt(0);
        assertEquals(Color.RED, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
        TextView time = (TextView) panel(host, 1).getChildAt(0);
        String expected = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        // The minute may turn between drawing and formatting, so the shown text may also be the
        // minute before now.
        String later = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 60000));
        String shown = time.getText().toString();
        assertEquals(true, shown.equals(expected) || shown.equals(later));
    }

    @Test
    public void pagesGoByGroupSuffixAndSizesPassMatchAndWrap() {
        // The uppercase name HOME gives Home, and an unknown name gives None.
        assertEquals(ViewGroups.Home, ViewGroups.get("HOME"));
        assertEquals(ViewGroups.None, ViewGroups.get("sideways"));
        net.dorberex.kvs.SkinManager skin = net.dorberex.kvs.SkinManager.from(app);
        // The Android match-parent and wrap-content values, -1 and -2, pass through unscaled. 0
        // becomes -1, and 360 scales to half the screen width.
        assertEquals(-1, skin.getw(-1));
        assertEquals(-2, skin.geth(-2));
        assertEquals(-1, skin.getw(0));
        ScreenSize screen = ScreenUtils.getScreenSize();
        assertEquals(360 * screen.getW() / 720, skin.getw(360));
    }

    private static WeakReference<Activity> closedScreenWithItsSkinManager() {
        // Kept in its own method so that no local variable in the test method still refers to the
        // activity once it is destroyed.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        net.dorberex.kvs.SkinManager.from(screen.get());
        screen.pause().stop().destroy();
        return new WeakReference<>(screen.get());
    }

    @Test
    public void aClosedScreenIsNotKeptByItsSkinManager() {
        WeakReference<Activity> closed = closedScreenWithItsSkinManager();
        // Runs the garbage collector repeatedly and waits until the weak reference clears, which
        // requires that SkinManager holds no strong reference to the destroyed activity.
        TestHost.await(() -> {
            System.gc();
            return closed.get() == null;
        });
    }

    @Test
    public void aViewIsAnchoredToTheSidesItsMarginNames() {
        net.dorberex.kvs.SkinManager skin = net.dorberex.kvs.SkinManager.from(app);
        WidgetSpec spec = new WidgetSpec();
        View view = new View(app);
        // With -1 in the first two slots and values in the last two, the view is anchored to the
        // parent's bottom and right. The opposite pattern anchors it to the top and left.
        spec.setMargin(new int[]{-1, -1, 30, 40});
        skin.setStyle(view, spec);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        spec.setMargin(new int[]{10, 20, -1, -1});
        skin.setStyle(view, spec);
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
    }
}
