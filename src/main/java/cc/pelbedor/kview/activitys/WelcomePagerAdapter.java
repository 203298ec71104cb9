/*
 * Pager adapter for the welcome guide. It inflates every page view up front and returns the same
 * view on each request. There are two pages, or three when DeviceUtil.isAndroidM is true. The
 * first page's button uses GuideStartClickListener, the middle page of three uses
 * WelcomeAlertWindowListener, and the last page uses WelcomeOpenMainListener.
 */
package cc.pelbedor.kview.activitys;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

final class WelcomePagerAdapter extends PagerAdapter {
    final KviewAppMainActivity activity;

    /**
     * Default two-image set; the constructor replaces it with three images on Android M.
     */
    private int guideImages[] = { R.drawable.guide1_bg,R.drawable.guide3_bg };
    private List<View> pageViews;
    boolean loaded;
    Activity context;

    public WelcomePagerAdapter(KviewAppMainActivity activity, Activity context)
    {
        super();
        loaded = false;
        pageViews = new ArrayList<View>();
        this.activity = activity;
        this.context = context;
        if(DeviceUtil.isAndroidM())
            this.guideImages = new int[] { R.drawable.guide1_bg,R.drawable.guide2_bg,R.drawable.guide3_bg };
        // Must run after guideImages is chosen, because getCount reads its length.
        inflateGuidePages();
    }

    private void inflateGuidePages()
    {
        for(int i = 0; i < getCount(); i++)
        {
          View pageView = View.inflate(this.context, R.layout.welcome_item, null);
          ((ImageView)pageView.findViewById(R.id.welcome_item_image)).setImageResource(this.guideImages[i]);
          TextView openUse = ((TextView)pageView.findViewById(R.id.open_use));
          FrameLayout frameContainer = (FrameLayout)pageView.findViewById(R.id.framlayout_welcome_use_container);
          // With three pages: i=0 starts the guide, i=1 equals length-2 and gets the alert-window
          // listener, and i=2 equals length-1 and opens the main screen. With two pages, length-2
          // is 0, which i==0 already takes.
          if(i == 0)
          {
        	  openUse.setText(R.string.guide1_btn);
        	  frameContainer.setOnClickListener(new GuideStartClickListener(this));
          }
          else
        	  if(i==guideImages.length-2){
        		  openUse.setText(R.string.guide1_btn);
        		  frameContainer.setOnClickListener(new WelcomeAlertWindowListener(this));
        	  }else if(i == guideImages.length-1)
          {
        	  openUse.setText(R.string.guide2_btn);
        	  frameContainer.setOnClickListener(new WelcomeOpenMainListener(this));
          }
          this.pageViews.add(pageView);
        }
    }

    /**
     * Left empty: pages stay in pageViews, and instantiateItem re-adds them when needed.
     */
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
    }

    public final int getCount()
    {
        return guideImages.length;
    }

    /**
     * Removing the view from this container first lets a page that is still attached be added
     * again without the exception for a child that already has a parent.
     */
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
    	View view = pageViews.get(i);
        viewgroup.removeView(view);
        viewgroup.addView(view);
        return view;
    }

    /**
     * Identity match, since instantiateItem returns the page view itself as the key.
     */
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
