/*
 * Sets up the shared services once per process. It initialises xUtils, wires the stats, push and
 * updater back ends, logs an app-start event, and initialises mobile ads with the app ID from
 * resources. createAdRequest gives callers a plain ad request.
 */
package cc.pelbedor.kview.common;

import cc.pelbedor.kview.util.KviewApplication;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.push.PushManager;
import cc.pelbedor.stats.StatsManager;
import cc.pelbedor.umeng.UmengPushService;
import cc.pelbedor.umeng.UmengStatsService;
import cc.pelbedor.updater.UpdateChecker;
import cc.pelbedor.updater.defautImpl.DefaultUpdater;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import org.xutils.x;

/**
 * Application
 *
 */
public class App extends KviewApplication {

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This must run first, because the settings and skin classes fetch their context through
        // x.app(), which returns this application only after this init.
        x.Ext.init(this);
        x.Ext.setDebug(true);

        StatsManager.registerStatic(new UmengStatsService(this));
        StatsManager.onEvent("AppStart");

        PushManager.setPush(new UmengPushService(this));

        PushManager.registerPush();

        UpdateChecker.setUpdater(new DefaultUpdater());

        MobileAds.initialize(this, getString(R.string.admob_app_id));
    }


}
