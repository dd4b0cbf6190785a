/*
 * Shows the collection screen. It binds the views, adds itself to the shared activity list, and
 * sets up the toolbar with a centred title and a back arrow that finishes the screen. The state
 * layout is put into its error view, using a default icon and an empty-collection text.
 */
package com.velnelin.dcp.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.utils.ProgressConstraintLayout;

/**
 * The user's collection: no endpoint serves it, so the state layout shows the empty state.
 */
public class CollectionActivity extends BaseActivity {
    @BindView(R.id.collection_toolbar)
    Toolbar collectionToolbar;
    @BindView(R.id.collection_state)
    ProgressConstraintLayout collectionState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so the shared list drops this screen when it is
        // destroyed.
        addActivity(this);
        onToolbarSetting(collectionToolbar);
        onToolbarTitleInCentre("我的收藏", collectionToolbar);
        collectionToolbar.setNavigationOnClickListener(v -> finish());
        collectionState.showError(R.drawable.icon_default, "暂无收藏", null, null, null);
    }

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }
}
