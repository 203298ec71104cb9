/*
 * Callbacks for the guide dialog's confirm, cancel and next actions.
 */
package cc.pelbedor.kview.util;

public interface GuideListener {
     void doConfirm();
     void doCancel();
     void doNext();
}
