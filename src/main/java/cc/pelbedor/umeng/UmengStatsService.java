/*
 * Implements StatsService on the Umeng analytics MobclickAgent. An enabled flag starts false and
 * gates every event, page and lifecycle call, so nothing is reported until enable is called;
 * setChannel is not gated.
 */
package cc.pelbedor.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import cc.pelbedor.stats.StatsService;

public final class UmengStatsService implements StatsService {
    private Context context;
    /**
     * Stays local: enable and disable only flip this flag and make no call to the analytics
     * library.
     */
    private boolean enabled = false;

    public UmengStatsService(Context context) {
        this.context = context;
    }

    public UmengStatsService(Context context, String appKey, String channel) {
        this(context);
        com.umeng.analytics.a.setAppkey(context, appKey);
        com.umeng.analytics.a.setChannel(channel);
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public void onEvent(String label) {
        if (enabled) {
            MobclickAgent.onEvent(context, label);
        }
    }

    @Override
    public void onPageStart(String label) {
        if (enabled) {
            MobclickAgent.onPageStart(label);
        }
    }

    @Override
    public void onPageEnd(String lable) {
        if (enabled) {
            MobclickAgent.onPageEnd(lable);
        }
    }

    @Override
    public void onPause() {
        // onPause and onResume pass the stored context, while the page calls take only a label.
        if (enabled) {
            MobclickAgent.onPause(context);
        }
    }

    @Override
    public void onResume() {
        if (enabled) {
            MobclickAgent.onResume(context);
        }
    }

    @Override
    public void setChannel(String channel) {
        com.umeng.analytics.a.setChannel(channel);
    }
}
