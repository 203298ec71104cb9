/*
 * Shows the image frames configured for the current call state, which is idle, ringing or
 * off-hook, and animates them when a state has several frames. Each status change stores the
 * state, restarts at frame 0 and, while attached, posts run. run draws one frame and reposts
 * itself after that frame's duration, looping through the list. Detaching drops pending runs, and
 * attaching starts again from frame 0.
 */
package net.dorberex.kvs.view;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import net.dorberex.kvs.ImageFrame;
import net.dorberex.kvs.PhoneStatus;
import net.dorberex.kvs.PhoneStatusListener;
import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

import org.xutils.common.util.LogUtil;

public final class PhoneStateImage extends ViewWidget implements Runnable, PhoneStatusListener {
	private int phoneState;
	private int index;
	
	public PhoneStateImage(PageHost window, WidgetSpec config) {
		super(window, config);
		this.phoneState = 0;
		this.index =0;
	}

	@Override
	protected final void init() {
		
	}
	
	@Override
	protected final View createView() 
	{
		return new ImageView(getContext());
	}
	
	@Override
    protected final void onAttached() {
		super.onAttached();
		this.reset();
    }
    
	@Override
    protected final void onDetached() {
		super.onDetached();
		handler.removeCallbacks(this);
    }
	
	private void reset()
	{
		LogUtil.d("reset: state:" + this.phoneState + "," + isAttachedToWindow());
		
		this.index = 0;
		// Removing pending runs before posting keeps at most one frame loop queued, however often
		// the state changes.
		handler.removeCallbacks(this);
		if (isAttachedToWindow()) {
			handler.post(this);
		}
	}

	@Override
	public final void onPhoneStatusChanged(PhoneStatus ps) {
		LogUtil.d("电话变动:" + ps.number + "," + ps.state);
		this.phoneState = ps.state;
		this.reset();
	}

	// Runs in main thread
	@Override
	public final void run() 
	{
		LogUtil.d("state:" + this.phoneState);
		ImageFrame[] sources = null;
		
		switch (this.phoneState) {
			case TelephonyManager.CALL_STATE_IDLE:
				sources = getConfig().getIdles();
				break;
				
			case TelephonyManager.CALL_STATE_RINGING:
				sources  = getConfig().getRings();
				break;
				
			case TelephonyManager.CALL_STATE_OFFHOOK:
				sources = getConfig().getOffhooks();
				break;
		}
		
		// A state with no frames, or a state value outside the three cases, leaves the current
		// image as it is and stops the loop.
		if (null == sources ||  sources.length <= 0) 
			return;
		
		// A single frame is drawn once and not reposted, so its duration is ignored.
		if (sources.length == 1) {
			setImg((ImageView)getView(), sources[0].getImg());
		} else {
			// This wraps the index to loop the animation; with three frames, index 3 goes back to
			// 0.
			if (this.index >= sources.length)
				this.index = 0;
			
			ImageFrame frame = sources[this.index];
			setImg((ImageView)getView(), frame.getImg());
			handler.postDelayed(this, frame.getDuration());
			this.index++;
		}
	}
}
