/*
 * Inflates widget_super_text_view into itself and fills its four texts from four SuperTextView
 * layout attributes; the setters can change them later at run time. The three left texts go
 * through setShown, which hides a text that is null or empty so it takes no space. The right text
 * is always set and never hidden.
 */
package com.velnelin.dcp.common.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnelin.dcp.R;

/**
 * A row with a left text (optionally with a text above and below it) and a right text. Left
 * texts that are empty are hidden.
 */
public class SuperTextView extends RelativeLayout {

    private TextView tvLeft;
    private TextView tvLeftTop;
    private TextView tvLeftBottom;
    private TextView tvRight;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true this layout becomes the parent, so the findViewById calls below
        // search inside it.
        LayoutInflater.from(context).inflate(R.layout.widget_super_text_view, this, true);
        tvLeft = findViewById(R.id.widget_stv_left);
        tvLeftTop = findViewById(R.id.widget_stv_left_top);
        tvLeftBottom = findViewById(R.id.widget_stv_left_bottom);
        tvRight = findViewById(R.id.widget_stv_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        setLeftString(a.getString(R.styleable.SuperTextView_sLeftTextString));
        setLeftTopString(a.getString(R.styleable.SuperTextView_sLeftTopTextString));
        setLeftBottomString(a.getString(R.styleable.SuperTextView_sLeftBottomTextString));
        setRightString(a.getString(R.styleable.SuperTextView_sRightTextString));
        // Recycling returns the attribute array for reuse, so no value may be read from it after
        // this.
        a.recycle();
    }

    public void setLeftString(String text) {
        setShown(tvLeft, text);
    }

    public void setLeftTopString(String text) {
        setShown(tvLeftTop, text);
    }

    public void setLeftBottomString(String text) {
        setShown(tvLeftBottom, text);
    }

    public void setRightString(String text) {
        tvRight.setText(text);
    }

    /**
     * colorRes is a colour resource id, e.g. R.color.green.
     */
    public void setRightTextColor(int colorRes) {
        tvRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        // Wraps the row's own click so that the listener receives this view rather than a bare
        // View.
        setOnClickListener(v -> listener.onClickListener(this));
    }

    private void setShown(TextView view, String text) {
        view.setText(text);
        // GONE rather than INVISIBLE, so a missing text also frees its space in the layout.
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }
}
