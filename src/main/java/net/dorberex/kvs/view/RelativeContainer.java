/*
 * Abstract base for widgets that hold other views in a RelativeLayout; subclasses fill it through
 * the two addView overloads.
 */
package net.dorberex.kvs.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

public abstract class RelativeContainer extends BaseWidget {
	protected final View createView() {
		return new RelativeLayout(getContext());
	}

	public void addView(View view) {
		// Views without layout params fill the parent and are centred; views that already have
		// params keep them.
		if (view.getLayoutParams() == null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			view.setLayoutParams(params);
		}

		getView().addView(view);
	}

	public void addView(ViewProvider provider) {
		// A null provider, or a provider without a view, is ignored instead of added.
		if (provider != null && provider.getView() != null)
			addView(provider.getView());
	}

	public RelativeContainer(PageHost host, WidgetSpec spec) {
		super(host, spec);
	}

	/**
	 * The cast holds because createView() is final here and returns a RelativeLayout.
	 */
	public ViewGroup getView() {
		return (ViewGroup) super.getView();
	}
}
