/*
 * Lays one state view over the layout's own children to show loading or an error or empty message,
 * while the children keep their places beneath it. Each show call first runs cover, which inflates
 * the state view on first use and raises it above the children, then picks which of its parts are
 * visible. The state view and its parts stay null until the first showLoading or showError, so
 * showContent before then does nothing.
 */
package com.velnelin.dcp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velnelin.dcp.R;

/**
 * A ConstraintLayout that can cover its content with a loading or an error/empty state view.
 * The content children stay in place underneath; showContent hides the cover.
 */
public class ProgressConstraintLayout extends ConstraintLayout {

    private View stateView;
    private View progress;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button button;

    public ProgressConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        cover();
        progress.setVisibility(VISIBLE);
        image.setVisibility(GONE);
        title.setVisibility(GONE);
        description.setVisibility(GONE);
        button.setVisibility(GONE);
    }

    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    /**
     * A null title, description or button text hides that part.
     */
    public void showError(int drawableRes, String titleText, String descriptionText, String buttonText, View.OnClickListener listener) {
        cover();
        progress.setVisibility(GONE);
        image.setVisibility(VISIBLE);
        image.setImageResource(drawableRes);
        setText(title, titleText);
        setText(description, descriptionText);
        setText(button, buttonText);
        button.setOnClickListener(listener);
    }

    /**
     * Button extends TextView, so the button's label also goes through here, and a null text
     * leaves the button GONE.
     */
    private void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    // The state view is made on first use and kept above the content, filling the layout.
    private void cover() {
        if (stateView == null) {
            // Inflated unattached so it can be added below with params built here rather than the
            // layout file's own.
            stateView = LayoutInflater.from(getContext()).inflate(R.layout.util_progress_state, this, false);
            progress = stateView.findViewById(R.id.util_state_progress);
            image = stateView.findViewById(R.id.util_state_image);
            title = stateView.findViewById(R.id.util_state_title);
            description = stateView.findViewById(R.id.util_state_description);
            button = stateView.findViewById(R.id.util_state_button);
            // Zero width and height mean match constraints, so when tied to all four parent edges
            // the view fills the whole layout.
            LayoutParams lp = new LayoutParams(0, 0);
            lp.topToTop = LayoutParams.PARENT_ID;
            lp.bottomToBottom = LayoutParams.PARENT_ID;
            lp.startToStart = LayoutParams.PARENT_ID;
            lp.endToEnd = LayoutParams.PARENT_ID;
            addView(stateView, lp);
        }
        stateView.setVisibility(VISIBLE);
        // Moves the view to the end of the child list, so it draws over children added after it
        // was first created.
        stateView.bringToFront();
    }
}
