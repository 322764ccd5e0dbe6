/*
 * Extends RequestCallback with a failure method that also receives the raw response body.
 */
package com.braletec.cubohue.api;

public interface DetailedCallback extends RequestCallback {
    void onFailedWithBody(int code, String msg, String body);
}
