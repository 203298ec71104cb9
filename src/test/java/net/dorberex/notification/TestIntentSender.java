package net.dorberex.notification;

import android.content.IntentSender;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric keeps no creator for an IntentSender (its getCachedInfo() is null), so the
 * system's answer is given here: every PendingIntent in these tests is made by the app itself.
 */
@Implements(IntentSender.class)
public class TestIntentSender {
    @Implementation
    protected String getCreatorPackage() {
        return RuntimeEnvironment.getApplication().getPackageName();
    }
}
