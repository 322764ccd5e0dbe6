/*
 * Result callback used by getRequest and postRequest, carrying a code with either the response
 * body or an error message.
 */
package com.braletec.cubohue.api;

public interface RequestCallback {
    void onSuccess(int code, String result);

    void onFailed(int code, String msg);
}
