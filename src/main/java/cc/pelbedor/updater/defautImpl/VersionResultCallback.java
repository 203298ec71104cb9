/*
 * Turns HttpClient's result for the version request into an UpdateCallback call. On RET_SUCCESS
 * with a parsed body, it compares the server's versions with the installed versionCode. If an
 * update applies, it copies the fields into an UpdateInfo and calls onNewVersion; every other
 * outcome goes to onVersionCheckFail.
 */
package cc.pelbedor.updater.defautImpl;

import cc.pelbedor.http.HttpClient;
import cc.pelbedor.http.ResultCallback;
import cc.pelbedor.updater.UpdateCallback;
import cc.pelbedor.updater.UpdateInfo;

import org.xutils.common.util.LogUtil;

final class VersionResultCallback implements ResultCallback<UpdateData> {

    VersionResultCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    final UpdateCallback callback;

    @Override
    public final void onComplated(int ret, String msg, UpdateData result, String rawText) {
        LogUtil.d("ret:" + ret);
        LogUtil.d("msg:" + msg);
        LogUtil.d("rawText:" + rawText);

        // Only RET_SUCCESS is examined further; any other code is passed to onVersionCheckFail
        // unchanged.
        switch (ret) {
            case HttpClient.RET_SUCCESS: {

                boolean newVersionValue = false;
                if (result != null) {
                    int versionCode = DefaultUpdateChecker.getVersionCode();


                    // An update is offered only when the server code exceeds the installed one. If
                    // code1 or code2 is positive, the installed version must also lie in [code1,
                    // code2], inclusive. Example: installed 5 and code 8; a range of 3..6
                    // qualifies, 6..9 does not, and code1 = code2 = 0 skips the range check.
                    if (result.getCode() > versionCode) {
                        if (result.getCode1() > 0 || result.getCode2() > 0) {
                            if (result.getCode1() <= versionCode && result.getCode2() >= versionCode) {
                                newVersionValue = true;
                            }
                        } else {
                            newVersionValue = true;
                        }
                    }
                }

                if (newVersionValue) {

                    // result is non-null here, because newVersionValue can only become true inside
                    // the null check.
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.link = result.getLink();
                    updateInfo.summary = result.getSummary();
                    updateInfo.type = result.getType();
                    updateInfo.url = result.getUrl();
                    updateInfo.name = result.getName();

                    callback.onNewVersion(updateInfo);
                }else {
                    // A null result and a result with no applicable version both report
                    // RET_SUCCESS here.
                    callback.onVersionCheckFail(HttpClient.RET_SUCCESS,msg,rawText);
                }
                break;
            }

            default:
                callback.onVersionCheckFail(ret,msg,rawText);
                break;
        }
    }

}
