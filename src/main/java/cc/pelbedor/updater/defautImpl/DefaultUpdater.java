/*
 * Default Updater. Checking delegates to DefaultUpdateChecker's HTTP lookup; downloadUpdate
 * ignores its argument and only shows a toast saying direct APK download is not supported.
 */
package cc.pelbedor.updater.defautImpl;

import android.widget.Toast;

import cc.pelbedor.updater.Download;
import cc.pelbedor.updater.Updater;
import cc.pelbedor.updater.UpdateCallback;

import org.xutils.x;

public final class DefaultUpdater implements Updater {
    @Override
    public final void checkUpdate(UpdateCallback callback) {
        DefaultUpdateChecker.checkUpdate(callback);
    }

    @Override
    public final void downloadUpdate(Download download) {
        Toast.makeText(x.app(),"暂时不支持直接下载更新Apk包",Toast.LENGTH_SHORT).show();
    }
}
