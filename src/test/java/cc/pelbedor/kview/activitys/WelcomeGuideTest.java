/*
 * Robolectric tests for the first-run guide of KviewAppMainActivity. It is a three-page pager
 * whose buttons open notification-listener settings, then request the overlay permission, and
 * finally hand over to SettingsMainActivity. Each test builds the activity through Robolectric and
 * reads the intents it started from the application shadow captured in setUp, while the TestHost
 * rule wraps every test. Besides the click path, the tests check that the stored guide step picks
 * the page on resume and that an install already marked used skips the guide.
 */
package cc.pelbedor.kview.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.settings2.SystemSettings;
import cc.pelbedor.kview.settings2.UserSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideTest {

    /**
     * Shadow of the application, taken fresh in setUp, from which tests pop the next started
     * activity intent.
     */
    private ShadowApplication app;

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() {
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Asks the pager's adapter to instantiate the page's view and returns its clickable container;
     * the cast only holds because the activity installs a WelcomePagerAdapter.
     */
    private static View pageButton(ViewPager pager, int page) {
        WelcomePagerAdapter adapter = (WelcomePagerAdapter) pager.getAdapter();
        return ((View) adapter.instantiateItem(pager, page)).findViewById(R.id.framlayout_welcome_use_container);
    }

    @Test
    public void guidePagesLeadToTheSettingsScreen() {
        KviewAppMainActivity activity = Robolectric.setupActivity(KviewAppMainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewflow);
        assertEquals(3, pager.getAdapter().getCount());
        // Drops intents started while the activity was set up, so the first read below sees only
        // the page-1 click.
        app.clearNextStartedActivities();

        // Page 1: notification access.
        pageButton(pager, 0).performClick();
        assertEquals(1, UserSettings.get_guide_step());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", app.getNextStartedActivity().getAction());

        // The last page lets nobody through before the overlay was asked for.
        pageButton(pager, 2).performClick();
        // Page 3 is clicked before page 2 on purpose: the refusal shows as the overlay toast, no
        // started activity, and the used flag still false.
        assertEquals(activity.getString(R.string.welcome_allow_alert_window), ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());
        assertFalse(SystemSettings.isUsed());

        // Page 2: the overlay permission request.
        pageButton(pager, 1).performClick();
        assertEquals(2, UserSettings.get_guide_step());
        // The overlay request is started for a result, and its data URI names this app as
        // "package:" followed by the package name.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertEquals("package:" + activity.getPackageName(), request.getDataString());

        // With the overlay asked for, page 3 now sets the used flag, starts the settings screen
        // and finishes the guide.
        pageButton(pager, 2).performClick();
        assertTrue(SystemSettings.isUsed());
        assertEquals(SettingsMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageRolesFollowTheirIndex() {
        KviewAppMainActivity activity = Robolectric.setupActivity(KviewAppMainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewflow);
        // Pages 0 and 1 carry the same guide1_btn label and only page 2 shows guide2_btn, so a
        // page's role comes from its index, not its text.
        String[] labels = new String[3];
        for (int i = 0; i < 3; i++) {
            labels[i] = ((TextView) ((View) pager.getAdapter().instantiateItem(pager, i)).findViewById(R.id.open_use)).getText().toString();
        }
        assertEquals(activity.getString(R.string.guide1_btn), labels[0]);
        assertEquals(activity.getString(R.string.guide1_btn), labels[1]);
        assertEquals(activity.getString(R.string.guide2_btn), labels[2]);
    }

    @Test
    public void resumingPicksThePageOfTheGuideStep() {
        ActivityController<KviewAppMainActivity> controller = Robolectric.buildActivity(KviewAppMainActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewflow);
        assertEquals(0, pager.getCurrentItem());

        UserSettings.set_guide_step(2);
        // Pause then resume makes the activity re-read the guide step: step 2 moves to page 2, and
        // setting step 1 afterwards moves back to page 1.
        controller.pause().resume();
        assertEquals(2, pager.getCurrentItem());

        UserSettings.set_guide_step(1);
        controller.pause().resume();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aLaterLaunchGoesStraightToTheSettings() {
        // The flag is set before create, and only create is run: the activity finishes inside
        // onCreate and starts the settings screen straight away.
        SystemSettings.setUsed(true);
        KviewAppMainActivity activity = Robolectric.buildActivity(KviewAppMainActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(SettingsMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
