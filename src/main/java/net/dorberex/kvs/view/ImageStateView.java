/*
 * Shows one of several image names on an ImageView. The name list and the current index live in an
 * ImageState kept in the view's tag under ViewIds.SkinState. setImages replaces the list and
 * selects entry 0, while setState redraws only when the index actually changes.
 */
package net.dorberex.kvs.view;

import android.view.View;
import android.widget.ImageView;

import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.ViewIds;
import net.dorberex.kvs.WidgetSpec;

public class ImageStateView extends BaseWidget {
	public ImageStateView(PageHost window, WidgetSpec config) {
		super(window, config);
	}

	private void applyState(ImageState state) 
	{
		if (state == null) 
			state = new ImageState();
		
		getView().setTag(ViewIds.SkinState, state);
		setImg(getView(), state.getVal());
	}
	
	private ImageState getState() 
	{
		// A view that has no stored state yields a fresh empty one, which is kept only once
		// applyState stores it in the tag.
		ImageState state = (ImageState)getView().getTag(ViewIds.SkinState);
		if (state == null) 
			state = new ImageState();
		
		return state;
	}
	
	@Override
	protected final View createView() {
		return new ImageView(getContext());
	}
	
	protected final void setImages(String... values)
	{
		ImageState state = getState();
		state.values = values;
		state.index = 0;
		applyState(state);
	}
	
	@Override
	protected void applyConfig() {
		
	}

	@Override
	public ImageView getView() {
		return (ImageView)super.getView();
	}
	
	public void setState(int i)
	{
		ImageState state = getState();
		if (state.index != i) {
			state.index = i;
			applyState(state);
		}
	}
}
