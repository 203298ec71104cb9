/*
 * Checks that settings stored through SystemSettings, UserSettings and GuideSettings read back as
 * written, and that the settings helpers send the expected broadcasts and screen intents under
 * Robolectric. Static accessors are first checked against their defaults, then set and read back.
 * Instance settings are written through one UserSettings and read through a fresh load, so the
 * values must reach storage. Background changes are seen through the application's recorded
 * broadcasts, ringer changes through the audio settings, and screen launches through the shadows'
 * started-activity queues.
 */
package cc.pelbedor.kview.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.util.GuideSettings;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStorageTest {
    private Context app;

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void everyValueReadsBackUnderItsOwnName() {
        // These three reads happen before any setter, so they check the defaults and hold only
        // when nothing has been written yet.
        assertFalse(SystemSettings.isUsed());
        assertTrue(UserSettings.get_first_load_skin());
        assertEquals(1, UserSettings.get_app_compose_type());
        SystemSettings.setUsed(true);
        SystemSettings.setInit(true);
        SystemSettings.setOpenAlertWindow(true);
        UserSettings.set_guide_step(2);
        UserSettings.set_first_load_skin(false);
        UserSettings.set_app_compose_type(3);
        GuideSettings.setGuideDialog(true);
        assertTrue(SystemSettings.isUsed());
        assertTrue(SystemSettings.isInit());
        assertTrue(SystemSettings.isOpenAlertWindow());
        assertEquals(2, UserSettings.get_guide_step());
        assertFalse(UserSettings.get_first_load_skin());
        assertEquals(3, UserSettings.get_app_compose_type());
        assertTrue(GuideSettings.getGuideDialog());

        // When no background package has been stored, the app's own package name is the default.
        UserSettings user = UserSettings.load(app);
        assertEquals(app.getPackageName(), user.get_background_package_name());
        user.set_clock_type(4);
        user.set_coverwindow_brightness(0.4f);
        user.set_selected_background_index(5);
        user.set_selected_background_type(1);
        user.set_background_package_name("com.example.bg");
        user.set_app_install_time(1234L);
        user.set_regist_code("R-1");
        // Reading through a second load rather than the same object proves that every setter wrote
        // through to storage and did not only update fields.
        UserSettings again = UserSettings.load(app);
        assertEquals(4, again.get_clock_type(0));
        assertEquals(0.4f, again.get_coverwindow_brightness(), 0);
        assertEquals(5, again.get_selected_background_index());
        assertEquals(1, again.get_selected_background_type());
        assertEquals("com.example.bg", again.get_background_package_name());
        assertEquals(1234L, again.get_app_install_time());
        assertEquals("R-1", again.get_regist_code());
    }

    @Test
    public void backgroundPathTellsTheListeners() {
        UserSettings user = UserSettings.load(app);
        // bg_big_6.jpg is the path returned before any background has been chosen.
        assertEquals("bg_big_6.jpg", user.get_selected_background_path());
        user.set_selected_background_path("bg_2.jpg");
        assertEquals("bg_2.jpg", UserSettings.load(app).get_selected_background_path());
        // Only the last broadcast is checked, so broadcasts sent earlier do not affect the test.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent changed = sent.get(sent.size() - 1);
        assertEquals("com.kviewapp.settings.changed", changed.getAction());
        assertEquals("background_setting", changed.getStringExtra("setting_type"));
    }

    @Test
    public void ringerModeCycles() {
        // Starting from silent, each call without a mode moves one step: silent to normal, normal
        // to vibrate, vibrate back to silent. Three calls therefore return to the start.
        SystemSettings.setRingerMode(app, AudioManager.RINGER_MODE_SILENT);
        int[] next = {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT};
        for (int mode : next) {
            SystemSettings.setRingerMode(app);
            assertEquals(mode, SystemSettings.getRingerMode(app));
        }
    }

    @Test
    public void settingsScreensOpen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The wallpaper, display, Wi-Fi and NFC screens are started for a result from the
        // activity, so their intents are read from the activity's queue of result requests.
        SystemSettings.open_wallpaper_setting(activity);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        SystemSettings.open_display_setting(activity);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        SystemSettings.open_wifi_setting(activity);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        SystemSettings.open_nfc_setting(activity);
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // These two calls take the application context and start a plain activity, so their
        // intents land in the application's queue instead.
        SystemSettings.openNotifyService(app);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        SystemSettings.uninstallAPK(app, "com.example.old");
        Intent delete = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // The package to remove travels in the intent data as a package: URI followed by its name.
        assertEquals("package:com.example.old", delete.getDataString());
    }
}
