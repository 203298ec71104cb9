/*
 * Empty marker interface that every listener type here extends, so Monitor.setCb can accept any of
 * them.
 */
package net.dorberex.monitor;

public interface Callback {
}
