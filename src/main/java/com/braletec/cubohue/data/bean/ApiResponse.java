package com.braletec.cubohue.data.bean;

/**
 * The status part every API answer carries.
 */
public class ApiResponse {

    public int status;
    public String msg;
}
