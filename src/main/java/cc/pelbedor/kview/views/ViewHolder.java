/*
 * Holds one adapter item's views. getHolder returns the holder tagged on a recycled view, or
 * inflates a new view, stores its layout id under the "layoutId" data key and sets itself as the
 * view's tag. findViewById caches lookups by id, and the setter helpers use that cache to fill in
 * text, images and visibility.
 */
package cc.pelbedor.kview.views;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public final class ViewHolder {
    /**
     * 找视图 缓存
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    /**
     * 数据存储Map
     */
    private final Map<String, Object> dataMap = new HashMap<>();

    /**
     * ViewHolder持有的视图根节点
     * */
    private View rootView;

    private ViewHolder(View rootView){
        this.rootView = rootView;
    }

    /**
     * 获取一个Holder.ConvertView（如果能复用，传入convertView不为空，会尝试复用）
     * @param parent 一般Gallery,ListView,GridView等。
     * @param convertView ListView回收的View
     * @param viewLayoutId 视图布局ID
     */
    public static ViewHolder getHolder(ViewGroup parent,View convertView,@LayoutRes int viewLayoutId){
        // Runs at most once: it returns the tag holder when its stored layoutId equals the
        // requested layout, otherwise it falls through to inflate. E.g. a recycled view from
        // layout A asked for layout B compares A with B, and a new view is built. The tag must be
        // null or a ViewHolder, or the cast throws.
        while (convertView != null){
            ViewHolder viewHolder = (ViewHolder)convertView.getTag();
            Object layoutValueObject;
            int layoutValue = -1;

            if(viewHolder != null && (layoutValueObject = viewHolder.getData("layoutId"))!= null){
                layoutValue = (Integer)layoutValueObject;
            }

            if(!(viewHolder!=null && layoutValue == viewLayoutId)){
                //不能复用，重新生成一个
                //noinspection UnusedAssignment
                convertView = null;
                break;
            }
            return viewHolder;
        }
        // With a null parent, the layout attributes on the XML root are not applied.
        View cview = View.inflate(parent.getContext(),viewLayoutId,null);
        ViewHolder viewHolder = new ViewHolder(cview);
        viewHolder.setData("layoutId",viewLayoutId);
        cview.setTag(viewHolder);
        return viewHolder;
    }

    public final View findViewById(@IdRes int id){
        // A miss stores null, which get treats as absent, so an id missing from the tree is
        // searched again on every call.
        View view = viewCache.get(id);
        if(view == null){
            view = rootView.findViewById(id);
            viewCache.put(id,view);
        }
        return view;
    }

    public final Object getData(String dataTag){
        return dataMap.get(dataTag);
    }

    public final View getView(){
        return rootView;
    }

    /**
     * getHolder reads the "layoutId" key to decide reuse, so overwriting it changes which layout a
     * recycled view is matched against.
     */
    public final void setData(String dataTag,Object data){
        dataMap.put(dataTag,data);
    }

    public final void setImgRes(@IdRes int imageViewId, @DrawableRes int imgRes){
        ImageView view = (ImageView) findViewById(imageViewId);
        if(view != null)
        view.setImageResource(imgRes);
    }

    public final void setImgUri(@IdRes int imageViewId, String imgUri){
        ImageView view = (ImageView) findViewById(imageViewId);
        if(view != null){
            x.image().bind(view,imgUri);
        }
    }

    public final void setText(@IdRes int textViewId,@StringRes int textRes){
        TextView view = (TextView) findViewById(textViewId);
        if(view != null){
            view.setText(textRes);
        }
    }

    public final void setText(@IdRes int textViewId,CharSequence charSeq){
        TextView view = (TextView) findViewById(textViewId);
        if(view != null){
            view.setText(charSeq);
        }
    }

    /**
     * The id must exist in the view tree, as the result is used without a null check.
     */
    public final void setVisibility(@IdRes int idRes, boolean isVisible){
        View view = findViewById(idRes);
        view.setVisibility(isVisible? View.VISIBLE : View.GONE);
    }

}
