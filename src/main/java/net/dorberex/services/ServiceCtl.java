/*
 * Sends a command to WindowViewService and, when given a callback and a non-empty tag, waits for
 * the service's reply. Each start call makes a fresh ServiceCtl that registers itself for
 * broadcasts on the command's action and posts a timeout message; a matching reply posts the same
 * message at once. handleMessage handles whichever comes first on the main looper, unregisters the
 * receiver and calls the callback once. The service answers through sendResult, which echoes the
 * tag with success set to true.
 */
package net.dorberex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.xutils.common.util.LogUtil;

public class ServiceCtl extends BroadcastReceiver implements Handler.Callback {

    /**
     * The timeout and the reply share this what value, which lets handleMessage cancel the other
     * one with removeMessages.
     */
    private final int messageWhat = 101;
    private Context context;
    private CompletionCallback callback;
    private String tag;
    private String action;
    private int timeout;
    private Handler handler;
    private boolean success = false;
    private String message = "";

    private ServiceCtl(Context context, String tag, String action, int timeout, CompletionCallback callback) {
        // Bound to the main looper, so the callback runs on the main thread.
        handler = new Handler(context.getMainLooper(), this);
        this.context = context;
        this.tag = tag;
        this.action = action;
        this.callback = callback;
        this.timeout = timeout;
    }

    protected static void sendResult(Context context, String tag, String action) {
        // Nothing is sent without both a tag and an action, so a start with an empty tag gets no
        // reply.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(action)) {
            LogUtil.d("report:" + tag + ",true");
            context.sendBroadcast(new Intent(action).putExtra("tag", tag).putExtra("success", true));
        }
    }

    public static void start(Context context, String action) {
        // With no callback and an empty tag, the command is sent but no receiver or timeout is set
        // up.
        start(context, action, 0, null, "");
    }

    public static void start(Context context, String action, int timeout, CompletionCallback callback) {
        // Every call through this overload uses the same fixed default tag.
        start(context, action, timeout, callback, "helloWorld.");
    }

    public static void start(Context context, String action, int timeout, CompletionCallback callback, String tag) {
        ServiceCtl reg = new ServiceCtl(context, tag, action, timeout, callback);
        // A reply is awaited only when there is a callback and a tag; otherwise the command is
        // just sent.
        if (reg.callback != null && !TextUtils.isEmpty(reg.tag)) {
            reg.context.registerReceiver(reg, new IntentFilter(reg.action));
            reg.success = false;
            reg.message = "";
            // Example: startService passes 3000, so without a matching reply the callback gets
            // (false, "") after 3 seconds.
            reg.handler.sendEmptyMessageDelayed(reg.messageWhat, reg.timeout);
        }
        // The tag travels with the command so the service can echo it in its reply.
        reg.context.startService(new Intent(reg.context, WindowViewService.class).setAction(reg.action).putExtra("tag", reg.tag));
    }

    public static void startService(Context context, CompletionCallback callback) {
        start(context, "cc.pelbedor.kview.ACTION_START", 3000, callback);
    }

    public static boolean started() {
        return CoverController.isStarted;
    }

    public static void stopService(Context context, CompletionCallback callback) {
        start(context, "cc.pelbedor.kview.ACTION_STOP", 3000, callback);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == messageWhat) {
            // Removing the other queued message before unregistering keeps the callback from
            // running twice; for example, a reply at 200 ms removes the pending 3000 ms timeout.
            handler.removeMessages(messageWhat);
            context.unregisterReceiver(this);
            callback.onComplated(success, message);
            LogUtil.d("call:" + tag + "," + success);
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String vtag = intent.getStringExtra("tag");
        success = intent.getBooleanExtra("success", false);
        LogUtil.d("onReceive:" + vtag + "," + tag + "," + success);
        // Only a reply that echoes this instance's tag completes the wait.
        if (!TextUtils.isEmpty(vtag) && vtag.equals(tag)) {
            // sendResult puts no message extra, so a reply from it yields null here.
            message = intent.getStringExtra("message");
            handler.sendEmptyMessage(messageWhat);
        }
    }
}
