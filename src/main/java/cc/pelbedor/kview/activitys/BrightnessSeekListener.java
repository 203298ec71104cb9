/*
 * Seek bar listener that acts only when the user lets go of the thumb. It logs the progress and
 * passes it to BrightnessActivity.sendBrightness as a fraction.
 */
package cc.pelbedor.kview.activitys;

import android.widget.SeekBar;

import org.xutils.common.util.LogUtil;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessActivity activity;

    BrightnessSeekListener(BrightnessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        LogUtil.w("progress:" + seekBar.getProgress());
        
        // The progress is divided by 100, so a progress of 75 is sent as 0.75.
        float f = (float)seekBar.getProgress() / 100F;
        LogUtil.w("brightness:" + f);
        BrightnessActivity.sendBrightness(activity, f);
    }
}
