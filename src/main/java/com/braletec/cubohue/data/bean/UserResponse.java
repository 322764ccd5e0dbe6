/*
 * Holds a list of Data entries, each a flat set of 21 fields: three ints, three booleans and
 * fifteen strings. Every field has a getter and none has a setter, so only reflection can fill
 * them.
 */
package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * Server answer about the user's subscription state.
 */
public class UserResponse {
    private List<Data> data;

    /**
     * Returns the list itself, not a copy, so changes the caller makes show up here; it is null
     * until filled.
     */
    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * The ints default to 0 and the booleans to false, so an entry that lacks them reads as 0
         * or false rather than as absent.
         */
        private int logout;
        private int value;
        private int val;
        private String fid;
        private String master;
        private String pid;
        private String sub;
        private boolean bb;
        private String app_id;
        private String shelf;
        private String app_os;
        private String uid;
        private String mail;
        private String app_name;
        private boolean tbu;
        private boolean ubt;
        /**
         * Both time values are held as String, so numeric use needs parsing first, for example
         * Long.parseLong("12345") gives 12345L, and it throws NumberFormatException on null or on
         * text that is not digits.
         */
        private String expires_date_ms;
        private String c1;
        private String c2;
        private String c3;
        private String startTimeMillis;

        public int getLogout() {
            return logout;
        }

        public int getValue() {
            return value;
        }

        public int getVal() {
            return val;
        }

        public String getFid() {
            return fid;
        }

        public String getMaster() {
            return master;
        }

        public String getPid() {
            return pid;
        }

        public String getSub() {
            return sub;
        }

        public boolean isBb() {
            return bb;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getShelf() {
            return shelf;
        }

        public String getApp_os() {
            return app_os;
        }

        public String getUid() {
            return uid;
        }

        public String getMail() {
            return mail;
        }

        public String getApp_name() {
            return app_name;
        }

        public boolean isTbu() {
            return tbu;
        }

        public boolean isUbt() {
            return ubt;
        }

        public String getExpires_date_ms() {
            return expires_date_ms;
        }

        public String getC1() {
            return c1;
        }

        public String getC2() {
            return c2;
        }

        public String getC3() {
            return c3;
        }

        public String getStartTimeMillis() {
            return startTimeMillis;
        }
    }
}
