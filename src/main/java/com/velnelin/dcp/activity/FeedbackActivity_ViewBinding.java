/*
 * Binds FeedbackActivity's toolbar, input field and submit button, and routes taps on the submit
 * button to onViewClicked. The submit view is kept in a field so its click listener can be
 * detached in unbind.
 */
package com.velnelin.dcp.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Holds the submit button so unbind can remove the listener installed in the constructor.
     */
    private View feedCommitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.feedToolbar = Utils.findRequiredViewAsType(source, R.id.feed_toolbar, "field 'feedToolbar'", Toolbar.class);
        target.feedSuggestion = Utils.findRequiredViewAsType(source, R.id.feed_suggestion, "field 'feedSuggestion'", AppCompatEditText.class);
        // The view is fetched untyped first, because the same view serves both the field and the
        // click method; it is then cast for the field.
        view = Utils.findRequiredView(source, R.id.feed_commit, "field 'feedCommit' and method 'onViewClicked'");
        target.feedCommit = Utils.castView(view, R.id.feed_commit, "field 'feedCommit'", Button.class);
        feedCommitView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks triggers
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedToolbar = null;
        target.feedSuggestion = null;
        target.feedCommit = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        feedCommitView.setOnClickListener(null);
        feedCommitView = null;
    }
}
