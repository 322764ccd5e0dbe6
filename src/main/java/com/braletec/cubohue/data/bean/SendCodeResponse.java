package com.braletec.cubohue.data.bean;

/**
 * Answer to a verification code request.
 */
public class SendCodeResponse {
    public int status;
}
