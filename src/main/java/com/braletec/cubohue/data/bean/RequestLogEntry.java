package com.braletec.cubohue.data.bean;

/**
 * One failed request, kept for the error log.
 */
public class RequestLogEntry {
    public String url;
    public String requestParam;
    public String result;
    public String errorMsg;
    public String startTime;
    public String endTime;
}
