/*
 * Parsed server config: a status plus a DataBean of string fields; every field is private with
 * only a getter, so the object is read-only to the app once filled.
 */
package com.braletec.cubohue.data.bean;

/**
 * The server's share texts and links, and the script path.
 */
public class FunctionConfigResponse {

    /**
     * status is a String here, unlike the int status of ApiResponse, so checks on it compare text.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Apart from cf, the fields come in name pairs of a text and a link (appm, app, appm7, app7,
     * tt, ttlock, m, mlock, topic, song), each pair read through its two getters.
     */
    public static class DataBean {
        private String cf;
        private String appm_link;
        private String appm_text;
        private String app_link;
        private String app_text;
        private String appm7_link;
        private String appm7_text;
        private String app7_link;
        private String app7_text;
        private String ttlockText2;
        private String ttlocklink;
        private String tttext;
        private String ttlink;
        private String mlockText1;
        private String mlocklink;
        private String mtext;
        private String mlink;
        private String topic_text;
        private String topic_link;
        private String song_link;
        private String song_text;

        public String getCf() {
            return cf;
        }

        public String getAppm_link() {
            return appm_link;
        }

        public String getAppm_text() {
            return appm_text;
        }

        public String getApp_link() {
            return app_link;
        }

        public String getApp_text() {
            return app_text;
        }

        public String getAppm7_link() {
            return appm7_link;
        }

        public String getAppm7_text() {
            return appm7_text;
        }

        public String getApp7_link() {
            return app7_link;
        }

        public String getApp7_text() {
            return app7_text;
        }

        /**
         * The getter keeps the field's lowercase start, so it is getttlockText2, not
         * getTtlockText2; getmlockText1 follows the same pattern.
         */
        public String getttlockText2() {
            return ttlockText2;
        }

        public String getTtlocklink() {
            return ttlocklink;
        }

        public String getTttext() {
            return tttext;
        }

        public String getTtlink() {
            return ttlink;
        }

        public String getmlockText1() {
            return mlockText1;
        }

        public String getMlocklink() {
            return mlocklink;
        }

        public String getMtext() {
            return mtext;
        }

        public String getMlink() {
            return mlink;
        }

        public String getTopic_text() {
            return topic_text;
        }

        public String getTopic_link() {
            return topic_link;
        }

        public String getSong_link() {
            return song_link;
        }

        public String getSong_text() {
            return song_text;
        }
    }
}
