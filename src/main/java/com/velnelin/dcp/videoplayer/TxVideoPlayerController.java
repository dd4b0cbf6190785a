/*
 * Draws the controls for a NiceVideoPlayer. The player attaches itself through setPlayer and calls
 * refresh on each state change, so the button label follows playback.
 */
package com.velnelin.dcp.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnelin.dcp.R;
import com.velnelin.dcp.listeners.OnVideoWindowListener;

/**
 * Overlay with a back button, the title and a play/pause button for its player.
 */
public class TxVideoPlayerController extends FrameLayout {

    private NiceVideoPlayer player;
    private final TextView title;
    private final Button play;

    public TxVideoPlayerController(Context context, OnVideoWindowListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);
        title = findViewById(R.id.video_title);
        play = findViewById(R.id.video_play);
        // The back button reports to the listener given here, not to the player.
        findViewById(R.id.video_back).setOnClickListener(v -> listener.onWindowFinsh());
        play.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isPlaying()) {
                player.pause();
            } else {
                // restart acts only on a paused or finished player, so a click while the media is
                // still preparing changes nothing.
                player.restart();
            }
        });
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
        // Refreshed at once so the label matches the new player's current state.
        refresh();
    }

    /**
     * Shows 暂停 while playing, 播放 otherwise.
     */
    void refresh() {
        play.setText(player != null && player.isPlaying() ? "暂停" : "播放");
    }
}
