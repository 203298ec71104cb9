/*
 * Stores one boolean guide flag in the private GUID_SETTINGS preferences. It reads false until
 * set, and writes go through apply, so they are saved asynchronously.
 */
package cc.pelbedor.kview.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

public final class GuideSettings {
    private static SharedPreferences getPreferences() {
        return x.app().getSharedPreferences("GUID_SETTINGS", Context.MODE_PRIVATE);
    }

    public static void setGuideDialog(boolean value) {
        getPreferences().edit().putBoolean("GuideDialogs", value).apply();
    }

    public static boolean getGuideDialog() {
        return getPreferences().getBoolean("GuideDialogs", false);
    }

}
