/*
 * Follows the phone's call state through a PhoneStateListener and reports each change to a
 * PhoneListener. The constructor maps SIM slot index to subscription id. onCallStateChanged
 * records the state, the number and the ring, off-hook and idle times, picks the ringing slot by
 * querying each subscription, then sends message 0 to its own handler. handleMessage delivers
 * slot, state, number and the elapsed off-hook time. The handler is bound to the looper of the
 * thread that constructs the object, and start and stop turn call-state listening on and off.
 */
package net.dorberex.monitor.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.List;

import net.dorberex.monitor.Callback;
import net.dorberex.monitor.Monitor;

import org.xutils.common.util.LogUtil;

public class PhoneMonitor extends PhoneStateListener implements Handler.Callback, Monitor {

	private final TelephonyManager telephonyManager;
	private PhoneListener listener = null;
	/**
	 * Maps slot index to subscription id. It is filled only in the constructor, so subscriptions
	 * that become active later are never queried.
	 */
	private SparseIntArray subscriptionIds;
	// 本次通话手机号码
	private String phoneNumber;
	/**
	 * Each time field holds a currentTimeMillis reading, and 0 means not set. Both getters test
	 * for 0 before subtracting.
	 */
	private long ringStartMillis = 0;
	private long callStartMillis = 0;
	private long callEndMillis = 0;
	/**
	 * The last state passed to onCallStateChanged, which drives both getters and the callback.
	 */
	private int callState = TelephonyManager.CALL_STATE_IDLE;
	/**
	 * Slot of the last ringing SIM. It keeps its previous value, initially 0, when no subscription
	 * reports ringing.
	 */
	private int simSlot = 0;

	/**
	 * Handler(Callback) binds to the current thread's looper, so the object must be constructed on
	 * a thread that has one.
	 */
	private Handler handler = new Handler(this);

	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	public PhoneMonitor(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		subscriptionIds = new SparseIntArray();
		SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
		List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
		// When the list is null the map stays empty, so slot detection never runs and simSlot
		// stays 0.
		if (subscriptionInfos != null) {
			for (SubscriptionInfo subInfo :
					subscriptionInfos) {
				LogUtil.d("sim[" + subInfo.getSimSlotIndex() + "]:" + subInfo.toString());
				subscriptionIds.append(subInfo.getSimSlotIndex(), subInfo.getSubscriptionId());
			}
		}

	}

	/**
	 * Elapsed time since off-hook: up to now while off-hook, up to the last idle when idle, 0
	 * while ringing, after a ring that was not answered, or before any call. It is a difference
	 * of currentTimeMillis readings, e.g. off-hook at 1000 and idle at 6000 give 5000.
	 */
	public int getCallSeconds() {
		if (callStartMillis == 0) return 0;
		long seconds = 0;

		switch (callState) {
			case TelephonyManager.CALL_STATE_RINGING:
				return 0;
			case TelephonyManager.CALL_STATE_IDLE:
				seconds = callEndMillis - callStartMillis;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				seconds = System.currentTimeMillis() - callStartMillis;
				break;
		}

		// The value is in milliseconds and is narrowed to int, so spans beyond Integer.MAX_VALUE
		// ms, about 24.8 days, wrap.
		return (int) seconds;
	}

	/**
	 * Queries TelephonyManager directly rather than using the cached callState field.
	 */
	public int getCallState() {
		return telephonyManager.getCallState();
	}

	/**
	 * Calls getCallState with a subscription id through jOOR reflection, and returns -1 below API
	 * 22.
	 */
	public int getCallState(int subid) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			return (int) org.joor.Reflect.on(telephonyManager).call("getCallState", subid).get();
		else
			return -1;
	}

	/**
	 * Ring duration in ms. While ringing it runs up to now, while off-hook it runs up to the
	 * answer, and when idle it runs to the answer time if the call was answered after this ring,
	 * otherwise to the hang-up. For example, a ring at 1000 and an answer at 4000 give 3000.
	 */
	public int getRingSenconds() {
		if (ringStartMillis == 0) return 0;
		long seconds = 0;

		switch (callState) {
			case TelephonyManager.CALL_STATE_RINGING:
				seconds = System.currentTimeMillis() - ringStartMillis;
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// Ringing resets callStartMillis to 0, so a start later than the ring means the
				// call was answered. Otherwise, an end after the ring means it was missed or
				// rejected.
				if (callStartMillis > ringStartMillis)
					seconds = callStartMillis - ringStartMillis;
				else if (callEndMillis > ringStartMillis)
					seconds = callEndMillis - ringStartMillis;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				seconds = callStartMillis - ringStartMillis;
				break;
		}

		return (int) seconds;
	}

	/**
	 * start requests only LISTEN_CALL_STATE, so this override and the signal one below receive no
	 * events.
	 */
	@Override
	public void onServiceStateChanged(ServiceState serviceState) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Drops any queued duplicates, so a burst of state changes yields one callback, which
		// reads the latest fields.
		handler.removeMessages(msg.what);

		switch (msg.what) {
			case 0:
				if (listener != null)
					listener.onPhoneStateChanged(simSlot, callState, phoneNumber, getCallSeconds());
				break;
		}
		// Returning true means the Handler does no further handling of the message.
		return true;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		callState = state;

		// An empty number keeps the previous one, so phoneNumber can carry over from an earlier
		// call.
		if (!TextUtils.isEmpty(incomingNumber)) {
			phoneNumber = incomingNumber;
		}
		LogUtil.d("incomingNumber:" + incomingNumber);

		// Logs each subscription's own state, which can differ from the state passed in.
		for (int i = 0; i < subscriptionIds.size(); i++) {
			int subState = getCallState(subscriptionIds.valueAt(i));
			LogUtil.d("callState: simindex:" + subscriptionIds.keyAt(i) + ",subid:" + subscriptionIds.valueAt(i) + ",state:" + ((subState == TelephonyManager.CALL_STATE_IDLE) ? "CALL_STATE_IDLE" :
					(subState == TelephonyManager.CALL_STATE_OFFHOOK) ? "CALL_STATE_OFFHOOK" :
							(subState == TelephonyManager.CALL_STATE_RINGING) ? "CALL_STATE_RINGING" :
									String.valueOf(subState)
			));
		}

		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				callEndMillis = System.currentTimeMillis();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				ringStartMillis = System.currentTimeMillis();
				// An earlier call's off-hook time does not belong to this call.
				callStartMillis = 0;
				// SparseIntArray keeps keys sorted, so the lowest slot whose subscription reports
				// ringing wins.
				for (int i = 0; i < subscriptionIds.size(); i++) {
					if (getCallState(subscriptionIds.valueAt(i)) == TelephonyManager.CALL_STATE_RINGING) {
						simSlot = subscriptionIds.keyAt(i);
						break;
					}
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Also set for outgoing calls, where no ringing state comes first, so
				// ringStartMillis may belong to an earlier call.
				callStartMillis = System.currentTimeMillis();
				break;
		}

		// Message 0 is handled in handleMessage, which calls the listener.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
	}

	/**
	 * Does the same as setCb but without the cast.
	 */
	public void setCallback(PhoneListener listener) {
		this.listener = listener;
	}

	@Override
	public void setCb(Callback cb) {
		this.listener = (PhoneListener) cb;
	}

	@Override
	public void start() {
		telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void stop() {
		// LISTEN_NONE unregisters this listener from all events.
		telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
	}
}
