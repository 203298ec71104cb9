package net.dorberex.services;

final class HideCoverTask implements Runnable {
	final CoverWindow owner;
	HideCoverTask(CoverWindow pthis) {
		super();
		owner = pthis;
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
