/*
 * Turns each battery-changed broadcast into a percentage and stores any change in the
 * BatteryMonitor's fields. It posts a BatteryTask only when the plug state or the level differs
 * from the last values.
 */
package net.dorberex.monitor.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver{

    final BatteryMonitor monitor;

    BatteryReceiver(BatteryMonitor monitor){
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean shouldNotify = false;
        int tmpPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // If level or scale is missing, the previous level is kept.
        int tmpLevel = monitor.level;
        if (level != -1 && scale != -1) {
            tmpLevel = level;
            // For example, level 37 with scale 50 gives round(74.0) = 74. A scale of 0 or below
            // leaves the raw level unscaled.
            if (scale > 0) {
                tmpLevel = (int) Math.round(100f * level / scale);
            }
        }
        if (monitor.plugged != tmpPlugged) {
            shouldNotify = true;
            monitor.plugged = tmpPlugged;
        }
        if (monitor.level != tmpLevel) {
            shouldNotify = true;
            monitor.level = tmpLevel;
        }

        // The task reads the fields when it runs, so it reports whatever values are current at
        // that moment.
        if(shouldNotify)
            monitor.handler.post(new BatteryTask(monitor));
    }

}
