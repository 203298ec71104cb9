/*
 * Builds a container whose children come from the spec's child list. Each child spec is turned
 * into a view provider by SkinManager for the same window, and the results are added in list
 * order.
 */
package net.dorberex.kvs.view;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.SkinManager;
import net.dorberex.kvs.WidgetSpec;

public final class ChildrenView extends RelativeContainer {
        public ChildrenView(PageHost window, WidgetSpec config) {
                super(window, config);
        }

        @Override
        protected final void applyConfig() {
                WidgetSpec[] childs = getConfig().getChilds();
                // A null or empty child list leaves the container with no children.
                if (childs != null &&childs.length > 0) {
                        for (final WidgetSpec c : childs) {
                        	ViewProvider child = SkinManager.getView(getWindow(), c);
                        	// A spec for which SkinManager returns null is skipped, so one
                        	// unsupported child does not stop the rest from being added.
                        	if (child != null) {
                                addView(child);                        		
                        	}
                        }
                }
        }
}
