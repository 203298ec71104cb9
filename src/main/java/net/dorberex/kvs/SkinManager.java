/*
 * Loads a skin from the app's files directory and applies it to views. getSkinWindowModel parses
 * main.json into the theme configuration, and getView turns each widget spec's type string into a
 * view provider. setStyle sizes, positions, pads and colours a view from its spec. Sizes are
 * written against a 720 by 1280 design, and getw and geth scale them to the real screen.
 * getDrawable loads skin images into an LRU cache that is created on first use and emptied by
 * clearCache, and from hands out one manager per Context key.
 */
package net.dorberex.kvs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dorberex.FileUtil;
import net.dorberex.kvs.view.AnalogClockWidget;
import net.dorberex.kvs.view.ButtonView;
import net.dorberex.kvs.view.ChildrenView;
import net.dorberex.kvs.view.ClockView;
import net.dorberex.kvs.view.ContactAvatarView;
import net.dorberex.kvs.view.ContactNameView;
import net.dorberex.kvs.view.DateClockWidget;
import net.dorberex.kvs.view.FrameAnimImage;
import net.dorberex.kvs.view.ImageWidget;
import net.dorberex.kvs.view.NotifyIcon;
import net.dorberex.kvs.view.NotifyImageWidget;
import net.dorberex.kvs.view.NumberView;
import net.dorberex.kvs.view.PhoneStateImage;
import net.dorberex.kvs.view.StatusIconView;
import net.dorberex.kvs.view.StatusTextView;
import net.dorberex.kvs.view.TextWidget;
import net.dorberex.kvs.view.TimeTextWidget;
import net.dorberex.kvs.view.ViewProvider;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 皮肤管理
 */

public final class SkinManager {

    /**
     * Design width and height, in that order, against which spec sizes, margins and paddings are
     * written.
     */
    private static final int[] DESIGN_SIZE = new int[]{720, 1280};
    /**
     * Keys are held weakly, so an entry goes away once its Context is no longer referenced
     * elsewhere. Distinct contexts get distinct managers with separate caches.
     */
    private static final WeakHashMap<Context, SkinManager> instances = new WeakHashMap<>();
    private Context context;
    /**
     * Fetched when the first value is scaled and reused from then on.
     */
    private ScreenSize screenSize;
    /**
     * Null until the first getDrawable call.
     */
    private LruCache<String, Drawable> drawableCache;

    private SkinManager(Context context) {
        // The application context, so this value does not keep its weak key alive.
        this.context = context.getApplicationContext();
    }

    public static SkinManager from(Context context) {
        // Looked up by the exact Context passed, not by its application context.
        SkinManager mgr = instances.get(context);
        if (mgr == null) {
            mgr = new SkinManager(context);
            instances.put(context, mgr);
        }
        return mgr;
    }

    /**
     * Maps a spec's type, compared case-insensitively, to a provider. A missing or empty type
     * builds a panel, as "panel" does. A null spec or an unknown type returns null.
     */
    public static ViewProvider getView(PageHost pageHost, WidgetSpec spec) {
        ViewProvider provider = null;
        if (spec != null) {
            if (TextUtils.isEmpty(spec.getType())) provider = new ChildrenView(pageHost, spec);
            else {
                switch (spec.getType().toLowerCase()) {
                    case "panel":
                        provider = new ChildrenView(pageHost, spec);
                        break;
                    case "image":
                        provider = new ImageWidget(pageHost, spec);
                        break;
                    case "image.anim":
                    case "anim.frame":
                        provider = new FrameAnimImage(pageHost, spec);
                        break;
                    case "button":
                        provider = new ButtonView(pageHost, spec);
                        break;
                    case "text":
                        provider = new TextWidget(pageHost, spec);
                        break;
                    case "datetime.img":
                        provider = new DateClockWidget(pageHost, spec);
                        break;
                    case "clock.text":
                        provider = new TimeTextWidget(pageHost, spec);
                        break;
                    case "clock":
                        provider = new AnalogClockWidget(pageHost, spec);
                        break;
                    case "clock.imgtext":
                        provider = new ClockView(pageHost, spec);
                        break;
                    case "phone.status.anim":
                        provider = new PhoneStateImage(pageHost, spec);
                        break;
                    case "phone.status.text":
                        provider = new StatusTextView(pageHost, spec);
                        break;
                    case "phone.status.image":
                        provider = new StatusIconView(pageHost, spec);
                        break;
                    case "phone.name":
                        provider = new ContactNameView(pageHost, spec);
                        break;
                    case "phone.image":
                        provider = new ContactAvatarView(pageHost, spec);
                        break;
                    case "phone.number":
                        provider = new NumberView(pageHost, spec);
                        break;
                    case "noti.anim":
                        provider = new NotifyImageWidget(pageHost, spec);
                        break;
                    case "noti.icon":
                        provider = new NotifyIcon(pageHost, spec);
                        break;
                }
            }
        }
        return provider;
    }

    // Expands a shorthand of 1 to 4 values into four values; missing input yields the default.
    private static int[] toFourSides(int[] sz, int _dv) {
        // The result is always top, right, bottom, left. Two values give vertical then horizontal,
        // three give top, horizontal, bottom, and values past the fourth are ignored. For example,
        // {4, 8} becomes {4, 8, 4, 8}.
        int _top, _right, _bottom, _left;
        _top = _right = _bottom = _left = _dv;
        if (sz != null && sz.length != 0) {
            switch (sz.length) {
                case 1:
                    _top = _right = _bottom = _left = sz[0];
                    break;
                case 2:
                    _top = _bottom = sz[0];
                    _left = _right = sz[1];
                    break;
                case 3:
                    _top = sz[0];
                    _left = _right = sz[1];
                    _bottom = sz[2];
                    break;
                default:
                    _top = sz[0];
                    _right = sz[1];
                    _bottom = sz[2];
                    _left = sz[3];
                    break;
            }
        }
        return new int[]{_top, _right, _bottom, _left};
    }

    /**
     * 清理资源缓存
     */
    public void clearCache(){
      // Does nothing before the cache exists, that is, before the first getDrawable call.
      if(drawableCache!=null){
      drawableCache.evictAll();
     }
    }

    public Drawable getDrawable(String... subFiles) {
        Drawable img = null;
        // With no path parts there is no lookup, and the result is null.
        if (null != subFiles && subFiles.length != 0) {
            String path = getSkinRes(subFiles);
            LogUtil.d(path);
            // On the very first call the cache is created empty, so the lookup is skipped and the
            // file is read directly.
            if (drawableCache == null) {
                // Sized in bytes: an eighth of the heap, counted by each bitmap's size.
                drawableCache = new LruCache<String, Drawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Drawable value) {
                        // Drawables that are not bitmaps count as one byte each. For example, a
                        // 256 MB heap limit gives a 32 MB cache.
                        return value instanceof BitmapDrawable ? ((BitmapDrawable) value).getBitmap().getByteCount() : 1;
                    }
                };
            } else {
                img = drawableCache.get(path);
            }
            if (img == null) {
                // A missing or undecodable file gives null and nothing is cached, so the file is
                // read again on the next call.
                img = BitmapDrawable.createFromPath(path);
                if (img != null) {
                    drawableCache.put(path, img);
                }
                img = drawableCache.get(path);
            }

        }
        return img;
    }

    public String getPath(String... subFiles) {
        // Runs of slashes or backslashes collapse into one separator, then one leading and one
        // trailing separator are dropped. For example, ("/skin/", "img\bg.png") becomes
        // "skin/img/bg.png".
        String to = TextUtils.join(File.separator, subFiles).replaceAll("([/\\\\]+)", File.separator);
        if (to.startsWith(File.separator)) to = to.substring(1);
        if (to.endsWith(File.separator)) to = to.substring(0, to.length() - File.separator.length());
        return to;
    }

    public String getSkinPath() {
        // getPath strips the leading separator of the files directory path, so it is added back
        // here. A files directory of /data/files yields /data/files/skin.
        return File.separator + getPath(context.getFilesDir().getPath(), "skin");
    }

    public String getSkinRes(String... subFiles) {
        // Empty parts leave the result ending in a separator.
        return getSkinPath() + File.separator + getPath(subFiles);
    }

    /**
     * 皮肤存储目录，可外部存储
     */
    public String getSkinStorePath() {
        // Uses the application from x.app() rather than the stored context. getExternalFilesDir
        // returns null when external storage is unavailable, and the internal files directory is
        // used instead.
        File skins = x.app().getExternalFilesDir("skins");
        if (skins == null) {
            skins = new File(x.app().getFilesDir().getPath(), "skins");
        }
        return skins.getPath();
    }

    public String getSkinStoreRes(String... subFiles) {
        return getSkinStorePath() + File.separator + getPath(subFiles);
    }


    public ThemeConfig getSkinWindowModel() {
        // A missing or empty main.json makes this return null, and PageHost then builds no views.
        String json = FileUtil.readAll(getSkinRes("main.json"));
        if (TextUtils.isEmpty(json)) return null;
        json = json.replaceAll("/\\*(.+?)\\*/", ""); //clear comment.
        ThemeConfig config = null;
        try{
            // Only fields annotated with @Expose are read. A parse error is logged and null is
            // returned.
            config = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create().fromJson(json, ThemeConfig.class);
        }catch (Exception e){
            LogUtil.d(e.getMessage());
        }
        return config;
    }

    public int geth(int value) {
        if (value == ViewGroup.LayoutParams.MATCH_PARENT || value == ViewGroup.LayoutParams.WRAP_CONTENT) return value;
        // Zero fills the parent.
        if (value == 0) return ViewGroup.LayoutParams.MATCH_PARENT;
        if (screenSize == null) screenSize = ScreenUtils.getScreenSize();
        // Integer scaling from the design height. For example, 640 on a 1920-pixel-high screen
        // gives 640 * 1920 / 1280 = 960.
        return value * screenSize.getH() / DESIGN_SIZE[1];
    }

    public int getw(int value) {
        if (value == ViewGroup.LayoutParams.MATCH_PARENT || value == ViewGroup.LayoutParams.WRAP_CONTENT) return value;
        if (value == 0) return ViewGroup.LayoutParams.MATCH_PARENT;
        if (screenSize == null) screenSize = ScreenUtils.getScreenSize();
        // Same as geth, but against the design width, and fractions are dropped. For example, 1 on
        // a 1080-pixel-wide screen gives 1 * 1080 / 720 = 1.
        return value * screenSize.getW() / DESIGN_SIZE[0];
    }

    public void setBg(View view, String... subpath) {
        Drawable d = getDrawable(subpath);
        // A missing image gives a null drawable, which removes any existing background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setBackground(d);
        } else {
            view.setBackgroundDrawable(d);
        }

    }

    public void setImg(ImageView view, String... subpath) {
        // A missing image gives null, leaving the view with no image.
        view.setImageDrawable(getDrawable(subpath));

    }

    public void setStyle(View view, WidgetSpec spec) {
        if (spec != null) {
            LogUtil.d(view.getClass().getSimpleName() + ", desc:" + spec.getDesc());
            // When the spec gives no size, text views wrap their content and other views fill the
            // parent.
            int _type = view instanceof TextView ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            int[] wh = toFourSides(spec.getSize(), _type);
            // Only the first two expanded values are used: width first, then height. So size {300}
            // gives 300 by 300 and {300, 100} gives 300 by 100, both before scaling.
            int w = wh[0];
            int h = wh[1];
            w = getw(w);
            h = geth(h);
            LogUtil.d(String.format("SIZE: s:[%1$s,%2$s],m[%3$s,%4$s]", wh[0], wh[1], w, h));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            // -1 marks a side without a margin
            int[] margins = toFourSides(spec.getMargin(), -1);
            // Because toFourSides returns top, right, bottom, left, these reads take a four-value
            // margin in left, top, right, bottom order. A two-value margin {x, y} sets left and
            // right to x, and top and bottom to y.
            int _top = margins[1];     //top
            int _right = margins[2];     //right
            int _bottom = margins[3];     //bottom
            int _left = margins[0];     //left
            // With no margin set, the view is centred in the parent. Otherwise, each axis whose
            // two sides are both unset is centred on that axis, and an axis with only one side set
            // is aligned to that side of the parent.
            if (_top == -1 && _bottom == -1 &&
                    _left == -1 && _right == -1) {
                //CENTER_IN_PARENT
                LogUtil.d("MARGIN:CENTER_IN_PARENT");
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {

                // For example, margin {-1, 20} leaves left and right unset and sets top and bottom
                // to 20, so the view is centred horizontally and gets no vertical rule.
                if (_bottom == -1 && _top == -1) {
                    LogUtil.d("MARGIN:CENTER_VERTICAL");
                    //CENTER_VERTICAL
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                } else if (_bottom == -1) {
                    LogUtil.d("MARGIN:ALIGN_PARENT_TOP");
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (_top == -1) {
                    LogUtil.d("MARGIN:ALIGN_PARENT_BOTTOM");
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                if (_left == -1 && _right == -1) {
                    LogUtil.d("MARGIN:CENTER_HORIZONTAL");
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else if (_right == -1) {
                    LogUtil.d("MARGIN:ALIGN_PARENT_LEFT");
                    // START and END follow the layout direction, so in a right-to-left layout they
                    // swap sides. Older versions use the fixed LEFT and RIGHT rules.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_START);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                } else if (_left == -1) {
                    LogUtil.d("MARGIN:ALIGN_PARENT_RIGHT");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                }
            }
            // Horizontal margins scale with width and vertical ones with height, in the left, top,
            // right, bottom order that setMargins expects.
            params.setMargins(getw(_left), geth(_top), getw(_right), geth(_bottom));
            view.setLayoutParams(params);

            // Padding uses the same left, top, right, bottom order as margins. A zero, which getw and
            // geth turn into -1, stays no padding.
            int[] padding = toFourSides(spec.getPadding(), 0);
            view.setPadding(Math.max(0, getw(padding[0])), Math.max(0, geth(padding[1])),
                    Math.max(0, getw(padding[2])), Math.max(0, geth(padding[3])));

            if (!TextUtils.isEmpty(spec.getBgColor())) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                view.setBackgroundColor(Color.parseColor(spec.getBgColor()));
            }
            // Applied after the colour, so a background image replaces the colour when both are
            // set.
            if (!TextUtils.isEmpty(spec.getBgImg())) setBg(view, spec.getBgImg());
            spec.getEvents();
        }
    }

    public void setText(TextView textView, String text) {
        // Text is always centred, whatever gravity the view had before.
        textView.setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            //$date.{yyyy/MM/dd}
            Matcher matcher = Pattern.compile("\\$date\\.\\{([^\\}]+)\\}").matcher(text);
            // Only the first $date.{...} token is used. When one is found, the whole text becomes
            // the current date in that pattern, so "Today $date.{yyyy}" shows only the year.
            if (matcher.find()) {
                // Formats in the default locale. SimpleDateFormat throws IllegalArgumentException
                // on an invalid pattern.
                SimpleDateFormat sdf = new SimpleDateFormat(matcher.group(1), Locale.getDefault());
                text = sdf.format(new Date());
            }

            textView.setText(text);
        }
    }
}
