/*
 * Generic base for widgets built around one view of type T. It keeps the spec, host and context,
 * delegates image, background and text styling to the host's skin, and tracks whether the view is
 * attached.
 */
package net.dorberex.kvs.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

public abstract class ViewWidget<T extends View> implements ViewProvider {
	private WidgetSpec config;
	private PageHost window;
	private Context context;
	private T view;
	/**
	 * Shared by all subclasses and by the time receivers; a Handler created with no arguments runs
	 * its callbacks on the looper of the thread that creates it, here the one initialising this
	 * class.
	 */
	protected static final Handler handler = new Handler();
	boolean attached = false;

	protected abstract T createView();

	protected void onAttached() {
	}

	protected void onDetached() {
	}

	protected abstract void init();

	public View findViewWithTag(Object tag) {
		return getView().findViewWithTag(tag);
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

	public T getView() {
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

	/**
	 * createView() and init() run before subclass field initializers and constructor bodies.
	 */
	public ViewWidget(PageHost host, WidgetSpec spec) {
		this.window = host;
		this.config = spec;
		this.context = host.getContext();
		this.view = this.createView();
		this.view.addOnAttachStateChangeListener(new ViewAttachListener(this));
		if (spec != null) {
			this.window.viewInit(this, spec);
			this.init();
		}
	}

	public boolean isAttachedToWindow() {
		return this.attached;
	}
}
