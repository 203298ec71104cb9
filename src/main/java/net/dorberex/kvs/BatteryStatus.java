/*
 * Latest battery level and state; each field stays -1 until a battery event first sets it.
 */
package net.dorberex.kvs;

/**
 * 电池状态
 */

public final class BatteryStatus {
    public int level = -1;
    public int state = -1;
}
