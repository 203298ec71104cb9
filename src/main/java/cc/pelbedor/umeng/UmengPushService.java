/*
 * Implements PushService on the Umeng PushAgent for the given context. The constructor wires the
 * agent to this object's message, register and unregister listeners, which read msgHandlers,
 * callback and debugEnabled back from this instance. Registering enables the agent and
 * unregistering disables it. getId returns the registration id only while the agent is both
 * enabled and registered.
 */
package cc.pelbedor.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.PushAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

import cc.pelbedor.push.MsgHandler;
import cc.pelbedor.push.PushService;
import cc.pelbedor.push.RegisterCallback;

/**
 *
 * Umeng 实现类
 *
 *
 */
public final class UmengPushService implements PushService {
    /**
     * Keyed by handler class, so there is at most one handler per class; UmengMessageListener
     * walks it in insertion order.
     */
    final Map<Class<? extends MsgHandler>, MsgHandler> msgHandlers = new LinkedHashMap<>();
    final PushAgent pushAgent;
    RegisterCallback callback;
    /**
     * Gates this package's log output; setDebug also passes the value to the agent.
     */
    boolean debugEnabled;

    public UmengPushService(Context context) {
        pushAgent = PushAgent.getInstance(context);
        pushAgent.setDebugMode(true);
        pushAgent.setMessageHandler(new UmengMessageListener(this));
        pushAgent.setRegisterCallback(new UmengRegisterListener(this));
        pushAgent.setUnregisterCallback(new UmengUnregisterListener(this));
    }

    /**
     * A null or empty channel leaves the agent's channel unchanged.
     */
    public UmengPushService(Context context, String key, String secret, String channel) {
        this(context);
        pushAgent.setAppkeyAndSecret(key, secret);
        if (!TextUtils.isEmpty(channel)) {
            pushAgent.setMessageChannel(channel);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        debugEnabled = debug;
        pushAgent.setDebugMode(debug);
    }

    @Override
    public void setChannel(String channel) {
        if (debugEnabled) {
            LogUtil.d("setChannel --> channel:" + channel);
        }
        if (!TextUtils.isEmpty(channel)) {
            pushAgent.setMessageChannel(channel);
        }
    }

    @Override
    public void registerPush() {
        if (debugEnabled) {
            LogUtil.d("registerPush --> isEnabled:" + pushAgent.isEnabled() + ",isRegistered:" + pushAgent.isRegistered());
        }
        pushAgent.enable();
    }

    @Override
    public void unRegisterPush() {
        if (debugEnabled) {
            LogUtil.d("unRegisterPush --> isEnabled:" + pushAgent.isEnabled() + ",isRegistered:" + pushAgent.isRegistered());
        }
        pushAgent.disable();
    }

    @Override
    public void addTag(String... tags) {
    }

    @Override
    public void removeTag(String... tags) {
    }

    @Override
    public String[] getTags() {
        return new String[0];
    }

    @Override
    public boolean isRegistered() {
        return pushAgent.isRegistered();
    }

    @Override
    public String getId() {
        if (debugEnabled) {
            LogUtil.d("getId --> isEnabled:" + pushAgent.isEnabled() + ",isRegistered:" + pushAgent.isRegistered());
        }
        // If either check fails the result is an empty string, so callers cannot tell a disabled
        // agent from an unregistered one.
        if (pushAgent.isEnabled() && pushAgent.isRegistered()) {
            if (debugEnabled) {
                LogUtil.d("getId --> id:" + pushAgent.getRegistrationId());
            }
            return pushAgent.getRegistrationId();
        } else {
            return "";
        }
    }

    @Override
    public void setCb(RegisterCallback cb) {
        this.callback = cb;
    }

    @Override
    public void addMsgHandler(MsgHandler extraHandler) {
        // Removing first moves a re-added class to the end of the order, whereas a plain put on a
        // LinkedHashMap would keep the old position.
        delMsgHandler(extraHandler.getClass());
        msgHandlers.put(extraHandler.getClass(), extraHandler);
    }

    @Override
    public void delMsgHandler(Class<? extends MsgHandler> extraHandler) {
        if (msgHandlers.containsKey(extraHandler)) {
            msgHandlers.remove(extraHandler);
        }
    }

}
