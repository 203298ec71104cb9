package net.dorberex.kvs;

public final class PhoneStatus {
    /**
     * state holds the TelephonyManager call state. number stays null until the first phone event.
     */
    public int simSlot;
    public int state;
    public int callSeconds;
    public String number;
}
