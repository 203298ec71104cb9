/*
 * Shows the single image named by the config's img, set through the skin once during construction;
 * the view is an ImageView.
 */
package net.dorberex.kvs.view;

import android.view.View;
import android.widget.ImageView;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

public final class ImageWidget extends BaseWidget {
	protected final View createView() {
		return new ImageView(getContext());
	}

	protected final void applyConfig() {
		setImg(getView(), getConfig().getImg());
	}

	public ImageWidget(PageHost host, WidgetSpec spec) {
		super(host, spec);
	}

	public final ImageView getView() {
		return (ImageView) super.getView();
	}
}
