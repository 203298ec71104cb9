/*
 * Shows a guide dialog in the guide_dialog style. Its two buttons and its image share one click
 * listener, which forwards each tap to the GuideListener given through setClicklistener.
 * setClicklistener must be called before the user can tap, because a click calls the listener
 * directly.
 */
package cc.pelbedor.kview.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.pelbedor.kview.mirror.R;

public final class GuideDialog extends Dialog {
    private Context context;

    GuideListener listener;

    public GuideDialog(Context context) {
        super(context,R.style.guide_dialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater=LayoutInflater.from(this.context);
        // The view is inflated without a parent and then set as the dialog's content.
        View view=inflater.inflate(R.layout.layout_guidedialog,null);
        this.setContentView(view);
        TextView btnPositive=(TextView)view.findViewById(R.id.guide_btnPositive);
        TextView btnNegative=(TextView)view.findViewById(R.id.guide_btnNegative);
        ImageView itemImage=(ImageView) view.findViewById(R.id.guide_item_image);
        // One listener instance serves all three views and tells them apart by view id.
        GuideDialogClickListener guideDialogClickListener= new GuideDialogClickListener(this);
        btnPositive.setOnClickListener(guideDialogClickListener);
        btnNegative.setOnClickListener(guideDialogClickListener);
        itemImage.setOnClickListener(guideDialogClickListener);
    }
    public void setClicklistener( GuideListener listener){
        this.listener=listener;
    }

}
