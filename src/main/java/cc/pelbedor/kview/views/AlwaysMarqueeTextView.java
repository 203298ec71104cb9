/*
 * TextView that always reports itself as focused.
 */
package cc.pelbedor.kview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * TextView scrolls a marquee ellipsis only while focused or selected, so claiming focus keeps
	 * the text scrolling without real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
