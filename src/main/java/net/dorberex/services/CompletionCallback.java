/*
 * Receives the outcome of a service command sent through ServiceCtl: whether it succeeded, and an
 * optional message.
 */
package net.dorberex.services;

public interface CompletionCallback {
    void onComplated(boolean success, String message);
}
