/*
 * An empty final class: it declares no fields or methods and cannot be subclassed.
 */
package net.dorberex.kvs;

public final class ReservedConstants {
}
