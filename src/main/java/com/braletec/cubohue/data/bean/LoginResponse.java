/*
 * Login or sign-up answer: data holds the account fields as public strings, apart from val, which
 * is an int.
 */
package com.braletec.cubohue.data.bean;

/**
 * The answer of a login or sign-up.
 */
public class LoginResponse {

    public DataBean data;

    public static class DataBean {
        public String uid;
        public String fav_plid;
        public String fid;
        public String master;
        public int val;
        public String pid;
        public String appname;
        public String iconlink;
    }
}
