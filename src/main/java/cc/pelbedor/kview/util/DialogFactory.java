/*
 * Both builders create an AlertDialog.Builder with the LightDialog style. getProgress differs only
 * by name, so callers set its content themselves.
 */
package cc.pelbedor.kview.util;

import android.app.AlertDialog;
import android.content.Context;

import cc.pelbedor.kview.mirror.R;

public final class DialogFactory {

    public static AlertDialog.Builder getAlert(Context context){
        return new AlertDialog.Builder(context,R.style.LightDialog);
    }

    public static AlertDialog.Builder getProgress(Context context){
        return new AlertDialog.Builder(context,R.style.LightDialog);
    }
}
