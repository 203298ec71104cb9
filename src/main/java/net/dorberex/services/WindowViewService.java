/*
 * Hosts one CoverController and drives it from start commands. The start, stop and restart actions
 * call the matching controller method and reply through ServiceCtl.sendResult. A null intent, an
 * empty action or an unknown action falls back to starting the controller, and the stop action
 * also stops the service. onDestroy stops the controller.
 */
package net.dorberex.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import org.xutils.common.util.LogUtil;

public class WindowViewService extends Service {
    private CoverController controller;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so repeated start commands reuse the same controller.
        controller = new CoverController(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean retry;
        boolean isStoped=false;
        // retry marks every path other than start and restart; after the switch it either starts
        // the controller or, for stop, ends the service.
        retry = (intent == null || TextUtils.isEmpty(intent.getAction()));
        if (!retry) {
            String action = intent.getAction();
            String tag = intent.getStringExtra("tag");
            LogUtil.d("onStartCommand:" + action + ",true");
            switch (action) {
                case "cc.pelbedor.kview.ACTION_START": {
                    controller.start();
                    LogUtil.d("onStartCommand:" + tag + ",true");
                    ServiceCtl.sendResult(this, tag, "cc.pelbedor.kview.ACTION_START");
                    break;
                }
                case "cc.pelbedor.kview.ACTION_STOP": {
                    controller.stop();
                    LogUtil.d("onStartCommand:" + tag + ",true");
                    ServiceCtl.sendResult(this, tag, "cc.pelbedor.kview.ACTION_STOP");
                    isStoped=true;
                    retry = true;
                    break;
                }
                case "cc.pelbedor.kview.ACTION_RESTART": {
                    controller.restart();
                    LogUtil.d("onStartCommand:" + tag + ",true");
                    ServiceCtl.sendResult(this, tag, "cc.pelbedor.kview.ACTION_RESTART");
                    break;
                }
                default:
                    retry = true;
                    break;
            }
        }
        if (retry) {
            if (isStoped) {
                stopSelf();
            } else {
                controller.start();
            }
        }
        // Service's default onStartCommand returns START_STICKY or its compatibility variant, so
        // the system may recreate the service with a null intent, which the retry path turns into
        // a controller start.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

}
