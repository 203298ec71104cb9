/*
 * Ties a broadcast receiver to one BaseActivity. On any broadcast it posts FinishBroadcastRunnable
 * to that activity's handler, so the work runs on the thread that created the activity rather than
 * inside onReceive.
 */
package cc.pelbedor.kview.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishBroadcastReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	public FinishBroadcastReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.post(new FinishBroadcastRunnable(this));
	}
}
