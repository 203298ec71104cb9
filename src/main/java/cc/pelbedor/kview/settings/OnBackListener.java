/*
 * Callback a BaseFragment stores through setOnBackStackListener; onBack takes no arguments.
 */
package cc.pelbedor.kview.settings;

public interface OnBackListener {
	void onBack();
}
