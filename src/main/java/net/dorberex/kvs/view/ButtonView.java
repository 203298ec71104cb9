/*
 * Supplies a plain Android Button as this widget's view; applyConfig is empty, so nothing from the
 * spec is applied to the button here.
 */
package net.dorberex.kvs.view;

import android.view.View;
import android.widget.Button;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

public final class ButtonView extends BaseWidget {

	public ButtonView(PageHost window, WidgetSpec config) {
		super(window, config);
	}
	
	@Override
	protected final View createView() {
		return new Button(getContext());
	}

	@Override
	protected final void applyConfig() {
		
	}

}
