/*
 * Declares one push message handler that reports whether it consumed the message.
 */
package cc.pelbedor.push;

/**
 *
 * 用来处理消息，handleMsg会依次被执行，第一个返回true后跳出
 *
 *
 */
public interface MsgHandler {

    boolean handleMsg(String msg);
}
