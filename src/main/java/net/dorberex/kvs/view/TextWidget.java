/*
 * Plain text widget; applyConfig() applies size, colour and text from the config.
 */
package net.dorberex.kvs.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

public class TextWidget extends BaseWidget {
	protected View createView() {
		return new TextView(getContext());
	}

	protected void applyConfig() {
		// Sizes of 0 or less keep the default; others are scaled through the skin's getw() and
		// applied in pixels.
		if (getConfig().getTextSize() > 0)
			getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getWindow().skin.getw(getConfig().getTextSize()));
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		if (!TextUtils.isEmpty(getConfig().getTextColor()))
			getView().setTextColor(Color.parseColor(getConfig().getTextColor()));
		setText(getView(), getConfig().getText());
	}

	public TextWidget(PageHost host, WidgetSpec spec) {
		super(host, spec);
	}

	public TextView getView() {
		return (TextView) super.getView();
	}
}
