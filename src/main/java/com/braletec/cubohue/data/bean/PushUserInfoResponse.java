package com.braletec.cubohue.data.bean;

/**
 * Answer to the user info upload.
 */
public class PushUserInfoResponse {
    public Object data;
}
