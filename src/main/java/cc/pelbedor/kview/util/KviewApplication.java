/*
 * Records main-thread handles when the application is created. The instance, thread, thread id, a
 * Handler and the main Looper are kept in static fields so any code can look them up. Before
 * onCreate runs, the getters return null and the id reads -1.
 */
package cc.pelbedor.kview.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class KviewApplication extends Application {
    private static KviewApplication application;
    private static Thread mainThread;
    private static int mainThreadId = -1;
    private static Handler mainThreadHandler;
    private static Looper mainThreadLooper;

    public static KviewApplication getApplication() {
        return application;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    // An instance method: Context declares getMainThreadHandler(), which this answers.
    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static Looper getMainThreadLooper() {
        return mainThreadLooper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application=this;
        mainThreadId = android.os.Process.myTid();
        mainThread = Thread.currentThread();
        // new Handler() binds to the calling thread's looper. Application.onCreate runs on the
        // main thread, so this handler posts there.
        mainThreadHandler = new Handler();
        mainThreadLooper = getMainLooper();
    }
}
