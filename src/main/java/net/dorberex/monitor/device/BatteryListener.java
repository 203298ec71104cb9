/*
 * Receives the plug state and the battery level whenever either of them changes.
 */
package net.dorberex.monitor.device;

import net.dorberex.monitor.Callback;

public interface BatteryListener extends Callback {
    void onBatteryPercentChanged(int plugged, int level);
}
