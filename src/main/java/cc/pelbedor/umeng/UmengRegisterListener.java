/*
 * Relays the agent's registration result to the owner's RegisterCallback, if one is set. It passes
 * the agent's current registration id first and the value the agent reported second.
 */
package cc.pelbedor.umeng;

import com.umeng.message.IUmengRegisterCallback;

import org.xutils.common.util.LogUtil;

final class UmengRegisterListener implements IUmengRegisterCallback {
    final UmengPushService owner;

    UmengRegisterListener(UmengPushService owner) {
        this.owner = owner;
    }

    @Override
    public void onRegistered(String registrationId) {
        if (owner.debugEnabled) {
            LogUtil.d("onRegistered --> id:" + owner.pushAgent.getRegistrationId() + ",msg:" + registrationId);
        }
        if (owner.callback != null) {
            owner.callback.onRegistered(owner.pushAgent.getRegistrationId(), registrationId);
        }
    }
}
