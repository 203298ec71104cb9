/*
 * Title bar that inflates widget_header into this RelativeLayout and keeps its back, left, title,
 * centre and right child views in fields. Every constructor runs initViews, and the public setters
 * then show, hide, label and wire those children. Nothing is inflated again, so a later call
 * overwrites what an earlier one set. The title text and the centre layout take turns: the centre
 * layout shows at first, and setTitle switches to the text. Several right-side setters cast the
 * right text's layout params to LinearLayout.LayoutParams, so that view must stay inside a
 * LinearLayout in the layout file.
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

public class Header extends RelativeLayout {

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

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Header(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with a null parent, so the root's XML layout attributes are not applied; the
        // params built below replace them: full width, wrapped height, vertically centred.
        rootView = LayoutInflater.from(context).inflate(cc.pelbedor.kview.mirror.R.layout.widget_header, null);
        // Resource 0 clears any background the layout gives the root; setHeaderBg can set one
        // later.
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
        rootView.findViewById(cc.pelbedor.kview.mirror.R.id.header_centerLayout).setVisibility(VISIBLE);
    }

    /**
     * Hides only the text; the centre layout stays as setTitle left it (gone), so after setTitle
     * and then hideTitle neither one shows.
     */
    public void hideTitle() {
        titleText.setVisibility(GONE);
    }

    /**
     * -1 selects the default header_close_selector drawable. The listener goes on the image, not
     * on backLayout, and the back text is emptied but its visibility is not changed.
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
     * Here the listener goes on the whole backLayout, and a null txt hides the text instead of
     * emptying it; the back image's visibility is left as it was.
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
     * Paints the layout_parent child and does nothing if the inflated layout lacks one;
     * setHeaderBg paints the root instead.
     */
    public void setBackground(int id){
        View layout_parent = rootView.findViewById(R.id.layout_parent);
        if(layout_parent != null)
            layout_parent.setBackgroundResource(id);
    }

    /**
     * id is a drawable resource set as the button's background, not as its image.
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
     * A null txt keeps the current text and a null listener keeps any listener set before.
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
     * Changes the text only; the right side shows it only if another setter has already made it
     * visible.
     */
    public void setRight(String txt) {
        if (txt != null) {
            rightText.setText(txt);
        }
    }

    /**
     * Resets the right text to a transparent background and a 20 px right margin, undoing the
     * drawable and the zero margin that setRightBtn applies.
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
     * Turns the right text into an icon: drawable background, empty text, zero margins; -1 selects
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
     * txtColor is a colour resource id resolved with getColor, while setRightTextColor takes a
     * colour value; the padding (15, 5) and the 20 px right margin are in pixels.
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
     * setOnClickListener makes a view clickable again, so false set before a right setter that
     * passes a listener is undone; call this afterwards.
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
     * Shows the text title and hides the centre layout, the reverse of the state initViews leaves;
     * the title is also logged.
     */
    public void setTitle(String title) {
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
        Log.i(logTag, "setTitle() -- titile:" + title);
        //隐藏图标
        rootView.findViewById(R.id.header_centerLayout).setVisibility(GONE);
    }
}
