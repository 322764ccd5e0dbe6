// Stands in for ConnectSDK's DiscoveryManager (com.connectsdk, not served): no network search is rebuilt. It finds
// one device, this machine (its loopback address), the same one for the app's whole run.
package com.connectsdk.discovery;

import com.connectsdk.device.ConnectableDevice;

import java.net.InetAddress;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiscoveryManager {
    private static DiscoveryManager instance;
    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
        return instance;
    }

    public synchronized void start() {
        InetAddress self = InetAddress.getLoopbackAddress();
        if (!devices.containsKey(self.getHostAddress())) {
            devices.put(self.getHostAddress(), new ConnectableDevice(self.getHostName(), self.getHostAddress()));
        }
    }

    /** The devices found so far, by address. */
    public synchronized Map<String, ConnectableDevice> getCompatibleDevices() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(devices));
    }
}
