/*
 * Picks one of the bar-separated image names from the spec, using the call state number in each
 * phone status update as the index; state 1 selects the second name.
 */
package net.dorberex.kvs.view;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.PhoneStatus;
import net.dorberex.kvs.PhoneStatusListener;
import net.dorberex.kvs.WidgetSpec;

public final class StatusIconView extends ImageStateView implements PhoneStatusListener {
	public StatusIconView(PageHost window, WidgetSpec config) {
		super(window, config);
	}

	@Override
	protected final void applyConfig()
	{
		super.applyConfig();
		final String src = getConfig().getImg();
		// A source without a bar keeps the image list the parent left.
		if (src.indexOf('|') != -1) {
			setImages(src.split("\\|"));
		}
	}
	
	@Override
	public final void onPhoneStatusChanged(PhoneStatus ps) {
		setState(ps.state);
	}
}
