/*
 * Looks up QuestionsActivity's toolbar, RecyclerView and ProgressConstraintLayout by id and
 * assigns them to its fields, then nulls those fields on unbind. Construction must follow
 * setContentView, since each lookup is required and fails when its id is missing from the layout.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.utils.ProgressConstraintLayout;

public class QuestionsActivity_ViewBinding implements Unbinder {
    private QuestionsActivity target;

    @UiThread
    public QuestionsActivity_ViewBinding(QuestionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionsActivity_ViewBinding(QuestionsActivity target, View source) {
        this.target = target;
        target.questionToolbar = Utils.findRequiredViewAsType(source, R.id.question_toolbar, "field 'questionToolbar'", Toolbar.class);
        target.questionRecylerview = Utils.findRequiredViewAsType(source, R.id.question_recylerview, "field 'questionRecylerview'", RecyclerView.class);
        target.questionState = Utils.findRequiredViewAsType(source, R.id.question_state, "field 'questionState'", ProgressConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionsActivity target = this.target;
        // A second unbind throws because target is cleared on the first call. Clearing it before
        // the fields also means later calls can no longer reach the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.questionToolbar = null;
        target.questionRecylerview = null;
        target.questionState = null;
    }
}
