/*
 * Base for widgets that wrap one Android view built by createView(), configured from a WidgetSpec
 * and styled through the host's skin, to which the image, background, text and drawable helpers
 * delegate.
 */
package net.dorberex.kvs.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

public abstract class BaseWidget implements ViewProvider {
	private WidgetSpec config;
	private PageHost window;
	private Context context;
	private View view;

	protected abstract View createView();

	protected abstract void applyConfig();

	protected void onAttached() {
	}

	protected void onDetached() {
	}

	/**
	 * createView() and applyConfig() run here, before the subclass constructor body and field
	 * initializers, so they must not depend on subclass state set later. With a null spec,
	 * viewInit and applyConfig are skipped.
	 */
	public BaseWidget(PageHost host, WidgetSpec spec) {
		this.window = host;
		this.config = spec;
		this.context = host.getContext();
		this.view = this.createView();
		this.view.addOnAttachStateChangeListener(new AttachStateListener(this));
		if (spec != null) {
			this.window.viewInit(this, spec);
			this.applyConfig();
		}
	}

	public WidgetSpec getConfig() {
		return this.config;
	}

	public Context getContext() {
		return this.context;
	}

	public Drawable getDrawable(String... images) {
		return this.window.skin.getDrawable(images);
	}

	public View getView() {
		return this.view;
	}

	public PageHost getWindow() {
		return this.window;
	}

	public void setBg(View view, String... images) {
		this.window.skin.setBg(view, images);
	}

	public void setImg(ImageView view, String... images) {
		this.window.skin.setImg(view, images);
	}

	public void setText(TextView view, String text) {
		this.window.skin.setText(view, text);
	}
}
