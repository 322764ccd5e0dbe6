/*
 * Holds a counter pair in data and a list of styled text entries in data_2; both are read-only
 * from outside.
 */
package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * Daily tips and the login bonus counter.
 */
public class TipListBean {
    private DataBean data;
    private List<DataBean2> data_2;

    public DataBean getData() {
        return data;
    }

    public List<DataBean2> getData_2() {
        return data_2;
    }

    /**
     * cnts and cur_cnts are ints, so they read as 0 until filled.
     */
    public static class DataBean {
        private int cnts;
        private int cur_cnts;

        public int getCnts() {
            return cnts;
        }

        public int getCur_cnts() {
            return cur_cnts;
        }
    }

    /**
     * Set-only: nothing here reads text, color or type back.
     */
    public static class DataBean2 {
        private String text;
        private String color;
        private String type;

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
