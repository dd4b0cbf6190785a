package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.activity.VideoDetailActivity;
import com.velnelin.dcp.common.VideoTipsDialog;
import com.velnelin.dcp.fragments.firstpage.ClassificationFragment;
import com.velnelin.dcp.utils.BannerItem;
import com.velnelin.dcp.utils.SPUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class VideosTest extends AppTest {

    private static List<String> banner(MainActivity main) {
        List<BannerItem> items = ReflectionHelpers.getField(main.findViewById(R.id.recommended_banner), "dataList");
        return items.stream().map(item -> item.title).collect(Collectors.toList());
    }

    /** Taps the list's row at that index and checks that the video of that position opens with its title. */
    private static void tapOpensItsVideo(RecyclerView list, int row, int titleView) {
        View item = list.getChildAt(row);
        item.performClick();
        Intent video = shadowOf(app()).getNextStartedActivity();
        int id = 1 + (int) item.getTag(); // both lists hold videos 1, 2, ... in order
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.baseUrl().replace("api/", "media/v" + id + ".mp4"), video.getStringExtra("url"));
        assertEquals(id, video.getIntExtra("id", 0));
        assertEquals(((TextView) item.findViewById(titleView)).getText().toString(), video.getStringExtra("title"));
    }

    static void drag(View view, int... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
    }

    @Test
    public void recommendedVideosBannerTipsRefreshMoreAndTap() {
        Glide.tearDown(); // nothing that earlier tests decoded
        ShadowBitmapFactory.setAllowInvalidImageData(false); // what is no image then leaves the placeholder
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recommended_ry);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        waitFor("the server's banners", () -> banner(main).equals(List.of("看视频领红包", "上传小票得报销金")));
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.recommended_banner)).getChildAt(0);
        waitFor("the banner's image", () -> {
            ImageView image = (ImageView) pages.getChildAt(0);
            return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth();
        });
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof VideoTipsDialog && tips.isShowing());
        tips.findViewById(R.id.vtips_close).performClick();
        assertFalse(tips.isShowing());
        assertEquals(true, SPUtils.get(main, "isTiped", false));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(tips, ShadowDialog.getLatestDialog());

        list.scrollBy(0, 100000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 28);
        list.scrollBy(0, 100000);
        waitForToast("没有更多数据");
        list.scrollBy(0, -100000);
        drag(main.findViewById(R.id.recommended_swipe), 50, 80, 300, 500, 500);
        waitFor("the refreshed first page", () -> list.getAdapter().getItemCount() == 20);
        tapOpensItsVideo(list, 1, R.id.comholder_title);
    }

    @Test
    public void failedRequestShowsErrorViewAndLocalBannerAndRetryLoads() throws Exception {
        MainActivity main = whileServerDown(port -> {
            try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) { // takes calls, never answers
                MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
                waitFor("the error view", () -> screen.findViewById(R.id.util_state_button).isShown());
                assertEquals("请求出错啦！", ((TextView) screen.findViewById(R.id.util_state_title)).getText().toString());
                assertEquals("再试一次", ((TextView) screen.findViewById(R.id.util_state_button)).getText().toString());
                waitFor("the local banner", () -> banner(screen).equals(List.of("全民报销")));
                return screen;
            }
        });
        main.findViewById(R.id.util_state_button).performClick();
        RecyclerView list = main.findViewById(R.id.recommended_ry);
        waitFor("the content", () -> list.getAdapter().getItemCount() == 20 && !main.findViewById(R.id.util_state_button).isShown());
        waitFor("the server's banners", () -> banner(main).size() == 2);
    }

    private static RecyclerView category(MainActivity main, int position) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments()) {
            if (!(f instanceof ClassificationFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page.getArguments().getInt("type") == position) return (RecyclerView) page.getView();
            }
        }
        throw new AssertionError("no category page " + position);
    }

    static void scrollToEnd(RecyclerView list) {
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void categoriesPagesLoadTheirVideosMoreAtTheEndAndTapOpensTheVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.recommend_viewpager)).setCurrentItem(1);
        ViewPager pager = main.findViewById(R.id.classification_viewpager);
        String[] titles = main.getResources().getStringArray(R.array.title_name);
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));

        RecyclerView first = category(main, 0);
        waitFor("label 1's first page", () -> first.getAdapter().getItemCount() == 20);
        scrollToEnd(first);
        waitFor("label 1's second page", () -> first.getAdapter().getItemCount() == 22);
        scrollToEnd(first);
        waitForToast("没有更多数据了");
        assertEquals(22, first.getAdapter().getItemCount());
        tapOpensItsVideo(first, 0, R.id.adholder_title);

        pager.setCurrentItem(2);
        RecyclerView third = category(main, 2);
        waitFor("label 3's videos", () -> third.getAdapter().getItemCount() == 7);
    }
}
