/*
 * Title bar built from widget_header2, wired exactly like Header: initViews inflates the layout
 * once, keeps the back, left, title, centre and right children in fields, and the setters change
 * those children in place. The centre layout is visible and the title text hidden until setTitle
 * swaps them. The right-side setters that adjust margins cast the right text's params to
 * LinearLayout.LayoutParams, so widget_header2 must keep tvRight inside a LinearLayout. It also
 * needs all the ids looked up in initViews, because the lookups are used without null checks.
 */
package cc.pelbedor.kview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.pelbedor.kview.mirror.R;

public class Header2 extends RelativeLayout {

    View backLayout;
    ImageView backImage;
    TextView backText;

    View leftLayout;
    TextView leftText;

    private String logTag = getClass().getSimpleName();
    public AlwaysMarqueeTextView titleText;

    ImageButton rightButton1, rightButton2;
    View rightLayout;
    TextView rightText;

    View rootView;

    public Header2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public Header2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Header2(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // No parent is given when inflating, so the XML root attributes are dropped and the params
        // below apply instead: match-parent width, wrap-content height, centred vertically.
        rootView = LayoutInflater.from(context).inflate(cc.pelbedor.kview.mirror.R.layout.widget_header2, null);
        // Clearing with resource 0 removes the layout's own root background until setHeaderBg
        // supplies one.
        rootView.setBackgroundResource(0);
        final LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        rootView.setLayoutParams(params);

        backImage = (ImageView) rootView.findViewById(cc.pelbedor.kview.mirror.R.id.imgBack);
        backText = (TextView) rootView.findViewById(cc.pelbedor.kview.mirror.R.id.tvBack);
        backLayout = rootView.findViewById(cc.pelbedor.kview.mirror.R.id.linBack);

        titleText = (AlwaysMarqueeTextView) rootView.findViewById(cc.pelbedor.kview.mirror.R.id.tvTitle);


        rightButton1 = (ImageButton) rootView.findViewById(cc.pelbedor.kview.mirror.R.id.btnRight1);
        rightButton2 = (ImageButton) rootView.findViewById(cc.pelbedor.kview.mirror.R.id.btnRight2);
        rightText = (TextView) rootView.findViewById(cc.pelbedor.kview.mirror.R.id.tvRight);
        rightLayout = rootView.findViewById(cc.pelbedor.kview.mirror.R.id.liRight);


        leftText = (TextView) rootView.findViewById(cc.pelbedor.kview.mirror.R.id.tvLeft);
        leftLayout = rootView.findViewById(cc.pelbedor.kview.mirror.R.id.liLeft);

        rightButton1.requestFocusFromTouch();
        rightButton2.requestFocusFromTouch();

        addView(rootView);

        //默认隐藏文字标题
        titleText.setVisibility(GONE);
        rootView.findViewById(R.id.header_centerLayout).setVisibility(VISIBLE);
    }

    /**
     * Leaves the centre layout alone; once setTitle has hidden it, this call leaves the centre of
     * the bar empty.
     */
    public void hideTitle() {
        titleText.setVisibility(GONE);
    }

    /**
     * Passing -1 uses header_close_selector. Clicks are taken by the image only, and the text is
     * set to empty while staying visible.
     */
    public void setBackBtn(int imgId, OnClickListener listener) {
        backLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        if (imgId == -1) {
            imgId = cc.pelbedor.kview.mirror.R.drawable.header_close_selector;
        }
        backImage.setImageResource(imgId);
        backText.setText("");

        backImage.setOnClickListener(listener);
    }

    /**
     * The whole backLayout takes the click; a null txt makes the text GONE, and the image keeps
     * whatever visibility it had.
     */
    public void setBackBtn(String txt, OnClickListener listener) {
        backLayout.setVisibility(View.VISIBLE);
        backText.setVisibility(View.VISIBLE);

        if (txt != null) {
            backText.setText(txt);
            backText.setVisibility(View.VISIBLE);
        } else {
            backText.setVisibility(View.GONE);
        }

        backLayout.setOnClickListener(listener);
    }

    public void setBackBtnColor(int color) {
        backText.setTextColor(color);
    }

    public void setBackBtnGone() {
        backLayout.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);
    }

    /**
     * Has no effect when the layout has no layout_parent view; compare setHeaderBg, which targets
     * the root.
     */
    public void setBackground(int id){
        View layout_parent = rootView.findViewById(R.id.layout_parent);
        if(layout_parent != null)
            layout_parent.setBackgroundResource(id);
    }

    /**
     * The drawable id becomes the button background rather than its image.
     */
    public void setBtnRight1(int id, OnClickListener listener) {
        rightButton1.setVisibility(View.VISIBLE);
        rightButton1.setBackgroundResource(id);
        rightButton1.setOnClickListener(listener);
    }

    public void setBtnRight1Invisible() {
        rightButton1.setVisibility(View.INVISIBLE);
    }

    public void setBtnRight2(int id, OnClickListener listener) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setBackgroundResource(id);
        rightButton2.setOnClickListener(listener);
    }

    public void setHeaderBg(int res) {
        rootView.setBackgroundResource(res);
    }

    /**
     * Passing null for either argument keeps the earlier text or listener.
     */
    public void setLeft(String txt, OnClickListener listener) {
        leftText.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
        if (txt != null) {
            leftText.setText(txt);
        }
        if (listener != null) {
            leftLayout.setOnClickListener(listener);
        }
    }

    public void setLeftGone() {
        leftText.setVisibility(View.GONE);
        leftLayout.setVisibility(View.GONE);
    }

    /**
     * Only the text changes; visibility and listener come from earlier right-side calls.
     */
    public void setRight(String txt) {
        if (txt != null) {
            rightText.setText(txt);
        }
    }

    /**
     * Undoes setRightBtn's styling: transparent background, vertical centring and a 20 px end
     * margin.
     */
    public void setRight(String txt, OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setBackgroundResource(android.R.color.transparent);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightText
                .getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, 20, 0);

        if (txt != null) {
            rightText.setText(txt);
        }

        if (listener != null) {
            rightLayout.setOnClickListener(listener);
        }
    }

    /**
     * Shows the right text as a plain icon with empty text and no margins; -1 falls back to
     * header_to_home_selector.
     */
    public void setRightBtn(int resid, OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setBackgroundResource(android.R.color.transparent);
        if (resid == -1) {
            resid = cc.pelbedor.kview.mirror.R.drawable.header_to_home_selector;
        }
        rightText.setBackgroundResource(resid);

        rightText.setText("");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightText
                .getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);

        if (listener != null) {
            rightLayout.setOnClickListener(listener);
        }
    }

    /**
     * txtColor must be a colour resource id, since it goes through getColor; padding and margin
     * values are raw pixels.
     */
    public void setRightBtnAndTx(int resid, String txt, int txtColor,
                                 OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setBackgroundResource(android.R.color.transparent);
        if (resid == -1) {
            resid = cc.pelbedor.kview.mirror.R.drawable.header_to_home_selector;
        }
        rightText.setBackgroundResource(resid);

        rightText.setText(txt);
        rightText.setPadding(15, 5, 15, 5);
        rightText.setTextColor(getContext().getResources().getColor(txtColor));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightText
                .getLayoutParams();
        layoutParams.setMargins(0, 0, 20, 0);

        if (listener != null) {
            rightLayout.setOnClickListener(listener);
        }
    }

    /**
     * A later setter that passes a listener makes the layout clickable again, so disable after
     * wiring.
     */
    public void setRightBtnAndTxAble(boolean isAble) {
        rightLayout.setClickable(isAble);
    }

    public void setRightGone() {
        rightText.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
    }

    public void setRightTextColor(int txtColor) {
        rightText.setTextColor(txtColor);
    }

    /**
     * Makes the text title visible and hides the centre layout, then logs the title.
     */
    public void setTitle(String title) {
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
        Log.i(logTag, "setTitle() -- titile:" + title);
        //隐藏图标
        rootView.findViewById(R.id.header_centerLayout).setVisibility(GONE);
    }
}
