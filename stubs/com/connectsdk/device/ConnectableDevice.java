// Stands in for ConnectSDK's ConnectableDevice (com.connectsdk, not served): a cast device is not rebuilt. This one
// is this machine (see DiscoveryManager); it plays nothing, and records what the app tells it to play.
package com.connectsdk.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConnectableDevice {
    private final String friendlyName;
    private final String ipAddress;
    private boolean connected;
    private boolean playing;
    /** The links the app told this device to play, in order. */
    private final List<String> played = Collections.synchronizedList(new ArrayList<>());

    public ConnectableDevice(String friendlyName, String ipAddress) {
        this.friendlyName = friendlyName;
        this.ipAddress = ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
        playing = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Plays {@code url} from its start, once connected. */
    public void playMedia(String url, String mimeType) {
        if (connected) {
            played.add(url);
            playing = true;
        }
    }

    public void play() {
        playing = connected && !played.isEmpty();
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public List<String> getPlayed() {
        return new ArrayList<>(played);
    }
}
