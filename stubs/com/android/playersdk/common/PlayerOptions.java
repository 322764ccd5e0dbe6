// Stands in for the player SDK's PlayerOptions (com.android.playersdk.common, not served): "enabled" makes
// media.player.core.VideoPlayer read through the video cache (com.jeffmony.videocache.VideoProxyCacheManager).
package com.android.playersdk.common;

public class PlayerOptions {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
