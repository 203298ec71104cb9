/*
 * Forwards statistics calls through static methods to one StatsService, and ignores every call
 * until registerStatic supplies one.
 */
package cc.pelbedor.stats;

/**
 *
 * 统计代理
 *
 *
 */
public final class StatsManager {
    private static StatsService delegate;

    /**
     * A null argument is ignored, so once a service is set it can be replaced but not cleared.
     */
    public static void registerStatic(StatsService delegate) {
        if (delegate != null) {
            StatsManager.delegate = delegate;
        }
    }

    public static void onEvent(String event) {
        if (delegate != null) {
            delegate.onEvent(event);
        }
    }

    public static void onPageStart(String label) {
        if (delegate != null) {
            delegate.onPageStart(label);
        }
    }

    public static void onPageEnd(String lable) {
        if (delegate != null) {
            delegate.onPageEnd(lable);
        }
    }

    public static void onResume() {
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public static void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    public static void enable() {
        if (delegate != null) {
            delegate.enable();
        }
    }

    public static void disable() {
        if (delegate != null) {
            delegate.disable();
        }
    }

}
