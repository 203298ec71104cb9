/*
 * Base class for detecting a cover and reporting it to a CoverListener through a Handler.
 * getInstance tries each registered subclass in order and returns the first one that can be
 * created and reports isSupported; otherwise it returns null. start creates the handler on the
 * calling thread's looper and then calls startDetection. Subclasses call notifyCoverOpened or
 * notifyCoverClosed, which replace any pending open or close message so only the latest is
 * delivered, and handleMessage turns messages into listener calls. stop discards pending messages,
 * drops the handler and then calls stopDetection.
 */
package net.dorberex.monitor.proximity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

import net.dorberex.monitor.Callback;
import net.dorberex.monitor.Monitor;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public abstract class CoverChecker implements Handler.Callback, Monitor {

    /**
     * Candidate subclasses in priority order. Each needs a no-argument constructor that
     * newInstance can reach.
     */
    private final static List<Class<? extends CoverChecker>> checkerClasses = new LinkedList<>();
    /**
     * Null before start and after stop. The notify methods need it to be non-null.
     */
    Handler handler;
    private CoverListener listener;

    static {
        checkerClasses.add(SensorCoverChecker.class);
    }

    private Context context;

    protected CoverChecker(){

    }

    public static CoverChecker getInstance(Context context) {
        for (Class<? extends CoverChecker> checkerClass : checkerClasses) {

            CoverChecker checker;
            try {
                checker = checkerClass.newInstance();
                if (checker == null) continue;
            } catch (Exception e) {
                // Any failure to construct a candidate moves on to the next one.
                LogUtil.w(checkerClass.getSimpleName() + ":" + e.getMessage());
                continue;
            }
			// The context is set before isSupported, so a subclass can use getContext there.
			checker.setContext(context);
            if (checker.isSupported()) {
                LogUtil.d("checker:" + checker.getClass().getSimpleName());
                return checker;
            }
        }

        LogUtil.w("no checker isSupported.");
        return null;
    }

    public abstract boolean isSupported();

    protected abstract void startDetection();
    protected abstract void stopDetection();

    /**
     * Both kinds are removed first, so only the newest of open and close stays queued. For
     * example, a close followed by an open before the looper runs delivers only the open.
     */
    protected final void notifyCoverOpened(){
        handler.removeMessages(CoverListener.COVER_OPEN);
        handler.removeMessages(CoverListener.COVER_CLOSE);
        handler.obtainMessage(CoverListener.COVER_OPEN).sendToTarget();
    }

    protected final void notifyCoverClosed(){
        handler.removeMessages(CoverListener.COVER_OPEN);
        handler.removeMessages(CoverListener.COVER_CLOSE);
        handler.obtainMessage(CoverListener.COVER_CLOSE).sendToTarget();
    }

    /**
     * Falls back to x.app() when no context was set.
     */
    public Context getContext() {
        if(context == null){
            context = x.app();
        }
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;

        // Without a listener, messages are dropped and false is returned.
        if(listener == null) return false;

        switch (msg.what){
            case CoverListener.COVER_OPEN:
                LogUtil.d("onCoverOpened");
                listener.onCoverOpened();
                result = true;
                break;

            case CoverListener.COVER_CLOSE:
                LogUtil.d("onCoverClosed");
                // Any open or close still queued is discarded, so none is delivered after this
                // close.
                handler.removeMessages(CoverListener.COVER_OPEN);
                handler.removeMessages(CoverListener.COVER_CLOSE);
                listener.onCoverClosed();
                result = true;
                break;
            // SensorCoverChecker sends this message directly through handler rather than through a
            // notify method.
            case CoverListener.COVER_DO_GOT_SCREEN_ON:
                LogUtil.d("doTurnOnScreen");
                listener.doTurnOnScreen();
				result = true;
                break;
        }

        return result;
    }

    /**
     * Does the same as setCb but without the cast.
     */
    public void setCallback(CoverListener callback) {
        listener = callback;
    }

    @Override
    public void setCb(Callback cb) {
        listener = (CoverListener) cb;
    }

    @Override
    public final void start() {
        // Handler(Callback) binds to the current thread's looper, so start must run on a thread
        // that has one.
        if(handler == null)
            handler = new Handler(this);
        startDetection();
    }

    @Override
    public final void stop() {
        // Drops every pending message for this handler before releasing it.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopDetection();
    }
}
