/*
 * Hands each incoming Umeng message to the owner's handlers in the order they were added, stopping
 * at the first that returns true.
 */
package cc.pelbedor.umeng;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;

import org.xutils.common.util.LogUtil;

import cc.pelbedor.push.MsgHandler;

final class UmengMessageListener extends UmengMessageHandler {
    final UmengPushService owner;

    UmengMessageListener(UmengPushService owner) {
        this.owner = owner;
    }

    @Override
    public void dealWithCustomMessage(Context context, com.umeng.message.a.a uMessage) {
        if (owner.debugEnabled) {
            LogUtil.d(uMessage.getRaw().toString());
        }
        // The owner's map is read on every message, so handlers added or removed later take effect
        // at once.
        for (final MsgHandler handler : owner.msgHandlers.values()) {
            if (handler.handleMsg(uMessage.n)) {
                return;
            }
        }
    }

    @Override
    public void dealWithNotificationMessage(Context context, com.umeng.message.a.a uMessage) {
        if (owner.debugEnabled) {
            LogUtil.d(uMessage.getRaw().toString());
        }
        for (final MsgHandler handler : owner.msgHandlers.values()) {
            if (handler.handleMsg(uMessage.n)) {
                return;
            }
        }
        // Only a notification that no handler takes falls back to the library's default handling;
        // custom messages get no such fallback.
        super.dealWithNotificationMessage(context, uMessage);
    }
}
