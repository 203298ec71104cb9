/*
 * Starts the main activity on a fresh install under Robolectric. It checks that the test runs
 * under the app's own App class and that the pager of the welcome guide holds three pages.
 */
package cc.pelbedor.kview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import cc.pelbedor.kview.activitys.KviewAppMainActivity;
import cc.pelbedor.kview.common.App;
import cc.pelbedor.kview.mirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunShowsTheWelcomeGuide() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // setupActivity runs create, start and resume, so the pager has its adapter by the time it
        // is read.
        KviewAppMainActivity activity = Robolectric.setupActivity(KviewAppMainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewflow);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
