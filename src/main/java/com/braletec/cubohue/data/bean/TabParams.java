package com.braletec.cubohue.data.bean;

import java.io.Serializable;

/**
 * Holder of the extra request parameters a tab / section sends with its list request.
 */
public class TabParams {

    public static class Params implements Serializable {
        private String key1;
        private String val1;

        public String getKey1() {
            return key1;
        }

        public String getVal1() {
            return val1;
        }
    }
}
