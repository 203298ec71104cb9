/*
 * Receives the package of each posted or removed notification, plus an init signal.
 */
package net.dorberex.monitor.notify;

import net.dorberex.monitor.Callback;

public interface NotifyListener extends Callback {
    void onNotifyPosted(String pkg);
    void onNotifyCancel(String pkg);
    void onNotifyInit();
}
