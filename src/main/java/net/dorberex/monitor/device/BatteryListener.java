package net.dorberex.monitor.device;

/**
 * plugged is the raw EXTRA_PLUGGED value, 0 on battery; level is a percent when scale is known.
 */
public interface BatteryListener {
    void onBatteryPercentChanged(int plugged, int level);
}
