/*
 * Static facade over one Updater that is installed through setUpdater. checkUpdate forwards to
 * that Updater, so setUpdater must be called first. openWeb opens a non-empty URL in a viewer
 * activity from the application context and shows a toast if starting it throws.
 */
package cc.pelbedor.updater;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import org.xutils.x;

public final class UpdateChecker {

    private static Updater updater;

    public static void checkUpdate(UpdateCallback callback) {
        updater.checkUpdate(callback);
    }

    public static void openWeb(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The new-task flag is required because the activity is started from the
                // application context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                x.app().startActivity(intent);
            }
        } catch (Exception ex) {
            Toast.makeText(x.app(),"打开失败\n"+ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    public static void setUpdater(Updater updater) {
        UpdateChecker.updater = updater;
    }
}
