/*
 * Rotates through a list of strings in a TextSwitcher: each new string slides in from below while
 * the old one slides out upwards. A single Runnable on a main-thread Handler reposts itself every
 * INTERVAL milliseconds and advances index. startRolling shows the current string at once and
 * starts the timer; stopRolling and destroySwitcher cancel it.
 */
package com.velnelin.dcp.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one string at a time and, while rolling, scrolls up to the next one every few seconds,
 * wrapping to the first.
 */
public class SwitcherView extends TextSwitcher {

    private static final long INTERVAL = 3000;

    /**
     * Bound to the main looper, so roll runs on the UI thread and may touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> resource = new ArrayList<>();
    private int index;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // With 3 strings, index 2 wraps to (2 + 1) % 3 = 0.
            index = (index + 1) % resource.size();
            setText(resource.get(index));
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each TextView the switcher needs is single-line and ends in an ellipsis when too long.
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            return textView;
        });
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setResource(ArrayList<String> resource) {
        this.resource = resource;
        // Restarts from the first string; a running timer keeps going with the new list.
        index = 0;
    }

    public void startRolling() {
        stopRolling();
        if (resource.isEmpty()) return;
        // setCurrentText shows the string without the slide animation.
        setCurrentText(resource.get(index));
        if (resource.size() > 1) {
            handler.postDelayed(roll, INTERVAL);
        }
    }

    public void stopRolling() {
        handler.removeCallbacks(roll);
    }

    /**
     * Stops rolling and drops the strings; setResource must be called again before rolling.
     */
    public void destroySwitcher() {
        handler.removeCallbacksAndMessages(null);
        resource = new ArrayList<>();
    }
}
