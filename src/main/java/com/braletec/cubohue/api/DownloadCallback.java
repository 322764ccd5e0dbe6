/*
 * Receives the result of HttpRequests.downloadFile: either the saved file or the error text.
 */
package com.braletec.cubohue.api;

import java.io.File;

public interface DownloadCallback {
    void onDownloaded(File file);
    void onFailed(String errorMsg);
}
