/*
 * Drives the red packet flow of the video screen end to end under Robolectric, against the shared
 * server of AppTest. home and play open the home list and its first video, with the media player
 * told that the video lasts LENGTH milliseconds. That lets toTheEnd idle the main looper past that
 * length so playback reaches its end. redPacketShows then polls until the red packet dialog shows
 * the expected amount. The three tests differ in when the red packet lookup answers and in whether
 * a user is logged in.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.dcp.activity.DialogLoginActivity;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.activity.VideoDetailActivity;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.common.Rotate3dDialog;
import com.velnelin.dcp.videoplayer.NiceVideoPlayer;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class VideoDetailTest extends AppTest {
    /**
     * The length in milliseconds given to the shadow media player; toTheEnd idles exactly this
     * long to reach the end.
     */
    private static final int LENGTH = 15000;

    /** Home with its first recommended video (0.5元) known to the media player. */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recommended_ry);
        waitFor("the videos", () -> list.getChildCount() > 0);
        // Builds the media url from the server's base url, swapping its api/ part for
        // media/v1.mp4, so the registered media info is keyed by that url.
        Uri url = Uri.parse(server.baseUrl().replace("api/", "media/v1.mp4"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, url, null), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        return main;
    }

    /** Taps the first video and checks that it plays under its title. */
    static VideoDetailActivity play(MainActivity main) {
        View row = ((RecyclerView) main.findViewById(R.id.recommended_ry)).getChildAt(0);
        row.performClick();
        VideoDetailActivity video = next(VideoDetailActivity.class);
        // Lets the new activity's posted work run before the player's state and title are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((NiceVideoPlayer) video.findViewById(R.id.video_player)).isPlaying());
        assertEquals(((TextView) row.findViewById(R.id.comholder_title)).getText(), ((TextView) video.findViewById(R.id.video_title)).getText());
        return video;
    }

    static void toTheEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH));
    }

    static void redPacketShows(String amount) {
        waitFor("the red packet of " + amount, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof Rotate3dDialog && dialog.isShowing()
                    && amount.equals(((TextView) dialog.findViewById(R.id.rotate_money)).getText().toString());
        });
    }

    /**
     * The visibility of a row's red packet mark, compared with VISIBLE or GONE in these tests.
     */
    private static int mark(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.comholder_hongbao).getVisibility();
    }

    @Test
    public void aUsersRedPacketOpensAtTheEndOfTheVideoAndItsMarkGoes() throws IOException {
        loggedIn();
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recommended_ry);
        assertEquals(View.VISIBLE, mark(list, 0));
        VideoDetailActivity video = play(main);
        // redId is read by reflection, and waiting until it is non-empty makes the lookup answer
        // before the video ends, which the next test reverses.
        waitFor("the red packet's lookup", () -> !ReflectionHelpers.<String>getField(video, "redId").isEmpty());
        toTheEnd();
        redPacketShows("0.5元");
        // Pulls the swipe layout down to reload the list, so each row's mark is shown afresh.
        VideosTest.drag(main.findViewById(R.id.recommended_swipe), 50, 80, 300, 500, 500);
        waitFor("the opened video's mark gone", () -> mark(list, 0) == View.GONE);
        assertEquals(View.VISIBLE, mark(list, 1));
    }

    @Test
    public void aLookupAnsweredAfterTheEndStillOpensTheRedPacket() throws IOException {
        loggedIn();
        MainActivity main = home();
        synchronized (server) { // holds the server's answers until the video has ended
            play(main);
            toTheEnd();
        }
        redPacketShows("0.5元");
    }

    @Test
    public void aGuestIsSentToLogInAndBackTheRedPacketOpens() throws IOException {
        VideoDetailActivity video = play(home());
        toTheEnd();
        waitFor("the login toast", () -> ShadowToast.showedToast("登录可以领取红包大礼"));
        Intent login = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(DialogLoginActivity.class.getName(), login.getComponent().getClassName());
        loggedIn();
        // Hands the login screen's result back to the video screen, standing in for
        // DialogLoginActivity finishing.
        shadowOf(video).receiveResult(login, AppInfo.APP_LOGIN_RESULT, null);
        redPacketShows("0.5元");
    }
}
