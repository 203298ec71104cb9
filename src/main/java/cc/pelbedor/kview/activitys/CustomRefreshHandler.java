/*
 * Handler that, for any message it receives, tells the CustomActivity adapter that its data
 * changed, so the reply list redraws.
 */
package cc.pelbedor.kview.activitys;

import android.os.Handler;
import android.os.Message;

final class CustomRefreshHandler extends Handler {
    final CustomActivity activity;

    CustomRefreshHandler(CustomActivity customActivity)
    {
        activity = customActivity;
    }

    public final void handleMessage(Message message)
    {
        activity.adapter.notifyDataSetChanged();
    }
}
