/*
 * Detects a cover with the proximity sensor. ProximityFilter classifies readings as near (0) or
 * far (10), and each is combined with whether the screen is interactive. Near with the screen on
 * reports closed, far with the screen on reports opened, and far with the screen off asks the
 * listener to turn the screen on. startDetection registers the sensor listener and a screen
 * receiver and reports an initial state, and stopDetection removes both. isSupported returns true,
 * so getInstance picks this class.
 */
package net.dorberex.monitor.proximity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;

import org.xutils.common.util.LogUtil;

public class SensorCoverChecker extends CoverChecker implements SensorEventListener {

    /**
     * -1 until ProximityFilter has two distinct readings, then 0, 10 or -1 for readings in
     * between. It persists across stop and start.
     */
    private int proximityLevel = -1;
    private SensorManager sensorManager;
    private BroadcastReceiver screenReceiver;

    /**
     * Only a near level reports closed; far or unknown sends nothing.
     */
    final void onScreenOn() {
        if(proximityLevel == 0) {
            notifyCoverClosed();
        }
    }

    private boolean isScreenInteractive() {
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // isInteractive is available from API 20; isScreenOn is used before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (pm.isInteractive())
                return true;

        } else {
            if (pm.isScreenOn())
                return true;
        }

        return false;
    }

    @Override
    protected final void startDetection() {
        // Already started: the receiver and the sensor listener are in place.
        if (screenReceiver != null) return;
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // No handler is passed, so events arrive on the main thread. start creates the base
        // handler before this runs, so the notify calls have one.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver = new ScreenReceiver(this);
        getContext().registerReceiver(screenReceiver, filter);

        // Screen on with a near level reports closed, and screen off reports opened. Screen on
        // without a near level sends nothing.
        if (isScreenInteractive())
            onScreenOn();
        else
            notifyCoverOpened();
    }

    @Override
    protected final void stopDetection() {
        // Nothing to release before a start, or after an earlier stop.
        if (screenReceiver == null) return;
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
        getContext().unregisterReceiver(screenReceiver);
        screenReceiver = null;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_PROXIMITY, values[0] holds the distance reading.
        proximityLevel = ProximityFilter.getProxmityRet(event.values[0]);
        LogUtil.w("doCheck:" + event.values[0] + "," + proximityLevel);

        // A level of -1 matches no case and is ignored.
        switch (proximityLevel){
            case 0:
                //near
                if(isScreenInteractive()) {
                    notifyCoverClosed();
                }
                break;
            case 10:
                //far
                if(isScreenInteractive())
                    notifyCoverOpened();
                else{
                    // Keeps at most one pending screen-on request.
                    handler.removeMessages(CoverListener.COVER_DO_GOT_SCREEN_ON);
                    handler.obtainMessage(CoverListener.COVER_DO_GOT_SCREEN_ON).sendToTarget();
                }
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
