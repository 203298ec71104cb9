/*
 * Forwards a ViewWidget view's attach and detach events, setting the widget's attached flag first
 * so the onAttached() and onDetached() hooks already see the new state.
 */
package net.dorberex.kvs.view;

import android.view.View;

final class ViewAttachListener implements View.OnAttachStateChangeListener {
    final ViewWidget widget;

    public final void onViewAttachedToWindow(View view) {
        this.widget.attached = true;
        this.widget.onAttached();
    }

    public final void onViewDetachedFromWindow(View view) {
        this.widget.attached = false;
        this.widget.onDetached();
    }

    ViewAttachListener(ViewWidget w) {

        widget = w;
    }
}
