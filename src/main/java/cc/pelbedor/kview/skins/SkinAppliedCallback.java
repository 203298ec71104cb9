/*
 * Quiet result handler for applying the default skin: on success it saves the skin ID as current
 * and restarts the service through ServiceCtl, and failures are ignored.
 */
package cc.pelbedor.kview.skins;

import android.app.Activity;

import net.dorberex.services.ServiceCtl;

final class SkinAppliedCallback implements SkinSetListener {
    final Activity activity;

    SkinAppliedCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSkinSetted(SkinInfo skin, boolean isSuccess, String message) {
        if (isSuccess) {
            SkinManager.setCurrentSkinID(skin.getId());
            ServiceCtl.start(activity, "cc.pelbedor.kview.ACTION_RESTART");
        }
    }
}
