/*
 * Provides a static beginDelayedTransition that takes a view root and does nothing.
 */
package android.support.v7.c;

import android.view.ViewGroup;

public final class a {
    public static void beginDelayedTransition(ViewGroup sceneRoot) {
    }
}
