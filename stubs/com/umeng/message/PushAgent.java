/*
 * Stand-in for the Umeng push SDK's agent, one per process. There is no push server here:
 * enabling registers this device under an id generated on the device and calls the register
 * callback; disabling calls the unregister callback. Messages reach the handler through
 * getMessageHandler(), as the SDK's receiver would hand them on.
 */
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private IUmengRegisterCallback registerCallback;
    private IUmengUnregisterCallback unregisterCallback;
    private String registrationId = "";
    private boolean enabled;
    boolean debugMode;
    String appKey;
    String secret;
    String channel;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setRegisterCallback(IUmengRegisterCallback callback) {
        registerCallback = callback;
    }

    public void setUnregisterCallback(IUmengUnregisterCallback callback) {
        unregisterCallback = callback;
    }

    public void setAppkeyAndSecret(String key, String secret) {
        this.appKey = key;
        this.secret = secret;
    }

    public void setMessageChannel(String channel) {
        this.channel = channel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return registrationId.length() > 0;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void enable() {
        enabled = true;
        if (!isRegistered()) registrationId = UUID.randomUUID().toString().replace("-", "");
        if (registerCallback != null) registerCallback.onRegistered(registrationId);
    }

    public void disable() {
        enabled = false;
        if (unregisterCallback != null) unregisterCallback.onUnregistered(registrationId);
    }
}
