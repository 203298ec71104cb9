/*
 * Fetches version data over HTTP for the default updater and hands the reply to
 * VersionResultCallback. The endpoint name comes from the UPDATER_API manifest meta-data and falls
 * back to "version". Both the endpoint name and the installed versionCode are cached in static
 * fields after the first lookup, so later calls skip the PackageManager.
 */
package cc.pelbedor.updater.defautImpl;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cc.pelbedor.http.HttpClient;
import cc.pelbedor.updater.UpdateCallback;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

final class DefaultUpdateChecker {

    private static String apiName=null;

    private static int versionCode = -1;

    static int getVersionCode() {
        // -1 means not yet read. A failed lookup caches 0, so it is not retried, and every server
        // code above 0 then counts as newer.
        if (versionCode == -1) {
            //获取versionCode
            try {
                PackageManager pm = x.app().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(x.app().getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = 0;
            }
        }

        return versionCode;
    }

    private static String buildUrl() {
        if (apiName == null) {
            try {
                PackageManager pm = x.app().getPackageManager();
                // Without GET_META_DATA, metaData is null.
                ApplicationInfo appInfo = pm.getApplicationInfo(x.app().getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    apiName = appInfo.metaData.getString("UPDATER_API");
                }
            }catch (PackageManager.NameNotFoundException e){
                LogUtil.w(e.getMessage());
            }
        }
        // Covers both a missing meta-data key and a failed lookup. The fallback name is cached
        // like a real one.
        if (apiName==null){
            apiName="version";
        }
        // The current time in milliseconds is appended as the query string, so each request URL is
        // distinct.
        return "https://sapi.appvendor.example/updater//"+apiName+"?" + System.currentTimeMillis();
    }

    public static void checkUpdate(UpdateCallback callback) {
        HttpClient.get(buildUrl(), UpdateData.class, new VersionResultCallback(callback), false);
    }
}
