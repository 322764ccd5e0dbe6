// Stands in for the Lelink (hpplay) cast SDK's LelinkServiceInfo (not served): casting is not rebuilt; the type only
// lets StorageUtils keep its field.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
}
