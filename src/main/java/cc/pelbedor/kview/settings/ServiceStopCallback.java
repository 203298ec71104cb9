/*
 * Completion callback for stopping the skin service. It logs a stop event, then sets the launch
 * check box from SkinManager's actual service state rather than from the result passed in.
 */
package cc.pelbedor.kview.settings;

import cc.pelbedor.kview.skins.CompletionListener;
import cc.pelbedor.kview.skins.SkinManager;
import cc.pelbedor.stats.StatsManager;

final class ServiceStopCallback implements CompletionListener {
	final LaunchSwitchListener owner;

	ServiceStopCallback(LaunchSwitchListener listener) {
		super();
		this.owner = listener;
	}

	public final void onComplated(boolean result) {
		StatsManager.onEvent("magic_mirror_stoped");
		this.owner.owner.settingViewBuilder.setCheckViewChecked(this.owner.owner.launchCheckBox, SkinManager.isServiceStarted());
	}
}
