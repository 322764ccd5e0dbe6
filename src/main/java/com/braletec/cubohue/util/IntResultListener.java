/*
 * Callback interface that delivers a single int result to its caller.
 */
package com.braletec.cubohue.util;

public interface IntResultListener {
    void onResult(int value);
}
