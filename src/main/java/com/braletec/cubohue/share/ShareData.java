package com.braletec.cubohue.share;

/** What is shared: a text and the link that goes with it. */
public class ShareData {
    private final String text;
    private final String url;

    public ShareData(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
