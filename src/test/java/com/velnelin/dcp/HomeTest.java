/*
 * Checks which tab fragment MainActivity shows, finding each through the fragment manager by the
 * tags home, upload and mine.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.velnelin.dcp.activity.GoodsActivity;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.fragments.MineFragment;
import com.velnelin.dcp.fragments.RecommendFragment;
import com.velnelin.dcp.fragments.UploadFragment;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    /** The one tab fragment that MainActivity shows. */
    private static Fragment shown(MainActivity main) {
        // Tags never added give null and are dropped, so a tab not yet opened does not count.
        List<Fragment> shown = Stream.of("home", "upload", "mine").map(main.getSupportFragmentManager()::findFragmentByTag)
                .filter(f -> f != null && !f.isHidden()).collect(Collectors.toList());
        // Exactly one present fragment must be unhidden, and two shown at once or none fails here.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void tabsSwitchTheShownFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = shown(main);
        assertTrue(home instanceof RecommendFragment);
        main.findViewById(R.id.main_tab_upload).performClick();
        assertTrue(shown(main) instanceof UploadFragment);
        main.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(shown(main) instanceof MineFragment);
        main.findViewById(R.id.main_tab_home).performClick();
        // assertSame proves that the tab switch shows the first home fragment again instead of
        // making a new one.
        assertSame(home, shown(main));
    }

    @Test
    public void goodsMoreOpensMainOnTheUploadTab() {
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        goods.findViewById(R.id.good_more).performClick();
        // next checks that the started intent names MainActivity and builds the activity from that
        // intent, so the upload tab must come from what the intent carries.
        assertTrue(shown(next(MainActivity.class)) instanceof UploadFragment);
        assertTrue(goods.isFinishing());
    }
}
