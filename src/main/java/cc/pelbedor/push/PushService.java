/*
 * Declares the push operations PushManager forwards to: debug and channel setup, registration,
 * tags, the registration id, a registration callback, and message handlers kept by class.
 */
package cc.pelbedor.push;

/**
 * Push api 接口
 *
 */
public interface PushService {

    void setDebug(boolean debug);

    void setChannel(String channel);

    void registerPush();

    void unRegisterPush();

    void addTag(String... tags);

    void removeTag(String... tags);

    String[] getTags();

    boolean isRegistered();

    String getId();

    void setCb(RegisterCallback cb);

    void addMsgHandler(MsgHandler handler);

    void delMsgHandler(Class<? extends MsgHandler> extraHandler);
}
