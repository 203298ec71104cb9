package cc.pelbedor.kview.util;

import android.app.AlertDialog;
import android.content.Context;

import cc.pelbedor.kview.mirror.R;

/**
 * Both methods return the same builder styled with LightDialog. getProgress adds no progress view,
 * so callers set the content and show it.
 */
public final class DialogFactory {

    public static AlertDialog.Builder getAlert(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.LightDialog);
        return builder;
    }

    public static AlertDialog.Builder getProgress(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.LightDialog );
        return builder;
    }
}
