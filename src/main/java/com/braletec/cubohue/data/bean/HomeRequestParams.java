package com.braletec.cubohue.data.bean;

import java.util.HashMap;

/**
 * What the home request sends: the last movie watched long enough, and the recently seen ids with their times.
 */
public class HomeRequestParams {

    private String yMid;
    private HashMap<String, String> hashMap;

    public String getyMid() {
        return yMid;
    }

    public void setyMid(String yMid) {
        this.yMid = yMid;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }
}
