/*
 * Holds the action fields of a push message as plain strings; there are getters but no setters or
 * constructor, so the values are filled from outside when the JSON is read and stay fixed for
 * callers.
 */
package com.braletec.cubohue.data.bean;

/**
 * A push message's action, read from its JSON payload.
 */
public class ActionItem {

    private String flag;
    private String jobid;
    private String text;
    private String ctype;
    private String url;
    private String mid;
    private String mname;
    private String TTid;
    private String TTeps;
    private String TTname;
    private String fb_Id;
    /**
     * Kept as text, like every field here; nothing in this class parses it into a time.
     */
    private String fb_update_time;

    public String getFlag() {
        return flag;
    }

    public String getJobid() {
        return jobid;
    }

    public String getText() {
        return text;
    }

    public String getCtype() {
        return ctype;
    }

    public String getUrl() {
        return url;
    }

    public String getMid() {
        return mid;
    }

    public String getMname() {
        return mname;
    }

    public String getTTid() {
        return TTid;
    }

    public String getTTeps() {
        return TTeps;
    }

    public String getTTname() {
        return TTname;
    }

    public String getFb_Id() {
        return fb_Id;
    }

    public String getFb_update_time() {
        return fb_update_time;
    }
}
