/*
 * Receives the SIM slot, call state, number and elapsed call time on each call-state change.
 */
package net.dorberex.monitor.device;

import net.dorberex.monitor.Callback;

public interface PhoneListener extends Callback{
	void onPhoneStateChanged(int simSlot, int state, String phoneNumber, int secCall);
}
