package com.velnelin.dcp.videoplayer;

/**
 * Keeps the one player that is playing now, so back presses and teardown reach it.
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    /**
     * A different player taking over releases the previous one.
     */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }

    /**
     * Returns true when back was used to leave full screen.
     */
    public boolean onBackPressd() {
        return current != null && current.exitFullScreen();
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
