/*
 * Completion callback for starting the skin service. It logs a start event and sets the launch
 * check box from SkinManager.isServiceStarted(), ignoring the result flag passed in.
 */
package cc.pelbedor.kview.settings;

import cc.pelbedor.kview.skins.CompletionListener;
import cc.pelbedor.kview.skins.SkinManager;
import cc.pelbedor.stats.StatsManager;

final class ServiceStartCallback implements CompletionListener {
	final LaunchSwitchListener owner;

	ServiceStartCallback(LaunchSwitchListener listener) {
		super();
		this.owner = listener;
	}

	public final void onComplated(boolean result) {
		StatsManager.onEvent("magic_mirror_started");
		this.owner.owner.settingViewBuilder.setCheckViewChecked(this.owner.owner.launchCheckBox, SkinManager.isServiceStarted());
	}
}
