/*
 * Runnable that finishes the activity held by the FinishBroadcastReceiver it was built with, each
 * time it runs.
 */
package cc.pelbedor.kview.activitys;

final class FinishBroadcastRunnable implements Runnable {
    final FinishBroadcastReceiver receiver;

    FinishBroadcastRunnable(FinishBroadcastReceiver receiver)
    {
        this.receiver = receiver;
    }

    public final void run()
    {
        receiver.activity.finish();
    }
}
