/*
 * Checks GoodsActivity's two buttons: the buy button shows its notice toast, and the more button
 * finishes the screen and opens MainActivity on the upload tab.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnelin.dcp.activity.GoodsActivity;
import com.velnelin.dcp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsTest extends AppTest {

    @Test
    public void goodsShowsTheNoticeAndMoreOpensTheUploadTab() {
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        goods.findViewById(R.id.good_buy).performClick();
        waitForToast("商品正在准备中，请耐心等待");
        goods.findViewById(R.id.good_more).performClick();
        // next fails unless the last started intent targets MainActivity.
        MainActivity main = next(MainActivity.class);
        assertTrue(goods.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("upload").isVisible());
        // Null means the home tab fragment was never created, not just hidden.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("home"));
    }
}
