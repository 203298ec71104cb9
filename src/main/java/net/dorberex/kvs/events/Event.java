/*
 * Runtime annotation for types that carries one call string, which code can read through
 * reflection.
 */
package net.dorberex.kvs.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 事件 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Event {
	String call();
}
