// Stands in for the player SDK's PlayerType (com.android.playersdk.common, not served): media.player.core.VideoPlayer
// always plays with ExoPlayer.
package com.android.playersdk.common;

public enum PlayerType {
    EXO_PLAYER
}
