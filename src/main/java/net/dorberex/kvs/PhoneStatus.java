package net.dorberex.kvs;

public final class PhoneStatus {
    /**
     * type holds the call state and state holds the event. number stays null until the first phone
     * event.
     */
    public int type;
    public int state;
    public int signal;
    public String number;
}
