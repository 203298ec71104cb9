/*
 * Forwards a BaseWidget view's attach and detach events to the widget's onAttached() and
 * onDetached() hooks; BaseWidget's constructor registers it.
 */
package net.dorberex.kvs.view;

import android.view.View;

final class AttachStateListener implements View.OnAttachStateChangeListener {
    final BaseWidget widget;

    public final void onViewAttachedToWindow(View view) {
        this.widget.onAttached();
    }

    public final void onViewDetachedFromWindow(View view) {
        this.widget.onDetached();
    }

    AttachStateListener(BaseWidget w) {

        widget = w;
    }
}
