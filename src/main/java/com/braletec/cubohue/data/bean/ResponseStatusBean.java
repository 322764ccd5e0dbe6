package com.braletec.cubohue.data.bean;

/**
 * Answer carrying a status flag in its data.
 */
public class ResponseStatusBean {
    public DataBean data;

    public static class DataBean {
        public int status;
    }
}
