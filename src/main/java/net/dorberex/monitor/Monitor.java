/*
 * Common lifecycle for each monitor: set a listener, then start and stop it.
 */
package net.dorberex.monitor;

public interface Monitor {
	void setCb(Callback cb);
	void start();
	void stop();
}
