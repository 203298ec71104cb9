/*
 * Forwards screen broadcasts to a SensorCoverChecker. Screen on re-checks the last proximity level
 * and reports closed only if it was near; screen off reports the cover as opened.
 */
package net.dorberex.monitor.proximity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenReceiver extends BroadcastReceiver {
    final SensorCoverChecker checker;
    ScreenReceiver(SensorCoverChecker checker){
        this.checker = checker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            checker.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            checker.notifyCoverOpened();
        }
    }
}
