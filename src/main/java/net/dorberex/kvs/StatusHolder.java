/*
 * Holds the single battery status and phone status objects that EventDispatcher updates in place.
 */
package net.dorberex.kvs;

public final class StatusHolder {
    public final BatteryStatus battery;
    public final PhoneStatus phone;

    public StatusHolder() {
        battery = new BatteryStatus();
        phone = new PhoneStatus();
    }
}
