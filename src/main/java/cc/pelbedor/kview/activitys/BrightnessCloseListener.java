/*
 * Click listener that closes the BrightnessActivity it was built with, whichever view was clicked.
 */
package cc.pelbedor.kview.activitys;

import android.view.View;

final class BrightnessCloseListener implements View.OnClickListener {
    final BrightnessActivity activity;

    BrightnessCloseListener(BrightnessActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }
}
