/*
 * Text widget that cycles among preset strings. A TextState kept as a view tag under
 * ViewIds.SkinState holds the strings and the chosen index, and setState() redraws only when the
 * index changes.
 */
package net.dorberex.kvs.view;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.ViewIds;
import net.dorberex.kvs.WidgetSpec;

public class StatefulTextWidget extends TextWidget {
	final void applyState(TextState textState) {
		if (textState == null) {
			textState = new TextState();
		}
		this.getView().setTag(ViewIds.SkinState, textState);
		this.setText(this.getView(), textState.getVal());
	}

	final TextState currentState() {
		Object tag = (this.getView().getTag(ViewIds.SkinState));
		// A fresh default is returned but not stored until applyState() runs; its empty values
		// show as an empty string.
		if (tag == null) {
			tag = new TextState();
		}
		return (TextState) tag;
	}

	public StatefulTextWidget(PageHost host, WidgetSpec spec) {
		super(host, spec);
	}

	public void setState(int state) {
		TextState textState = this.currentState();
		if (textState.index != state) {
			textState.index = state;
			this.applyState(textState);
		}
	}
}
