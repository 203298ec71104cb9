/*
 * Runs the cover service end to end under Robolectric. A fake proximity sensor opens and closes
 * the cover, the shadow WindowManager shows which skin windows are attached, and idleFor moves the
 * main looper's clock past delays. startCover() makes the app's start request, delivers it to
 * WindowViewService, and expects exactly one true answer. The tests cover the shown window and its
 * layout values, an incoming call filled in from TestContacts, stopping and restarting with the
 * start time-out, and how the boot receivers behave.
 */
package net.dorberex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.TestWallpaper;
import cc.pelbedor.kview.skins.SkinManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.dorberex.kvs.ScreenUtils;

import org.joor.Reflect;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestWallpaper.class)
public class CoverServiceTest {
    private Context app;
    private SensorManager sensors;
    private Sensor proximity;
    private WindowManager windows;

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adds a proximity sensor to the shadow SensorManager so that the service has one to
        // listen to.
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The child positions checked on the call page depend on this skin's layout.
        TestHost.activateSkin("dream_clock");
    }

    /** Starts the cover service the app's way and answers as the system would. */
    private void startCover() {
        List<Boolean> results = new ArrayList<>();
        SkinManager.startService(app, results::add);
        Intent request = TestHost.coverServiceRequest();
        // The request is handed to a service built for it. The arguments are flags 0 and start id
        // 1.
        Robolectric.buildService(WindowViewService.class, request).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), results);
        assertTrue(SkinManager.isServiceStarted());
    }

    private void proximity(float value) {
        // A single-value event with a current timestamp. Idling afterwards lets the service react
        // before the caller checks.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(proximity).setValues(new float[]{value}).setTimestamp(System.nanoTime()).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> shownWindows() {
        // The views currently attached through the WindowManager, as recorded by Robolectric's
        // shadow.
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }

    private void after(long millis) {
        // Moves the main looper's clock forward, running each delayed task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void closingTheCoverShowsTheSkinWindowAndOpeningRemovesIt() {
        // This stored brightness is expected to reach the window's screenBrightness.
        app.getSharedPreferences("mirror_brightness", 0).edit().putFloat("window_brightness_value", 0.5f).commit();
        startCover();
        // Far then near: the filter needs two distinct readings before near can be told apart.
        proximity(5f);
        proximity(0f);
        after(100);
        assertTrue("shown only after delay_show_cover_time", shownWindows().isEmpty());
        // No window after 100 ms but one after 600 ms, so the show delay falls between the two.
        after(500);
        assertEquals(1, shownWindows().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) shownWindows().get(0).getLayoutParams();
        // The window is expected to fill the screen size that ScreenUtils reports.
        assertEquals(ScreenUtils.getScreenSize().getW(), params.width);
        assertEquals(ScreenUtils.getScreenSize().getH(), params.height);
        assertEquals(0.5f, params.screenBrightness, 0.001);
        // Android refuses this window type to apps that target API 26 or later.
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, params.type);
        // This checks that the app's target SDK still allows the window type asserted above.
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O);

        proximity(5f);
        after(20);
        // Opening the cover removes the window within 20 ms.
        assertTrue(shownWindows().isEmpty());

        // Screen off reports the cover open; far with the screen off asks for the screen.
        proximity(0f);
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // The power manager reports non-interactive before the screen-off broadcast is sent.
        shadowOf(power).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        after(600);
        // With the screen off, a near reading and 600 ms of waiting must still show no window.
        assertTrue(shownWindows().isEmpty());
        // Clears earlier wake locks, so any lock found next can only come from the far reading.
        ShadowPowerManager.clearWakeLocks();
        proximity(5f);
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
    }

    /**
     * Depth-first, with a parent listed before its children; index picks from that order and
     * throws if too few views match.
     */
    private static View find(View root, Class<?> type, int index) {
        List<View> found = new ArrayList<>();
        collect(root, type, found);
        return found.get(index);
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    @Test
    public void aRingingCallShowsTheCallerOnThePhonePage() {
        // A 3x3 PNG used as the contact photo; its width is checked later to show the photo went
        // through the provider.
        Bitmap face = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        TestContacts.photo = png.toByteArray();
        // Registers TestContacts under the contacts authority, so the app's contact lookups reach
        // it.
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
        startCover();
        proximity(5f);
        proximity(0f);
        after(600);
        View cover = shownWindows().get(0);
        // The clock is the first child of the cover window's first child, the page.
        View clock = ((ViewGroup) ((ViewGroup) cover).getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, clock.getVisibility());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing from 5551234 makes the page look up the caller. The test expects status at child
        // 7, photo at 8, name at 9 and number at 10.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        after(20);
        assertEquals(View.GONE, clock.getVisibility());
        ViewGroup page = (ViewGroup) ((ViewGroup) cover).getChildAt(0);
        TextView status = (TextView) page.getChildAt(7);
        assertEquals("Incoming call", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Ada", ((TextView) page.getChildAt(9)).getText().toString());
        assertEquals("5551234", ((TextView) page.getChildAt(10)).getText().toString());
        assertEquals(3, ((android.graphics.drawable.BitmapDrawable) ((ImageView) page.getChildAt(8)).getDrawable()).getBitmap().getWidth());

        // Back to idle, the clock shows again and the call status is hidden.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        after(20);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void stoppingAndRestartingTheService() {
        startCover();
        List<Boolean> results = new ArrayList<>();
        // The stop request is read from TestHost and delivered with start id 2. Only after that is
        // the answer true and the service reported as stopped.
        SkinManager.stopService(app, results::add);
        Intent stop = TestHost.coverServiceRequest();
        assertEquals("cc.pelbedor.kview.ACTION_STOP", stop.getAction());
        Robolectric.buildService(WindowViewService.class, stop).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), results);
        assertFalse(SkinManager.isServiceStarted());

        // Without an answer, the start reports failure after its time-out.
        results.clear();
        // This request is never delivered to the service. No answer by 2900 ms and false by 3100
        // ms puts the time-out between the two.
        SkinManager.startService(app, results::add);
        after(2900);
        assertTrue(results.isEmpty());
        after(200);
        assertEquals(List.of(false), results);

        // A restart delivered directly marks the service as started without idling the looper.
        Robolectric.buildService(WindowViewService.class,
                new Intent(app, WindowViewService.class).setAction("cc.pelbedor.kview.ACTION_RESTART")).create().startCommand(0, 3);
        assertTrue(SkinManager.isServiceStarted());
    }

    /**
     * Delivers BOOT_COMPLETED to the manifest's receivers as Android does, through a context on
     * which registering a receiver throws.
     */
    private void boot() {
        // Android's restricted receiver context is built by reflection. Each receiver in the
        // manifest for this action is created by class name and called with it.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        Context restricted = Reflect.onClass("android.app.ReceiverRestrictedContext").create(app).get();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(boot, 0)) {
            Reflect.onClass(receiver.activityInfo.name).create().call("onReceive", restricted, boot);
        }
        // Runs whatever the receivers posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootRestartsTheCoverOnlyWhenItWasLeftOn() {
        boot();
        // Before the cover has ever been started, boot sends no request.
        assertEquals(null, TestHost.coverServiceRequest());

        startCover();
        boot();
        // After a start, boot sends a start request.
        assertEquals("cc.pelbedor.kview.ACTION_START", TestHost.coverServiceRequest().getAction());

        SkinManager.stopService(app, null);
        // Reads and discards the stop request, so the next read shows only what boot sent.
        TestHost.coverServiceRequest();
        boot();
        assertEquals(null, TestHost.coverServiceRequest());
    }
}
