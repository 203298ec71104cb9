/*
 * Builds the on-screen layout from the skin's theme configuration and drives it from system
 * events. The constructor loads the theme through SkinManager, can place a wallpaper image behind
 * the themed panel, and starts on the home page. Battery, notification and phone callbacks are
 * forwarded to EventDispatcher, and a phone callback also switches pages. Pages are named groups
 * of views collected by viewInit, and showPage makes the matching groups visible and hides the
 * rest.
 */
package net.dorberex.kvs;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.dorberex.kvs.view.ChildrenView;
import net.dorberex.kvs.view.ViewProvider;

import org.xutils.common.util.LogUtil;

public final class PageHost {
    private final Context context;
    private final RelativeLayout rootView;
    private final Map<String, List<ViewProvider>> pageGroups = new LinkedHashMap<>();
    public final EventDispatcher events;
    public final SkinManager skin;
    private ThemeConfig model;
    private ImageView wallpaperView;

    public PageHost(Context context) {
        // events and skin must be set before any viewInit call, since viewInit uses both.
        this.events = new EventDispatcher();
        this.context = context;
        this.skin = SkinManager.from(context);
        // Evicts drawables cached by the SkinManager shared for this context, so skin images are
        // read from disk again.
        clearCache();
        rootView = new RelativeLayout(this.context);
        model = skin.getSkinWindowModel();
        if (model != null) {
            WidgetSpec spec = model.getWindow();
            ChildrenView panel = new ChildrenView(this, spec);
            if (model.isFreeBg()) {
                wallpaperView = new ImageView(this.context);
                wallpaperView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                wallpaperView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Added before the panel, so the RelativeLayout draws it underneath.
                rootView.addView(wallpaperView);
                onWallpagerChanged();
            }
            rootView.addView(panel.getView());
            // viewInit starts grouped views hidden, so no grouped view shows until this call.
            showPage(ViewGroups.Home);
        } else {
            LogUtil.e("model is null...");
        }


    }

    /**
     * 清理资源缓存
     */
    public void clearCache() {
        skin.clearCache();
    }

    public Context getContext() {
        return context;
    }

    public List<Class<? extends Object>> getEvents() {
        return events.getEvents();
    }

    public View getView() {
        return rootView;
    }


    public void onBatteryStatusChanged(int level, int state) {
        events.onBatteyChanged(level, state);
    }

    public void onNotiCanceled(String pkgname) {
        events.onNotifyCancel(pkgname);
    }

    public void onNotiInit() {
        events.onNotifyInit();
    }

    public void onNotiPosted(String pkgname) {
        events.onNotifyPosted(pkgname);
    }

    public void onPhoneStateChanged(int simSlot, int callState, String number, int callSeconds) {
        LogUtil.d(String.format("---> %1$s,%2$s,%3$s,%4$s", simSlot, callState, number, callSeconds));
        // Listeners get the new state before the page switches. CALL_STATE_IDLE selects Home, and
        // ringing or an active call selects Phone.
        events.onPhoneStatusChanged(simSlot, callState, number, callSeconds);
        //show page after status changed.
        showPage(callState == TelephonyManager.CALL_STATE_IDLE ? ViewGroups.Home : ViewGroups.Phone);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onWallpagerChanged() {
        // Only set when the theme asks for a wallpaper background; otherwise this does nothing.
        if (wallpaperView != null) {
            Drawable wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
            if (wallpaperDrawable != null) {
                wallpaperView.setImageDrawable(wallpaperDrawable);
            } else {
                wallpaperView.setBackgroundColor(Color.BLACK);
            }
        }
    }

    public void showPage(ViewGroups pageName) {
        // Groups are visited in insertion order. Every group whose name ends with pageName.get()
        // becomes VISIBLE and every other group becomes GONE, so several groups can show at once.
        for (String key : pageGroups.keySet()) {
            int state = key.endsWith(pageName.get()) ? View.VISIBLE : View.GONE;
            List<ViewProvider> providers = pageGroups.get(key);
            if (providers != null && providers.size() > 0) {
                for (ViewProvider provider : providers) {
                    if (provider != null && provider.getView() != null)
                        provider.getView().setVisibility(state);
                }
            }
        }
    }

    public void viewInit(ViewProvider provider, WidgetSpec spec) {
        // Providers without a view are skipped entirely: they get no style, no event registration
        // and no page group.
        if (provider != null && provider.getView() != null) {
            skin.setStyle(provider.getView(), spec);
            events.addView(provider);
            String group = spec.getGroup();
            // A view with an empty group stays out of pageGroups, so showPage never hides it.
            if (!TextUtils.isEmpty(group)) {
                // Groups are created on first use, and each provider is listed once per group even
                // if viewInit runs again for it.
                if (!pageGroups.containsKey(group)) pageGroups.put(group, new LinkedList<ViewProvider>());
                if (!pageGroups.get(group).contains(provider))
                    pageGroups.get(group).add(provider);
                provider.getView().setVisibility(View.GONE);
            }
        }
    }
}
