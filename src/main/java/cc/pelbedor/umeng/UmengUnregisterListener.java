/*
 * Relays the agent's unregistration message to the owner's RegisterCallback when one is set,
 * logging it first if the owner's debug flag is on.
 */
package cc.pelbedor.umeng;

import com.umeng.message.IUmengUnregisterCallback;

import org.xutils.common.util.LogUtil;

final class UmengUnregisterListener implements IUmengUnregisterCallback {
    final UmengPushService owner;

    UmengUnregisterListener(UmengPushService owner) {
        this.owner = owner;
    }

    @Override
    public void onUnregistered(String s) {
        if (owner.debugEnabled) {
            LogUtil.d("onUnregistered --> msg:" + s);
        }
        if (owner.callback != null) {
            owner.callback.onUnRegistered(s);
        }
    }
}
