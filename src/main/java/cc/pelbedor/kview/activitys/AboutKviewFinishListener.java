/*
 * Click listener that closes the AboutKviewActivity it was built with, whichever view was clicked.
 */
package cc.pelbedor.kview.activitys;

import android.view.View;

final class AboutKviewFinishListener implements View.OnClickListener {
    final AboutKviewActivity activity;

    AboutKviewFinishListener(AboutKviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }
}
