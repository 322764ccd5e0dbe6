// Stands in for ConnectSDK's ConnectableDevice (com.connectsdk, not served): casting is not rebuilt; the type only
// lets StorageUtils keep its field.
package com.connectsdk.device;

public class ConnectableDevice {
}
