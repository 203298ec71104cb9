package cc.pelbedor.kview.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.xutils.common.util.LogUtil;

/**
 * BaseActivity's receiver of ACTION_CLOSE_SYSTEM_DIALOGS (Home, recent apps): it logs why the
 * system dialogs closed over the screen.
 */
final class CloseDialogReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    CloseDialogReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(activity.getClass().getSimpleName() + " system dialogs closed: " + intent.getStringExtra("reason"));
    }
}
