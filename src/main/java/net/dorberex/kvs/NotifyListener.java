/*
 * Callbacks for views that are told when notifications are posted or cancelled, or when
 * notification handling starts.
 */
package net.dorberex.kvs;

public interface NotifyListener {
    void onNotifyCancel(String packageName);

    void onNotifyInit();

    void onNotifyPosted(String packageName);
}
