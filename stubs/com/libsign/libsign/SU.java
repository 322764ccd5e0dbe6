// Stands in for libsign's SU (com.libsign.libsign, an app-private native signing library, not served): it signs
// nothing and gives an empty value.
package com.libsign.libsign;

public class SU {
    public static String ig() {
        return "";
    }
}
