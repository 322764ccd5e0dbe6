package com.braletec.cubohue.data.bean;

/**
 * A video download kept in DataHolder under its tag id.
 */
public class DownVideoBean {

    public long downTagId;
}
