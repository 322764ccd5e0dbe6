package com.braletec.cubohue.data.bean;

/**
 * What a HEAD-like probe of a URL learned.
 */
public class ConnectionInfo {

    public long contentLength;
}
