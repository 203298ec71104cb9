/*
 * Anything that exposes one Android view; RelativeContainer.addView accepts it.
 */
package net.dorberex.kvs.view;

import android.view.View;

public interface ViewProvider {
	View getView();
}
