/*
 * Receives a request's final code, message, parsed object and raw response string.
 */
package cc.pelbedor.http;

public interface ResultCallback<T> {
    void onComplated(int retCode, String retMsg, T result, String data);
}
