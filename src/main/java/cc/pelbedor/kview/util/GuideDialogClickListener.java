/*
 * Routes guide dialog clicks by view id. The positive button confirms, the negative button cancels
 * and the image calls next, each on the dialog's GuideListener; other ids are ignored.
 */
package cc.pelbedor.kview.util;

import android.view.View;

import cc.pelbedor.kview.mirror.R;

final class GuideDialogClickListener implements View.OnClickListener {
    final GuideDialog dialog;

    GuideDialogClickListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (v.getId()== R.id.guide_btnPositive){
            dialog.listener.doConfirm();
        }else if (v.getId()== R.id.guide_btnNegative){
            dialog.listener.doCancel();
        }else if (v.getId()== R.id.guide_item_image){
            dialog.listener.doNext();
        }
    }
}
