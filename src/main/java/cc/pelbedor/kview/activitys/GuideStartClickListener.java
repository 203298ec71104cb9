/*
 * Click handler for the first welcome page. It stores guide step 1, logs a
 * "welcome_open_notification" stats event, then calls SettingsLauncher.TosetOpenNotification.
 */
package cc.pelbedor.kview.activitys;

import android.view.View;

import cc.pelbedor.kview.util.SettingsLauncher;
import cc.pelbedor.kview.settings2.UserSettings;
import cc.pelbedor.stats.StatsManager;

final class GuideStartClickListener implements View.OnClickListener {
    final WelcomePagerAdapter pager;

    GuideStartClickListener(WelcomePagerAdapter welcomePagerAdapter)
    {
        pager = welcomePagerAdapter;
    }

    @Override
    public final void onClick(View v)
    {
        UserSettings.set_guide_step(1);
        StatsManager.onEvent("welcome_open_notification");
        SettingsLauncher.TosetOpenNotification();
    }
}
