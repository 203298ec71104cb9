/*
 * Callback for views that react to battery level and state updates.
 */
package net.dorberex.kvs;

public interface BatteryListener {
    void onBatteyChanged(BatteryStatus status);
}
