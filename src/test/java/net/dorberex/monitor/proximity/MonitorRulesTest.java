/*
 * Tests four device-side pieces of the monitor code under Robolectric: the proximity filter's
 * near/far decision, the battery monitor's percent reports, the phone monitor's call times, and
 * whether the cover checker's receivers stay balanced. ProximityFilter is used through static
 * calls, so its state carries across tests unless reset first. Each broadcast or call-state change
 * is followed by idling the main looper, so work queued there runs before the assertions read the
 * results.
 */
package net.dorberex.monitor.proximity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import net.dorberex.monitor.device.BatteryListener;
import net.dorberex.monitor.device.BatteryMonitor;
import net.dorberex.monitor.device.PhoneMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MonitorRulesTest {

    @Before
    public void setUp() {
        // Without this reset, the range seen in one test would change the first answers of the
        // next.
        ProximityFilter.reset();
    }

    @Test
    public void proximityNeedsTwoReadingsThenTellsNearFromFar() {
        // With no spread yet, two equal readings give -1. The 0 then becomes the low end and
        // returns 0, and 5 is now the high end and returns 10.
        assertEquals(-1, ProximityFilter.getProxmityRet(5f));
        assertEquals(-1, ProximityFilter.getProxmityRet(5f));
        assertEquals(0, ProximityFilter.getProxmityRet(0f));
        assertEquals(10, ProximityFilter.getProxmityRet(5f));
        // A reading between the two seen is neither; a new extreme moves the range.
        assertEquals(-1, ProximityFilter.getProxmityRet(3f));
        // At 8 the high end moves up from 5 to 8 and the reading counts as far. After that, 5 lies
        // inside 0..8 and returns -1.
        assertEquals(10, ProximityFilter.getProxmityRet(8f));
        assertEquals(-1, ProximityFilter.getProxmityRet(5f));
    }

    /**
     * Each callback is stored as "plugged:level" so the order and values of all reports can be
     * checked in one assertion.
     */
    static final class Battery implements BatteryListener {
        final List<String> changes = new ArrayList<>();

        @Override
        public void onBatteryPercentChanged(int plugged, int level) {
            changes.add(plugged + ":" + level);
        }
    }

    /**
     * The broadcast is sticky, so a receiver that registers later is still given the last values
     * sent.
     */
    private static void battery(Context app, int level, int scale, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Delivers the broadcast to registered receivers before the helper returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryReportsPercentOnlyWhenItChanges() {
        Context app = RuntimeEnvironment.getApplication();
        Battery listener = new Battery();
        BatteryMonitor monitor = new BatteryMonitor(app);
        monitor.setCb(listener);
        // Sent before start() so the monitor's first report comes from the sticky value. 45 of a
        // scale of 50 is expected as 90.
        battery(app, 45, 50, 0);
        monitor.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The same values again must add no report.
        battery(app, 45, 50, 0);
        // Only the plug state changes, so the report is expected with the same 90 percent.
        battery(app, 45, 50, BatteryManager.BATTERY_PLUGGED_AC);
        // With a scale of 0 the test expects the raw level, 7, to be reported.
        battery(app, 7, 0, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(List.of("0:90", "1:90", "1:7"), listener.changes);
    }

    @Test
    public void aMissedCallAfterAnAnsweredOneHasNoCallTime() throws InterruptedException {
        List<Integer> callTimes = new ArrayList<>();
        PhoneMonitor monitor = new PhoneMonitor(RuntimeEnvironment.getApplication());
        monitor.setCallback((slot, state, number, callTime) -> callTimes.add(callTime));
        // An answered call (ringing, off-hook, idle) is followed by a missed one (ringing, idle).
        // The callback fires once per state, so index 2 ends the first call and index 4 ends the
        // second.
        for (int state : new int[]{TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK,
                TelephonyManager.CALL_STATE_IDLE, TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE}) {
            // Lets a little time pass between states, so the answered call's time can be above
            // zero.
            Thread.sleep(5);
            monitor.onCallStateChanged(state, "5551234");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(callTimes.get(2) > 0);
        // The missed call must not take over the time measured for the answered one.
        assertEquals(0, (int) callTimes.get(4));
    }

    @Test
    public void theCoverCheckerStopsOnceWhateverCameBefore() {
        Application app = RuntimeEnvironment.getApplication();
        // The count of registered receivers before the checker is used is the baseline for the
        // final check.
        int registered = Shadows.shadowOf(app).getRegisteredReceivers().size();
        CoverChecker checker = CoverChecker.getInstance(app);
        // A stop before any start, and a second stop after one, must both leave the receiver count
        // where it began.
        checker.stop();
        checker.start();
        checker.stop();
        checker.stop();
        assertEquals(registered, Shadows.shadowOf(app).getRegisteredReceivers().size());
    }
}
