/*
 * Click listener that closes the CustomActivity it was built with, whichever view was clicked.
 */
package cc.pelbedor.kview.activitys;

import android.view.View;

final class CustomCloseListener implements android.view.View.OnClickListener
{
    final CustomActivity activity;

    CustomCloseListener(CustomActivity customActivity)
    {
        activity = customActivity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }
}
