/*
 * Tests SettingsMainActivity's tab host and update dialog. The two tabs swap fragments in
 * layout_container, each tagged with its tab's view id as a string, and the label of the shown tab
 * takes the pressed color. A recreated screen reopens on the skin tab, and back first pops the
 * shown tab's child stack. showUpdateResult builds a dialog from updateInfo's type.
 * holdUpdateChecks swaps in an updater that only stores the callback and ignores downloads; the
 * other test classes in this package call it too.
 */
package cc.pelbedor.kview.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.activitys.SettingsMainActivity;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.updater.Download;
import cc.pelbedor.updater.UpdateCallback;
import cc.pelbedor.updater.UpdateChecker;
import cc.pelbedor.updater.UpdateInfo;
import cc.pelbedor.updater.Updater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /** The update check's answer is the test's to give: the check is held here. */
    static UpdateCallback heldCheck;

    /**
     * Must run before the activity is created, since the screen starts its check while being set
     * up.
     */
    static void holdUpdateChecks() {
        UpdateChecker.setUpdater(new Updater() {
            @Override
            public void checkUpdate(UpdateCallback callback) {
                heldCheck = callback;
            }

            @Override
            public void downloadUpdate(Download download) {
            }
        });
    }

    @Rule
    public final TestHost host = new TestHost();

    private SettingsMainActivity start() {
        holdUpdateChecks();
        return Robolectric.buildActivity(SettingsMainActivity.class).setup().get();
    }

    private Fragment shown(SettingsMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    /**
     * A tab is a LinearLayout whose child 1 is the label TextView; the label's current text color
     * tells whether the tab is highlighted.
     */
    private int tabColor(SettingsMainActivity activity, int tabId) {
        return ((TextView) ((LinearLayout) activity.findViewById(tabId)).getChildAt(1)).getCurrentTextColor();
    }

    @Test
    public void tabsSwapFragmentsAndMoveTheHighlight() {
        SettingsMainActivity activity = start();
        int pressed = activity.getResources().getColor(R.color.tab_color_pressed);
        Fragment skins = shown(activity);
        assertTrue(skins instanceof SkinGridFragment);
        // Each tab's fragment is registered under its tab's view id turned into a string, which is
        // how a later click finds it again.
        assertSame(skins, activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rbo_theme)));
        assertEquals(pressed, tabColor(activity, R.id.rbo_theme));

        activity.findViewById(R.id.rbo_system_set).performClick();
        Fragment settings = shown(activity);
        assertTrue(settings instanceof SettingFragment);
        assertEquals(pressed, tabColor(activity, R.id.rbo_system_set));
        // Moving away from a tab takes the pressed color off its label.
        assertFalse(pressed == tabColor(activity, R.id.rbo_theme));

        // A second click on the shown tab keeps the same fragment.
        activity.findViewById(R.id.rbo_system_set).performClick();
        assertSame(settings, shown(activity));

        // Back to the first tab: the fragment registered under its tag comes back.
        activity.findViewById(R.id.rbo_theme).performClick();
        assertSame(skins, shown(activity));
        assertEquals(pressed, tabColor(activity, R.id.rbo_theme));
    }

    @Test
    public void aRotatedScreenStaysOpenOnItsSkinTab() {
        holdUpdateChecks();
        ActivityController<SettingsMainActivity> screen = Robolectric.buildActivity(SettingsMainActivity.class).setup();
        screen.get().findViewById(R.id.rbo_system_set).performClick();
        // The settings tab was shown when the screen was recreated, yet the new screen shows the
        // skin grid, and the restored settings fragment comes back detached.
        screen.recreate();
        assertFalse(screen.get().isFinishing());
        assertTrue(shown(screen.get()) instanceof SkinGridFragment);
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rbo_system_set)).isDetached());
    }

    @Test
    public void backPopsTheTabsChildStackBeforeLeaving() {
        SettingsMainActivity activity = start();
        Fragment tab = shown(activity);
        // Adds a child fragment on the shown tab's back stack; executePendingTransactions makes
        // the add happen before back is pressed.
        tab.getChildFragmentManager().beginTransaction().add(new Fragment(), "child").addToBackStack(null).commit();
        tab.getChildFragmentManager().executePendingTransactions();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With a child entry on the stack, key-down returns false and pops that entry instead of
        // leaving.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        tab.getChildFragmentManager().executePendingTransactions();
        assertEquals(0, tab.getChildFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        // With the child stack empty, key-down returns true; the activity only finishes on the
        // matching key-up that carries FLAG_TRACKING.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeFlags(
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
        assertTrue(activity.isFinishing());
    }

    /**
     * The summary is HTML, and the dialog shows it with the tags stripped, so "<b>2.0</b> is out"
     * becomes "2.0 is out".
     */
    private static UpdateInfo info(int type, String link, String url) {
        UpdateInfo info = new UpdateInfo();
        info.type = type;
        info.summary = "<b>2.0</b> is out";
        info.link = link;
        info.url = url;
        return info;
    }

    @Test
    public void updateDialogFollowsTheStatus() {
        SettingsMainActivity activity = start();
        ShadowAlertDialog.reset();

        // Type 1 shows no dialog at all.
        activity.updateInfo = info(1, "", "");
        activity.showUpdateResult();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Type 2 gives a cancelable dialog with a labelled negative button.
        activity.updateInfo = info(2, "", "");
        activity.showUpdateResult();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0 is out", shadowOf(dialog).getMessage().toString());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertTrue(shadowOf(dialog).isCancelable());

        // Type 3 gives a dialog whose negative button has empty text and which cannot be
        // cancelled.
        activity.updateInfo = info(3, "", "");
        activity.showUpdateResult();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().length());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void updateButtonOpensTheLinkElseTheUrl() {
        SettingsMainActivity activity = start();
        // With both link and url set, the positive button opens the link.
        activity.updateInfo = info(2, "https://example.org/link", "https://example.org/file.apk");
        activity.showUpdateResult();
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the main looper is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/link", opened.getDataString());

        // With an empty link, the url is opened instead.
        activity.updateInfo = info(2, "", "https://example.org/file.apk");
        activity.showUpdateResult();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/file.apk", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
