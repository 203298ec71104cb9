/*
 * Receives the notification broadcasts that NotifyMonitor registered for. It hands the action and
 * the "pkg" extra, which is null when absent, to a NotifyTask on the monitor's main-thread
 * handler.
 */
package net.dorberex.monitor.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.xutils.common.util.LogUtil;

final class NotifyReceiver extends BroadcastReceiver {

    final NotifyMonitor monitor;

    NotifyReceiver(NotifyMonitor monitor){
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        final String pkg = intent.getStringExtra("pkg");
        LogUtil.d("action:" + action + ", pkg:" + pkg);
        monitor.handler.post(new NotifyTask(this, action, pkg));
    }
}
