/*
 * Click listener that closes the FeedBackActivity it was built with, whichever view was clicked.
 */
package cc.pelbedor.kview.activitys;

import android.view.View;

final class FeedBackCloseListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackCloseListener(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }
}
