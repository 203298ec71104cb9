/*
 * Relays notification events broadcast under three custom actions to a NotifyListener. start
 * registers a NotifyReceiver for those actions and then calls
 * NotifyListenerService.getActivedNoti. The receiver posts each broadcast as a NotifyTask to the
 * main-thread handler here, and the task calls notifyListener. The task calls the listener without
 * checking it, so setCb must be given a listener before events arrive.
 */
package net.dorberex.monitor.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import net.dorberex.monitor.Callback;
import net.dorberex.monitor.Monitor;
import net.dorberex.notification.NotifyListenerService;

public class NotifyMonitor implements Monitor{
    private final Context mContext;
    private BroadcastReceiver notificationChangeReceiver;
    Handler handler;
    NotifyListener notifyListener;

    public NotifyMonitor(Context context) {
        mContext = context;
        this.handler = new Handler(context.getMainLooper());
    }


    @Override
    public void setCb(Callback cb) {
        notifyListener = (NotifyListener) cb;
    }


    @Override
    public void start() {
        // Keeps a second start from registering a second receiver.
        if(notificationChangeReceiver != null) return;

        notificationChangeReceiver = new NotifyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.dorberex.notify.cancel");
        filter.addAction("net.dorberex.notify.posted");
        filter.addAction("net.dorberex.notify.init");
        // From API 33 a context-registered receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(notificationChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(notificationChangeReceiver,filter);
        }

        NotifyListenerService.getActivedNoti();
    }

    /** Asks the listener service for the active notifications again. */
    public void refresh() {
        NotifyListenerService.getActivedNoti();
    }

    @Override
    public void stop() {
        if(notificationChangeReceiver == null) return;

        mContext.unregisterReceiver(notificationChangeReceiver);
        // Cleared so that a later start can register again.
        notificationChangeReceiver = null;
    }

}
