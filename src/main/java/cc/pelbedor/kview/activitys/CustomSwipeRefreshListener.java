/*
 * Pull-to-refresh listener that starts CustomActivity.syncReplies; the spinner is stopped later by
 * CustomReplyListener.
 */
package cc.pelbedor.kview.activitys;

import android.support.v4.widget.SwipeRefreshLayout;

final class CustomSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CustomActivity activity;

    CustomSwipeRefreshListener(CustomActivity customActivity)
    {
        activity = customActivity;
    }

    public final void onRefresh()
    {
        activity.syncReplies();
    }
}
