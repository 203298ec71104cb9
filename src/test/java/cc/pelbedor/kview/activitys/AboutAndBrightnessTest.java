/*
 * Checks two settings screens: the version label on the about screen, and that a brightness chosen
 * on the brightness screen is stored in the mirror_brightness preferences and reaches the cover
 * window held by a running WindowViewService. Both screens must lay out below the 48dp header.
 */
package cc.pelbedor.kview.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.mirror.R;

import net.dorberex.services.WindowViewService;

import org.joor.Reflect;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutAndBrightnessTest {

    @Rule
    public final TestHost host = new TestHost();

    @Test
    public void aboutShowsTheVersionName() {
        AboutKviewActivity activity = Robolectric.setupActivity(AboutKviewActivity.class);
        assertEquals("v1.6.2", ((TextView) activity.findViewById(R.id.label_vn)).getText().toString());
        TestHost.assertShownBelowHeader(activity, R.id.label_vn);
    }

    @Test
    public void releasedBrightnessReachesTheCoverWindow() {
        Context app = RuntimeEnvironment.getApplication();
        // Stored before the screen opens, so the seek bar starts from it; commit writes at once,
        // so the activity reads 0.6.
        app.getSharedPreferences("mirror_brightness", 0).edit().putFloat("window_brightness_value", 0.6f).commit();
        // The service must be created and started with ACTION_START so that its controller, and
        // the cover window behind it, exist to be read by reflection at the end.
        WindowViewService service = Robolectric.buildService(WindowViewService.class,
                new Intent(app, WindowViewService.class).setAction("cc.pelbedor.kview.ACTION_START")).create().startCommand(0, 1).get();

        BrightnessActivity activity = Robolectric.setupActivity(BrightnessActivity.class);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.brightness_seekbar);
        // The bar works in hundredths: 0.6 shows as 60.
        assertEquals(60, bar.getProgress());
        TestHost.assertShownBelowHeader(activity, R.id.brightness_seekbar);

        bar.setProgress(35);
        // setProgress alone does not save; the value is saved when the touch ends, and the
        // listener's onStopTrackingTouch is called here for that.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Runs whatever the save posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0.35f, app.getSharedPreferences("mirror_brightness", 0).getFloat("window_brightness_value", 1), 0.001);
        // Reaches into service.controller.listener.layoutParams, so renaming any of those fields
        // breaks this test.
        Object coverWindow = Reflect.on(service).field("controller").field("listener").get();
        WindowManager.LayoutParams window = Reflect.on(coverWindow).field("layoutParams").get();
        assertEquals(0.35f, window.screenBrightness, 0.001);
    }
}
