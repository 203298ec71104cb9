/*
 * Inflates settings rows from layout files, puts a click listener on the whole row and fills in
 * its title, icon and checkbox image. It also builds plain vertical LinearLayouts used as page and
 * group containers. Every container's params are LinearLayout.LayoutParams, so they apply when it
 * is added to a LinearLayout. All spacing comes from the one setting_item_margin dimension.
 */
package cc.pelbedor.kview.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cc.pelbedor.kview.mirror.R;

/**
 * Builds settings rows and their containers.
 */
public final class SettingItemFactory {
    /**
     * Used by initParentContainer, initParentContainer2 and setGroupMargin. initRoundContainer and
     * initRectContainer use the context passed to them instead.
     */
    private Context context;
    private LayoutInflater inflater;

    public SettingItemFactory(Context ctx, LayoutInflater inflater) {
        this.context = ctx;
        this.inflater = inflater;
    }

    /**
     * v must contain the img_view_setting_check view. The checked state lives only in which
     * drawable is shown; the factory keeps no state, so callers track the value themselves.
     */
    public void setCheckViewChecked(View v, boolean checked) {
        ImageView img = (ImageView) v.findViewById(R.id.img_view_setting_check);
        if (checked) {
            img.setImageResource(R.drawable.setting_checkbox_state_on);
        } else {
            img.setImageResource(R.drawable.setting_checkbox_state_off);
        }
    }

    public LinearLayout initCheckBoxLinear(String title, int resId, boolean isChecked, View.OnClickListener l) { //初始化checkbox 的 View
        // Inflated with no parent, so the row's XML layout_* attributes are not applied until its
        // parent gives it params on add.
        LinearLayout containerLinear = (LinearLayout) this.inflater.inflate(R.layout.setting_main_item_checkbox, null);
        containerLinear.setOnClickListener(l);
        ((ImageView) containerLinear.findViewById(R.id.img_view_setting_icon)).setImageResource(resId);
        ((TextView) containerLinear.findViewById(R.id.tv_setting_item_title)).setText(title);
        // Shows the initial on or off image.
        setCheckViewChecked(containerLinear, isChecked);
        return containerLinear;
    }

    /**
     * Same as initCheckBoxLinear but with the compose layout. It shares the same view ids, so
     * setCheckViewChecked works on these rows too.
     */
    public LinearLayout initWindtypeLinear(String title, int resId, boolean isChecked, View.OnClickListener l) { //初始化checkbox 的 View
        LinearLayout containerLinear = (LinearLayout) this.inflater.inflate(R.layout.compose_main_item_checkbox, null);
        containerLinear.setOnClickListener(l);
        ((ImageView) containerLinear.findViewById(R.id.img_view_setting_icon)).setImageResource(resId);
        ((TextView) containerLinear.findViewById(R.id.tv_setting_item_title)).setText(title);
        setCheckViewChecked(containerLinear, isChecked);
        return containerLinear;
    }

    /**
     * A button row with title and icon; the arrow view keeps its layout visibility.
     */
    public LinearLayout initChildBtn(String title, int resId, View.OnClickListener l) {//初始化button的 View
        LinearLayout containerLinear = (LinearLayout) this.inflater.inflate(R.layout.setting_main_item_btn, null);
        containerLinear.setOnClickListener(l);
        ((TextView) containerLinear.findViewById(R.id.tv_setting_item_title)).setText(title);
        ((ImageView) containerLinear.findViewById(R.id.img_view_setting_icon)).setImageResource(resId);
        return containerLinear;
    }

    public LinearLayout initItemBtn(String title, View.OnClickListener l) {

        LinearLayout containerLinear = (LinearLayout) this.inflater.inflate(R.layout.setting_main_item_btn, null);
        containerLinear.setOnClickListener(l);
        ((TextView) containerLinear.findViewById(R.id.tv_setting_item_title)).setText(title);
        // GONE rather than INVISIBLE, so the hidden icon and arrow take no space and the row shows
        // only its title.
        containerLinear.findViewById(R.id.img_view_setting_icon).setVisibility(View.GONE);
        containerLinear.findViewById(R.id.img_view_setting_arrow).setVisibility(View.GONE);
        return containerLinear;
    }

    public LinearLayout initRoundContainer(Context context) {
        LinearLayout containerLinear = new LinearLayout(context);
        LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float and the cast truncates, so 12.75 becomes 12.
        int margin_size = (int) context.getResources().getDimension(R.dimen.setting_item_margin);
        // A round container has the margin on all four sides and a shaped background, setting it
        // apart from its neighbours.
        containerLp.setMargins(margin_size, margin_size, margin_size, margin_size);
        containerLinear.setLayoutParams(containerLp);
        containerLinear.setBackgroundResource(R.drawable.setting_base_container_shape);
        containerLinear.setOrientation(LinearLayout.VERTICAL);

        return containerLinear;
    }

    public LinearLayout initRectContainer(Context context) {
        LinearLayout containerLinear = new LinearLayout(context);
        LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin_size = (int) context.getResources().getDimension(R.dimen.setting_item_margin);
        // A rect container has only a bottom margin, so stacked groups touch the sides and are
        // spaced vertically.
        containerLp.setMargins(0, 0, 0, margin_size);
        containerLinear.setLayoutParams(containerLp);
        // Left and bottom padding inset the rows inside the white background.
        containerLinear.setPadding(margin_size, 0, 0, margin_size);
        containerLinear.setBackgroundColor(context.getResources().getColor(R.color.white));
        containerLinear.setOrientation(LinearLayout.VERTICAL);

        return containerLinear;
    }

    public LinearLayout initParentContainer() {
        LinearLayout parentContainerLinear = new LinearLayout(this.context);
        // The parent fills its own parent and adds horizontal padding in the page background
        // colour.
        LayoutParams parentContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int padding_size = (int) this.context.getResources().getDimension(R.dimen.setting_item_margin);
        parentContainerLinear.setPadding(padding_size, 0, padding_size, 0);
        parentContainerLinear.setLayoutParams(parentContainerLp);
        parentContainerLinear.setBackgroundColor(this.context.getResources().getColor(R.color.setting_main_bg));
        parentContainerLinear.setOrientation(LinearLayout.VERTICAL);
        return parentContainerLinear;
    }
    public LinearLayout initParentContainer2() {
        LinearLayout parentContainerLinear = new LinearLayout(this.context);
        LayoutParams parentContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int margin = (int) this.context.getResources().getDimension(R.dimen.setting_item_margin);
        // Unlike initParentContainer, this variant uses a top margin instead of horizontal
        // padding.
        parentContainerLp.setMargins(0, margin, 0, 0);
        parentContainerLinear.setLayoutParams(parentContainerLp);
        parentContainerLinear.setBackgroundColor(this.context.getResources().getColor(R.color.setting_main_bg));
        parentContainerLinear.setOrientation(LinearLayout.VERTICAL);
        return parentContainerLinear;
    }

    public void setGroupMargin(View v) {
        LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int offset = (int) this.context.getResources().getDimension(R.dimen.setting_item_margin);
        containerLp.setMargins(0, 0, 0, offset);
        // Replaces v's layout params entirely with full width, wrapped height and a bottom margin,
        // so any earlier params on v are lost.
        v.setLayoutParams(containerLp);
    }
}
