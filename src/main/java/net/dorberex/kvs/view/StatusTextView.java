/*
 * The spec text is split on bars into values with index 0 applied, and each phone status update
 * then selects the value whose position equals the call state number.
 */
package net.dorberex.kvs.view;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.PhoneStatus;
import net.dorberex.kvs.PhoneStatusListener;
import net.dorberex.kvs.WidgetSpec;

public final class StatusTextView extends StatefulTextWidget implements PhoneStatusListener {
	public StatusTextView(PageHost window, WidgetSpec config) {
		super(window, config);
	}

	@Override
	protected final void applyConfig() 
	{
		super.applyConfig();
		final String text = getConfig().getText();
		// Text without a bar is not split, so the state set by the parent is kept as is.
		if (text.indexOf('|') != -1) {
			String[] values = text.split("\\|");
			TextState state = super.currentState();
			state.values = values;
			state.index = 0;
			super.applyState(state);
		}
	}
	
	@Override
	public final void onPhoneStatusChanged(PhoneStatus ps) {
		setState(ps.state);
	}
}
