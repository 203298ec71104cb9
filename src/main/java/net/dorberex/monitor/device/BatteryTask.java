/*
 * Runs on the monitor's main-thread handler and passes the monitor's current plug state and level
 * to its listener, doing nothing if no listener is set.
 */
package net.dorberex.monitor.device;

final class BatteryTask implements Runnable {

    final BatteryMonitor monitor;
    BatteryTask(BatteryMonitor monitor){
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        if(monitor.listener != null)
            monitor.listener.onBatteryPercentChanged(monitor.plugged, monitor.level);
    }
}
