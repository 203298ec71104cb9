/*
 * Tests the system-settings list that the rbo_system_set tab of SettingsMainActivity shows. It
 * covers six rows in fixed order, a launch switch that requests a start or stop of
 * WindowViewService, rows that open other screens, and an update-check row that toasts per result
 * code. setUp opens the tab, lets pending work settle, reads and drops the service request left by
 * the skin grid, and clears started intents, so each test starts without those earlier effects.
 * Update checks go to the held updater from SettingsScreenTest, and a test answers them through
 * heldCheck.
 */
package cc.pelbedor.kview.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.activitys.AboutKviewActivity;
import cc.pelbedor.kview.activitys.FeedBackActivity;
import cc.pelbedor.kview.activitys.SettingsMainActivity;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.skins.SkinManager;

import java.util.ArrayList;
import java.util.List;

import net.dorberex.services.WindowViewService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsListTest {
    private ShadowApplication app;
    private SettingsMainActivity activity;
    private SettingFragment list;

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() {
        // Has to run before the activity is built, so any check the screen starts lands in the
        // held updater.
        SettingsScreenTest.holdUpdateChecks();
        app = shadowOf(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(SettingsMainActivity.class).setup().get();
        activity.findViewById(R.id.rbo_system_set).performClick();
        // The list under test is whatever fragment fills layout_container after the tab click.
        list = (SettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        // The skin grid's first apply restarts the cover; the tests start from what is left.
        TestHost.settle();
        TestHost.coverServiceRequest();
        app.clearNextStartedActivities();
    }

    /**
     * Flattens the rows. It goes from the fragment's view to its first child, then to that child's
     * first child, which holds the section containers, and takes each container's children in
     * order. A change in that nesting breaks the casts.
     */
    private List<LinearLayout> rows() {
        List<LinearLayout> rows = new ArrayList<>();
        ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) list.getView()).getChildAt(0)).getChildAt(0);
        for (int c = 0; c < content.getChildCount(); c++) {
            ViewGroup container = (ViewGroup) content.getChildAt(c);
            for (int r = 0; r < container.getChildCount(); r++) rows.add((LinearLayout) container.getChildAt(r));
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_setting_item_title)).getText().toString();
    }

    private static boolean checked(View row) {
        ImageView check = (ImageView) row.findViewById(R.id.img_view_setting_check);
        // A row counts as checked when its check image was created from the "on" checkbox drawable
        // resource.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.setting_checkbox_state_on;
    }

    /** Runs the start or stop that ServiceCtl asked for, as the system would. */
    private void runRequestedService() {
        // Takes the intent the code handed over for the system, builds the service with it, and
        // runs onCreate and then onStartCommand with flags 0 and start id 1. It then idles the
        // main looper so work posted by the service finishes.
        Intent request = TestHost.coverServiceRequest();
        Robolectric.buildService(WindowViewService.class, request).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itemsStandInOrder() {
        List<LinearLayout> rows = rows();
        int[] expected = {R.string.setting_set_launch_kview, R.string.setting_notify, R.string.setting_alert_window,
                R.string.setting_about, R.string.setting_check_update, R.string.setting_user_feedback};
        assertEquals(expected.length, rows.size());
        for (int i = 0; i < expected.length; i++) assertEquals(activity.getString(expected[i]), title(rows.get(i)));
    }

    @Test
    public void launchSwitchStartsAndStopsTheCoverService() {
        // Overlay permission is granted here, so the click gets past the permission check to the
        // service request.
        ShadowSettings.setCanDrawOverlays(true);
        LinearLayout launch = rows().get(0);
        assertFalse(checked(launch));

        launch.performClick();
        // Switching on also brings up the ad overlay; TestHost.assertNoAdError checks that it
        // loaded without an error.
        assertEquals(View.VISIBLE, list.adContainer.getVisibility());
        TestHost.assertNoAdError(list.adContainer);
        runRequestedService();
        assertTrue(SkinManager.isServiceStarted());
        assertTrue(checked(launch));

        // A second click flips the switch: a stop request, the service flag back to false and the
        // box unchecked.
        launch.performClick();
        runRequestedService();
        assertFalse(SkinManager.isServiceStarted());
        assertFalse(checked(launch));

        // A click on the overlay's backdrop closes the ad.
        list.adContainer.performClick();
        assertEquals(View.GONE, list.adContainer.getVisibility());
        assertEquals(0, list.adContainer.getChildCount());
    }

    @Test
    public void launchSwitchWithoutOverlayPermissionOnlyToasts() {
        ShadowSettings.setCanDrawOverlays(false);
        rows().get(0).performClick();
        assertEquals(activity.getString(R.string.welcome_allow_alert_window), ShadowToast.getTextOfLatestToast());
        // Without the permission the click only toasts; no service request is left to read.
        assertNull(TestHost.coverServiceRequest());
    }

    @Test
    public void itemsOpenTheirScreensOneClickPerResume() {
        List<LinearLayout> rows = rows();
        rows.get(1).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", app.getNextStartedActivity().getAction());
        // Locked until the list resumes.
        rows.get(3).performClick();
        assertNull(app.getNextStartedActivity());

        // One pause and resume unlocks a single click; each later row needs its own onResume, as
        // the calls below show.
        list.onPause();
        list.onResume();
        rows.get(3).performClick();
        assertEquals(AboutKviewActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        list.onResume();
        rows.get(5).performClick();
        assertEquals(FeedBackActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        list.onResume();
        rows.get(2).performClick();
        Intent overlay = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The overlay row starts its request for a result, like the welcome guide's page 2.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
    }

    @Test
    public void checkUpdateToastsPerResultCode() {
        rows().get(4).performClick();
        assertEquals(activity.getString(R.string.setting_about_checking), ShadowToast.getTextOfLatestToast());
        // A second click while the check runs only says so.
        rows().get(4).performClick();
        // The second click started no new check, so heldCheck is still the first check's callback;
        // answering it with -10 gives the no-network toast.
        SettingsScreenTest.heldCheck.onVersionCheckFail(-10, "", "");
        assertEquals(activity.getString(R.string.updater_no_network), ShadowToast.getTextOfLatestToast());

        // Each click here starts a new check because the previous one was answered. Codes and
        // toasts pair up by index, and both 2 and 0 toast "no update".
        int[] codes = {2, 0, -40, -31, -20, -11};
        int[] toasts = {R.string.updater_no_update, R.string.updater_no_update, R.string.updater_service_error,
                R.string.updater_cancelled, R.string.updater_parse_error, R.string.updater_no_wifi};
        for (int i = 0; i < codes.length; i++) {
            rows().get(4).performClick();
            SettingsScreenTest.heldCheck.onVersionCheckFail(codes[i], "", "");
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // None of these answers leaves update info on the activity.
        assertNull(activity.updateInfo);
    }
}
