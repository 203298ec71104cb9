/*
 * Result handler for a skin the user picks. On success it saves the skin as current, restarts the
 * service, shows a success toast and logs a stats event. On failure it shows a toast with the
 * error message on a second line and logs a failure event.
 */
package cc.pelbedor.kview.skins;

import android.app.Activity;
import android.widget.Toast;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.stats.StatsManager;

import net.dorberex.services.ServiceCtl;

final class SkinApplyCallback implements SkinSetListener{
    final Activity activity;
    final CompletionListener callback;

    SkinApplyCallback(Activity activity, final CompletionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSkinSetted(SkinInfo skin, boolean isSuccess, String message) {
        if (isSuccess) {
            SkinManager.setCurrentSkinID(skin.getId());
            Toast.makeText(activity, activity.getString(R.string.skin_set_success, skin.getName()), Toast.LENGTH_SHORT).show();
            ServiceCtl.start(activity, "cc.pelbedor.kview.ACTION_RESTART");
            StatsManager.onEvent("theme_apply_success");
        } else {
            Toast.makeText(activity, activity.getString(R.string.skin_set_fail, skin.getName()) + "\n" + message, Toast.LENGTH_SHORT).show();
            StatsManager.onEvent("theme_apply_fail");
        }
        // This runs after either branch, so the listener hears of success and failure alike once
        // the toast and stats event are done.
        if (callback != null)
            callback.onComplated(isSuccess);
    }
}
