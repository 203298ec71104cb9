/*
 * Plays the config's image frames in a loop on one ImageView. run() shows the frame at index,
 * advances it and reposts itself after that frame's duration, wrapping to the first frame at the
 * end. Attaching starts the loop; detaching stops it and resets the index, so the next attach
 * begins at frame 0.
 */
package net.dorberex.kvs.view;

import org.xutils.common.util.LogUtil;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import net.dorberex.kvs.ImageFrame;
import net.dorberex.kvs.PageHost;
import net.dorberex.kvs.WidgetSpec;

public final class FrameAnimImage extends BaseWidget implements Runnable {
    private static final Handler handler = new Handler();

    private int index = 0;

    protected final View createView() {
        return new ImageView(getContext());
    }

    protected final void applyConfig() {
        index = 0;
    }

    protected final void onAttached() {
        LogUtil.d("onAttachedToWindow");
        handler.post(this);
    }

    protected final void onDetached() {
        LogUtil.d("onDetachedFromWindow");
        handler.removeCallbacks(this);
        index = 0;
    }


    public FrameAnimImage(PageHost host, WidgetSpec spec) {
        super(host, spec);
    }

    public final ImageView getView() {
        return (ImageView) super.getView();
    }

    public final void run() {
        int index = this.index;
        if (index >= this.getConfig().getImgs().length) {
            index = 0;
        }

        this.index = index + 1;
        ImageFrame imgFrame = this.getConfig().getImgs()[index];
        long dur;
        if (imgFrame != null) {
            dur = imgFrame.getDuration();
            this.setImg(this.getView(), imgFrame.getImg());
        } else {
            // A null frame keeps the current image and waits 200 ms before the next one.
            dur = 200;
        }

        handler.postDelayed(this, dur);
    }
}
