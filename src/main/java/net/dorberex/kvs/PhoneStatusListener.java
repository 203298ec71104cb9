/*
 * Callback for views that are told each time the phone's call status changes.
 */
package net.dorberex.kvs;

public interface PhoneStatusListener {
    void onPhoneStatusChanged(PhoneStatus phoneStatus);
}
