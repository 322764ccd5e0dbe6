/*
 * Returns a fresh OkHttp builder on each call, with 30-second read and write timeouts; the connect
 * timeout keeps OkHttp's default.
 */
package com.braletec.cubohue.data.newnet;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientUtils {

    public static OkHttpClientUtils newInstance() {
        return new OkHttpClientUtils();
    }

    public OkHttpClient.Builder getOkHttpBuilder() {
        return new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }
}
