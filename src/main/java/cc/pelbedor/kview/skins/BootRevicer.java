package cc.pelbedor.kview.skins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootRevicer extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Restarts the skin service only when the ServiceStarted flag is set. No completion
        // listener is attached. A receiver's context may not register receivers, which
        // ServiceCtl does, so the application context is handed on.
        if(SkinManager.serviceEnabled())
            SkinManager.startService(context.getApplicationContext(), null);
    }
}
