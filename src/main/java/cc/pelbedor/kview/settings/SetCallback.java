/*
 * Handles the result of applying a skin. On success it stores the skin's id as current, starts the
 * restart action through ServiceCtl and rebinds the owner's grid to its skins list. On failure
 * nothing happens and errorMessage is ignored.
 */
package cc.pelbedor.kview.settings;

import cc.pelbedor.kview.skins.SkinInfo;
import cc.pelbedor.kview.skins.SkinManager;
import cc.pelbedor.kview.skins.SkinSetListener;

import net.dorberex.services.ServiceCtl;

import org.xutils.x;

final class SetCallback implements SkinSetListener {
    final SkinGridFragment owner;

    SetCallback(SkinGridFragment owner) {
        this.owner = owner;
    }

    public void onSkinSetted(SkinInfo skin, boolean success, String errorMessage) {
        if (success) {
            SkinManager.setCurrentSkinID(skin.getId());
            ServiceCtl.start(x.app(), "cc.pelbedor.kview.ACTION_RESTART");
            this.owner.adapter.setData(this.owner.skins);
        }
    }
}
