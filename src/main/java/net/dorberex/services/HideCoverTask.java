/*
 * Removes the cover view from the window manager at once, but only when the view exists and is
 * attached, so a hide with nothing shown does nothing.
 */
package net.dorberex.services;

final class HideCoverTask implements Runnable {
	final CoverWindow owner;
	HideCoverTask(CoverWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		if(owner.pageView.getView()!=null)
		{
			if (owner.isAttachedToWindow()) {
				owner.windowManager.removeViewImmediate(owner.pageView.getView());
			}
		}
	}

}
