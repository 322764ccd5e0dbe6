/*
 * Static holder for the most recently attached player view, its listener, its parent view group
 * and a control view, so other code can find and reuse them. attach records all four and marks the
 * holder attached, and reset clears every field back to empty. setDataType forwards to the control
 * view only when one has been attached. All state is static and unsynchronised.
 */
package com.braletec.cubohue.util;

import android.view.ViewGroup;

import com.braletec.cubohue.data.bean.MovieListResponse2;
import com.braletec.cubohue.view.VideoControlView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class PlayerHolder {
    public static final int NO_VALUE = -1;
    private static final String TAG_EMPTY = "";
    private static ViewGroup playerParent;
    private static Player.Listener playerListener;
    private static StyledPlayerView playerView;
    private static boolean attached;
    private static VideoControlView controlView;

    private PlayerHolder() {
    }

    public static void reset() {
        playerParent = null;
        playerListener = null;
        playerView = null;
        attached = false;
        controlView = null;
    }

    public static boolean isAttached() {
        return attached;
    }

    public static Player.Listener getPlayerListener() {
        return playerListener;
    }

    public static StyledPlayerView getPlayerView() {
        return playerView;
    }

    public static ViewGroup getParentView() {
        return playerParent;
    }

    public static void setDataType(MovieListResponse2.DataType dataType) {
        if (controlView != null) {
            controlView.setDataType(dataType);
        }
    }

    public static void attach(
            StyledPlayerView playerView,
            Player.Listener playerListener, VideoControlView controlView) {
        PlayerHolder.playerView = playerView;
        PlayerHolder.playerListener = playerListener;
        // The parent is captured at attach time, so if the view is later moved, getParentView
        // still returns the original parent.
        playerParent = (ViewGroup) playerView.getParent();
        attached = true;
        PlayerHolder.controlView = controlView;
    }
}
