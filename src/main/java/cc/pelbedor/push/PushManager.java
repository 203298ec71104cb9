/*
 * Forwards push calls through static methods to the single PushService set by setPush. While none
 * is set, calls do nothing and getters return an empty array, an empty string or false. Message
 * handlers added before a service exists wait in msgHandlers, keyed by class in insertion order.
 * setPush moves them to the service and clears the map, and handlers added afterwards go straight
 * to the service.
 */
package cc.pelbedor.push;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * Push 代理
 *
 *
 */
public final class PushManager {
    static PushService currentPush;
    /**
     * A second handler of the same class replaces the first but keeps the first one's position in
     * the map.
     */
    static final Map<Class<? extends MsgHandler>, MsgHandler> msgHandlers = new LinkedHashMap<>();

    public static void setDebug(boolean debug) {
        if (currentPush != null) {
            currentPush.setDebug(debug);
        }
    }

    public static void setChannel(String channel) {
        if (currentPush != null) {
            currentPush.setChannel(channel);
        }
    }

    public static void registerPush() {
        if (currentPush != null) {
            currentPush.registerPush();
        }
    }

    public static void unRegisterPush() {
        if (currentPush != null) {
            currentPush.unRegisterPush();
        }
    }

    public static void addTag(String... tags) {
        if (currentPush != null) {
            currentPush.addTag(tags);
        }
    }

    public static void removeTag(String... tags) {
        if (currentPush != null) {
            currentPush.removeTag(tags);
        }
    }

    public static String[] getTags() {
        return currentPush != null ? currentPush.getTags() : new String[]{};
    }

    public static boolean isRegistered() {
        return currentPush != null && currentPush.isRegistered();
    }

    public static String getId() {
        return currentPush != null ? currentPush.getId() : "";
    }

    public void setCb(RegisterCallback cb) {
        if (currentPush != null) {
            currentPush.setCb(cb);
        }
    }

    /**
     * Only pending handlers are moved. Handlers already given to an earlier service stay with it.
     */
    public static void setPush(PushService pushService) {
        currentPush = pushService;
        if (msgHandlers.size() > 0) {
            for (MsgHandler handler : msgHandlers.values()) {
                pushService.addMsgHandler(handler);
            }
            msgHandlers.clear();
        }
    }

    /**
     * Handlers are handed over before registration starts.
     */
    public static void registerPush(PushService pushService) {
        setPush(pushService);
        registerPush();
    }

    public static void addMsgHandler(MsgHandler handler) {
        if (currentPush != null) {
            currentPush.addMsgHandler(handler);
        } else {
            msgHandlers.put(handler.getClass(), handler);
        }
    }

    public static void delMsgHandler(Class<? extends MsgHandler> handleClass) {
        if (currentPush != null) {
            currentPush.delMsgHandler(handleClass);
        } else {
            msgHandlers.remove(handleClass);
        }
    }

}
